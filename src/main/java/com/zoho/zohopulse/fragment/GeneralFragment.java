/*
 * Shows and edits the general settings of one partition (its name, description and, for type 2,
 * its privacy) inside a host ModuleSettingsActivity. onCreate copies type, partition id and admin
 * flag from the host, onCreateView binds the views and attaches watchers and listeners, and
 * onActivityCreated applies type-based hints and limits, then fills the fields from the host's
 * cached response, which can override type and admin. Name and description edits only toggle the
 * host's update menu, and getUpdateInfo later hands the edited values back. A privacy change is
 * sent to the server at once, and the choice is kept only when the server reports success.
 */
package com.zoho.zohopulse.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.textfield.TextInputLayout;
import com.toyota.mithra.R;
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.apiUtils.JsonRequest;
import com.zoho.zohopulse.callback.RestRequestCallback;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.NetworkUtil;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.TypeFaceUtil;
import com.zoho.zohopulse.commonUtils.Utils;
import com.zoho.zohopulse.commonUtils.constants.PreferenceConstants;
import com.zoho.zohopulse.settings.ModuleSettingsActivity;
import com.zoho.zohopulse.viewutils.CircularImageView;
import com.zoho.zohopulse.viewutils.CustomTextInputEditText;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.volley.AppController;

import org.json.JSONObject;

public class GeneralFragment extends SettingsFragment {

    /**
     * Root of the inflated layout; nullifyAppTypeLis and setAppTypeLis look up the tagged privacy
     * views through it.
     */
    View rootView;

    LinearLayout loadingLayout;

    NestedScrollView scrollView;
    RelativeLayout partitionImgParent;
    RelativeLayout partitionDescImgParent;
    CircularImageView partitionImage;
    CustomTextView partitionLogo;
    CircularImageView cameraImage;
    ImageView privacyIcon;
    CustomTextView privacyTitle;
    CustomTextView privacyDesc;

    ModuleSettingsActivity activity;

    LinearLayout groupPrivacyLayout;

    TextInputLayout partitionNameLayout;
    ImageView nameIcon;
    ImageView descIcon;
    TextInputLayout partitionDescLayout;
    CustomTextInputEditText partitionName;
    CustomTextInputEditText partitionDesc;
    Typeface boldTypeFace;
    Typeface semiboldTypeFace;

    /**
     * Last name accepted from the server; nameWatcher compares typed text against it to decide
     * whether the update menu should appear.
     */
    String name = null;
    String desc = null;
    /**
     * Latest text from the name field, written by nameWatcher; getUpdateInfo copies it into name.
     */
    String tempName = null;
    String partitionId = null;
    int type = -1;
    boolean isAdmin;
    String nameHint = "";
    String descHint = "";
    /**
     * Defaults used until setTypeRelValues replaces them; minLength gates the update menu and the
     * two max values cap the fields' input length.
     */
    int minLength = 1, maxLength = 50, maxDesc = 200;
    /**
     * This fragment's page index, compared with activity.getCurrentItem() so that only the visible
     * page toggles the update menu or refresh.
     */
    int position = 0;


    public String getPartitionId() {
        return partitionId;
    }

    public void setPartitionId(String partitionId) {
        this.partitionId = partitionId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    public void setAdmin(boolean admin) {
        isAdmin = admin;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {

            // A host of any other class throws ClassCastException here, which the catch logs,
            // leaving type, partition id and admin at their defaults.
            activity = (ModuleSettingsActivity)getActivity();
            type = activity.getType();
            setType(type);

            setPartitionId(activity.getPartitionId());

            setAdmin(activity.isAdmin());

            // With no arguments bundle this throws before the fonts load, so both typefaces stay
            // null and setHintNames applies null typefaces.
            position = getArguments().getInt("position");

            boldTypeFace = TypeFaceUtil.getFontFromAssets(activity,getResources().getString(R.string.bold_font));
            semiboldTypeFace = TypeFaceUtil.getFontFromAssets(activity,getResources().getString(R.string.semibold_font));

        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Picks hints and length limits from the current type: 2, 4 and 5 read limits from string
     * resources, 3 uses a fixed 500 for both, and any other type reuses the group limits with
     * generic hints. If a parseInt fails, fields assigned earlier in that case keep their new
     * values while later ones keep their old ones; for case 2, a bad group_name_limit leaves
     * maxLength at 50 and maxDesc at 200.
     */
    void setTypeRelValues(){
        try{
            switch (getType()) {

                case 2:
                    nameHint = getString(R.string.group_name);
                    descHint = getString(R.string.moderation_item_title);
                    minLength = 1;
                    maxLength = Integer.parseInt(getString(R.string.group_name_limit));
                    maxDesc = Integer.parseInt(getString(R.string.group_desc_limit));
                    break;


                case 5:
                    nameHint = getString(R.string.board_name);
                    descHint = getString(R.string.board_description);
                    minLength = 3;
                    maxLength = Integer.parseInt(getString(R.string.board_title_limit));
                    maxDesc = Integer.parseInt(getString(R.string.board_desc_limit));
                    break;


                case 4:
                    nameHint = getString(R.string.channel_name);
                    descHint = getString(R.string.channel_description);
                    minLength = 4;
                    maxLength = Integer.parseInt(getString(R.string.channel_title_limit));
                    maxDesc = Integer.parseInt(getString(R.string.channel_desc_limit));
                    break;


                case 3:
                    nameHint = getString(R.string.manual_name);
                    descHint = getString(R.string.manual_description);
                    minLength = 3;
                    maxLength = 500;
                    maxDesc = 500;
                    break;


                default:
                    nameHint = getString(R.string.name_text);
                    descHint = getString(R.string.description);
                    minLength = 1;
                    maxLength = Integer.parseInt(getString(R.string.group_name_limit));
                    maxDesc = Integer.parseInt(getString(R.string.group_desc_limit));
                    break;
            }

        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Must run after initAllViews, because it writes to the text input layouts and edit texts
     * found there.
     */
    void setHintNames(){
        try{
            setTypeRelValues();
            partitionNameLayout.setHint(nameHint);
            partitionDescLayout.setHint(descHint);

            partitionNameLayout.setTypeface(boldTypeFace);
            partitionDescLayout.setTypeface(semiboldTypeFace);

            CommonUtilUI.setMaxLengthEditText(partitionName,maxLength);
            CommonUtilUI.setMaxLengthEditText(partitionDesc,maxDesc);

        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            setHintNames();
            showHideViews();
            // The setText calls made while parsing fire nameWatcher and descWatcher, which were
            // attached in initAllViews, so tempName and desc get the loaded values.
            parseResponse(activity.getPartitionGenResponse());
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }



    /**
     * Expects a partitionGeneralInfo object holding partitionType and partition; if either is
     * missing the exception is logged and the fields keep whatever was already set.
     */
    void parseResponse(JSONObject jsonObject){
        try {

            jsonObject = jsonObject.getJSONObject("partitionGeneralInfo");

            setAdmin(jsonObject.has("isAdmin") ? jsonObject.getBoolean("isAdmin") : false);
            // Re-applied here because isAdmin may have changed from the value the host gave in
            // onCreate.
            showHideViews();
            // Set before setPartitionResponse because checkAndSetPrivacy reads the type field to
            // decide whether privacy is shown.
            setType(jsonObject.getInt("partitionType"));
            setPartitionResponse(jsonObject.getJSONObject("partition"));

        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }


    /**
     * Fills name and description from the partition object; a missing name throws and skips
     * everything after it, while desc, isPrivate and isClosed fall back to empty or false.
     */
    void setPartitionResponse(JSONObject jsonObject){
        try {

            setName(jsonObject.getString("name"));
            // nameWatcher sees text equal to the new name, so afterTextChanged hides the update
            // menu and stores the text in tempName.
            partitionName.setText(jsonObject.getString("name"));

                RelativeLayout.LayoutParams tempLayout = (RelativeLayout.LayoutParams)nameIcon.getLayoutParams();
                // For non-admins only: with an empty field the icon gets a 14 (through
                // Utils.int2dp) top margin, and with text it has no margins; nameWatcher applies
                // the same rule on each change.
                if(!isAdmin){
                    if(partitionName.getText().toString().length() > 0){
                        tempLayout.setMargins(0,0,0,0);
                    }else{
                        tempLayout.setMargins(0,
                                Utils.int2dp(getContext(),14),
                                0,0);
                    }
                    tempLayout.setMarginStart(0);
                    tempLayout.setMarginEnd(0);
                    nameIcon.setLayoutParams(tempLayout);
                }



                // This local shadows the desc field; the field is updated by descWatcher when the
                // setText below fires it.
                String desc = jsonObject.has("desc") ? jsonObject.getString("desc") :"";
                partitionDesc.setText(desc);

                if(!isAdmin){
                    RelativeLayout.LayoutParams tempDescLayout = (RelativeLayout.LayoutParams)descIcon.getLayoutParams();
                    if(partitionDesc.getText().toString().length() > 0){
                        tempDescLayout.setMargins(0,0,0,0);
                    }else{
                        tempDescLayout.setMargins(0,
                                Utils.int2dp(getContext(),14),
                                0,0);
                    }
                    tempDescLayout.setMarginStart(0);
                    tempDescLayout.setMarginEnd(0);
                    descIcon.setLayoutParams(tempDescLayout);
                }

            // Non-admins never see an empty description row, while admins always see it so they
            // can fill it in.
            partitionDescImgParent.setVisibility(!isAdmin() && (desc == null || desc.length()<=0) ? View.GONE : View.VISIBLE);
                boolean isPrivate = jsonObject.has("isPrivate") ? jsonObject.getBoolean("isPrivate") : false;
                boolean isClosed = jsonObject.has("isClosed") ? jsonObject.getBoolean("isClosed") : false;
                checkAndSetPrivacy(isPrivate,isClosed);


        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }


    /**
     * Privacy UI exists only for type 2; other types hide the whole section. Admins get the radio
     * group and non-admins get an icon, title and explanatory text. isPrivate is tested first, so
     * isPrivate=true with isClosed=true shows private.
     */
    void checkAndSetPrivacy(boolean isPrivate,boolean isClosed){
        try {
            if (type == 2) {

                if (isAdmin()) {

                    privacyIcon.setImageResource(R.drawable.ic_privacy_group);
                    privacyTitle.setText(getString(R.string.access));
                    privacyDesc.setVisibility(View.GONE);
                    setPrivacyValue(isPrivate, isClosed);
                    privacyGroup.setVisibility(View.VISIBLE);

                }else {

                    if(isPrivate){
                        privacyIcon.setImageResource(R.drawable.ic_group_private);
                    }else if(isClosed){
                        privacyIcon.setImageResource(R.drawable.ic_group_closed_public);
                    }else{
                        privacyIcon.setImageResource(R.drawable.ic_group_open);
                    }

                    String text = "";
                    int descText = R.string.private_desc;
                    if(isPrivate){
                        text = getString(R.string.private_txt).toLowerCase();
                        descText = R.string.private_desc;
                    }else if(isClosed){
                        text = getString(R.string.closed_public);
                        descText = R.string.closed_public_desc;
                    }else{
                        text = getString(R.string.open);
                        descText = R.string.open_group_desc;
                    }

                    privacyTitle.setText(text);
                    privacyDesc.setText(getContext().getResources().getString(descText));
                    privacyDesc.setVisibility(View.VISIBLE);
                    privacyGroup.setVisibility(View.GONE);
                }

                groupPrivacyLayout.setVisibility(View.VISIBLE);
            }else{
                groupPrivacyLayout.setVisibility(View.GONE);
            }

        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }


    /**
     * Maps flags to the stored value: private 2, closed public 1, open 0; for example
     * isPrivate=false, isClosed=true gives 1.
     */
    void setPrivacyValue(boolean isPrivate, boolean isClosed){
        int selectedPrivacy = 0;
        if (isPrivate) {
            selectedPrivacy = 2;
        } else if (isClosed) {
            selectedPrivacy = 1;
        } else {
            selectedPrivacy = 0;
        }
        try{
            setSelectedPrivacy(selectedPrivacy);
            groupPrivacyLayout.setVisibility(View.VISIBLE);
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Enables or disables all five inputs from the admin flag, then resets the scroll to the top.
     */
    void showHideViews(){
        try {

            if (isAdmin()) {
                partitionName.setEnabled(true);
                partitionDesc.setEnabled(true);

                openGroup.setEnabled(true);
                closedPublicGroup.setEnabled(true);
                privateGroup.setEnabled(true);

            }else{

                partitionName.setEnabled(false);
                partitionDesc.setEnabled(false);

                openGroup.setEnabled(false);
                closedPublicGroup.setEnabled(false);
                privateGroup.setEnabled(false);
            }


            scrollView.scrollTo(0,0);
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }




    /**
     * Enables pull-to-refresh, both locally and in the host for this page position, only while the
     * scroll view sits at its very top.
     */
    ViewTreeObserver.OnScrollChangedListener scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            try {
                setRefreshEnabled(scrollView.getScrollY() == 0);
                activity.setRefreshEnabled(scrollView.getScrollY() == 0,position);
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
    };

    /**
     * Binds all views, wires listeners and watchers, and hides privacy choices the user lacks
     * permission for; it runs from onCreateView, before any data is applied.
     */
    void initAllViews(View rootView){
        try{

            this.rootView = rootView;

            scrollView = (NestedScrollView)rootView.findViewById(R.id.general_settings_parent);
            scrollView.scrollTo(0,0);
            scrollView.getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
            partitionImgParent = (RelativeLayout)rootView.findViewById(R.id.group_logo_layout);
            cameraImage = (CircularImageView)partitionImgParent.findViewById(R.id.camera_img);
            partitionLogo = (CustomTextView)partitionImgParent.findViewById(R.id.partition_logo);
            partitionImage = (CircularImageView)partitionImgParent.findViewById(R.id.partition_img);


            privacyIcon = (ImageView)rootView.findViewById(R.id.privacy_icon);
            privacyTitle = (CustomTextView)rootView.findViewById(R.id.privacy_title);
            privacyDesc = (CustomTextView)rootView.findViewById(R.id.privacy_desc);
            groupPrivacyLayout = (LinearLayout)rootView.findViewById(R.id.group_privacy_layout);
            // Hidden until checkAndSetPrivacy decides for type 2.
            groupPrivacyLayout.setVisibility(View.GONE);



            partitionNameLayout = (TextInputLayout)rootView.findViewById(R.id.partition_name_layout);
            nameIcon = (ImageView)rootView.findViewById(R.id.name_icon);
            descIcon = (ImageView)rootView.findViewById(R.id.desc_icon);
            partitionDescLayout = (TextInputLayout)rootView.findViewById(R.id.partition_desc_layout);
            partitionDescImgParent = (RelativeLayout)rootView.findViewById(R.id.partition_desc_img_parent);

            partitionName = (CustomTextInputEditText)rootView.findViewById(R.id.partition_name);
            partitionDesc = (CustomTextInputEditText)rootView.findViewById(R.id.partition_desc);

            // Lets a focused field scroll its own text instead of the surrounding
            // NestedScrollView.
            partitionName.setOnTouchListener(disableScrollLis);
            partitionDesc.setOnTouchListener(disableScrollLis);

            privacyGroup = (RadioGroup)rootView.findViewById(R.id.privacy_radio_group);
            openGroup = (RadioButton)rootView.findViewById(R.id.open_group);
            closedPublicGroup = (RadioButton)rootView.findViewById(R.id.closed_public_group);
            privateGroup = (RadioButton)rootView.findViewById(R.id.private_group);

            openGroup.setOnClickListener(updatePrivacyLis);
            closedPublicGroup.setOnClickListener(updatePrivacyLis);
            privateGroup.setOnClickListener(updatePrivacyLis);

            openGroupDesc = (CustomTextView)rootView.findViewById(R.id.open_group_desc);
            closedPublicGroupDesc = (CustomTextView)rootView.findViewById(R.id.closed_public_group_desc);
            privateGroupDesc = (CustomTextView)rootView.findViewById(R.id.private_group_desc);

            openGroupDesc.setOnClickListener(updatePrivacyLis);
            closedPublicGroupDesc.setOnClickListener(updatePrivacyLis);
            privateGroupDesc.setOnClickListener(updatePrivacyLis);


            // Both permission flags default to false, so a missing preference hides open and
            // closed public, and separately private.
            SharedPreferences sharedPreferences = getContext().getSharedPreferences(PreferenceConstants.PREFS_FILE_NAME, Context.MODE_PRIVATE);

            if(sharedPreferences.getBoolean(PreferenceConstants.SHARED_PREFS_CAN_CREATE_PUBLICGRP, false)){
                openGroup.setVisibility(View.VISIBLE);
                openGroupDesc.setVisibility(View.VISIBLE);

                closedPublicGroup.setVisibility(View.VISIBLE);
                closedPublicGroupDesc.setVisibility(View.VISIBLE);
            }else{
                openGroup.setVisibility(View.GONE);
                openGroupDesc.setVisibility(View.GONE);

                closedPublicGroup.setVisibility(View.GONE);
                closedPublicGroupDesc.setVisibility(View.GONE);
            }

            if(sharedPreferences.getBoolean(PreferenceConstants.SHARED_PREFS_CAN_CREATE_PVTGRP, false)){
                privateGroup.setVisibility(View.VISIBLE);
                privateGroupDesc.setVisibility(View.VISIBLE);
            }else{
                privateGroup.setVisibility(View.GONE);
                privateGroupDesc.setVisibility(View.GONE);
            }


            loadingLayout = (LinearLayout)rootView.findViewById(R.id.loading_layout);

            // The watchers are attached only after every view they touch has been bound.
            partitionName.addTextChangedListener(nameWatcher);
            partitionDesc.addTextChangedListener(descWatcher);


        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching, with container passed so layout params resolve; the fragment
        // manager attaches the returned view.
        View rootView = inflater.inflate(R.layout.general_settings_layout,container,false);
        try{

            initAllViews(rootView);

        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
        return rootView;
    }


    @Override
    public boolean isRefreshEnabled() {
        return super.isRefreshEnabled();
    }

    @Override
    public void setRefreshEnabled(boolean refreshEnabled) {
        super.setRefreshEnabled(refreshEnabled);
    }

    /**
     * For non-admins it adjusts the name icon margin; for admins it decides whether the update
     * menu shows and records the latest text.
     */
    TextWatcher nameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence cs, int start, int before, int count) {
            try {
                RelativeLayout.LayoutParams tempLayout = (RelativeLayout.LayoutParams)nameIcon.getLayoutParams();
                if(!isAdmin){
                    if(partitionName.getText().toString().length() > 0){
                        tempLayout.setMargins(0,0,0,0);
                    }else{
                        tempLayout.setMargins(0,
                                Utils.int2dp(getContext(),14),
                                0,0);
                    }

                    tempLayout.setMarginStart(0);
                    tempLayout.setMarginEnd(0);
                    nameIcon.setLayoutParams(tempLayout);
                }
            } catch (Exception ex) {
                PrintStackTrack.printStackTrack(ex);
            }
        }
        @Override
        public void afterTextChanged(Editable textEditLis) {
            try {
                // The menu shows only on the visible page, for admins, when the text meets
                // minLength and differs from the saved name; for example with minLength 4 and
                // saved name "Team", typing "Tea" hides it and "Teams" shows it.
                boolean showUpdateBtn = activity.getCurrentItem() == position && isAdmin() ?
                        textEditLis.length() >= minLength && getName() != null && !getName().contentEquals(textEditLis) : false;
                activity.showHideUpdateMenu(showUpdateBtn);
                tempName = textEditLis.toString();
            } catch (Exception ex) {
                PrintStackTrack.printStackTrack(ex);
            }
        }
    };

    /**
     * Mirrors nameWatcher for the description icon and stores each change into the desc field.
     */
    TextWatcher descWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence cs, int start, int before, int count) {
            try {
                if(!isAdmin){
                    RelativeLayout.LayoutParams tempDescLayout = (RelativeLayout.LayoutParams)descIcon.getLayoutParams();
                    if(partitionDesc.getText().toString().length() > 0){
                        tempDescLayout.setMargins(0,0,0,0);
                    }else{
                        tempDescLayout.setMargins(0,
                                Utils.int2dp(getContext(),14),
                                0,0);
                    }

                    tempDescLayout.setMarginStart(0);
                    tempDescLayout.setMarginEnd(0);
                    descIcon.setLayoutParams(tempDescLayout);
                }

            } catch (Exception ex) {
                PrintStackTrack.printStackTrack(ex);
            }
        }
        @Override
        public void afterTextChanged(Editable textEditLis) {
            setDesc(textEditLis.toString());
            // Here only length is checked against minLength, with no comparison to a saved
            // description, and it has no try block, so any exception reaches the caller.
            activity.showHideUpdateMenu(activity.getCurrentItem() == position && isAdmin() ?
                    getDesc().length() >= minLength : false);
        }
    };

    /**
     * Returns the name and description to submit; setName is fed from tempName, which the initial
     * setText already filled, so an unedited name is sent unchanged. Returns null if building the
     * JSON fails.
     */
    public JSONObject getUpdateInfo(){
        try{
            setName(tempName);
            JSONObject updInfo = new JSONObject();

            updInfo.put("name",getName());
            updInfo.put("desc",getDesc());

            return updInfo;
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
        return null;
    }


    /**
     * While the touched view has focus, the parent is asked not to intercept touches until
     * ACTION_UP; an unfocused view releases the parent at once. Returning false leaves normal
     * handling, such as cursor placement, to the view itself.
     */
    View.OnTouchListener disableScrollLis = new View.OnTouchListener(){
        public boolean onTouch(View v, MotionEvent event) {
            try {
                if(v.hasFocus()){
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK){
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }else{
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }catch (Exception e){
                PrintStackTrack.printStackTrack(e);
            }
            return false;
        }
    };

    RadioGroup privacyGroup;
    RadioButton openGroup;
    RadioButton closedPublicGroup;
    RadioButton privateGroup;
    CustomTextView openGroupDesc;
    CustomTextView closedPublicGroupDesc;
    CustomTextView privateGroupDesc;

    /**
     * Detaches click listeners from the tagged radio buttons and their texts while a privacy
     * update is in flight. The loop stops at the first failure, such as a tag that findViewWithTag
     * cannot find and returns null for, so later indexes are skipped.
     */
    public void nullifyAppTypeLis(){

        // Privacy values: Private=2, ClosedPublic=1, Open=0

        for(int i=0;i<3;i++){
            try{
                rootView.findViewWithTag("privacy_"+i).setOnClickListener(null);
                rootView.findViewWithTag("privacy_text_"+i).setOnClickListener(null);

            }catch (Exception e){
                PrintStackTrack.printStackTrack(e);
                break;
            }
        }
    }

    /**
     * Reattaches updatePrivacyLis to the same tagged views, with the same stop-at-first-failure
     * loop.
     */
    public void setAppTypeLis(){
        for(int i=0;i<3;i++){
            try{
                rootView.findViewWithTag("privacy_"+i).setOnClickListener(updatePrivacyLis);
                rootView.findViewWithTag("privacy_text_"+i).setOnClickListener(updatePrivacyLis);

            }catch (Exception e){
                PrintStackTrack.printStackTrack(e);
                break;
            }
        }
    }

    /**
     * Reads the privacy value from the tapped view's tag and sends an update only when it differs
     * from the last confirmed value.
     */
    View.OnClickListener updatePrivacyLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try{
                // Tags are "privacy_<n>" or "privacy_text_<n>"
                String[] splitTag = view.getTag().toString().split("_");
                // A split of "privacy_1" has two parts, so index 1 gives 1; "privacy_text_2" has
                // three, so index 2 gives 2.
                int privacy = Integer.parseInt(splitTag.length == 2 ? splitTag[1] : splitTag[2]);
                if(privacy != getSelectedPrivacy()){
                    // The menu is shown only for admins on the visible page; the update request
                    // below is sent either way.
                    activity.showHideUpdateMenu(activity.getCurrentItem() == position && isAdmin() ? true : false);
                    checkAndUpdatePrivacy(privacy);
                }
            }catch (Exception e){
                PrintStackTrack.printStackTrack(e);
            }
        }
    };


    /**
     * Last privacy value confirmed by the server, or loaded from the response; it changes only
     * through setSelectedPrivacy.
     */
    int selectedPrivacy = 0;
    public int getSelectedPrivacy(){
        return selectedPrivacy;
    }

    /**
     * Sends the new privacy to the server. Offline, nothing is sent and the radio buttons revert
     * with a message. Online, listeners are detached first so repeated taps cannot start
     * overlapping requests; the callback restores them.
     */
    public void checkAndUpdatePrivacy(int privacyType) {
        try {
            CommonUtilUI.hideKeyboard(activity);
            if (NetworkUtil.isInternetavailable(activity)) {
                nullifyAppTypeLis();

                boolean isPrivate = false, isClosed = false;

                // Values other than 1 or 2 are treated as open, the same as 0.
                switch (privacyType) {
                    case 1:
                        isClosed = true;
                        isPrivate = false;
                        break;

                    case 2:
                        isClosed = false;
                        isPrivate = true;
                        break;

                    case 0:
                    default:
                        isClosed = false;
                        isPrivate = false;
                        break;

                }

                // The URL is built from the current scope, this partition's id and the two flags;
                // the POST is tagged updatePartitionType, the same key the callback reads from the
                // response.
                Bundle partitionTypeBundle = new Bundle();
                partitionTypeBundle.putString("scopeID", AppController.getInstance().currentScopeId);
                partitionTypeBundle.putString("partitionId", getPartitionId());
                partitionTypeBundle.putBoolean("isClosed", isClosed);
                partitionTypeBundle.putBoolean("isPrivate", isPrivate);
                String updatePartitonTypeUrl = ConnectAPIHandler.INSTANCE.getUpdatePartitonTypeUrl(partitionTypeBundle);

                JsonRequest updateTypeReq = new JsonRequest();
                updateTypeReq.requestPost(requireContext(), "updatePartitionType", updatePartitonTypeUrl, getUpdateCallback(privacyType, isPrivate, isClosed));

            } else {
                revertPrivacy(getString(R.string.no_network_connection));
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Restores the last confirmed privacy and shows errMsg in the host's snackbar.
     */
    public void revertPrivacy(String errMsg){
        try{
            revertPrivacy();
            activity.snackBar(errMsg);
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }
    /**
     * Re-applying the stored value rechecks the button that was selected before the tap, undoing
     * the visual change, and reattaches listeners removed by nullifyAppTypeLis.
     */
    public void revertPrivacy(){
        try{
            setSelectedPrivacy(getSelectedPrivacy());
            setAppTypeLis();
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }
    /**
     * Stores the value and checks the matching radio button; any value other than 0 or 1 selects
     * private. The chosen button and its text are made visible even if the permission check in
     * initAllViews hid them, so the current setting is always shown.
     */
    public void setSelectedPrivacy(int selectedPrivacy) {
        this.selectedPrivacy = selectedPrivacy;
        try {
            switch (selectedPrivacy) {
                case 0:
                    openGroup.setChecked(true);
                    openGroup.setSelected(true);

                    openGroup.setVisibility(View.VISIBLE);
                    openGroupDesc.setVisibility(View.VISIBLE);
                    break;

                case 1:
                    closedPublicGroup.setChecked(true);
                    closedPublicGroup.setSelected(true);

                    closedPublicGroup.setVisibility(View.VISIBLE);
                    closedPublicGroupDesc.setVisibility(View.VISIBLE);
                    break;

                case 2:
                default:
                    privateGroup.setChecked(true);
                    privateGroup.setSelected(true);
                    privateGroup.setVisibility(View.VISIBLE);
                    privateGroupDesc.setVisibility(View.VISIBLE);
                    break;

            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Builds the callback for one privacy request, capturing the requested value and flags.
     * Success requires result equal to success, ignoring case; any other result, a parse failure
     * or a network error reverts the selection and shows a generic error. Returns null only if
     * creating the callback throws.
     */
    public RestRequestCallback getUpdateCallback(final int privacyType,final boolean isPrivate,final boolean isClosed){
        try{
            return new RestRequestCallback() {
                @Override
                public void onSuccess(JSONObject responseObject) {
                    try {
                        JSONObject json = responseObject.getJSONObject("updatePartitionType");
                        if (json.getString("result").equalsIgnoreCase("success")) {
                            // Only now does the confirmed value replace selectedPrivacy, so a
                            // later tap compares against what the server accepted.
                            setSelectedPrivacy(privacyType);
                            setAppTypeLis();
                            // Marks the host as changed and pushes the new privacy to its own
                            // state, header and other tabs, using the group tab data from the same
                            // response.
                            activity.isChanged = true;
                            activity.updatePrivacy(isPrivate,isClosed);

                            activity.checkAndSetPrivacy(isPrivate,isClosed);

                            activity.checkAndSetGroupTabs(responseObject.getJSONObject("updatePartitionType"));
                            activity.updateOtherTabsWithPrivacy();
                        } else {
                            revertPrivacy(getResources().getString(R.string.something_went_wrong));
                        }

                    } catch (Exception ex) {
                        PrintStackTrack.printStackTrack(ex);
                        revertPrivacy(getResources().getString(R.string.something_went_wrong));
                    }
                }

                @Override
                public void onError(String errorVolley) {
                    revertPrivacy(getResources().getString(R.string.something_went_wrong));
                }
            };
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
        return null;
    }
}
