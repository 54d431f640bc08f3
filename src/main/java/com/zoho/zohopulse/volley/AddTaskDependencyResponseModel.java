package com.zoho.zohopulse.volley;

/**
 * The result of adding tasks that a task depends on, or that depend on it.
 */
public class AddTaskDependencyResponseModel extends ResultModel {
}
