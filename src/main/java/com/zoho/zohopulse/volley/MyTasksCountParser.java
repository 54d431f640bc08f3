package com.zoho.zohopulse.volley;

/**
 * The answer of the server's "myTasksCount" call.
 */
public class MyTasksCountParser {
    private MyTasksCountModel myTasksCount;

    public MyTasksCountModel getMyTasksCount() {
        return myTasksCount;
    }
}
