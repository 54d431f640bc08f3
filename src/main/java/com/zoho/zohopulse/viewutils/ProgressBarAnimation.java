package com.zoho.zohopulse.viewutils;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ProgressBar;

/**
 * Fills the progress bar from empty up to the progress given to setProgress, over the given time.
 */
public class ProgressBarAnimation extends Animation {
    private final ProgressBar progressBar;
    private int to;

    public ProgressBarAnimation(ProgressBar progressBar, long duration) {
        this.progressBar = progressBar;
        setDuration(duration);
    }

    public void setProgress(int progress) {
        to = progress;
        progressBar.setProgress(0);
        progressBar.startAnimation(this);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        progressBar.setProgress((int) (to * interpolatedTime));
    }
}
