package com.zoho.zohopulse.main.mandatoryReadPost;

/**
 * A colour that a must-read post can be shown in, and whether it is the chosen one.
 */
public class ColorListModel {
    private String colorCode;
    private boolean selected;

    public String getColorCode() {
        return colorCode;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
