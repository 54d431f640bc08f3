/*
 * Builds a full-screen black ViewPager2 in code, with one page per object in a JSON array of
 * attachments. The array comes from the intent's imgDetailList text, or from a single object built
 * from a FileModel's id, name and local path when it has one. Each page is an empty FrameLayout
 * whose content CommonUtils rebuilds on every bind: a player when isMedia holds, an image view
 * otherwise. A failure while reading the intent logs the error and closes the screen; a failure on
 * one page leaves that page blank.
 */
package com.zoho.zohopulse.viewutils;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.toyota.mithra.R;
import com.zoho.zohopulse.ParentActivity;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.files.model.FileModel;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows attachments full screen, one a page, starting at "positionclicked" of "imgDetailList"
 * (videos and audio play when "isMedia"), or the one file of "fileModel" (played when "from" is
 * "docs").
 */
public class ImageViewer extends ParentActivity {
    private final CommonUtils commonUtils = new CommonUtils();
    private JSONArray attachments = new JSONArray();
    private boolean isComment;
    private boolean isMedia;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewPager2 pager = new ViewPager2(this);
        pager.setBackgroundColor(ContextCompat.getColor(this, R.color.black));
        setContentView(pager);
        try {
            isComment = getIntent().getBooleanExtra("isComment", false);
            // the files list sends its videos and audio "from" "docs"
            isMedia = getIntent().getBooleanExtra("isMedia", "docs".equals(getIntent().getStringExtra("from")));
            // imgDetailList wins when both extras are present. With neither, the array stays empty
            // and the pager shows no pages.
            if (getIntent().hasExtra("imgDetailList")) {
                attachments = new JSONArray(getIntent().getStringExtra("imgDetailList"));
            } else if (getIntent().hasExtra("fileModel")) {
                FileModel fileModel = getIntent().getParcelableExtra("fileModel");
                JSONObject file = new JSONObject().put("id", fileModel.getFileId()).put("name", fileModel.getFileName());
                if (fileModel.getFileLocalPath() != null) {
                    file.put("localPath", fileModel.getFileLocalPath());
                }
                attachments.put(file);
            }
            pager.setAdapter(new PageAdapter());
            // Runs after setAdapter, because ViewPager2 needs its adapter to move to a page; false
            // skips the scroll animation.
            pager.setCurrentItem(getIntent().getIntExtra("positionclicked", 0), false);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
            finish();
        }
    }

    private class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            FrameLayout page = new FrameLayout(parent.getContext());
            page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new RecyclerView.ViewHolder(page) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            FrameLayout page = (FrameLayout) holder.itemView;
            // Pages are recycled, so the previous attachment's view is removed before the new one
            // is added.
            page.removeAllViews();
            try {
                // put changes the object stored in attachments itself, so the isComment flag stays
                // on it for later binds.
                JSONObject file = attachments.getJSONObject(position).put("isComment", isComment);
                // The player call gets isComment only through the object; showImage also receives
                // it as an argument.
                View content = isMedia ? commonUtils.playVideo(ImageViewer.this, file, position, false)
                        : commonUtils.showImage(ImageViewer.this, file, position, isComment, false);
                page.addView(content);
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }

        @Override
        public int getItemCount() {
            return attachments.length();
        }
    }
}
