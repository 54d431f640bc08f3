/*
 * Holds the parsed answer: one object under taskLinkSuggestion that carries both the call's result
 * fields, inherited from ResultModel, and the suggested tasks, so success and the list arrive in
 * one object.
 */
package com.zoho.zohopulse.volley;

import com.zoho.zohopulse.main.model.tasks.DependencyTaskModels;

import java.util.ArrayList;

/**
 * The tasks that the server suggests linking to a task.
 */
public class TaskLinkSuggestionMainModel {
    private TaskLinkSuggestion taskLinkSuggestion;

    public TaskLinkSuggestion getTaskLinkSuggestion() {
        return taskLinkSuggestion;
    }

    public static class TaskLinkSuggestion extends ResultModel {
        private ArrayList<DependencyTaskModels.DependencyTaskModel> tasks;

        public ArrayList<DependencyTaskModels.DependencyTaskModel> getTasks() {
            return tasks;
        }
    }
}
