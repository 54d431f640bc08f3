package com.zoho.zohopulse.volley;

/**
 * The answer of the server's "addTaskTimer" call.
 */
public class AddTaskTimerParser {
    private AddTaskTimerModel addTaskTimer;

    public AddTaskTimerModel getAddTaskTimer() {
        return addTaskTimer;
    }
}
