/*
 * Shows a single file's name with a back button and a download button, taking the file from a
 * parcelable "fileModel" extra. onCreate inflates the layout into the parent container, finds the
 * views and wires the clicks, and only then reads the extra, so the title view already exists when
 * it is filled. A tap on download hands the file to DownloadManagerFile, and passes the file's map
 * too when it has entries.
 */
package com.zoho.zohopulse.files.viewallfiles;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.toyota.mithra.R;
import com.zoho.zohopulse.ParentActivity;
import com.zoho.zohopulse.apiUtils.DownloadManagerFile;
import com.zoho.zohopulse.files.model.FileModel;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.volley.AppController;

public class DownloadPreviewScreen extends ParentActivity implements View.OnClickListener {
    FileModel fileModel;
    ImageView backBtn;
    CustomTextView downloadFile;
    CustomTextView titleName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.download_preview_screen, parentContainer);
        AppController.getInstance().setCurrentActivity(this);
        initView();
        initListener();
        parseIntentValue();
    }

    private void initListener() {
        backBtn.setOnClickListener(this);
        downloadFile.setOnClickListener(this);
    }

    private void parseIntentValue() {
        if (getIntent().hasExtra("fileModel")) {
            fileModel = getIntent().getParcelableExtra("fileModel");
            titleName.setText(fileModel.getFileName());
        } else {
            // Without the extra there is no file to show or download, so the screen closes at
            // once.
            finish();
        }
    }

    private void initView() {
        backBtn = (ImageView) findViewById(R.id.back_btn);
        downloadFile = findViewById(R.id.download_file);
        titleName = findViewById(R.id.title_name);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn: {
                finish();
            }
            break;
            case R.id.download_file: {
                // A map that is non-null and has entries selects the overload that takes it;
                // otherwise the overload without a map is used.
                if(fileModel.getMap()!=null && !fileModel.getMap().isEmpty()){
                    new DownloadManagerFile().downloadFile(fileModel.getFileId(),fileModel.getDownloadUrl(),DownloadPreviewScreen.this, fileModel.getFileName(),fileModel.getMap());
                }else {
                    new DownloadManagerFile().downloadFile(fileModel.getFileId(), fileModel.getDownloadUrl(), fileModel.getFileName(), DownloadPreviewScreen.this);
                }
            }
            break;
        }
    }
}
