package com.zoho.zohopulse.main.tasks

import com.google.gson.JsonObject

/** The user's boards data that the task screen keeps: the tags of the user's private tasks, and the boards' answer as it came. */
class MyBoarsModel {
    var privateUserTags: ArrayList<Any>? = null
    var myBoards: JsonObject? = null
}
