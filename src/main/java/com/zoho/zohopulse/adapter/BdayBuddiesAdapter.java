/*
 * RecyclerView adapter that shows up to three cards from a JSONArray: either birthday cards or
 * announcement cards, with one adapter-wide flag choosing the kind for every item. The constructor
 * stores the activity, flag and array, then loads two colour palettes. onCreateViewHolder inflates
 * one shared layout, stretches it when there is a single card and wraps it in the holder for the
 * current kind. onBindViewHolder fills the holder and tags its clickable views with the position
 * and JSON object. The click listeners read those tags back to open the announcement conversation
 * or the host's birthday wish pop-up, and every step catches and prints its own exceptions.
 */
package com.zoho.zohopulse.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.toyota.mithra.R;
import com.zoho.zohopulse.apiUtils.ApiUtils;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.NetworkUtil;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.commonUtils.TypeFaceUtil;
import com.zoho.zohopulse.commonUtils.Utils;
import com.zoho.zohopulse.main.WidgetsActivity;
import com.zoho.zohopulse.main.feedconversation.ConversationActivity;
import com.zoho.zohopulse.viewutils.CircularImageView;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.volley.AppController;

import org.json.JSONArray;
import org.json.JSONObject;

public class BdayBuddiesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes; getItemViewType returns the same one for every position because the choice
     * comes only from isAnnouncement.
     */
    final int m_BDAY_ITEM = 0;
    final int m_ANN_ITEM = 1;
    Activity context;
    JSONArray userArray = new JSONArray();
    boolean isAnnouncement;
    /**
     * Palettes filled by setCardColors; both are indexed by position modulo the card palette's
     * length, and a null palette makes the index lookups fall back to a default colour.
     */
    int [] annBorderColors, cardColors;

    /**
     * The context must be an Activity because announcement clicks call startActivityForResult on
     * it. Birthday clicks reach the pop-up only when it is a WidgetsActivity; with any other
     * activity the cast throws and is printed.
     */
    public BdayBuddiesAdapter(Activity context, boolean isAnnouncement, JSONArray arrayList) {
        try {
            this.context = context;
            setAnnouncement(isAnnouncement);
            setUserArray(arrayList);
            setCardColors();
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Reads both arrays through the application-wide AppController resources, not the passed
     * activity; if this fails, the fields stay null.
     */
    public void setCardColors() {
        try {
            cardColors = AppController.getInstance().getResources().getIntArray(R.array.article_icon_colors);
            annBorderColors = AppController.getInstance().getResources().getIntArray(R.array.article_icon_border_colors);
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Only swaps the reference and sends no change notification, so visible cards refresh only
     * when the adapter is notified elsewhere.
     */
    public void setUserArray(JSONArray userArray){
        this.userArray = userArray;
    }
    public JSONArray getUserArray(){
        return userArray;
    }

    public void setAnnouncement(boolean isAnnouncement){
        this.isAnnouncement = isAnnouncement;
    }

    @Override
    public int getItemViewType(int position) {
       // The position is ignored, so a list never mixes birthday and announcement cards.
       return isAnnouncement ? m_ANN_ITEM : m_BDAY_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            // Inflated with attachToRoot false so the RecyclerView itself attaches the view.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.bday_item_layout, parent, false);
            // Must run before the holder is built so the holder wraps the view whose layout params
            // were already adjusted.
            view = checkAndSetSingleCardView(view);
            return (viewType == m_BDAY_ITEM) ? new BdayItemHolder(view) : new AnnItemHolder(view);
        }catch (Exception e){PrintStackTrack.printStackTrack(e);}
        return null;
    }

    View checkAndSetSingleCardView(View view) {
        try {
            // Uses the item count at creation time, so views created while only one item existed
            // keep the full-size params if more items arrive. Example: a one-element array gives a
            // card that fills its parent, with a 16dp gap at the end.
            if (this.getItemCount() == 1) {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                int margin16dp = Utils.dp2px(context.getResources(), 16.0f);
                layoutParams.setMarginEnd(margin16dp);
                layoutParams.setMarginStart(0);
                // Sets both the relative end margin and the absolute right margin to 16dp, and
                // start, left, top and bottom to zero, so the gap appears whichever kind of margin
                // the layout resolves.
                layoutParams.setMargins(0, 0, margin16dp, 0);
                view.setLayoutParams(layoutParams);
            }
        }catch (Exception e){PrintStackTrack.printStackTrack(e);}
        return view;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        try {
            // Dispatches on the holder's class rather than the view type, so each holder is bound
            // only by the method written for it.
            if (viewHolder instanceof BdayItemHolder) {
                BdayItemHolder holder = (BdayItemHolder) viewHolder;
                setBdayUserDetails(position, holder);
            }else if (viewHolder instanceof AnnItemHolder){
                AnnItemHolder holder = (AnnItemHolder) viewHolder;
                setAnnouncementDetails(position, holder);
            }
        }catch (Exception e){PrintStackTrack.printStackTrack(e);}
    }

    @Override
    public int getItemCount() {
        // A null array gives no cards, and longer arrays are capped at three; example: five users
        // show positions 0 to 2. Every bound position is therefore a valid array index.
        return getUserArray() == null ? 0 :  Math.min(getUserArray().length(), 3);
    }

    /**
     * Birthday holder over the shared layout: it shows the wish button, hides the announcement
     * icon and group name, and fixes sizes and fonts once, since binding changes only content and
     * colours.
     */
    public class BdayItemHolder extends RecyclerView.ViewHolder {
        CircularImageView memberBorder, memberImage;
        CustomTextView userName, title, groupNameAnn, sendYourWish;
        RelativeLayout bdayItemLayout;
        ImageView annIcon;

        public BdayItemHolder(View view) {
            super(view);
            try {
                bdayItemLayout = (RelativeLayout) view.findViewById(R.id.bday_card);
                memberImage = view.findViewById(R.id.member_image);
                annIcon = view.findViewById(R.id.ann_icon);
                memberBorder = view.findViewById(R.id.member_border);
                userName = view.findViewById(R.id.bday_user_name);
                title = view.findViewById(R.id.bday_title);
                groupNameAnn = view.findViewById(R.id.group_name_announcement);
                sendYourWish = view.findViewById(R.id.send_your_wish);
                sendYourWish.setVisibility(View.VISIBLE);
                annIcon.setVisibility(View.GONE);
                groupNameAnn.setVisibility(View.GONE);
                // getDimensionPixelSize already returns pixels, so the size is applied as
                // COMPLEX_UNIT_PX to avoid scaling it a second time.
                userName.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.w_bday_user));
                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.w_bday_msg));
                userName.setTypeface(TypeFaceUtil.getFontFromAssets(context, context.getResources().getString(R.string.bold_font)));
                title.setTypeface(TypeFaceUtil.getFontFromAssets(context, context.getResources().getString(R.string.regular_font)));
            }catch (Exception e){PrintStackTrack.printStackTrack(e);}
        }
    }

    /**
     * Fills one birthday card: palette colour, avatar, name, wish button colour, then tags and
     * listeners on both the card and the button.
     */
    void setBdayUserDetails(int pos, BdayItemHolder holder){
        try {
            JSONObject jsonObject = getUserArray().getJSONObject(pos);
            holder.bdayItemLayout.setBackgroundColor(getCardColorAtIndex(context, pos));
            // hasCustomImg picks which image URL builder receives the zuid; a missing zuid is
            // passed as an empty string and no_img is used as the placeholder and error image.
            if (jsonObject.optBoolean("hasCustomImg",false))
                ApiUtils.setBitmapImage(CommonUtils.getCustomUserImage(jsonObject.optString("zuid","")), holder.memberImage,
                        R.drawable.no_img, R.drawable.no_img, false, null);
            else
                ApiUtils.setBitmapImage(CommonUtils.getZohoUserImage(jsonObject.optString("zuid","")), holder.memberImage,
                        R.drawable.no_img, R.drawable.no_img, false, null);
            holder.userName.setText(jsonObject.optString("name", ""));
            // The cast requires the button background to be a GradientDrawable; if it is not, the
            // exception skips the tags and listeners below, leaving that card not clickable.
            GradientDrawable drawable = (GradientDrawable) holder.sendYourWish.getBackground();
            drawable.setColor(context.getResources().getColor(R.color.white));
            // tag1 carries the position and tag2 the JSON object, and the shared listeners read
            // both back on click.
            holder.bdayItemLayout.setTag(R.id.tag1, pos);
            holder.bdayItemLayout.setTag(R.id.tag2, jsonObject);
            holder.bdayItemLayout.setOnClickListener(viewBDayLis);
            holder.sendYourWish.setTag(R.id.tag1, pos);
            holder.sendYourWish.setTag(R.id.tag2, jsonObject);
            holder.sendYourWish.setOnClickListener(viewBDayLis);
        }catch (Exception e){PrintStackTrack.printStackTrack(e);}
    }

    /**
     * Announcement holder over the same layout: it hides the wish button, shows the announcement
     * icon and group name, and applies announcement sizes and fonts once.
     */
    public class AnnItemHolder extends RecyclerView.ViewHolder {
        CircularImageView memberBorder, memberImage;
        CustomTextView userName, annTitle, groupNameAnn, sendYourWish;
        RelativeLayout cardItemLayout;
        ImageView annIcon;

        public AnnItemHolder(View view) {
            super(view);
            try {
                cardItemLayout = view.findViewById(R.id.bday_card);
                memberImage = view.findViewById(R.id.member_image);
                annIcon = view.findViewById(R.id.ann_icon);
                memberBorder = view.findViewById(R.id.member_border);
                userName = view.findViewById(R.id.bday_user_name);
                annTitle = view.findViewById(R.id.bday_title);
                groupNameAnn = view.findViewById(R.id.group_name_announcement);
                sendYourWish = view.findViewById(R.id.send_your_wish);
                sendYourWish.setVisibility(View.GONE);
                annIcon.setVisibility(View.VISIBLE);
                groupNameAnn.setVisibility(View.VISIBLE);
                userName.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.w_ann_author));
                annTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.w_ann_title));
                groupNameAnn.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.w_ann_group));
                userName.setTypeface(TypeFaceUtil.getFontFromAssets(context, context.getResources().getString(R.string.semibold_font)));
                annTitle.setTypeface(TypeFaceUtil.getFontFromAssets(context, context.getResources().getString(R.string.bold_font)));
                groupNameAnn.setTypeface(TypeFaceUtil.getFontFromAssets(context, context.getResources().getString(R.string.regular_font)));
            }catch (Exception e){PrintStackTrack.printStackTrack(e);}
        }
    }

    /**
     * Fills one announcement card. The card colour and the matching border colour come from the
     * same position, so the ring, background and group text stay in one colour family.
     */
    void setAnnouncementDetails(int pos, AnnItemHolder holder){
        try {
            JSONObject jsonObject = getUserArray().getJSONObject(pos);
            int color = getCardColorAtIndex(context, pos);
            int borderColor = getAnnBorderColorAtIndex(context, pos);
            holder.cardItemLayout.setBackgroundColor(color);
            // The border ring is a GradientDrawable whose fill is set to the palette's border
            // colour.
            GradientDrawable drawable = (GradientDrawable) holder.memberBorder.getBackground();
            drawable.setColor(borderColor);

            GradientDrawable drawable1 = (GradientDrawable) holder.memberImage.getBackground();
            drawable1.setColor(context.getResources().getColor(android.R.color.white));
            // Clears any image left in the view so only the white circular fill shows behind the
            // announcement icon.
            holder.memberImage.setImageResource(android.R.color.transparent);
            setAnnGroupColor(holder.groupNameAnn, color);
            // Reads the author, partition and title keys, each defaulting to empty text.
            holder.userName.setText(jsonObject.optString("author", ""));
            holder.groupNameAnn.setText(jsonObject.optString("partition", ""));
            holder.annTitle.setText(jsonObject.optString("title", ""));

            holder.cardItemLayout.setTag(R.id.tag1, pos);
            holder.cardItemLayout.setTag(R.id.tag2, jsonObject);
            // Only the card is clickable here because the wish button is hidden for announcements.
            holder.cardItemLayout.setOnClickListener(viewAnnLis);
        }catch (Exception e){PrintStackTrack.printStackTrack(e);}
    }

    void setAnnGroupColor(CustomTextView groupNameAnn, int color){
        try {
            // On Android O and later the group text takes the card colour at reduced opacity;
            // older versions use the fixed widget_ann_group colour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // card color at 72% opacity for the group name text
                int alpha = (int) (255 * 0.72f + 0.5f);
                groupNameAnn.setTextColor(Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)));
            } else {
                groupNameAnn.setTextColor(context.getResources().getColor(R.color.widget_ann_group));
            }
        }catch (Exception e){PrintStackTrack.printStackTrack(e);}
    }

    /**
     * Cycles through the card palette. Example: with six colours, position 7 gives index 7 % 6 =
     * 1. A negative position, a null palette or an empty palette (modulo by zero) falls back to
     * article_1.
     */
    public int getCardColorAtIndex(Context context, int position) {
        try {
            if (position > -1)
                return getCardColors()[position % getCardColors().length];
        }catch (Exception e){PrintStackTrack.printStackTrack(e);}
        return context.getResources().getColor(R.color.article_1);
    }

    /**
     * The index is the position modulo the card palette's length, applied to the border palette. A
     * null array or an index past the border palette's end throws, and the catch falls back to
     * article_border_1.
     */
    public int getAnnBorderColorAtIndex(Context context, int position) {
        try {
            if (position > -1)
                return getAnnBorderColors()[position % getCardColors().length];
        }catch (Exception e){PrintStackTrack.printStackTrack(e);}
        return context.getResources().getColor(R.color.article_border_1);
    }

    public int [] getCardColors() {
        return cardColors;
    }
    public int [] getAnnBorderColors() {
        return annBorderColors;
    }

    /**
     * Opens the announcement only when a network is available. It passes the url when one is
     * present and otherwise the stream id, and starts the activity with request code 1, so the
     * result returns to the hosting activity.
     */
    public void viewAnnouncementDetail(JSONObject jsonObject, int pos) {
        try {
            if(NetworkUtil.isInternetavailable(context)){
                Intent detailPage = new Intent(context.getApplicationContext(), ConversationActivity.class);
                detailPage.putExtra("singleStreamType", "ANNOUNCEMENT");
                if (!StringUtils.isEmpty(jsonObject.optString("url", "")))
                    detailPage.putExtra("url", jsonObject.optString("url", ""));
                else
                    detailPage.putExtra("streamId", jsonObject.optString("id", ""));
                context.startActivityForResult(detailPage, 1);
                context.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_in);
            } else {
                // Offline, a toast is shown and nothing is opened.
                CommonUtilUI.showToast(context.getResources().getString(R.string.network_not_available));
            }
        }catch (Exception e){PrintStackTrack.printStackTrack(e);}
    }

    View.OnClickListener viewAnnLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Reads the position set during binding; a view without tags throws a
                // NullPointerException here, which is caught, and nothing opens.
                int pos = Integer.parseInt(v.getTag(R.id.tag1).toString());
                // Rebuilds the object from its string form, so the detail screen receives a
                // separate copy of the bound JSON.
                JSONObject jsonObject = new JSONObject(v.getTag(R.id.tag2).toString());
                viewAnnouncementDetail(jsonObject, pos);
            }catch (Exception e){PrintStackTrack.printStackTrack(e);}
        }
    };

    View.OnClickListener viewBDayLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                int pos = Integer.parseInt(v.getTag(R.id.tag1).toString());
                // Same tag decoding as the announcement listener, shared by the birthday card and
                // its wish button before handing off to the host's pop-up.
                JSONObject jsonObject = new JSONObject(v.getTag(R.id.tag2).toString());
                ((WidgetsActivity)context).showBdayWishPopUp(jsonObject, pos);
            }catch (Exception e){PrintStackTrack.printStackTrack(e);}
        }
    };

}
