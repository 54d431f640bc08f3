package com.zoho.zohopulse.volley;

/**
 * The result of linking two tasks.
 */
public class TaskLinkModel extends ResultModel {
}
