/*
 * Declares the server's endpoints as Retrofit methods, grouped by area: streams, comments, groups,
 * menus, manuals, tasks and boards, moderation, badges and account. Every method is an HTTP POST,
 * and a Retrofit instance such as those RetrofitBase builds turns each declaration into a request
 * against its base URL, with Gson converting the JSON reply into the declared type. Retrofit
 * leaves any @Query whose value is null out of the URL, and sends Boolean and Integer values as
 * their text. Most methods return a Call for the caller to execute or enqueue. Three return an
 * RxJava Observable, one is a Kotlin suspend function, and three take a complete @Url instead of a
 * fixed path.
 */
package com.zoho.zohopulse.retrofit;

import com.google.gson.JsonObject;
import com.zoho.zohopulse.gamification.MemberBadgesModel;
import com.zoho.zohopulse.gamification.badgeHistory.MemberBadgeHistoryModel;
import com.zoho.zohopulse.gamification.badgeHistory.RevokeBadgeModel;
import com.zoho.zohopulse.langualgesettings.AccountPrefModel;
import com.zoho.zohopulse.main.model.ConnectSingleStreamModel;
import com.zoho.zohopulse.main.model.GetGroupTabsModel;
import com.zoho.zohopulse.main.model.GetGroupTabsParser;
import com.zoho.zohopulse.main.model.GroupMembersModel;
import com.zoho.zohopulse.main.model.GroupMembersParser;
import com.zoho.zohopulse.main.model.InfoAboutPartitionModel;
import com.zoho.zohopulse.main.model.InfoAboutPartitionParser;
import com.zoho.zohopulse.main.model.PartitionPrivilegeOfUserModel;
import com.zoho.zohopulse.main.model.PartitionPrivilegeOfUserParser;
import com.zoho.zohopulse.main.model.PartitionStreamsModel;
import com.zoho.zohopulse.main.model.PartitionStreamsParser;
import com.zoho.zohopulse.main.reportAction.model.ReportedEntityModel;
import com.zoho.zohopulse.main.tasks.MyBoarsModel;
import com.zoho.zohopulse.main.translate.TranslateContentArticleModel;
import com.zoho.zohopulse.main.translate.TranslateContentModel;
import com.zoho.zohopulse.reportPostAndUser.ApproveReportEntityResponseModel;
import com.zoho.zohopulse.reportPostAndUser.DeleteReportEntityResponseModel;
import com.zoho.zohopulse.reportPostAndUser.DisableUserEntityResponseModel;
import com.zoho.zohopulse.reportPostAndUser.ReportEntityResponseModel;
import com.zoho.zohopulse.reportPostAndUser.model.AllowReportSpamModel;
import com.zoho.zohopulse.volley.AcceptAllGroupJoinRequestParser;
import com.zoho.zohopulse.volley.AddChildDependencyModel;
import com.zoho.zohopulse.volley.AddGroupParser;
import com.zoho.zohopulse.volley.AddParentDependencyModel;
import com.zoho.zohopulse.volley.AddTaskLinkModel;
import com.zoho.zohopulse.volley.AddTaskRepetitionParser;
import com.zoho.zohopulse.volley.AddTaskTimerParser;
import com.zoho.zohopulse.volley.AddTimeLogParser;
import com.zoho.zohopulse.volley.AllCommentsParser;
import com.zoho.zohopulse.volley.AppLeftMenuParser;
import com.zoho.zohopulse.volley.BoardSectionsOuterModel;
import com.zoho.zohopulse.volley.BookmarkStreamParser;
import com.zoho.zohopulse.volley.BroadcastUserDetailsParser;
import com.zoho.zohopulse.volley.CancelGroupJoinRequest;
import com.zoho.zohopulse.volley.DeleteTaskParser;
import com.zoho.zohopulse.volley.DeleteTaskRepetitionParser;
import com.zoho.zohopulse.volley.DeleteTimeLogParser;
import com.zoho.zohopulse.volley.EnableAnonymousCommentsParser;
import com.zoho.zohopulse.volley.EnablePollParser;
import com.zoho.zohopulse.volley.EnableStreamNotificationParser;
import com.zoho.zohopulse.volley.FollowStreamParser;
import com.zoho.zohopulse.volley.GetGroupJoinRequestsParser;
import com.zoho.zohopulse.volley.GetTaskFollowersParser;
import com.zoho.zohopulse.volley.GroupsListMainModel;
import com.zoho.zohopulse.volley.JoinGroupParser;
import com.zoho.zohopulse.volley.LeaveGroupParser;
import com.zoho.zohopulse.volley.LikeCommentParser;
import com.zoho.zohopulse.volley.LockStreamParser;
import com.zoho.zohopulse.volley.ManualDashboardParser;
import com.zoho.zohopulse.volley.MarkAsReadLaterParser;
import com.zoho.zohopulse.volley.ModerationItemsParser;
import com.zoho.zohopulse.volley.MyBoardsParser;
import com.zoho.zohopulse.volley.MyFavouritesParser;
import com.zoho.zohopulse.volley.MyTasksCountParser;
import com.zoho.zohopulse.volley.RejectAllGroupJoinRequestParser;
import com.zoho.zohopulse.volley.RequestToJoinGroupModel;
import com.zoho.zohopulse.volley.SharedBoardsParser;
import com.zoho.zohopulse.volley.SingleStreamParser;
import com.zoho.zohopulse.volley.StartBroadcastParser;
import com.zoho.zohopulse.volley.TaskLinkSuggestionMainModel;
import com.zoho.zohopulse.volley.TaskTimeSheetParser;
import com.zoho.zohopulse.volley.UnMarkAsMustReadParser;
import com.zoho.zohopulse.volley.UnPinCommentParser;
import com.zoho.zohopulse.volley.UpdateTaskParser;
import com.zoho.zohopulse.volley.UpdateTaskRepetitionParser;
import com.zoho.zohopulse.volley.UpdateTimeLogParser;
import com.zoho.zohopulse.volley.UserPartitionsParser;
import io.reactivex.Observable;
import java.util.HashMap;
import kotlin.coroutines.Continuation;
import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Tag;
import retrofit2.http.Url;

/**
 * The server's API as Retrofit calls: each call's path is the API's name and its values go in the
 * query, as in the app's Volley requests.
 */
public interface ApiInterface {

    // streams

    @POST("singleStream")
    Call<SingleStreamParser> singleStreamApi(@QueryMap HashMap<String, String> params);

    /**
     * The caller supplies the whole URL: a relative one resolves against the base URL and an
     * absolute one replaces it. The reply parses into the same SingleStreamParser as
     * singleStreamApi.
     */
    @POST
    Call<SingleStreamParser> getSingleStream(@Url String url);

    /**
     * deleteStream, and deleteStreamFile below, parse their replies with the same DeleteTaskParser
     * that deleteTask uses.
     */
    @POST("deleteStream")
    Call<DeleteTaskParser> deleteStream(@Query("scopeID") String scopeId, @Query("streamId") String streamId);

    @POST("deleteStreamFile")
    Call<DeleteTaskParser> deleteStreamFile(@Query("scopeID") String scopeId, @Query("fileId") String fileId);

    /**
     * likeType is a nullable Integer that is dropped when null, so likeStream("s1", "p9", null)
     * posts likeStream?scopeID=s1&streamId=p9.
     */
    @POST("likeStream")
    Call<LikeCommentParser> likeStream(@Query("scopeID") String scopeId, @Query("streamId") String streamId, @Query("likeType") Integer likeType);

    /**
     * unlikeStream shares LikeCommentParser with likeStream and both comment like calls, so a
     * change to that model affects all four.
     */
    @POST("unlikeStream")
    Call<LikeCommentParser> unlikeStream(@Query("scopeID") String scopeId, @Query("streamId") String streamId);

    /**
     * One LockStreamParser serves both the lock and the unlock reply.
     */
    @POST("lockStream")
    Call<LockStreamParser> lockStreamApi(@Query("scopeID") String scopeId, @Query("streamId") String streamId);

    @POST("unlockStream")
    Call<LockStreamParser> unlockStreamApi(@Query("scopeID") String scopeId, @Query("streamId") String streamId);

    /**
     * Like the pairs that follow, down to the read-later pair, follow and unfollow send identical
     * scopeID and streamId queries, differ only in path and share one reply type.
     */
    @POST("followStream")
    Call<FollowStreamParser> followStreamApi(@Query("scopeID") String scopeId, @Query("streamId") String streamId);

    @POST("unfollowStream")
    Call<FollowStreamParser> unfollowStreamApi(@Query("scopeID") String scopeId, @Query("streamId") String streamId);

    @POST("bookmarkStream")
    Call<BookmarkStreamParser> bookmarkStreamApi(@Query("scopeID") String scopeId, @Query("streamId") String streamId);

    @POST("unbookmarkStream")
    Call<BookmarkStreamParser> unbookmarkStreamApi(@Query("scopeID") String scopeId, @Query("streamId") String streamId);

    @POST("enableStreamNotification")
    Call<EnableStreamNotificationParser> enableStreamNotificationApi(@Query("scopeID") String scopeId, @Query("streamId") String streamId);

    @POST("disableStreamNotification")
    Call<EnableStreamNotificationParser> disableStreamNotificationApi(@Query("scopeID") String scopeId, @Query("streamId") String streamId);

    @POST("enablePoll")
    Call<EnablePollParser> enablePollAPI(@Query("scopeID") String scopeId, @Query("streamId") String streamId);

    @POST("disablePoll")
    Call<EnablePollParser> disablePollAPI(@Query("scopeID") String scopeId, @Query("streamId") String streamId);

    @POST("enableAnonymousComments")
    Call<EnableAnonymousCommentsParser> enableAnonymousComments(@Query("scopeID") String scopeId, @Query("streamId") String streamId);

    @POST("disableAnonymousComments")
    Call<EnableAnonymousCommentsParser> disableAnonymousComments(@Query("scopeID") String scopeId, @Query("streamId") String streamId);

    @POST("markAsReadLater")
    Call<MarkAsReadLaterParser> markAsReadLaterApi(@Query("scopeID") String scopeId, @Query("streamId") String streamId);

    @POST("unMarkAsReadLater")
    Call<MarkAsReadLaterParser> unMarkAsReadLaterApi(@Query("scopeID") String scopeId, @Query("streamId") String streamId);

    /**
     * Returns a raw Gson JsonObject, so callers read its fields by name. A null buttonText,
     * floatingTime or acknowledgeMessage is left out, and acknowledgeMessage text is URL-encoded
     * into the query.
     */
    @POST("markAsMustRead")
    Call<JsonObject> markAsMustReadApi(@Query("scopeID") String scopeId, @Query("streamId") String streamId, @Query("buttonText") String buttonText, @Query("floatingTime") Integer floatingTime, @Query("acknowledgeMessage") String acknowledgeMessage);

    /**
     * UnMarkAsMustReadParser is also the reply type of markStreamAsRead below.
     */
    @POST("unMarkAsMustRead")
    Call<UnMarkAsMustReadParser> unMarkAsMustReadApi(@Query("scopeID") String scopeId, @Query("streamId") String streamId);

    @POST("markStreamAsRead")
    Call<UnMarkAsMustReadParser> markStreamAsRead(@Query("scopeID") String scopeId, @Query("streamId") String streamId);

    /**
     * Any of the stream, comment or article ids left null is omitted, so only the ids given are
     * sent; the reply is a raw JsonObject.
     */
    @POST("detectContentLanguage")
    Call<JsonObject> detectContentLanguage(@Query("scopeID") String scopeId, @Query("streamId") String streamId, @Query("commentId") String commentId, @Query("articleId") String articleId);

    /**
     * Sends the same ids as detectContentLanguage plus langCode, parsed into
     * TranslateContentModel. translateArticleContent below sends the same query to a different
     * path and model.
     */
    @POST("translateContent")
    Call<TranslateContentModel> translateContent(@Query("scopeID") String scopeId, @Query("streamId") String streamId, @Query("commentId") String commentId, @Query("articleId") String articleId, @Query("langCode") String langCode);

    @POST("translateArticleContent")
    Call<TranslateContentArticleModel> translateArticleContent(@Query("scopeID") String scopeId, @Query("streamId") String streamId, @Query("commentId") String commentId, @Query("articleId") String articleId, @Query("langCode") String langCode);

    // comments

    @POST("allComments")
    Call<AllCommentsParser> allComments(@Query("scopeID") String scopeId, @Query("streamId") String streamId, @Query("isThread") Boolean isThread, @Query("isRecent") Boolean isRecent, @Query("commentType") String commentType, @Query("isInline") Boolean isInline);

    /**
     * Parsed with the same AllCommentsParser as allComments, which also sends four filters, each
     * omitted when null.
     */
    @POST("streamPrivateComments")
    Call<AllCommentsParser> streamPrivateComments(@Query("scopeID") String scopeId, @Query("streamId") String streamId);

    /**
     * likeType is optional here too, and a null value is left out of the query.
     */
    @POST("likeComment")
    Call<LikeCommentParser> likeComment(@Query("scopeID") String scopeId, @Query("commentId") String commentId, @Query("likeType") Integer likeType);

    @POST("unlikeComment")
    Call<LikeCommentParser> unlikeComment(@Query("scopeID") String scopeId, @Query("commentId") String commentId);

    /**
     * Sends the stream and comment ids together; the reply is a raw JsonObject.
     */
    @POST("updateBestComment")
    Call<JsonObject> updateBestComment(@Query("scopeID") String scopeId, @Query("streamId") String streamId, @Query("commentId") String commentId);

    @POST("unPinComment")
    Call<UnPinCommentParser> unPinComment(@Query("scopeID") String scopeId, @Query("commentId") String commentId);

    // groups

    @POST("userPartitions")
    Call<UserPartitionsParser> userPartitions(@Query("scopeID") String scopeId);

    /**
     * The Boolean flags go out as true or false, and a null flag is left out. publicGroups below
     * takes the same three values and reply type.
     */
    @POST("userGroups")
    Call<GroupsListMainModel> getUserGroups(@Query("scopeID") String scopeId, @Query("isRecommended") Boolean isRecommended, @Query("isRecent") Boolean isRecent);

    @POST("publicGroups")
    Call<GroupsListMainModel> getPublicGroups(@Query("scopeID") String scopeId, @Query("isRecommended") Boolean isRecommended, @Query("isRecent") Boolean isRecent);

    /**
     * Only the scope id is sent, and the reply shares GroupsListMainModel with the two lists
     * above.
     */
    @POST("discoverGroups")
    Call<GroupsListMainModel> getDiscoverGroups(@Query("scopeID") String scopeId);

    /**
     * All eleven values travel in the URL query. name, desc and members are URL-encoded there, and
     * any null Boolean flag is dropped rather than sent as false.
     */
    @POST("addGroup")
    Call<AddGroupParser> getAddGroup(@Query("scopeID") String scopeId, @Query("name") String name, @Query("desc") String desc, @Query("members") String members, @Query("isPrivate") Boolean isPrivate, @Query("isOpenMembership") Boolean isOpenMembership, @Query("zsoid") String zsoid, @Query("createChannel") Boolean createChannel, @Query("isRequestPublic") Boolean isRequestPublic, @Query("isRequestPrivate") Boolean isRequestPrivate, @Query("isCompanyGroup") Boolean isCompanyGroup);

    /**
     * Join and leave take the same scope and partition ids, with separate reply types.
     */
    @POST("joinGroup")
    Call<JoinGroupParser> joinGroupApi(@Query("scopeID") String scopeId, @Query("partitionId") String partitionId);

    @POST("leaveGroup")
    Call<LeaveGroupParser> leaveGroupApi(@Query("scopeID") String scopeId, @Query("partitionId") String partitionId);

    /**
     * Request and cancel act on a single partitionId, while the three join-request calls below
     * take partitionIds.
     */
    @POST("requestToJoinGroup")
    Call<RequestToJoinGroupModel> getRequestToJoinGroup(@Query("scopeID") String scopeId, @Query("partitionId") String partitionId);

    @POST("cancelGroupJoinRequest")
    Call<CancelGroupJoinRequest> getCancelGroupJoinRequest(@Query("scopeID") String scopeId, @Query("partitionId") String partitionId);

    /**
     * page is sent only when not null.
     */
    @POST("getGroupJoinRequests")
    Call<GetGroupJoinRequestsParser> getGroupJoinRequests(@Query("scopeID") String scopeId, @Query("partitionIds") String partitionIds, @Query("page") Integer page);

    @POST("acceptAllGroupJoinRequest")
    Call<AcceptAllGroupJoinRequestParser> acceptAllGroupJoinRequest(@Query("scopeID") String scopeId, @Query("partitionIds") String partitionIds);

    /**
     * Posts to rejectAllGroupJoinRequest and parses RejectAllGroupJoinRequestParser, under the
     * method name deleteAllGroupJoinRequest.
     */
    @POST("rejectAllGroupJoinRequest")
    Call<RejectAllGroupJoinRequestParser> deleteAllGroupJoinRequest(@Query("scopeID") String scopeId, @Query("partitionIds") String partitionIds);

    /**
     * Each partition call from here to partitionStreamsApi sends scopeID and partitionId, and each
     * has its own reply type.
     */
    @POST("infoAboutPartition")
    Call<InfoAboutPartitionParser> infoAboutPartitionApi(@Query("scopeID") String scopeId, @Query("partitionId") String partitionId);

    @POST("partitionPrivilegeOfUser")
    Call<PartitionPrivilegeOfUserParser> partitionPrivilegeOfUserApi(@Query("scopeID") String scopeId, @Query("partitionId") String partitionId);

    /**
     * isEdit is sent as true or false, or left out when null.
     */
    @POST("groupTabs")
    Call<GetGroupTabsParser> getGroupTabsApi(@Query("scopeID") String scopeId, @Query("partitionId") String partitionId, @Query("isEdit") Boolean isEdit);

    @POST("groupMembers")
    Call<GroupMembersParser> groupMembersApi(@Query("scopeID") String scopeId, @Query("partitionId") String partitionId);

    /**
     * Any of the seven values left null is dropped. For example, passing only scopeID s1 and
     * partitionId g2 posts partitionStreams?scopeID=s1&partitionId=g2.
     */
    @POST("partitionStreams")
    Call<PartitionStreamsParser> partitionStreamsApi(@Query("scopeID") String scopeId, @Query("partitionId") String partitionId, @Query("partitionUrl") String partitionUrl, @Query("page") Integer page, @Query("limit") Integer limit, @Query("type") String type, @Query("modifiedTime") String modifiedTime);

    // menus and favourites

    @POST("appLeftMenu")
    Call<AppLeftMenuParser> appLeftMenu(@Query("scopeID") String scopeId, @Query("type") String type);

    /**
     * type is sent as given, or omitted when null; the reply parses into MyFavouritesParser.
     */
    @POST("myFavourites")
    Call<MyFavouritesParser> getMyFavorites(@Query("scopeID") String scopeId, @Query("type") String type);

    /**
     * Returns an Observable through the RxJava2 call adapter, so nothing is sent until it is
     * subscribed, and the reply arrives as a raw JsonObject.
     */
    @POST("scheduledEntitiesCount")
    Observable<JsonObject> scheduledEntitiesCountApi(@Query("scopeID") String scopeId);

    /**
     * Both broadcast calls take a complete URL from the caller, so their paths and queries are
     * built outside this interface.
     */
    @POST
    Call<BroadcastUserDetailsParser> getBroadcastUserDetails(@Url String url);

    @POST
    Call<StartBroadcastParser> startScheduledBroadcast(@Url String url);

    // manuals

    @POST("getManualDashboard")
    Call<ManualDashboardParser> getManualDashboard(@Query("scopeID") String scopeId, @Query("page") Integer page, @Query("partitionIds") String partitionIds);

    // tasks and boards

    @POST("myBoards")
    Call<MyBoardsParser> myBoardsApi(@Query("scopeID") String scopeId);

    /**
     * The fixed query stays in the path and scopeID is appended, so scope s1 posts
     * myBoards?withoutCategories=true&scopeID=s1. The reply parses into MyBoarsModel rather than
     * MyBoardsParser.
     */
    @POST("myBoards?withoutCategories=true")
    Call<MyBoarsModel> myBoardsApiWithoutCategories(@Query("scopeID") String scopeId);

    /**
     * page is dropped when null.
     */
    @POST("sharedBoards")
    Call<SharedBoardsParser> getSharedBoards(@Query("scopeID") String scopeId, @Query("page") Integer page);

    @POST("boardSections")
    Call<BoardSectionsOuterModel> boardSectionsApi(@Query("scopeID") String scopeId, @Query("boardId") String boardId);

    @POST("myTasksCount")
    Call<MyTasksCountParser> myTasksCount(@Query("scopeID") String scopeId);

    /**
     * Twenty-one values go in the query, and any left null is not sent, so only the values a
     * caller sets reach the server. Due and start times travel as separate integer parts, and
     * clearDueDate and clearStartDate are flags apart from those integers.
     */
    @POST("updateTask")
    Call<UpdateTaskParser> updateTaskApi(@Query("scopeID") String scopeId, @Query("taskId") String taskId, @Query("statusId") String statusId, @Query("isCustom") Boolean isCustom, @Query("priorityId") String priorityId, @Query("title") String title, @Query("desc") String desc, @Query("dueYear") Integer dueYear, @Query("dueMonth") Integer dueMonth, @Query("dueDate") Integer dueDate, @Query("dueHour") Integer dueHour, @Query("dueMinute") Integer dueMinute, @Query("startYear") Integer startYear, @Query("startMonth") Integer startMonth, @Query("startDate") Integer startDate, @Query("startHour") Integer startHour, @Query("startMinute") Integer startMinute, @Query("clearDueDate") Boolean clearDueDate, @Query("clearStartDate") Boolean clearStartDate, @Query("sectionId") String sectionId, @Query("partitionId") String partitionId);

    /**
     * Shares DeleteTaskParser with deleteStream and deleteStreamFile.
     */
    @POST("deleteTask")
    Call<DeleteTaskParser> deleteTask(@Query("scopeID") String scopeId, @Query("taskId") String taskId);

    @POST("taskFollowers")
    Call<GetTaskFollowersParser> getTaskFollowers(@Query("scopeID") String scopeId, @Query("taskId") String taskId);

    /**
     * The reminder time goes as five separate integers, and isSelfReminder or any part left null
     * is not sent.
     */
    @POST("setTaskReminder")
    Call<JsonObject> setTaskReminderApi(@Query("scopeID") String scopeId, @Query("taskId") String taskId, @Query("isSelfReminder") Boolean isSelfReminder, @Query("year") Integer year, @Query("month") Integer month, @Query("date") Integer date, @Query("hour") Integer hour, @Query("minute") Integer minute);

    @POST("deleteTaskReminder")
    Call<JsonObject> deleteTaskReminderApi(@Query("scopeID") String scopeId, @Query("taskId") String taskId);

    /**
     * Like the other Observable calls, this one runs only when subscribed and yields a raw
     * JsonObject.
     */
    @POST("removeTaskTag")
    Observable<JsonObject> removeTaskTagApi(@Query("scopeID") String scopeId, @Query("streamId") String streamId, @Query("tagId") String tagId);

    @POST("addTaskTimer")
    Call<AddTaskTimerParser> addTaskTimer(@Query("scopeID") String scopeId, @Query("taskId") String taskId, @Query("isEnd") Boolean isEnd);

    /**
     * Add and update send the same eleven queries to different paths and reply types, and any
     * value left null is dropped from the query.
     */
    @POST("addTaskRepetition")
    Call<AddTaskRepetitionParser> addTaskRepetitionApi(@Query("scopeID") String scopeId, @Query("streamId") String streamId, @Query("repetitionType") Integer repetitionType, @Query("howOften") Integer howOften, @Query("daysOfWeek") String daysOfWeek, @Query("dayOfMonth") Integer dayOfMonth, @Query("monthOfYear") Integer monthOfYear, @Query("endYear") Integer endYear, @Query("endMonth") Integer endMonth, @Query("endDate") Integer endDate, @Query("weekType") Integer weekType);

    @POST("updateTaskRepetition")
    Call<UpdateTaskRepetitionParser> updateTaskRepetitionApi(@Query("scopeID") String scopeId, @Query("streamId") String streamId, @Query("repetitionType") Integer repetitionType, @Query("howOften") Integer howOften, @Query("daysOfWeek") String daysOfWeek, @Query("dayOfMonth") Integer dayOfMonth, @Query("monthOfYear") Integer monthOfYear, @Query("endYear") Integer endYear, @Query("endMonth") Integer endMonth, @Query("endDate") Integer endDate, @Query("weekType") Integer weekType);

    /**
     * Takes streamId, like the two repetition calls above, not taskId.
     */
    @POST("deleteTaskRepetition")
    Call<DeleteTaskRepetitionParser> deleteTaskRepetitionApi(@Query("scopeID") String scopeId, @Query("streamId") String streamId);

    /**
     * limit is sent only when not null.
     */
    @POST("taskLinkSuggestion")
    Call<TaskLinkSuggestionMainModel> getTaskLinkSuggestion(@Query("scopeID") String scopeId, @Query("taskId") String taskId, @Query("limit") Integer limit);

    /**
     * fromTaskIds and toTaskIds are each one string, so joining several ids is up to the caller.
     */
    @POST("addTaskLink")
    Call<AddTaskLinkModel> addTaskLink(@Query("scopeID") String scopeId, @Query("fromTaskIds") String fromTaskIds, @Query("toTaskIds") String toTaskIds);

    /**
     * Names one link by the singular fromTaskId and toTaskId, and returns an Observable of
     * JsonObject.
     */
    @POST("deleteTaskLink")
    Observable<JsonObject> deleteTaskLinkApi(@Query("scopeID") String scopeId, @Query("fromTaskId") String fromTaskId, @Query("toTaskId") String toTaskId);

    /**
     * The parent and child dependency calls send the same three values to different paths and
     * models.
     */
    @POST("addParentDependency")
    Call<AddParentDependencyModel> addParentDependency(@Query("scopeID") String scopeId, @Query("taskId") String taskId, @Query("taskIds") String taskIds);

    @POST("addChildDependency")
    Call<AddChildDependencyModel> addChildDependency(@Query("scopeID") String scopeId, @Query("taskId") String taskId, @Query("taskIds") String taskIds);

    @POST("taskTimeSheet")
    Call<TaskTimeSheetParser> taskTimeSheet(@Query("scopeID") String scopeId, @Query("taskId") String taskId, @Query("userId") String userId);

    /**
     * addTimeLog and updateTimeLog send start and end as five integers each. The update names the
     * log by timeLogId in place of userId.
     */
    @POST("addTimeLog")
    Call<AddTimeLogParser> addTimeLog(@Query("scopeID") String scopeId, @Query("taskId") String taskId, @Query("userId") String userId, @Query("startYear") Integer startYear, @Query("startMonth") Integer startMonth, @Query("startDate") Integer startDate, @Query("startHour") Integer startHour, @Query("startMinute") Integer startMinute, @Query("endYear") Integer endYear, @Query("endMonth") Integer endMonth, @Query("endDate") Integer endDate, @Query("endHour") Integer endHour, @Query("endMinute") Integer endMinute);

    @POST("updateTimeLog")
    Call<UpdateTimeLogParser> updateTimeLog(@Query("scopeID") String scopeId, @Query("taskId") String taskId, @Query("timeLogId") String timeLogId, @Query("startYear") Integer startYear, @Query("startMonth") Integer startMonth, @Query("startDate") Integer startDate, @Query("startHour") Integer startHour, @Query("startMinute") Integer startMinute, @Query("endYear") Integer endYear, @Query("endMonth") Integer endMonth, @Query("endDate") Integer endDate, @Query("endHour") Integer endHour, @Query("endMinute") Integer endMinute);

    @POST("deleteTimeLog")
    Call<DeleteTimeLogParser> deleteTimeLog(@Tag String position, @Query("scopeID") String scopeId, @Query("taskId") String taskId, @Query("timeLogId") String timeLogId);

    // moderation and reports

    @POST("moderationItems")
    Call<ModerationItemsParser> getModerationItems(@Query("scopeID") String scopeId, @Query("filter") String filter);

    /**
     * Asks about one entity by id and type, and the answer parses into AllowReportSpamModel.
     */
    @POST("canAllowReportSpam")
    Call<AllowReportSpamModel> canAllowReportSpam(@Query("scopeID") String scopeId, @Query("entityId") String entityId, @Query("type") String type);

    /**
     * message is URL-encoded into the query and dropped when null. The reply is the base
     * ReportEntityResponseModel, whose subclasses serve the approve, delete and disable calls.
     */
    @POST("reportEntity")
    Call<ReportEntityResponseModel> reportEntity(@Query("scopeID") String scopeId, @Query("entityId") String entityId, @Query("type") String type, @Query("message") String message);

    /**
     * A Kotlin suspend function in Java form. Retrofit sees the trailing Continuation and returns
     * the parsed ReportedEntityModel to the coroutine, or throws on failure, instead of handing
     * back a Call, so Java callers must supply the Continuation themselves.
     */
    @POST("reportedEntity")
    Object reportedEntity(@Query("scopeID") String scopeId, @Query("entityId") String entityId, @Query("type") String type, @Query("page") Integer page, Continuation<? super ReportedEntityModel> continuation);

    /**
     * Delete and approve send the same three values and differ in path and in which subclass of
     * ReportEntityResponseModel parses the reply.
     */
    @POST("deleteReportedEntity")
    Call<DeleteReportEntityResponseModel> deleteReportedEntity(@Query("scopeID") String scopeId, @Query("entityId") String entityId, @Query("type") String type);

    @POST("approveReportedEntity")
    Call<ApproveReportEntityResponseModel> approveReportedEntity(@Query("scopeID") String scopeId, @Query("entityId") String entityId, @Query("type") String type);

    /**
     * Acts on a user by userId with an action string, and notifyUser is dropped when null. The
     * reply parses into DisableUserEntityResponseModel whatever the action.
     */
    @POST("manageUsersInNetwork")
    Call<DisableUserEntityResponseModel> manageUsersInNetwork(@Query("scopeID") String scopeId, @Query("userId") String userId, @Query("action") String action, @Query("notifyUser") Boolean notifyUser);

    // badges

    @POST("memberBadges")
    Call<MemberBadgesModel> memberBadges(@Query("scopeID") String scopeId, @Query("memberId") String memberId);

    /**
     * badgeId is sent only when not null.
     */
    @POST("memberBadgeHistory")
    Call<MemberBadgeHistoryModel> memberBadgeHistory(@Query("scopeID") String scopeId, @Query("memberId") String memberId, @Query("badgeId") String badgeId);

    /**
     * Two different classes named RewardBadgeModel are in use, so both reward calls name theirs by
     * full package.
     */
    @POST("memberRewardableBadges")
    Call<com.zoho.zohopulse.gamification.rewardBadges.RewardBadgeModel> getMemberRewardableBadges(@Query("scopeID") String scopeId, @Query("memberId") String memberId);

    /**
     * message and partitionId are optional, and null values are not sent.
     */
    @POST("rewardBadge")
    Call<com.zoho.zohopulse.gamification.giveReward.RewardBadgeModel> rewardBadge(@Query("scopeID") String scopeId, @Query("memberId") String memberId, @Query("badgeId") String badgeId, @Query("message") String message, @Query("partitionId") String partitionId);

    /**
     * Names the badge by badgeId alone, with no memberId.
     */
    @POST("revokeBadge")
    Call<RevokeBadgeModel> revokeBadge(@Query("scopeID") String scopeId, @Query("badgeId") String badgeId);

    // account

    @POST("accountPreferences")
    Call<AccountPrefModel> getAccountPreferences(@Query("scopeID") String scopeId);

    /**
     * Both preference calls parse into AccountPrefModel; a save sends zuid and language, each
     * omitted when null.
     */
    @POST("saveAccountPreferences")
    Call<AccountPrefModel> saveAccountPreferences(@Query("scopeID") String scopeId, @Query("zuid") String zuid, @Query("language") String language);
}
