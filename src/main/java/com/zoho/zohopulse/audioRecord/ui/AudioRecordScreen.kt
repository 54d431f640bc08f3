/*
 * Compose pieces for an audio recording sheet and its playback row, each taking its state as flags
 * and reporting user actions through callbacks, so the caller owns the recorder, the player and
 * the timer. RecordingView turns taps into start, pause or resume calls from the isRecording and
 * isPaused flags, and first checks the RECORD_AUDIO permission, asking for it through a launcher
 * whose grant result starts recording. CustomViewEqualizer and the two status labels show elapsed
 * time, live amplitude and the current state while recording. PlayerView appears once isRecorded
 * is true and offers play or pause, seeking and the current position, then calls onDispose when it
 * leaves composition.
 */
package com.zoho.zohopulse.audioRecord.ui

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import com.toyota.mithra.R
import com.visualizer.amplitude.AudioRecordView
import com.zoho.zohopulse.audioRecord.extensions.getCurrentDurartion
import com.zoho.zohopulse.audioRecord.extensions.getFormattedDuration
import com.zoho.zohopulse.audioRecord.extensions.inVisibility
import com.zoho.zohopulse.audioRecord.lato_regular
import com.zoho.zohopulse.audioRecord.lato_semibold
import com.zoho.zohopulse.audioRecord.seekBar.MySeekBar
import com.zoho.zohopulse.audioRecord.uiUtils.LabelledCheckBox
import com.zoho.zohopulse.commonUtils.LoggerUtil
import unnamed.DottedShape

/**
 * Playback row shown after a recording exists; the play or pause icon and the action it fires both
 * follow the caller's isPlaying flag.
 */
@Composable
fun PlayerView(
    startPlaying: () -> Unit,
    stopPlaying: () -> Unit,
    pausePlaying: () -> Unit,
    isPlaying: Boolean,
    isRecorded: Boolean,
    currentDuration: Int,
    playerDuration: Int,
    onProgressChanges: (Int) -> Unit,
    onDispose: () -> Unit,
) {
    val isPlayerPlaying = remember { mutableStateOf(false) }

    // The row fades in from 40% opacity, but the exit fade lasts 0 ms, so it disappears at once
    // when isRecorded turns false.
    AnimatedVisibility(
        visible = isRecorded,
        modifier = Modifier
            .height(95.dp)
            .padding(start = 16.dp, top = 20.dp, end = 16.dp, bottom = 4.dp),
        enter = fadeIn(initialAlpha = 0.4f),
        exit = fadeOut(animationSpec = tween(durationMillis = 0))
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(id = R.color.white))
                .border(BorderStroke(1.dp, colorResource(id = R.color.app_view_line_color)), shape = RoundedCornerShape(4.dp))
                    .padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon is chosen from the isPlaying parameter, so it changes only when the caller
            // recomposes with a new value.
            val imageRes = if (isPlaying) painterResource(id = R.drawable.ic_normal_pause) else painterResource(
                id = R.drawable.ic_normal_play
            )

            // A tap calls pausePlaying while playing and startPlaying otherwise; the click shows
            // no ripple.
            Image(
                painter = imageRes,
                contentDescription = "play",
                modifier = Modifier.clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null, // No ripple effect
                    onClick = {
                        isPlayerPlaying.value = !isPlaying
                        if (isPlaying) pausePlaying() else startPlaying()
                    }
                )
            )
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .align(Alignment.CenterVertically),
                contentAlignment = Alignment.TopStart
            ) {
                // The seek bar gets the current position and the total duration, and each position
                // it reports is passed straight to onProgressChanges.
                MySeekBar(
                    currentDuration, playerDuration,
                    onProgressChanged = { onProgressChanges(it) }
                )
            }

            // Shows the current position as formatted by getCurrentDurartion, not the total
            // length.
            Text(
                text = getCurrentDurartion(currentDuration),
                color = colorResource(id = R.color.black),
                fontSize = 16.sp,
                fontFamily = lato_regular
            )
        }
    }
    // Keyed on Unit, so the effect is set up once; the no-argument onDispose() inside the block
    // resolves to this function's parameter, which therefore runs once when PlayerView leaves
    // composition.
    DisposableEffect(Unit) {
        onDispose { onDispose() }
    }
}

/**
 * Control row for recording: a cancel label, the record button and the done label.
 */
@Composable
fun RecordingView(
    startRecording: () -> Unit,
    stopRecording: () -> Unit,
    pauseRecording: () -> Unit,
    resumeRecording: () -> Unit,
    cancelTimer: () -> Unit,
    onDismiss: (Boolean) -> Unit,
    done: (Boolean) -> Unit,
    isRecording: Boolean,
    isPaused: Boolean,
    isAudioAvailable: Boolean
) {
    // The cast needs this composable to be hosted with an Activity as its context, because strings
    // and permission checks use it.
    val activity = LocalContext.current as Activity
    // Starts recording only when the permission is granted; a denial leaves the state unchanged.
    val requestPermissionLauncher =
        rememberLauncherForActivityResult(contract = ActivityResultContracts.RequestPermission(),
            onResult = { isGranted -> if (isGranted) startRecording() })
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = activity.getString(R.string.dialog_button_cancel), color = colorResource(
                id = R.color.grey_icon_color
            ),
            fontSize = 16.sp, fontFamily = lato_semibold,
            modifier = Modifier
                .padding(16.dp)
                .clickable {
                    // Passes isAudioAvailable so the caller knows whether a recording exists when
                    // the sheet is dismissed.
                    onDismiss(isAudioAvailable)
                })

        // Shows the play icon when not recording or when paused, and the pause icon only while
        // recording is active.
        val imageRes = if (isRecording) {
            if (isPaused) painterResource(id = R.drawable.ic_red_play) else painterResource(id = R.drawable.ic_red_pause)
        } else painterResource(id = R.drawable.ic_red_play)

        Image(
            painter = imageRes,
            contentDescription = "Record",
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .weight(1f)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null, // No ripple effect
                    onClick = {

                        if (ContextCompat.checkSelfPermission(
                                activity, Manifest.permission.RECORD_AUDIO
                            ) == PackageManager.PERMISSION_GRANTED) {
                            LoggerUtil.Logger("isRecording=", isRecording)
                            // Picks one of three actions from the flags: recording and paused
                            // resumes, recording and not paused pauses, not recording starts. For
                            // example, isRecording=true and isPaused=false calls pauseRecording.
                            if (isRecording)
                                if (isPaused)
                                    resumeRecording()
                                else
                                    pauseRecording()
                            else
                                startRecording()
                        }else{
                            // Without the permission, the helper checks it again and either starts
                            // recording or launches the request, whose result goes to the launcher
                            // callback above.
                            checkAndRequestCameraPermission(activity,Manifest.permission.RECORD_AUDIO,requestPermissionLauncher,startRecording)
                    }
                }
           )
        )
        // cancelTimer runs before done only when a recording exists, as DoneText decides.
        DoneText(isAudioAvailable, { cancelTimer() }) { done(isAudioAvailable) }
    }
}

/**
 * Checkbox row with a fixed label; the checked state and its changes belong to the caller.
 */
@Composable
fun IncludeAttachment(
    onCheckedChange: (Boolean) -> Unit,
    isAttachmentChecked: Boolean
) {
    Row(
        modifier = Modifier
            .padding(top = 12.dp, start = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        LabelledCheckBox( isAttachmentChecked,onCheckedChange, "Include as an attachment")
    }
}

/**
 * Done label; isRecordAvailable sets the inVisibility modifier and decides whether the timer is
 * cancelled before done runs.
 */
@Composable
fun DoneText(
    isRecordAvailable:Boolean,
    cancelTimer: () -> Unit,
    done: () -> Unit
) {
    val activity = (LocalContext.current as Activity)

    Text(
        text = activity.getString(R.string.done), color = colorResource(
            id = R.color.mention_txt_color
        ),
        fontSize = 16.sp, fontFamily = lato_semibold,
        modifier = Modifier
            .inVisibility(isRecordAvailable)
            .padding(16.dp)
            .clickable {
                // With a recording, the timer is cancelled first and then done is called; without
                // one, only done is called.
                if(isRecordAvailable){
                    cancelTimer()
                    done()
                }else{
                    done()
                }
            })

}

/**
 * Works for whatever permission string it is given: when already granted it calls startRecording
 * directly, otherwise it launches the request and leaves the outcome to the launcher's own result
 * callback.
 */
fun checkAndRequestCameraPermission(
    context: android.content.Context,
    permission: String,
    launcher: ManagedActivityResultLauncher<String, Boolean>,
    startRecording: () -> Unit
) {
    val hasPermission = ContextCompat.checkSelfPermission(
        context,
        permission
    ) == PackageManager.PERMISSION_GRANTED

    when {
        hasPermission -> {
            // Permission already granted, start recording
            startRecording()
        }
        else -> {
            // Request the permission
            launcher.launch(permission)
        }
    }
}


/**
 * Shows elapsed time beside a live amplitude view while the recorder is ready to start or
 * recording; it hides once neither flag is true, such as while paused.
 */
@Composable
fun CustomViewEqualizer(
    yetToStart: Boolean,
    isRecording: Boolean,
    duration: Int,
    amplitude: Int
) {
    AnimatedVisibility(
        visible = yetToStart || isRecording,
        modifier = Modifier
            .height(95.dp)
            .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 4.dp),
        enter = fadeIn(initialAlpha = 0.4f),
        exit = fadeOut(animationSpec = tween(durationMillis = 0))
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(80.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // Elapsed time formatted by getFormattedDuration from the duration value the caller
            // supplies.
            Text(text = getFormattedDuration(duration), color = colorResource(id = R.color.black))

            // Box stacks its children, so the amplitude view is drawn over the dotted baseline in
            // the same area.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(start = 4.dp),
                contentAlignment = Alignment.Center
            ) {
                // The dotted baseline is drawn only before recording starts, to fill the space
                // where no amplitude bars exist yet.
                if (!isRecording) {
                    // Dotted baseline shown while not recording
                    Box(
                        modifier = Modifier
                            .height(2.dp)
                            .padding(start = 2.dp)
                            .fillMaxWidth()
                            .background(colorResource(id = R.color.black), DottedShape(3.dp))
                    )
                }
                // Use AndroidView to integrate the custom view
                AndroidView(factory = { context -> AudioRecordView(context) },
                    modifier = Modifier
                        .fillMaxSize()
                        .height(80.dp),
                    update = { view -> view.update(amplitude) })
            }
        }
    }
}
/**
 * Shows "Recording in progress..." only while isRecording is true and isPaused is false,
 * disappearing at once otherwise.
 */
@Composable
fun RecordingStatus(isRecording:Boolean,isPaused:Boolean) {
    AnimatedVisibility(
        visible = isRecording && !isPaused,
        enter = fadeIn(initialAlpha = 0.4f),
        exit = fadeOut(animationSpec = tween(durationMillis = 0))
    ) {
        Text(
            text = "Recording in progress...", fontFamily = lato_regular,
            color = colorResource(id = R.color.recording_progress_color),
            modifier = Modifier.padding(start = 12.dp),
            fontSize = 12.sp
        )
    }
}

/**
 * Shows "Paused" whenever isPaused is true, without checking isRecording, so the caller must keep
 * the two flags consistent.
 */
@Composable
fun PausedStatusStatus(isPaused:Boolean) {
    AnimatedVisibility(
        visible = isPaused,
        enter = fadeIn(initialAlpha = 0.4f),
        exit = fadeOut(animationSpec = tween(durationMillis = 0))
    ) {
        Text(
            text = "Paused", fontFamily = lato_regular,
            color = colorResource(id = R.color.recording_progress_color),
            modifier = Modifier.padding(start = 12.dp),
            fontSize = 12.sp
        )
    }
}
