/*
 * Shows the lock, archive and delete actions for one partition and sends the matching requests.
 * The host activity and the fragment arguments supply the type, partition id and pager position.
 * Once the activity is created the fragment posts for the partition's advanced info, and the
 * response sets the type, the button texts and state tags, and which action rows appear. Lock and
 * archive clicks read the current state from the button tags, post a status change and redraw the
 * texts on success. Delete asks for confirmation first, then posts and, on success, finishes the
 * host with an isDeleted result.
 */
package com.zoho.zohopulse.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import com.toyota.mithra.R;
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.apiUtils.JsonRequest;
import com.zoho.zohopulse.callback.AlertDialogCallback;
import com.zoho.zohopulse.callback.RestRequestCallback;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.NetworkUtil;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.main.JanalyticsUtil;
import com.zoho.zohopulse.settings.ModuleSettingsActivity;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.volley.AppController;

import org.json.JSONObject;

public class AdvancedFragment extends SettingsFragment {

    /**
     * Each action has a parent row, whose visibility showHideActions sets from the server flags,
     * plus a title, description and button bound in initAllViews.
     */
    LinearLayout archivePartitionParent;
    LinearLayout deletePartitionParent;
    LinearLayout lockPartitionParent;

    CustomTextView archiveTitle;
    CustomTextView deleteTitle;
    CustomTextView lockPartitionTitle;

    CustomTextView archiveDesc;
    CustomTextView deleteDesc;
    CustomTextView lockPartitionDesc;

    /**
     * The archive and lock buttons also carry string tags set by setActionMessages, and the click
     * listeners read these tags as the current state. Before the first setActionMessages call the
     * tags are null, so a click ends in the listener's catch block and no request is sent.
     */
    CustomTextView archiveButton;
    CustomTextView deleteButton;
    CustomTextView lockPartitionButton;

    /**
     * Titles chosen per partition type in setActionMessages. setLockMessages, setArchiveMessages
     * and setDeleteMessages read them, so each must be assigned before the matching call.
     */
    String lockTitleText;
    String archiveTitleText;
    String deleteTitleText;

    /**
     * Made visible only for type 2 in setActionMessages; hidden for every other type.
     */
    CheckBox hideFromSearch;

    /**
     * Holds the last partitionAdvancedInfo object taken from the server response in parseResponse.
     */
    JSONObject partitionAdvancedInfo;

    NestedScrollView scrollView;

    public String getPartitionId() {
        return partitionId;
    }

    public void setPartitionId(String partitionId) {
        this.partitionId = partitionId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Stays -1 until onCreate copies it from the host; parseResponse later overwrites it with the
     * server's partitionType.
     */
    int type = -1;
    /**
     * Pager position reported to the host with refresh changes. It keeps 3 if reading the
     * arguments fails.
     */
    int position = 3;
    String partitionId = null;
    String name = null;
    String desc = null;

    /**
     * Set by a cast in onCreate. If the host is another activity the cast throws, the field stays
     * null, and later calls through it throw inside their own catch blocks.
     */
    ModuleSettingsActivity activity;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
            // The cast comes first because the next two lines read from the host. If the arguments
            // bundle is null, type and id are already copied and only position keeps its default.
            activity=(ModuleSettingsActivity) getActivity();
            setType(activity.getType());
            setPartitionId(activity.getPartitionId());
            position=getArguments().getInt("position");
        }catch(Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try{
            // Runs after onCreateView has bound the views, so the response handlers find the rows
            // and buttons in place.
            fetchAdvancedInfo();
        }catch(Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    @Override
    public void onStart(){
        super.onStart();
    }

    /**
     * Refresh is allowed only when the scroll view is at its very top (scrollY 0). Both this
     * fragment and the host are told, the host with this page's position.
     */
    ViewTreeObserver.OnScrollChangedListener scrollChangedListener=new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            try {
                setRefreshEnabled(scrollView.getScrollY()==0);
                activity.setRefreshEnabled(scrollView.getScrollY()==0, position);
            }catch(Exception e){
                PrintStackTrack.printStackTrack(e);
            }
        }
    };

    /**
     * Called from onCreateView. Any missing view id throws and skips every later binding, so
     * listeners set after that point stay unattached. The archive button gets no text here;
     * setArchiveMessages sets it once info arrives.
     */
    void initAllViews(View view){
        try{
            scrollView=view.findViewById(R.id.advanced_layout_parent);
            // Registered on the tree observer so scrolling of the nested scroll view drives
            // scrollChangedListener.
            scrollView.getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);

            archivePartitionParent=view.findViewById(R.id.archive_partition);
            archiveTitle=view.findViewById(R.id.archive_partition_title);
            archiveDesc=view.findViewById(R.id.archive_partition_desc);
            archiveButton=view.findViewById(R.id.archive_partition_button);

            deletePartitionParent=view.findViewById(R.id.delete_partition);
            deleteTitle=view.findViewById(R.id.delete_partition_title);
            deleteDesc=view.findViewById(R.id.delete_partition_desc);
            deleteButton=view.findViewById(R.id.delete_partition_button);

            deleteButton.setText(getString(R.string.delete_partition));
            deleteButton.setOnClickListener(deleteClickLis);

            hideFromSearch=view.findViewById(R.id.hide_from_search);

            lockPartitionParent=view.findViewById(R.id.lock_partition);
            lockPartitionTitle=view.findViewById(R.id.lock_partition_title);
            lockPartitionDesc=view.findViewById(R.id.lock_partition_desc);
            lockPartitionButton=view.findViewById(R.id.lock_partition_button);
            lockPartitionButton.setText(getString(R.string.lock));
            lockPartitionButton.setOnClickListener(lockClickLis);
            archiveButton.setOnClickListener(archiveClickLis);

        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

/**
 * Deletion is never sent straight from the button; it goes through the confirm dialog in
 * showDeleteAlert.
 */
View.OnClickListener deleteClickLis=view->{
 try {
     showDeleteAlert();
 }catch (Exception e){
     PrintStackTrack.printStackTrack(e);
 }
};

/**
 * An anonymous class is used rather than a lambda so that this refers to the listener itself,
 * which changePartitionStatus reattaches after the request. The click flips only the lock state;
 * archive state and checkbox are sent unchanged.
 */
View.OnClickListener lockClickLis=new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        try{

            boolean isLocked=lockPartitionButton.getTag().toString().equalsIgnoreCase("locked");
            boolean isArchived=archiveButton.getTag().toString().equalsIgnoreCase("archived");
            boolean isDisabled=hideFromSearch.isChecked();
            changePartitionStatus(view,this,!isLocked,isArchived,isDisabled);
        }catch(Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }
};


/**
 * Flips only the archive state. When unarchiving, isDisabled is forced false. For example,
 * archived with the box checked sends isarchive false and isdisable false. When archiving, the
 * checkbox value is sent.
 */
View.OnClickListener archiveClickLis=new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        try{
            boolean isLocked=lockPartitionButton.getTag().toString().equalsIgnoreCase("locked");
            boolean isArchived=archiveButton.getTag().toString().equalsIgnoreCase("archived");
            boolean isDisabled=isArchived ? false: hideFromSearch.isChecked();
            changePartitionStatus(view,this,isLocked,!isArchived,isDisabled);
        }catch(Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }
};


    /**
     * Called by the dialog's positive callback with a null dialog and 0, so it must not use its
     * arguments.
     */
    DialogInterface.OnClickListener yesDeleteClickLis=(dialogInterface, i) -> {
        try{
            deletePartition();
        }catch(Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    };




    /**
     * showDeleteAlert passes null here, so on that path this does nothing and the dialog helper
     * handles closing.
     */
    DialogInterface.OnClickListener noDeleteClickLis=(dialogInterface, i) -> {
        try{
            if(dialogInterface!=null){
                dialogInterface.dismiss();
            }
        }catch(Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    };




    /**
     * Tags are written first so the next click reads the new state. The checkbox is hidden here
     * and shown again only in the type 2 case. Called both from parseResponse and after a
     * successful status change, with the requested values rather than values read back from the
     * server.
     */
    public void setActionMessages(boolean isLocked,boolean isArchived,boolean isDisabled){
        try{
            lockPartitionButton.setTag((isLocked)?"locked":"notLocked");
            archiveButton.setTag((isArchived)?"archived":"notArchived");
            hideFromSearch.setVisibility(View.GONE);
            String partType=getResources().getString(R.string.group);
            if(getType()==3){
                 partType=getResources().getString(R.string.manual);
            }else if(getType()==5){
                partType=getResources().getString(R.string.board);
            }else if(getType()==4){
                partType=getResources().getString(R.string.channel);
            }else if(getType()==10){
                partType=getResources().getString(R.string.townhall);
            }
            // Type 2 fills lock, archive and delete texts; 3 and 5 fill archive and delete; 4 and
            // 10 fill delete only. Any other type, including 0 from a missing partitionType, sets
            // no text, and those rows keep their layout text.
            switch(getType()){
                case 2:
                    lockTitleText=getString(R.string.lock_group);
                    archiveTitleText=getString(R.string.archive_group);
                    deleteTitleText=getString(R.string.delete_group);
                    setLockMessages(isLocked,R.string.lock_group_desc);
                    setArchiveMessages(isArchived,R.string.archive_group_desc);
                    setDeleteMessages(R.string.delete_group_desc);
                    // Checked only when archived and disabled. For example, isArchived false with
                    // isDisabled true leaves it unchecked.
                    hideFromSearch.setChecked((isArchived) ? isDisabled : false);
                    hideFromSearch.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    lockTitleText=getString(R.string.lock_manual);
                    archiveTitleText=getString(R.string.archive_manual);
                    deleteTitleText=getString(R.string.delete_manual);
                    setArchiveMessages(isArchived,R.string.archive_manual_desc);
                    setDeleteMessages(R.string.general_restorable_delete_alert_msg);
                    break;
                case 4:
                    lockTitleText=getString(R.string.lock_channel);
                    archiveTitleText=getString(R.string.archive_channel);
                    deleteTitleText=getString(R.string.delete_channel);
                    setDeleteMessages(R.string.delete_channel_desc);
                    break;
                case 5:
                    lockTitleText=getString(R.string.lock_board);
                    archiveTitleText=getString(R.string.archive_board);
                    deleteTitleText=getString(R.string.delete_board_text);
                    setArchiveMessages(isArchived,R.string.archive_board_desc);
                    setDeleteMessages(R.string.general_restorable_delete_alert_msg);
                    break;
                case 10:
                    lockTitleText=getString(R.string.lock_townhall);
                    archiveTitleText=getString(R.string.archive_townhall);
                    deleteTitleText=getString(R.string.delete_townhall);
                    setDeleteMessages(R.string.general_restorable_delete_alert_msg);
                    break;

            }
        }catch(Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * The description placeholder is replaced with a type name only for types 10, 3 and 5. Types 2
     * and 4 use their own resources, whose text is shown unchanged.
     */
    public void setDeleteMessages(int resId){
        try{
            String deleteButText=getString(R.string.delete);
            deleteTitle.setText(deleteTitleText);
            deleteButton.setText(deleteButText);
            String delDesc=getResources().getString(resId);
            if(delDesc.contains("*^$@_APPTYPE_*^$@")){
                if(getType()==10){
                    delDesc=delDesc.replace("*^$@_APPTYPE_*^$@",getString(R.string.townhall));
                }else if(getType()==3){
                    delDesc=delDesc.replace("*^$@_APPTYPE_*^$@",getString(R.string.manual));
                }else if(getType()==5){
                    delDesc=delDesc.replace("*^$@_APPTYPE_*^$@",getString(R.string.board));
                }
            }
            deleteDesc.setText(delDesc);
        }catch(Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }
    public void setLockMessages(boolean isLocked,int resId){
        try{
            // The button names the opposite action: a locked partition shows unlock, an unlocked
            // one shows lock.
            String lockButText=(isLocked)?getString(R.string.unlock):getString(R.string.lock);
            lockPartitionTitle.setText(lockTitleText);
            lockPartitionButton.setText(lockButText);
            lockPartitionDesc.setText(getResources().getString(resId));
        }catch(Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * The clicked view loses its listener while the request runs, so repeated taps send nothing.
     * Every outcome handled below, success, failure result, parse error, request error or no
     * network, puts the listener back. The state flags are sent as given, and on success the UI is
     * redrawn from those same flags.
     */
    public void changePartitionStatus(View view, View.OnClickListener listener, boolean isLock, boolean isArchive, boolean isDisable) {
        try{
            if(NetworkUtil.isInternetavailable(activity)){
                view.setOnClickListener(null);
                Bundle params = new Bundle();
                params.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                params.putString("partitionId", getPartitionId());
                params.putBoolean("islock", isLock);
                params.putBoolean("isarchive", isArchive);
                params.putBoolean("isdisable", isDisable);

                String requestUrl=ConnectAPIHandler.INSTANCE.getChangePartitionStatusUrl(params);
                JsonRequest jr=new JsonRequest();
                RestRequestCallback rc=new RestRequestCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try{
                            // Once the fragment is detached, resources and views are not touched,
                            // and the listener is not restored because the view is gone.
                            if(getActivity()==null || !isAdded()){
                                return;
                            }
                            // Only a result of success, in any letter case, counts. A missing
                            // changePartitionStatus object throws and lands in the catch below.
                            if(response.getJSONObject("changePartitionStatus").getString("result").equalsIgnoreCase("success")){
                                view.setOnClickListener(listener);
                                setActionMessages(isLock,isArchive,isDisable);

                            }else{
                                setLisAndShowError(view,listener,getResources().getString(R.string.something_went_wrong));
                            }
                        }catch(Exception e){
                            PrintStackTrack.printStackTrack(e);
                            // The same detach check is repeated because this catch calls
                            // getResources.
                            if(getActivity()==null || !isAdded()){
                                return;
                            }
                            setLisAndShowError(view,listener,getResources().getString(R.string.something_went_wrong));
                        }


                    }

                    @Override
                    public void onError(String error) {
                        if(getActivity()==null || !isAdded()){
                            return;
                        }
                        setLisAndShowError(view,listener,getResources().getString(R.string.something_went_wrong));

                    }
                };
                jr.requestPost(requireContext(),"changePartitionStatus",requestUrl,rc);
            }else{
                // Offline, no request is made. The listener was never removed here, so resetting
                // it is harmless before the snackbar.
                setLisAndShowError(view,listener,getResources().getString(R.string.network_not_available));
            }

        }catch(Exception e){
            PrintStackTrack.printStackTrack(e);
        }

    }

    public void setArchiveMessages(boolean isArchived,int resId){
        try{
            // Shows unarchive for an archived partition and archive otherwise.
            String archiveButText=(isArchived)?getString(R.string.unarchive):getString(R.string.archive);
            archiveTitle.setText(archiveTitleText);
            archiveButton.setText(archiveButText);
            archiveDesc.setText(getResources().getString(resId));
        }catch(Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    public void setPartitionAdvancedInfo(JSONObject partitionAdvancedInfo) {
        this.partitionAdvancedInfo = partitionAdvancedInfo;
    }

    /**
     * Needs the partitionAdvancedInfo object in the response; without it the lookup throws and
     * nothing on screen changes. setType runs before setActionMessages because that method
     * switches on getType. Missing flags default to false, so a response without canShow flags
     * hides all three rows.
     */
    public void parseResponse(JSONObject response){
        try{
            JSONObject partitionAdvancedInfo=response.getJSONObject("partitionAdvancedInfo");
            setPartitionAdvancedInfo(partitionAdvancedInfo);
            int partitionType=partitionAdvancedInfo.optInt("partitionType");
            setType(partitionType);
            boolean isLocked=partitionAdvancedInfo.optBoolean("isLocked",false);
            boolean isArchived=partitionAdvancedInfo.optBoolean("isArchived",false);
            boolean isDisabled=partitionAdvancedInfo.optBoolean("isDisabled",false);
            setActionMessages(isLocked,isArchived,isDisabled);
            boolean canShowLock=partitionAdvancedInfo.optBoolean("canShowLock",false);
            boolean canShowArchive=partitionAdvancedInfo.optBoolean("canShowArchive",false);
            boolean canShowDelete=partitionAdvancedInfo.optBoolean("canShowDelete",false);
            showHideActions(canShowLock,canShowArchive,canShowDelete);
        }catch(Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Each row is shown or fully removed from layout (GONE) by its own flag, independent of the
     * others.
     */
    public void showHideActions(boolean canShowLock,boolean canShowArchive,boolean canShowDelete){
        try{
            lockPartitionParent.setVisibility((canShowLock)?View.VISIBLE:View.GONE);
            archivePartitionParent.setVisibility((canShowArchive)?View.VISIBLE:View.GONE);
            deletePartitionParent.setVisibility((canShowDelete)?View.VISIBLE:View.GONE);
        }catch(Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }
    /**
     * The partition id key name comes from the host's getPartitionIdParam, while
     * changePartitionStatus uses the literal partitionId key. Offline, only a snackbar appears and
     * no retry is scheduled.
     */
    public void fetchAdvancedInfo() {
        try {
            if(NetworkUtil.isInternetavailable(activity)){
                Bundle params=new Bundle();
                params.putString("scopeID",AppController.getInstance().getCurrentScopeId());
                params.putString(activity.getPartitionIdParam(),getPartitionId());
                String requestUrl=ConnectAPIHandler.INSTANCE.getPartitionAdvancedInfoUrl(params);
                JsonRequest jsonRequest=new JsonRequest();
                RestRequestCallback requestCallback=new RestRequestCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            if(getActivity()==null || !isAdded()){
                                return;
                            }
                            // Runs only while the fragment is attached, so parseResponse can
                            // safely read resources and views.
                            parseResponse(response);

                        }catch(Exception e){
                            PrintStackTrack.printStackTrack(e);
                        }
                    }

                    @Override
                    public void onError(String error) {
                        try{
                            // This checks the activity field instead of getActivity(). The
                            // snackbar is shown only while the fragment is still added.
                            if(activity!=null && isAdded()){
                                activity.snackBar(getResources().getString(R.string.something_went_wrong));
                            }
                        }catch(Exception e){
                            PrintStackTrack.printStackTrack(e);
                        }
                    }
                };
                jsonRequest.requestPost(requireContext(),"partitionAdvancedInfo",requestUrl,requestCallback);
            }else{
                activity.snackBar(getResources().getString(R.string.network_not_available));
            }
        }catch(Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // initAllViews catches its own errors, so null is returned here only when inflation
            // itself fails.
            final View view=inflater.inflate(R.layout.advanced_settings_layout, container, false);
            initAllViews(view);
            return view;
        }catch(Exception e){
            PrintStackTrack.printStackTrack(e);
        }
        return null;
    }




    @Override
    public boolean isRefreshEnabled() {
        return super.isRefreshEnabled();
    }

    @Override
    public void setRefreshEnabled(boolean refreshEnabled) {
        // The scroll listener calls this with the top-of-scroll result before notifying the host.
        super.setRefreshEnabled(refreshEnabled);
    }
    /**
     * RESULT_OK with isDeleted true tells the caller the partition is gone. The exit animation is
     * set right after finish, with 0 meaning no enter animation.
     */
    void previousActivityOnDelete() {
        try{
            Intent returnIntent = new Intent();
            returnIntent.putExtra("isDeleted", true);
            activity.setResult(Activity.RESULT_OK, returnIntent);
            activity.finish();
            activity.overridePendingTransition(0, R.anim.push_right_out);
        }catch(Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }
    void showDeleteAlert(){
        try{
            // Group is the default name, so type 2 and any unmatched type use it. For example,
            // type 5 puts the board name, lowercased, into the message and as-is into the title.
            String moduleName=getResources().getString(R.string.group);
            if(getType()==3){
                moduleName=getResources().getString(R.string.manual);
            }
            else if(getType()==5){
                moduleName=getResources().getString(R.string.board);
            }else if(getType()==4){
                moduleName=getResources().getString(R.string.channel);
            }else if(getType()==10){
                moduleName=getResources().getString(R.string.townhall);
            }
            CommonUtils.showAlertDialog(activity,getResources().getString(R.string.general_delete_alert_msg).replace("*^$@_APPTYPE_*^$@",moduleName.toLowerCase()),getString(R.string.delete_general_title).replace("*^$@_APPTYPE_*^$@",moduleName),getString(R.string.delete), getString(R.string.dialog_button_cancel), false,
                    new AlertDialogCallback() {
                        @Override
                        public void positiveCallback() {
                            // The dialog's own buttons are routed into the same two listeners that
                            // handle delete confirmation.
                            yesDeleteClickLis.onClick(null,0);
                        }

                        @Override
                        public void negativeCallback() {
                            noDeleteClickLis.onClick(null,0);
                        }
                    });
        }catch(Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }
    /**
     * Each key is added only when its value is non-empty, so a success call with an empty reason
     * sends just partitionOperation. The event category follows the type; a type outside 2, 3, 4,
     * 5 and 10 sends no event.
     */
    void addAnalyticsEvent(String analyticsActionName, String reason) {
        try{
            JSONObject object = new JSONObject();
            if (!StringUtils.isEmpty(analyticsActionName)) {
                object.put("partitionOperation", analyticsActionName);
            }

            if (!StringUtils.isEmpty(reason)) {
                object.put("Error", reason);
            }
            if(getType()==2){
                JanalyticsUtil.trackEvent("Group", "partitionSettings", object);
            }else if(getType()==3){
                JanalyticsUtil.trackEvent("Manual", "partitionSettings", object);
            }else if(getType()==5){
                JanalyticsUtil.trackEvent("Board", "partitionSettings", object);
            }else if(getType()==4){
                JanalyticsUtil.trackEvent("Channel", "partitionSettings", object);
            }else if(getType()==10){
                JanalyticsUtil.trackEvent("Townhall", "partitionSettings", object);
            }

        }catch(Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }
    /**
     * The delete button loses its listener for the duration of the request and gets it back on
     * every failure path. On success the host is finished instead, so no restore is needed.
     */
    public  void deletePartition(){
        try {
            if(NetworkUtil.isInternetavailable(activity)){
                deleteButton.setOnClickListener(null);
                Bundle params=new Bundle();
                params.putString("scopeID",AppController.getInstance().getCurrentScopeId());
                params.putString(activity.getPartitionIdParam(),getPartitionId());
                String requestUrl=ConnectAPIHandler.INSTANCE.getDeletePartitionUrl(params);
                JsonRequest jr=new JsonRequest();
                RestRequestCallback requestCallback=new RestRequestCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try{
                            if(getActivity()==null || !isAdded()){
                                return;
                            }
                            // A response without a deletePartition object throws here. The catch
                            // then logs the exception message as the reason and restores the
                            // button.
                            if(response.getJSONObject("deletePartition").getString("result").equalsIgnoreCase("success")){
                                if(getType()==2){
                                    // Only groups are removed from the user's stored group
                                    // preferences; other types need no local cleanup here.
                                    new CommonUtils().removeGroupFromUserGroupPrefs(getPartitionId());
                                }
                                addAnalyticsEvent("delete","");
                                previousActivityOnDelete();
                            }else{
                                String reason="";
                                // The reason is taken from the first non-empty field in the order
                                // devReason, reason, errorCode. For example, result failure with
                                // only errorCode set logs that code. A result other than success
                                // or failure logs an empty reason.
                                if(response.has("deletePartition") && response.getJSONObject("deletePartition").optString("result","failure").equalsIgnoreCase("failure")){
                                    if(!StringUtils.isEmpty(response.getJSONObject("deletePartition").optString("devReason",""))){
                                        reason=response.getJSONObject("deletePartition").optString("devReason","");
                                    }else if(!StringUtils.isEmpty(response.getJSONObject("deletePartition").optString("reason",""))){
                                        reason=response.getJSONObject("deletePartition").optString("reason","");
                                    }else if(!StringUtils.isEmpty(response.getJSONObject("deletePartition").optString("errorCode",""))){
                                        reason=response.getJSONObject("deletePartition").optString("errorCode","");
                                    }
                                }
                                addAnalyticsEvent("delete",reason);
                                setLisAndShowError(deleteButton,deleteClickLis,getResources().getString(R.string.something_went_wrong));
                            }
                        }catch(Exception e){
                            PrintStackTrack.printStackTrack(e);
                            addAnalyticsEvent("delete",e.getMessage());
                            setLisAndShowError(deleteButton,deleteClickLis,getResources().getString(R.string.something_went_wrong));
                        }
                    }

                    @Override
                    public void onError(String error) {
                            // The analytics event is logged before the attach check, so a failed
                            // delete is recorded even when the fragment is already gone.
                            addAnalyticsEvent("delete",error);
                            if(getActivity()==null || !isAdded()){
                                return;
                            }
                            setLisAndShowError(deleteButton,deleteClickLis,getResources().getString(R.string.something_went_wrong));
                    }
                };
                jr.requestPost(requireContext(),"deletePartition",requestUrl,requestCallback);
            }else{
                setLisAndShowError(deleteButton,deleteClickLis,getResources().getString(R.string.network_not_available));
            }
        }catch(Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }
    /**
     * The listener is reattached before the snackbar, so the action stays usable even if showing
     * the message throws.
     */
    public void setLisAndShowError(View view, View.OnClickListener listener,String error){
        try{
            view.setOnClickListener(listener);
            activity.snackBar(error);
        }catch(Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }



}
