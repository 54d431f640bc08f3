package com.zoho.zohopulse.main.tasks

/** The user's boards data that the task screen keeps: the tags of the user's private tasks. */
class MyBoarsModel {
    var privateUserTags: ArrayList<Any>? = null
}
