package com.zoho.zohopulse.commonUtils

interface OnLayoutListener {
    fun onLayoutCompleted()
}
