/*
 * Gson target for one group entry on the manuals dashboard. ManualDashboardModel keeps a list of
 * these wrappers, each holding its Group under the key "group".
 */
package com.zoho.zohopulse.volley;

import com.zoho.zohopulse.main.model.tasks.PartitionMainModel;

import java.util.ArrayList;

/**
 * A group on the manuals dashboard, with the first of its manuals.
 */
public class DashboardGroupManualsParser {
    private Group group;

    public Group getGroup() {
        return group;
    }

    /**
     * Unlike most inner models here, it does not extend ResultModel, so it carries no result
     * fields of its own.
     */
    public static class Group {
        private String id;
        private String name;
        private ArrayList<PartitionMainModel> manuals;
        /**
         * Boxed flag; it is null when the key is absent, so compare with Boolean.TRUE rather than
         * unboxing.
         */
        private Boolean fetchMore;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public ArrayList<PartitionMainModel> getManuals() {
            return manuals;
        }

        public Boolean getFetchMore() {
            return fetchMore;
        }
    }
}
