/*
 * Two Compose drawings of a circle in a given colour: one stays still, and the other's radius
 * pulses forever.
 */
package com.zoho.zohopulse.audioRecord.ui

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** A filled circle of the given colour. */
@Composable
fun Circle(color: Color, modifier: Modifier = Modifier) {
    Canvas(modifier = modifier) { drawCircle(color) }
}

/** A circle that keeps growing and shrinking, as a live-recording sign. */
@Composable
fun PulsatingCircle(color: Color, modifier: Modifier = Modifier) {
    // The scale runs from 0.6 to 1 over 600 ms, then back again, and repeats.
    val scale by rememberInfiniteTransition(label = "pulse").animateFloat(
        0.6f, 1f, infiniteRepeatable(tween(600), RepeatMode.Reverse), label = "scale"
    )
    // The radius is half the canvas's shorter side times the scale, so on a 40-pixel canvas it
    // swings between 12 and 20 pixels.
    Canvas(modifier = modifier) { drawCircle(color, radius = size.minDimension / 2 * scale) }
}
