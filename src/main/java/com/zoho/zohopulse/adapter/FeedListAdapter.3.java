package com.zoho.zohopulse.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.toyota.mithra.R;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.Utils;
import com.zoho.zohopulse.viewutils.CustomTextView;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedListAdapter extends RecyclerView.Adapter<FeedListAdapter.ViewHolder> {
    private Context mContext;
    /**
     * While above zero, every row is a placeholder of type 3 and pulseJsonArray is ignored, both
     * for the count and for the types.
     */
    private int dummyDrawableCount = 0;
    public JSONArray pulseJsonArray;
    public boolean isFooterEnabled;
    /**
     * Holds whichever item getItemViewType looked at last, so it is overwritten on every call and
     * does not track the row being bound.
     */
    private JSONObject feedJsonObj;

    @Override
    public int getItemCount() {
        try {
            // Placeholders take precedence over the footer. With the footer on, a null array still
            // gives 0 rows, not a lone footer.
            if (dummyDrawableCount > 0)
                return dummyDrawableCount;
            else if (isFooterEnabled)
                return pulseJsonArray != null ? (pulseJsonArray.length() + 1) : 0;
            else if (pulseJsonArray != null && pulseJsonArray.length() > 0)
                return pulseJsonArray.length();
            else
                return 0;
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
            return 0;
        }
    }
    private int currentViewType;
    @Override
    public int getItemViewType(int position) {
        try {
            if (dummyDrawableCount > 0)
                return 3;
            else if (isFooterEnabled && (position >= pulseJsonArray.length())) {
                return 2;
            } else {
                // For a shared post the nested "sharedStream" object decides the row type, not the
                // outer item, and it stays in feedJsonObj for the checks below.
                if(pulseJsonArray.getJSONObject(position)!=null  && pulseJsonArray.getJSONObject(position).has("getSharedStream") && pulseJsonArray.getJSONObject(position).getBoolean("getSharedStream")){
                    feedJsonObj = pulseJsonArray.getJSONObject(position).getJSONObject("sharedStream");
                }else {
                     feedJsonObj = (JSONObject) pulseJsonArray.get(position);
                }

                if (feedJsonObj != null) {
                    String streamType="";
                    if (feedJsonObj.has("type"))
                        streamType = feedJsonObj.getString("type");
                    // Mention types 2 and 3 and "NEW_COMMENT" profile entries win over both
                    // viewType and type; a non-numeric mentionedType throws and the row gets type
                    // 0.
                    if ((feedJsonObj.has("mentionedType") && (feedJsonObj.getInt("mentionedType") == 2 || feedJsonObj.getInt("mentionedType") == 3)) || (feedJsonObj.has("PROF_TYPE") && feedJsonObj.getString("PROF_TYPE").equalsIgnoreCase("NEW_COMMENT"))) {
                        currentViewType = 23;
                        return 23;
                    } else if(feedJsonObj.has("viewType")){
                        if(feedJsonObj.getString("viewType").equalsIgnoreCase("undoView")){
                            currentViewType = 1;
                            return 1;
                        } else if(feedJsonObj.has("following")){
                            currentViewType = 12;
                            return 12;
                        } else if(feedJsonObj.getString("viewType").equalsIgnoreCase("userProfile")) {
                            currentViewType = 13;
                            return 13;
                        } else if(feedJsonObj.getString("viewType").equalsIgnoreCase("16")) {
                            currentViewType = 16;
                            return 16;
                        } else if(feedJsonObj.getString("viewType").equalsIgnoreCase("17")) {
                            currentViewType = 17;
                            return 17;
                        } else if(feedJsonObj.getString("viewType").equalsIgnoreCase("group")) {
                            currentViewType = 24;
                            return 24;
                        }
                    }

                    // A viewType that matched none of the above falls through to this switch; a
                    // missing "type" leaves streamType empty and hits the default, type 10.
                    switch (streamType) {
                        case "STATUS":
                            currentViewType = 10;
                            break;
                        case "CAMPAIGN":
                            currentViewType = 31;
                            break;
                        case "CUSTOM_APP_PUBLISH":
                        case "LINK":
                            currentViewType = 4;
                            break;
                        case "UNDO":
                            currentViewType = 1;
                            break;
                        case "BLOG":
                            currentViewType = 5;
                            break;
                        case "ZOHOSURVEY":
                            currentViewType = 30;
                            break;
                        case "WIKI":
                            currentViewType = 6;
                            break;
                        case "FORUM":
                            currentViewType = 8;
                            break;
                        case "PAGE":
                            currentViewType = 21;
                            break;
                        case "MANUAL":
                            currentViewType = 22;
                            break;
                        case "fromSearchManual":
                            currentViewType = 25;
                            break;
                        case "SHARED":
                            currentViewType = 18;
                            break;
                        case "GROUP_DETAIL":
                            currentViewType = 24;
                            break;
                        case "TASK":
                            currentViewType = 7;
                            break;
                        case "EVENT":
                            currentViewType = 9;
                            break;
                        case "SHOWTIME_EVENT":
                            currentViewType = 26;
                            break;
                        case "MEETING_EVENT":
                            currentViewType = 29;
                            break;
                        case "POLL":
                            currentViewType = 11;
                            break;
                        case "ANNOUNCEMENT":
                            currentViewType = 14;
                            break;
                        case "QUESTION":
                            currentViewType = 15;
                            break;
                        case "BULKFILE_FEED":
                            currentViewType = 27;
                            break;
                        case "BADGE_REWARD":
                            currentViewType = 33;
                            break;
                        case "BROADCAST":
                            currentViewType = 34;
                            break;
                        case "MSMEETING":
                            currentViewType = 35;
                            break;
                        case "ZOOM_MEETING":
                            currentViewType = 36;
                            break;
                        // File feeds share the bulk-file layout, type 27.
                        case "FILE_FEED":
                            currentViewType = 27;
                            break;
                        case "IDEA":
                            currentViewType = 32;
                            break;
                        case "STATUS_FOR_NEW_GROUP":
                        case "STATUS_FOR_ADDED_MEMBER":
                        case "STATUS_FOR_JOINED_MEMBER":
                        case "STATUS_FOR_MEMBER_LEFT":
                        case "STATUS_FOR_MEMBER_REMOVED":
                        case "STATUS_FOR_TP_CONFIGURATION_ADDED":
                        case "STATUS_FOR_TP_CONFIGURATION_REMOVED":
                        case "STATUS_FOR_TP_CONFIGURATION_ENABLED":
                        case "STATUS_FOR_TP_CONFIGURATION_DISABLED":
                            currentViewType = 20;
                            break;
                        default:
                            currentViewType = 10;
                            break;
                    }
                    return currentViewType;
                }
            }
            // Also reached when the item cannot be read as a JSONObject, because the cast or
            // getJSONObject throws and the catch returns 0 too.
            return 0;
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
            return 0;

        }
    }
    /**
     * Failures here are caught without logging, which can leave the card partly bound.
     */
    private void bindSurveyView(ViewHolder holder, JSONObject obj) {
        try {
            holder.blogCardView.setVisibility(View.VISIBLE);
            String title = obj.has("title") ? obj.getString("title") : "";
            holder.titleText.setText(title);
            // The survey's cut-off date is shown in the description slot and hidden when absent or
            // empty.
            if (obj.has("cutOffDate") && !com.zoho.zohopulse.commonUtils.StringUtils.isEmpty(obj.getString("cutOffDate"))) {
                holder.shortDescText.setText(obj.getString("cutOffDate"));
                holder.shortDescText.setVisibility(View.VISIBLE);
            } else {
                holder.shortDescText.setVisibility(View.GONE);
            }
            holder.streamTypeImg.setImageResource(R.drawable.ic_ques_survey);
        } catch (Exception exp) {
        }
    }
    private void bindBlogOrForumOrWikiView(ViewHolder holder, JSONObject feedJsonObj) {
        try {
            holder.blogCardView.setVisibility(View.VISIBLE);
            String blogTitle = feedJsonObj.has("link_title") ? feedJsonObj.getString("link_title") : "";

            holder.titleText.setText( blogTitle);
            // Hidden by default; only the BLOG branch below can make it visible again through its
            // categories.
            holder.blogCategories.setVisibility(View.GONE);
            if (feedJsonObj.has("desc") && !com.zoho.zohopulse.commonUtils.StringUtils.isEmpty(feedJsonObj.getString("desc"))) {
                holder.shortDescText.setText(feedJsonObj.getString("desc"));
                holder.shortDescText.setVisibility(View.VISIBLE);
            } else {
                holder.shortDescText.setVisibility(View.GONE);
            }
            // Centre the content vertically only when it is a single-line title without description
            holder.titleText.post(new Runnable() {
                @Override
                public void run() {
                    // getLineCount() is only meaningful after the title has been laid out, which
                    // is why this runs in a posted Runnable rather than inline.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.contentLayout.getLayoutParams();

                    if (holder.titleText.getLineCount() == 1 && holder.shortDescText.getVisibility() == View.GONE) {
                        params.gravity = Gravity.CENTER_VERTICAL;
                    } else {
                        params.gravity = Gravity.TOP;
                    }
                    holder.contentLayout.setLayoutParams(params);
                }
            });

            if (feedJsonObj.has("type")) {

                if (feedJsonObj.getString("type").equalsIgnoreCase("BLOG")) {
                    holder.streamTypeImg.setImageResource(R.drawable.blog_icon);
                    // Recycled holders still carry the previous item's chips, and
                    // setCategoriesInFlexBox only appends, so the old ones are cleared first.
                    holder.blogCategories.removeAllViews();
                    if (feedJsonObj.has("categories"))
                        setCategoriesInFlexBox(feedJsonObj, holder.blogCategories);
                    else
                        holder.blogCategories.setVisibility(View.GONE);

                } else if (feedJsonObj.getString("type").equalsIgnoreCase("PAGE")) {
                    holder.blogCategories.setVisibility(View.GONE);
                    holder.streamTypeImg.setImageResource(R.drawable.page_icon);
                } else if (feedJsonObj.getString("type").equalsIgnoreCase("MANUAL")) {
                    holder.blogCategories.setVisibility(View.GONE);
                    holder.streamTypeImg.setImageResource(R.drawable.manual_icon);
                }
            }

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }
    public void setCategoriesInFlexBox(JSONObject jsonObject, FlexboxLayout blogCategories) {
        try {
            // An empty array hides the box. Callers must clear old chips beforehand, since chips
            // are only added here.
            if(jsonObject.getJSONArray("categories").length()>0) {
                for (int i = 0; i < jsonObject.getJSONArray("categories").length(); i++) {
                    blogCategories.setVisibility(View.VISIBLE);
                    CustomTextView catText = new CustomTextView(mContext);
                    // FROM_HTML_MODE_COMPACT exists only from API 24; older devices use the
                    // one-argument form. Entities are decoded before upper-casing.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                        catText.setText(Html.fromHtml(jsonObject.getJSONArray("categories").getJSONObject(i).getString("name"), Html.FROM_HTML_MODE_COMPACT).toString().toUpperCase());
                    } else {
                        catText.setText(Html.fromHtml(jsonObject.getJSONArray("categories").getJSONObject(i).getString("name")).toString().toUpperCase());
                    }
                    FlexboxLayout.LayoutParams flexboxLayoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    flexboxLayoutParams.setMargins(0, Utils.int2dp(mContext, 8), Utils.int2dp(mContext, 8), 0);

                    // Relative margins replace the left and right values above, so the 8dp gap
                    // follows the text direction in right-to-left layouts.
                    flexboxLayoutParams.setMarginStart(0);
                    flexboxLayoutParams.setMarginEnd(Utils.int2dp(mContext, 8));
                    catText.setLayoutParams(flexboxLayoutParams);
                    catText.setPaddingRelative(Utils.int2dp(mContext, 5), Utils.int2dp(mContext, 3), Utils.int2dp(mContext, 5), Utils.int2dp(mContext, 3));

                    // bgColor is hex without '#'. It colours both the text and the border; an
                    // unparsable value throws, which stops the remaining chips from being added.
                    if (jsonObject.getJSONArray("categories").getJSONObject(i).has("bgColor")) {
                        catText.setTextColor(Color.parseColor("#" + jsonObject.getJSONArray("categories").getJSONObject(i).getString("bgColor")));
                        catText.setBackground(CommonUtils.customBackgroundDrawable("rectangle", 4, CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.flex_bg), "#"+jsonObject.getJSONArray("categories").getJSONObject(i).getString("bgColor"), 1));
                    } else {
                        catText.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                        catText.setBackground(CommonUtils.customBackgroundDrawable("rectangle", 4, CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.flex_bg), CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.colorAccent), 1));
                    }

                    // The dimension is already in pixels, so the size is set as PX to avoid
                    // scaling it a second time.
                    catText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.flex_categories_size));

                    blogCategories.addView(catText);
                }
            }else {
                blogCategories.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }
    /**
     * No change notification is sent here either; getItemCount reflects the flag only after the
     * list is refreshed.
     */
    public void setFooterEnabled(boolean isFooterEnabled) {
        this.isFooterEnabled = isFooterEnabled;
    }
    public void updateData(JSONArray pulseJsonArray) {
        try {
            this.pulseJsonArray = pulseJsonArray;
            // Clearing the placeholder count lets the new array take effect. No change
            // notification is sent here, so the caller must refresh the list.
            dummyDrawableCount = 0;
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }
    /**
     * Keeps the part before the first comma, "A B, C" giving "A B", or else the first two
     * space-separated words, "A B C" giving "A B".
     */
    public String splitDateFormat(String date) {
        try {
            if (date.contains(",")) {
                String[] dateArr = date.split(",");
                date = dateArr[0];
            } else if (date.contains(" ")) {
                // A string with a space but only one word, such as "A ", throws here and is
                // returned unchanged, as is null.
                String[] dateArr = date.split(" ");
                date = dateArr[0] + " " + dateArr[1];
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        return date;
    }
}
