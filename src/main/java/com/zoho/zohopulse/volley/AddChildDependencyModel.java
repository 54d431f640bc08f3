package com.zoho.zohopulse.volley;

/**
 * The answer of the server's "addChildDependency" call.
 */
public class AddChildDependencyModel {
    private AddTaskDependencyResponseModel addChildDependency;

    public AddTaskDependencyResponseModel getAddChildDependency() {
        return addChildDependency;
    }
}
