/*
 * A one-method callback, declared fun interface so Kotlin callers can pass a lambda.
 */
package com.zoho.zohopulse.commonUtils

fun interface OnLayoutListener {
    fun onLayoutCompleted()
}
