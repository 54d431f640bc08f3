package com.zoho.zohopulse.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;
import com.toyota.mithra.R;
import com.zoho.zohopulse.apiUtils.ApiUtils;
import com.zoho.zohopulse.apiUtils.AttachmentUtils;
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.apiUtils.DownloadManagerFile;
import com.zoho.zohopulse.apiUtils.JsonRequest;
import com.zoho.zohopulse.audioRecord.renameAduioFile.RenameAudioFile;
import com.zoho.zohopulse.audioRecord.renameAduioFile.RenameCallBack;
import com.zoho.zohopulse.audioRecord.renameAduioFile.RenameDialogKt;
import com.zoho.zohopulse.callback.RestRequestCallback;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.NetworkUtil;
import com.zoho.zohopulse.commonUtils.PopupHelper;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.commonUtils.Utils;
import com.zoho.zohopulse.commonUtils.constants.PulseConstants;
import com.zoho.zohopulse.files.FileAttachmentUtils;
import com.zoho.zohopulse.files.components.ZohoSheetUtils;
import com.zoho.zohopulse.files.components.ZohoWriterUtils;
import com.zoho.zohopulse.main.feedconversation.ConversationActivity;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.volley.AppController;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Feed list adapter whose rows read their data from pulseJsonArray. Most bind helpers cast
 * mContext to Activity, so the adapter needs an Activity context.
 */
public class FeedListAdapter extends RecyclerView.Adapter<FeedListAdapter.ViewHolder> {
    private Context mContext;
    public JSONArray pulseJsonArray;
    private JSONObject feedJsonObj;
    RecyclerView list;

    public void bindRecentCommentView(ViewHolder holder, JSONObject modelObject, int position) {

        try {
            // Inside ConversationActivity the recent-comment row is left untouched.
            if (!(mContext instanceof ConversationActivity)) {
                // The recent-comment row needs "comments" to be true and the feed not to be
                // flagged as coming from the share fragment.
                if (modelObject.has("comments") && modelObject.getBoolean("comments") && (!feedJsonObj.has("fromShareFragment") || !feedJsonObj.getBoolean("fromShareFragment"))) {
                    if (modelObject.has("singleCommentName")) {
                        holder.recentCommentLay.setVisibility(View.VISIBLE);
                        holder.recentCommentLay.setOnClickListener(v -> {
                            try {
                                Intent intent = new Intent(mContext, ConversationActivity.class);
                                intent.putExtra("loadRecentlyCommentedItem", true);
                                // The adapter position at click time is used rather than the bound
                                // position, so the ids match the row's current item.
                                intent.putExtra("streamId", pulseJsonArray.getJSONObject(holder.getAdapterPosition()).getString("id"));
                                intent.putExtra("singleStreamId", pulseJsonArray.getJSONObject(holder.getAdapterPosition()).getString("singleStreamId"));
                                mContext.startActivity(intent);

                            } catch (Exception e) {
                                PrintStackTrack.printStackTrack(e);
                            }
                        });
                        holder.recentCommentUserName.setText(modelObject.optString("singleCommentName"));
                        try {
                            // If loading the commenter image throws, the no_img placeholder is set
                            // instead.
                            ApiUtils.setBitmapImage(modelObject.optString("singleCommentImage"), holder.recentCommentUserImg, R.drawable.no_img, R.drawable.no_img, false ,null, false);
                        } catch(Exception e) {
                            holder.recentCommentUserImg.setImageResource(R.drawable.no_img);
                            PrintStackTrack.printStackTrack(e);
                        }
                    } else {
                        holder.recentCommentLay.setVisibility(View.GONE);
                    }

                } else {
                    holder.recentCommentLay.setVisibility(View.GONE);
                }
                holder.recentCommentLay.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Bind files list with the configured layout file and json object
     *
     * @param holder          - ViewHolder values
     * @param modelObject     - JSONObject values
     * @param position        - current position
     * @param layoutInnerView - Particular view is passed
     */

    public void bindFilesList(ViewHolder holder, JSONObject modelObject, int position, View layoutInnerView) {
        LinearLayout filesLL;
        LinearLayout filesGallery;
        filesLL = (LinearLayout) layoutInnerView;
        // The layout contract is that the files container's first child is the gallery
        // LinearLayout. This cast sits outside the try, so a different layout throws to the
        // caller.
        filesGallery = (LinearLayout) filesLL.getChildAt(0);
        if (modelObject.has("filefeed")) {
            try {
                JSONArray filesArray = modelObject.getJSONObject("filefeed").optJSONArray("files");
                if (filesArray != null && filesArray.length() > 0) {
                    filesLL.setVisibility(View.VISIBLE);
                    filesGallery.setVisibility(View.VISIBLE);
                    // FileAttachmentUtils needs an Activity. A non-Activity context throws
                    // ClassCastException, which is caught and logged below.
                    FileAttachmentUtils fileAttachmentUtils = new FileAttachmentUtils((Activity) mContext, isComment(modelObject));
                    fileAttachmentUtils.showAttachedImages(filesArray, filesGallery);
                } else
                    filesLL.setVisibility(View.GONE);
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }

    }

    /**
     * Bind the attachments of a stream with the configured layout
     *
     * @param holder          - ViewHolder values
     * @param modelObject     - JSONObject values
     * @param position        - current position
     * @param layoutInnerView - Particular view is passed
     */

    public void bindFileAttachments(ViewHolder holder, JSONObject modelObject, int position, View layoutInnerView) {
        LinearLayout attachmentsLL;
        View attachmentsTitle;
        LinearLayout attachmentsGallery;
        attachmentsLL = (LinearLayout) layoutInnerView;
        // Expected children are the title at index 0 and the gallery at index 1. These casts sit
        // outside the try.
        attachmentsTitle = (CustomTextView) attachmentsLL.getChildAt(0);
        attachmentsGallery = (LinearLayout) attachmentsLL.getChildAt(1);
        if (modelObject.has("attachments")) {
            try {
                if (modelObject.getJSONArray("attachments").length() > 0) {
                    attachmentsLL.setVisibility(View.VISIBLE);
                    attachmentsGallery.setVisibility(View.VISIBLE);
                    // The gallery is cleared here and again in getAttachments, so a recycled row
                    // never keeps the previous item's files.
                    attachmentsGallery.removeAllViews();
                    attachmentsTitle.setVisibility(View.VISIBLE);
                    getAttachments(holder, modelObject, position, attachmentsGallery);
                } else
                    attachmentsLL.setVisibility(View.GONE);
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        } else {
            // With no "attachments" key, both the container and the gallery are hidden, so
            // recycled rows do not show stale files.
            attachmentsLL.setVisibility(View.GONE);
            attachmentsGallery.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true only for a voice note uploaded by the current user, with ids compared ignoring
     * case. Missing fields default to false and "", which yields false.
     */
    boolean canShowMoreOption(JSONObject jsonObject) {
        return jsonObject.optBoolean("isVoiceNote", false) && jsonObject.optString("uploadedBy", "").equalsIgnoreCase(CommonUtils.getUserId());
    }

    /**
     * Fills the gallery with one row per entry in streamJsonObject's "attachments". Clicks and
     * deletes mutate that array, the stream object and the matching pulseJsonArray entry. Any JSON
     * error is logged, and the gallery may then be left partly built.
     */
    public void getAttachments(ViewHolder holder, JSONObject streamJsonObject, int position, View
            view) {

        try {
            boolean isComment = isComment(streamJsonObject);
            LinearLayout gallery;
            gallery = (LinearLayout) view;
            try {
                // This is a one-element holder so the click lambdas can see the array after a
                // delete swaps in a shortened copy. A plain local would have to stay effectively
                // final.
                JSONArray[] attachments = new JSONArray[1];

                attachments[0] = streamJsonObject.getJSONArray("attachments");
                if (attachments[0].length() > 0) {
                    gallery.setVisibility(View.VISIBLE);
                    gallery.removeAllViews();
                    for (int i = 0; i < attachments[0].length(); i++) {
                        JSONObject attachmentObj = attachments[0].getJSONObject(i);
                        // The thumbnail-with-play layout is used only for non-third-party videos
                        // that are not voice notes. Voice notes and everything else get the
                        // generic file row with download and delete.
                        if (attachmentObj.has("contentType") && attachmentObj.getString("contentType").contains("video")
                                && !attachmentObj.has("tpUrl") && !attachmentObj.optBoolean("isVoiceNote", false)) {
                            LayoutInflater linflater = (LayoutInflater) mContext.getSystemService
                                    (Context.LAYOUT_INFLATER_SERVICE);
                            View viewMovielayout = linflater.inflate(R.layout.attached_video_view, null, false);
                            ImageView fileIcon = viewMovielayout.findViewById(R.id.file_type_img);
                            ImageView play_file = viewMovielayout.findViewById(R.id.play_file);

                            CustomTextView fileName = viewMovielayout.findViewById(R.id.file_name);
                            CustomTextView fileSize = viewMovielayout.findViewById(R.id.file_size);

                            if (attachmentObj.has("name") && !StringUtils.isEmpty(attachmentObj.getString("name"))) {
                                fileName.setVisibility(View.VISIBLE);
                                fileName.setText(attachmentObj.getString("name"));
                            } else {
                                fileName.setVisibility(View.GONE);
                            }

                            // Size is shown only when present, non-empty and not containing "-1".
                            // For example, "-1" or "-1 KB" hides the label.
                            if (attachmentObj.has("size") && !StringUtils.isEmpty(attachmentObj.getString("size")) && !attachmentObj.getString("size").contains("-1")) {
                                fileSize.setVisibility(View.VISIBLE);
                                fileSize.setText(attachmentObj.getString("size"));
                            } else {
                                fileSize.setVisibility(View.GONE);
                            }

                            try {
                                Bundle inputArgs = new Bundle();
                                inputArgs.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                                inputArgs.putBoolean("isComment", isComment);
                                inputArgs.putString("fileId", attachmentObj.getString("fileId"));
                                // The thumbnail URL comes from the file-view endpoint for this
                                // scope and fileId. It is only loaded after the row has been added
                                // to the gallery.
                                String thumbnailURL = ConnectAPIHandler.INSTANCE.viewFile(inputArgs);
                                ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                // Rows are spaced with a 16dp top margin and no side margins.
                                // Start and end are zeroed explicitly as well, so RTL layouts do
                                // not pick up other values.
                                layoutParams.setMargins(0, Utils.int2dp(mContext, 16), 0, 0);
                                layoutParams.setMarginStart(0);
                                layoutParams.setMarginEnd(0);
                                viewMovielayout.setLayoutParams(layoutParams);

                                gallery.addView(viewMovielayout);
                                try {
                                    ApiUtils.setBitmapImage(thumbnailURL, fileIcon, 0, 0, true ,null);
                                } catch(Exception e) {
                                    PrintStackTrack.printStackTrack(e);
                                }
                            } catch (Exception e) {
                                PrintStackTrack.printStackTrack(e);
                            }

                            // put returns the attachment itself, so the tag is the live model
                            // object, now carrying isComment.
                            play_file.setTag(attachmentObj.put("isComment", isComment));
                            play_file.setOnClickListener(v -> {
                                try {
                                    JSONObject attachObj = (JSONObject) (v).getTag();
                                    AttachmentUtils attachmentUtils = new AttachmentUtils((Activity) mContext, attachObj.getBoolean("isComment"));
                                    attachmentUtils.imageViewer(new JSONArray().put((JSONObject) (v).getTag()), 0, null, true);
                                } catch (Exception e) {
                                    PrintStackTrack.printStackTrack(e);
                                }

                            });

                        } else {
                            LayoutInflater linflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View viewMovielayout = linflater.inflate(R.layout.attached_file_view_details, null, false);
                            // The tag holds this attachment's index in the array, not a copy of
                            // the object.
                            viewMovielayout.setTag(i);

                            ImageView fileIcon = viewMovielayout.findViewById(R.id.file_type_img);
                            ImageView downloadFile = viewMovielayout.findViewById(R.id.download_file);
                            ImageView deleteFile = viewMovielayout.findViewById(R.id.delete_file);
                            CustomTextView fileName = viewMovielayout.findViewById(R.id.file_name);
                            CustomTextView fileSize = viewMovielayout.findViewById(R.id.file_size);
                            if (attachmentObj.has("name") && !StringUtils.isEmpty(attachmentObj.getString("name"))) {
                                fileName.setVisibility(View.VISIBLE);
                                fileName.setText(attachmentObj.getString("name"));
                            } else {
                                fileName.setVisibility(View.GONE);
                            }

                            if (attachmentObj.has("size") && !StringUtils.isEmpty(attachmentObj.getString("size")) && !attachmentObj.getString("size").contains("-1")) {
                                fileSize.setVisibility(View.VISIBLE);
                                fileSize.setText(attachmentObj.getString("size"));
                            } else {
                                fileSize.setVisibility(View.GONE);
                            }

                            int fileExtensionIcon = CommonUtils.getFileExtensionIcon(attachmentObj.getString("name"), attachmentObj.getString("contentType"));

                            ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            layoutParams.setMargins(0, Utils.int2dp(mContext, 16), 0, 0);
                            layoutParams.setMarginStart(0);
                            layoutParams.setMarginEnd(0);
                            viewMovielayout.setLayoutParams(layoutParams);

                            viewMovielayout.setOnClickListener(view1 -> {
                                try {
                                    // The attachment is looked up through the view's index tag at
                                    // click time, so it reads whatever array attachments[0] holds
                                    // then.
                                    JSONObject jsonObject = attachments[0].getJSONObject(Integer.parseInt(view1.getTag().toString()));
                                    if (jsonObject.has("tpUrl")) {
                                        if (jsonObject.has("tpService")) {
                                            JSONObject tpServiceObj = jsonObject.optJSONObject("tpService");
                                            // Sheet and writer links from these two sources open
                                            // in the native app when it is installed, and the
                                            // return skips the browser. In every other case,
                                            // including when the app is missing, control falls
                                            // through and tpUrl opens in a browser.
                                            if (tpServiceObj.has("type") && (tpServiceObj.optString("type").equalsIgnoreCase("ZOHO_WORKDRIVE") || tpServiceObj.optString("type").equalsIgnoreCase("FILES_TAB"))) {
                                                if (!TextUtils.isEmpty(jsonObject.optString("id", "")) && jsonObject.optString("contentType").equalsIgnoreCase("zohosheet")) {
                                                    if (ZohoSheetUtils.checkZohoSheet(mContext)) {
                                                        ZohoSheetUtils.openZohoSheet((Activity) mContext, CommonUtils.isZohoSheetFile(jsonObject.optString("contentType"), jsonObject.optString("contentType")), jsonObject.optString("id"), "");
                                                        return;
                                                    }
                                                } else if (!TextUtils.isEmpty(jsonObject.optString("id", "")) && jsonObject.optString("contentType").equalsIgnoreCase("writer")) {
                                                    if (ZohoWriterUtils.checkZohoWriter(mContext)) {
                                                        ZohoWriterUtils.openWriterDocument(mContext, jsonObject.optString("id"), "");
                                                        return;
                                                    }
                                                }
                                            }
                                        }
                                        Uri webpage = Uri.parse(jsonObject.optString("tpUrl"));
                                        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                                        mContext.startActivity(intent);
                                    } else if (jsonObject.has("contentType") && jsonObject.optString("contentType").contains("image")) {
                                        try {
                                            // Copying the fields through optString makes sure both
                                            // keys exist (as "" when absent) before the object is
                                            // handed to the viewer.
                                            jsonObject.put("fileId", jsonObject.optString("fileId"));
                                            jsonObject.put("name", jsonObject.optString("name"));
                                            AttachmentUtils attachmentUtils = new AttachmentUtils((Activity) mContext, isComment);
                                            attachmentUtils.imageViewer(new JSONArray().put(jsonObject), 0, null, false);
                                        } catch (JSONException e) {
                                            PrintStackTrack.printStackTrack(e);
                                        }
                                    } else if (jsonObject.has("contentType") && (jsonObject.optString("contentType").contains("video") || jsonObject.optString("contentType").contains("audio"))) {
                                        try {
                                            jsonObject.put("fileId", jsonObject.optString("fileId"));
                                            jsonObject.put("name", jsonObject.optString("name"));
                                            AttachmentUtils attachmentUtils = new AttachmentUtils((Activity) mContext, isComment);
                                            // The last argument is true for video and audio and
                                            // false for images (see the call above).
                                            attachmentUtils.imageViewer(new JSONArray().put(jsonObject), 0, null, true);
                                        } catch (JSONException e) {
                                            PrintStackTrack.printStackTrack(e);
                                        }
                                    } else {
                                        openAttachment(jsonObject, isComment);
                                    }
                                } catch (Exception e) {
                                    PrintStackTrack.printStackTrack(e);
                                }
                            });

                            fileIcon.setImageResource(fileExtensionIcon);
                            gallery.addView(viewMovielayout);

                            // Folders get no download button. Other rows get either the
                            // more-options icon or the download icon.
                            if (attachmentObj.has("contentType")&&attachmentObj.getString("contentType").equalsIgnoreCase("folder")) {
                                downloadFile.setVisibility(View.GONE);
                            } else {
                                downloadFile.setVisibility(View.VISIBLE);
                                // more-options icon for own voice notes, download icon otherwise
                                if (canShowMoreOption(attachmentObj)) {
                                    downloadFile.setImageResource(2131231822);
                                }else {
                                    downloadFile.setImageResource(2131231636);
                                }
                                // Tag1 keeps the attachment's index, which the rename callback
                                // uses to update the live array. The plain tag only holds the
                                // serialized snapshot.
                                downloadFile.setTag(R.id.tag1,i);
                                // The tag is a JSON string taken at bind time and parsed again on
                                // each click. put also writes streamId into the live attachment
                                // object, because put returns the same object.
                                downloadFile.setTag(attachments[0].getJSONObject(i).put("streamId", streamJsonObject.optString("id", "")).toString());
                                downloadFile.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(v.getTag().toString());
                                            // This checks the loop's attachmentObj captured at
                                            // bind time, not the object parsed from the tag.
                                            if (canShowMoreOption(attachmentObj)){
                                                PopupHelper popupHelper = new PopupHelper(mContext);
                                                List<String> optionsList = new ArrayList<String>();
                                                optionsList.add(mContext.getString(R.string.download));
                                                optionsList.add(mContext.getString(R.string.rename));
                                                popupHelper.showPopupWithOptions(optionsList, option -> {
                                                   if (option.equalsIgnoreCase(mContext.getString(R.string.download))) {
                                                       downloadAttachmentFile(jsonObject,isComment);
                                                   } else if (option.equalsIgnoreCase(mContext.getString(R.string.rename))) {
                                                       openRenameDialogBox(jsonObject,isComment, new RenameCallBack() {
                                                           @Override
                                                           public void onRenameSuccess(String fileName) {
                                                               try {
                                                                   if (!TextUtils.isEmpty(fileName)) {
                                                                       int tag = Integer.parseInt(v.getTag(R.id.tag1).toString());
                                                                       attachments[0].getJSONObject(tag).put("name",fileName);
                                                                       streamJsonObject.put("attachments",attachments[0]);
                                                                       // The new name is written to both the stream object
                                                                       // and the adapter's backing array at the bound
                                                                       // position, so the rebind triggered next shows it.
                                                                       pulseJsonArray.getJSONObject(position).put("attachments",attachments[0]);
                                                                       notifyItemChangedWithHandler(position);
                                                                       CommonUtilUI.showToast(mContext.getString(R.string.rename_success));
                                                                   }
                                                               } catch (Exception e) {
                                                                   PrintStackTrack.printStackTrack(e);
                                                               }
                                                           }

                                                           @Override
                                                           public void onFailure() {
                                                               CommonUtilUI.showToast(mContext.getString(R.string.rename_failure));
                                                           }
                                                       });
                                                    }

                                                });
                                            } else {
                                                downloadAttachmentFile(jsonObject,isComment);
                                            }
                                        }catch (Exception e){
                                            PrintStackTrack.printStackTrack(e);
                                        }

                                    }
                                });
                            }

                            // Delete the attached file from the stream

                            deleteFile.setTag(i);
                            deleteFile.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("scopeID", AppController.getInstance().currentScopeId);
                                        bundle.putString("fileId", attachments[0].getJSONObject(Integer.parseInt(v.getTag().toString())).getString("fileId"));
                                        String deleteUrl = ConnectAPIHandler.INSTANCE.deleteStreamFile(bundle);
                                        // When there is no network, the click does nothing: no
                                        // request is sent and no message is shown.
                                        if (NetworkUtil.isInternetavailable(mContext)) {
                                            JsonRequest jsonRequest = new JsonRequest();
                                            RestRequestCallback callBack = new RestRequestCallback() {
                                                @Override
                                                public void onSuccess(JSONObject result) {
                                                    try {
                                                        // Only a result of "success", in any letter case,
                                                        // under deleteStreamFile removes the file. Any other
                                                        // reply leaves the view and the model unchanged.
                                                        if (result.has("deleteStreamFile") && result.getJSONObject("deleteStreamFile").has("result") && result.getJSONObject("deleteStreamFile").getString("result").equalsIgnoreCase("success")) {
                                                            // The tag holds the index the attachment had when it
                                                            // was bound. After a successful delete, the model is
                                                            // shortened and getAttachments rebuilds the gallery,
                                                            // so every row gets a fresh index tag.
                                                            gallery.removeViewAt(Integer.parseInt(v.getTag().toString()));
                                                            attachments[0] = CommonUtils.removeJsonObjectAtJsonArrayIndex(attachments[0], Integer.parseInt(v.getTag().toString()));
                                                            streamJsonObject.put("attachments", attachments[0]);
                                                            pulseJsonArray.getJSONObject(position).put("attachments", attachments[0]);
                                                            getAttachments(holder, streamJsonObject, position, gallery);
                                                        }
                                                    } catch (Exception e) {
                                                        PrintStackTrack.printStackTrack(e);
                                                    }


                                                }

                                                @Override
                                                public void onError(String error) {
                                                }
                                            };
                                            jsonRequest.requestPost(mContext, "deleteStreamFile", deleteUrl, callBack);
                                        }
                                    } catch (Exception e) {
                                        PrintStackTrack.printStackTrack(e);
                                    }

                                }
                            });

                        }
                    }
                } else {
                    gallery.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Shows the rename dialog prefilled with the current name. An empty name is rejected with a
     * toast, and no rename request is made.
     */
    public void openRenameDialogBox(JSONObject jsonObject, boolean isComment, RenameCallBack renameCallBack) {
        try {
           RenameDialogKt.showRenameDialog(mContext, jsonObject.optString("name"), renamedFileName -> {
               if (!TextUtils.isEmpty(renamedFileName)) {
                   // isTemp defaults to false when the attachment does not carry it.
                   new RenameAudioFile().renameAudioFile(renameCallBack,  AppController.getInstance().currentScopeId, jsonObject.optString("fileId"), renamedFileName, jsonObject.optBoolean("isTemp", false), isComment);
               } else {
                   Toast.makeText(mContext, mContext.getString(R.string.file_name_empty_msg), Toast.LENGTH_SHORT).show();
               }
           });
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Third-party attachments download from their own downloadUrl, with fileId left as "". All
     * others get a link built from fileId, scope and the comment flag. A missing fileId throws
     * JSONException, which is only logged.
     */
    public void downloadAttachmentFile(JSONObject jsonObject, boolean isComment){
        try {
            String strDownloadLink = null;

            String fileName = jsonObject.optString("name");
            String fileId = "";
            if (jsonObject.has("tpUrl")) {
                strDownloadLink = jsonObject.optString("downloadUrl");
            } else {
                fileId = jsonObject.getString("fileId");

                Bundle inputArgs = new Bundle();
                inputArgs.putString("fileId", fileId);
                inputArgs.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                inputArgs.putBoolean("isComment", isComment);
                strDownloadLink = ConnectAPIHandler.INSTANCE.downloadFile(inputArgs);
            }


            // Runtime storage permissions are checked only above Lollipop MR1 when isTiramisuPlus
            // is false. In other cases the download starts directly.
            if (!PulseConstants.isTiramisuPlus() && Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                int hasWriteStoragePermission = mContext.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
                int hasWriteStoragePermission1 = mContext.checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // Both read and write permissions must be granted before downloading.
                if (hasWriteStoragePermission == PackageManager.PERMISSION_GRANTED && hasWriteStoragePermission1 == PackageManager.PERMISSION_GRANTED) {
                    DownloadManagerFile downloadManagerFile = new DownloadManagerFile();
                    downloadManagerFile.downloadFile(fileId, strDownloadLink, mContext, fileName);
                } else {
                    // The rationale toast appears only when the system asks for a rationale for
                    // both permissions.
                    if ((((Activity) mContext).shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) && (((Activity) mContext).shouldShowRequestPermissionRationale(android.Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
                        CommonUtilUI.showToast(mContext.getResources().getString(R.string.read_permission_download));
                    }
                    ((Activity) mContext).requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
                }
            } else {
                DownloadManagerFile downloadManagerFile = new DownloadManagerFile();
                downloadManagerFile.downloadFile(fileId, strDownloadLink, mContext, fileName);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }
}
