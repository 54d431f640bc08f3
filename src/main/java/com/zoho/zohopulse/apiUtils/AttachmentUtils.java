package com.zoho.zohopulse.apiUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.app.ActivityOptionsCompat;

import com.toyota.mithra.R;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.Utils;
import com.zoho.zohopulse.viewutils.ImageViewer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows a post's or a comment's attached images, and opens attachments in the app's viewer.
 */
public class AttachmentUtils {
    private final Context context;
    // the attachments belong to a comment, whose files the server serves apart from posts'
    private final boolean isComment;

    public AttachmentUtils(Context context) {
        this(context, false);
    }

    public AttachmentUtils(Context context, boolean isComment) {
        this.context = context;
        this.isComment = isComment;
    }

    /**
     * Opens the viewer on the attachment at position of the list; isMedia when they are videos or
     * audio to play. A given view is where the viewer grows from.
     */
    public void imageViewer(JSONArray attachments, int position, View view, boolean isMedia) {
        try {
            Intent intent = new Intent(context, ImageViewer.class);
            intent.putExtra("imgDetailList", attachments.toString());
            intent.putExtra("positionclicked", position);
            intent.putExtra("isComment", isComment);
            intent.putExtra("isMedia", isMedia);
            if (view != null) {
                context.startActivity(intent, ActivityOptionsCompat.makeScaleUpAnimation(view, 0, 0, view.getWidth(), view.getHeight()).toBundle());
            } else {
                context.startActivity(intent);
                if (context instanceof Activity) {
                    ((Activity) context).overridePendingTransition(R.anim.zoom_in, R.anim.zoom_in);
                }
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Fills the row with one image for each attachment; tapping one opens the viewer on it.
     */
    public void showAttachedImages(JSONArray images, LinearLayout row) {
        row.removeAllViews();
        int size = Utils.int2dp(context, 80);
        for (int i = 0; i < images.length(); i++) {
            JSONObject image = images.optJSONObject(i);
            if (image == null) {
                continue;
            }
            ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMarginEnd(Utils.int2dp(context, 4));
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            String url = image.has("fileId") ? ApiUtils.getImageUrl(image.optString("fileId"), isComment) : image.optString("url");
            ApiUtils.setBitmapImage(url, imageView, R.drawable.no_img, R.drawable.no_img, true);
            final int position = i;
            imageView.setOnClickListener(v -> imageViewer(images, position, v, false));
            row.addView(imageView);
        }
    }
}
