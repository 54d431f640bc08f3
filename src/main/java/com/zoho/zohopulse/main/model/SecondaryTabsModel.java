/*
 * Holds one side-menu tab's name, id, count and type. These are set either through the
 * four-argument constructor or through setters after the empty one.
 */
package com.zoho.zohopulse.main.model;

/**
 * A secondary tab of an app's side menu (e.g. TEAM_SCHEDULE): its name, id, item count and type.
 */
public class SecondaryTabsModel {
    private String name;
    private String id;
    /**
     * The count is an Integer rather than an int, so a tab can have no count at all (null), which
     * is separate from a count of 0.
     */
    private Integer count;
    private String type;
    private int townhallsCount;
    private int eventsCount;
    private int tasksCount;
    private int checklistsCount;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTownhallsCount(int townhallsCount) {
        this.townhallsCount = townhallsCount;
    }

    public void setEventsCount(int eventsCount) {
        this.eventsCount = eventsCount;
    }

    public void setTasksCount(int tasksCount) {
        this.tasksCount = tasksCount;
    }

    public void setChecklistsCount(int checklistsCount) {
        this.checklistsCount = checklistsCount;
    }

    /**
     * Creates a tab with every field null or 0, to be filled through the setters.
     */
    public SecondaryTabsModel() {
    }

    /**
     * Leaves the four per-kind counts at 0; they are set only through their own setters.
     */
    public SecondaryTabsModel(String name, String id, Integer count, String type) {
        this.name = name;
        this.id = id;
        this.count = count;
        this.type = type;
    }
}
