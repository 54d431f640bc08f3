package com.zoho.zohopulse.main.event

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import kotlin.math.roundToInt

/**
 * Tells the event screen when the soft keyboard opens or closes: the keyboard counts as open while
 * it hides more than 100dp of the activity root. Only changes are told.
 */
class KeyboardLayoutListener(
    private val activityRoot: View,
    private val activity: ConnectEventSingleViewActivity
) : ViewTreeObserver.OnGlobalLayoutListener {

    private val visibleFrame = Rect()
    private var wasOpened = false

    override fun onGlobalLayout() {
        activityRoot.getWindowVisibleDisplayFrame(visibleFrame)
        val hiddenHeight = activityRoot.rootView.height - visibleFrame.height()
        val isOpen = hiddenHeight > (KEYBOARD_MIN_HEIGHT_DP * activityRoot.resources.displayMetrics.density).roundToInt()
        if (isOpen != wasOpened) {
            wasOpened = isOpen
            activity.onKeyboardVisibiltyChanged(isOpen)
        }
    }

    private companion object {
        const val KEYBOARD_MIN_HEIGHT_DP = 100
    }
}
