package com.zoho.zohopulse.main.comment

import android.graphics.drawable.Drawable

/**
 * The icons of the comment list's sort choice: the one shown while its popup is closed
 * (fromDrawable) and the one shown while it is open (toDrawable).
 */
data class SortingOption(val fromDrawable: Drawable? = null, val toDrawable: Drawable? = null)
