package com.zoho.zohopulse.main.blog;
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
import androidx.recyclerview.widget.RecyclerView;
import com.toyota.mithra.R;
import com.zoho.zohopulse.apiUtils.ApiUtils;
import com.zoho.zohopulse.apiUtils.AttachmentUtils;
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.apiUtils.JsonRequest;
import com.zoho.zohopulse.audioRecord.renameAduioFile.RenameCallBack;
import com.zoho.zohopulse.callback.RestRequestCallback;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.NetworkUtil;
import com.zoho.zohopulse.commonUtils.PopupHelper;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.commonUtils.Utils;
import com.zoho.zohopulse.commonUtils.constants.PulseConstants;
import com.zoho.zohopulse.files.components.ZohoSheetUtils;
import com.zoho.zohopulse.files.components.ZohoWriterUtils;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.volley.AppController;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binds forum detail items held in pulseJsonArray. Attachment renames and deletes are written back
 * into that array, so later rebinds keep the changes. Click handlers cast mContext to Activity.
 */
public class ForumDetailAdapter extends RecyclerView.Adapter<ForumDetailAdapter.ViewHolder> {
    private Context mContext;
    JSONArray pulseJsonArray;
    RecyclerView list;
    boolean isFromModeration=false;


    public void getAttachments(ViewHolder holder, JSONObject jb, int itemPos, View attachedView) {
        try {

            boolean isComment = isComment(jb);

            // attachedView must be a LinearLayout. Any other view throws here, and the exception
            // is only logged.
            LinearLayout fileAttachmentLayout = (LinearLayout) attachedView;
            try {
                // The array is wrapped in a one-element holder so every listener below captures
                // the same reference; all of them index into attachArray[0] by position, and the
                // rename and delete callbacks write that same array back into the item.
                JSONArray[] attachArray = {jb.getJSONArray("attachments")};
                if (attachArray[0].length() > 0) {
                    fileAttachmentLayout.setVisibility(View.VISIBLE);
                    // The layout is cleared before rows are added so a recycled holder, or a
                    // rebuild after a delete, does not show duplicate rows. If the "attachments"
                    // key is missing, getJSONArray throws and the layout's visibility is left as
                    // it was.
                    fileAttachmentLayout.removeAllViews();
                    for (int i = 0; i < attachArray[0].length(); i++) {
                        final JSONObject innerObj = attachArray[0].getJSONObject(i);
                        // Only videos without a tpUrl get the inline player row. Linked videos
                        // fall to the generic row, whose click opens the link.
                        if (innerObj.has("contentType") && (innerObj.getString("contentType").contains("video")) &&
                                !innerObj.has("tpUrl")) {
                            LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View viewDetails = layoutInflater.inflate(R.layout.attached_video_view, null, false);
                            ImageView file_type_img = viewDetails.findViewById(R.id.file_type_img);
                            ImageView play_file = viewDetails.findViewById(R.id.play_file);
                            CustomTextView file_name = viewDetails.findViewById(R.id.file_name);
                            CustomTextView file_size = viewDetails.findViewById(R.id.file_size);
                            if (innerObj.has("name") && !StringUtils.isEmpty(innerObj.getString("name"))) {
                                file_name.setVisibility(View.VISIBLE);
                                file_name.setText(innerObj.getString("name"));
                            } else {
                                file_name.setVisibility(View.GONE);
                            }
                            // The size line is hidden when the key is missing, empty, or contains
                            // "-1" anywhere. A size of "-1" is hidden, and so is any other text
                            // containing that sequence.
                            if (innerObj.has("size") && !StringUtils.isEmpty(innerObj.getString("size")) && !innerObj.getString("size").contains("-1")) {
                                file_size.setVisibility(View.VISIBLE);
                                file_size.setText(innerObj.getString("size"));
                            } else {
                                file_size.setVisibility(View.GONE);
                            }
                            try {
                                String fileUrl = ApiUtils.getFileUrl(innerObj.getString("fileId"), isComment);
                                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                // Each attachment row gets a 16dp top margin and no start or end
                                // margin.
                                param.setMargins(0, Utils.int2dp(mContext, 16), 0, 0);
                                param.setMarginStart(0);
                                param.setMarginEnd(0);
                                viewDetails.setLayoutParams(param);
                                fileAttachmentLayout.addView(viewDetails);

                                try {
                                    ApiUtils.setBitmapImage(fileUrl, file_type_img, 0, 0, true, null);

                                } catch (Exception ex) {
                                    PrintStackTrack.printStackTrack(ex);
                                }

                            } catch (Exception e) {
                                PrintStackTrack.printStackTrack(e);
                            }
                            // The flag is stored on the attachment itself because the play handler
                            // gets everything from the view tag. This mutates the shared
                            // attachment JSON.
                            innerObj.put("isComment", isComment);
                            play_file.setTag(innerObj);
                            play_file.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        JSONObject object = (JSONObject) view.getTag();
                                        AttachmentUtils attachmentUtils = new AttachmentUtils((Activity) mContext, object.getBoolean("isComment"));
                                        JSONArray jsonArray = new JSONArray();
                                        jsonArray.put((JSONObject) view.getTag());
                                        attachmentUtils.imageViewer(jsonArray, 0, null, true);
                                    } catch (Exception e) {
                                        PrintStackTrack.printStackTrack(e);
                                    }
                                }
                            });
                        } else {
                            LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View viewDetails = layoutInflater.inflate(R.layout.attached_file_view_details, null, false);
                            // The click handler reads this index back to fetch the attachment from
                            // the shared array at click time, not the object captured during
                            // binding.
                            viewDetails.setTag(i);
                            ImageView file_type_img = viewDetails.findViewById(R.id.file_type_img);
                            ImageView downloadBtn = viewDetails.findViewById(R.id.download_file);
                            ImageView deleteFile = viewDetails.findViewById(R.id.delete_file);
                            CustomTextView file_name = viewDetails.findViewById(R.id.file_name);
                            CustomTextView file_size = viewDetails.findViewById(R.id.file_size);
                            if (innerObj.has("name") && !StringUtils.isEmpty(innerObj.getString("name"))) {
                                file_name.setVisibility(View.VISIBLE);
                                file_name.setText(innerObj.getString("name"));
                            } else {
                                file_name.setVisibility(View.GONE);
                            }

                            if (innerObj.has("size") && !StringUtils.isEmpty(innerObj.getString("size")) && !innerObj.getString("size").contains("-1")) {
                                file_size.setVisibility(View.VISIBLE);
                                file_size.setText(innerObj.getString("size"));
                            } else {
                                file_size.setVisibility(View.GONE);
                            }

                            // Both "name" and "contentType" are read with getString here. If
                            // either is missing, the exception ends the loop and no later
                            // attachments are drawn.
                            int imgRes = CommonUtils.getFileExtensionIcon(innerObj.getString("name"), innerObj.getString("contentType"));
                            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            param.setMargins(0, Utils.int2dp(mContext, 16), 0, 0);
                            param.setMarginStart(0);
                            param.setMarginEnd(0);
                            viewDetails.setLayoutParams(param);
                            viewDetails.setOnClickListener(v -> {
                                try {
                                    JSONObject jsonObject = attachArray[0].getJSONObject(Integer.parseInt(v.getTag().toString()));
                                    if (jsonObject.has("tpUrl")) {
                                        if (jsonObject.has("tpService")) {
                                            JSONObject tpObj = jsonObject.optJSONObject("tpService");
                                            // WorkDrive and Files-tab entries with an id try a
                                            // native sheet or writer app first and return if it is
                                            // installed. Otherwise they fall through to opening
                                            // tpUrl with ACTION_VIEW.
                                            if (tpObj.has("type") && (tpObj.optString("type").equalsIgnoreCase("ZOHO_WORKDRIVE") || tpObj.optString("type").equalsIgnoreCase("FILES_TAB"))) {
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
                                        Uri uri = Uri.parse(jsonObject.optString("tpUrl"));
                                        mContext.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                                    } else if (jsonObject.has("contentType") && jsonObject.optString("contentType").contains("image")) {
                                        try {
                                            // Re-putting with optString guarantees both keys
                                            // exist, as empty strings when absent, before the
                                            // object goes to the viewer.
                                            jsonObject.put("fileId", jsonObject.optString("fileId"));
                                            jsonObject.put("name", jsonObject.optString("name"));
                                            AttachmentUtils attachmentUtils = new AttachmentUtils((Activity) mContext, isComment);
                                            JSONArray jsonArray = new JSONArray();
                                            jsonArray.put(jsonObject);
                                            attachmentUtils.imageViewer(jsonArray, 0, null, false);
                                        } catch (JSONException e) {
                                            PrintStackTrack.printStackTrack(e);
                                        }
                                    } else if (jsonObject.has("contentType") && (jsonObject.optString("contentType").contains("video") || jsonObject.optString("contentType").contains("audio"))) {
                                        try {
                                            jsonObject.put("fileId", jsonObject.optString("fileId"));
                                            jsonObject.put("name", jsonObject.optString("name"));
                                            AttachmentUtils attachmentUtils = new AttachmentUtils((Activity) mContext, isComment);
                                            JSONArray jsonArray = new JSONArray();
                                            jsonArray.put(jsonObject);
                                            attachmentUtils.imageViewer(jsonArray, 0, null, true);
                                        } catch (JSONException e) {
                                            PrintStackTrack.printStackTrack(e);
                                        }
                                    } else {
                                        // Any other content type goes through openAttachment,
                                        // which checks storage permission before downloading.
                                        openAttachment(jsonObject, isComment);
                                    }
                                } catch (Exception e) {
                                    PrintStackTrack.printStackTrack(e);
                                }
                            });

                            file_type_img.setImageResource(imgRes);
                            fileAttachmentLayout.addView(viewDetails);
                            // Index i does double duty on delete: it is the child index in
                            // fileAttachmentLayout and the position in attachArray. The two only
                            // line up while each attachment adds exactly one child, in array
                            // order.
                            deleteFile.setTag(i);
                            // Folders get no download button. The icon below is still set, so the
                            // button is ready if the row is later reused for a file.
                            if (innerObj.optString("contentType", "").equalsIgnoreCase("folder")) {
                                downloadBtn.setVisibility(View.GONE);
                            } else {
                                downloadBtn.setVisibility(View.VISIBLE);
                            }
                            if (canShowMoreOption(innerObj)) {
                                downloadBtn.setImageResource(R.drawable.ic_more_normal);
                            } else {
                                downloadBtn.setImageResource(R.drawable.ic_download);
                            }
                            // tag1 keeps the index for the rename callback, because the default
                            // tag holds the attachment as a JSON string. That string is a snapshot
                            // taken at bind time, so later edits to the array only reach it after
                            // a rebind.
                            downloadBtn.setTag(R.id.tag1, i);
                            downloadBtn.setTag(attachArray[0].getJSONObject(i).put("streamId", jb.optString("id","")).toString());  // the attachment carries its stream id

                            downloadBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        JSONObject object = new JSONObject(v.getTag().toString());
                                        if (canShowMoreOption(innerObj)) {
                                            PopupHelper popupHelper = new PopupHelper(mContext);
                                            List<String> list = new ArrayList<>();
                                            list.add(mContext.getString(R.string.download));
                                            list.add(mContext.getString(R.string.rename));
                                            popupHelper.showPopupWithOptions(list, s -> {
                                                if (s.equalsIgnoreCase(mContext.getString(R.string.download))) {
                                                    downloadAttachmentFile(object, isComment);
                                                } else if (s.equalsIgnoreCase(mContext.getString(R.string.rename))) {
                                                    openRenameDialogBox(object, isComment, new RenameCallBack() {
                                                        @Override
                                                        public void onRenameSuccess(String newName) {
                                                            try {
                                                                if (!TextUtils.isEmpty(newName)) {
                                                                    // The index comes from tag1 because the default tag
                                                                    // on this view is the JSON string.
                                                                    int viewTag = Integer.parseInt(v.getTag(R.id.tag1).toString());
                                                                    // The new name is written to the shared array, to
                                                                    // jb, and to the item in pulseJsonArray at itemPos,
                                                                    // so the notify-triggered rebind redraws it.
                                                                    // Updating only the view would lose the name on the
                                                                    // next bind.
                                                                    attachArray[0].getJSONObject(viewTag).put("name", newName);
                                                                    jb.put("attachments", attachArray[0]);
                                                                    pulseJsonArray.getJSONObject(itemPos).put("attachments", attachArray[0]);
                                                                    notifyItemChangedWithHandler(itemPos);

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
                                            downloadAttachmentFile(object, isComment);
                                        }
                                    } catch (Exception e) {
                                        PrintStackTrack.printStackTrack(e);
                                    }

                                }
                            });

                            deleteFile.setOnClickListener(v -> {
                                try {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                                    // The fileId is looked up at click time from the current
                                    // array. This is why the row index must stay in step with the
                                    // array after earlier deletes.
                                    bundle.putString("fileId", attachArray[0].getJSONObject(Integer.parseInt(v.getTag().toString())).getString("fileId"));
                                    String finalUrl = ConnectAPIHandler.INSTANCE.deleteStreamFile(bundle);
                                    // When offline, no request is sent and no message is shown.
                                    if(NetworkUtil.isInternetavailable(mContext)){
                                        JsonRequest jsonRequest = new JsonRequest();
                                        RestRequestCallback restRequestCallback = new RestRequestCallback() {
                                            @Override
                                            public void onSuccess(JSONObject object) {

                                                try {
                                                    if (object.has("deleteStreamFile")) {
                                                        // The row is removed only when the response reports
                                                        // a "success" result. Any other reply leaves both
                                                        // the view and the array unchanged.
                                                        if (object.getJSONObject("deleteStreamFile").has("result") && object.getJSONObject("deleteStreamFile").getString("result").equalsIgnoreCase("success")) {

                                                            fileAttachmentLayout.removeViewAt(Integer.parseInt(v.getTag().toString()));
                                                            attachArray[0].remove(Integer.parseInt(v.getTag().toString()));
                                                            jb.put("attachments", attachArray[0]);
                                                            pulseJsonArray.getJSONObject(itemPos).put("attachments", attachArray[0]);
                                                            // Rebinding renumbers every row's tags to match the
                                                            // shortened array, because getAttachments clears the
                                                            // layout and starts again. If the last file was
                                                            // removed, the empty array hides the layout.
                                                            getAttachments(holder,jb,itemPos,fileAttachmentLayout);
                                                        }

                                                    }
                                                } catch (Exception e) {
                                                    PrintStackTrack.printStackTrack(e);
                                                }
                                            }

                                            @Override
                                            public void onError(String error) {

                                            }
                                        };
                                        jsonRequest.requestPost(mContext, "deleteStreamFile", finalUrl, restRequestCallback);
                                    }
                                } catch (Exception e) {
                                    PrintStackTrack.printStackTrack(e);
                                }
                            });

                        }
                    }
                } else {
                    fileAttachmentLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Downloads, asking for storage permission only when isTiramisuPlus is false and SDK_INT is
     * above 22. Both read and write must already be granted. mContext must be an Activity for the
     * rationale and request calls.
     */
    public void openAttachment(JSONObject jsonObject, boolean isComment) {
        if (!PulseConstants.isTiramisuPlus() && Build.VERSION.SDK_INT > 22) {
            if (mContext.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    mContext.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                CommonUtils.downloadFile(mContext, jsonObject, isComment);
            } else {
                // The toast appears only when the rationale flag is true for both permissions. The
                // permission request below is made either way.
                if (((Activity) mContext).shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE) &&
                        ((Activity) mContext).shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                    CommonUtilUI.showToast(mContext.getResources().getString(R.string.read_permission_download));
                }

                ((Activity) mContext).requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 4);

            }
        } else {
            // Below API 23, or when isTiramisuPlus is true, the file downloads with no permission
            // check.
            CommonUtils.downloadFile(mContext, jsonObject, isComment);
        }
    }

    public void bindBottomView(ViewHolder holder, JSONObject itemObj, int position) {
        try {
            setLikeResult(holder, itemObj, position);
            setMandatoryReadView(holder, itemObj);
            // A missing canLike shows the like button, because the default here is true. The
            // footer check below defaults canLike to false, so a missing flag alone does not show
            // the footer.
            if (itemObj.optBoolean("canLike", true)) {
                holder.likeBtn.setVisibility(View.VISIBLE);
            } else {
                holder.likeBtn.setVisibility(View.GONE);
            }
            setViewCount(holder, itemObj);
            setPrivateComment(holder, itemObj, position);
            setCommentAction(holder, itemObj, position);
            setModerationView(holder, itemObj, position);
            if (itemObj.optBoolean("allowFooter", false) || itemObj.optBoolean("canLike") || itemObj.optBoolean("canComment")) {
                holder.streamBottomView.setVisibility(View.VISIBLE);
            } else {
                // A BLOG item without footer rights still shows the footer when it has comment or
                // like counts, but the action buttons are hidden, so only the counts appear.
                if (itemObj.has("type") && itemObj.getString("type").equalsIgnoreCase("BLOG")) {
                    if(itemObj.optInt("commenttvNo", 0)==0 && itemObj.optInt("thumbtvNo",0)==0)
                        holder.streamBottomView.setVisibility(View.GONE);
                    else
                        holder.streamBottomView.setVisibility(View.VISIBLE);
                    holder.likeCommentActionLayout.setVisibility(View.GONE);
                } else
                    holder.streamBottomView.setVisibility(View.GONE);
            }

            ArrayList<String> optionArray = new ArrayList<>();

            if(itemObj.optBoolean("canShare", false)) {
                optionArray.add(mContext.getString(R.string.share_post));
            }
            if(itemObj.optBoolean("canAddTask", false)) {
                optionArray.add(mContext.getString(R.string.add_task));
            }

            // Two or more options mark the button for a popup with the dots icon. A single option
            // gets that option's own icon and tag instead.
            if (optionArray.size() > 1) {
                holder.moreBtn.setTag(R.id.tag3, "showpopup");
                holder.moreBtn.setVisibility(View.VISIBLE);
                holder.moreBtn.setImageResource(R.drawable.vertical_dots);
            } else if (optionArray.size() == 1) {
                holder.moreBtn.setVisibility(View.VISIBLE);
                if (itemObj.optBoolean("canAddTask", false)) {
                    holder.moreBtn.setTag(R.id.tag3, "addtask");
                    holder.moreBtn.setImageResource(R.drawable.ic_add_task);
                } else if (itemObj.optBoolean("canShare", false)) {
                    holder.moreBtn.setTag(R.id.tag3, "sharepost");
                    holder.moreBtn.setImageResource(R.drawable.share_icon);
                }else{
                    holder.moreBtn.setVisibility(View.GONE);
                }
            } else {
                holder.moreBtn.setVisibility(View.GONE);
            }
            holder.moreBtn.setTag(R.id.tag2, moreBottomOption(itemObj, position));
            holder.moreBtn.setTag(R.id.tag1, position);
            // the more button is hidden when there are no bottom options
            if(moreBottomOption(itemObj, position).size()==0){
                holder.moreBtn.setVisibility(View.GONE);
            }else holder.moreBtn.setVisibility(View.VISIBLE);
            holder.moreBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Integer.parseInt(view.getTag(R.id.tag1).toString());
                        // This listener acts only when tag3 is "showpopup". The other tag3 values
                        // do nothing here.
                        if (view.getTag(R.id.tag3).toString().equalsIgnoreCase("showpopup")) {
                            showPopup(view);
                        }
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }

                }
            });
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }

    }

    /**
     * Moderation controls appear only when isApproved is present and false. A missing flag is
     * treated the same as approved.
     */
    private void setModerationView(ViewHolder holder, JSONObject viewObj, int position) {

        try {

            if (viewObj.has("isApproved")) {
                if (!viewObj.getBoolean("isApproved")) {
                    setModerationAction(holder.moderationLay, holder.acceptModeration, holder.deleteModeration, holder.editModeration, holder, viewObj);
                } else {
                    holder.moderationLay.setVisibility(View.GONE);
                }
            } else {
                holder.moderationLay.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }

    }

    private void setModerationCommentView(ViewHolder holder, JSONObject itemObj, int position) {
        try {

            // The drawables are cleared first so a recycled holder does not keep the icons from
            // its previous item.
            holder.commentUserNameText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            if (itemObj.has("isApproved")) {
                // Any item carrying isApproved loses its options and reply controls, whether it is
                // approved or not.
                holder.commentStreamOption.setVisibility(View.GONE);
                holder.replyCommentLl.setVisibility(View.GONE);
                if (!itemObj.getBoolean("isApproved")) {
                    holder.commentThreadViewLine.setVisibility(View.GONE);
                    int viewType = itemObj.optInt("viewType");
                    // Within the moderation screen, view types 16 and 17 use the full moderation
                    // layout. All other unapproved items use the compact action row, each with its
                    // own set of buttons.
                    if(isFromModeration&&(viewType==16 || viewType==17)) {
                        holder.moderationLay.setVisibility(View.VISIBLE);
                        holder.moderationActionLay.setVisibility(View.GONE);
                        setModerationAction(holder.moderationLay, holder.acceptModeration, holder.deleteModeration, holder.editModeration, holder, itemObj);
                    }
                    else {
                        holder.moderationLay.setVisibility(View.GONE);
                        holder.moderationActionLay.setVisibility(View.VISIBLE);
                        setModerationAction(holder.moderationActionLay, holder.acceptActionModeration, holder.deleteActionModeration, holder.editActionModeration, holder, itemObj);
                    }

                } else {
                    notModerationView(holder);
                }
            } else {
                notModerationView(holder);
            }

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }
}
