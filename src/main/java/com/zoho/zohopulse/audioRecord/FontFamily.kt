/*
 * Wraps each bundled Lato font resource in a single-font Compose FontFamily. The bold, semibold
 * and regular families are public for screens such as the voice-note sheet, and the others are
 * private to this file.
 */
package com.zoho.zohopulse.audioRecord

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily

import com.toyota.mithra.R

private val lato_black = FontFamily(
    Font(R.font.lato_black)
)
val lato_bold = FontFamily(
    Font(R.font.lato_bold)
)
private val lato_light = FontFamily(
    Font(R.font.lato_light)
)
private val lato_medium = FontFamily(
    Font(R.font.lato_medium)
)
val lato_semibold = FontFamily(
    Font(R.font.lato_semibold)
)

val lato_regular = FontFamily(
    Font(R.font.lato_regular)
)
