/*
 * Holds two prebuilt composable lambdas that show the recorder's status as a centred 20dp-high row
 * with an indicator and a grey label. Both take AnimatedVisibilityScope as their receiver, so they
 * can only serve as content inside an AnimatedVisibility block. Because they are values in an
 * object, each lambda is created once and reused, not rebuilt on every recomposition.
 */
package com.zoho.zohopulse.audioRecord.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.toyota.mithra.R
import com.zoho.zohopulse.audioRecord.lato_semibold

internal object ComposableSingletonsAudioRecordScreenKt {
    /**
     * Live-recording state: a red PulsatingCircle, 20dp square to match the row height, beside the
     * "Recording" label.
     */
    val recordingStatusRow: @Composable() (AnimatedVisibilityScope.() -> Unit) = {
        Row(
            modifier=Modifier.fillMaxWidth().height(20.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            PulsatingCircle(Color.Red, modifier = Modifier.height(20.dp).width(20.dp))
            Text(
                "Recording",
                color = colorResource(id = R.color.grey_icon_color),
                fontSize = 12.sp,
                fontFamily = lato_semibold,

            )

        }
    }

    val pausedStatusRow: @Composable() (AnimatedVisibilityScope.() -> Unit) = {
        Row(
            modifier=Modifier.fillMaxWidth().height(20.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            // The padding comes after the 15dp size, so if Circle applies this modifier to its
            // drawing, only 15 - 4 - 4 = 7dp of width is left inside a 15dp-wide slot.
            Circle(Color.Gray, modifier = Modifier.height(15.dp).width(15.dp).padding(start = 4.dp, end = 4.dp))
            Text(
                "Paused",
                color = colorResource(id = R.color.grey_icon_color),
                fontSize = 12.sp,
                fontFamily = lato_semibold
            )

        }
    }
}
