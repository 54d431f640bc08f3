/*
 * Plain getters and setters hold one survey's list data, with no checks and no derived values, so
 * each getter returns exactly what its setter last stored and unset fields read null or false. The
 * rights to publish and to delete are separate flags from the published and ended states, so each
 * is read on its own. Two getters, getUniqueUrl and isUniqueUrl, read the same uniqueUrl field.
 */
package com.zoho.zohopulse.main.survey.model;

/**
 * A survey in the list: its id and name, group, creator, dates, its public link, whether it is
 * published or ended, and what the user may do.
 */
public class SurveyModel {
    private String surveyId;
    private String surveyName;
    private String partitionName;
    private String userDetailName;
    private String userDetailZuid;
    private boolean hasCustomImg;
    /**
     * Kept as the text handed to setFormatedTime; this class neither formats nor parses any date.
     */
    private String formatedTime;
    /**
     * A String stored as given; nothing here compares it with isEnded or sets one from the other.
     */
    private String endDate;
    /**
     * Read through getIsEnded, while the other flags here use is-prefixed getters.
     */
    private boolean isEnded;
    private boolean published;
    /**
     * canPublish and canDelete are rights, independent of published and isEnded; setting one never
     * changes another.
     */
    private boolean canPublish;
    private boolean canDelete;
    private String uniqueUrl;

    public String getSurveyId() {
        return surveyId;
    }

    public void setSurveyId(String surveyId) {
        this.surveyId = surveyId;
    }

    public String getSurveyName() {
        return surveyName;
    }

    public void setSurveyName(String surveyName) {
        this.surveyName = surveyName;
    }

    public String getPartitionName() {
        return partitionName;
    }

    public void setPartitionName(String partitionName) {
        this.partitionName = partitionName;
    }

    public String getUserDetailName() {
        return userDetailName;
    }

    public void setUserDetailName(String userDetailName) {
        this.userDetailName = userDetailName;
    }

    public String getUserDetailZuid() {
        return userDetailZuid;
    }

    public void setUserDetailZuid(String userDetailZuid) {
        this.userDetailZuid = userDetailZuid;
    }

    public boolean isHasCustomImg() {
        return hasCustomImg;
    }

    public void setHasCustomImg(boolean hasCustomImg) {
        this.hasCustomImg = hasCustomImg;
    }

    public String getFormatedTime() {
        return formatedTime;
    }

    public void setFormatedTime(String formatedTime) {
        this.formatedTime = formatedTime;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public boolean getIsEnded() {
        return isEnded;
    }

    public void setIsEnded(boolean isEnded) {
        this.isEnded = isEnded;
    }

    public boolean isPublished() {
        return published;
    }

    public void setPublished(boolean published) {
        this.published = published;
    }

    public boolean isCanPublish() {
        return canPublish;
    }

    public void setCanPublish(boolean canPublish) {
        this.canPublish = canPublish;
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public String getUniqueUrl() {
        return uniqueUrl;
    }

    public void setUniqueUrl(String uniqueUrl) {
        this.uniqueUrl = uniqueUrl;
    }

    /**
     * The survey's public link (empty when it has none).
     */
    public String isUniqueUrl() {
        // Returns the same field as getUniqueUrl, so the two getters stay in step after
        // setUniqueUrl.
        return uniqueUrl;
    }
}
