package com.zoho.zohopulse.main.model

/** A post's comment list; the event screen imports it but reads nothing from it. */
class ConnectPostCommentsListModel
