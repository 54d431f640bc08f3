/*
 * Shows a download prompt for a FileModel passed in the fragment arguments under "fileModel", or a
 * retry screen when there is none. onViewCreated binds the views and listeners first and then
 * reads the arguments, which switches between the preview layout and the retry layout. The
 * download button hands the stored model to DownloadManagerFile. The retry button reads the same
 * arguments again.
 */
package com.zoho.zohopulse.files.viewallfiles.fileviewfragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.toyota.mithra.R;
import com.zoho.zohopulse.apiUtils.DownloadManagerFile;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.files.model.FileModel;
import com.zoho.zohopulse.viewutils.CustomTextView;

public class DownloadPreviewFragment extends Fragment implements View.OnClickListener{

    //views
    CustomTextView downloadFile, retryBtn;
    RelativeLayout downloadPreviewLay, retryLay;

    //variables
    FileModel fileModel;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.download_preview_fragment,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //init views
        initView(view);
        //get attached value and proceed
        getIntentValueAndProceed();
    }

    private void initView(View view) {
        try {
            //init views
            downloadFile = (CustomTextView)view.findViewById(R.id.download_file);
            downloadPreviewLay = (RelativeLayout) view.findViewById(R.id.preview_parent_lay);
            retryLay = (RelativeLayout) view.findViewById(R.id.retry_screen_lay);
            retryBtn = (CustomTextView)view.findViewById(R.id.retry_btn);
            //on click listeners
            downloadFile.setOnClickListener(this);
            retryBtn.setOnClickListener(this);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    public void getIntentValueAndProceed() {
        try {
            // Any exception here falls into the catch, which shows the retry layout just as a null
            // model does. That includes getArguments() returning null.
            if (getArguments().getParcelable("fileModel")!=null){
                fileModel = getArguments().getParcelable("fileModel");
                downloadPreviewLay.setVisibility(View.VISIBLE);
                retryLay.setVisibility(View.GONE);
            } else {
                retryFuncVisibility();
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
            retryFuncVisibility();
        }
    }

    /**
     * Hides the preview and shows the retry layout. Together with the success branch above, this
     * keeps exactly one of the two layouts visible.
     */
    public void retryFuncVisibility(){
        downloadPreviewLay.setVisibility(View.GONE);
        retryLay.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.download_file:
                //start downloading file
                try {
                    // A non-null map selects the overload that also takes the map. The two
                    // overloads take the activity and the file name in opposite order. If no model
                    // was loaded, fileModel is null and the exception is only logged, so the tap
                    // shows nothing.
                    if (fileModel.getMap()!=null) {
                        new DownloadManagerFile().downloadFile(fileModel.getFileId(), fileModel.getDownloadUrl(), getActivity(), fileModel.getFileName(), fileModel.getMap());
                    } else {
                        new DownloadManagerFile().downloadFile(fileModel.getFileId(), fileModel.getDownloadUrl(), fileModel.getFileName(), getActivity());
                    }
                } catch (Exception e){
                    PrintStackTrack.printStackTrack(e);
                }
                break;

            // Re-reads the same arguments, so the preview returns only if they now hold a model.
            case R.id.retry_btn:
                //get intent value again and proceed
                getIntentValueAndProceed();
                break;
        }
    }
}
