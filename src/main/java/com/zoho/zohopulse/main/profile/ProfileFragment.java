/*
 * Shows one user's profile inside a fragment. It reads the "userId" argument, checks connectivity,
 * and posts a "userProfile" request. The JSON reply fills the custom fields, social links, the
 * reporting-to person and the direct-reports list. Views are looked up once in initView and then
 * switched among loading, no-network and empty states by small helpers, each of which sets the
 * same four views. The code relies on the lifecycle calling onViewCreated before
 * onActivityCreated, because loading needs those views and userId. Tapping the no-network layout
 * retries the load, and more than five direct reports are shown collapsed behind a see-more
 * toggle.
 */
package com.zoho.zohopulse.main.profile;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.toyota.mithra.R;
import com.zoho.zohopulse.apiUtils.ApiUtils;
import com.zoho.zohopulse.apiUtils.JsonRequest;
import com.zoho.zohopulse.callback.RestRequestCallback;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.NetworkUtil;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.Utils;
import com.zoho.zohopulse.customFieldsTask.CustomFieldsProfileBuilder;
import com.zoho.zohopulse.main.model.EditProfModel;
import com.zoho.zohopulse.main.model.SocialShareModel;
import com.zoho.zohopulse.main.peoplelist.PeopleListAdapter;
import com.zoho.zohopulse.main.peoplelist.PeopleListModel;
import com.zoho.zohopulse.viewutils.CustomTextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileFragment extends Fragment implements View.OnClickListener{
    LinearLayout customProfileLayout;
    LinearLayout profileLay;
    CustomTextView noNetworkLay;
    ProgressBar progressBar;
    LinearLayout noItemLay;
    /**
     * Read from the arguments in onViewCreated, then used in the request URL and passed to the
     * custom-field builder.
     */
    String userId;

    LinearLayout socialShareLayout,customSocialShareLayout;
    CustomTextView seeMoreLess;
    RecyclerView directReportRecycle;
    RecyclerView reportingToRecycle;
    LinearLayout reportingToLay;
    LinearLayout directReportingLay;

    /**
     * Created by the first loadDirectReport call and reused after that, so the see-more toggle
     * swaps lists in one adapter.
     */
    PeopleListAdapter adapterDirectReport;

    /**
     * Created lazily on the first successful response and kept for later responses.
     */
    CustomFieldsProfileBuilder customFieldsProfileBuilder;
    EditProfModel editProfModel;

    ImageView blankSlateImg;
    CustomTextView blankStateText;

    /**
     * Fragments are re-created by the framework through this public no-argument constructor, so
     * data travels in the arguments Bundle instead.
     */
    public ProfileFragment() {
    }

    @Override                    
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.profile_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must come first, since setBlankSlateImg writes into views it looks up.
        initView(view);
        getbundleValue();
        setBlankSlateImg();
    }

    private void getbundleValue() {
        // Requires an arguments Bundle; getArguments() returns null when none was set, and this
        // line would then throw.
        userId = getArguments().getString("userId");
    }

    private void setBlankSlateImg() {
        // Fills the blank-state image and text with the error content while leaving the image
        // hidden.
        blankSlateImg.setImageDrawable(CommonUtils.getDrawable(getContext(), R.drawable.something_went_wrong));
        blankSlateImg.setVisibility(View.GONE);
        blankStateText.setText(getString(R.string.something_went_wrong));
    }

    private void initView(View view) {
        noNetworkLay = view.findViewById(R.id.network_error_layout);
        customProfileLayout = view.findViewById(R.id.custom_profile_fields);
        profileLay = view.findViewById(R.id.profile_layout);
        socialShareLayout = view.findViewById(R.id.social_share_layout);
        customSocialShareLayout = view.findViewById(R.id.custom_social_share_layout);
        noItemLay = view.findViewById(R.id.no_item_lay);
        blankSlateImg = view.findViewById(R.id.blank_state_image);
        blankStateText = view.findViewById(R.id.blank_state_text);
        progressBar = view.findViewById(R.id.progress_bar);
        seeMoreLess = view.findViewById(R.id.see_more_text_direct_report);
        reportingToLay = view.findViewById(R.id.reporting_to_lay);
        directReportingLay = view.findViewById(R.id.direct_report_lay);

        reportingToRecycle = view.findViewById(R.id.reporting_to_recycler);
        // Both lists use plain top-to-bottom linear layouts.
        reportingToRecycle.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        directReportRecycle = view.findViewById(R.id.direct_report_recycler);
        directReportRecycle.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Offline on first display shows the retry layout, and only this path registers the
        // fragment as that layout's click listener.
        if (NetworkUtil.isInternetavailable(getActivity())) {
            loadUserProfile();
        } else {
            noNetworkVisibility();
            noNetworkLay.setOnClickListener(this);
        }
    }

    /**
     * Empty state: only noItemLay is shown, used when the reply lacks a "userProfile" object.
     */
    private void noItemAvailable() {
        noNetworkLay.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        profileLay.setVisibility(View.GONE);
        noItemLay.setVisibility(View.VISIBLE);
    }

    /**
     * No-network state: only the retry layout is shown.
     */
    private void noNetworkVisibility() {
        noNetworkLay.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        profileLay.setVisibility(View.GONE);
        noItemLay.setVisibility(View.GONE);
    }

    /**
     * Loading state: the profile container and progress bar are visible together, and
     * parseUserProfileResp hides the bar once data arrives.
     */
    private void recyclerViewVisibility() {
        noNetworkLay.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        profileLay.setVisibility(View.VISIBLE);
        noItemLay.setVisibility(View.GONE);
    }

    private void executeCall() {
        loadUserProfile();
    }


    @Override
    public void onClick(View v) {
        // Only the no-network layout is handled; clicks from any other view do nothing.
        switch (v.getId()) {
            case R.id.network_error_layout:
                // Switches to the loading state: the profile container and progress bar are
                // visible, and the error and empty layouts are hidden. A load that finds no
                // network then shows the retry layout again.
                recyclerViewVisibility();
                executeCall();
                break;
        }
    }

    /**
     * Sends the profile request, checking connectivity again because retries reach here directly.
     * Success hands the JSON to parseUserProfileResp, and errors only show a toast, leaving the
     * current visibility state unchanged.
     */
    public void loadUserProfile(){
        try{
            JsonRequest jsonRequest=new JsonRequest();

            if(NetworkUtil.isInternetavailable(getActivity())){
                // userId is passed as the last piece, following the "userId=" query key.
                String url = ApiUtils.generateUrl(this.getContext(), "v1", "/userProfile?version=1&userId=", userId);
                RestRequestCallback restRequestCallback = new RestRequestCallback() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        try {
                            parseUserProfileResp(jsonObject);
                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                    }

                    @Override
                    public void onError(String str) {
                        try {
                            // getString needs the fragment to be attached, so a reply arriving
                            // after detach throws, and the catch absorbs it.
                            CommonUtilUI.showToast(getString(R.string.something_went_wrong));
                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                    }
                };
                jsonRequest.requestPost(requireContext(), "userProfile", url, restRequestCallback);
            }else{
                // The retry layout is shown, so the user can tap it to try again.
                noNetworkVisibility();
            }
        }catch(Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Three outcomes. A null reply or one missing "userProfile" shows the empty state. A "result"
     * of "failure" (any case) resets the blank slate. Anything else binds every section, and an
     * exception inside binding stops the remaining sections.
     */
    void parseUserProfileResp(JSONObject jsonObject){
        try{
            if(jsonObject != null && jsonObject.has("userProfile")) {
                JSONObject userProfile = jsonObject.getJSONObject("userProfile");
                // Hidden as soon as a profile object exists, whatever its result.
                progressBar.setVisibility(View.GONE);
                if(userProfile.optString("result","").equalsIgnoreCase("failure")){
                    setBlankSlateImg();
                }else {
                    try {
                        editProfModel = new CommonUtils().constructEditProfileModel(userProfile, false);
                        // Cleared first so a repeated response does not stack a second set of
                        // field views.
                        customProfileLayout.removeAllViews();
                        if (customFieldsProfileBuilder == null) {
                            customFieldsProfileBuilder = new CustomFieldsProfileBuilder();
                        }
                        customFieldsProfileBuilder.customFieldParseAndSetValue(getContext(), customProfileLayout, editProfModel,false,false,userId);
                        bindSocialLinks();

                        // The raw profile JSON is also handed to the host activity when it is a
                        // ProfileDetailActivity.
                        if(getContext() instanceof ProfileDetailActivity){
                            ((ProfileDetailActivity)getContext()).setProfileDetail(userProfile);
                        }

                        // reportingTo is a single object, wrapped in a one-item list with a fresh
                        // adapter on each response.
                        if (userProfile.has("reportingTo")) {
                            reportingToLay.setVisibility(View.VISIBLE);
                            ArrayList<PeopleListModel> reportingTo = new ArrayList<>();
                            reportingTo.add(parseUserDetailObj(userProfile.getJSONObject("reportingTo")));
                            PeopleListAdapter peopleListAdapter = new PeopleListAdapter(reportingTo, getContext(), CommonUtils.canShowChatOption());
                            reportingToRecycle.setAdapter(peopleListAdapter);
                        } else {
                            reportingToLay.setVisibility(View.GONE);
                        }

                        // A missing or empty directReports array hides the whole section.
                        if (userProfile.has("directReports")) {
                            JSONArray directReportingArray = userProfile.getJSONArray("directReports");
                            if (directReportingArray.length() > 0) {
                                directReportingLay.setVisibility(View.VISIBLE);
                                ArrayList<PeopleListModel> directReportingToList = new ArrayList<>();

                                for (int i = 0; i < directReportingArray.length(); i++) {
                                    PeopleListModel peopleListModel = parseUserDetailObj(directReportingArray.getJSONObject(i));
                                    directReportingToList.add(peopleListModel);
                                }
                                if (directReportingToList.size() > 0) {
                                    // Example: 8 reports show the first 5, and the toggle switches
                                    // between all 8 and those 5. The subList is copied into a new
                                    // ArrayList so the adapter holds its own list, not a view
                                    // backed by the full one.
                                    if (directReportingToList.size() > 5) {
                                        // The tag holds the toggle state, and the click handler
                                        // compares it as a string.
                                        seeMoreLess.setTag("Collapsed");
                                        seeMoreLess.setVisibility(View.VISIBLE);
                                        loadDirectReport(new ArrayList<>(directReportingToList.subList(0, 5)));
                                        seeMoreLess.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Each tap flips the tag and label together, so they
                                                // stay in step.
                                                if (v.getTag().equals("Collapsed")) {
                                                    seeMoreLess.setText(getString(R.string.see_less));
                                                    seeMoreLess.setTag("Expanded");
                                                    loadDirectReport(directReportingToList);
                                                } else {
                                                    seeMoreLess.setText(getString(R.string.see_more));
                                                    seeMoreLess.setTag("Collapsed");
                                                    loadDirectReport(new ArrayList<>(directReportingToList.subList(0, 5)));
                                                }
                                            }
                                        });
                                    } else {
                                        // With one to five reports there is no toggle, and a new
                                        // adapter is set directly rather than through
                                        // loadDirectReport.
                                        seeMoreLess.setVisibility(View.GONE);
                                        PeopleListAdapter peopleListAdapter = new PeopleListAdapter(directReportingToList, getContext(), CommonUtils.canShowChatOption());
                                        directReportRecycle.setAdapter(peopleListAdapter);
                                    }
                                }
                            } else {
                                directReportingLay.setVisibility(View.GONE);
                            }
                        } else {
                            directReportingLay.setVisibility(View.GONE);
                        }

                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                }
            } else {
                noItemAvailable();
            }
        }catch(Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * The first call creates and attaches the adapter; later calls pass the new list to updateList
     * on that same adapter.
     */
    public void loadDirectReport(ArrayList<PeopleListModel> list) {
        try {
            if (adapterDirectReport == null) {
                adapterDirectReport = new PeopleListAdapter(list, getContext(), CommonUtils.canShowChatOption());
                directReportRecycle.setAdapter(adapterDirectReport);
            } else {
                adapterDirectReport.updateList(list);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Missing fields default to empty strings, and the image URL is built from the same id.
     * Designation comes from the nested object's "value". If "designation" is not an object, the
     * JSONException is caught and the model is returned with the fields set before it, plus no
     * type.
     */
    PeopleListModel parseUserDetailObj(JSONObject obj) {
        PeopleListModel peopleListModel = new PeopleListModel();
        try {
            peopleListModel.setZuid(obj.optString("id",""));
            peopleListModel.setName(obj.optString("name",""));
            peopleListModel.setImageUrl(CommonUtils.getZohoUserImage(obj.optString("id","")));
            if (obj.has("designation")) {
                peopleListModel.setDesignation(obj.getJSONObject("designation").optString("value",""));
            }
            peopleListModel.setType(obj.optString("type",""));
        } catch (JSONException e) {
            PrintStackTrack.printStackTrack(e);
        }
        return peopleListModel;
    }

    /**
     * The section is hidden when the model or its list is null, when links are marked hidden, or
     * when the list is empty. Otherwise it is shown and its rows are built.
     */
    public void bindSocialLinks(){
        if(editProfModel != null && editProfModel.getSocialShare() != null) {
            if(editProfModel.getIsSocialLinkHidden()){
                socialShareLayout.setVisibility(View.GONE);
            }else{
                if (editProfModel.getSocialShare().size() > 0) {
                    socialShareLayout.setVisibility(View.VISIBLE);
                    bindSocialShare(editProfModel.getSocialShare());
                } else {
                    socialShareLayout.setVisibility(View.GONE);
                }
            }
        }else{
            socialShareLayout.setVisibility(View.GONE);
        }
    }

    public void bindSocialShare(ArrayList<SocialShareModel> socialShareModels){
        // Old rows are removed so rebinding does not duplicate them.
        customSocialShareLayout.removeAllViews();
        for(int i = 0;i<socialShareModels.size();i++){
            try {
                SocialShareModel socialShareModel = socialShareModels.get(i);
                // Each row is built inside its own try, so one failing entry does not stop the
                // rest.
                LayoutInflater layoutInflater = (LayoutInflater) getActivity()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // socialShareLayout supplies layout params only, with attach false. The row is
                // added to customSocialShareLayout at the end.
                View newSocialShare = layoutInflater.inflate(R.layout.prof_social_share_item, socialShareLayout, false);
                TextView textLabel = (CustomTextView) newSocialShare.findViewById(R.id.user_label);
                CustomTextView textUrl = (CustomTextView) newSocialShare.findViewById(R.id.user_url_text);
                textLabel.setText(socialShareModel.getName());

                // Entries without a URL are skipped
                if(TextUtils.isEmpty(socialShareModel.getUrl())){
                    continue;
                }else{
                    // The shown text is a prefix chosen by type followed by the stored URL. That
                    // full text is copied into the tag, and a tap opens it in a browser only when
                    // isValidURL accepts it.
                    textUrl.setText(CommonUtils.getUrlUsingSocialShareType(socialShareModel.getType()) + socialShareModel.getUrl());
                    textUrl.setTag(textUrl.getText());
                    textUrl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(CommonUtils.isValidURL((String)v.getTag())) {
                                CommonUtils.openInBrowser(getActivity(), (String) v.getTag());
                            }
                        }
                    });
                }

                // The icon is chosen by share type, placed at the start side, with 8dp between it
                // and the text.
                textUrl.setCompoundDrawablesRelativeWithIntrinsicBounds(CommonUtils.getDrawable(getActivity(),CommonUtils.getImgUsingSocialShareType(socialShareModel.getType())),null,null,null);
                textUrl.setCompoundDrawablePadding(Utils.int2dp(getActivity(),8));
                customSocialShareLayout.addView(newSocialShare);
            }catch(Exception e){
                PrintStackTrack.printStackTrack(e);
            }
        }
    }

}
