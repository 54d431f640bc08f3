/*
 * Holds the board-sections reply in plain fields with getters and setters, and no Parcelable
 * support, so it is passed around in memory only. Nothing here checks result against the other
 * fields, and any field left unset stays null, so callers read result before relying on board,
 * sections, members or tags.
 */
package com.zoho.zohopulse.main.model.tasks;

import com.zoho.zohopulse.main.model.BoardModel;
import java.util.ArrayList;

/**
 * The boardSections response: a board with its sections, members and tags, or result "failure"
 * with a reason.
 */
public class BoardSectionsModel {
    private String result;
    private String reason;
    private BoardModel board;
    private ArrayList<SectionMainModel> sections;
    private ArrayList<UserDetailsMainModel> members;
    /**
     * The entries are typed as Object, so none of them has a model type here, and callers must
     * check what each one actually is before using it.
     */
    private ArrayList<Object> tags;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public BoardModel getBoard() {
        return board;
    }

    public void setBoard(BoardModel board) {
        this.board = board;
    }

    public ArrayList<SectionMainModel> getSections() {
        return sections;
    }

    public void setSections(ArrayList<SectionMainModel> sections) {
        this.sections = sections;
    }

    public ArrayList<UserDetailsMainModel> getMembers() {
        return members;
    }

    public void setMembers(ArrayList<UserDetailsMainModel> members) {
        this.members = members;
    }

    public ArrayList<Object> getTags() {
        return tags;
    }

    public void setTags(ArrayList<Object> tags) {
        this.tags = tags;
    }
}
