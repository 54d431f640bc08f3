/*
 * Gson target for the like and unlike answers of both posts and comments. The four keys share one
 * inner model, which adds counts and reactions to ResultModel's result fields.
 */
package com.zoho.zohopulse.volley;

import com.google.gson.annotations.SerializedName;
import com.zoho.zohopulse.main.model.ReactionsItemModel;

import java.util.ArrayList;

/**
 * The answer to liking or unliking a post or a comment: the counts and reactions after it.
 */
public class LikeCommentParser {
    /**
     * All four keys land in this one field, so one parser serves liking and unliking of both
     * comments and posts.
     */
    @SerializedName(value = "likeComment", alternate = {"unlikeComment", "likeStream", "unlikeStream"})
    private LikeComment likeComment;

    public LikeComment getLikeComment() {
        return likeComment;
    }

    public static class LikeComment extends ResultModel {
        /**
         * Like, upvote and downvote counts are boxed and separate. Any of them is null when the
         * answer leaves it out, so check before unboxing.
         */
        private Integer likeCount;
        private Integer upvoteCount;
        private Integer downvoteCount;
        /**
         * The reaction entries as sent after the change; null when absent.
         */
        private ArrayList<ReactionsItemModel> reactions;

        public Integer getLikeCount() {
            return likeCount;
        }

        public Integer getUpvoteCount() {
            return upvoteCount;
        }

        public Integer getDownvoteCount() {
            return downvoteCount;
        }

        public ArrayList<ReactionsItemModel> getReactions() {
            return reactions;
        }
    }
}
