/*
 * Names which comment list a listener callback reports about.
 */
package com.zoho.zohopulse.fragment

enum class CommentListType {
    COMMENT, ANSWER, PRIVATE_COMMENT
}
