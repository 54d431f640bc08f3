package com.zoho.zohopulse.main.model

/** The group filter list names the partition model from this package. */
typealias PartitionMainModel = com.zoho.zohopulse.main.model.tasks.PartitionMainModel
