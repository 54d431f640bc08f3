/*
 * Maps Android layout resources to the data binding classes that wrap their inflated views, under
 * the androidx DataBinderMapper contract. A resource id from R.layout is first turned into a small
 * internal number (1 to 115) by INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder then switches on that
 * number, checks that the root view's tag is the exact string expected for that layout, and
 * constructs the matching BindingImpl. getLayoutId runs the reverse path, from such a tag string
 * back to the R.layout id, through the lazily built InnerLayoutIdLookup map. collectDependencies
 * hands back two further mapper instances, kept apart from this class's own tables.
 */
package com.zoho.zohopulse;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.toyota.mithra.R;
import com.zoho.zohopulse.databinding.ActivityBroadcastRedirectBindingImpl;
import com.zoho.zohopulse.databinding.ActivityConnectAppLockBindingImpl;
import com.zoho.zohopulse.databinding.ActivityConnectSingleTaskBindingImpl;
import com.zoho.zohopulse.databinding.ActivityGamificationBadgeListBindingImpl;
import com.zoho.zohopulse.databinding.ActivityGroupDetailTabBindingImpl;
import com.zoho.zohopulse.databinding.ActivityMyScheduleBindingImpl;
import com.zoho.zohopulse.databinding.ActivityReportModerationBindingImpl;
import com.zoho.zohopulse.databinding.ActivityUserAppLockBindingImpl;
import com.zoho.zohopulse.databinding.ActivityUserSelectionListFragmentBindingImpl;
import com.zoho.zohopulse.databinding.ActivityUserTimeLogBindingImpl;
import com.zoho.zohopulse.databinding.AdapterFeedBottomsheetBindingImpl;
import com.zoho.zohopulse.databinding.AdapterFeedQuestionDetailCommentBindingImpl;
import com.zoho.zohopulse.databinding.AnimatedFabMenuBindingImpl;
import com.zoho.zohopulse.databinding.ArticleCommentListLayoutBindingImpl;
import com.zoho.zohopulse.databinding.AttachedFileViewDetailsBindingImpl;
import com.zoho.zohopulse.databinding.AttachedVideoViewBindingImpl;
import com.zoho.zohopulse.databinding.AttachmentOptionListBindingImpl;
import com.zoho.zohopulse.databinding.AwaitingModerationFragmentBindingImpl;
import com.zoho.zohopulse.databinding.BoardsListBindingImpl;
import com.zoho.zohopulse.databinding.CategoryItemLayoutBindingImpl;
import com.zoho.zohopulse.databinding.CommentHeaderLayoutBindingImpl;
import com.zoho.zohopulse.databinding.CommentItemViewBindingImpl;
import com.zoho.zohopulse.databinding.CommentListActivityBindingImpl;
import com.zoho.zohopulse.databinding.CommentRecyclerviewWithHeaderBindingImpl;
import com.zoho.zohopulse.databinding.ConnectCreateTownhallLayoutBindingImpl;
import com.zoho.zohopulse.databinding.ConversationCommentLayoutBindingImpl;
import com.zoho.zohopulse.databinding.CreateGroupLayoutBindingImpl;
import com.zoho.zohopulse.databinding.CustomAppSettingsLayoutBindingImpl;
import com.zoho.zohopulse.databinding.DarkModeSettingsLayoutBindingImpl;
import com.zoho.zohopulse.databinding.DashboardManualScreenBindingImpl;
import com.zoho.zohopulse.databinding.DependencyListFragmentBindingImpl;
import com.zoho.zohopulse.databinding.DependentTaskLayoutBindingImpl;
import com.zoho.zohopulse.databinding.DownloadedFilesListBindingImpl;
import com.zoho.zohopulse.databinding.DownloadedFilesListRecyclerBindingImpl;
import com.zoho.zohopulse.databinding.ExportPdfWithPasswordOptionDialogBindingImpl;
import com.zoho.zohopulse.databinding.FeedGridDifferentImgBindingImpl;
import com.zoho.zohopulse.databinding.FileAttachmentTemplateBindingImpl;
import com.zoho.zohopulse.databinding.FragmentAddTaskDependencyBindingImpl;
import com.zoho.zohopulse.databinding.FragmentAttachmentOptionBottomSheetBindingImpl;
import com.zoho.zohopulse.databinding.FragmentConnectAppLockSetBindingImpl;
import com.zoho.zohopulse.databinding.FragmentEditTimeLogBindingImpl;
import com.zoho.zohopulse.databinding.FragmentFilterListBottomSheetBindingImpl;
import com.zoho.zohopulse.databinding.FragmentHomeDashboardBindingImpl;
import com.zoho.zohopulse.databinding.FragmentLockScreenBindingImpl;
import com.zoho.zohopulse.databinding.FragmentMemberModerationBindingImpl;
import com.zoho.zohopulse.databinding.FragmentPrivacySettingsBindingImpl;
import com.zoho.zohopulse.databinding.FragmentReportModerationBindingImpl;
import com.zoho.zohopulse.databinding.FragmentUserSelectionListBindingImpl;
import com.zoho.zohopulse.databinding.FragmentUserTimeLogListBindingImpl;
import com.zoho.zohopulse.databinding.GiveBadgeBottomsheetBindingImpl;
import com.zoho.zohopulse.databinding.GroupDetailDummyLayoutBindingImpl;
import com.zoho.zohopulse.databinding.GroupInfoLayoutBindingImpl;
import com.zoho.zohopulse.databinding.GroupListItemLayoutBindingImpl;
import com.zoho.zohopulse.databinding.GroupsListLayoutBindingImpl;
import com.zoho.zohopulse.databinding.InviteesWithNameLayoutBindingImpl;
import com.zoho.zohopulse.databinding.LanguageChangeBottomsheetBindingImpl;
import com.zoho.zohopulse.databinding.LanguageListRecyclerBindingImpl;
import com.zoho.zohopulse.databinding.LinkFeedLargeImgBindingImpl;
import com.zoho.zohopulse.databinding.LinkFeedSmallImgBindingImpl;
import com.zoho.zohopulse.databinding.MandatoryReadDialogLayoutBindingImpl;
import com.zoho.zohopulse.databinding.MandatorySubmitLayoutBindingImpl;
import com.zoho.zohopulse.databinding.ManualArticleListLayoutBindingImpl;
import com.zoho.zohopulse.databinding.ManualDashboardGroupListItemBindingImpl;
import com.zoho.zohopulse.databinding.ManualDashboardItemLayoutBindingImpl;
import com.zoho.zohopulse.databinding.ManualItemLayoutBindingImpl;
import com.zoho.zohopulse.databinding.ManualOrganizerFragmentLayoutBindingImpl;
import com.zoho.zohopulse.databinding.ManualsListingScreenBindingImpl;
import com.zoho.zohopulse.databinding.MemberBadgeHistoryListRecyclerBindingImpl;
import com.zoho.zohopulse.databinding.MemberBadgeListRecyclerBindingImpl;
import com.zoho.zohopulse.databinding.ModerationMemberItemLayoutBindingImpl;
import com.zoho.zohopulse.databinding.NoItemsLayoutBindingImpl;
import com.zoho.zohopulse.databinding.OpenFragmentActivityLayoutBindingImpl;
import com.zoho.zohopulse.databinding.OrganizerItemLayoutBindingImpl;
import com.zoho.zohopulse.databinding.PinPostLayoutBindingImpl;
import com.zoho.zohopulse.databinding.PrivacyFragmentBindingImpl;
import com.zoho.zohopulse.databinding.PrivateCommentActivityBindingImpl;
import com.zoho.zohopulse.databinding.PrivateGroupJoinRequestLayoutBindingImpl;
import com.zoho.zohopulse.databinding.RecyclerviewFooterProgressBindingImpl;
import com.zoho.zohopulse.databinding.RecyclerviewWithRefreshLayoutBindingImpl;
import com.zoho.zohopulse.databinding.RepeatTaskLayoutBindingImpl;
import com.zoho.zohopulse.databinding.ReportEntityBottomsheetBindingImpl;
import com.zoho.zohopulse.databinding.ReportEntityItemLayoutBindingImpl;
import com.zoho.zohopulse.databinding.ReportedEntityBottomsheetBindingImpl;
import com.zoho.zohopulse.databinding.ReportedUserItemLayoutBindingImpl;
import com.zoho.zohopulse.databinding.RewardBadgeListBindingImpl;
import com.zoho.zohopulse.databinding.RewardBadgeListRecyclerBindingImpl;
import com.zoho.zohopulse.databinding.ScheduleFilterLayoutBindingImpl;
import com.zoho.zohopulse.databinding.ScheduledItemBindingImpl;
import com.zoho.zohopulse.databinding.SideMenuDrawerItemBindingImpl;
import com.zoho.zohopulse.databinding.SideMenuDrawerItemTitleBindingImpl;
import com.zoho.zohopulse.databinding.SideMenuExpandableItemBindingImpl;
import com.zoho.zohopulse.databinding.SideMenuGroupItemBindingImpl;
import com.zoho.zohopulse.databinding.SideNavigationFragmentBindingImpl;
import com.zoho.zohopulse.databinding.SlideMenuDeleteOptionLayBindingImpl;
import com.zoho.zohopulse.databinding.SocialCampaignLayoutBindingImpl;
import com.zoho.zohopulse.databinding.StreamQuestionDetailLayoutBindingImpl;
import com.zoho.zohopulse.databinding.SwipeBadgeLayBindingImpl;
import com.zoho.zohopulse.databinding.TagItemBindingImpl;
import com.zoho.zohopulse.databinding.TaskChecklistItemBindingImpl;
import com.zoho.zohopulse.databinding.TaskDependencyFragmentBindingImpl;
import com.zoho.zohopulse.databinding.TaskTimeLogListFragmentBindingImpl;
import com.zoho.zohopulse.databinding.TimeLogListItemLayoutBindingImpl;
import com.zoho.zohopulse.databinding.ToolbarBindingImpl;
import com.zoho.zohopulse.databinding.ToolbarDropdownListItemBindingImpl;
import com.zoho.zohopulse.databinding.TourMainLayoutBindingImpl;
import com.zoho.zohopulse.databinding.TownhallPreferenceLayoutBindingImpl;
import com.zoho.zohopulse.databinding.TownhallQuestionDetailLayoutBindingImpl;
import com.zoho.zohopulse.databinding.UniqueViewUsersListItemBindingImpl;
import com.zoho.zohopulse.databinding.UserListItemBindingImpl;
import com.zoho.zohopulse.databinding.UserTimeLogItemLayoutBindingImpl;
import com.zoho.zohopulse.databinding.UsersBadgeHistoryListBindingImpl;
import com.zoho.zohopulse.databinding.UsersBadgeListBindingImpl;
import com.zoho.zohopulse.databinding.WebtabActivityBindingImpl;
import com.zoho.zohopulse.databinding.WebtabFragmentBindingImpl;
import com.zoho.zohopulse.databinding.WebviewFragmentLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The tables here must agree entry for entry: each layout needs a LAYOUT_ constant, a put in
 * INTERNAL_LAYOUT_ID_LOOKUP, a switch case with its tag string, and a put in InnerLayoutIdLookup.
 * If a layout is left out of the first lookup, getDataBinder returns null for it. If it has a
 * number but no case, the switch falls through to null. If it is missing from InnerLayoutIdLookup,
 * getLayoutId returns 0 for its tag. All fields are static, so every instance of this mapper
 * shares the same lookups.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal numbers start at 1, not 0, because SparseIntArray.get returns 0 for a key it does not
   * hold. getDataBinder treats any result not above 0 as an unknown layout, so a layout given the
   * number 0 could never reach its case.
   */
  private static final int LAYOUT_ACTIVITYBROADCASTREDIRECT = 1;

  /**
   * Numbers rise by one in alphabetical order of the layout names, and the order carries no
   * meaning of its own. Each number must be unique: two equal constants would give the switch in
   * getDataBinder duplicate case labels, which the Java compiler rejects.
   */
  private static final int LAYOUT_ACTIVITYCONNECTAPPLOCK = 2;

  private static final int LAYOUT_ACTIVITYCONNECTSINGLETASK = 3;

  private static final int LAYOUT_ACTIVITYGAMIFICATIONBADGELIST = 4;

  private static final int LAYOUT_ACTIVITYGROUPDETAILTAB = 5;

  private static final int LAYOUT_ACTIVITYMYSCHEDULE = 6;

  private static final int LAYOUT_ACTIVITYREPORTMODERATION = 7;

  private static final int LAYOUT_ACTIVITYUSERAPPLOCK = 8;

  /**
   * Constant names drop the underscores of the resource names, so
   * LAYOUT_ACTIVITYUSERSELECTIONLISTFRAGMENT stands for activity_user_selection_list_fragment. The
   * link between a constant and its resource is made only by the put in the static block below,
   * not by the spelling.
   */
  private static final int LAYOUT_ACTIVITYUSERSELECTIONLISTFRAGMENT = 9;

  private static final int LAYOUT_ACTIVITYUSERTIMELOG = 10;

  private static final int LAYOUT_ADAPTERFEEDBOTTOMSHEET = 11;

  private static final int LAYOUT_ADAPTERFEEDQUESTIONDETAILCOMMENT = 12;

  private static final int LAYOUT_ANIMATEDFABMENU = 13;

  private static final int LAYOUT_ARTICLECOMMENTLISTLAYOUT = 14;

  private static final int LAYOUT_ATTACHEDFILEVIEWDETAILS = 15;

  private static final int LAYOUT_ATTACHEDVIDEOVIEW = 16;

  private static final int LAYOUT_ATTACHMENTOPTIONLIST = 17;

  private static final int LAYOUT_AWAITINGMODERATIONFRAGMENT = 18;

  private static final int LAYOUT_BOARDSLIST = 19;

  private static final int LAYOUT_CATEGORYITEMLAYOUT = 20;

  private static final int LAYOUT_COMMENTHEADERLAYOUT = 21;

  private static final int LAYOUT_COMMENTITEMVIEW = 22;

  private static final int LAYOUT_COMMENTLISTACTIVITY = 23;

  private static final int LAYOUT_COMMENTRECYCLERVIEWWITHHEADER = 24;

  private static final int LAYOUT_CONNECTCREATETOWNHALLLAYOUT = 25;

  private static final int LAYOUT_CONVERSATIONCOMMENTLAYOUT = 26;

  private static final int LAYOUT_CREATEGROUPLAYOUT = 27;

  private static final int LAYOUT_CUSTOMAPPSETTINGSLAYOUT = 28;

  private static final int LAYOUT_DARKMODESETTINGSLAYOUT = 29;

  private static final int LAYOUT_DASHBOARDMANUALSCREEN = 30;

  private static final int LAYOUT_DEPENDENCYLISTFRAGMENT = 31;

  private static final int LAYOUT_DEPENDENTTASKLAYOUT = 32;

  private static final int LAYOUT_DOWNLOADEDFILESLIST = 33;

  private static final int LAYOUT_DOWNLOADEDFILESLISTRECYCLER = 34;

  private static final int LAYOUT_EXPORTPDFWITHPASSWORDOPTIONDIALOG = 35;

  private static final int LAYOUT_FEEDGRIDDIFFERENTIMG = 36;

  private static final int LAYOUT_FILEATTACHMENTTEMPLATE = 37;

  private static final int LAYOUT_FRAGMENTADDTASKDEPENDENCY = 38;

  private static final int LAYOUT_FRAGMENTATTACHMENTOPTIONBOTTOMSHEET = 39;

  private static final int LAYOUT_FRAGMENTCONNECTAPPLOCKSET = 40;

  private static final int LAYOUT_FRAGMENTEDITTIMELOG = 41;

  private static final int LAYOUT_FRAGMENTFILTERLISTBOTTOMSHEET = 42;

  private static final int LAYOUT_FRAGMENTHOMEDASHBOARD = 43;

  private static final int LAYOUT_FRAGMENTLOCKSCREEN = 44;

  private static final int LAYOUT_FRAGMENTMEMBERMODERATION = 45;

  private static final int LAYOUT_FRAGMENTPRIVACYSETTINGS = 46;

  private static final int LAYOUT_FRAGMENTREPORTMODERATION = 47;

  private static final int LAYOUT_FRAGMENTUSERSELECTIONLIST = 48;

  private static final int LAYOUT_FRAGMENTUSERTIMELOGLIST = 49;

  private static final int LAYOUT_GIVEBADGEBOTTOMSHEET = 50;

  private static final int LAYOUT_GROUPDETAILDUMMYLAYOUT = 51;

  private static final int LAYOUT_GROUPINFOLAYOUT = 52;

  private static final int LAYOUT_GROUPLISTITEMLAYOUT = 53;

  private static final int LAYOUT_GROUPSLISTLAYOUT = 54;

  private static final int LAYOUT_INVITEESWITHNAMELAYOUT = 55;

  private static final int LAYOUT_LANGUAGECHANGEBOTTOMSHEET = 56;

  private static final int LAYOUT_LANGUAGELISTRECYCLER = 57;

  private static final int LAYOUT_LINKFEEDLARGEIMG = 58;

  private static final int LAYOUT_LINKFEEDSMALLIMG = 59;

  private static final int LAYOUT_MANDATORYREADDIALOGLAYOUT = 60;

  private static final int LAYOUT_MANDATORYSUBMITLAYOUT = 61;

  private static final int LAYOUT_MANUALARTICLELISTLAYOUT = 62;

  private static final int LAYOUT_MANUALDASHBOARDGROUPLISTITEM = 63;

  private static final int LAYOUT_MANUALDASHBOARDITEMLAYOUT = 64;

  private static final int LAYOUT_MANUALITEMLAYOUT = 65;

  private static final int LAYOUT_MANUALORGANIZERFRAGMENTLAYOUT = 66;

  private static final int LAYOUT_MANUALSLISTINGSCREEN = 67;

  private static final int LAYOUT_MEMBERBADGEHISTORYLISTRECYCLER = 68;

  private static final int LAYOUT_MEMBERBADGELISTRECYCLER = 69;

  private static final int LAYOUT_MODERATIONMEMBERITEMLAYOUT = 70;

  private static final int LAYOUT_NOITEMSLAYOUT = 71;

  private static final int LAYOUT_OPENFRAGMENTACTIVITYLAYOUT = 72;

  private static final int LAYOUT_ORGANIZERITEMLAYOUT = 73;

  private static final int LAYOUT_PINPOSTLAYOUT = 74;

  private static final int LAYOUT_PRIVACYFRAGMENT = 75;

  private static final int LAYOUT_PRIVATECOMMENTACTIVITY = 76;

  private static final int LAYOUT_PRIVATEGROUPJOINREQUESTLAYOUT = 77;

  private static final int LAYOUT_RECYCLERVIEWFOOTERPROGRESS = 78;

  private static final int LAYOUT_RECYCLERVIEWWITHREFRESHLAYOUT = 79;

  private static final int LAYOUT_REPEATTASKLAYOUT = 80;

  private static final int LAYOUT_REPORTENTITYBOTTOMSHEET = 81;

  private static final int LAYOUT_REPORTENTITYITEMLAYOUT = 82;

  private static final int LAYOUT_REPORTEDENTITYBOTTOMSHEET = 83;

  private static final int LAYOUT_REPORTEDUSERITEMLAYOUT = 84;

  private static final int LAYOUT_REWARDBADGELIST = 85;

  private static final int LAYOUT_REWARDBADGELISTRECYCLER = 86;

  private static final int LAYOUT_SCHEDULEFILTERLAYOUT = 87;

  private static final int LAYOUT_SCHEDULEDITEM = 88;

  private static final int LAYOUT_SIDEMENUDRAWERITEM = 89;

  private static final int LAYOUT_SIDEMENUDRAWERITEMTITLE = 90;

  private static final int LAYOUT_SIDEMENUEXPANDABLEITEM = 91;

  private static final int LAYOUT_SIDEMENUGROUPITEM = 92;

  private static final int LAYOUT_SIDENAVIGATIONFRAGMENT = 93;

  private static final int LAYOUT_SLIDEMENUDELETEOPTIONLAY = 94;

  private static final int LAYOUT_SOCIALCAMPAIGNLAYOUT = 95;

  private static final int LAYOUT_STREAMQUESTIONDETAILLAYOUT = 96;

  private static final int LAYOUT_SWIPEBADGELAY = 97;

  private static final int LAYOUT_TAGITEM = 98;

  private static final int LAYOUT_TASKCHECKLISTITEM = 99;

  private static final int LAYOUT_TASKDEPENDENCYFRAGMENT = 100;

  private static final int LAYOUT_TASKTIMELOGLISTFRAGMENT = 101;

  private static final int LAYOUT_TIMELOGLISTITEMLAYOUT = 102;

  /**
   * Used in the worked trace in getDataBinder: R.layout.toolbar is stored under this value, 103,
   * and the case for 103 accepts only the tag layout/toolbar_0.
   */
  private static final int LAYOUT_TOOLBAR = 103;

  private static final int LAYOUT_TOOLBARDROPDOWNLISTITEM = 104;

  private static final int LAYOUT_TOURMAINLAYOUT = 105;

  private static final int LAYOUT_TOWNHALLPREFERENCELAYOUT = 106;

  private static final int LAYOUT_TOWNHALLQUESTIONDETAILLAYOUT = 107;

  private static final int LAYOUT_UNIQUEVIEWUSERSLISTITEM = 108;

  private static final int LAYOUT_USERLISTITEM = 109;

  private static final int LAYOUT_USERTIMELOGITEMLAYOUT = 110;

  private static final int LAYOUT_USERSBADGEHISTORYLIST = 111;

  private static final int LAYOUT_USERSBADGELIST = 112;

  private static final int LAYOUT_WEBTABACTIVITY = 113;

  private static final int LAYOUT_WEBTABFRAGMENT = 114;

  /**
   * The highest number, 115, equals the entry count and the initial capacities given to the
   * SparseIntArray and the HashMap below. A new layout would take 116. Those capacities are only
   * sizing hints, so leaving them at 115 costs at most a resize, not a wrong lookup.
   */
  private static final int LAYOUT_WEBVIEWFRAGMENTLAYOUT = 115;

  /**
   * Keyed by R.layout resource ids, which are arbitrary ints, so a sparse array is used to map
   * them onto the dense 1..115 numbers the switch in getDataBinder branches on. Keys that were
   * never put read back as 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(115);

  static {
    // Filled once, during class initialization, before any getDataBinder call can read the array.
    // Each put pairs one layout resource with its LAYOUT_ constant, and a second put with the same
    // resource id would silently overwrite the first.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_broadcast_redirect, LAYOUT_ACTIVITYBROADCASTREDIRECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_connect_app_lock, LAYOUT_ACTIVITYCONNECTAPPLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_connect_single_task, LAYOUT_ACTIVITYCONNECTSINGLETASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_gamification_badge_list, LAYOUT_ACTIVITYGAMIFICATIONBADGELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_group_detail_tab, LAYOUT_ACTIVITYGROUPDETAILTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_schedule, LAYOUT_ACTIVITYMYSCHEDULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_report_moderation, LAYOUT_ACTIVITYREPORTMODERATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_app_lock, LAYOUT_ACTIVITYUSERAPPLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_selection_list_fragment, LAYOUT_ACTIVITYUSERSELECTIONLISTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_time_log, LAYOUT_ACTIVITYUSERTIMELOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_feed_bottomsheet, LAYOUT_ADAPTERFEEDBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_feed_question_detail_comment, LAYOUT_ADAPTERFEEDQUESTIONDETAILCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.animated_fab_menu, LAYOUT_ANIMATEDFABMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.article_comment_list_layout, LAYOUT_ARTICLECOMMENTLISTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.attached_file_view_details, LAYOUT_ATTACHEDFILEVIEWDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.attached_video_view, LAYOUT_ATTACHEDVIDEOVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.attachment_option_list, LAYOUT_ATTACHMENTOPTIONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.awaiting_moderation_fragment, LAYOUT_AWAITINGMODERATIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.boards_list, LAYOUT_BOARDSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.category_item_layout, LAYOUT_CATEGORYITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.comment_header_layout, LAYOUT_COMMENTHEADERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.comment_item_view, LAYOUT_COMMENTITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.comment_list_activity, LAYOUT_COMMENTLISTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.comment_recyclerview_with_header, LAYOUT_COMMENTRECYCLERVIEWWITHHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.connect_create_townhall_layout, LAYOUT_CONNECTCREATETOWNHALLLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.conversation_comment_layout, LAYOUT_CONVERSATIONCOMMENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.create_group_layout, LAYOUT_CREATEGROUPLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_app_settings_layout, LAYOUT_CUSTOMAPPSETTINGSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dark_mode_settings_layout, LAYOUT_DARKMODESETTINGSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dashboard_manual_screen, LAYOUT_DASHBOARDMANUALSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dependency_list_fragment, LAYOUT_DEPENDENCYLISTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dependent_task_layout, LAYOUT_DEPENDENTTASKLAYOUT);
    // downloaded_files_list (33) and downloaded_files_list_recycler (34) are separate resources
    // with separate numbers. Nothing here relates them, so each one is later checked against its
    // own tag only.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.downloaded_files_list, LAYOUT_DOWNLOADEDFILESLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.downloaded_files_list_recycler, LAYOUT_DOWNLOADEDFILESLISTRECYCLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.export_pdf_with_password_option_dialog, LAYOUT_EXPORTPDFWITHPASSWORDOPTIONDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.feed_grid_different_img, LAYOUT_FEEDGRIDDIFFERENTIMG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.file_attachment_template, LAYOUT_FILEATTACHMENTTEMPLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_task_dependency, LAYOUT_FRAGMENTADDTASKDEPENDENCY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_attachment_option_bottom_sheet, LAYOUT_FRAGMENTATTACHMENTOPTIONBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_connect_app_lock_set, LAYOUT_FRAGMENTCONNECTAPPLOCKSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit_time_log, LAYOUT_FRAGMENTEDITTIMELOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_filter_list_bottom_sheet, LAYOUT_FRAGMENTFILTERLISTBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_dashboard, LAYOUT_FRAGMENTHOMEDASHBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_lock_screen, LAYOUT_FRAGMENTLOCKSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_member_moderation, LAYOUT_FRAGMENTMEMBERMODERATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_privacy_settings, LAYOUT_FRAGMENTPRIVACYSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_report_moderation, LAYOUT_FRAGMENTREPORTMODERATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_selection_list, LAYOUT_FRAGMENTUSERSELECTIONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_time_log_list, LAYOUT_FRAGMENTUSERTIMELOGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.give_badge_bottomsheet, LAYOUT_GIVEBADGEBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.group_detail_dummy_layout, LAYOUT_GROUPDETAILDUMMYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.group_info_layout, LAYOUT_GROUPINFOLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.group_list_item_layout, LAYOUT_GROUPLISTITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.groups_list_layout, LAYOUT_GROUPSLISTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.invitees_with_name_layout, LAYOUT_INVITEESWITHNAMELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.language_change_bottomsheet, LAYOUT_LANGUAGECHANGEBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.language_list_recycler, LAYOUT_LANGUAGELISTRECYCLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.link_feed_large_img, LAYOUT_LINKFEEDLARGEIMG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.link_feed_small_img, LAYOUT_LINKFEEDSMALLIMG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mandatory_read_dialog_layout, LAYOUT_MANDATORYREADDIALOGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mandatory_submit_layout, LAYOUT_MANDATORYSUBMITLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.manual_article_list_layout, LAYOUT_MANUALARTICLELISTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.manual_dashboard_group_list_item, LAYOUT_MANUALDASHBOARDGROUPLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.manual_dashboard_item_layout, LAYOUT_MANUALDASHBOARDITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.manual_item_layout, LAYOUT_MANUALITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.manual_organizer_fragment_layout, LAYOUT_MANUALORGANIZERFRAGMENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.manuals_listing_screen, LAYOUT_MANUALSLISTINGSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.member_badge_history_list_recycler, LAYOUT_MEMBERBADGEHISTORYLISTRECYCLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.member_badge_list_recycler, LAYOUT_MEMBERBADGELISTRECYCLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.moderation_member_item_layout, LAYOUT_MODERATIONMEMBERITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.no_items_layout, LAYOUT_NOITEMSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.open_fragment_activity_layout, LAYOUT_OPENFRAGMENTACTIVITYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.organizer_item_layout, LAYOUT_ORGANIZERITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pin_post_layout, LAYOUT_PINPOSTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.privacy_fragment, LAYOUT_PRIVACYFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.private_comment_activity, LAYOUT_PRIVATECOMMENTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.private_group_join_request_layout, LAYOUT_PRIVATEGROUPJOINREQUESTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recyclerview_footer_progress, LAYOUT_RECYCLERVIEWFOOTERPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recyclerview_with_refresh_layout, LAYOUT_RECYCLERVIEWWITHREFRESHLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.repeat_task_layout, LAYOUT_REPEATTASKLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.report_entity_bottomsheet, LAYOUT_REPORTENTITYBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.report_entity_item_layout, LAYOUT_REPORTENTITYITEMLAYOUT);
    // report_entity_bottomsheet (81) and reported_entity_bottomsheet (83) are separate keys. A
    // mix-up between these two resource ids would send a view to the other case, where its tag
    // fails the equals test and an exception is thrown.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.reported_entity_bottomsheet, LAYOUT_REPORTEDENTITYBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.reported_user_item_layout, LAYOUT_REPORTEDUSERITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.reward_badge_list, LAYOUT_REWARDBADGELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.reward_badge_list_recycler, LAYOUT_REWARDBADGELISTRECYCLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.schedule_filter_layout, LAYOUT_SCHEDULEFILTERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scheduled_item, LAYOUT_SCHEDULEDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.side_menu_drawer_item, LAYOUT_SIDEMENUDRAWERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.side_menu_drawer_item_title, LAYOUT_SIDEMENUDRAWERITEMTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.side_menu_expandable_item, LAYOUT_SIDEMENUEXPANDABLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.side_menu_group_item, LAYOUT_SIDEMENUGROUPITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.side_navigation_fragment, LAYOUT_SIDENAVIGATIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.slide_menu_delete_option_lay, LAYOUT_SLIDEMENUDELETEOPTIONLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.social_campaign_layout, LAYOUT_SOCIALCAMPAIGNLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stream_question_detail_layout, LAYOUT_STREAMQUESTIONDETAILLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.swipe_badge_lay, LAYOUT_SWIPEBADGELAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tag_item, LAYOUT_TAGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.task_checklist_item, LAYOUT_TASKCHECKLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.task_dependency_fragment, LAYOUT_TASKDEPENDENCYFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.task_time_log_list_fragment, LAYOUT_TASKTIMELOGLISTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.time_log_list_item_layout, LAYOUT_TIMELOGLISTITEMLAYOUT);
    // Worked example: getDataBinder(component, view, R.layout.toolbar) reads 103 back from this
    // entry, takes case LAYOUT_TOOLBAR, and builds a ToolbarBindingImpl only if the view's tag is
    // layout/toolbar_0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar, LAYOUT_TOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar_dropdown_list_item, LAYOUT_TOOLBARDROPDOWNLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tour_main_layout, LAYOUT_TOURMAINLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.townhall_preference_layout, LAYOUT_TOWNHALLPREFERENCELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.townhall_question_detail_layout, LAYOUT_TOWNHALLQUESTIONDETAILLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.unique_view_users_list_item, LAYOUT_UNIQUEVIEWUSERSLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_list_item, LAYOUT_USERLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_time_log_item_layout, LAYOUT_USERTIMELOGITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.users_badge_history_list, LAYOUT_USERSBADGEHISTORYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.users_badge_list, LAYOUT_USERSBADGELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.webtab_activity, LAYOUT_WEBTABACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.webtab_fragment, LAYOUT_WEBTABFRAGMENT);
    // Last of the 115 puts. A resource id outside this list reads back as 0, so getDataBinder
    // returns null for it without looking at the view at all.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.webview_fragment_layout, LAYOUT_WEBVIEWFRAGMENTLAYOUT);
  }

  /**
   * Builds the binding for one inflated root view in four steps: resource id to internal number,
   * unknown ids answered with null, a non-null tag required, then a per-layout comparison of the
   * tag with its single accepted string. A match constructs the BindingImpl with the given
   * component and view; a mismatch throws IllegalArgumentException naming the layout and the
   * received tag. For any id found in the table the method never returns null, because every case
   * either returns or throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get gives 0 when layoutId was never put in the static block. Such an id
    // therefore produces 0 here instead of an exception.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only ids found in the table go further. For any other id the method skips the tag check
    // entirely and returns null, and this holds even when view is null, since getTag is never
    // called on that path.
    if(localizedLayoutId > 0) {
      // The tag is read once and reused in the chosen case, both for the equality test and for the
      // exception message. On this path a null view throws NullPointerException, because getTag is
      // called without a check.
      final Object tag = view.getTag();
      // A missing tag is reported before the switch as a plain RuntimeException with a fixed
      // message, not as the per-layout IllegalArgumentException. That exception type therefore
      // tells a missing tag apart from a wrong one.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag, of the form layout/<resource name>_0. The literal's
      // equals is used, so a non-String tag object, a different letter case or a different suffix
      // never matches and always reaches that case's throw.
      switch(localizedLayoutId) {
        // Trace: layoutId R.layout.activity_broadcast_redirect reads back 1 and lands here. With
        // tag layout/activity_broadcast_redirect_0 it returns a new
        // ActivityBroadcastRedirectBindingImpl. With tag layout/activity_connect_app_lock_0 it
        // throws, because a case checks only its own string.
        case  LAYOUT_ACTIVITYBROADCASTREDIRECT: {
          if ("layout/activity_broadcast_redirect_0".equals(tag)) {
            return new ActivityBroadcastRedirectBindingImpl(component, view);
          }
          // The received tag is joined into the message by string concatenation, i.e. through its
          // toString. It cannot be null here, since a null tag was already rejected before the
          // switch.
          throw new IllegalArgumentException("The tag for activity_broadcast_redirect is invalid. Received: " + tag);
        }
        // Tag must be layout/activity_connect_app_lock_0. The similar
        // layout/fragment_connect_app_lock_set_0 belongs to number 40 and makes this case throw,
        // so a view inflated from one of these resources cannot be bound as the other.
        case  LAYOUT_ACTIVITYCONNECTAPPLOCK: {
          if ("layout/activity_connect_app_lock_0".equals(tag)) {
            return new ActivityConnectAppLockBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_connect_app_lock is invalid. Received: " + tag);
        }
        // Number 3. R.layout.activity_connect_single_task with tag
        // layout/activity_connect_single_task_0 yields ActivityConnectSingleTaskBindingImpl, and
        // any other non-null tag ends in the IllegalArgumentException below.
        case  LAYOUT_ACTIVITYCONNECTSINGLETASK: {
          if ("layout/activity_connect_single_task_0".equals(tag)) {
            return new ActivityConnectSingleTaskBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_connect_single_task is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGAMIFICATIONBADGELIST: {
          if ("layout/activity_gamification_badge_list_0".equals(tag)) {
            return new ActivityGamificationBadgeListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_gamification_badge_list is invalid. Received: " + tag);
        }
        // Number 5 covers activity_group_detail_tab only. The other group_ layouts at 51 to 54
        // each keep their own literal, so a shared prefix in the tag earns nothing here.
        case  LAYOUT_ACTIVITYGROUPDETAILTAB: {
          if ("layout/activity_group_detail_tab_0".equals(tag)) {
            return new ActivityGroupDetailTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_group_detail_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYSCHEDULE: {
          if ("layout/activity_my_schedule_0".equals(tag)) {
            return new ActivityMyScheduleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_schedule is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREPORTMODERATION: {
          if ("layout/activity_report_moderation_0".equals(tag)) {
            return new ActivityReportModerationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_report_moderation is invalid. Received: " + tag);
        }
        // Number 8 accepts only layout/activity_user_app_lock_0. Passing
        // R.layout.activity_user_app_lock with a view tagged for activity_connect_app_lock throws
        // IllegalArgumentException quoting that other tag.
        case  LAYOUT_ACTIVITYUSERAPPLOCK: {
          if ("layout/activity_user_app_lock_0".equals(tag)) {
            return new ActivityUserAppLockBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_app_lock is invalid. Received: " + tag);
        }
        // The layout name itself ends in _fragment, so the full accepted tag is
        // layout/activity_user_selection_list_fragment_0. The _0 suffix follows the whole name and
        // does not replace any part of it.
        case  LAYOUT_ACTIVITYUSERSELECTIONLISTFRAGMENT: {
          if ("layout/activity_user_selection_list_fragment_0".equals(tag)) {
            return new ActivityUserSelectionListFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_selection_list_fragment is invalid. Received: " + tag);
        }
        // Three layouts share the user_time_log words (numbers 10, 49 and 110), each with its own
        // tag. Only layout/activity_user_time_log_0 passes in this case.
        case  LAYOUT_ACTIVITYUSERTIMELOG: {
          if ("layout/activity_user_time_log_0".equals(tag)) {
            return new ActivityUserTimeLogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_time_log is invalid. Received: " + tag);
        }
        // The constructor receives the component and view exactly as they were passed in. Whatever
        // the binding does with them happens in the binding class, not in this mapper.
        case  LAYOUT_ADAPTERFEEDBOTTOMSHEET: {
          if ("layout/adapter_feed_bottomsheet_0".equals(tag)) {
            return new AdapterFeedBottomsheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_feed_bottomsheet is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERFEEDQUESTIONDETAILCOMMENT: {
          if ("layout/adapter_feed_question_detail_comment_0".equals(tag)) {
            return new AdapterFeedQuestionDetailCommentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_feed_question_detail_comment is invalid. Received: " + tag);
        }
        // The case is chosen by the resource id before any tag is looked at, so a tag alone never
        // selects a binding class. A correct tag passed with the wrong layoutId lands in another
        // case and throws there.
        case  LAYOUT_ANIMATEDFABMENU: {
          if ("layout/animated_fab_menu_0".equals(tag)) {
            return new AnimatedFabMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for animated_fab_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_ARTICLECOMMENTLISTLAYOUT: {
          if ("layout/article_comment_list_layout_0".equals(tag)) {
            return new ArticleCommentListLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for article_comment_list_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ATTACHEDFILEVIEWDETAILS: {
          if ("layout/attached_file_view_details_0".equals(tag)) {
            return new AttachedFileViewDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for attached_file_view_details is invalid. Received: " + tag);
        }
        // Number 16. Only layout/attached_video_view_0 is accepted. A view tagged for
        // attached_file_view_details (15) fails this comparison even though both names begin with
        // attached_.
        case  LAYOUT_ATTACHEDVIDEOVIEW: {
          if ("layout/attached_video_view_0".equals(tag)) {
            return new AttachedVideoViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for attached_video_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ATTACHMENTOPTIONLIST: {
          if ("layout/attachment_option_list_0".equals(tag)) {
            return new AttachmentOptionListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for attachment_option_list is invalid. Received: " + tag);
        }
        case  LAYOUT_AWAITINGMODERATIONFRAGMENT: {
          if ("layout/awaiting_moderation_fragment_0".equals(tag)) {
            return new AwaitingModerationFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for awaiting_moderation_fragment is invalid. Received: " + tag);
        }
        // A short name follows the same rule: layout/boards_list_0 builds the binding. Anything
        // else throws, including layout/boards_list without the suffix.
        case  LAYOUT_BOARDSLIST: {
          if ("layout/boards_list_0".equals(tag)) {
            return new BoardsListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for boards_list is invalid. Received: " + tag);
        }
        case  LAYOUT_CATEGORYITEMLAYOUT: {
          if ("layout/category_item_layout_0".equals(tag)) {
            return new CategoryItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for category_item_layout is invalid. Received: " + tag);
        }
        // comment_header_layout (21) and comment_item_view (22) are separate cases. A header view
        // passed with R.layout.comment_item_view reaches case 22 and throws there, since only the
        // resource id picks the case.
        case  LAYOUT_COMMENTHEADERLAYOUT: {
          if ("layout/comment_header_layout_0".equals(tag)) {
            return new CommentHeaderLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for comment_header_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMENTITEMVIEW: {
          if ("layout/comment_item_view_0".equals(tag)) {
            return new CommentItemViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for comment_item_view is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMENTLISTACTIVITY: {
          if ("layout/comment_list_activity_0".equals(tag)) {
            return new CommentListActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for comment_list_activity is invalid. Received: " + tag);
        }
        // comment_recyclerview_with_header is number 24, distinct from comment_header_layout at
        // 21. The shared word header does not make their tags interchangeable.
        case  LAYOUT_COMMENTRECYCLERVIEWWITHHEADER: {
          if ("layout/comment_recyclerview_with_header_0".equals(tag)) {
            return new CommentRecyclerviewWithHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for comment_recyclerview_with_header is invalid. Received: " + tag);
        }
        // Number 25. R.layout.connect_create_townhall_layout with tag
        // layout/connect_create_townhall_layout_0 yields ConnectCreateTownhallLayoutBindingImpl.
        // The townhall layouts at 106 and 107 are checked in their own cases.
        case  LAYOUT_CONNECTCREATETOWNHALLLAYOUT: {
          if ("layout/connect_create_townhall_layout_0".equals(tag)) {
            return new ConnectCreateTownhallLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for connect_create_townhall_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CONVERSATIONCOMMENTLAYOUT: {
          if ("layout/conversation_comment_layout_0".equals(tag)) {
            return new ConversationCommentLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for conversation_comment_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CREATEGROUPLAYOUT: {
          if ("layout/create_group_layout_0".equals(tag)) {
            return new CreateGroupLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for create_group_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMAPPSETTINGSLAYOUT: {
          if ("layout/custom_app_settings_layout_0".equals(tag)) {
            return new CustomAppSettingsLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_app_settings_layout is invalid. Received: " + tag);
        }
        // Number 29. A tag differing only in letter case, such as
        // Layout/dark_mode_settings_layout_0, still fails, because the comparison is
        // case-sensitive.
        case  LAYOUT_DARKMODESETTINGSLAYOUT: {
          if ("layout/dark_mode_settings_layout_0".equals(tag)) {
            return new DarkModeSettingsLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dark_mode_settings_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DASHBOARDMANUALSCREEN: {
          if ("layout/dashboard_manual_screen_0".equals(tag)) {
            return new DashboardManualScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dashboard_manual_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_DEPENDENCYLISTFRAGMENT: {
          if ("layout/dependency_list_fragment_0".equals(tag)) {
            return new DependencyListFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dependency_list_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_DEPENDENTTASKLAYOUT: {
          if ("layout/dependent_task_layout_0".equals(tag)) {
            return new DependentTaskLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dependent_task_layout is invalid. Received: " + tag);
        }
        // downloaded_files_list (33) against downloaded_files_list_recycler (34): the tag
        // layout/downloaded_files_list_recycler_0 does not equal layout/downloaded_files_list_0,
        // because equals compares the whole string, not a prefix.
        case  LAYOUT_DOWNLOADEDFILESLIST: {
          if ("layout/downloaded_files_list_0".equals(tag)) {
            return new DownloadedFilesListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for downloaded_files_list is invalid. Received: " + tag);
        }
        case  LAYOUT_DOWNLOADEDFILESLISTRECYCLER: {
          if ("layout/downloaded_files_list_recycler_0".equals(tag)) {
            return new DownloadedFilesListRecyclerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for downloaded_files_list_recycler is invalid. Received: " + tag);
        }
        // A long name changes nothing. The literal must match character for character, so
        // layout/export_pdf_with_password_option_dialog_0 is the only tag accepted for number 35.
        case  LAYOUT_EXPORTPDFWITHPASSWORDOPTIONDIALOG: {
          if ("layout/export_pdf_with_password_option_dialog_0".equals(tag)) {
            return new ExportPdfWithPasswordOptionDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for export_pdf_with_password_option_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FEEDGRIDDIFFERENTIMG: {
          if ("layout/feed_grid_different_img_0".equals(tag)) {
            return new FeedGridDifferentImgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for feed_grid_different_img is invalid. Received: " + tag);
        }
        case  LAYOUT_FILEATTACHMENTTEMPLATE: {
          if ("layout/file_attachment_template_0".equals(tag)) {
            return new FileAttachmentTemplateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for file_attachment_template is invalid. Received: " + tag);
        }
        // Number 38, fragment_add_task_dependency, is one of four dependency layouts (31, 32, 38,
        // 100). Each checks a distinct literal and returns a distinct binding class.
        case  LAYOUT_FRAGMENTADDTASKDEPENDENCY: {
          if ("layout/fragment_add_task_dependency_0".equals(tag)) {
            return new FragmentAddTaskDependencyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_task_dependency is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTATTACHMENTOPTIONBOTTOMSHEET: {
          if ("layout/fragment_attachment_option_bottom_sheet_0".equals(tag)) {
            return new FragmentAttachmentOptionBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_attachment_option_bottom_sheet is invalid. Received: " + tag);
        }
        // Number 40 is the fragment counterpart of case 2. Each has its own binding class,
        // ActivityConnectAppLockBindingImpl or FragmentConnectAppLockSetBindingImpl, chosen by the
        // resource id alone.
        case  LAYOUT_FRAGMENTCONNECTAPPLOCKSET: {
          if ("layout/fragment_connect_app_lock_set_0".equals(tag)) {
            return new FragmentConnectAppLockSetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_connect_app_lock_set is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEDITTIMELOG: {
          if ("layout/fragment_edit_time_log_0".equals(tag)) {
            return new FragmentEditTimeLogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit_time_log is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFILTERLISTBOTTOMSHEET: {
          if ("layout/fragment_filter_list_bottom_sheet_0".equals(tag)) {
            return new FragmentFilterListBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_filter_list_bottom_sheet is invalid. Received: " + tag);
        }
        // Number 43. A matching tag returns FragmentHomeDashboardBindingImpl. This case can only
        // be reached with R.layout.fragment_home_dashboard, the one id put under 43.
        case  LAYOUT_FRAGMENTHOMEDASHBOARD: {
          if ("layout/fragment_home_dashboard_0".equals(tag)) {
            return new FragmentHomeDashboardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_dashboard is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOCKSCREEN: {
          if ("layout/fragment_lock_screen_0".equals(tag)) {
            return new FragmentLockScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_lock_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMEMBERMODERATION: {
          if ("layout/fragment_member_moderation_0".equals(tag)) {
            return new FragmentMemberModerationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_member_moderation is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPRIVACYSETTINGS: {
          if ("layout/fragment_privacy_settings_0".equals(tag)) {
            return new FragmentPrivacySettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_privacy_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREPORTMODERATION: {
          if ("layout/fragment_report_moderation_0".equals(tag)) {
            return new FragmentReportModerationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_report_moderation is invalid. Received: " + tag);
        }
        // fragment_user_selection_list (48) differs from activity_user_selection_list_fragment (9)
        // in word order as well as prefix, so neither tag satisfies the other's case.
        case  LAYOUT_FRAGMENTUSERSELECTIONLIST: {
          if ("layout/fragment_user_selection_list_0".equals(tag)) {
            return new FragmentUserSelectionListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_selection_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSERTIMELOGLIST: {
          if ("layout/fragment_user_time_log_list_0".equals(tag)) {
            return new FragmentUserTimeLogListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_time_log_list is invalid. Received: " + tag);
        }
        // Number 50. The tag layout/give_badge_bottomsheet_0 is required. bottomsheet is one word
        // in this name, so a tag spelled bottom_sheet, as in the fragment_ layouts at 39 and 42,
        // would not match.
        case  LAYOUT_GIVEBADGEBOTTOMSHEET: {
          if ("layout/give_badge_bottomsheet_0".equals(tag)) {
            return new GiveBadgeBottomsheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for give_badge_bottomsheet is invalid. Received: " + tag);
        }
        case  LAYOUT_GROUPDETAILDUMMYLAYOUT: {
          if ("layout/group_detail_dummy_layout_0".equals(tag)) {
            return new GroupDetailDummyLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for group_detail_dummy_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_GROUPINFOLAYOUT: {
          if ("layout/group_info_layout_0".equals(tag)) {
            return new GroupInfoLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for group_info_layout is invalid. Received: " + tag);
        }
        // group_list_item_layout (53) and groups_list_layout (54) differ by a single s. The exact
        // equals test keeps them apart, so layout/groups_list_layout_0 throws here.
        case  LAYOUT_GROUPLISTITEMLAYOUT: {
          if ("layout/group_list_item_layout_0".equals(tag)) {
            return new GroupListItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for group_list_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_GROUPSLISTLAYOUT: {
          if ("layout/groups_list_layout_0".equals(tag)) {
            return new GroupsListLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for groups_list_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_INVITEESWITHNAMELAYOUT: {
          if ("layout/invitees_with_name_layout_0".equals(tag)) {
            return new InviteesWithNameLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for invitees_with_name_layout is invalid. Received: " + tag);
        }
        // language_change_bottomsheet (56) and language_list_recycler (57) are adjacent but
        // unrelated cases. Each builds its own binding class from its own tag.
        case  LAYOUT_LANGUAGECHANGEBOTTOMSHEET: {
          if ("layout/language_change_bottomsheet_0".equals(tag)) {
            return new LanguageChangeBottomsheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for language_change_bottomsheet is invalid. Received: " + tag);
        }
        case  LAYOUT_LANGUAGELISTRECYCLER: {
          if ("layout/language_list_recycler_0".equals(tag)) {
            return new LanguageListRecyclerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for language_list_recycler is invalid. Received: " + tag);
        }
        // link_feed_large_img (58) and link_feed_small_img (59) have adjacent numbers and separate
        // cases. Passing one's resource id with the other's view raises IllegalArgumentException
        // instead of building the wrong binding.
        case  LAYOUT_LINKFEEDLARGEIMG: {
          if ("layout/link_feed_large_img_0".equals(tag)) {
            return new LinkFeedLargeImgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for link_feed_large_img is invalid. Received: " + tag);
        }
        case  LAYOUT_LINKFEEDSMALLIMG: {
          if ("layout/link_feed_small_img_0".equals(tag)) {
            return new LinkFeedSmallImgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for link_feed_small_img is invalid. Received: " + tag);
        }
        // Number 60. mandatory_read_dialog_layout and mandatory_submit_layout (61) share only the
        // first word, and each accepts only its own full tag.
        case  LAYOUT_MANDATORYREADDIALOGLAYOUT: {
          if ("layout/mandatory_read_dialog_layout_0".equals(tag)) {
            return new MandatoryReadDialogLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mandatory_read_dialog_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_MANDATORYSUBMITLAYOUT: {
          if ("layout/mandatory_submit_layout_0".equals(tag)) {
            return new MandatorySubmitLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mandatory_submit_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_MANUALARTICLELISTLAYOUT: {
          if ("layout/manual_article_list_layout_0".equals(tag)) {
            return new ManualArticleListLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for manual_article_list_layout is invalid. Received: " + tag);
        }
        // manual_dashboard_group_list_item (63), manual_dashboard_item_layout (64) and
        // manual_item_layout (65) each check a different literal. The longer names are not treated
        // as variants of the shorter one.
        case  LAYOUT_MANUALDASHBOARDGROUPLISTITEM: {
          if ("layout/manual_dashboard_group_list_item_0".equals(tag)) {
            return new ManualDashboardGroupListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for manual_dashboard_group_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MANUALDASHBOARDITEMLAYOUT: {
          if ("layout/manual_dashboard_item_layout_0".equals(tag)) {
            return new ManualDashboardItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for manual_dashboard_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_MANUALITEMLAYOUT: {
          if ("layout/manual_item_layout_0".equals(tag)) {
            return new ManualItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for manual_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_MANUALORGANIZERFRAGMENTLAYOUT: {
          if ("layout/manual_organizer_fragment_layout_0".equals(tag)) {
            return new ManualOrganizerFragmentLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for manual_organizer_fragment_layout is invalid. Received: " + tag);
        }
        // manuals_listing_screen uses the plural manuals, unlike the manual_ layouts above. Its
        // tag is layout/manuals_listing_screen_0, and the singular form would not match.
        case  LAYOUT_MANUALSLISTINGSCREEN: {
          if ("layout/manuals_listing_screen_0".equals(tag)) {
            return new ManualsListingScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for manuals_listing_screen is invalid. Received: " + tag);
        }
        // member_badge_history_list_recycler (68) and member_badge_list_recycler (69) differ only
        // by history_. Each tag is accepted solely in its own case.
        case  LAYOUT_MEMBERBADGEHISTORYLISTRECYCLER: {
          if ("layout/member_badge_history_list_recycler_0".equals(tag)) {
            return new MemberBadgeHistoryListRecyclerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for member_badge_history_list_recycler is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERBADGELISTRECYCLER: {
          if ("layout/member_badge_list_recycler_0".equals(tag)) {
            return new MemberBadgeListRecyclerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for member_badge_list_recycler is invalid. Received: " + tag);
        }
        case  LAYOUT_MODERATIONMEMBERITEMLAYOUT: {
          if ("layout/moderation_member_item_layout_0".equals(tag)) {
            return new ModerationMemberItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for moderation_member_item_layout is invalid. Received: " + tag);
        }
        // no_items_layout goes through the same tag check as the others. A matching tag returns
        // NoItemsLayoutBindingImpl and a mismatch throws, with no fallback to null.
        case  LAYOUT_NOITEMSLAYOUT: {
          if ("layout/no_items_layout_0".equals(tag)) {
            return new NoItemsLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for no_items_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_OPENFRAGMENTACTIVITYLAYOUT: {
          if ("layout/open_fragment_activity_layout_0".equals(tag)) {
            return new OpenFragmentActivityLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for open_fragment_activity_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ORGANIZERITEMLAYOUT: {
          if ("layout/organizer_item_layout_0".equals(tag)) {
            return new OrganizerItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for organizer_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PINPOSTLAYOUT: {
          if ("layout/pin_post_layout_0".equals(tag)) {
            return new PinPostLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pin_post_layout is invalid. Received: " + tag);
        }
        // privacy_fragment (75) and fragment_privacy_settings (46) hold the same words in
        // different positions. Neither tag is accepted by the other's case.
        case  LAYOUT_PRIVACYFRAGMENT: {
          if ("layout/privacy_fragment_0".equals(tag)) {
            return new PrivacyFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for privacy_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PRIVATECOMMENTACTIVITY: {
          if ("layout/private_comment_activity_0".equals(tag)) {
            return new PrivateCommentActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for private_comment_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_PRIVATEGROUPJOINREQUESTLAYOUT: {
          if ("layout/private_group_join_request_layout_0".equals(tag)) {
            return new PrivateGroupJoinRequestLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for private_group_join_request_layout is invalid. Received: " + tag);
        }
        // recyclerview_footer_progress (78) and recyclerview_with_refresh_layout (79) share only a
        // prefix. Each requires its full tag.
        case  LAYOUT_RECYCLERVIEWFOOTERPROGRESS: {
          if ("layout/recyclerview_footer_progress_0".equals(tag)) {
            return new RecyclerviewFooterProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview_footer_progress is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERVIEWWITHREFRESHLAYOUT: {
          if ("layout/recyclerview_with_refresh_layout_0".equals(tag)) {
            return new RecyclerviewWithRefreshLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview_with_refresh_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_REPEATTASKLAYOUT: {
          if ("layout/repeat_task_layout_0".equals(tag)) {
            return new RepeatTaskLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for repeat_task_layout is invalid. Received: " + tag);
        }
        // report_entity_bottomsheet (81) and reported_entity_bottomsheet (83) differ by the
        // letters ed. The tag layout/reported_entity_bottomsheet_0 fails this case and succeeds
        // only under number 83.
        case  LAYOUT_REPORTENTITYBOTTOMSHEET: {
          if ("layout/report_entity_bottomsheet_0".equals(tag)) {
            return new ReportEntityBottomsheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for report_entity_bottomsheet is invalid. Received: " + tag);
        }
        case  LAYOUT_REPORTENTITYITEMLAYOUT: {
          if ("layout/report_entity_item_layout_0".equals(tag)) {
            return new ReportEntityItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for report_entity_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_REPORTEDENTITYBOTTOMSHEET: {
          if ("layout/reported_entity_bottomsheet_0".equals(tag)) {
            return new ReportedEntityBottomsheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for reported_entity_bottomsheet is invalid. Received: " + tag);
        }
        // Number 84, reported_user_item_layout, sits beside report_entity_item_layout (82). The ed
        // suffix and the user/entity word both have to match for this case to return.
        case  LAYOUT_REPORTEDUSERITEMLAYOUT: {
          if ("layout/reported_user_item_layout_0".equals(tag)) {
            return new ReportedUserItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for reported_user_item_layout is invalid. Received: " + tag);
        }
        // reward_badge_list (85) against reward_badge_list_recycler (86): the recycler tag is a
        // longer string and is rejected here by equals.
        case  LAYOUT_REWARDBADGELIST: {
          if ("layout/reward_badge_list_0".equals(tag)) {
            return new RewardBadgeListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for reward_badge_list is invalid. Received: " + tag);
        }
        case  LAYOUT_REWARDBADGELISTRECYCLER: {
          if ("layout/reward_badge_list_recycler_0".equals(tag)) {
            return new RewardBadgeListRecyclerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for reward_badge_list_recycler is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHEDULEFILTERLAYOUT: {
          if ("layout/schedule_filter_layout_0".equals(tag)) {
            return new ScheduleFilterLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for schedule_filter_layout is invalid. Received: " + tag);
        }
        // Number 88. scheduled_item is separate from schedule_filter_layout (87) and
        // activity_my_schedule (6); only layout/scheduled_item_0 builds ScheduledItemBindingImpl.
        case  LAYOUT_SCHEDULEDITEM: {
          if ("layout/scheduled_item_0".equals(tag)) {
            return new ScheduledItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for scheduled_item is invalid. Received: " + tag);
        }
        // side_menu_drawer_item (89) and side_menu_drawer_item_title (90): the shorter literal
        // does not accept the title tag, so a title row passed with R.layout.side_menu_drawer_item
        // throws.
        case  LAYOUT_SIDEMENUDRAWERITEM: {
          if ("layout/side_menu_drawer_item_0".equals(tag)) {
            return new SideMenuDrawerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for side_menu_drawer_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SIDEMENUDRAWERITEMTITLE: {
          if ("layout/side_menu_drawer_item_title_0".equals(tag)) {
            return new SideMenuDrawerItemTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for side_menu_drawer_item_title is invalid. Received: " + tag);
        }
        case  LAYOUT_SIDEMENUEXPANDABLEITEM: {
          if ("layout/side_menu_expandable_item_0".equals(tag)) {
            return new SideMenuExpandableItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for side_menu_expandable_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SIDEMENUGROUPITEM: {
          if ("layout/side_menu_group_item_0".equals(tag)) {
            return new SideMenuGroupItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for side_menu_group_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SIDENAVIGATIONFRAGMENT: {
          if ("layout/side_navigation_fragment_0".equals(tag)) {
            return new SideNavigationFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for side_navigation_fragment is invalid. Received: " + tag);
        }
        // slide_menu_delete_option_lay starts with slide, not side, and has no connection to the
        // side_menu cases above. Only layout/slide_menu_delete_option_lay_0 passes.
        case  LAYOUT_SLIDEMENUDELETEOPTIONLAY: {
          if ("layout/slide_menu_delete_option_lay_0".equals(tag)) {
            return new SlideMenuDeleteOptionLayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for slide_menu_delete_option_lay is invalid. Received: " + tag);
        }
        case  LAYOUT_SOCIALCAMPAIGNLAYOUT: {
          if ("layout/social_campaign_layout_0".equals(tag)) {
            return new SocialCampaignLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for social_campaign_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_STREAMQUESTIONDETAILLAYOUT: {
          if ("layout/stream_question_detail_layout_0".equals(tag)) {
            return new StreamQuestionDetailLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for stream_question_detail_layout is invalid. Received: " + tag);
        }
        // swipe_badge_lay ends in lay rather than layout. The tag must keep that exact ending, so
        // layout/swipe_badge_layout_0 would throw.
        case  LAYOUT_SWIPEBADGELAY: {
          if ("layout/swipe_badge_lay_0".equals(tag)) {
            return new SwipeBadgeLayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for swipe_badge_lay is invalid. Received: " + tag);
        }
        case  LAYOUT_TAGITEM: {
          if ("layout/tag_item_0".equals(tag)) {
            return new TagItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tag_item is invalid. Received: " + tag);
        }
        case  LAYOUT_TASKCHECKLISTITEM: {
          if ("layout/task_checklist_item_0".equals(tag)) {
            return new TaskChecklistItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for task_checklist_item is invalid. Received: " + tag);
        }
        // task_dependency_fragment (100) and task_time_log_list_fragment (101) both end in
        // _fragment but are checked separately. Each returns its own binding class.
        case  LAYOUT_TASKDEPENDENCYFRAGMENT: {
          if ("layout/task_dependency_fragment_0".equals(tag)) {
            return new TaskDependencyFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for task_dependency_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_TASKTIMELOGLISTFRAGMENT: {
          if ("layout/task_time_log_list_fragment_0".equals(tag)) {
            return new TaskTimeLogListFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for task_time_log_list_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_TIMELOGLISTITEMLAYOUT: {
          if ("layout/time_log_list_item_layout_0".equals(tag)) {
            return new TimeLogListItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for time_log_list_item_layout is invalid. Received: " + tag);
        }
        // Worked trace: R.layout.toolbar reads back 103 from INTERNAL_LAYOUT_ID_LOOKUP and this
        // case runs. Tag layout/toolbar_0 returns a new ToolbarBindingImpl. Tag
        // layout/toolbar_dropdown_list_item_0 throws, because it belongs to number 104.
        case  LAYOUT_TOOLBAR: {
          if ("layout/toolbar_0".equals(tag)) {
            return new ToolbarBindingImpl(component, view);
          }
          // For a wrong tag the message reads, for example, The tag for toolbar is invalid.
          // Received: layout/toolbar_dropdown_list_item_0, naming the expected layout first and
          // the actual tag last.
          throw new IllegalArgumentException("The tag for toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLBARDROPDOWNLISTITEM: {
          if ("layout/toolbar_dropdown_list_item_0".equals(tag)) {
            return new ToolbarDropdownListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_dropdown_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_TOURMAINLAYOUT: {
          if ("layout/tour_main_layout_0".equals(tag)) {
            return new TourMainLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tour_main_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_TOWNHALLPREFERENCELAYOUT: {
          if ("layout/townhall_preference_layout_0".equals(tag)) {
            return new TownhallPreferenceLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for townhall_preference_layout is invalid. Received: " + tag);
        }
        // townhall_question_detail_layout (107) and stream_question_detail_layout (96) share
        // question_detail_layout, but equals requires the whole string, so each accepts only its
        // own tag.
        case  LAYOUT_TOWNHALLQUESTIONDETAILLAYOUT: {
          if ("layout/townhall_question_detail_layout_0".equals(tag)) {
            return new TownhallQuestionDetailLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for townhall_question_detail_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_UNIQUEVIEWUSERSLISTITEM: {
          if ("layout/unique_view_users_list_item_0".equals(tag)) {
            return new UniqueViewUsersListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for unique_view_users_list_item is invalid. Received: " + tag);
        }
        // user_list_item (109) and unique_view_users_list_item (108) both end in list_item, but
        // equals needs the full string. Only layout/user_list_item_0 builds
        // UserListItemBindingImpl.
        case  LAYOUT_USERLISTITEM: {
          if ("layout/user_list_item_0".equals(tag)) {
            return new UserListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_USERTIMELOGITEMLAYOUT: {
          if ("layout/user_time_log_item_layout_0".equals(tag)) {
            return new UserTimeLogItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_time_log_item_layout is invalid. Received: " + tag);
        }
        // users_badge_history_list (111) and member_badge_history_list_recycler (68) are separate
        // layouts with separate binding classes, despite the similar words in their names.
        case  LAYOUT_USERSBADGEHISTORYLIST: {
          if ("layout/users_badge_history_list_0".equals(tag)) {
            return new UsersBadgeHistoryListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for users_badge_history_list is invalid. Received: " + tag);
        }
        case  LAYOUT_USERSBADGELIST: {
          if ("layout/users_badge_list_0".equals(tag)) {
            return new UsersBadgeListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for users_badge_list is invalid. Received: " + tag);
        }
        // webtab_activity (113) and webtab_fragment (114) have distinct tags and binding classes.
        // The resource id passed in decides which of the two cases checks the tag.
        case  LAYOUT_WEBTABACTIVITY: {
          if ("layout/webtab_activity_0".equals(tag)) {
            return new WebtabActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for webtab_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_WEBTABFRAGMENT: {
          if ("layout/webtab_fragment_0".equals(tag)) {
            return new WebtabFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for webtab_fragment is invalid. Received: " + tag);
        }
        // Last case, number 115. Each of the 115 values put into INTERNAL_LAYOUT_ID_LOOKUP has its
        // own case, so the switch needs no default for known ids.
        case  LAYOUT_WEBVIEWFRAGMENTLAYOUT: {
          if ("layout/webview_fragment_layout_0".equals(tag)) {
            return new WebviewFragmentLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for webview_fragment_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup gave 0, because a known id has already returned or thrown
    // inside the switch. Null here therefore always means this mapper has no entry for layoutId.
    return null;
  }

  /**
   * Overload for a layout given as several root views. For an id in the table it only requires
   * that the first view carries a tag. It has no switch that builds a binding, so every call that
   * does not throw returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read. Reading it would otherwise throw
    // NullPointerException or ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as in the single-view overload: 0 means the id is not in the table, and the tag
    // is then not inspected.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; views[1] onward are never touched. A null element at
      // index 0 throws NullPointerException here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // Same message and exception type as the single-view path, raised only for ids found in
        // the table.
        throw new RuntimeException("view must have a tag");
      }
    }
    // Known ids whose first view has a tag end here, and so do unknown ids, so the caller cannot
    // tell the two cases apart by the result.
    return null;
  }

  /**
   * Reverse of the tag check in getDataBinder: turns a tag string such as layout/toolbar_0 into
   * R.layout.toolbar through InnerLayoutIdLookup. 0 is the not-found answer, the same miss value
   * INTERNAL_LAYOUT_ID_LOOKUP gives.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the map is touched. The nested holder class is therefore not
    // initialized by a null-only call.
    if (tag == null) {
      return 0;
    }
    // The first read of InnerLayoutIdLookup.sKeys runs that nested class's static initializer. The
    // 115-entry map is thus built on the first non-null call, not when this class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A miss yields null, which is turned into 0 here rather than unboxed, since unboxing null
    // would throw NullPointerException. Example: layout/toolbar_1 is absent and returns 0, while
    // layout/toolbar_0 returns R.layout.toolbar.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks up localId in InnerBrLookup.sKeys and returns whatever is stored, without a fallback
   * string. Nothing in this class adds entries to that array, so the answer is null for every
   * localId, including 0.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a missing key. That null is passed straight back to the
    // caller.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list holding two newly constructed mappers on every call. Each caller owns its
   * ArrayList, so changing it has no effect on later calls, and the order of the adds below is the
   * order of the list.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two adds that follow, so the list never grows.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // First entry: the mapper bundled with the androidx data binding library's baseAdapters
    // package.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // Second entry; like the first, it is constructed anew on each call rather than cached in a
    // field.
    result.add(new com.zoho.creator.a.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class that only convertBrIdToString reads. Its array is therefore created on the first
   * call of that method, not when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * Initial capacity 0 and no puts anywhere in this class, so the array stays empty.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(0);
  }

  /**
   * Holder for the tag-to-resource map that only getLayoutId reads. Being a separate nested class
   * lets the JVM put off building the map until getLayoutId first reaches sKeys.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys are tag strings in the same layout/<name>_0 form the switch in getDataBinder accepts,
     * and values are R.layout ids. A key and its value must match a case there for a tag to
     * round-trip, as layout/toolbar_0 and R.layout.toolbar do.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(115);

    static {
      // Filled when the holder class initializes. HashMap.put with a repeated key replaces the
      // earlier value, so each tag string must stay distinct or one layout would become
      // unreachable through getLayoutId.
      sKeys.put("layout/activity_broadcast_redirect_0", R.layout.activity_broadcast_redirect);
      sKeys.put("layout/activity_connect_app_lock_0", R.layout.activity_connect_app_lock);
      sKeys.put("layout/activity_connect_single_task_0", R.layout.activity_connect_single_task);
      sKeys.put("layout/activity_gamification_badge_list_0", R.layout.activity_gamification_badge_list);
      sKeys.put("layout/activity_group_detail_tab_0", R.layout.activity_group_detail_tab);
      sKeys.put("layout/activity_my_schedule_0", R.layout.activity_my_schedule);
      sKeys.put("layout/activity_report_moderation_0", R.layout.activity_report_moderation);
      sKeys.put("layout/activity_user_app_lock_0", R.layout.activity_user_app_lock);
      sKeys.put("layout/activity_user_selection_list_fragment_0", R.layout.activity_user_selection_list_fragment);
      sKeys.put("layout/activity_user_time_log_0", R.layout.activity_user_time_log);
      sKeys.put("layout/adapter_feed_bottomsheet_0", R.layout.adapter_feed_bottomsheet);
      sKeys.put("layout/adapter_feed_question_detail_comment_0", R.layout.adapter_feed_question_detail_comment);
      sKeys.put("layout/animated_fab_menu_0", R.layout.animated_fab_menu);
      sKeys.put("layout/article_comment_list_layout_0", R.layout.article_comment_list_layout);
      sKeys.put("layout/attached_file_view_details_0", R.layout.attached_file_view_details);
      sKeys.put("layout/attached_video_view_0", R.layout.attached_video_view);
      sKeys.put("layout/attachment_option_list_0", R.layout.attachment_option_list);
      sKeys.put("layout/awaiting_moderation_fragment_0", R.layout.awaiting_moderation_fragment);
      // Round trip for a short name: getLayoutId("layout/boards_list_0") returns
      // R.layout.boards_list, and getDataBinder with that id checks the same string in case 19.
      sKeys.put("layout/boards_list_0", R.layout.boards_list);
      sKeys.put("layout/category_item_layout_0", R.layout.category_item_layout);
      sKeys.put("layout/comment_header_layout_0", R.layout.comment_header_layout);
      sKeys.put("layout/comment_item_view_0", R.layout.comment_item_view);
      sKeys.put("layout/comment_list_activity_0", R.layout.comment_list_activity);
      sKeys.put("layout/comment_recyclerview_with_header_0", R.layout.comment_recyclerview_with_header);
      sKeys.put("layout/connect_create_townhall_layout_0", R.layout.connect_create_townhall_layout);
      sKeys.put("layout/conversation_comment_layout_0", R.layout.conversation_comment_layout);
      sKeys.put("layout/create_group_layout_0", R.layout.create_group_layout);
      sKeys.put("layout/custom_app_settings_layout_0", R.layout.custom_app_settings_layout);
      sKeys.put("layout/dark_mode_settings_layout_0", R.layout.dark_mode_settings_layout);
      sKeys.put("layout/dashboard_manual_screen_0", R.layout.dashboard_manual_screen);
      sKeys.put("layout/dependency_list_fragment_0", R.layout.dependency_list_fragment);
      sKeys.put("layout/dependent_task_layout_0", R.layout.dependent_task_layout);
      sKeys.put("layout/downloaded_files_list_0", R.layout.downloaded_files_list);
      sKeys.put("layout/downloaded_files_list_recycler_0", R.layout.downloaded_files_list_recycler);
      sKeys.put("layout/export_pdf_with_password_option_dialog_0", R.layout.export_pdf_with_password_option_dialog);
      sKeys.put("layout/feed_grid_different_img_0", R.layout.feed_grid_different_img);
      sKeys.put("layout/file_attachment_template_0", R.layout.file_attachment_template);
      sKeys.put("layout/fragment_add_task_dependency_0", R.layout.fragment_add_task_dependency);
      sKeys.put("layout/fragment_attachment_option_bottom_sheet_0", R.layout.fragment_attachment_option_bottom_sheet);
      sKeys.put("layout/fragment_connect_app_lock_set_0", R.layout.fragment_connect_app_lock_set);
      sKeys.put("layout/fragment_edit_time_log_0", R.layout.fragment_edit_time_log);
      sKeys.put("layout/fragment_filter_list_bottom_sheet_0", R.layout.fragment_filter_list_bottom_sheet);
      sKeys.put("layout/fragment_home_dashboard_0", R.layout.fragment_home_dashboard);
      sKeys.put("layout/fragment_lock_screen_0", R.layout.fragment_lock_screen);
      sKeys.put("layout/fragment_member_moderation_0", R.layout.fragment_member_moderation);
      sKeys.put("layout/fragment_privacy_settings_0", R.layout.fragment_privacy_settings);
      sKeys.put("layout/fragment_report_moderation_0", R.layout.fragment_report_moderation);
      sKeys.put("layout/fragment_user_selection_list_0", R.layout.fragment_user_selection_list);
      sKeys.put("layout/fragment_user_time_log_list_0", R.layout.fragment_user_time_log_list);
      sKeys.put("layout/give_badge_bottomsheet_0", R.layout.give_badge_bottomsheet);
      sKeys.put("layout/group_detail_dummy_layout_0", R.layout.group_detail_dummy_layout);
      sKeys.put("layout/group_info_layout_0", R.layout.group_info_layout);
      sKeys.put("layout/group_list_item_layout_0", R.layout.group_list_item_layout);
      sKeys.put("layout/groups_list_layout_0", R.layout.groups_list_layout);
      sKeys.put("layout/invitees_with_name_layout_0", R.layout.invitees_with_name_layout);
      sKeys.put("layout/language_change_bottomsheet_0", R.layout.language_change_bottomsheet);
      sKeys.put("layout/language_list_recycler_0", R.layout.language_list_recycler);
      sKeys.put("layout/link_feed_large_img_0", R.layout.link_feed_large_img);
      sKeys.put("layout/link_feed_small_img_0", R.layout.link_feed_small_img);
      sKeys.put("layout/mandatory_read_dialog_layout_0", R.layout.mandatory_read_dialog_layout);
      sKeys.put("layout/mandatory_submit_layout_0", R.layout.mandatory_submit_layout);
      sKeys.put("layout/manual_article_list_layout_0", R.layout.manual_article_list_layout);
      sKeys.put("layout/manual_dashboard_group_list_item_0", R.layout.manual_dashboard_group_list_item);
      sKeys.put("layout/manual_dashboard_item_layout_0", R.layout.manual_dashboard_item_layout);
      sKeys.put("layout/manual_item_layout_0", R.layout.manual_item_layout);
      sKeys.put("layout/manual_organizer_fragment_layout_0", R.layout.manual_organizer_fragment_layout);
      // The plural manuals appears here too, matching the literal in case 67. A singular key would
      // make getLayoutId return 0 for the tag the binding expects.
      sKeys.put("layout/manuals_listing_screen_0", R.layout.manuals_listing_screen);
      sKeys.put("layout/member_badge_history_list_recycler_0", R.layout.member_badge_history_list_recycler);
      sKeys.put("layout/member_badge_list_recycler_0", R.layout.member_badge_list_recycler);
      sKeys.put("layout/moderation_member_item_layout_0", R.layout.moderation_member_item_layout);
      sKeys.put("layout/no_items_layout_0", R.layout.no_items_layout);
      sKeys.put("layout/open_fragment_activity_layout_0", R.layout.open_fragment_activity_layout);
      sKeys.put("layout/organizer_item_layout_0", R.layout.organizer_item_layout);
      sKeys.put("layout/pin_post_layout_0", R.layout.pin_post_layout);
      sKeys.put("layout/privacy_fragment_0", R.layout.privacy_fragment);
      sKeys.put("layout/private_comment_activity_0", R.layout.private_comment_activity);
      sKeys.put("layout/private_group_join_request_layout_0", R.layout.private_group_join_request_layout);
      sKeys.put("layout/recyclerview_footer_progress_0", R.layout.recyclerview_footer_progress);
      sKeys.put("layout/recyclerview_with_refresh_layout_0", R.layout.recyclerview_with_refresh_layout);
      sKeys.put("layout/repeat_task_layout_0", R.layout.repeat_task_layout);
      sKeys.put("layout/report_entity_bottomsheet_0", R.layout.report_entity_bottomsheet);
      sKeys.put("layout/report_entity_item_layout_0", R.layout.report_entity_item_layout);
      // The key for reported_entity_bottomsheet sits next to the one for
      // report_entity_item_layout. Both map to different resources, and each must keep the exact
      // spelling used in its switch case.
      sKeys.put("layout/reported_entity_bottomsheet_0", R.layout.reported_entity_bottomsheet);
      sKeys.put("layout/reported_user_item_layout_0", R.layout.reported_user_item_layout);
      sKeys.put("layout/reward_badge_list_0", R.layout.reward_badge_list);
      sKeys.put("layout/reward_badge_list_recycler_0", R.layout.reward_badge_list_recycler);
      sKeys.put("layout/schedule_filter_layout_0", R.layout.schedule_filter_layout);
      sKeys.put("layout/scheduled_item_0", R.layout.scheduled_item);
      sKeys.put("layout/side_menu_drawer_item_0", R.layout.side_menu_drawer_item);
      sKeys.put("layout/side_menu_drawer_item_title_0", R.layout.side_menu_drawer_item_title);
      sKeys.put("layout/side_menu_expandable_item_0", R.layout.side_menu_expandable_item);
      sKeys.put("layout/side_menu_group_item_0", R.layout.side_menu_group_item);
      sKeys.put("layout/side_navigation_fragment_0", R.layout.side_navigation_fragment);
      sKeys.put("layout/slide_menu_delete_option_lay_0", R.layout.slide_menu_delete_option_lay);
      sKeys.put("layout/social_campaign_layout_0", R.layout.social_campaign_layout);
      sKeys.put("layout/stream_question_detail_layout_0", R.layout.stream_question_detail_layout);
      sKeys.put("layout/swipe_badge_lay_0", R.layout.swipe_badge_lay);
      sKeys.put("layout/tag_item_0", R.layout.tag_item);
      sKeys.put("layout/task_checklist_item_0", R.layout.task_checklist_item);
      sKeys.put("layout/task_dependency_fragment_0", R.layout.task_dependency_fragment);
      sKeys.put("layout/task_time_log_list_fragment_0", R.layout.task_time_log_list_fragment);
      sKeys.put("layout/time_log_list_item_layout_0", R.layout.time_log_list_item_layout);
      // Worked round trip: getLayoutId("layout/toolbar_0") returns R.layout.toolbar.
      // getDataBinder(component, view, R.layout.toolbar) then maps it to 103 and accepts that same
      // tag.
      sKeys.put("layout/toolbar_0", R.layout.toolbar);
      sKeys.put("layout/toolbar_dropdown_list_item_0", R.layout.toolbar_dropdown_list_item);
      sKeys.put("layout/tour_main_layout_0", R.layout.tour_main_layout);
      sKeys.put("layout/townhall_preference_layout_0", R.layout.townhall_preference_layout);
      sKeys.put("layout/townhall_question_detail_layout_0", R.layout.townhall_question_detail_layout);
      sKeys.put("layout/unique_view_users_list_item_0", R.layout.unique_view_users_list_item);
      sKeys.put("layout/user_list_item_0", R.layout.user_list_item);
      sKeys.put("layout/user_time_log_item_layout_0", R.layout.user_time_log_item_layout);
      sKeys.put("layout/users_badge_history_list_0", R.layout.users_badge_history_list);
      sKeys.put("layout/users_badge_list_0", R.layout.users_badge_list);
      sKeys.put("layout/webtab_activity_0", R.layout.webtab_activity);
      sKeys.put("layout/webtab_fragment_0", R.layout.webtab_fragment);
      // Last of the 115 puts. A tag not listed here, whatever its form, makes getLayoutId return
      // 0.
      sKeys.put("layout/webview_fragment_layout_0", R.layout.webview_fragment_layout);
    }
  }
}
