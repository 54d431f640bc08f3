package com.zoho.zohopulse.volley;

/**
 * The answer of the server's "addParentDependency" call.
 */
public class AddParentDependencyModel {
    private AddTaskDependencyResponseModel addParentDependency;

    public AddTaskDependencyResponseModel getAddParentDependency() {
        return addParentDependency;
    }
}
