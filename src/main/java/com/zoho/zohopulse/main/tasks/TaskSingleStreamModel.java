/*
 * A task's data is kept as private fields behind plain getters and setters. No setter checks,
 * converts or derives a value, and none updates another field. Values that describe one thing from
 * two sides, such as a list and its count or the rich-text description and its HTML, are held
 * apart, so whoever fills the model must set each one. Lists and maps are stored and returned as
 * the same objects, so a change made through a getter's result changes the model. The nested Tag
 * type holds one tag's id and name.
 */
package com.zoho.zohopulse.main.tasks;

import com.zoho.zohopulse.main.model.AttachmentsModel;
import com.zoho.zohopulse.main.model.BoardModel;
import com.zoho.zohopulse.main.model.QuickLinksModel;
import com.zoho.zohopulse.main.model.RepetitionModel;
import com.zoho.zohopulse.main.model.StartDateModel;
import com.zoho.zohopulse.main.model.tasks.CheckListModel;
import com.zoho.zohopulse.main.model.tasks.DependencyTaskModels.TaskDependencyLinkModel;
import com.zoho.zohopulse.main.model.tasks.SectionMainModel;
import com.zoho.zohopulse.main.model.tasks.UserDetailsMainModel;
import com.zoho.zohopulse.main.tasks.timelog.data.UserTimesheetModel;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * A task as its screen shows and edits it: title and description (rich-text parts), board and
 * section, status and priority, dates and reminder, repetition, assignees, checklist,
 * dependencies, tags, files, custom fields and time sheet, and the user's rights on it.
 */
public class TaskSingleStreamModel {
    /**
     * id and streamId are separate strings; nothing here derives one from the other.
     */
    private String id;
    private String streamId;
    /**
     * Each part is a string map of the same shape as TaskJsonModel, in list order; an unset title
     * or desc is null, not an empty list.
     */
    private ArrayList<HashMap<String, String>> title;
    private ArrayList<HashMap<String, String>> desc;
    /**
     * Stored apart from desc: setting one leaves the other as it was, so the two can disagree.
     */
    private String descHtml;
    private BoardModel partition;
    private SectionMainModel section;
    /**
     * The chosen status and priority have the same item type as the options of customStatus and
     * customPriority; nothing here checks that the chosen item is among them.
     */
    private TaskStatusPriorityItemModel taskStatus;
    private TaskStatusPriorityItemModel taskPriority;
    /**
     * Unset, these are null, while a TaskCustomStatusPriorityModel made with new starts with an
     * empty options list, so null and "no options" are two different states.
     */
    private TaskCustomStatusPriorityModel customStatus;
    private TaskCustomStatusPriorityModel customPriority;
    /**
     * The StartDateModel objects and the startDateLong and endDateLong numbers are kept apart; the
     * longs read 0 until set.
     */
    private StartDateModel startDate;
    private StartDateModel endDate;
    private long startDateLong;
    private long endDateLong;
    /**
     * Boxed Integers, so an unset due-date part is null; assigning getDueDateYear() to an int on a
     * fresh model throws NullPointerException.
     */
    private Integer dueDateYear;
    private Integer dueDateMonth;
    private Integer dueDateDay;
    /**
     * The formatted strings are text as given to their setters; none is built here from the
     * due-date parts or the start date.
     */
    private String formattedStartDate;
    private String formattedDueDate;
    private String formattedDueDateTime;
    /**
     * Unlike the due-date parts these are primitive ints, so an unset reminder reads 0 and cannot
     * be told apart from a stored 0 by this class.
     */
    private int reminderYear;
    private int reminderMonth;
    private int reminderDate;
    private int reminderHour;
    private int reminderMinute;
    private String formattedRemTime;
    /**
     * Read by both getSelfReminder and isSelfReminder, which return this same field.
     */
    private boolean selfReminder;
    private RepetitionModel repetition;
    /**
     * Three independent fields: setting a list of two assignees on a fresh model still leaves
     * assigneesIds null and assigneesCount 0.
     */
    private ArrayList<UserDetailsMainModel> assignees;
    private ArrayList<String> assigneesIds;
    private int assigneesCount;
    /**
     * The checklist and its two counts are set separately; replacing subTasks does not recount
     * subTaskCount or completedSubTaskCount.
     */
    private ArrayList<CheckListModel> subTasks;
    private int subTaskCount;
    private int completedSubTaskCount;
    private TaskDependencyLinkModel links;
    private ArrayList<Tag> tags;
    private QuickLinksModel baseStream;
    /**
     * images, attachments and attachCount are independent, so the count need not match the sizes
     * of the two lists.
     */
    private ArrayList<AttachmentsModel> images;
    private ArrayList<AttachmentsModel> attachments;
    private int attachCount;
    /**
     * Elements are plain Objects and record values are Objects, so callers cast them, and a wrong
     * cast throws ClassCastException at the caller.
     */
    private ArrayList<Object> customFields;
    private HashMap<String, Object> customRecords;
    private ArrayList<UserTimesheetModel> timeSheet;
    /**
     * A boxed Long, so null means no start time has been set.
     */
    private Long timeSheetStartTime;
    private String overallFormattedTimeSheet;
    private String overallUserFormattedTimeSheet;
    /**
     * A nullable Integer; whether it is shown is kept apart in canShowViewCount.
     */
    private Integer viewCount;
    /**
     * A primitive, so a fresh model reads false until setCreateMode is called.
     */
    private boolean createMode;
    /**
     * Boolean objects with three states: true, false, and null when never set. Using a null one in
     * an if throws NullPointerException on unboxing.
     */
    private Boolean isPrivate;
    private Boolean onlyPrivate;
    private Boolean onlyBoard;
    private boolean completed;
    private boolean following;
    /**
     * The rights are primitives that default to false, so a model whose rights were never set
     * denies each one.
     */
    private boolean canEdit;
    private boolean canDelete;
    private boolean canFollow;
    private boolean canMove;
    private boolean canMoveInsideBoard;
    private boolean canUpdateStatus;
    private boolean canAddTaskLink;
    private boolean canManageTags;
    private boolean canAddRepetition;
    private boolean canUpdateRepetition;
    private boolean canDeleteRepetition;
    private boolean canFileTimeSheet;
    private boolean canShowViewCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStreamId() {
        return streamId;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public ArrayList<HashMap<String, String>> getTitle() {
        return title;
    }

    public void setTitle(ArrayList<HashMap<String, String>> title) {
        this.title = title;
    }

    public ArrayList<HashMap<String, String>> getDesc() {
        return desc;
    }

    public void setDesc(ArrayList<HashMap<String, String>> desc) {
        this.desc = desc;
    }

    public String getDescHtml() {
        return descHtml;
    }

    public void setDescHtml(String descHtml) {
        this.descHtml = descHtml;
    }

    public BoardModel getPartition() {
        return partition;
    }

    public void setPartition(BoardModel partition) {
        this.partition = partition;
    }

    public SectionMainModel getSection() {
        return section;
    }

    public void setSection(SectionMainModel section) {
        this.section = section;
    }

    public TaskStatusPriorityItemModel getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(TaskStatusPriorityItemModel taskStatus) {
        this.taskStatus = taskStatus;
    }

    public TaskStatusPriorityItemModel getTaskPriority() {
        return taskPriority;
    }

    public void setTaskPriority(TaskStatusPriorityItemModel taskPriority) {
        this.taskPriority = taskPriority;
    }

    public TaskCustomStatusPriorityModel getCustomStatus() {
        return customStatus;
    }

    public void setCustomStatus(TaskCustomStatusPriorityModel customStatus) {
        this.customStatus = customStatus;
    }

    public TaskCustomStatusPriorityModel getCustomPriority() {
        return customPriority;
    }

    public void setCustomPriority(TaskCustomStatusPriorityModel customPriority) {
        this.customPriority = customPriority;
    }

    public StartDateModel getStartDate() {
        return startDate;
    }

    public void setStartDate(StartDateModel startDate) {
        this.startDate = startDate;
    }

    public StartDateModel getEndDate() {
        return endDate;
    }

    public void setEndDate(StartDateModel endDate) {
        this.endDate = endDate;
    }

    public long getStartDateLong() {
        return startDateLong;
    }

    public void setStartDateLong(long startDateLong) {
        this.startDateLong = startDateLong;
    }

    public long getEndDateLong() {
        return endDateLong;
    }

    public void setEndDateLong(long endDateLong) {
        this.endDateLong = endDateLong;
    }

    public Integer getDueDateYear() {
        return dueDateYear;
    }

    public void setDueDateYear(Integer dueDateYear) {
        this.dueDateYear = dueDateYear;
    }

    public Integer getDueDateMonth() {
        return dueDateMonth;
    }

    public void setDueDateMonth(Integer dueDateMonth) {
        this.dueDateMonth = dueDateMonth;
    }

    public Integer getDueDateDay() {
        return dueDateDay;
    }

    public void setDueDateDay(Integer dueDateDay) {
        this.dueDateDay = dueDateDay;
    }

    public String getFormattedStartDate() {
        return formattedStartDate;
    }

    public void setFormattedStartDate(String formattedStartDate) {
        this.formattedStartDate = formattedStartDate;
    }

    public String getFormattedDueDate() {
        return formattedDueDate;
    }

    public void setFormattedDueDate(String formattedDueDate) {
        this.formattedDueDate = formattedDueDate;
    }

    public String getFormattedDueDateTime() {
        return formattedDueDateTime;
    }

    public void setFormattedDueDateTime(String formattedDueDateTime) {
        this.formattedDueDateTime = formattedDueDateTime;
    }

    public int getReminderYear() {
        return reminderYear;
    }

    public void setReminderYear(int reminderYear) {
        this.reminderYear = reminderYear;
    }

    public int getReminderMonth() {
        return reminderMonth;
    }

    public void setReminderMonth(int reminderMonth) {
        this.reminderMonth = reminderMonth;
    }

    public int getReminderDate() {
        return reminderDate;
    }

    public void setReminderDate(int reminderDate) {
        this.reminderDate = reminderDate;
    }

    public int getReminderHour() {
        return reminderHour;
    }

    public void setReminderHour(int reminderHour) {
        this.reminderHour = reminderHour;
    }

    public int getReminderMinute() {
        return reminderMinute;
    }

    public void setReminderMinute(int reminderMinute) {
        this.reminderMinute = reminderMinute;
    }

    public String getFormattedRemTime() {
        return formattedRemTime;
    }

    public void setFormattedRemTime(String formattedRemTime) {
        this.formattedRemTime = formattedRemTime;
    }

    /**
     * Same value as isSelfReminder; completed and following likewise each have a get and an is
     * getter.
     */
    public boolean getSelfReminder() {
        return selfReminder;
    }

    public void setSelfReminder(boolean selfReminder) {
        this.selfReminder = selfReminder;
    }

    public RepetitionModel getRepetition() {
        return repetition;
    }

    public void setRepetition(RepetitionModel repetition) {
        this.repetition = repetition;
    }

    public ArrayList<UserDetailsMainModel> getAssignees() {
        return assignees;
    }

    public void setAssignees(ArrayList<UserDetailsMainModel> assignees) {
        this.assignees = assignees;
    }

    public ArrayList<String> getAssigneesIds() {
        return assigneesIds;
    }

    public void setAssigneesIds(ArrayList<String> assigneesIds) {
        this.assigneesIds = assigneesIds;
    }

    public int getAssigneesCount() {
        return assigneesCount;
    }

    public void setAssigneesCount(int assigneesCount) {
        this.assigneesCount = assigneesCount;
    }

    public ArrayList<CheckListModel> getSubTasks() {
        return subTasks;
    }

    public void setSubTasks(ArrayList<CheckListModel> subTasks) {
        this.subTasks = subTasks;
    }

    public int getSubTaskCount() {
        return subTaskCount;
    }

    public void setSubTaskCount(int subTaskCount) {
        this.subTaskCount = subTaskCount;
    }

    public int getCompletedSubTaskCount() {
        return completedSubTaskCount;
    }

    public void setCompletedSubTaskCount(int completedSubTaskCount) {
        this.completedSubTaskCount = completedSubTaskCount;
    }

    public TaskDependencyLinkModel getLinks() {
        return links;
    }

    public void setLinks(TaskDependencyLinkModel links) {
        this.links = links;
    }

    public ArrayList<Tag> getTags() {
        return tags;
    }

    public void setTags(ArrayList<Tag> tags) {
        this.tags = tags;
    }

    public QuickLinksModel getBaseStream() {
        return baseStream;
    }

    public void setBaseStream(QuickLinksModel baseStream) {
        this.baseStream = baseStream;
    }

    public ArrayList<AttachmentsModel> getImages() {
        return images;
    }

    public void setImages(ArrayList<AttachmentsModel> images) {
        this.images = images;
    }

    public ArrayList<AttachmentsModel> getAttachments() {
        return attachments;
    }

    public void setAttachments(ArrayList<AttachmentsModel> attachments) {
        this.attachments = attachments;
    }

    public int getAttachCount() {
        return attachCount;
    }

    public void setAttachCount(int attachCount) {
        this.attachCount = attachCount;
    }

    public ArrayList<Object> getCustomFields() {
        return customFields;
    }

    public void setCustomFields(ArrayList<Object> customFields) {
        this.customFields = customFields;
    }

    public HashMap<String, Object> getCustomRecords() {
        return customRecords;
    }

    public void setCustomRecords(HashMap<String, Object> customRecords) {
        this.customRecords = customRecords;
    }

    public ArrayList<UserTimesheetModel> getTimeSheet() {
        return timeSheet;
    }

    public void setTimeSheet(ArrayList<UserTimesheetModel> timeSheet) {
        this.timeSheet = timeSheet;
    }

    public Long getTimeSheetStartTime() {
        return timeSheetStartTime;
    }

    public void setTimeSheetStartTime(Long timeSheetStartTime) {
        this.timeSheetStartTime = timeSheetStartTime;
    }

    public String getOverallFormattedTimeSheet() {
        return overallFormattedTimeSheet;
    }

    public void setOverallFormattedTimeSheet(String overallFormattedTimeSheet) {
        this.overallFormattedTimeSheet = overallFormattedTimeSheet;
    }

    public String getOverallUserFormattedTimeSheet() {
        return overallUserFormattedTimeSheet;
    }

    public void setOverallUserFormattedTimeSheet(String overallUserFormattedTimeSheet) {
        this.overallUserFormattedTimeSheet = overallUserFormattedTimeSheet;
    }

    public Integer getViewCount() {
        return viewCount;
    }

    public void setViewCount(Integer viewCount) {
        this.viewCount = viewCount;
    }

    public boolean getCreateMode() {
        return createMode;
    }

    public void setCreateMode(boolean createMode) {
        this.createMode = createMode;
    }

    /**
     * Returns the boxed Boolean, which may be null; its setter is named setPrivate.
     */
    public Boolean isPrivate() {
        return isPrivate;
    }

    public void setPrivate(Boolean isPrivate) {
        this.isPrivate = isPrivate;
    }

    public Boolean getOnlyPrivate() {
        return onlyPrivate;
    }

    public void setOnlyPrivate(Boolean onlyPrivate) {
        this.onlyPrivate = onlyPrivate;
    }

    public Boolean getOnlyBoard() {
        return onlyBoard;
    }

    public void setOnlyBoard(Boolean onlyBoard) {
        this.onlyBoard = onlyBoard;
    }

    public boolean getCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public boolean getFollowing() {
        return following;
    }

    public void setFollowing(boolean following) {
        this.following = following;
    }

    public boolean getCanEdit() {
        return canEdit;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    public boolean getCanDelete() {
        return canDelete;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public boolean getCanFollow() {
        return canFollow;
    }

    public void setCanFollow(boolean canFollow) {
        this.canFollow = canFollow;
    }

    public boolean getCanMove() {
        return canMove;
    }

    public void setCanMove(boolean canMove) {
        this.canMove = canMove;
    }

    public boolean getCanMoveInsideBoard() {
        return canMoveInsideBoard;
    }

    public void setCanMoveInsideBoard(boolean canMoveInsideBoard) {
        this.canMoveInsideBoard = canMoveInsideBoard;
    }

    public boolean getCanUpdateStatus() {
        return canUpdateStatus;
    }

    public void setCanUpdateStatus(boolean canUpdateStatus) {
        this.canUpdateStatus = canUpdateStatus;
    }

    public boolean getCanAddTaskLink() {
        return canAddTaskLink;
    }

    public void setCanAddTaskLink(boolean canAddTaskLink) {
        this.canAddTaskLink = canAddTaskLink;
    }

    public boolean getCanManageTags() {
        return canManageTags;
    }

    public void setCanManageTags(boolean canManageTags) {
        this.canManageTags = canManageTags;
    }

    public boolean getCanAddRepetition() {
        return canAddRepetition;
    }

    public void setCanAddRepetition(boolean canAddRepetition) {
        this.canAddRepetition = canAddRepetition;
    }

    public boolean getCanUpdateRepetition() {
        return canUpdateRepetition;
    }

    public void setCanUpdateRepetition(boolean canUpdateRepetition) {
        this.canUpdateRepetition = canUpdateRepetition;
    }

    public boolean getCanDeleteRepetition() {
        return canDeleteRepetition;
    }

    public void setCanDeleteRepetition(boolean canDeleteRepetition) {
        this.canDeleteRepetition = canDeleteRepetition;
    }

    public boolean getCanFileTimeSheet() {
        return canFileTimeSheet;
    }

    public void setCanFileTimeSheet(boolean canFileTimeSheet) {
        this.canFileTimeSheet = canFileTimeSheet;
    }

    public boolean getCanShowViewCount() {
        return canShowViewCount;
    }

    public void setCanShowViewCount(boolean canShowViewCount) {
        this.canShowViewCount = canShowViewCount;
    }

    /**
     * Returns selfReminder, the same field as getSelfReminder.
     */
    public boolean isSelfReminder() {
        return selfReminder;
    }

    /**
     * Returns completed, the same field as getCompleted.
     */
    public boolean isCompleted() {
        return completed;
    }

    /**
     * Returns following, the same field as getFollowing.
     */
    public boolean isFollowing() {
        return following;
    }

    /**
     * A tag on the task.
     */
    public static class Tag {
        /**
         * Tag has getters only and nothing shown sets these fields, so a Tag made with new keeps a
         * null id and name.
         */
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
