package com.zoho.zohopulse.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.toyota.mithra.R;
import com.zoho.zohopulse.ParentActivity;
import com.zoho.zohopulse.apiUtils.AttachmentUtils;
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.callback.RestRequestCallback;
import com.zoho.zohopulse.callback.SectionSelectCallBack;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.CustomMessageBuilder;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.Utils;
import com.zoho.zohopulse.gamification.BindingUtilsKt;
import com.zoho.zohopulse.gamification.badgefeedlist.BadgeMoreUserFeedViewBinding;
import com.zoho.zohopulse.main.comment.ArticlesCommentListActivity;
import com.zoho.zohopulse.main.feedconversation.ConversationActivity;
import com.zoho.zohopulse.main.model.tasks.CommonBoardSectionFragment;
import com.zoho.zohopulse.main.translate.TranslateContent;
import com.zoho.zohopulse.main.translate.TranslateContentCallBack;
import com.zoho.zohopulse.viewutils.ConnectContentBuilder;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.volley.AppController;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * RecyclerView adapter over pulseJsonArray. Every click handler and callback writes its state back
 * into the items of that array.
 */
public class FeedListAdapter extends RecyclerView.Adapter<FeedListAdapter.ViewHolder> {

        public boolean canClick = true;
        CustomMessageBuilder customMessageBuilder;

        private Context mContext;

        private JSONObject feedJsonObj;

        public boolean isTranslateLoadedForInitialTime = false;

        public JSONArray pulseJsonArray;


    /**
     * Opens the item at the tagged position, unless canClick is false.
     */
    private View.OnClickListener conversationListener = view -> {
        try {
            if (canClick) {

                // The tag must be the Integer position set on feedsText during binding.
                int position = (Integer) view.getTag();

                feedItemClickAction(position);
            } else {
                // A false flag swallows exactly one click and re-arms itself, so the next tap on
                // the text goes through to feedItemClickAction.
                canClick = true;
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    };
    ConnectContentBuilder connectContentBuilder;



    /**
     * Shows the item body in one of three forms: htmlContent as styled text, customMessageContent
     * as a built layout, or neither with all of them hidden. It then binds translation and idea
     * categories.
     */
    public void bindContentView(ViewHolder holder, JSONObject jsonObject, int position) {
        try {
            // htmlContent is held as a string and parsed as a JSON array here. If it doesn't
            // parse, the outer catch takes over and the translate and idea category binding are
            // skipped as well.
            if (jsonObject.has("htmlContent") && new JSONArray(jsonObject.getString("htmlContent").trim()).length() > 0) {

                holder.feedsText.setVisibility(View.VISIBLE);
                if (holder.customMessageLay != null) {
                    holder.customMessageLay.setVisibility(View.GONE);
                }

                // Conversation and article comment screens always show the full text with no "see
                // more".
                if (mContext instanceof ConversationActivity || mContext instanceof ArticlesCommentListActivity) {
                    holder.seeMoreText.setVisibility(View.GONE);
                    holder.feedsText.setMaxLines(Integer.MAX_VALUE);
                }

                holder.feedsText.setVisibility(View.VISIBLE);


                if (connectContentBuilder == null) {
                    connectContentBuilder = new ConnectContentBuilder();
                }

                boolean isFromComment = false;
                try {
                    // Reads the row through holder.getAdapterPosition() rather than the bound
                    // position. If that position is invalid, getJSONObject throws, the catch logs
                    // it and isFromComment stays false. Comment rows are viewType 16 or 17,
                    // PROF_TYPE "NEW_COMMENT", or any item with a commentId.
                    isFromComment = (pulseJsonArray.getJSONObject(holder.getAdapterPosition()).optInt("viewType", -1) == 16
                            || pulseJsonArray.getJSONObject(holder.getAdapterPosition()).optInt("viewType", -1) == 17
                            || (pulseJsonArray.getJSONObject(holder.getAdapterPosition()).has("PROF_TYPE")
                            && pulseJsonArray.getJSONObject(holder.getAdapterPosition()).getString("PROF_TYPE").equalsIgnoreCase("NEW_COMMENT"))
                            || pulseJsonArray.getJSONObject(holder.getAdapterPosition()).has("commentId"));
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
                holder.feedsText.setText(connectContentBuilder.updateContent(jsonObject.getJSONArray("htmlContent"), holder.feedsText, getViewTypeDimen(holder.getAdapterPosition()), isFromComment, mContext, this,jsonObject.optString("id"),jsonObject.optJSONObject("userDetails")), TextView.BufferType.SPANNABLE);
                holder.feedsText.invalidate();
                try {
                    if (mContext instanceof ConversationActivity || isComment(jsonObject)) {
                        holder.seeMoreText.setVisibility(View.GONE);
                        holder.feedsText.setMaxLines(Integer.MAX_VALUE);
                    } else {
                        // Before the first layout getLineCount() is 0. measure(0, 0) passes
                        // UNSPECIFIED specs so a text layout exists and the count can be read.
                        if (holder.feedsText.getLineCount() == 0) //For the first time its always '0' so measure it again.
                        {
                            holder.feedsText.measure(0, 0);
                        }
                        // More than 5 lines collapses the text behind "see more", unless the item
                        // was already expanded. IDEA posts collapse to 3 lines, everything else to
                        // 5.
                        if (holder.feedsText.getLineCount() > 5 && !(jsonObject.has("seemorehide") && jsonObject.getBoolean("seemorehide"))) {
                            holder.seeMoreText.setVisibility(View.VISIBLE);
                            if (jsonObject.has("type")) {
                                if (jsonObject.optString("type", " ").equalsIgnoreCase("IDEA")) {
                                    holder.feedsText.setMaxLines(3);
                                } else {
                                    holder.feedsText.setMaxLines(5);
                                }
                            } else
                                holder.feedsText.setMaxLines(5);

                        } else {
                            holder.seeMoreText.setVisibility(View.GONE);
                            holder.feedsText.setMaxLines(Integer.MAX_VALUE);
                        }
                    }
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }

                // Text that is blank after trimming hides the views and returns early, so the
                // translate and idea category binding below never runs for that row.
                if (holder.feedsText.getText().toString().trim().length() == 0) {
                    holder.feedsText.setVisibility(View.GONE);
                    holder.seeMoreText.setVisibility(View.GONE);
                    return;
                } else {

                    holder.feedsText.setTextIsSelectable(AppController.enableCopy);
                    holder.feedsText.setTag(position);
                    holder.feedsText.setOnClickListener(conversationListener);
                    holder.feedsText.setMovementMethod(LinkMovementMethod.getInstance());

                    // The position and the text view are stored as tags on seeMoreText, and the
                    // click handler reads them back from there.
                    holder.seeMoreText.setTag(R.id.tag1, position);
                    holder.seeMoreText.setTag(R.id.tag2, holder.feedsText);
                    holder.seeMoreText.setOnClickListener(view -> {
                        try {
                            int adapterPosition = Integer.parseInt(view.getTag(R.id.tag1).toString());
                            CustomTextView feedsText1 = (CustomTextView) view.getTag(R.id.tag2);
                            feedsText1.setMaxLines(Integer.MAX_VALUE);

                            JSONObject itemJsonObj = pulseJsonArray.getJSONObject(adapterPosition);
                            // Stored as the string "true"; JSONObject.getBoolean accepts that
                            // string, so the check at bind time treats the item as expanded and
                            // keeps it that way when the row is rebound.
                            itemJsonObj.put("seemorehide", "true");
                            // Writes the modified object back at the same index.
                            pulseJsonArray.put(adapterPosition, itemJsonObj);
                            view.setVisibility(View.GONE);


                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }

                    });

                    // viewType 16 and 17 rows use the comment text size and spacing. All other
                    // rows use the feed values.
                    if (jsonObject.has("viewType") && (jsonObject.getInt("viewType") == 16 || jsonObject.getInt("viewType") == 17)) {
                        holder.feedsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.comment_content_size));
                        // applyDimension with COMPLEX_UNIT_PX returns its input unchanged, so the
                        // pixel size is used as extra spacing with multiplier 1.
                        holder.feedsText.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.comment_line_space), mContext.getResources().getDisplayMetrics()), 1f);
                    } else {
                        holder.feedsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.feed_content_size));
                        holder.feedsText.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.feed_line_space), mContext.getResources().getDisplayMetrics()), 1f);
                    }
                }

            } else if (jsonObject.has("customMessageContent") && jsonObject.getJSONObject("customMessageContent").length() > 0) {
                holder.feedsText.setVisibility(View.GONE);
                holder.seeMoreText.setVisibility(View.GONE);
                holder.customMessageLay.setVisibility(View.VISIBLE);
                if (customMessageBuilder == null) {
                    customMessageBuilder = new CustomMessageBuilder();
                }
                customMessageBuilder.BuildCustomMessage(mContext, jsonObject.getJSONObject("customMessageContent"), holder.customMessageLay, this,isComment(jsonObject));
                try {
                    holder.customMessageLay.measure(0, 0);
                    int height = holder.customMessageLay.getMeasuredHeight();
                    // The measured pixel height goes through Utils.px2dp before it is compared
                    // with 300. Taller content that hasn't been expanded is clamped to
                    // Utils.int2dp(300) and gets its own "see more".
                    if (Utils.px2dp(mContext, height) > 300 && !(jsonObject.has("seemorehide") && jsonObject.getBoolean("seemorehide"))) {
                        setLayoutParamCustomMessage(holder.customMessageLay, ViewGroup.LayoutParams.MATCH_PARENT, Utils.int2dp(mContext, 300));
                        holder.seeMoreTextCustomMsg.setVisibility(View.VISIBLE);

                        holder.seeMoreTextCustomMsg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {

                                    setLayoutParamCustomMessage(holder.customMessageLay, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    holder.seeMoreTextCustomMsg.setVisibility(View.GONE);

                                    // Unlike the text branch, this looks up the row's position
                                    // when clicked instead of using a position tagged at bind
                                    // time.
                                    JSONObject itemJsonObj = pulseJsonArray.getJSONObject(holder.getAdapterPosition());
                                    itemJsonObj.put("seemorehide", "true");
                                    pulseJsonArray.put(holder.getAdapterPosition(), itemJsonObj);
                                    view.setVisibility(View.GONE);


                                } catch (Exception e) {
                                    PrintStackTrack.printStackTrack(e);
                                }
                            }
                        });
                    } else {
                        setLayoutParamCustomMessage(holder.customMessageLay, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        holder.seeMoreTextCustomMsg.setVisibility(View.GONE);

                    }
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }

            } else {
                // No usable content, so every content view and both "see more" links are hidden.
                holder.feedsText.setVisibility(View.GONE);
                holder.seeMoreText.setVisibility(View.GONE);
                holder.customMessageLay.setVisibility(View.GONE);
                holder.seeMoreTextCustomMsg.setVisibility(View.GONE);

            }

            bindViewIfIsTranslated(holder, jsonObject, position);

            // Only IDEA posts that carry categories show the category view.
            if((jsonObject.has("type") && jsonObject.getString("type").equalsIgnoreCase("IDEA"))) {
                if (jsonObject.has("categories")){
                    holder.ideaCategories.setVisibility(View.VISIBLE);
                    bindIdeaCategory(holder,jsonObject,position);
                }
                else {
                    holder.ideaCategories.setVisibility(View.GONE);
                }
            }
            else {
                holder.ideaCategories.setVisibility(View.GONE);
            }


        } catch (Exception e) {
              PrintStackTrack.printStackTrack(e);
        }
    }

    private void bindViewIfIsTranslated(ViewHolder holder, JSONObject jsonObject, int position) {
        try {
            // The choice reads the adapter's feedJsonObj, not the item passed in. If that throws,
            // the catch leaves translateView's visibility as it was.
            if(feedJsonObj.has("isTranslated") && feedJsonObj.getBoolean("isTranslated")){
                holder.translateView.setVisibility(View.VISIBLE);
                addTranslateView(mContext,holder.translateView,jsonObject,holder.getAbsoluteAdapterPosition());
            }else {
                holder.translateView.setVisibility(View.GONE);
                bindTranslateView(holder,jsonObject,position);
            }

        }catch (Exception e){
             PrintStackTrack.printStackTrack(e);
        }
    }


    private void bindTranslateView(ViewHolder holder, JSONObject jsonObject,int position) {
        if(jsonObject.optBoolean("canTranslate",false)){
            if(jsonObject.optBoolean("isTranslateDetected",false)){
                // A missing code yields a single space. TextUtils.isEmpty treats that as
                // non-empty, so it still goes on to the comparison with the user language.
                String translateLanguage = jsonObject.optString("translateLangCode"," ");
                if(!TextUtils.isEmpty(translateLanguage) && !translateLanguage.equalsIgnoreCase(CommonUtils.getUserLanguage())) {
                    holder.translateView.setVisibility(View.VISIBLE);
                    addTranslateView(mContext,holder.translateView,jsonObject,holder.getAbsoluteAdapterPosition());
                }else {
                    holder.translateView.setVisibility(View.GONE);
                }
            }else {
                holder.translateView.setVisibility(View.GONE);
            }
        }else {
            // An item not yet marked translatable triggers a lookup by position, but only until
            // isTranslateLoadedForInitialTime is set.
            if(!isTranslateLoadedForInitialTime) translateViewCallUsingPos(position);
            holder.translateView.setVisibility(View.GONE);
        }
    }

    /**
     * Same rules as bindTranslateView. The visibility calls act on translateView, while the
     * content goes into bestAnTranslateViewLayout.
     */
    private void bindBestAnsTranslateView(ViewHolder holder, JSONObject jsonObject,int position) {
        if(jsonObject.optBoolean("canTranslate")){
            if(jsonObject.optBoolean("isTranslateDetected")){
                String translateLanguage = jsonObject.optString("translateLangCode"," ");
                if(!TextUtils.isEmpty(translateLanguage) && !translateLanguage.equalsIgnoreCase(CommonUtils.getUserLanguage())) {
                    holder.translateView.setVisibility(View.VISIBLE);
                    addTranslateView(mContext,holder.bestAnTranslateViewLayout,jsonObject,holder.getAbsoluteAdapterPosition());
                }else {
                    holder.translateView.setVisibility(View.GONE);
                }
            }else {
                holder.translateView.setVisibility(View.GONE);
            }
        }else {
            if(!isTranslateLoadedForInitialTime) translateViewCallUsingPos(position);
            holder.translateView.setVisibility(View.GONE);
        }
    }

    /**
     * The callbacks find the row by stream id rather than by the position given here, so a shifted
     * list still updates the right item. A result of -1 is ignored.
     */
    private void addTranslateView(Context mContext, ViewGroup translateView, JSONObject jsonObject, int absoluteAdapterPosition) {
        try {
            new TranslateContent().translateViewAdding(translateView, mContext, jsonObject, new TranslateContentCallBack() {
                @Override
                public void onCloseTranslate(String streamId) {
                    try {
                        int position = getPosUsingStreamId(streamId);
                        if (position != -1) {
                            // Dropping both keys puts the item back to its untranslated state for
                            // the next bind.
                            pulseJsonArray.getJSONObject(position).remove("isTranslated");
                            pulseJsonArray.getJSONObject(position).remove("translatedContent");
                        }
                    } catch (JSONException e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                }

                @Override
                public void onLanguageContentTranslated(String translatedContent, String srcLanguage, String streamid) {
                    try {
                        int position = getPosUsingStreamId(streamid);
                        if (position != -1) {
                            pulseJsonArray.getJSONObject(position).put("isTranslated", true);
                            pulseJsonArray.getJSONObject(position).put("translatedContent", translatedContent);

                        }
                    } catch (JSONException e) {
                        PrintStackTrack.printStackTrack(e);
                    }

                }
            },absoluteAdapterPosition,null,null,null);
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }

    }

    private void bindIdeaStatusView(ViewHolder holder,JSONObject jsonObject,int position) {
        try {
            holder.statusChangeIdeaViewLl.setVisibility(View.VISIBLE);
            if (jsonObject.has("ideaStatus")) {
                // The status is read-only only when canUpdateIdeaStatus is explicitly false. A
                // missing key leaves it editable.
                if (jsonObject.has("canUpdateIdeaStatus") && !jsonObject.getBoolean("canUpdateIdeaStatus")) {
                    holder.viewIdeaStatusTxt.setVisibility(View.VISIBLE);
                    holder.changeIdeaStatusTxt.setVisibility(View.GONE);
                    holder.viewIdeaStatusTxt.setText(jsonObject.optJSONObject("ideaStatus").optString("name", ""));
                }else {
                    holder.viewIdeaStatusTxt.setVisibility(View.GONE);
                    holder.changeIdeaStatusTxt.setVisibility(View.VISIBLE);
                    holder.changeIdeaStatusTxt.setText(jsonObject.optJSONObject("ideaStatus").optString("name", ""));
                    // Everything the click needs is tagged on the view, so the listener reads the
                    // values of the latest bind.
                    holder.changeIdeaStatusTxt.setTag(R.id.tag1,jsonObject.optJSONObject("ideaStatus"));
                    holder.changeIdeaStatusTxt.setTag(R.id.tag2,jsonObject.optJSONArray("ideaStatusesList"));
                    holder.changeIdeaStatusTxt.setTag(R.id.tag3,position);
                    holder.changeIdeaStatusTxt.setTag(R.id.tag4,jsonObject.optString("id"));
                    holder.changeIdeaStatusTxt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            JSONObject statusJsonObj = (JSONObject) v.getTag(R.id.tag1);
                            JSONArray statusList = (JSONArray) v.getTag(R.id.tag2);
                            String streamID = (String) v.getTag(R.id.tag4);
                            int position = (Integer) v.getTag(R.id.tag3);

                            CommonBoardSectionFragment commonSectionFragment = new CommonBoardSectionFragment(new SectionSelectCallBack() {
                                @Override
                                public void onSelected(boolean isCanceled, JSONObject jsonObject) {
                                    try {
                                        ((CustomTextView)v).setText(jsonObject.optString("name"));


                                        pulseJsonArray.getJSONObject(position).put("ideaStatus",jsonObject);
                                        notifyItemChangedWithHandler(position);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("scopeID", AppController.getInstance().currentScopeId);
                                            bundle.putString("streamId", streamID);
                                            bundle.putString("statusId", jsonObject.optString("id"));
                                            bundle.putBoolean("isCustom", jsonObject.optBoolean("isCustom", false));
                                            apiCallMethod("updateIdeaStatus", ConnectAPIHandler.INSTANCE.updateIdeaStatus(bundle), new RestRequestCallback() {
                                                @Override
                                                public void onSuccess(JSONObject responseJSON) {
                                                    responseJSON.toString();
                                                }

                                                @Override
                                                public void onError(String errorMessage) {
                                                }
                                            });
                                    }catch (Exception e){
                                         PrintStackTrack.printStackTrack(e);
                                    }
                                }
                            });
                            commonSectionFragment.setIsBoard(false);
                            commonSectionFragment.canShowToolBar(true);
                            commonSectionFragment.isFromIdea(true);
                            commonSectionFragment.setCurrentOptionId(statusJsonObj.optString("id","") );
                            commonSectionFragment.setListValues(statusList);
                            // The picker is only shown when the context is a ParentActivity.
                            // Otherwise the click has no visible effect.
                            if (mContext instanceof ParentActivity){
                                ((ParentActivity)mContext).getSupportFragmentManager().beginTransaction().add(R.id.content, commonSectionFragment).addToBackStack("Common_list_with_search").commit();
                            }

                        }
                    });
                }
            }
        } catch (Exception e) {
             PrintStackTrack.printStackTrack(e);
        }

    }

    /**
     * The first int becomes the width and the second the height, whatever the parameter names say.
     * The cast needs LinearLayout params, so the parent of customMessageLay must be a
     * LinearLayout.
     */
    private void setLayoutParamCustomMessage(ViewGroup customMessageLay, int match_parent, int wrap_content) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) customMessageLay.getLayoutParams();
        params.height = wrap_content;
        params.width = match_parent;
        customMessageLay.setLayoutParams(params);
    }

    /**
     * Each attachment object is changed in place to carry a contentType taken from its name.
     * mContext must be an Activity or the cast throws.
     */
    public void imageViewerEmbed(JSONArray attached, int position, View v, boolean isShowOption) {
        try {
            JSONArray attachedArray = new JSONArray();
            for (int i = 0; i < attached.length(); i++) {
                JSONObject object = attached.getJSONObject(i);
                object.put("contentType", CommonUtils.getMimeType(object.optString("name", ""), mContext));
                attachedArray.put(object);
            }
            new AttachmentUtils((Activity) mContext, isShowOption).imageViewer(attachedArray, position, v, false);
        } catch (Exception e) {
             PrintStackTrack.printStackTrack(e);
        }

    }

    /**
     * Binds a badge reward: the rewarded members, the badge image, the praise message, and a click
     * on the whole block that opens the item.
     */
    public void setBadgesReward(ViewHolder holder, JSONObject jsonObject, int position) {
        try {
            if (jsonObject.has("badgeDetails")) {
                JSONObject badgeObj = jsonObject.getJSONObject("badgeDetails");
                if (badgeObj.has("members")) {
                    JSONArray memberArray = badgeObj.getJSONArray("members");
                    // Exactly one member uses the single layout and more than one uses the group
                    // layout. With zero members neither visibility is touched, so the views keep
                    // whatever the previous binding set.
                    if (memberArray.length() == 1) {
                        holder.singleGroupView.setVisibility(View.VISIBLE);
                        holder.moreViewGroup.setVisibility(View.GONE);
                        BindingUtilsKt.profileImageLoading(holder.singleRewardedUserImg, memberArray.getJSONObject(0).optString("id"));
                        holder.singleRewardedUserImg.setTag(memberArray.getJSONObject(0));
                        holder.singleRewardedUserImg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    JSONObject object = (JSONObject) v.getTag();
                                    BindingUtilsKt.loadProfileActivity(mContext,object.optString("id"),object.optString("name"),v);
                                }catch (Exception e){
                                     PrintStackTrack.printStackTrack(e);
                                }
                            }
                        });
                    } else if (memberArray.length() > 1) {
                        holder.moreViewGroup.setVisibility(View.VISIBLE);
                        holder.singleGroupView.setVisibility(View.GONE);
                        new BadgeMoreUserFeedViewBinding().addMoreUserUI(mContext,holder.moreUserViewAddLay,memberArray);
                    }
                    if (badgeObj.has("badge")){
                        JSONObject badgeItem = badgeObj.getJSONObject("badge");
                        // The badge image goes to whichever layout the member count selected
                        // above.
                        if (memberArray.length() == 1){
                            BindingUtilsKt.imageLoading(holder.singleRewardBadgeImg, badgeItem.optString("id"));
                        }else if (memberArray.length() > 1){
                            BindingUtilsKt.imageLoading(holder.moreItemRewardImg, badgeItem.optString("id"));
                        }
                    }
                    if (badgeObj.has("praiseMessage")) {
                        JSONArray messageArray = badgeObj.optJSONArray("praiseMessage");
                        if (messageArray != null && messageArray.length() > 0) {
                            holder.singleFeedText.setVisibility(View.VISIBLE);
                            if (connectContentBuilder == null) {
                                connectContentBuilder = new ConnectContentBuilder();
                            }
                            holder.singleFeedText.setText(connectContentBuilder.updateContent(messageArray, holder.singleFeedText, 32, false, mContext, this,"",null), TextView.BufferType.SPANNABLE);
                            holder.singleFeedText.setTag(position);
                            holder.singleFeedText.setMovementMethod(LinkMovementMethod.getInstance());
                        } else {
                            holder.singleFeedText.setVisibility(View.GONE);
                        }
                    } else {
                        holder.singleFeedText.setVisibility(View.GONE);
                    }

                    holder.rewardBadgeParentLayout.setTag(position);
                    holder.rewardBadgeParentLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Here a false canClick only ignores the click. It isn't reset the way
                            // conversationListener resets it.
                            if (canClick){
                                int position = (Integer) view.getTag();
                                feedItemClickAction(position);
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
             PrintStackTrack.printStackTrack(e);
        }

    }
    }
