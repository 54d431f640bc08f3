/*
 * Drives a voice-note sheet: it records from the microphone into an AAC file in the cache and
 * exposes the recorder's state and the playback state as two StateFlows. While recording, a
 * one-second ticker counts seconds and samples loudness. Pausing cancels the ticker and resuming
 * restarts it. Stopping keeps the file, or deletes it if the recorder fails to stop. Playback
 * builds one MediaPlayer on the file and polls its position while it plays.
 */
package com.zoho.zohopulse.audioRecord.ui

import android.app.Application
import android.media.MediaPlayer
import android.media.MediaRecorder
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.io.File

/** What the recorder shows: its state, the seconds recorded, the loudness and the file. */
data class AudioUiState(
    val isYetToStart: Boolean = true,
    val isAudioRecording: Boolean = false,
    val isAudioPaused: Boolean = false,
    val isAudioRecorded: Boolean = false,
    val isAudioAvailable: Boolean = false,
    val isAttachmentChecked: Boolean = false,
    val duration: Int = 0,
    val amplitude: Int = 0,
    val filePath: String = ""
)

/** What the player of the recording shows, in milliseconds. */
data class AudioPlayerUiState(val isPlaying: Boolean = false, val currentDuration: Int = 0, val duration: Int = 0)

/** Records a voice note into the app's cache and plays it back. */
class RecordViewModel(application: Application) : AndroidViewModel(application) {

    private val _uiState = MutableStateFlow(AudioUiState())
    val uiState: StateFlow<AudioUiState> = _uiState
    private val _uiPlayerState = MutableStateFlow(AudioPlayerUiState())
    val uiPlayerState: StateFlow<AudioPlayerUiState> = _uiPlayerState
    private var recorder: MediaRecorder? = null
    private var player: MediaPlayer? = null
    private var ticker: Job? = null

    fun isAudioAvailable(available: Boolean) = _uiState.update { it.copy(isAudioAvailable = available) }

    fun isAttachmentAvailable(checked: Boolean) = _uiState.update { it.copy(isAttachmentChecked = checked) }

    fun startRecording() {
        try {
            // Each recording is named from the current time in milliseconds, so an earlier note's
            // file is left untouched.
            val file = File(getApplication<Application>().cacheDir, "voice_note_${System.currentTimeMillis()}.m4a")
            recorder = MediaRecorder().apply {
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                setOutputFile(file.absolutePath)
                prepare()
                start()
            }
            // The whole state is replaced, so the duration and the recorded flag start over; only
            // the attachment choice carries across.
            _uiState.update { AudioUiState(isYetToStart = false, isAudioRecording = true, isAudioAvailable = true, isAttachmentChecked = it.isAttachmentChecked, filePath = file.absolutePath) }
            startTicker()
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    private fun startTicker() {
        // Cancelling first keeps a single ticker, so a resume cannot count two seconds each
        // second.
        ticker?.cancel()
        ticker = viewModelScope.launch {
            while (true) {
                delay(1000)
                // A null recorder or a throwing read gives a loudness of 0, and the loop keeps
                // counting.
                val amplitude = try { recorder?.maxAmplitude ?: 0 } catch (e: Exception) { 0 }
                // The duration counts ticks, not recorder time. If a pause comes at 2.6 s, the
                // display shows 2, and the partial second is lost because resume waits a full
                // second again.
                _uiState.update { it.copy(duration = it.duration + 1, amplitude = amplitude) }
            }
        }
    }

    fun pauseRecording() {
        recorder?.pause()
        ticker?.cancel()
        _uiState.update { it.copy(isAudioPaused = true) }
    }

    fun resumeRecording() {
        recorder?.resume()
        _uiState.update { it.copy(isAudioPaused = false) }
        startTicker()
    }

    fun stopRecording() {
        ticker?.cancel()
        if (recorder != null) {
            var stopped = true
            try {
                // MediaRecorder.stop throws when no valid audio was captured, for example when
                // stop comes right after start.
                recorder?.stop()
            } catch (e: Exception) {
                stopped = false
                PrintStackTrack.printStackTrack(e)
            }
            recorder?.release()
            recorder = null
            if (stopped) {
                _uiState.update { it.copy(isAudioRecording = false, isAudioPaused = false, isAudioRecorded = true) }
            } else {
                File(_uiState.value.filePath).delete()
                _uiState.update { AudioUiState(isAttachmentChecked = it.isAttachmentChecked) }
            }
        }
    }

    /** Stops the timer; the sheet's Done calls it before the recording is handed on. */
    fun discardAudio() {
        ticker?.cancel()
    }

    fun playAudio() {
        // The player is built once and reused. stopAudio releases it, so the next play prepares
        // the file again from the start.
        if (player == null) {
            player = MediaPlayer().apply {
                setDataSource(_uiState.value.filePath)
                prepare()
                setOnCompletionListener { stopAudio() }
            }
        }
        player?.start()
        _uiPlayerState.update { it.copy(isPlaying = true, duration = player?.duration ?: 0) }
        // This loop ends by itself once the player pauses, stops or is released, because isPlaying
        // then reads false or the player is null.
        viewModelScope.launch {
            while (player?.isPlaying == true) {
                _uiPlayerState.update { it.copy(currentDuration = player?.currentPosition ?: 0) }
                delay(200)
            }
        }
    }

    fun pauseAudio() {
        player?.pause()
        _uiPlayerState.update { it.copy(isPlaying = false) }
    }

    fun stopAudio() {
        player?.release()
        player = null
        // Keeps the known length so the player bar still shows it after playback ends.
        _uiPlayerState.update { AudioPlayerUiState(duration = it.duration) }
    }

    fun seekTo(position: Int) {
        player?.seekTo(position)
        _uiPlayerState.update { it.copy(currentDuration = position) }
    }

    override fun onCleared() {
        stopRecording()
        stopAudio()
    }
}
