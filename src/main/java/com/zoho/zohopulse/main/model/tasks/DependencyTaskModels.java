/*
 * Groups the plain holders for task dependencies as two static nested classes, so each can be
 * created with no DependencyTaskModels instance. TaskDependencyLinkModel holds two lists of
 * DependencyTaskModel entries. Neither class is Parcelable, and nothing here validates the entries
 * or links them to each other.
 */
package com.zoho.zohopulse.main.model.tasks;

import java.util.ArrayList;

/**
 * The models of task dependencies.
 */
public class DependencyTaskModels {
    /**
     * A task that this task depends on or that depends on it.
     */
    public static class DependencyTaskModel {
        private String id;
        private String taskId;
        private String streamId;
        private String title;
        private String taskTitle;
        private String sectionName;
        private String dueDate;
        /**
         * These flags are boxed Booleans, so each can be null as well as true or false.
         * isCompleted(), isSelected() and isViewable() return that null as it is, and a caller
         * that writes if (m.isCompleted()) throws when the flag is unset.
         */
        private Boolean isCompleted;
        private Boolean isSelected;
        private Boolean isViewable;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public String getStreamId() {
            return streamId;
        }

        public void setStreamId(String streamId) {
            this.streamId = streamId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTaskTitle() {
            return taskTitle;
        }

        public void setTaskTitle(String taskTitle) {
            this.taskTitle = taskTitle;
        }

        public String getSectionName() {
            return sectionName;
        }

        public void setSectionName(String sectionName) {
            this.sectionName = sectionName;
        }

        public String getDueDate() {
            return dueDate;
        }

        public void setDueDate(String dueDate) {
            this.dueDate = dueDate;
        }

        public Boolean isCompleted() {
            return isCompleted;
        }

        public void setCompleted(Boolean isCompleted) {
            this.isCompleted = isCompleted;
        }

        public Boolean isSelected() {
            return isSelected;
        }

        public void setSelected(Boolean isSelected) {
            this.isSelected = isSelected;
        }

        public Boolean isViewable() {
            return isViewable;
        }

        public void setViewable(Boolean isViewable) {
            this.isViewable = isViewable;
        }
    }

    /**
     * A task's dependencies: the tasks it waits on (parent) and the tasks waiting on it (child).
     */
    public static class TaskDependencyLinkModel {
        /**
         * Both lists have no initializer, so each stays null rather than empty until set, and
         * callers check for null before iterating.
         */
        private ArrayList<DependencyTaskModel> parent;
        private ArrayList<DependencyTaskModel> child;

        public ArrayList<DependencyTaskModel> getParent() {
            return parent;
        }

        public void setParent(ArrayList<DependencyTaskModel> parent) {
            this.parent = parent;
        }

        public ArrayList<DependencyTaskModel> getChild() {
            return child;
        }

        public void setChild(ArrayList<DependencyTaskModel> child) {
            this.child = child;
        }
    }
}
