/*
 * Backs a RecyclerView list of surveys, binding each SurveyModel into a row with its name,
 * partition and time, an optional status label and a more-options button, plus an optional
 * trailing progress footer row. Tapping a row opens a centered popup: a live published survey gets
 * a take-survey button that opens TakeSurveyWebView with its unique URL, and an ended survey gets
 * a read-only version. The more-options button stores the row position in selectedItemPos,
 * rebuilds the shared popupWindow and lists Publish and Delete according to the model's flags.
 * menuItemClickLis then reads selectedItemPos and posts a publish or delete request through
 * updateSurveyList, whose string callback parses the reply, edits surveryModelArrayList in place
 * and redraws the list.
 */
package com.zoho.zohopulse.main.survey;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.toyota.mithra.R;
import com.zoho.zohopulse.apiUtils.ApiUtils;
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.apiUtils.JsonRequest;
import com.zoho.zohopulse.callback.AlertDialogCallback;
import com.zoho.zohopulse.callback.CallBackString;
import com.zoho.zohopulse.callback.RestRequestCallback;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.NetworkUtil;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.commonUtils.Utils;
import com.zoho.zohopulse.commonUtils.constants.StringConstants;
import com.zoho.zohopulse.main.profile.ProfileDetailActivity;
import com.zoho.zohopulse.main.survey.model.SurveyModel;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.volley.AppController;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SurveyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, StringConstants {
    /**
     * Backing list of rows. It is stored by reference, not copied, so the publish, delete and
     * helper methods below also change the list object the caller passed in.
     */
    private ArrayList<SurveyModel> surveryModelArrayList;
    /**
     * Rebuilt by setPopupWindow on each more-options tap; menuItemClickLis later reads it back
     * through getPopupWindow to dismiss the menu.
     */
    private PopupWindow popupWindow;
    /**
     * Adapter-level mode set by the caller. Mode 0 shows status labels on rows, and mode 3 changes
     * what happens after a publish. It is separate from the per-item view type that
     * onCreateViewHolder receives.
     */
    private int viewType;
    private View popUpView;
    private Context context;
    private Activity activity;
    private String fileID, partitionID;
    /**
     * Row position whose more-options button was tapped last. onClick sets it before showing the
     * menu, and the menu handler reads it once an item is chosen.
     */
    private int selectedItemPos;
    /**
     * Scaled more-options icon, built once by setDrawable and shared by every row.
     */
    Drawable dr;
    /**
     * When true, getItemCount reports one extra position and getItemViewType maps it to 0, so a
     * progress footer row appears after the surveys.
     */
    public boolean isFooterEnabled = false;
    /**
     * Told to show its empty-list message once a publish in mode 3, or deleteFileUsingID, leaves
     * the list empty.
     */
    private SurveyListFragment surveyListFragment;
    /**
     * Host fragment. Publish and delete results are forwarded to it only when it is a
     * SurveyListActivity.
     */
    private Fragment fragment;

    /**
     * Stores the two hosts, then delegates the remaining state to setValue. mcontext must be an
     * Activity, because setValue casts it.
     */
    public SurveyListAdapter(ArrayList<SurveyModel> fileList, Context mcontext, Fragment fragment, int viewType, String partitionID, SurveyListFragment surveyListFragment) {
        this.surveyListFragment = surveyListFragment;
        this.fragment = fragment;
        setValue(fileList, mcontext, viewType, partitionID, fileID);
    }

    /**
     * Reassigns all list state without calling notifyDataSetChanged, so the caller refreshes the
     * view itself. The cast throws ClassCastException when mcontext is not an Activity.
     */
    public void setValue(ArrayList<SurveyModel> fileList, Context mcontext, int viewType, String partitionID, String fileID) {
        this.surveryModelArrayList = fileList;
        this.context = mcontext;
        this.viewType = viewType;
        this.partitionID = partitionID;
        this.fileID = fileID;
        activity = (Activity) mcontext;
    }

    public void setPartitionId(String partitionId) {
        this.partitionID = partitionId;
    }

    /**
     * Swaps in a new list and partition, then rebinds every visible row.
     */
    public void updateValue(ArrayList<SurveyModel> fileList, String partitionID) {
        this.partitionID = partitionID;
        this.surveryModelArrayList = fileList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View commentListRow = LayoutInflater.from(parent.getContext()).inflate(R.layout.survey_view_details_item, parent, false);
            return new Holder(commentListRow, viewType);
        } else if (viewType == 0) {
            View commentListRow = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_footer_progress, parent, false);
            return new ProgressHolder(commentListRow);
        }
        return null;
    }

    private void setSelectedItemPos(int pos) {
        selectedItemPos = pos;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.more_options_file:
                setPopupWindow();
                setSelectedItemPos((int) v.getTag());
                CommonUtilUI.showPopup((Activity) context, v, getPopupWindow(), popUpView, optionList((int) v.getTag()), null,
                        menuItemClickLis, true);
                break;
        }
    }

    /**
     * Builds the menu from the model's flags. For example, canPublish true and canDelete false
     * gives just the Publish entry, and both false gives an empty list. The labels must match the
     * resource strings exactly, because menuItemClickLis matches the tapped text back against
     * them.
     */
    private List<String> optionList(int pos) {
        List<String> menuItemList = new ArrayList<>();
        SurveyModel surveymodel = surveryModelArrayList.get(pos);
        if (surveymodel.isCanPublish()) {
            menuItemList.add(context.getString(R.string.publish));
        }
        if (surveymodel.isCanDelete()) {
            menuItemList.add(context.getString(R.string.delete));
        }
        return menuItemList;
    }

    /**
     * Inflation failures are swallowed. The previous popupWindow and popUpView then stay in place,
     * or stay null on the first tap.
     */
    public void setPopupWindow() {
        try {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            popUpView = inflater.inflate(R.layout.feed_more_option_recview, null, false);
            popupWindow = CommonUtilUI.getPopupWindow(context, popUpView);
        } catch (Exception ignored) {
        }
    }

    /**
     * Shows a read-only popup for an ended survey with its organizer, partition, title, end date
     * and creator avatar. Tapping the main layout dismisses it, and tapping the profile area opens
     * the creator's profile. Any exception during setup is swallowed, so a failed lookup simply
     * shows nothing.
     */
    public void openPopUpForSurveyDetailClosed(SurveyModel surveyList, View commentView) {
        try {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.survey_popup_expired, null, false);

            RelativeLayout layout_main = view.findViewById(R.id.main_layout);

            CustomTextView organizedTxt = view.findViewById(R.id.organized_text);
            CustomTextView infoTitle = view.findViewById(R.id.info_title);
            CustomTextView forTxt = view.findViewById(R.id.for_txt);
            ImageView surveyCreatedImg = view.findViewById(R.id.survey_created_img);
            LinearLayout userProfileLay = view.findViewById(R.id.user_profile_lay);
            CustomTextView closingTxt = view.findViewById(R.id.closing_txt);

            organizedTxt.setText(surveyList.getUserDetailName());
            forTxt.setText(surveyList.getPartitionName());
            infoTitle.setText(surveyList.getSurveyName());
            closingTxt.setText(surveyList.getEndDate());
            PopupWindow popWindow = CommonUtilUI.getPopupWindow(context, view);

            int[] location = new int[2];
            // Both branches center the popup in the window of commentView with the shared popup
            // animation.
            if (commentView != null) {
                commentView.getLocationInWindow(location);
                popWindow.setAnimationStyle(R.style.animationPopupWindow);
                popWindow.showAtLocation(commentView, Gravity.CENTER, 0, 0);
            } else {
                popWindow.setAnimationStyle(R.style.animationPopupWindow);
                popWindow.showAtLocation(commentView, Gravity.CENTER, 0, 0);
            }

            // A tap anywhere on the popup's main layout closes it, because this popup has no
            // explicit close button.
            layout_main.setOnClickListener(v -> {
                if (popWindow != null && popWindow.isShowing()) {
                    popWindow.dismiss();
                }
            });

            // With a creator id, the avatar loads from the custom-image URL when hasCustomImg is
            // set and from the default user-image URL otherwise, and no_img serves as both the
            // loading and the error image. With an empty id, the placeholder is set directly.
            if (!StringUtils.isEmpty(surveyList.getUserDetailZuid())) {
                boolean isCustomImage = surveyList.isHasCustomImg();
                ApiUtils.setBitmapImage((isCustomImage) ? CommonUtils.getCustomUserImage(surveyList.getUserDetailZuid()) : CommonUtils.getZohoUserImage(surveyList.getUserDetailZuid()), surveyCreatedImg, R.drawable.no_img, R.drawable.no_img, false, null, false);
            } else {
                surveyCreatedImg.setImageResource(R.drawable.no_img);
            }
            // Opens the creator's profile. loadProfileActivity ignores the id "-1".
            userProfileLay.setOnClickListener(v -> loadProfileActivity(surveyList.getUserDetailZuid(), surveyList.getUserDetailName(), v));
        } catch (Exception e) {
        }
    }

    /**
     * Shows the detail popup for a live published survey. Besides the fields of the closed
     * version, it has Cancel and Take survey buttons. Exceptions during setup are swallowed in the
     * same way.
     */
    public void openPopUpForSurveyDetail(SurveyModel surveyList, View commentView) {
        try {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.survey_popup_details, null, false);

            RelativeLayout layout_main = view.findViewById(R.id.main_layout);
            RelativeLayout options_lay = view.findViewById(R.id.options_list);

            CustomTextView organizedTxt = view.findViewById(R.id.organized_text);
            CustomTextView cancelTxt = view.findViewById(R.id.cancel_btn);
            CustomTextView takeSurvey = view.findViewById(R.id.take_survey);
            CustomTextView infoTitle = view.findViewById(R.id.info_title);
            CustomTextView forTxt = view.findViewById(R.id.for_txt);
            ImageView surveyCreatedImg = view.findViewById(R.id.survey_created_img);
            LinearLayout userProfileLay = view.findViewById(R.id.user_profile_lay);
            CustomTextView closingTxt = view.findViewById(R.id.closing_txt);

            organizedTxt.setText(surveyList.getUserDetailName());
            forTxt.setText(surveyList.getPartitionName());
            infoTitle.setText(surveyList.getSurveyName());
            closingTxt.setText(surveyList.getEndDate());

            // setOnClickListener marks the view clickable even with a null listener. Taps on the
            // options area are therefore consumed there instead of falling through to the views
            // behind it.
            options_lay.setOnClickListener(null);
            PopupWindow popWindow = CommonUtilUI.getPopupWindow(context, view);

            int[] location = new int[2];
            if (commentView != null) {
                commentView.getLocationInWindow(location);
                popWindow.setAnimationStyle(R.style.animationPopupWindow);
                popWindow.showAtLocation(commentView, Gravity.CENTER, 0, 0);
            } else {
                popWindow.setAnimationStyle(R.style.animationPopupWindow);
                popWindow.showAtLocation(commentView, Gravity.CENTER, 0, 0);
            }

            // Dismisses the popup when the main layout around the options area is tapped.
            layout_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (popWindow != null && popWindow.isShowing()) {
                        popWindow.dismiss();
                    }
                }
            });

            // Cancel only closes the popup, with no other effect.
            cancelTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (popWindow != null && popWindow.isShowing()) {
                        popWindow.dismiss();
                    }
                }
            });

            // Does nothing when the model's unique URL, returned by isUniqueUrl, is empty.
            // Otherwise it closes the popup and opens TakeSurveyWebView with that URL under the
            // "link_url" extra. A successful publish below stores a fresh URL through
            // setUniqueUrl.
            takeSurvey.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!StringUtils.isEmpty(surveyList.isUniqueUrl())) {
                        if (popWindow != null && popWindow.isShowing()) {
                            popWindow.dismiss();
                        }
                        context.startActivity(new Intent(context, TakeSurveyWebView.class).putExtra("link_url",surveyList.isUniqueUrl()));
                    }
                }
            });

            if (!StringUtils.isEmpty(surveyList.getUserDetailZuid())) {
                boolean isCustomImage = surveyList.isHasCustomImg();
                ApiUtils.setBitmapImage((isCustomImage) ? CommonUtils.getCustomUserImage(surveyList.getUserDetailZuid()) : CommonUtils.getZohoUserImage(surveyList.getUserDetailZuid()), surveyCreatedImg, R.drawable.no_img, R.drawable.no_img, false, null, false);
            } else {
                surveyCreatedImg.setImageResource(R.drawable.no_img);
            }
            userProfileLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadProfileActivity(surveyList.getUserDetailZuid(), surveyList.getUserDetailName(), v);
                }
            });
        } catch (Exception e) {
        }
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    /**
     * Runs after a menu entry is chosen. It dismisses the menu, reads the tapped label and fetches
     * the model at selectedItemPos, copying that index into position so the later network
     * callbacks act on the same index.
     */
    private AdapterView.OnItemClickListener menuItemClickLis = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
            try {
                if (getPopupWindow() != null && getPopupWindow().isShowing()) {
                    getPopupWindow().dismiss();
                }
                String optionMethod = ((TextView) view.findViewById(R.id.option_text)).getText().toString().trim();
                int position = selectedItemPos;
                SurveyModel surveyList = surveryModelArrayList.get(position);
                // Publish path: shows a blocking progress dialog, posts the publish request for
                // the current scope and survey id, then applies the reply.
                if (optionMethod.equalsIgnoreCase(context.getString(R.string.publish))) {
                    ProgressDialog progressDialog = new ProgressDialog(context, R.style.ProgressDialogStyle);
                    progressDialog.setTitle("");
                    progressDialog.setMessage(context.getString(R.string.publishing_survey));
                    // The dialog stays up until the callback runs. updateSurveyList also invokes
                    // the callback with an empty string when offline or on error, so those cases
                    // dismiss it too.
                    progressDialog.show();

                    Bundle pageBundle = new Bundle();
                    pageBundle.putString("scopeID", AppController.getInstance().currentScopeId);
                    pageBundle.putString("surveyId", surveyList.getSurveyId());
                    String postValue = ConnectAPIHandler.INSTANCE.publishSurvey(pageBundle);
                    updateSurveyList(postValue, new CallBackString() {
                        @Override
                        public void getStringValue(String jsonText) {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            // Only text that starts with { and ends with } is parsed. The empty
                            // string from offline or error cases skips all updates, so the list
                            // stays unchanged.
                            if (jsonText.startsWith("{") && jsonText.endsWith("}")) {
                                try {
                                    JSONObject jsonObj = new JSONObject(jsonText);

                                    // Success requires publishSurvey.result to equal "success",
                                    // ignoring case. The model then becomes published, no longer
                                    // publishable and not ended, with the unique URL and end date
                                    // taken from the reply.
                                    if (jsonObj.has("publishSurvey") && jsonObj.optJSONObject("publishSurvey").has("result")) {
                                        if (jsonObj.optJSONObject("publishSurvey").getString("result").equalsIgnoreCase("success")) {
                                            JSONObject publishObj = jsonObj.optJSONObject("publishSurvey");
                                            surveyList.setPublished(true);
                                            surveyList.setCanPublish(false);
                                            surveyList.setUniqueUrl(publishObj.optString("uniqueUrl"));
                                            surveyList.setEndDate(publishObj.optString("surveyEndDate"));
                                            surveyList.setIsEnded(false);
                                            // The published survey leaves this list at the
                                            // captured index. In mode 3 the host shows its empty
                                            // message if nothing remains. In other modes a
                                            // SurveyListActivity host adds the item to its
                                            // published list and removes it from its closed list.
                                            surveryModelArrayList.remove(position);
                                            Toast.makeText(context, context.getString(R.string.survey_published), Toast.LENGTH_SHORT).show();
                                            if (viewType == 3) {
                                                if (surveryModelArrayList.size() == 0 && surveyListFragment != null) {
                                                    surveyListFragment.setNoFileMsg(null);
                                                }
                                            } else {
                                                if (fragment != null && fragment instanceof SurveyListActivity) {
                                                    ((SurveyListActivity) fragment).addPublishedItem(surveyList);
                                                    ((SurveyListActivity) fragment).deleteClosedPublish(surveyList);
                                                }
                                            }
                                            notifyDataSetChanged();
                                        }
                                    }
                                } catch (JSONException ignored) {
                                }
                            }
                        }
                    });

                } else if (optionMethod.equalsIgnoreCase(context.getString(R.string.delete))) {
                    // Delete path asks for confirmation first. The placeholder token in both the
                    // message and the title is replaced with the localized word for survey.
                    CommonUtils.showAlertDialog(context, context.getString(R.string.general_delete_alert_msg).replace("*^$@_APPTYPE_*^$@", context.getString(R.string.survey)), context.getString(R.string.delete_general_title).replace("*^$@_APPTYPE_*^$@", context.getString(R.string.survey)), context.getString(R.string.delete), context.getString(R.string.dialog_button_cancel), false, new AlertDialogCallback() {
                        @Override
                        public void positiveCallback() {
                            // Confirmed: builds the delete request for the current scope and
                            // survey id and posts it, with no progress dialog.
                            Bundle pageBundle = new Bundle();
                            pageBundle.putString("scopeID", AppController.getInstance().currentScopeId);
                            pageBundle.putString("surveyId", surveyList.getSurveyId());
                            String postValue = ConnectAPIHandler.INSTANCE.deleteSurvey(pageBundle);

                            updateSurveyList(postValue, new CallBackString() {
                                @Override
                                public void getStringValue(String jsonText) {
                                    // The same guard applies: an empty string from offline or
                                    // error cases leaves the list untouched.
                                    if (jsonText.startsWith("{") && jsonText.endsWith("}")) {
                                        try {
                                            JSONObject jsonObj = new JSONObject(jsonText);

                                            // Only when deleteSurvey.result equals "success",
                                            // ignoring case, is the row removed at the captured
                                            // index. The removal is then forwarded to a
                                            // SurveyListActivity host before the redraw.
                                            if (jsonObj.has("deleteSurvey") && jsonObj.optJSONObject("deleteSurvey").has("result")) {
                                                if (jsonObj.optJSONObject("deleteSurvey").getString("result").equalsIgnoreCase("success")) {
                                                    surveryModelArrayList.remove(position);
                                                    if (fragment != null && fragment instanceof SurveyListActivity) {
                                                        ((SurveyListActivity) fragment).deleteItem(surveyList);
                                                    }
                                                    notifyDataSetChanged();
                                                }
                                            }
                                        } catch (JSONException ignored) {
                                        }
                                    }
                                }
                            });
                        }

                        @Override
                        public void negativeCallback() {

                        }
                    });
                }
            } catch (Exception ignored) {
            }

        }
    };

    /**
     * Sends the POST only when a network connection is available; offline, nothing is sent and the
     * callback receives an empty string. onSuccess forwards the response as a JSON string, and
     * errors also pass an empty string.
     */
    private void updateSurveyList(String postValue, CallBackString callBackString) {
        try {
            // The request goes out under the name "updateCustomFieldRecord" with the body built by
            // ConnectAPIHandler. If an exception escapes, it is swallowed and the callback is not
            // invoked.
            JsonRequest jsonRequest = new JsonRequest();
            if (NetworkUtil.isInternetavailable(context)) {
                RestRequestCallback restRequestCallback = new RestRequestCallback() {
                    @Override
                    public void onSuccess(JSONObject responseObject) {
                        if (callBackString != null) {
                            callBackString.getStringValue(responseObject.toString());
                        }
                    }

                    @Override
                    public void onError(String jsonObj) {
                        if (callBackString != null) {
                            callBackString.getStringValue("");
                        }
                    }
                };
                jsonRequest.requestPost(context, "updateCustomFieldRecord", postValue, restRequestCallback);
            } else if (callBackString != null) {
                callBackString.getStringValue("");
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder != null) {
            if (getItemViewType(position) == 1)
                setViewItemValue((Holder) holder, position);
            if (getItemViewType(position) == 0) {
                ((ProgressHolder) holder).progressBar.setIndeterminate(true);
            }
        }
    }

    @Override
    public int getItemCount() {
        int count;
        if (isFooterEnabled) {
            count = surveryModelArrayList.size() + 1;
        } else {
            count = surveryModelArrayList != null ? surveryModelArrayList.size() : 0;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return (isFooterEnabled && (position >= surveryModelArrayList.size())) ? 0 : 1;
    }

    /**
     * Builds the shared icon once by scaling the attachment-more bitmap to a 22 dp square. The
     * cast assumes that resource loads as a BitmapDrawable.
     */
    public void setDrawable() {
        if (dr == null) {
            Bitmap icon = ((BitmapDrawable) CommonUtils.getDrawable(context, R.drawable.ic_attachment_more)).getBitmap();
            dr = new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(icon, Utils.int2dp(context, 22), Utils.int2dp(context, 22), true));
        }

    }

    /**
     * Called from the Holder constructor for row type 1 only. It binds the row's views and applies
     * the shared scaled icon.
     */
    private void initViewItem(Holder holder, View v) {
        holder.moreOptionsImg = (ImageView) v.findViewById(R.id.more_options_file);
        setDrawable();
        holder.moreOptionsImg.setImageDrawable(dr);
        holder.surveyName = (CustomTextView) v.findViewById(R.id.file_name);
        holder.statusText = (CustomTextView) v.findViewById(R.id.status_text);
        holder.surveyPartition = (CustomTextView) v.findViewById(R.id.file_size);
        holder.view = v.findViewById(R.id.groups_end_line);
    }

    /**
     * The tag records the position at bind time, and onClick reads it back to choose the menu
     * entries and selectedItemPos.
     */
    public void setMoreOptionVisibility(Holder holder, int position) {
        holder.moreOptionsImg.setVisibility(View.VISIBLE);
        holder.moreOptionsImg.setTag(position);
        holder.moreOptionsImg.setOnClickListener(this);
    }

    private void setViewItemValue(Holder holder, int position) {
        // An empty or null list skips binding entirely.
        if (surveryModelArrayList != null && surveryModelArrayList.size() > 0) {
            SurveyModel surveyList = surveryModelArrayList.get(position);
            holder.surveyName.setText(surveyList.getSurveyName());
            holder.surveyPartition.setText(surveyList.getPartitionName() + ", " + surveyList.getFormatedTime());

            setMoreOptionVisibility(holder, position);

            // The button is hidden as INVISIBLE rather than GONE, so it still takes up space. It
            // is hidden exactly when optionList would be empty.
            if (surveyList.isCanPublish() || surveyList.isCanDelete()) {
                holder.moreOptionsImg.setVisibility(View.VISIBLE);
            } else {
                holder.moreOptionsImg.setVisibility(View.INVISIBLE);
            }

            // The row tag holds its position. A tap on a published survey that has not ended opens
            // the full popup, and a tap on an ended one opens the read-only popup. A draft that is
            // neither published nor ended opens nothing.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (int) v.getTag();

                    if (!surveryModelArrayList.get(pos).getIsEnded() && surveryModelArrayList.get(pos).isPublished()) {
                        //open popup particular surveymodel position;
                        openPopUpForSurveyDetail(surveryModelArrayList.get(pos), holder.itemView);
                    } else if (surveryModelArrayList.get(pos).getIsEnded()) {
                        openPopUpForSurveyDetailClosed(surveryModelArrayList.get(pos), holder.itemView);
                    }
                }
            });

            // The status label appears only in adapter mode 0, and only when getStatus returns
            // text. In every other mode it is removed from the layout.
            if (viewType == 0) {
                String statusText = getStatus(surveyList, holder);
                if (!TextUtils.isEmpty(statusText)) {
                    holder.statusText.setVisibility(View.VISIBLE);
                    holder.statusText.setText(statusText);
                }else{
                    holder.statusText.setVisibility(View.GONE);
                }
            } else {
                holder.statusText.setVisibility(View.GONE);
            }

            setVisibilityBottomView(holder, position);
        }
    }

    /**
     * Chooses the label and its color by priority, and published wins over ended. For example,
     * published and ended gives "Published", ended but not published gives "Closed", and neither
     * gives "Draft" in orange.
     */
    public String getStatus(SurveyModel surveyModel, Holder holder) {
        String statusText = "";
        if (surveyModel.isPublished()) {
            statusText = context.getString(R.string.published);
            holder.statusText.setTextColor(CommonUtils.getColor(context, R.color.survey_published));
        } else if (surveyModel.getIsEnded()) {
            statusText = context.getString(R.string.closed);
            holder.statusText.setTextColor(CommonUtils.getColor(context, R.color.survey_closed));
        } else if (!surveyModel.isPublished() && !surveyModel.getIsEnded()) {
            statusText = context.getString(R.string.draft);
            holder.statusText.setTextColor(CommonUtils.getColor(context, R.color.event_orange));
        } else {
            statusText = "";
            holder.statusText.setTextColor(CommonUtils.getColor(context, R.color.event_orange));
        }
        return statusText;
    }

    /**
     * The separator line is hidden only under the last survey row. For example, with 3 surveys it
     * shows under positions 0 and 1 and is hidden under 2.
     */
    private void setVisibilityBottomView(Holder holder, int position) {
        try {
            if (holder.view != null) {
                if (position == (surveryModelArrayList.size() - 1)) {
                    holder.view.setVisibility(View.GONE);
                } else {
                    holder.view.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Removes each row whose survey id matches, ignoring case, and redraws after each removal.
     * Afterwards it tells the host to show its empty message if no rows remain.
     */
    public void deleteFileUsingID(String surveyId) {
        for (int i = 0; i < surveryModelArrayList.size(); i++) {
            if (surveyId.equalsIgnoreCase(surveryModelArrayList.get(i).getSurveyId())) {
                surveryModelArrayList.remove(i);
                notifyDataSetChanged();
            }
        }
        if (surveryModelArrayList.size() == 0 && surveyListFragment != null) {
            surveyListFragment.setNoFileMsg(null);
        }
    }

    /**
     * Removes entries with the same survey id, ignoring case, then inserts the survey at index 0.
     * The published item therefore appears first, once, before the redraw.
     */
    public void addPublishedItem(SurveyModel surveyList) {
        for (int i = 0; i < surveryModelArrayList.size(); i++) {
            if (surveyList.getSurveyId().equalsIgnoreCase(surveryModelArrayList.get(i).getSurveyId())) {
                surveryModelArrayList.remove(i);
            }
        }
        surveryModelArrayList.add(0, surveyList);
        notifyDataSetChanged();
    }

    /**
     * Only sets the flag. The caller must notify the adapter for the footer to appear or
     * disappear.
     */
    public void setFooterEnabled(boolean isFooter) {
        isFooterEnabled = isFooter;
    }

    /**
     * Footer row holding only the progress bar that onBindViewHolder makes indeterminate.
     */
    class ProgressHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        public ProgressHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar1);
        }
    }

    /**
     * Survey row view holder. Its fields are filled by initViewItem only when tabType is 1, and a
     * failure there is swallowed, leaving them null.
     */
    public class Holder extends RecyclerView.ViewHolder {
        CustomTextView surveyName, statusText, surveyPartition;
        ImageView moreOptionsImg;
        View view;

        public Holder(View v, int tabType) {
            super(v);
            if (tabType == 1) {
                try {
                    initViewItem(this, v);
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Opens the profile screen, passing the id as "user_id" and the given name as
     * "selectedPartitionName". The id "-1" returns without opening anything, and a null id throws
     * inside the try and is swallowed. Both branches start the activity the same way.
     */
    public void loadProfileActivity(String zUserId, String name, View view) {
        try {
            if (zUserId.equals("-1"))
                return;
            Intent i = new Intent(context, ProfileDetailActivity.class);
            i.putExtra("user_id", zUserId);
            i.putExtra("selectedPartitionName", name);
            if (view == null) {
                context.startActivity(i);
            } else {
                context.startActivity(i);
            }
        } catch (Exception ignored) {
        }
    }
}
