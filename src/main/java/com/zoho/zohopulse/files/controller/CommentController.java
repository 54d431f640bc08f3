/*
 * Reads a file's comments from the answer body into FileModels, keeping each comment's id, text,
 * formatted time and poster, and reuses the shared paged-request flow. The single instance holds
 * the last parsed list.
 */
package com.zoho.zohopulse.files.controller;

import com.zoho.zohopulse.files.model.FileModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The comments of a file ({"fileComments": {"comments": [...]}}), kept for the comments screen.
 */
public class CommentController extends FilesListController {
    private static final CommentController instance = new CommentController();

    public static CommentController getInstance() {
        return instance;
    }

    @Override
    protected Object parse(JSONObject body) throws Exception {
        ArrayList<FileModel> list = new ArrayList<>();
        JSONArray comments = body.optJSONArray("comments");
        // Unlike the base parse, a missing comments array gives an empty list rather than the
        // body.
        for (int i = 0; comments != null && i < comments.length(); i++) {
            JSONObject commentObj = comments.getJSONObject(i);
            // A null parcel gives an empty model, which the setters then fill.
            FileModel comment = new FileModel(null);
            comment.setCommentID(commentObj.optString("id"));
            comment.setCommentMessage(commentObj.optString("content"));
            comment.setCommentDate(commentObj.optString("formattedTime"));
            setUserDetails(comment, commentObj.optJSONObject("userDetails"));
            list.add(comment);
        }
        return list;
    }
}
