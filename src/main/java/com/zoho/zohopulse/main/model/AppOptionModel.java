package com.zoho.zohopulse.main.model;

/**
 * An entry of a group's app menu: its id, name and app name, whether it is a section header, and
 * whether the user may create new items in it.
 */
public class AppOptionModel {
    private String id;
    private String name;
    private String appName;
    private boolean header;
    private boolean canCreateNew;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public boolean isHeader() {
        return header;
    }

    public void setHeader(boolean header) {
        this.header = header;
    }

    public boolean isCanCreateNew() {
        return canCreateNew;
    }

    public void setCanCreateNew(boolean canCreateNew) {
        this.canCreateNew = canCreateNew;
    }
}
