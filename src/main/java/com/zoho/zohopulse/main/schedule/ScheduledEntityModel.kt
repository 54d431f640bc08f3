package com.zoho.zohopulse.main.schedule

/** A scheduled task or event in the schedule list; its row reads nothing from it. */
class ScheduledEntityModel
