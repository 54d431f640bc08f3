/*
 * Shows a voice-note recorder as a Compose-drawn bottom sheet whose parts are redrawn from the
 * recorder and player state flows of RecordViewModel. The on-screen controls call the view model
 * to record, pause, resume, stop, discard and play back. When a take is confirmed, its file path
 * and the attachment choice go to the OndataReceived passed in at construction, and the sheet
 * closes. The back key and the cancel control both lead to one confirmation popup when audio
 * exists, and close the sheet at once when it does not.
 */
package com.zoho.zohopulse.audioRecord

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zoho.zohopulse.audioRecord.recorder.OndataReceived
import com.zoho.zohopulse.audioRecord.ui.CustomViewEqualizer
import com.zoho.zohopulse.audioRecord.ui.IncludeAttachment
import com.zoho.zohopulse.audioRecord.ui.PausedStatusStatus
import com.zoho.zohopulse.audioRecord.ui.PlayerView
import com.zoho.zohopulse.audioRecord.ui.RecordViewModel
import com.zoho.zohopulse.audioRecord.ui.RecordingStatus
import com.zoho.zohopulse.audioRecord.ui.RecordingView
import com.zoho.zohopulse.callback.AlertDialogCallback
import com.zoho.zohopulse.commonUtils.CommonUtils

/**
 * canShowAttachment decides whether the include-attachment checkbox is drawn, and ondataReceived
 * is where a finished recording's path is delivered.
 */
class AudioRecordBottomSheet(var ondataReceived: OndataReceived?, private val canShowAttachment: Boolean) : BottomSheetDialogFragment() {

    /** The system recreates the sheet (a turn, a restored process) through this, without ondataReceived. */
    constructor() : this(null, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated, the sheet has nothing to hand a recording to, so it closes.
        if (ondataReceived == null) dismiss()
    }

    /**
     * Set to true when the record control is used, and read only on the back-key path. The cancel
     * control passes its own flag from RecordingView instead.
     */
    private var isAudioAvailable: Boolean = false

    fun setAudioAvailable(isAudioAvailable: Boolean) {
        this.isAudioAvailable = isAudioAvailable
    }

    /**
     * The whole sheet is one ComposeView, so its layout comes entirely from BottomSheetContent.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        return ComposeView(requireContext()).apply {
            setContent {
                BottomSheetContent()
            }
        }
    }

    @Composable
    fun BottomSheetContent(model: RecordViewModel = viewModel()) {
        val audioUiState by model.uiState.collectAsState()
        val audioPlayerUiState by model.uiPlayerState.collectAsState()
        val context = LocalContext.current

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                .background(
                    colorResource(id = com.toyota.mithra.R.color.dropdown_list_bgcolor),
                    RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
                ),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            // The header uses the lato_bold family declared alongside this class.
            Text(
                text = getString(com.toyota.mithra.R.string.voice_notes), modifier = Modifier
                    .padding(top = 19.dp, bottom = 8.dp)
                    .fillMaxWidth(), colorResource(id = com.toyota.mithra.R.color.black), fontSize = 17.sp, fontFamily = lato_bold, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center
            )

            // Status is shown only while recording, and the paused label and the live label never
            // appear together.
            if (audioUiState.isAudioRecording) {
                if (audioUiState.isAudioPaused) {
                    PausedStatusStatus(audioUiState.isAudioPaused)
                } else {
                    RecordingStatus(audioUiState.isAudioRecording, audioUiState.isAudioPaused)
                }
            }
            Divider(
                Modifier
                    .padding(top = 8.dp),
                color = colorResource(com.toyota.mithra.R.color.app_view_line_color),
                thickness = 1.dp
            )
            // The player appears once a take exists. Its play, pause, stop and seek actions go to
            // the view model's playback methods, and progress is currentDuration measured against
            // duration.
            if (audioUiState.isAudioRecorded) {
                PlayerView(
                    startPlaying = { model.playAudio() },
                    stopPlaying = { model.stopAudio() },
                    pausePlaying = { model.pauseAudio() },
                    audioPlayerUiState.isPlaying,
                    true,
                    audioPlayerUiState.currentDuration,
                    audioPlayerUiState.duration,
                    { model.seekTo(it) }, {})
            }
            // The equalizer is drawn before the first recording and during one, fed the elapsed
            // duration and the latest amplitude.
            if (audioUiState.isYetToStart || audioUiState.isAudioRecording) {
                CustomViewEqualizer(
                    audioUiState.isYetToStart,
                    audioUiState.isAudioRecording,
                    audioUiState.duration,
                    audioUiState.amplitude
                )
            }

            if (canShowAttachment) {
                IncludeAttachment({ model.isAttachmentAvailable(it) }, audioUiState.isAttachmentChecked)
            }
            Spacer(modifier = Modifier.height(16.dp))
            // Starting marks audio as present in two places before the recorder starts: in this
            // fragment for the back key, and in the view model for RecordingView's flags.
            RecordingView({
                setAudioAvailable(true)
                model.isAudioAvailable(true)
                model.startRecording()
            },
                { model.stopRecording() },
                { model.pauseRecording() },
                { model.resumeRecording() },
                { model.discardAudio() }, {
                    // The cancel control reports whether audio exists. With audio it asks for
                    // confirmation first, and without audio it closes the sheet directly.
                    if (it) {
                        recordAudioAvailablePopUp()
                    } else {
                        dismiss()
                    }
                },
                {
                    // The done control, when audio exists, stops the recorder, hands the file path
                    // and checkbox state from the last collected state to the receiver, then
                    // closes.
                    if (it) {
                        model.stopRecording()
                        ondataReceived?.filePath(audioUiState.filePath, audioUiState.isAttachmentChecked)
                        dismiss()
                    } else {
                        // With no audio, this dialog offers continue, which closes the sheet, or
                        // cancel, whose empty callback leaves the sheet open.
                        CommonUtils.getAlertDialog(activity, "", "Recording not available, Please record and try again", getString(com.toyota.mithra.R.string.permissions_message_continue), getString(com.toyota.mithra.R.string.dialog_button_cancel), true, object : AlertDialogCallback {
                            override fun positiveCallback() {
                                dismiss()
                            }

                            override fun negativeCallback() {
                            }
                        }).show()
                    }
                },
                audioUiState.isAudioRecording,
                audioUiState.isAudioPaused,
                audioUiState.isAudioAvailable
            )
            Spacer(modifier = Modifier.height(16.dp))
        }
    }

    /**
     * Applies the app's bottom-sheet style to the dialog this fragment builds.
     */
    override fun getTheme(): Int = com.toyota.mithra.R.style.BottomSheetDialogTheme

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    /**
     * Shared by the cancel control and the back key. Yes closes the sheet without calling
     * ondataReceived, and no does nothing, so the sheet and its recording stay as they are.
     */
    private fun recordAudioAvailablePopUp() {
        CommonUtils.getAlertDialog(
            activity,
            "",
            "Recorded audio available. Are you sure you want to cancel?",
            getString(com.toyota.mithra.R.string.yes),
            getString(com.toyota.mithra.R.string.no), true,
            object : AlertDialogCallback {
                override fun positiveCallback() {
                    dismiss()
                }

                override fun negativeCallback() {
                }
            }).show()
    }

    /**
     * The key listener is reattached on each resume. It handles only the release of the back key
     * and returns true, so the dialog's own back handling does not cancel the sheet before the
     * check runs.
     */
    override fun onResume() {
        super.onResume()
        dialog!!.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                handleBackPressed()
                return@setOnKeyListener true
            }
            false
        }
    }
    /**
     * Chooses between the popup and closing by this fragment's own flag, not by the view model's
     * state.
     */
    private fun handleBackPressed() {
        if (isAudioAvailable) {
            recordAudioAvailablePopUp()
        } else {
            dismiss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object
}
