/*
 * Holds one page of manuals together with the title, paging and sort values that came with it,
 * plus ResultModel's result fields. The constructor sets every field, and as they are final none
 * can be reassigned afterward.
 */
package com.zoho.zohopulse.volley;

import com.zoho.zohopulse.main.model.tasks.PartitionMainModel;

import java.util.ArrayList;

/**
 * A list of manuals (such as the ones the user follows) with its paging and result.
 */
public class FollowingManualsModel extends ResultModel {
    private final String title;
    private final ArrayList<PartitionMainModel> manuals;
    private final Boolean fetchMore;
    private final Integer page;
    private final String partitionId;
    private final String type;
    private final String sortBy;

    /**
     * Stores the list reference as given, without copying, so a caller that edits its list after
     * construction also changes this model's manuals.
     */
    public FollowingManualsModel(String title, ArrayList<PartitionMainModel> manuals, Boolean fetchMore, Integer page, String partitionId, String type, String sortBy) {
        this.title = title;
        this.manuals = manuals;
        this.fetchMore = fetchMore;
        this.page = page;
        this.partitionId = partitionId;
        this.type = type;
        this.sortBy = sortBy;
    }

    /**
     * May be null if the constructor was given null; nothing here replaces it with an empty list.
     */
    public ArrayList<PartitionMainModel> getManuals() {
        return manuals;
    }
}
