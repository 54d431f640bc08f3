/*
 * Shows an article's attachments on their own screen. It parses the JSON passed in the
 * attachmentsObj extra and hands it to FeedListAdapter, which fills the file and image containers.
 * The back button finishes the screen.
 */
package com.zoho.zohopulse.main;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.toyota.mithra.R;
import com.zoho.zohopulse.ParentActivity;
import com.zoho.zohopulse.adapter.FeedListAdapter;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.volley.AppController;

import org.json.JSONObject;

public class ArticleAttachmentActivity extends ParentActivity {
    FeedListAdapter feedListAdapter;
    LinearLayout imageAttachmentView,fileAttachmentView;
    ImageView backbtn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.attachment_activity, parentContainer);
        AppController.getInstance().setCurrentActivity(this);
        fileAttachmentView=(LinearLayout)findViewById(R.id.file_attachment_view);
        imageAttachmentView=(LinearLayout)findViewById(R.id.image_attachment_view);
        backbtn=(ImageView)findViewById(R.id.back_btn);
        feedListAdapter=new FeedListAdapter(this);
        try {
            JSONObject attachments=null;
            String attachmentString=getIntent().getStringExtra("attachmentsObj");
            // Without the extra, both containers stay as inflated. A malformed string throws
            // JSONException before either bind runs, and it is caught and logged.
            if(attachmentString!=null) {
                attachments=new JSONObject(attachmentString);
                feedListAdapter.bindFileAttachments(null, attachments,0, fileAttachmentView);
                feedListAdapter.bindImageAttachments(null,0, attachments, imageAttachmentView);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        backbtn.setOnClickListener(v -> finish());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered again on resume so AppController points back at this screen after returning
        // from another one.
        AppController.getInstance().setCurrentActivity(this);
    }
}
