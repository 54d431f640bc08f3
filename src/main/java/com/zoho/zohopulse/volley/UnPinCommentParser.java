package com.zoho.zohopulse.volley;

/**
 * The answer of the server's "unPinComment" call.
 */
public class UnPinCommentParser {
    private ResultModel unPinComment;

    public ResultModel getUnPinComment() {
        return unPinComment;
    }
}
