/*
 * Holds a board section in plain fields with getters and setters. No method here compares
 * isPrivate() with secMembers, and secMembers stays null until it is set, so a non-private section
 * may have no member list at all.
 */
package com.zoho.zohopulse.main.model.tasks;

import java.util.ArrayList;

/**
 * A section of a board; a private section is seen only by secMembers (user ids).
 */
public class SectionMainModel {
    private String id;
    private String name;
    private boolean isPrivate;
    private ArrayList<String> secMembers;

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

    public boolean isPrivate() {
        return isPrivate;
    }

    public void setPrivate(boolean isPrivate) {
        this.isPrivate = isPrivate;
    }

    public ArrayList<String> getSecMembers() {
        return secMembers;
    }

    public void setSecMembers(ArrayList<String> secMembers) {
        this.secMembers = secMembers;
    }
}
