package com.zoho.zohopulse.main.model;

import java.util.ArrayList;
import org.json.JSONArray;

/**
 * A user's profile as its edit screen shows it: the custom profile fields, the network's date
 * format, the social links and whether they are hidden.
 */
public class EditProfModel {
    private JSONArray profileFields;
    private String scopeDateFormat;
    private ArrayList<SocialShareModel> socialShare;
    private boolean isSocialLinkHidden;

    public JSONArray getProfileFields() {
        return profileFields;
    }

    public void setProfileFields(JSONArray profileFields) {
        this.profileFields = profileFields;
    }

    public String getScopeDateFormat() {
        return scopeDateFormat;
    }

    public void setScopeDateFormat(String scopeDateFormat) {
        this.scopeDateFormat = scopeDateFormat;
    }

    public ArrayList<SocialShareModel> getSocialShare() {
        return socialShare;
    }

    public void setSocialShare(ArrayList<SocialShareModel> socialShare) {
        this.socialShare = socialShare;
    }

    public boolean getIsSocialLinkHidden() {
        return isSocialLinkHidden;
    }

    public void setIsSocialLinkHidden(boolean isSocialLinkHidden) {
        this.isSocialLinkHidden = isSocialLinkHidden;
    }
}
