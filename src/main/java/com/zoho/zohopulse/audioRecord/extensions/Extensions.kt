package com.zoho.zohopulse.audioRecord.extensions

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import java.util.Locale

/** A player position in milliseconds as m:ss. */
fun getCurrentDurartion(milliseconds: Int): String = getFormattedDuration(milliseconds / 1000)

/** A recorded length in seconds as m:ss. */
fun getFormattedDuration(seconds: Int): String =
    String.format(Locale.ENGLISH, "%d:%02d", seconds / 60, seconds % 60)

/** Hides the element but keeps its place, unlike leaving it out. */
fun Modifier.inVisibility(isVisible: Boolean): Modifier = if (isVisible) this else alpha(0f)
