package com.zoho.zohopulse.main.model

import android.app.Activity
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.zoho.zohopulse.main.StatusActivity
import com.zoho.zohopulse.main.model.tasks.BoardSectionsModel
import com.zoho.zohopulse.main.model.tasks.UserDetailsMainModel
import com.zoho.zohopulse.main.tasks.TaskSingleStreamModel
import java.util.HashMap

/**
 * One stream (post, question, townhall question, broadcast or task) as its detail screen shows it:
 * the author, content, counts, votes and reactions, the user's state (bookmarked, following ...)
 * and rights, the options it offers, and for a task or broadcast its own details. createMode
 * marks a task that is being created, not yet saved.
 */
data class ConnectSingleStreamModel(
    var id: String? = null,
    var streamId: String? = null,
    var type: String? = null,
    var url: String? = null,
    var title: String? = null,
    var content: ArrayList<HashMap<String, Any>>? = null,
    var images: ArrayList<AttachmentsModel>? = null,
    var attachments: ArrayList<AttachmentsModel>? = null,
    var link: LinkModel? = null,
    var userDetails: UserDetailsMainModel? = null,
    var reason: ReplyReasonModel? = null,
    var status: String? = null,
    var result: String? = null,
    var errorReason: String? = null,
    var errorCode: String? = null,
    var devReason: String? = null,
    var formatedTime: String? = null,
    var viewCount: Int = 0,
    var mustReadPostViewCount: Int? = null,
    var canShowMustRead: Boolean? = null,
    var canShowMustReadSuccess: Boolean? = null,
    var privateCommentCount: Int? = null,
    var directCommentsCount: Int? = null,
    var answersCount: Int? = null,
    var likeType: String? = null,
    var likeCount: Int? = null,
    var upvoteCount: Int? = null,
    var downvoteCount: Int? = null,
    var reactions: ArrayList<ReactionsItemModel>? = null,
    var bestComment: CommentsModel? = null,
    var mustRead: MustRead? = null,
    var streamOptionsList: ArrayList<String>? = null,
    var isBookmarked: Boolean? = null,
    var isLocked: Boolean? = null,
    var isPollDisabled: Boolean? = null,
    var isNotifDisabled: Boolean? = null,
    var isReadLater: Boolean? = null,
    var isFollowing: Boolean? = null,
    var isFollowingFeed: Boolean? = null,
    var anonymousEnabled: Boolean? = null,
    var showDisableGuestComments: Boolean? = null,
    var canAnonymousComment: Boolean? = null,
    var canLike: Boolean? = null,
    var canShare: Boolean? = null,
    var canComment: Boolean? = null,
    var canEdit: Boolean? = null,
    var canDelete: Boolean? = null,
    var canModerate: Boolean? = null,
    var isApproved: Boolean? = null,
    var canAnswer: Boolean? = null,
    var canFollow: Boolean? = null,
    var canLock: Boolean? = null,
    var canMove: Boolean? = null,
    var canDisablePoll: Boolean? = null,
    var canReportSpam: Boolean? = null,
    var canChangeScheduledTime: Boolean? = null,
    var canMarkAsReadLater: Boolean? = null,
    var canMarkAsMustRead: Boolean? = null,
    var canAddTask: Boolean? = null,
    var canTranslate: Boolean? = null,
    var isTranslationCalled: Boolean? = null,
    var isTranslateDetected: Boolean? = null,
    var isPanelistAnswered: Boolean = false,
    var isAnonymousEnabled: Boolean = false,
    var streamModelOrderNumber: String? = null,
    var broadcast: BroadcastModel? = null,
    var event: Event? = null,
    var task: TaskSingleStreamModel? = null,
    var tags: ArrayList<TaskSingleStreamModel.Tag>? = null,
    var boardSections: BoardSectionsModel? = null,
    var createMode: Boolean = false
) : Parcelable {
    // handed between screens as its JSON
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ConnectSingleStreamModel> {
        override fun createFromParcel(source: Parcel): ConnectSingleStreamModel = Gson().fromJson(source.readString(), ConnectSingleStreamModel::class.java)

        override fun newArray(size: Int) = arrayOfNulls<ConnectSingleStreamModel>(size)
    }

    /** A must-read request on the post: its text, button label and colour (1-based index into the colour codes). */
    data class MustRead(
        var description: String? = null,
        var buttonText: String? = null,
        var color: Int = 0
    )

    /** The meeting that a meeting stream (MSMEETING, ZOOM_MEETING) is about, with its link to join online. */
    data class Event(
        var streamId: String? = null,
        var onlineMeeting: OnlineMeeting? = null
    )

    data class OnlineMeeting(var joinLink: String? = null)

    /** The parts of a post that its editor changes. */
    data class EditableContent(
        var title: String? = null,
        var content: ArrayList<HashMap<String, Any>>? = null,
        var images: ArrayList<AttachmentsModel>? = null,
        var link: LinkModel? = null
    ) {
        /** The composer, opened on this content to edit it. */
        fun getIntent(activityName: Activity): Intent = Intent(activityName, StatusActivity::class.java)
            .putExtra("selectedObj", Gson().toJson(this))
            .putExtra("UPDATE", true)
    }

    /** What a translation request needs, and the translation once it is back. */
    data class TranslateContent(
        var streamId: String? = null,
        var type: String? = null,
        var translateLangCode: String? = null,
        var isTranslated: Boolean = false,
        var translatedTitle: String? = null,
        var translatedContent: String? = null
    )
}

/** The editable parts of a stream, or null when the model is not a stream. */
fun getEditableContent(model: Any?): ConnectSingleStreamModel.EditableContent? =
    (model as? ConnectSingleStreamModel)?.let { ConnectSingleStreamModel.EditableContent(it.title, it.content, it.images, it.link) }

/** Writes edited parts back into the stream. */
fun setEditedContent(model: Any?, editableContent: ConnectSingleStreamModel.EditableContent) {
    (model as? ConnectSingleStreamModel)?.apply {
        title = editableContent.title
        content = editableContent.content
        images = editableContent.images
        link = editableContent.link
    }
}
