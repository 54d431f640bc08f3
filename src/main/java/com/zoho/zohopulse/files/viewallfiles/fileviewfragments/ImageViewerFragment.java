/*
 * Displays an image file from the FileModel in the fragment arguments. It builds a small JSON
 * description of the file and adds the view returned by CommonUtils to the fragment's root layout.
 * GIFs go to the gif player and everything else goes to the static image view.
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
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.files.model.FileModel;

import org.json.JSONObject;

public class ImageViewerFragment extends Fragment {

    //var
    FileModel fileModel;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.image_viewer_fragment,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);

        getIntentValueAndProceed(view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


    }

    private void initView(View view) {

    }


    /**
     * from is the fragment's root view and must be a RelativeLayout, because the image view is
     * added straight into it. Any other root type throws, and so do missing arguments. Both are
     * only logged, which leaves the screen empty.
     */
    public void getIntentValueAndProceed( View from) {
        try {
            if (getArguments().getParcelable("fileModel")!=null){
                fileModel = getArguments().getParcelable("fileModel");
                JSONObject fileObj = new JSONObject();
                fileObj.put("url", fileModel.getPreviewUrl());
                // The extension, not the file type, decides gif handling, and the check ignores
                // case. Extension "GIF" gives contentType "gif" and playGif. Extension "png" keeps
                // getFileType() as contentType and uses showImage.
                fileObj.put("contentType",fileModel.getExtension().equalsIgnoreCase("gif")?"gif":fileModel.getFileType());
                fileObj.put("name", fileModel.getFileName());
                if (!fileModel.getExtension().equalsIgnoreCase("gif")){
                    ((RelativeLayout)from).addView(CommonUtils.getInstance().showImage( getActivity(), fileObj, 0,false,false));
                } else {
                    ((RelativeLayout)from).addView(CommonUtils.getInstance().playGif( getActivity(), fileObj, 0,false));
                }
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }
}
