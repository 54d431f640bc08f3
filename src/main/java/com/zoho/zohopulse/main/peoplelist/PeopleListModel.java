/*
 * Plain mutable holder for one person in a people list, with every field a String that stays null
 * until set. PeopleListAdapter shows the name, designation and image, and uses zuid as the id when
 * it opens the person's profile or a chat with them.
 */
package com.zoho.zohopulse.main.peoplelist;

/**
 * A person in a people list: zuid, name, designation, image and type.
 */
public class PeopleListModel {
    private String zuid;
    private String name;
    private String designation;
    private String imageUrl;
    private String type;

    public String getZuid() {
        return zuid;
    }

    public void setZuid(String zuid) {
        this.zuid = zuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
