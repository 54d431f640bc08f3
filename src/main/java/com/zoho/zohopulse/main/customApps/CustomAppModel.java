/*
 * Plain holder that Gson fills from the custom-apps answer, matching JSON keys to field names.
 * Each field has a getter and setter, except createdBy, which is public with only a getter.
 */
package com.zoho.zohopulse.main.customApps;

/**
 * A custom (low-code) app in the list: its ids, name, who created it, its link and whether it is a
 * favourite.
 */
public class CustomAppModel {
    private String id;
    private String customAppId;
    private String appName;
    private String creatorLinkUrl;
    /**
     * Gson leaves this false when the answer has no such key.
     */
    private boolean favourite;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCustomAppId() {
        return customAppId;
    }

    public void setCustomAppId(String customAppId) {
        this.customAppId = customAppId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getCreatorLinkUrl() {
        return creatorLinkUrl;
    }

    public void setCreatorLinkUrl(String creatorLinkUrl) {
        this.creatorLinkUrl = creatorLinkUrl;
    }

    public boolean isFavourite() {
        return favourite;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }

    /**
     * It is public, so callers may set it directly; Gson fills it like the private fields.
     */
    public String createdBy;

    public String getCreatedBy() {
        return createdBy;
    }
}
