// Stand-in for androidbuttonprogress' DownloadButtonProgress (not served): a download button with three states.
package com.github.abdularis.buttonprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Idle ("GET"), indeterminate ("...") and determinate (percent and a bar), each in its own colour.
 * A tap tells the listeners by state: idle onIdleButtonClick, the two busy states onCancelButtonClick.
 */
public class DownloadButtonProgress extends View {
    public static final int STATE_IDLE = 1;
    public static final int STATE_INDETERMINATE = 2;
    public static final int STATE_DETERMINATE = 3;

    /** Taps on the button, by its state when tapped. */
    public interface OnClickListener {
        /** Tapped while idle. */
        void onIdleButtonClick(View view);

        /** Tapped while finished (no caller here sets that state). */
        void onFinishButtonClick(View view);

        /** Tapped while a download shows (cancel). */
        void onCancelButtonClick(View view);
    }

    private final List<OnClickListener> listeners = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int state = STATE_IDLE;
    private int maxProgress = 100;
    private int currentProgress;

    public DownloadButtonProgress(Context context) {
        this(context, null);
    }

    public DownloadButtonProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** Adds a tap listener (once). */
    public void addOnClickListener(OnClickListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Indeterminate: busy, size not known. */
    public void setIndeterminate() {
        setState(STATE_INDETERMINATE);
    }

    /** Idle: back at the start, at the end of every download. */
    public void setIdle() {
        currentProgress = 0;
        setState(STATE_IDLE);
    }

    /** Determinate: shows the current progress. */
    public void setDeterminate() {
        setState(STATE_DETERMINATE);
    }

    public int getCurrState() {
        return state;
    }

    public int getCurrentProgress() {
        return currentProgress;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = Math.max(1, maxProgress);
        invalidate();
    }

    public void setCurrentProgress(int progress) {
        currentProgress = Math.max(0, Math.min(progress, maxProgress));
        invalidate();
    }

    private void setState(int state) {
        this.state = state;
        invalidate();
    }

    @Override
    public boolean performClick() {
        super.performClick();
        for (OnClickListener listener : new ArrayList<>(listeners)) {
            if (state == STATE_IDLE) {
                listener.onIdleButtonClick(this);
            } else {
                listener.onCancelButtonClick(this);
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        int[] colours = {0, Color.rgb(33, 150, 243), Color.GRAY, Color.rgb(255, 152, 0)};
        paint.setColor(colours[state]);
        canvas.drawRect(0, 0, w, h, paint);
        String word = state == STATE_IDLE ? "GET" : state == STATE_INDETERMINATE ? "..." : null;
        if (state == STATE_DETERMINATE) {
            paint.setColor(Color.rgb(230, 81, 0));
            canvas.drawRect(0, h * 0.8f, w * currentProgress / (float) maxProgress, h, paint);
            word = currentProgress * 100 / maxProgress + "%";
        }
        paint.setColor(Color.WHITE);
        paint.setTextSize(h * 0.3f);
        canvas.drawText(word, w / 2f, (h - paint.ascent() - paint.descent()) / 2f, paint);
    }
}
