/*
 * Shows a bottom sheet with Facebook, Twitter and LinkedIn share buttons for a campaign passed in
 * as a JSON string argument. When the view is created, the buttons are looked up and given this
 * fragment as their click listener, the argument is parsed into campaignObj, and each button's
 * visibility is set from the campaign's enable flags. The visibility step reads both the views and
 * campaignObj, so it has to run last. A tap builds that platform's share URL from campaignUrl (and
 * campaignContent for Twitter), opens it in a browser and dismisses the sheet.
 */
package com.zoho.zohopulse.socialcampaign;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.toyota.mithra.R;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.viewutils.CustomTextView;

import org.json.JSONObject;

public class SocialCampaignBottomSheetFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    /**
     * Assigned by initView and null until onViewCreated runs.
     */
    CustomTextView facebookShare,twitterShare,linkedinShare;
    /**
     * Parsed campaign data; stays null when the argument is absent or fails to parse, in which
     * case the buttons keep their layout visibility and taps do nothing.
     */
    JSONObject campaignObj;

    /**
     * Returns a sheet with no arguments; callers attach a bundle holding a campaignDetails string
     * before showing it, otherwise campaignObj stays null.
     */
    public static SocialCampaignBottomSheetFragment newInstance(){
        SocialCampaignBottomSheetFragment coverPhotoBottomSheetFragment=new SocialCampaignBottomSheetFragment();
        return coverPhotoBottomSheetFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle takes effect only if called before the dialog is created, which is why it is in
        // onCreate rather than a later callback.
        int styl = BottomSheetDialogFragment.STYLE_NORMAL, theme = R.style.CustomBottomSheetDialogTheme;
        setStyle(styl, theme);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.share_campaign_bottomsheet, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initClick();
        getBundleValue();
        enableSocialSharePlatform();
    }

    public void initView(View view)
    {
        facebookShare=view.findViewById(R.id.facebook_share);
        twitterShare=view.findViewById(R.id.twitter_share);
        linkedinShare=view.findViewById(R.id.linkedin_share);
    }

    public void initClick()
    {
        facebookShare.setOnClickListener(this);
        twitterShare.setOnClickListener(this);
        linkedinShare.setOnClickListener(this);

    }

    public void getBundleValue()
    {
        // A missing arguments bundle or malformed JSON throws into the catch, which logs the error
        // and leaves campaignObj null.
        try {
            //GetBundle and set value
            Bundle bundle = this.getArguments();
            if (bundle.containsKey("campaignDetails")) {
                campaignObj = new JSONObject(getArguments().getString("campaignDetails"));
            }
        }
        catch (Exception e)
        {
            PrintStackTrack.printStackTrack(e);
        }
    }

    public void enableSocialSharePlatform()
    {
        if(campaignObj!=null) {
            // optBoolean returns false for a missing key, so a button shows only when its flag is
            // present and true; e.g. {"isFacebookEnabled":true} shows Facebook and hides Twitter
            // and LinkedIn.
            if (campaignObj.has("isFacebookEnabled") && campaignObj.optBoolean("isFacebookEnabled")) {
                facebookShare.setVisibility(View.VISIBLE);
            } else
                facebookShare.setVisibility(View.GONE);


            if (campaignObj.has("isTwitterEnabled") && campaignObj.optBoolean("isTwitterEnabled"))
                twitterShare.setVisibility(View.VISIBLE);
            else
                twitterShare.setVisibility(View.GONE);

            if (campaignObj.has("isLinkedInEnabled") && campaignObj.optBoolean("isLinkedInEnabled"))
                linkedinShare.setVisibility(View.VISIBLE);
            else
                linkedinShare.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.facebook_share) {
            if(campaignObj!=null) {
                String url = "https://www.facebook.com/sharer.php?u=$URL$";
                url = url.replace("$URL$", Uri.encode(campaignObj.optString("campaignUrl", ""), ":/"));

                // The sheet is dismissed only after a URL has been opened; with no campaign data a
                // tap leaves it open.
                CommonUtils.openInBrowser(getActivity(), url);
                dismiss();
            }
        } else if (id == R.id.twitter_share) {
            if(campaignObj!=null) {
                // The Twitter intent takes both the link and prefilled text from the campaign.
                String url = "https://twitter.com/intent/tweet?url=$URL$&text=$TEXT$";
                url = url.replace("$URL$", Uri.encode(campaignObj.optString("campaignUrl", ""), ":/"));
                url = url.replace("$TEXT$", campaignObj.optString("campaignContent", ""));

                CommonUtils.openInBrowser(getActivity(), url);
                dismiss();
            }
        } else if (id == R.id.linkedin_share) {
            if(campaignObj!=null) {
                String url = "https://www.linkedin.com/shareArticle?mini=true&url=$URL$";
                url = url.replace("$URL$", Uri.encode(campaignObj.optString("campaignUrl", ""), ":/"));

                CommonUtils.openInBrowser(getActivity(), url);
                dismiss();
            }
        }
    }
}
