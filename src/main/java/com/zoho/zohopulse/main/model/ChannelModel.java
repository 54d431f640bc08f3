/*
 * A plain holder for one channel's ids, name, description, logo and colour, with one getter and
 * one setter per field and no other logic.
 */
package com.zoho.zohopulse.main.model;

/**
 * A channel in the channel list: its id, chat id, name, description, logo text and colour.
 */
public class ChannelModel {
    /**
     * Every field starts null, and the setters store whatever is passed, null included. itemId and
     * chatId are kept apart, and neither is derived from the other.
     */
    private String itemId;
    private String chatId;
    private String name;
    private String desc;
    private String logo;
    private String bgColor;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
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

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }
}
