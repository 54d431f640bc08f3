package com.zoho.zohopulse.volley;

import com.zoho.zohopulse.main.model.tasks.UserDetailsMainModel;

import java.util.ArrayList;

/**
 * The users who follow a task, and those who follow it by default (its board's followers).
 */
public class GetTaskFollowersParser {
    private TaskFollowers taskFollowers;

    public TaskFollowers getTaskFollowers() {
        return taskFollowers;
    }

    public static class TaskFollowers extends ResultModel {
        private ArrayList<UserDetailsMainModel> followers;
        private ArrayList<String> defaultFollowers;

        public ArrayList<UserDetailsMainModel> getFollowers() {
            return followers;
        }

        public ArrayList<String> getDefaultFollowers() {
            return defaultFollowers;
        }
    }
}
