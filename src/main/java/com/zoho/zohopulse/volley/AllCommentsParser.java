/*
 * Gson target for a comments answer. One wrapper field takes the inner object, which adds the
 * comment lists and count to ResultModel's shared result fields.
 */
package com.zoho.zohopulse.volley;

import com.google.gson.annotations.SerializedName;
import com.zoho.zohopulse.main.model.CommentsModel;

import java.util.ArrayList;

/**
 * A post's comments, its pinned comments first, and the count of its private comments.
 */
public class AllCommentsParser {
    /**
     * Either key fills the same field, so this class parses both the all-comments answer and the
     * private-comments answer.
     */
    @SerializedName(value = "allComments", alternate = {"streamPrivateComments"})
    private AllComments allComments;

    public AllComments getAllComments() {
        return allComments;
    }

    public static class AllComments extends ResultModel {
        private ArrayList<CommentsModel> comments;
        private ArrayList<CommentsModel> pinnedComments;
        /**
         * Boxed, so it stays null when the key is missing; unboxing it without a check would
         * throw.
         */
        private Integer privateCommentCount;

        public ArrayList<CommentsModel> getComments() {
            return comments;
        }

        public ArrayList<CommentsModel> getPinnedComments() {
            return pinnedComments;
        }

        public Integer getPrivateCommentCount() {
            return privateCommentCount;
        }
    }
}
