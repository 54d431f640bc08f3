package com.zoho.zohopulse.main.tasks

/**
 * One part of a task's or checklist item's rich-text title or description (type, text, mention,
 * link ...), kept with its keys as the server sends them.
 */
typealias TaskJsonModel = HashMap<String, String>

typealias TaskStreamTitleModel = TaskJsonModel

typealias TaskStreamDescModel = TaskJsonModel

typealias Content = TaskJsonModel
