/*
 * Renders a thin horizontal slider for an audio position. The caller passes the current position
 * and the upper bound as integers, and each drag is sent back through the callback as a truncated
 * integer. The caller owns the position, so the thumb only moves once the new progress is passed
 * back in.
 */
package com.zoho.zohopulse.audioRecord.seekBar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.RoundedCornerShape
import com.toyota.mithra.R

@Composable
fun MySeekBar(progress : Int,max : Int,onProgressChanged: (Int)-> Unit){
    val density = LocalDensity.current
    val radius = density.run { 12.dp.toPx() }
    val thumbSize = density.run { (radius / 2).toDp() }
    // Converted to pixels because the Float overload of RoundedCornerShape takes pixels; at
    // density 3, 2.dp becomes 6px.
    val barHeight = density.run { 2.dp.toPx() }
    // The slider works in Float, so a drag to 37.8 reaches the callback as 37, because toInt
    // truncates.
    Slider(
        value = progress.toFloat(),
        onValueChange = {
            onProgressChanged(it.toInt())
        },
        valueRange = 0f..max.toFloat(),
        modifier = Modifier
            .fillMaxWidth()
            .height(2.dp)
            // corner radius given in pixels
            .clip(RoundedCornerShape(barHeight))
            .background(colorResource(id = R.color.transparent)),
        colors = SliderDefaults.colors(
            thumbColor = colorResource(id = R.color.colorPrimary),
            activeTrackColor = colorResource(id = R.color.feed_time),
            inactiveTrackColor = colorResource(id = R.color.nonactive_dot)
        ),


    )
}
