package com.zoho.zohopulse.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import com.toyota.mithra.R;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.commonUtils.constants.PulseConstants;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedListAdapter extends RecyclerView.Adapter<FeedListAdapter.ViewHolder> {

    private Context mContext;
    public JSONArray pulseJsonArray;

    String phoneNumber= "",extensionNumber = null;
    RecyclerView list;


    public void bindUserFollowLayout(final ViewHolder holder, JSONObject itemObj, final int position){
        try {
            ViewGroup followUserLayout = holder.followUserLayout;
            if (followUserLayout != null && followUserLayout.getChildCount() > 0) {
                holder.followUserLayout.removeAllViews();
            }
            if (itemObj.has("following")) {
                JSONArray followingArray = itemObj.getJSONArray("following");
                if (followingArray.length() > 0) {
                    ArrayList<JSONObject> userList = new ArrayList<>();
                    for (int j = 0; j < followingArray.length(); j++) {
                        userList.add(followingArray.getJSONObject(j));
                    }
                    addUserImages("", userList, holder.followUserLayout, "follow");
                }
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }


    public void openAttachment(JSONObject object, boolean flag){
        // Below Tiramisu, storage permissions must be granted at runtime before downloading
        if (!PulseConstants.isTiramisuPlus() && Build.VERSION.SDK_INT > 22) {
            // A result of 0 is PERMISSION_GRANTED. Both read and write must be granted before the
            // download starts.
            if (mContext.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == 0
                    && mContext.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                CommonUtils.downloadFile(mContext, object, flag);
            } else {
                // mContext is cast to Activity here, so this path requires the adapter to be built
                // with an Activity context. The explanatory toast appears only when the rationale
                // flag is set for both permissions.
                if (((Activity) mContext).shouldShowRequestPermissionRationale("android.permission.READ_EXTERNAL_STORAGE")
                        && ((Activity) mContext).shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE")) {
                    CommonUtilUI.showToast(mContext.getResources().getString(R.string.read_permission_download));
                }
                ((Activity) mContext).requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE"}, 4);
            }
        } else {
            CommonUtils.downloadFile(mContext, object, flag);
        }
    }


    /**
     * Fills the profile card. Each section is hidden when its key is missing or empty. Failures in
     * one custom field are caught inside the loop, so the other fields still render.
     */
    private void setTypeProfileDetail(final FeedListAdapter.ViewHolder holder, JSONObject jsonObject, int position) {


        try {
            // phoneNumber and extensionNumber are adapter fields, not locals. They are reassigned
            // only when "contacts" is present, so a profile without contacts keeps the values from
            // the previous bind.
            if (jsonObject.has("contacts")) {
                JSONObject contactsObject = jsonObject.getJSONObject("contacts");
                // A missing key yields null rather than an empty string. The checks below treat
                // both as empty.
                phoneNumber = contactsObject.has("mobile") ? contactsObject.getString("mobile") : null;
                extensionNumber = contactsObject.has("workPhoneExtension") ? contactsObject.getString("workPhoneExtension") : null;
            }

            String seatingLocation = jsonObject.has("seatingLocation") ? jsonObject.getString("seatingLocation") : null;
            if (seatingLocation != null) {
                holder.seatLocationLl.setVisibility(View.VISIBLE);
                holder.userSeatNoTxt.setText(seatingLocation);
            } else {
                holder.seatLocationLl.setVisibility(View.GONE);
            }

            if (!StringUtils.isEmpty(extensionNumber)) {
                holder.extnNoLl.setVisibility(View.VISIBLE);
                holder.userExtnNoTxt.setText(extensionNumber);

            } else holder.extnNoLl.setVisibility(View.GONE);



            if (!StringUtils.isEmpty(phoneNumber)) {
                holder.phoneNumberLl.setVisibility(View.VISIBLE);
                holder.userMobileNoTxt.setText(phoneNumber);
                // The listener reads the phoneNumber field when the view is clicked, not the value
                // captured at bind time.
                holder.userMobileNoTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (phoneNumber != null) {
                            Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                            dialIntent.setData(Uri.parse("tel:" + phoneNumber));
                            mContext.startActivity(dialIntent);
                        } else CommonUtilUI.showToast(mContext.getResources().getString(R.string.mobile_num_error));

                    }
                });
            } else holder.phoneNumberLl.setVisibility(View.GONE);


            if (jsonObject.has("aboutMe") && !StringUtils.isEmpty(jsonObject.getString("aboutMe"))) {
                holder.aboutLl.setVisibility(View.VISIBLE);
                holder.aboutTxt.setText(jsonObject.getString("aboutMe"));
            } else holder.aboutLl.setVisibility(View.GONE);


            if (jsonObject.has("location") && !StringUtils.isEmpty(jsonObject.getString("location"))) {
                holder.locationLl.setVisibility(View.VISIBLE);
                holder.locationTxt.setText(jsonObject.getString("location"));
            } else holder.locationLl.setVisibility(View.GONE);

            if (jsonObject.has("timeZone") && !StringUtils.isEmpty(jsonObject.getString("timeZone"))) {
                holder.timeZoneLl.setVisibility(View.VISIBLE);
                holder.timeZoneTxt.setText(jsonObject.getString("timeZone"));
            } else holder.timeZoneLl.setVisibility(View.GONE);


            if (jsonObject.has("birthDate") && !StringUtils.isEmpty(jsonObject.getString("birthDate"))) {

                holder.dateOfBirthLl.setVisibility(View.VISIBLE);
                holder.dateOfBirthTxt.setText(jsonObject.getString("birthDate"));
            } else holder.dateOfBirthLl.setVisibility(View.GONE);

            // The section is made visible up front. When the array is non-empty, the visibility is
            // decided again from the number of views actually added.
            if (jsonObject.has("customFields")) {
                holder.additionalInfoLl.setVisibility(View.VISIBLE);
                JSONArray customFieldsArray = jsonObject.getJSONArray("customFields");
                if (customFieldsArray.length() > 0) {

                    // Holders are recycled, so views left from a previously bound profile are
                    // cleared before new ones are added.
                    holder.additionalInfoList.removeAllViews();
                    for (int i = 0; i < customFieldsArray.length(); i++) {
                        try {
                            JSONObject fieldObject = customFieldsArray.getJSONObject(i);
                            // getString throws if name, type or value is absent. The inner catch
                            // then skips only that field.
                            String fName = fieldObject.getString("name");
                            String dType = fieldObject.getString("type");
                            String dVal = fieldObject.getString("value");

                            // For select boxes, "value" holds an option id. It is replaced by that
                            // option's name using a case-insensitive match. When no id matches,
                            // the raw value is shown.
                            if (dType.equalsIgnoreCase("SELECTBOX")) {
                                JSONArray optionsArr = fieldObject.optJSONArray("options");
                                if (optionsArr != null) {
                                    for (int j = 0; j < optionsArr.length(); j++) {
                                        JSONObject optionsObj = optionsArr.getJSONObject(j);
                                        String opText = optionsObj.getString("id");
                                        if (dVal.equalsIgnoreCase(opText)) {
                                            dVal = optionsObj.getString("name");
                                            break;
                                        }

                                    }
                                }

                            }

                            // A FILE field with an attachment name gets a file row. Without one it
                            // still shows a "name - " line. Other types are skipped when their
                            // value is empty.
                            if(dType.equalsIgnoreCase("FILE")) {
                                if(fieldObject.has("attachment") && !StringUtils.isEmpty(fieldObject.getJSONObject("attachment").optString("name",""))) {
                                    holder.additionalInfoList.addView(generateFileLayout(fName, fieldObject.getJSONObject("attachment")));
                                } else{
                                    View textView = generateFlexBoxTextView(fName + " - ",holder.additionalInfoList);
                                    holder.additionalInfoList.addView(textView);
                                }
                            }
                            else{
                                if (!StringUtils.isEmpty(dVal)) {
                                    View textView = generateFlexBoxTextView(fName + " - " + dVal,holder.additionalInfoList);
                                    holder.additionalInfoList.addView(textView);
                                }
                            }



                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                    }

                    if (holder.additionalInfoList.getChildCount() > 0) {
                        holder.additionalInfoLl.setVisibility(View.VISIBLE);
                    } else holder.additionalInfoLl.setVisibility(View.GONE);
                }
            } else holder.additionalInfoLl.setVisibility(View.GONE);


            // Icons are appended in a fixed order: twitter, flickr, linkedIn, website, delicious,
            // blog. "website" and "blog" are used as full URLs. The others are handles appended to
            // a base URL.
            if (jsonObject.has("social")) {
                if (jsonObject.getJSONObject("social").length() > 0) {
                    holder.socialMediaList.removeAllViews();
                    JSONObject socialObject = jsonObject.getJSONObject("social");

                    View view;
                    if (socialObject.has("twitter")) {
                        view = generateSocialImage(R.drawable.twitter_ic, "http://twitter.com/" + socialObject.getString("twitter"));
                        holder.socialMediaList.addView(view);

                    }

                    if (socialObject.has("flickr")) {
                        view = generateSocialImage(R.drawable.flickr_ic, "http://flickr.com/photos/" + socialObject.getString("flickr"));
                        holder.socialMediaList.addView(view);
                    }
                    if (socialObject.has("linkedIn")) {
                        view = generateSocialImage(R.drawable.linkedin_ic, "http://in.linkedin.com/in/" + socialObject.getString("linkedIn"));
                        holder.socialMediaList.addView(view);
                    }
                    if (socialObject.has("website")) {
                        view = generateSocialImage(R.drawable.website_icon, socialObject.getString("website"));
                        holder.socialMediaList.addView(view);
                    }

                    if (socialObject.has("delicious")) {

                        view = generateSocialImage(R.drawable.delicious_ic, "http://delicious.com/" + socialObject.getString("delicious"));
                        holder.socialMediaList.addView(view);
                    }

                    if (socialObject.has("blog")) {
                        view = generateSocialImage(R.drawable.blogger_ic, socialObject.getString("blog"));
                        holder.socialMediaList.addView(view);
                    }
                    holder.socialLl.setVisibility(View.VISIBLE);
                } else holder.socialLl.setVisibility(View.GONE);
            } else holder.socialLl.setVisibility(View.GONE);



            // A non-empty array replaces the previous chips. An empty array leaves the section
            // visible and does not clear it.
            if (jsonObject.has("skills")) {
                holder.skillsLl.setVisibility(View.VISIBLE);
                JSONArray skillsArray = jsonObject.getJSONArray("skills");
                if (skillsArray.length() > 0) {

                    holder.skillListFlexBox.removeAllViews();
                    for (int i = 0; i < skillsArray.length(); i++) {
                        View textView = generateFlexBoxTextView(skillsArray.getString(i),holder.skillListFlexBox);
                        holder.skillListFlexBox.addView(textView);
                    }

                }

            } else holder.skillsLl.setVisibility(View.GONE);


            if (jsonObject.has("interests")) {
                holder.interestsLl.setVisibility(View.VISIBLE);
                JSONArray interestsArray = jsonObject.getJSONArray("interests");
                if (interestsArray.length() > 0) {
                    holder.interestListFlexBox.removeAllViews();

                    for (int i = 0; i < interestsArray.length(); i++) {
                        View textView = generateFlexBoxTextView(interestsArray.getString(i),holder.interestListFlexBox);
                        holder.interestListFlexBox.addView(textView);
                    }
                }

            } else holder.interestsLl.setVisibility(View.GONE);


        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }


    public void bindIdeaCategory(final ViewHolder holder, JSONObject itemObj, final int position){
        try {

            // Clearing first keeps categories from a recycled holder from piling up.
            holder.ideaCategories.removeAllViews();
            setCategoriesInFlexBox(itemObj,holder.ideaCategories);
        }  catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }


    /**
     * Binds the footer: likes, mandatory read, private comments, idea state, views, comments,
     * moderation, then footer visibility and the more button.
     */
    public void bindBottomView(final ViewHolder holder, JSONObject itemObj, final int i){


        try {

            setLikeResult(holder, itemObj, i);


            setMandatoryReadView(holder, itemObj);

            setPrivateComment(holder, itemObj, i);

            setIdeaView(holder, itemObj, i);


            // The like button defaults to visible when "canLike" is absent. The footer check below
            // treats a missing "canLike" as false.
            if (itemObj.optBoolean("canLike", true)) {
                holder.likeBtn.setVisibility(View.VISIBLE);
            } else holder.likeBtn.setVisibility(View.GONE);


           setViewCount(holder, itemObj);



            setCommentAction(holder, itemObj, i);


            setModerationView(holder, itemObj, i);



            // For BLOG items that are not NEW_COMMENT profile entries, the footer shows only when
            // there are comment or like counts. Its like/comment action row is always hidden.
            if (itemObj.optBoolean("allowFooter", false) || itemObj.optBoolean("canLike") || itemObj.optBoolean("canComment")) {
                holder.streamBottomView.setVisibility(View.VISIBLE);
            } else if (itemObj.has("type") && itemObj.getString("type").equalsIgnoreCase("BLOG") && (!itemObj.has("PROF_TYPE") || !itemObj.getString("PROF_TYPE").equalsIgnoreCase("NEW_COMMENT"))) {

                if (itemObj.optInt("commenttvNo", 0) == 0 && itemObj.optInt("thumbtvNo", 0) == 0) {
                    holder.streamBottomView.setVisibility(View.GONE);

                } else holder.streamBottomView.setVisibility(View.VISIBLE);

                holder.likeCommentActionLayout.setVisibility(View.GONE);

            } else {
                holder.streamBottomView.setVisibility(View.GONE);

            }


            // Counts the quick actions to decide between a popup with several options and a single
            // direct action.
            List<String> tempList = new ArrayList<>();
            if (itemObj.optBoolean("canShare", false)) {
                tempList.add(mContext.getString(R.string.share_post));
            }

            if (itemObj.optBoolean("canAddTask",false))
                tempList.add(mContext.getString(R.string.add_task));




            // tag3 tells the click listener which action to run: "showpopup", "sharepost" or
            // "addtask".
            if (tempList.size() > 1) {
                holder.moreBtn.setTag(R.id.tag3,"showpopup");
                holder.moreBtn.setVisibility(View.VISIBLE);
                holder.moreBtn.setImageResource(R.drawable.more_ic);
            } else if (tempList.size() == 1) {
                holder.moreBtn.setVisibility(View.VISIBLE);

                // With a single action, add task takes precedence over share.
                if (itemObj.optBoolean("canAddTask",false)){
                    holder.moreBtn.setTag(R.id.tag3,"addtask");
                    holder.moreBtn.setImageResource(R.drawable.ic_add_task);
                    holder.moreBtn.setContentDescription(mContext.getString(R.string.add_task));
                }else if (itemObj.optBoolean("canShare", false)) {
                    holder.moreBtn.setTag(R.id.tag3,"sharepost");
                    holder.moreBtn.setContentDescription(mContext.getString(R.string.share_post));
                    holder.moreBtn.setImageResource(R.drawable.ic_share_new);
                }else{
                    holder.moreBtn.setContentDescription(mContext.getString(R.string.moreoptions));
                    holder.moreBtn.setVisibility(View.GONE);
                }
            } else {
                holder.moreBtn.setVisibility(View.GONE);
            }
            // tag2 carries the popup options and tag1 the adapter position. The listener reads the
            // position from the view, so it acts on the current item after recycling.
            holder.moreBtn.setTag(R.id.tag2, moreBottomOption(itemObj, i));
            holder.moreBtn.setTag(R.id.tag1, i);

            // This check runs last, so the option list alone decides the button's final
            // visibility. The branches above only set its tag, icon and description. An empty list
            // hides the button even when share or add task is allowed.
            if (moreBottomOption(itemObj, i).size() == 0) {
                holder.moreBtn.setVisibility(View.GONE);
            } else holder.moreBtn.setVisibility(View.VISIBLE);


            holder.moreBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // tag1 holds the Integer position. Its string form is parsed back before
                        // indexing pulseJsonArray.
                        int position = Integer.parseInt((v.getTag(R.id.tag1).toString()));
                        if(v.getTag(R.id.tag3).toString().equalsIgnoreCase("showpopup")) {
                            showPopup(v);
                        }else if (v.getTag(R.id.tag3).toString().equalsIgnoreCase("sharepost")){
                            // Shares the item at the stored position in pulseJsonArray, not the
                            // itemObj captured at bind time.
                            callShareFragment(pulseJsonArray.getJSONObject(position));
                        }
                        else if (v.getTag(R.id.tag3).toString().equalsIgnoreCase("addtask")){
                            startAddTaskIntent(position);
                        }
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                }
            });

        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }

    }
}
