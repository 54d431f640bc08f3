package com.zoho.zohopulse.main.blog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;
import com.toyota.mithra.R;
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.apiUtils.DownloadManagerFile;
import com.zoho.zohopulse.apiUtils.JsonRequest;
import com.zoho.zohopulse.audioRecord.renameAduioFile.RenameAudioFile;
import com.zoho.zohopulse.audioRecord.renameAduioFile.RenameCallBack;
import com.zoho.zohopulse.audioRecord.renameAduioFile.RenameDialogKt;
import com.zoho.zohopulse.callback.ClickCallBack;
import com.zoho.zohopulse.callback.RestRequestCallback;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.NetworkUtil;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.commonUtils.constants.PulseConstants;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.viewutils.ReactionViewMenu;
import com.zoho.zohopulse.volley.AppController;

import org.json.JSONArray;
import org.json.JSONObject;

public class ForumDetailAdapter extends RecyclerView.Adapter<ForumDetailAdapter.ViewHolder> {

    private RestRequestCallback restRequestCallback = null;

    private Context mContext;

    JSONArray pulseJsonArray;
    ClickCallBack clickCallBack;

    /**
     * Posts a like or unlike and, on success, stores the new state and count in itemobj. The
     * tapped view is re-enabled on success, error, no network and exceptions.
     */
    public void updateLikes(String liksURL, String requestrequestBodyStr, final ViewHolder holder, JSONObject itemobj, int position, View view) {
        try {
            JsonRequest jsonReq = new JsonRequest();
            if (NetworkUtil.isInternetavailable(mContext)) {

                restRequestCallback = new RestRequestCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            JSONObject likeResponse = null;
                            view.setEnabled(true);
                            boolean isStream = false;
                            // The response key tells stream likes from comment likes, and this
                            // sets isStream.
                            if (response.has("likeStream") || response.has("likeComment")) {
                                if (response.has("likeStream")) {
                                    isStream = true;
                                    likeResponse = response.getJSONObject("likeStream");
                                } else {
                                    likeResponse = response.getJSONObject("likeComment");
                                }
                                if (likeResponse != null && likeResponse.has("result") && likeResponse.getString("result").equalsIgnoreCase("success")) {
                                    // A new like sets liketv and the count only when the item was
                                    // not already liked, so changing the reaction on a liked item
                                    // leaves the stored count alone.
                                    if (!itemobj.optBoolean("liketv")) {
                                        itemobj.put("liketv", true);
                                        if (likeResponse.has("likes")) {
                                            int thumbtvNo = likeResponse.getJSONArray("likes").length();
                                            itemobj.put("thumbtvNo", thumbtvNo);
                                        } else if (likeResponse.has("likeCount")) {
                                            int likeCount = likeResponse.optInt("likeCount");
                                            itemobj.put("thumbtvNo", likeCount);
                                        }
                                    }
                                    likeReactionResultUpdate(likeResponse, itemobj, position, isStream, holder);
                                }
                            } else if (response.has("unlikeStream") || response.has("unlikeComment")) {
                                if (response.has("unlikeStream")) {
                                    isStream = true;
                                    likeResponse = response.getJSONObject("unlikeStream");
                                } else {
                                    likeResponse = response.getJSONObject("unlikeComment");
                                }
                                if (likeResponse != null && likeResponse.has("result") && likeResponse.getString("result").equalsIgnoreCase("success")) {
                                    if (likeResponse.has("likes")) {
                                        int thumbtvNo = likeResponse.getJSONArray("likes").length();
                                        itemobj.put("thumbtvNo", thumbtvNo);
                                    } else if (likeResponse.has("likeCount")) {
                                        int likeCount = likeResponse.optInt("likeCount");
                                        itemobj.put("thumbtvNo", likeCount);
                                    } else {
                                        // An unlike response with neither "likes" nor "likeCount"
                                        // resets the stored count to 0.
                                        itemobj.put("thumbtvNo", 0);
                                    }
                                    likeReactionResultUpdate(likeResponse, itemobj, position, isStream, holder);
                                }
                            }

                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                    }

                    @Override
                    public void onError(String error) {
                        view.setEnabled(true);
                    }
                };
                jsonReq.requestPost(mContext, liksURL, requestrequestBodyStr, restRequestCallback);
            } else {
                view.setEnabled(true);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
            view.setEnabled(true);
        }

    }

    /**
     * Copies reactionType and reactions from the response into itemobj, removing them when they
     * are absent. It writes itemobj back to the list and refreshes the row; a pinned comment also
     * has its other copy updated.
     */
    public void likeReactionResultUpdate(JSONObject likeResponse, JSONObject itemobj, int position, boolean isStream, RecyclerView.ViewHolder holder) {
        try {
            String reactionType = "";
            if (likeResponse.has("reactionType")) {
                reactionType = likeResponse.getString("reactionType");
                itemobj.put("reactionType", reactionType);
            } else {
                if (itemobj.has("reactionType")) {
                    itemobj.remove("reactionType");
                }
            }
            if (likeResponse.has("reactions")) {
                // The value is read as a string and parsed again, so it works whether the server
                // sends a JSON array or its string form, and it stores a separate array.
                JSONArray likesUserArray = new JSONArray(likeResponse.getString("reactions"));
                // The reaction row is filled only when at least one reaction came back.
                if (likesUserArray.length() > 0) {
                    ((ViewHolder) holder).reactionViewLay.setVisibility(View.VISIBLE);
                    ReactionViewMenu.addViewToLayLikeReaction(likesUserArray, ((ViewHolder) holder).reactionViewLay, mContext);
                }
                itemobj.put("reactions", likesUserArray);

            } else {
                if (itemobj.has("reactions")) {
                    itemobj.remove("reactions");
                    ((ViewHolder) holder).reactionViewLay.removeAllViews();
                    ((ViewHolder) holder).reactionViewLay.invalidate();
                }
            }
            // An out-of-range position skips the write-back, and the updated object then lives
            // only in itemobj.
            if (position >= 0 && position < pulseJsonArray.length())
                pulseJsonArray.put(position, itemobj);
            // The like label is redrawn only for comments; stream likes update just the JSON and
            // the reaction row.
            if (!isStream) {
                if (!TextUtils.isEmpty(reactionType)) {
                    // A reaction type of the literal string "null" is shown as a plain like.
                    if (!StringUtils.isEmpty(reactionType) && !reactionType.equals("null")) {
                        ((ViewHolder) holder).commentLikeTxt.setText(reactionType.equalsIgnoreCase("like") ? mContext.getString(R.string.liked) : CommonUtils.capitalize(reactionType.toLowerCase()));
                        ((ViewHolder) holder).commentLikeTxt.setTextColor(ReactionViewMenu.getColorCodeUsingType(reactionType, mContext));
                    } else {
                        ((ViewHolder) holder).commentLikeTxt.setText(mContext.getString(R.string.liked));
                        ((ViewHolder) holder).commentLikeTxt.setTextColor(ReactionViewMenu.getColorCodeUsingType("LIKE", mContext));
                    }
                } else {
                    ((ViewHolder) holder).commentLikeTxt.setText(mContext.getString(R.string.like));
                    ((ViewHolder) holder).commentLikeTxt.setTextColor(CommonUtils.getColor(mContext, R.color.feed_bottom_footer_content_color));
                }
            }

            // Keep the pinned copy and the regular copy of the comment in sync
            if (itemobj.optBoolean("isPinnedComment", false)) {
                // getCommentPosition returns -1 when the other copy is not found, and the mirrored
                // fields are then left unchanged.
                int itemPosition = getCommentPosition(itemobj.optString("id", ""), position);
                if (itemPosition != -1) {
                    pulseJsonArray.getJSONObject(itemPosition).put("reactionType", itemobj.optString("reactionType", ""));
                    pulseJsonArray.getJSONObject(itemPosition).put("reactions", itemobj.optJSONArray("reactions"));
                    pulseJsonArray.getJSONObject(itemPosition).put("liketv", itemobj.optBoolean("liketv", false));
                    pulseJsonArray.getJSONObject(itemPosition).put("thumbtvNo", itemobj.optInt("thumbtvNo", 0));
                    pulseJsonArray.getJSONObject(itemPosition).put("likes", itemobj.optJSONArray("likes"));
                    notifyItemChangedWithHandler(itemPosition);
                }
                if (clickCallBack != null) {
                    if (itemobj.optBoolean("isPinnedList", false)) {
                        // The handler gets the copy matching its list: when this item came from
                        // the pinned list, onCommentChange receives the regular copy and
                        // onPinCommentChange receives this one.
                        clickCallBack.onCommentChange(pulseJsonArray.getJSONObject(itemPosition), itemPosition);
                        clickCallBack.onPinCommentChange(itemobj, position);
                    } else {
                        clickCallBack.onCommentChange(itemobj, position);
                        clickCallBack.onPinCommentChange(pulseJsonArray.getJSONObject(itemPosition), itemPosition);
                    }
                }

            }
            // This uses the holder's current binding position, not the position passed in, in case
            // the list shifted during the request.
            setLikeResult((ViewHolder) holder, itemobj, ((ViewHolder) holder).getBindingAdapterPosition());
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    public void bindFileAttachments(ViewHolder holder, JSONObject itemobj, int pos, View view) {
        LinearLayout linearLayout = (LinearLayout) view;
        // The view must be a LinearLayout whose child 0 is the title and child 1 the container for
        // attachments.
        CustomTextView attachTitleView = (CustomTextView) ((LinearLayout) linearLayout).getChildAt(0);
        LinearLayout attachView = (LinearLayout) ((LinearLayout) linearLayout).getChildAt(1);
        if (itemobj.has("attachments")) {
            try {
                JSONArray attachJsonArray = itemobj.getJSONArray("attachments");
                if (attachJsonArray.length() > 0) {
                    linearLayout.setVisibility(View.VISIBLE);
                    attachView.setVisibility(View.VISIBLE);
                    // Clear old attachment views before adding new ones so a rebound row does not
                    // show duplicates.
                    attachView.removeAllViews();
                    attachTitleView.setVisibility(View.VISIBLE);
                    getAttachments(holder, itemobj, pos, attachView);
                } else {
                    // An empty attachment array hides the whole section.
                    linearLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        } else {

            linearLayout.setVisibility(View.GONE);
            attachView.setVisibility(View.GONE);
        }


    }

    /**
     * The extra options appear only for voice notes uploaded by the current user.
     */
    boolean canShowMoreOption(JSONObject jsonObject) {
        return jsonObject.optBoolean("isVoiceNote", false)
                && jsonObject.optString("uploadedBy", "").equalsIgnoreCase(CommonUtils.getUserId());
    }

    public void downloadAttachmentFile(JSONObject fileData, boolean isComment) {
        try {
            String name = fileData.optString("name");
            String url = "";
            String filepath = "";
            // Files with "tpUrl" use their own download URL and leave filepath empty; all others
            // build the URL from fileId and the current scope.
            if (fileData.has("tpUrl")) {
                url = fileData.optString("downloadUrl");
            } else {
                filepath = fileData.getString("fileId");
                String scopeID = AppController.getInstance().getCurrentScopeId();
                Bundle constructUrlBundle = new Bundle();
                constructUrlBundle.putString("fileId", filepath);
                constructUrlBundle.putString("scopeID", scopeID);
                constructUrlBundle.putBoolean("isComment", isComment);
                url = ConnectAPIHandler.INSTANCE.downloadFile(constructUrlBundle);
            }
            // Below API 23 permissions are granted at install, and from API 33 these storage
            // permissions no longer apply, so the download starts directly.
            if (PulseConstants.isTiramisuPlus() || Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                new DownloadManagerFile().downloadFile(filepath, url, mContext, name);
            } else {
                if (mContext.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || mContext.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // The rationale toast shows only when both permissions want one, and the
                    // request is made either way. mContext must be an Activity on API 23 to 32.
                    if (((Activity) mContext).shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
                            && ((Activity) mContext).shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        CommonUtilUI.showToast(mContext.getResources().getString(R.string.read_permission_download));
                    }
                    ((Activity) mContext).requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
                } else {
                    new DownloadManagerFile().downloadFile(filepath, url, mContext, name);
                }
            }

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    public void openRenameDialogBox(JSONObject fileData, boolean isComment, RenameCallBack renameCallBack) {
        try {
            RenameDialogKt.showRenameDialog(mContext, fileData.optString("name"), fileName -> {
                // A blank name shows a toast and renames nothing; the dialog starts with the
                // current file name.
                if (!TextUtils.isEmpty(fileName)) {
                    new RenameAudioFile().renameAudioFile(renameCallBack, AppController.getInstance().currentScopeId, fileData.optString("fileId"), fileName, fileData.optBoolean("isTemp", false), isComment);
                } else {
                    Toast.makeText(mContext, mContext.getString(R.string.file_name_empty_msg), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }

    }

}
