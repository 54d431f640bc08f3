/*
 * Gson target for the moderation queue answer. A wrapper field holds an inner model that adds the
 * item list to ResultModel's result fields.
 */
package com.zoho.zohopulse.volley;

import com.zoho.zohopulse.main.model.ConnectSingleStreamModel;

import java.util.ArrayList;

/**
 * The posts and comments that wait for a moderator.
 */
public class ModerationItemsParser {
    private ModerationItems moderationItems;

    public ModerationItems getModerationItems() {
        return moderationItems;
    }

    public static class ModerationItems extends ResultModel {
        /**
         * Each item uses the post model, whether it is a post or a comment; the list is null when
         * its key is missing.
         */
        private ArrayList<ConnectSingleStreamModel> items;

        public ArrayList<ConnectSingleStreamModel> getItems() {
            return items;
        }
    }
}
