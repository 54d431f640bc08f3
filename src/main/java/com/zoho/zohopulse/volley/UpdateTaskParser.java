package com.zoho.zohopulse.volley;

/**
 * The answer of the server's "updateTask" call, with the task's due date after it.
 */
public class UpdateTaskParser {
    private UpdateTask updateTask;

    public UpdateTask getUpdateTask() {
        return updateTask;
    }

    public static class UpdateTask extends ResultModel {
        private String formattedDueDateTime;
        private Long endDateLong;

        public String getFormattedDueDateTime() {
            return formattedDueDateTime;
        }

        public Long getEndDateLong() {
            return endDateLong;
        }
    }
}
