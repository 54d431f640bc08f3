/*
 * Shows an elapsed-time counter as HH:MM:SS text that advances once per second from a start offset
 * in milliseconds. The offset comes from a layout attribute in init or from addStartTime.
 * startTimer copies the offset into currentTime and subscribes to an RxJava interval. On the first
 * tick the hour, minute and second fields are filled from currentTime. Every tick then adds one
 * second to those fields and to currentTime and writes the text. stopTimer disposes the
 * subscription and sets both times back to 0.
 */
package com.zoho.zohopulse.viewutils

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.toyota.mithra.R
import com.zoho.zohopulse.commonUtils.LoggerUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class ConnectTimerTextView(context: Context, attrs: AttributeSet) : CustomTextView(context, attrs) {


    private var isTimerRunning: Boolean = false


    private var startTime: Long = 0L
    var hour =0
    var minute =0
    var second =0
    private var currentTime: Long =0L

    var timerIcon: Drawable?
    var timerStartIcon: Drawable?
    var timerStopIcon: Drawable?
    var showIcon: Boolean = false


    init {

        currentTime = startTime

        timerIcon = ContextCompat.getDrawable(context, R.drawable.ic_timerplay)
        timerStartIcon = ContextCompat.getDrawable(context, R.drawable.ic_timerplay)
        timerStopIcon = ContextCompat.getDrawable(context, R.drawable.ic_timerstop)

        val typedArray = context.obtainStyledAttributes(attrs, com.zoho.zohopulse.R.styleable.ConnectTimerTextView)

        // A missing or non-numeric string attribute gives a start offset of 0 ms.
        startTime = typedArray.getString(3)?.toLongOrNull() ?: 0L

        currentTime = startTime

        showIcon = typedArray.getBoolean(2, false)

        timerStartIcon = typedArray.getDrawable(4)

        timerStopIcon = typedArray.getDrawable(4)

        timerIcon = timerStartIcon

    }


    fun setTimerFontTypeface(typeFace: String) {
        setFont(context, typeFace)
        invalidate()
    }

    fun setIconDrawablePadding(padding: Int) {
        compoundDrawablePadding = padding
        invalidate()
    }

    fun isRunning(): Boolean {
        return isTimerRunning
    }

    var disposable: Disposable? = null

    fun startTimer() {
        if (!isRunning()) {

            hour = 0
            minute = 0
            second = 0

            // After this step currentTime always equals startTime: a differing value is
            // overwritten and an equal one is left alone, so each start counts from the stored
            // offset, not from where a previous run ended.
            if (currentTime == 0L || currentTime != startTime) {
                currentTime = startTime
            }

            isTimerRunning = true

            timerIcon = timerStopIcon

            // Disposing any earlier subscription keeps a single interval stream updating the text.
            if (disposable != null && !disposable!!.isDisposed)
                disposable!!.dispose()

            // Ticks are produced on the computation scheduler but delivered on the main thread,
            // where view text has to be set; the first tick arrives one second after subscribing.
            disposable = Observable.interval(1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { t: Long? ->

                        LoggerUtil.largeLogger("timer_chkk", runCatching { resources.getResourceName(getId()) }.getOrNull() + "---" + t + "---");

                        LoggerUtil.largeLogger("hour=", "$hour--min=" + minute + "---sec=" + second + "---")

                        // All three fields are zero only on the first tick after startTimer,
                        // because the later increment always leaves second at 1 or more. That tick
                        // seeds them from currentTime read as milliseconds. For example, startTime
                        // 3725000 is 01:02:05, and the increment below then
                        // shows 01:02:06.
                        if (hour == 0 && minute == 0 && second == 0) {
                            hour = TimeUnit.HOURS.convert(currentTime, TimeUnit.MILLISECONDS).toInt()
                            minute = (TimeUnit.MINUTES.convert(currentTime, TimeUnit.MILLISECONDS) % 60).toInt()
                            second = (TimeUnit.SECONDS.convert(currentTime, TimeUnit.MILLISECONDS) % 60).toInt()
                        }

                        currentTime += 1000
                        // Carries upward, so 00:59:59 becomes 01:00:00. Hour has no upper bound,
                        // so past 99 hours the %02d format shows three digits.
                        if (second < 59 ) second++ else {
                            second = 0
                            if (minute < 59) {
                                minute++
                            } else {
                                minute = 0
                                hour++
                            }
                        }

                        LoggerUtil.largeLogger("hour_1=", "$hour--min_1=" + minute + "---sec_1=" + second + "---")

                        text = String.format("%02d", hour) + ":" + String.format("%02d", minute) + ":" + String.format("%02d", second)
                    }

        }
    }


    /**
     * Takes effect only on the next startTimer call; a running timer keeps counting from its own
     * currentTime.
     */
    fun addStartTime(startTime: Long) {
        this.startTime = startTime
    }

    /**
     * While running, this is the start offset plus 1000 ms per elapsed tick; after stopTimer it is
     * 0.
     */
    fun getCurrentTimeFromTimer(): Long {
        return currentTime
    }

    fun stopTimer() {
        if (isRunning()) {
            disposable?.dispose()
            isTimerRunning = false
            // Both times are cleared, so the next start begins at 00:00:00 unless addStartTime
            // sets a new offset first.
            currentTime = 0L
            startTime = 0L

            setText("00:00:00")

            timerIcon = if (isTimerRunning) timerStopIcon else timerStartIcon

        }
    }


}
