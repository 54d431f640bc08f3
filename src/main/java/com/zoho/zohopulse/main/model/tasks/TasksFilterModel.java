/*
 * Mutable holder for one option of a task filter, pairing the filter it belongs to (filterId,
 * filterName, filterKey, specificFilterId) with the option's own id, label, image and colour and a
 * selected flag. Because it is Serializable, a list of options can travel in an Intent or Bundle,
 * and every field is a plain String, int or boolean, so the whole object serializes. Nothing is
 * validated: strings stay null until set, and colorCode and selected start at 0 and false.
 */
package com.zoho.zohopulse.main.model.tasks;

import java.io.Serializable;

/**
 * One option of a task filter (an assignee, board, status ...): the filter it belongs to, the
 * option's id, value, image and colour, and whether it is selected.
 */
public class TasksFilterModel implements Serializable {
    /**
     * Kept as an int, unlike specificFilterId, which is a String.
     */
    private int filterId;
    private String filterName;
    private String filterKey;
    private String specificFilterId;
    private String optionId;
    private String optionValue;
    private String optionImageUrl;
    private int colorCode;
    private boolean selected;

    public int getFilterId() {
        return filterId;
    }

    public void setFilterId(int filterId) {
        this.filterId = filterId;
    }

    public String getFilterName() {
        return filterName;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public String getFilterKey() {
        return filterKey;
    }

    public void setFilterKey(String filterKey) {
        this.filterKey = filterKey;
    }

    public String getSpecificFilterId() {
        return specificFilterId;
    }

    public void setSpecificFilterId(String specificFilterId) {
        this.specificFilterId = specificFilterId;
    }

    public String getOptionId() {
        return optionId;
    }

    public void setOptionId(String optionId) {
        this.optionId = optionId;
    }

    public String getOptionValue() {
        return optionValue;
    }

    public void setOptionValue(String optionValue) {
        this.optionValue = optionValue;
    }

    public String getOptionImageUrl() {
        return optionImageUrl;
    }

    public void setOptionImageUrl(String optionImageUrl) {
        this.optionImageUrl = optionImageUrl;
    }

    public int getColorCode() {
        return colorCode;
    }

    public void setColorCode(int colorCode) {
        this.colorCode = colorCode;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public TasksFilterModel() {
    }

    /**
     * Sets only filterName; every other field keeps its default of null, 0 or false.
     */
    public TasksFilterModel(String filterName) {
        this.filterName = filterName;
    }
}
