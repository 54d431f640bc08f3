package com.zoho.zohopulse.main.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.zoho.zohopulse.main.model.tasks.UserDetailsMainModel
import java.util.HashMap

/**
 * A comment, answer or reply with its author, content, files, replies, votes and reactions, and
 * the user's rights on it. streamContent is the content already built for display; the
 * translate flags keep a comment from being detected or translated twice.
 */
data class CommentsModel(
    var id: String? = null,
    var streamId: String? = null,
    var parentCommentId: String? = null,
    var commentType: String? = null,
    var isReply: Boolean? = null,
    var url: String? = null,
    var userDetails: UserDetailsMainModel? = null,
    var formatedTime: String? = null,
    var replyReason: ReplyReasonModel? = null,
    var content: ArrayList<HashMap<String, Any>>? = null,
    @Transient var streamContent: CharSequence? = null,
    var images: ArrayList<AttachmentsModel>? = null,
    var attachments: ArrayList<AttachmentsModel>? = null,
    var sharedMembers: ArrayList<UserDetailsMainModel>? = null,
    var replies: ArrayList<CommentsModel>? = null,
    var replyCount: Int? = null,
    var likeCount: Int? = null,
    var likes: Int? = null,
    var likeType: String? = null,
    var reactionType: String? = null,
    var reactions: ArrayList<ReactionsItemModel>? = null,
    var isCurrentUserLiked: Boolean? = null,
    var upvoteCount: Int? = null,
    var downvoteCount: Int? = null,
    var isUpvoted: Boolean? = null,
    var isDownvoted: Boolean? = null,
    var hasCustomImg: Boolean? = null,
    var isApproved: Boolean? = null,
    var isPrivate: Boolean? = null,
    var isPinnedComment: Boolean? = null,
    var isAnswerHidden: Boolean? = null,
    var isAnonymousEnabled: Boolean? = null,
    var onlyGuest: Boolean? = null,
    var canComment: Boolean? = null,
    var canEdit: Boolean? = null,
    var canDelete: Boolean? = null,
    var canLike: Boolean? = null,
    var canModerate: Boolean? = null,
    var canPinComment: Boolean? = null,
    var canReportSpam: Boolean? = null,
    var canMakeAsBestComment: Boolean? = null,
    var canTranslate: Boolean? = null,
    var translateLangCode: String? = null,
    var isTranslateDetected: Boolean? = null,
    var isTranslationCalled: Boolean? = null,
    var translated: Boolean? = null,
    var translatedContent: String? = null,
    var bestAnswer: Boolean? = null,
    /** A note on the comment's members: their details by key, and the text that names them. */
    var details: Pair<HashMap<String, Any?>, String>? = null
) : Parcelable {
    /** The same flag as isPinnedComment, under the name the unpin callback uses. */
    var pinnedComment: Boolean?
        get() = isPinnedComment
        @JvmName("setPinnedCommentValue")
        set(value) {
            isPinnedComment = value
        }

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<CommentsModel> {
        override fun createFromParcel(source: Parcel): CommentsModel = Gson().fromJson(source.readString(), CommentsModel::class.java)

        override fun newArray(size: Int) = arrayOfNulls<CommentsModel>(size)
    }
}
