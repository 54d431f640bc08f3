/*
 * Holds three integer fields with defaults: creator, zohocalendar and video.
 */
package com.zoho.zohopulse.main

data class ScopeEnhanceData(val creator: Int=12,
                              val zohocalendar:Int=13,
                              val video:Int=15)
