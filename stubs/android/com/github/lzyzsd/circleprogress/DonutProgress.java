// Stand-in for the unavailable circular-progress library (com.github.lzyzsd.circleprogress): a
// TextView that keeps the progress value and shows it as "NN%" instead of drawing a ring.
package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class DonutProgress extends TextView {
    private int progress;
    private int max = 100;

    public DonutProgress(Context context) {
        super(context);
        showProgress();
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        showProgress();
    }

    public DonutProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        showProgress();
    }

    public int getProgress() {
        return progress;
    }

    /** Keeps the value, clamped to 0..max, and shows it as a percentage. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        showProgress();
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        if (max > 0) {
            this.max = max;
            setProgress(progress);
        }
    }

    private void showProgress() {
        setText(progress * 100 / max + "%");
    }
}
