/*
 * Shows a file as HTML in a WebView. It reads the FileModel from the arguments and asks
 * CommonUtils.openFileUsingExtensionFeed to produce the file's content, passing the progress bar
 * for that step. On success, the returned string is loaded into the WebView as an HTML document.
 */
package com.zoho.zohopulse.files.viewallfiles.fileviewfragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.toyota.mithra.R;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.files.model.FileModel;
import com.zoho.zohopulse.files.viewallfiles.FileDownloadedStatusCallBack;
import com.zoho.zohopulse.viewutils.CustomTextView;

public class LoadFilesInWebViewFragment extends Fragment {


    //var
    ProgressBar progressBar;
    WebView webView;
    FileModel fileModel;
    CustomTextView openInApp;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.webview_fragment_layout,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //init var
        initView(view);

        //get value and proceed
        getIntentValueAndProceed();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


    }

    /**
     * Must run before getIntentValueAndProceed. The progress bar passed there and the WebView used
     * by the callback are bound here.
     */
    private void initView(View view) {
        //init var
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        webView = (WebView) view.findViewById(R.id.web_view);
        openInApp = (CustomTextView) view.findViewById(R.id.open_in_app);
    }

    /**
     * Nothing happens when the arguments hold no model. Missing arguments throw, and the exception
     * is only logged.
     */
    public void getIntentValueAndProceed() {
        try {
            if (getArguments().getParcelable("fileModel")!=null){
                fileModel = getArguments().getParcelable("fileModel");
                if (fileModel!=null) {
                    //check file is in local storage and proceed
                    new CommonUtils().openFileUsingExtensionFeed(fileModel, getActivity(), progressBar, new FileDownloadedStatusCallBack() {
                        @Override
                        public void onSuccess(String result, boolean fromDownload) {
                            loadUriNotInLocal(result);
                        }
                        @Override
                        public void onFailed() {

                        }
                    });
                }
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * The string is the HTML markup itself, not a path or URL, and it is read as UTF-8. With a
     * null base URL, WebView uses about:blank as the page origin, so relative links in the content
     * have nothing to resolve against.
     */
    public void loadUriNotInLocal(String contentData) {
        webView.loadDataWithBaseURL(null, contentData, "text/html", "UTF-8", null);
    }

}
