/*
 * Shows a two-column grid of the files passed as a JSON string in the "filelist" extra, with a
 * back button. The extra is parsed into FileModel objects in order, the header shows the file
 * count, and the list is handed to ViewAllFilesListAdapter, which opens the pager view when a file
 * is tapped. A missing or empty extra closes the screen.
 */
package com.zoho.zohopulse.files.viewallfiles;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.toyota.mithra.R;
import com.zoho.zohopulse.ParentActivity;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.files.model.FileModel;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.volley.AppController;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ViewAllFilesListActivity extends ParentActivity implements View.OnClickListener {
    RecyclerView recyclerView;
    ArrayList<FileModel> fileModelArrayList;
    private GridLayoutManager mLayoutManager_feed;
    ViewAllFilesListAdapter viewAllFilesListAdapter;
    JSONArray fileListArray;
    CustomTextView titleTxt;
    ImageView backBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.view_all_files_list_layout, parentContainer);
        AppController.getInstance().setCurrentActivity(this);
        // Views are found first because parsing fills the title and sets the recycler adapter.
        initView();
        getIntentValueAndProceed();
        initListener();
    }

    private void initListener() {
        backBtn.setOnClickListener(this);
    }

    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);

        // Two items per row.
        mLayoutManager_feed = new GridLayoutManager(getApplicationContext(), 2);
        recyclerView.setLayoutManager(mLayoutManager_feed);
        titleTxt = findViewById(R.id.title_member_list);
        backBtn = findViewById(R.id.back_btn);
    }

    private void getIntentValueAndProceed() {
        if (getIntent().hasExtra("filelist")) {
            // An extra that is present but empty is treated like a missing one.
            if (!StringUtils.isEmpty(getIntent().getStringExtra("filelist"))) {
                try {
                    fileListArray = new JSONArray(getIntent().getStringExtra("filelist"));

                    // An empty array leaves the grid without an adapter and the title unchanged,
                    // while the screen stays open.
                    if (fileListArray.length() > 0) {
                        fileModelArrayList = new ArrayList<>();
                        for (int j = 0; j < fileListArray.length(); j++) {
                            fileModelArrayList.add(getFileModelFromJsonObj(fileListArray.getJSONObject(j)));
                        }
                        // For example, three files give the files_small string followed by " (3)".
                        titleTxt.setText(getString(R.string.files_small)+" ("+fileModelArrayList.size()+")");
                        PreviewAllFileAdapter();
                    }
                } catch (Exception e) {
                    // Invalid JSON lands here after the log, and the screen stays open with an
                    // empty grid.
                    PrintStackTrack.printStackTrack(e);
                }
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    private void PreviewAllFileAdapter() {
        try {
            viewAllFilesListAdapter = new ViewAllFilesListAdapter(ViewAllFilesListActivity.this, fileModelArrayList);
            recyclerView.setAdapter(viewAllFilesListAdapter);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Keys match those the adapter writes and the pager activity reads. optString returns an empty
     * string for an absent key, so a missing key never leaves a field null; null comes back only
     * when building the model throws.
     */
    public FileModel getFileModelFromJsonObj(JSONObject fileObj) {
        try {
            FileModel filehModel = new FileModel(null);
            filehModel.setFileId(fileObj.optString("id"));
            filehModel.setFileName(fileObj.optString("name"));
            filehModel.setFileType(fileObj.optString("type"));
            filehModel.setExtension(fileObj.optString("extension"));
            filehModel.setPreviewUrl(fileObj.optString("previewUrl"));
            filehModel.setDownloadUrl(fileObj.optString("downloadUrl"));
            return filehModel;
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
            return null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_btn:
                finish();
                break;
        }
    }
}
