/*
 * Shows the file passed as the "fileModel" parcelable extra. When the file has a local path, its
 * text is read, turned into HTML and loaded into the WebView; otherwise
 * CommonUtils.openFilesUsingExtension opens it, using the progress bar. The screen closes if the
 * extra is missing. The download button passes the file's id, URL and name to DownloadManagerFile.
 * A result for permission code 101 retries opening the file.
 */
package com.zoho.zohopulse.files;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.toyota.mithra.R;
import com.zoho.zohopulse.ParentActivity;
import com.zoho.zohopulse.apiUtils.DownloadManagerFile;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.commonUtils.constants.PulseConstants;
import com.zoho.zohopulse.files.model.FileModel;
import com.zoho.zohopulse.viewutils.CustomTextView;

public class ViewFilesInWebView extends ParentActivity implements View.OnClickListener {

    WebView webView;
    ProgressBar progressBar;
    FileModel fileModel;
    ImageView backBtn,downloadFile;
    CustomTextView fileName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            getLayoutInflater().inflate(R.layout.webview_files, parentContainer);
            // Views must be bound before getIntentValuesAndProceed, which writes the title and may
            // load the WebView.
            initView();
            initListener();
            getIntentValuesAndProceed();
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    public void getIntentValuesAndProceed() {
        fileModel = getIntent().hasExtra("fileModel") ? (FileModel) getIntent().getParcelableExtra("fileModel") : null;
        if (fileModel != null) {
            fileName.setText(fileModel.getFileName());
            try {
                // A non-empty local path makes the file load from device storage as HTML, with no
                // download step.
                if(!StringUtils.isEmpty(fileModel.getFileLocalPath())){
                    loadUriNotInLocal(CommonUtils.stringToHtml(CommonUtils.readTextFile(fileModel.getFileLocalPath())));
                }
                else {
                   new CommonUtils().openFilesUsingExtension(fileModel, this,progressBar);
                }
            }catch (Exception e){
                PrintStackTrack.printStackTrack(e);
            }
        }
        else {
            finish();
        }
    }

    public void initListener(){
        backBtn.setOnClickListener(this);
        downloadFile.setOnClickListener(this);
    }

    public void initView(){
        webView=findViewById(R.id.web_view);
        backBtn=findViewById(R.id.back_btn);
        downloadFile=findViewById(R.id.download_file);
        fileName =findViewById(R.id.title_name);
        progressBar=findViewById(R.id.progress_bar);
    }

    /**
     * The title is set again here, so this method also works when called on its own. A null base
     * URL means relative links inside the HTML have nothing to resolve against.
     */
    public void loadUriNotInLocal(String response){
        fileName.setText(fileModel.getFileName());
        webView.loadDataWithBaseURL(null, response, "text/html", "UTF-8", null);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back_btn) {
            finish();
        } else if (id == R.id.download_file) {
            DownloadManagerFile downloadManagerFile=new DownloadManagerFile();
            downloadManagerFile.downloadFile(fileModel.getFileId(),fileModel.getDownloadUrl(),fileModel.getFileName(),this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        if (requestCode == 101) {
            // Before Android 13, an empty or denied result shows a toast. On 13 and above, or when
            // permission is granted, opening is retried if a file is set. Code 101 is not passed
            // on to super.
            if (!PulseConstants.isTiramisuPlus() && (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
                CommonUtilUI.showToast(getResources().getString(R.string.permission_not_granted));
            } else {
                if(fileModel!= null)
                    new CommonUtils().openFilesUsingExtension(fileModel, this,progressBar);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

}
