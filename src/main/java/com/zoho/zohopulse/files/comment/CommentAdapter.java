/*
 * Shows the comments of one file in a RecyclerView and lets the user delete a comment through a
 * popup menu. onBindViewHolder fills each row from a FileModel and tags the row's options icon
 * with its position. onClick reads that tag, builds a fresh popup and stores the position in
 * selectedItemPos. menuItemClickLis then uses that stored position to find the comment, call the
 * delete endpoint and remove the entry from fileModelArrayList once the server reports success.
 * The list reference, the popup and the selected position are state shared across these calls, so
 * the popup must be opened through onClick before a menu item is handled.
 */
package com.zoho.zohopulse.files.comment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.toyota.mithra.R;
import com.zoho.zohopulse.apiUtils.ApiUtils;
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.callback.RestRequestCallback;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.files.model.FileModel;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.volley.AppController;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private ArrayList<FileModel> fileModelArrayList;
    private Context context;
    /**
     * Identifier of the file whose comments are listed; it is sent with every delete request as
     * "fileId".
     */
    String fileID;
    PopupWindow popupWindow;
    /**
     * Row position saved when the options popup opens and read back when a menu item is picked.
     */
    int selectedItemPos;
    /**
     * Root view of the popup menu, inflated anew by setPopupWindow and passed to
     * CommonUtilUI.showPopup.
     */
    View popUpView;

    public CommentAdapter(ArrayList<FileModel> fileModelArrayList, Context context, String fileId) {
        this.fileModelArrayList = fileModelArrayList;
        this.context = context;
        this.fileID = fileId;
    }

    /**
     * Swaps in the given list reference rather than copying into the old list, then redraws every
     * row, so later deletes act on the new list.
     */
    public void updateComment(ArrayList<FileModel> newFileCommentList) {
        this.fileModelArrayList = newFileCommentList;
        this.notifyDataSetChanged();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_comment_file, parent, false);
            return new Holder(view, viewType);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        // On an inflation failure null is returned, which is why onBindViewHolder checks for a
        // null holder.
        return null;
    }

    public class Holder extends RecyclerView.ViewHolder {
        ImageView profileImg, moreOptionsImg,privateMsgIcon;
        CustomTextView nameText,commentText,timeText;
        public Holder(View view, int viewType) {
            super(view);
            try {
                profileImg = (ImageView) view.findViewById(R.id.profile_img);
                moreOptionsImg = (ImageView) view.findViewById(R.id.stream_option);
                // For file we are not using private comment so kept visibility GONE
                privateMsgIcon = (ImageView) view.findViewById(R.id.private_msg_icon);
                privateMsgIcon.setVisibility(View.GONE);
                nameText = (CustomTextView) view.findViewById(R.id.user_name_text);
                commentText      = (CustomTextView) view.findViewById(R.id.feed_text);
                timeText         = (CustomTextView) view.findViewById(R.id.time_txt);

            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder != null) {
            try {
                // The position from RecyclerView indexes fileModelArrayList directly. The options
                // icon is tagged with it so onClick knows which row was tapped. Returning
                // !enableCopy from the long-click listener consumes the long press when copying is
                // turned off and leaves it to the text view otherwise.
                FileModel fileCommentModel = fileModelArrayList.get(position);
                ((Holder) holder).timeText.setText(fileCommentModel.getCommentDate());
                ((Holder) holder).nameText.setText(fileCommentModel.getUserDetailName());
                ((Holder) holder).commentText.setOnLongClickListener(view -> !AppController.enableCopy);
                ((Holder) holder).commentText.setText(fileCommentModel.getCommentMessage());
                ((Holder) holder).moreOptionsImg.setTag(position);
                ((Holder) holder).moreOptionsImg.setOnClickListener(this);
                // A user id of -1 gets the placeholder image. Any other id loads either the custom
                // uploaded picture or the account picture, chosen by isHasCustomUserImg. A
                // non-numeric id makes parseInt throw, which ends the bind in the catch below.
                if (Integer.parseInt(fileCommentModel.getUserDetailZuid()) != -1) {
                    if(fileCommentModel.isHasCustomUserImg()) {
                        ApiUtils.setBitmapImage(CommonUtils.getCustomUserImage(fileCommentModel.getUserDetailZuid()), ((Holder) holder).profileImg, R.drawable.no_img, R.drawable.no_img, false,null);
                    }else {
                        ApiUtils.setBitmapImage(CommonUtils.getZohoUserImage(fileCommentModel.getUserDetailZuid()), ((Holder) holder).profileImg, R.drawable.no_img, R.drawable.no_img, false,null);
                    }
                } else {
                    ((Holder) holder).profileImg.setImageResource(R.drawable.no_img);
                }
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter works before any comments are supplied.
        return fileModelArrayList != null ? fileModelArrayList.size() : 0;
    }

    @Override
    public void onClick(View view) {
        // The tag is the position set in onBindViewHolder. Only the options icon registers this
        // listener, so the cast to int holds for every view that reaches here.
        int position = (int) view.getTag();
        switch (view.getId()) {
            case R.id.stream_option:
                // A new popup and view are inflated on each tap. The position is stored before the
                // popup is shown so menuItemClickLis can look it up. Delete is the only menu
                // entry.
                setPopupWindow();
                setSelectedItemPos(position);
                List<String> menuList = new ArrayList<>();
                menuList.add(context.getString(R.string.delete));
                CommonUtilUI.showPopup((Activity) context, view, getPopupWindow(), popUpView, menuList, null, menuItemClickLis, true);
                break;
        }
    }

    public void setPopupWindow() {
        try {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            popUpView = inflater.inflate(R.layout.feed_more_option_recview, null, false);
            popupWindow = CommonUtilUI.getPopupWindow(context, popUpView);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Handles a pick in the options popup. The popup is dismissed first, then the option is
     * recognised by comparing the row's option_text with the localized Delete string, ignoring
     * case and surrounding spaces.
     */
    AdapterView.OnItemClickListener menuItemClickLis = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                if (getPopupWindow() != null && getPopupWindow().isShowing()) {
                    getPopupWindow().dismiss();
                }
                TextView optionTextview = view.findViewById(R.id.option_text);
                String popUpText = optionTextview.getText().toString().trim();

                if (popUpText.equalsIgnoreCase(context.getString(R.string.delete))) {
                    // selectedItemPos was set by onClick just before the popup opened.
                    FileModel selectedComment = fileModelArrayList.get(getSelectedItemPos());
                    Bundle bundle = new Bundle();
                    bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                    bundle.putString("fileId", fileID);
                    bundle.putString("commentId", selectedComment.getCommentID());

                    String url = ConnectAPIHandler.INSTANCE.getDeleteFileCommentUrl(bundle);
                    // The selected position is sent as request tag and returned in the response
                    ApiUtils.commonExecutionAPIMethod(context, getSelectedItemPos() + "", url, new RestRequestCallback() {
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            try {
                                // Only a body shaped like
                                // {"deleteFileComment":{"response":"success"}}, with the value
                                // matched ignoring case, counts as a deletion; anything else
                                // leaves the list unchanged.
                                if(jsonObject != null && jsonObject.has("deleteFileComment")
                                        && jsonObject.getJSONObject("deleteFileComment").has("response")
                                        && jsonObject.getJSONObject("deleteFileComment").getString("response").equalsIgnoreCase("success")){
                                    if (jsonObject.has("requestTag")) {
                                        // The request tag comes back as the position string sent
                                        // above, so "3" gives index 3; that entry is removed and
                                        // then every row is redrawn.
                                        int selectedPosition = jsonObject.getInt("requestTag");
                                        fileModelArrayList.remove(selectedPosition);
                                        notifyDataSetChanged();
                                    }
                                }
                            } catch (Exception e) {
                                PrintStackTrack.printStackTrack(e);
                            }
                        }

                        @Override
                        public void onError(String error) {

                        }
                    });

                }

            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }

        }
    };

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public int getSelectedItemPos() {
        return selectedItemPos;
    }

    public void setSelectedItemPos(int selectedItemPos) {
        this.selectedItemPos = selectedItemPos;
    }
}
