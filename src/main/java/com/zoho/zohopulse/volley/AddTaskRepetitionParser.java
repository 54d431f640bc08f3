package com.zoho.zohopulse.volley;

import com.zoho.zohopulse.main.model.RepetitionModel;

/**
 * The answer of the server's "addTaskRepetition" call, with the repetition it made.
 */
public class AddTaskRepetitionParser {
    private AddTaskRepetition addTaskRepetition;

    public AddTaskRepetition getAddTaskRepetition() {
        return addTaskRepetition;
    }

    public static class AddTaskRepetition extends ResultModel {
        private RepetitionModel repetition;

        public RepetitionModel getRepetition() {
            return repetition;
        }
    }
}
