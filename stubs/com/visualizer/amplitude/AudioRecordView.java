// Stand-in for the amplitude visualizer library's (com.visualizer.amplitude) AudioRecordView: each
// update(amplitude) adds a bar at the right, as tall as the amplitude's share of MediaRecorder's
// largest amplitude (32767); older bars move left and drop off the view's left edge.
package com.visualizer.amplitude;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class AudioRecordView extends View {
    private static final float MAX_AMPLITUDE = 32767f;
    private final List<Integer> amplitudes = new ArrayList<>();
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float barWidth;
    private final float barSpace;

    public AudioRecordView(Context context) {
        this(context, null);
    }

    public AudioRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Here bar width, spacing and colour are fixed and any XML attributes are ignored. The
        // library lets layouts set these through its own attributes.
        barWidth = 2 * density;
        barSpace = 2 * density;
        barPaint.setColor(Color.RED);
        barPaint.setStrokeWidth(barWidth);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void update(int amplitude) {
        amplitudes.add(amplitude);
        int fitting = (int) (getWidth() / (barWidth + barSpace)) + 1;
        while (getWidth() > 0 && amplitudes.size() > fitting) {
            amplitudes.remove(0);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float middle = getHeight() / 2f;
        float x = getWidth() - barWidth / 2;
        for (int i = amplitudes.size() - 1; i >= 0 && x >= 0; i--) {
            float share = Math.min(1f, Math.max(0, amplitudes.get(i)) / MAX_AMPLITUDE);
            float half = Math.max(barWidth / 2, share * (getHeight() - barWidth) / 2);
            canvas.drawLine(x, middle - half, x, middle + half, barPaint);
            x -= barWidth + barSpace;
        }
    }
}
