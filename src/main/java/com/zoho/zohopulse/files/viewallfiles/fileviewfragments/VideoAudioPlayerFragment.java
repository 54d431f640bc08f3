/*
 * Prepares and plays a video or audio file from the FileModel in the fragment arguments, in two
 * steps. First, getIntentValueAndProceed checks the network and asks
 * CommonUtils.openFileUsingExtensionFeed for the file. It shows the play button on success and the
 * retry button otherwise, and keeps the result as the model's local path. Second, a tap on play
 * builds a JSON description from the model and adds the view from CommonUtils.playVideo to
 * playerView. pausePlayer works through the same commonUtils instance.
 */
package com.zoho.zohopulse.files.viewallfiles.fileviewfragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.toyota.mithra.R;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.NetworkUtil;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.files.model.FileModel;
import com.zoho.zohopulse.files.viewallfiles.FileDownloadedStatusCallBack;
import com.zoho.zohopulse.viewutils.CustomTextView;

import org.json.JSONObject;

public class VideoAudioPlayerFragment extends Fragment implements View.OnClickListener {

    //views
    RelativeLayout progressBarLay, playerView;
    CustomTextView retryBtn;

    ImageView playBtn;

    //var
    CommonUtils commonUtils;
    FileModel fileModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.video_audio_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must come first. It creates commonUtils and binds the views that the load step
        // and its callbacks use.
        initView(view);
        getIntentValueAndProceed();
        clickListeners();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    private void clickListeners() {
        playBtn.setOnClickListener(this);
        retryBtn.setOnClickListener(this);
    }

    private void initView(View view) {
        //init views
        progressBarLay = (RelativeLayout) view.findViewById(R.id.progress_bar_lay);
        playerView = (RelativeLayout) view.findViewById(R.id.player_view);
        playBtn = (ImageView) view.findViewById(R.id.play_btn);
        retryBtn = (CustomTextView) view.findViewById(R.id.retry_btn);

        //init var
        commonUtils = new CommonUtils();
    }

    public void getIntentValueAndProceed() {
        try {
            if (getArguments().getParcelable("fileModel") != null) {
                fileModel = getArguments().getParcelable("fileModel");
                // Marks the model before it is passed to openFileUsingExtensionFeed.
                fileModel.setFromVideoFrag(true);
                // Without a connection no request is made. The retry button shows the network
                // message, and a toast repeats it.
                if (NetworkUtil.isInternetavailable(getContext())) {
                    // No progress bar is passed. Progress is shown through progressBarLay, which
                    // the retry handler makes visible before reloading.
                    commonUtils.openFileUsingExtensionFeed(fileModel, getActivity(), null, new FileDownloadedStatusCallBack() {
                        @Override
                        public void onSuccess(String result, boolean fromDownload) {
                            try {
                                playBtn.setVisibility(View.VISIBLE);
                                progressBarLay.setVisibility(View.GONE);
                                retryBtn.setVisibility(View.GONE);
                                // Restores the default label in case an earlier offline attempt
                                // left the network message on the button.
                                retryBtn.setText(getString(R.string.retry));
                                // Stores the result as the local path that updateValueAndProceed
                                // later passes as videoUri.
                                fileModel.setFileLocalPath(result);
                            } catch (Exception e) {
                                PrintStackTrack.printStackTrack(e);
                            }
                        }

                        @Override
                        public void onFailed() {
                            //show retry btn
                            setRetryBtn(getString(R.string.retry));
                        }
                    });
                } else {
                    //no network and show retry btn
                    setRetryBtn(getString(R.string.network_not_available));
                    Toast.makeText(getContext(), getString(R.string.network_not_available), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }


    /**
     * Runs from the play button. A null model, which happens when the arguments held none, shows
     * the retry button instead.
     */
    public void updateValueAndProceed() {
        try {
            if (fileModel != null) {
                //create and play video from local storage
                JSONObject fileObj = new JSONObject();
                fileObj.put("url", fileModel.getPreviewUrl());
                // contentType is "gif" when the extension is gif in any case, otherwise
                // getFileType(). "from" is always "docs" here.
                fileObj.put("contentType", fileModel.getExtension().equalsIgnoreCase("gif") ? "gif" : fileModel.getFileType());
                fileObj.put("name", fileModel.getFileName());
                fileObj.put("videoUri", fileModel.getFileLocalPath());
                fileObj.put("from", "docs");

                playerView.addView(commonUtils.playVideo(getActivity(), fileObj, 0,false));
            } else {
                //if problem in play video then retry showing
                setRetryBtn(getString(R.string.retry));
            }

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Stops playback by setting play-when-ready to false on commonUtils.phoneStateListener. Does
     * nothing when either of the two is null.
     */
    public void pausePlayer(){
        if (commonUtils !=null && commonUtils.phoneStateListener!=null){
            commonUtils.phoneStateListener.setPlayWhenReady(false);
        }
    }

    @Override
    public void onClick(View view) {


        switch (view.getId()){
            case R.id.play_btn:
                playBtn.setVisibility(View.GONE);
                progressBarLay.setVisibility(View.GONE);
                retryBtn.setVisibility(View.GONE);
                updateValueAndProceed();
                break;
            // Clears any network message, shows the progress layout and repeats the whole load,
            // including the network check.
            case R.id.retry_btn:
                playBtn.setVisibility(View.GONE);
                progressBarLay.setVisibility(View.VISIBLE);
                retryBtn.setVisibility(View.GONE);
                retryBtn.setText(getString(R.string.retry));
                getIntentValueAndProceed();
                break;

        }

    }

    /**
     * Shows only the retry button, labelled with text, and hides the play button and the progress
     * layout. Used for both the failure case and the offline case.
     */
    public void setRetryBtn(String text){
        playBtn.setVisibility(View.GONE);
        progressBarLay.setVisibility(View.GONE);
        retryBtn.setText(text);
        retryBtn.setVisibility(View.VISIBLE);
    }
}
