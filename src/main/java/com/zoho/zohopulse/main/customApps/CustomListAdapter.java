/*
 * Shows the list of custom apps in a RecyclerView and routes taps on each row. Tapping a row opens
 * the app, either inside the embedded SDK dashboard or through CustomAppStartActivity. The more
 * icon opens a full-screen option popup for favouriting or adding a launcher shortcut. Each bound
 * row stores a JSON snapshot of its model, including its list position, as the tag of both the row
 * and its more icon, and the shared click listeners read everything back from that tag. Favourite
 * changes go to the server; on a success reply, the model at the stored position is flipped and
 * the whole list redrawn.
 */
package com.zoho.zohopulse.main.customApps;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.toyota.mithra.R;
import com.zoho.creator.framework.model.ZCApplication;
import com.zoho.creator.ui.base.ZCUISDKUtil;
import com.zoho.zohopulse.adapter.OptionArrayAdapter;
import com.zoho.zohopulse.apiUtils.ApiUtils;
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.callback.CallBackJSONObject;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.NetworkUtil;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.ShortCutUtils;
import com.zoho.zohopulse.commonUtils.constants.BuildConstants;
import com.zoho.zohopulse.main.JanalyticsUtil;
import com.zoho.zohopulse.viewutils.CircularImageView;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.volley.AppController;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CustomListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{


    CustomAppListActivity activity;
    ArrayList<CustomAppModel> appModelArrayList;
    RecyclerView list;
    /**
     * Holds only the most recently shown popup; both the option click listener and the background
     * tap dismiss through this field.
     */
    PopupWindow popup;


    /**
     * Copies the given list so later outside edits do not reach the adapter. A null list leaves
     * the backing list null, which getItemCount reports as zero rows.
     */
    public CustomListAdapter(CustomAppListActivity activity,ArrayList<CustomAppModel> modelItems){
        try {
            this.activity = activity;
            if(modelItems!=null) {
                setappModelList(new ArrayList<CustomAppModel>(modelItems));
            }
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Unlike the constructor, this keeps the caller's list itself, so later edits to that list
     * show up on the next redraw.
     */
    public void updateAdapter(ArrayList<CustomAppModel> list) {
        try {
            this.appModelArrayList = list;
            notifyDataSetChanged();
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }


    public void setappModelList(ArrayList<CustomAppModel> cityList) {
        this.appModelArrayList = cityList;

    }


    /**
     * Returns the live backing list that setChannelDetails and the favourite callback index into.
     */
    public ArrayList<CustomAppModel> getchannelModelList() {

        return appModelArrayList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        try {
            // attachToRoot is false because RecyclerView attaches the row view itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_app_item_layout, parent, false);
            holder = new ChannelHolder(view);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            if (holder instanceof ChannelHolder) {
                // Binds only when there is data; an empty or null list leaves the recycled row as
                // it was.
                if (null != appModelArrayList && appModelArrayList.size() > 0) {
                    setChannelDetails((ChannelHolder) holder, position);
                }
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * One listener is shared by every row. The tag is the row JSON set in setChannelDetails,
     * turned back into a string for startChat.
     */
    View.OnClickListener startChatListener= view -> {
        try {
            startChat(view.getTag().toString());
        } catch (Exception e1) {
            PrintStackTrack.printStackTrack(e1);
        }

    };


    public void setChannelDetails(ChannelHolder channelHolder, int pos) {
        try {
            CustomAppModel customAppModel = getchannelModelList().get(pos);
            // The snapshot keeps pos, which setFavUnFavCustomApp later uses to find this same
            // model in appModelArrayList.
            JSONObject jsonObject= convertModelToJSON(customAppModel,pos);
            jsonObject.put("name", customAppModel.getAppName());
            jsonObject.put("id", customAppModel.getId());
            jsonObject.put("customAppId", customAppModel.getCustomAppId());
            jsonObject.put("creatorlinkurl", customAppModel.getCreatorLinkUrl());
            jsonObject.put("isFav", customAppModel.isFavourite());
            jsonObject.put("pos", pos);
            jsonObject.put("createdBy", customAppModel.createdBy);

            channelHolder.channelName.setText(customAppModel.getAppName());
            // A null creator hides the description line instead of showing the "created by" label
            // with no name.
            if(customAppModel.getCreatedBy()!=null) {
                channelHolder.channelDesc.setText(activity.getString(R.string.created_by_case_sensitive)+" " + customAppModel.getCreatedBy());
                channelHolder.channelDesc.setVisibility(View.VISIBLE);
            }else{
                channelHolder.channelDesc.setVisibility(View.GONE);
            }
            // The favourite state is shown as an end drawable on the name: a filled heart when
            // marked, an outline otherwise.
            if (customAppModel.isFavourite()) {
                channelHolder.channelName.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, AppController.getInstance().getResources().getDrawable(R.drawable.ic_favorite_channel, null), null);
            } else {
                channelHolder.channelName.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, AppController.getInstance().getResources().getDrawable(R.drawable.ic_outline_favorite_border, null), null);
            }
            // Both views carry the same JSON: the row tag feeds startChat, and the icon tag feeds
            // the popup, shortcut and favourite actions.
            channelHolder.channelItemLayout.setTag(jsonObject);
            channelHolder.moreOption.setTag(jsonObject);
            // Hides the divider only on the last row; with 5 items, the row at pos 4 has none.
            channelHolder.channelEndLine.setVisibility((pos == getItemCount() - 1) ? View.GONE : View.VISIBLE);

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);

        }
    }

    /**
     * A failed put is logged, and the partly filled object is still returned.
     */
    public JSONObject convertModelToJSON(CustomAppModel customAppModel,int pos){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", customAppModel.getAppName());
            jsonObject.put("id", customAppModel.getId());
            jsonObject.put("customAppId", customAppModel.getCustomAppId());
            jsonObject.put("creatorlinkurl", customAppModel.getCreatorLinkUrl());
            jsonObject.put("isFav", customAppModel.isFavourite());
            jsonObject.put("pos", pos);
            jsonObject.put("createdBy", customAppModel.createdBy);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        return jsonObject;
    }
    /**
     * AppController.openInApp picks the path. When it is set, the row's link is split into the
     * owner and app link names that the SDK dashboard needs. Otherwise the JSON string is passed
     * unchanged to CustomAppStartActivity, which opens the link in the external app.
     */
    public void startChat(String item) {
        try {
            JSONObject openInAppJson = new JSONObject();
            openInAppJson.put("openInApp", AppController.openInApp);
            JanalyticsUtil.trackEvent("isCreatorSDKEnabled", "CustomApp");
            if (AppController.openInApp) {
                JSONObject jsonObject = new JSONObject(item);
                String creatorLinkUrl = "", zcAccountOwnerName = "", zcAppLinkName = "";
                if (((jsonObject.has("creatorlinkurl")) && !jsonObject.getString("creatorlinkurl").isEmpty())) {
                    creatorLinkUrl = jsonObject.getString("creatorlinkurl");
                    if (!creatorLinkUrl.isEmpty()) {
                        // Strips the BuildConstants.creator_URL prefix and splits the rest on
                        // slashes. A remainder like owner/app/page gives "owner" as the account
                        // owner and "app" as the link name. With fewer than two segments, both
                        // stay empty strings.
                        creatorLinkUrl = creatorLinkUrl.replace(BuildConstants.creator_URL, "");
                        String[] splittedLinkValue = creatorLinkUrl.split("/");
                        if (null != splittedLinkValue && splittedLinkValue.length > 1) {
                            zcAccountOwnerName = splittedLinkValue[0];
                            zcAppLinkName = splittedLinkValue[1];
                        }
                    }
                }
                // Missing names become an empty string and surrounding spaces are trimmed before
                // the SDK uses the name.
                String zcAppDisplayName = jsonObject.optString("name", "").trim();

                ZCApplication zcApplication = new ZCApplication(zcAccountOwnerName, zcAppDisplayName, zcAppLinkName, false,null);
                ZCUISDKUtil.openApplicationDashboardScreen(activity.getActivity(), zcApplication);

            }else {
                Intent intent = new Intent(activity.getContext(), CustomAppStartActivity.class);
                intent.putExtra("customAppObj", item);
                // Started for a result with request code 1, so the list activity receives the
                // result tagged with that code.
                activity.startActivityForResult(intent,1);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }
    View.OnClickListener moreOptionListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // showPopup declares an exception but catches everything itself, so this catch
                // only covers the call.
                CustomListAdapter.this.showPopup(v, v.getContext());
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }

        }
    };

    @Override
    public int getItemCount() {

        // A null backing list counts as an empty list.
        if (appModelArrayList != null)
            return appModelArrayList.size();
        else
            return 0;
    }

    /**
     * The view is the more icon, whose tag is the row JSON. The shortcut intent reopens
     * CustomAppStartActivity with that JSON. It uses the app id as the shortcut id, falling back
     * to "1", and the app name as the label, falling back to the custom apps string. Without
     * network it shows a toast instead.
     */
    private void addToShortCut(View view){
     try {
         if (NetworkUtil.isInternetavailable(activity.getContext())) {
             JSONObject jsonObject = new JSONObject(view.getTag().toString());
         Intent intent = new Intent(view.getContext(), CustomAppStartActivity.class);
         intent.putExtra("customAppObj", jsonObject.toString());
         intent.setAction(Intent.ACTION_VIEW);
         ShortCutUtils.createLauncherShortcut(view.getContext(), intent, R.drawable.creator_app_icon, jsonObject.optString("id", "1"), jsonObject.optString("name", view.getContext().getString(R.string.custom_apps)));
         } else {
         CommonUtilUI.showToast(AppController.getInstance().getResources().getString(R.string.network_not_available));
        }
         } catch (Exception e){
    PrintStackTrack.printStackTrack(e);
    }
    }
    /**
     * The first entry toggles: "remove" when the JSON has isFav true, "mark" otherwise. The
     * shortcut entry is added only when the package name matches one of the two resource strings,
     * so the list has one or two entries. It returns null on failure.
     */
    public List<String> moreBottomOption(Context context,JSONObject jsonObject) {
    try{
        List<String> optionItems = new ArrayList<String>();
        if(null!=jsonObject && jsonObject.has("isFav") && jsonObject.getBoolean("isFav")){
            optionItems.add(context.getResources().getString(R.string.remove_fav));
        }else{
            optionItems.add(context.getResources().getString(R.string.mark_as_fav));
        }
        if(context.getPackageName().equals(context.getString(R.string.max_sampark))||context.getPackageName().equals(context.getString(R.string.max_sampark_debug))) {
        optionItems.add(context.getResources().getString(R.string.add_to_shortcut));
    }
        return optionItems;
    }
    catch(Exception e)
    {
        PrintStackTrack.printStackTrack(e);
        return null;
    }
}
    /**
     * The popup fills the window and takes focus, listing the options from moreBottomOption. A
     * null option list shows nothing.
     */
    public void showPopup(View view, Context context) throws Exception {

        try {
            JSONObject jsonObject = new JSONObject(view.getTag().toString());

            List<String> optionItems=moreBottomOption( view.getContext(), jsonObject);
            if(null!=optionItems) {
                LayoutInflater optionInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View popupView = optionInflater.inflate(R.layout.feed_more_option_recview, null, false);
                int width = ViewGroup.LayoutParams.MATCH_PARENT;
                int height = ViewGroup.LayoutParams.MATCH_PARENT;
                boolean focusable = true;
                popup = new PopupWindow(popupView, width, height, focusable);
                list = (RecyclerView) popupView.findViewById(R.id.options_list);
                list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                RelativeLayout mainLayout = popupView.findViewById(R.id.main_layout);
                // The popup is shown at the window origin only when there are options, with a 200
                // ms fade-in on the main layout.
                if (optionItems.size() > 0) {
                    OptionArrayAdapter adapter = new OptionArrayAdapter(context, optionItems, true);
                    // The more icon view is handed to the option adapter, because the click
                    // listener below expects the tapped option's tag to be that view.
                    adapter.setTagView(view);
                    adapter.setListItemClickListener(getOptionItemClickListener(optionItems, view));
                    list.setAdapter(adapter);
                    int[] location = new int[2];
                    view.getLocationInWindow(location);
                    Point point = new Point();
                    point.x = location[0];
                    point.y = location[1];
                    popup.setOutsideTouchable(true);
                    popup.setFocusable(true);
                    popup.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);

                    Animation mAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in);
                    mAnimation.setDuration(200);
                    mainLayout.setAnimation(mAnimation);
                }
                mainLayout.setVisibility(View.VISIBLE);
                // Tapping the dimmed background layout dismisses the popup.
                mainLayout.setOnClickListener(dismissView -> {
                    try {
                        popup.dismiss();
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                });
            }

        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }
    /**
     * Dismisses first, then matches the tapped text against the same strings moreBottomOption
     * used. If the option's tag is not a View, the tap only closes the popup.
     */
    private AdapterView.OnItemClickListener getOptionItemClickListener(List<String> optatemList,View tagview) {

        return (adapter, view, optPositon, position) -> {
            try {
                popup.dismiss();
                    if (null != view && view.getTag() instanceof View) {
                        if (optatemList.get(optPositon).equals(view.getContext().getString(R.string.remove_fav)) || optatemList.get(optPositon).equals(view.getContext().getString(R.string.mark_as_fav))) {
                            setFavUnFavCustomApp((View) view.getTag());
                        }  else if(optatemList.get(optPositon).equals(view.getContext().getString(R.string.add_to_shortcut))){
                            addToShortCut((View) view.getTag());
                        }
                }
            }catch (Exception e){
                PrintStackTrack.printStackTrack(e);
            }

        };
    }
    private void setFavUnFavCustomApp(View view) {
        try {
            if (NetworkUtil.isInternetavailable(activity.getContext())) {
                JSONObject jsonObject = new JSONObject(view.getTag().toString());
                // The position stored at bind time tells the reply handler which model to update.
                int pos = jsonObject.getInt("pos");
                Bundle bundle = new Bundle();
                String apiMethodName = "";
                String apiURL = "";
                // The scope id and the app's customAppId build the request URL through
                // ConnectAPIHandler.
                bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                bundle.putString("tabId", jsonObject.getString("customAppId"));
                // The current favourite state picks the call: an app already marked is
                // unfavourited, anything else is favourited.
                if (jsonObject.has("isFav") && jsonObject.getBoolean("isFav")) {
                    apiMethodName = "unFavouriteCustomApp";
                    apiURL = ConnectAPIHandler.INSTANCE.getUnFavCustomAppUrl(bundle);
                } else {
                    apiMethodName = "favouriteCustomApp";
                    apiURL = ConnectAPIHandler.INSTANCE.getFavCustomAppUrl(bundle);
                }


                // The reply is keyed by the method name. Only a "success" result, in any letter
                // case, changes the model, so a failed call leaves the icon unchanged. The list is
                // redrawn in every case, even after a parse error.
                CallBackJSONObject call = feedResponse -> {
                    try{
                        if (feedResponse.has("favouriteCustomApp")) {
                            if (feedResponse.getJSONObject("favouriteCustomApp").has("result") && feedResponse.getJSONObject("favouriteCustomApp").getString("result").equalsIgnoreCase("success")) {
                                appModelArrayList.get(pos).setFavourite(true);
                            }
                        } else if (feedResponse.has("unFavouriteCustomApp") && feedResponse.getJSONObject("unFavouriteCustomApp").has("result") && feedResponse.getJSONObject("unFavouriteCustomApp").getString("result").equalsIgnoreCase("success")) {
                            appModelArrayList.get(pos).setFavourite(false);
                        }
                    }catch (Exception e){
                        PrintStackTrack.printStackTrack(e);
                    }
                    notifyDataSetChanged();
                };

                ApiUtils.commonExecutionAPIMethod(view.getContext(), apiMethodName, apiURL, call);
            } else {
                // The offline case makes no request and only shows a toast.
                CommonUtilUI.showToast(AppController.getInstance().getResources().getString(R.string.network_not_available));
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }
    /**
     * Listeners are attached once per holder, while the row data they use comes from tags
     * refreshed on every bind.
     */
    public class ChannelHolder extends RecyclerView.ViewHolder {


        RelativeLayout channelItemLayout;
        CircularImageView channelLogo;
        CustomTextView channelName, channelDesc;
        ImageView moreOption;
        View channelEndLine;

        public ChannelHolder(View itemView) {
            super(itemView);
            try {
                channelItemLayout = itemView.findViewById(R.id.channel_item_layout);
                channelItemLayout.setOnClickListener(startChatListener);
                channelLogo = itemView.findViewById(R.id.channel_logo);
                channelName = itemView.findViewById(R.id.channel_name);
                channelDesc = itemView.findViewById(R.id.channel_desc);
                moreOption = itemView.findViewById(R.id.channel_info_icon);
                channelEndLine = itemView.findViewById(R.id.channel_end_line);
                moreOption.setOnClickListener(moreOptionListener);
                // The description starts hidden, and setChannelDetails shows it only when a
                // creator is present.
                channelDesc.setVisibility(View.GONE);
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }

        }
    }

}
