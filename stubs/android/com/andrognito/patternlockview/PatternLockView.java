// Stand-in for the PatternLockView library (com.andrognito.patternlockview), which no registry
// here serves: a small working 3 x 3 pattern view with only the members that the app calls.
package com.andrognito.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.andrognito.patternlockview.listener.PatternLockViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A touch that goes down on a dot and moves across others selects them in order, each dot once;
 * lifting the finger completes the pattern.
 */
public class PatternLockView extends View {
    /**
     * The grid is always 3 by 3 here, and the constructor reads no attributes from the layout; the
     * library's view takes its dot count and colours from XML attributes such as dotCount.
     */
    public static final int SIZE = 3;

    public static class Dot {
        private final int row;
        private final int column;

        public Dot(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }
    }

    private final List<PatternLockViewListener> listeners = new ArrayList<>();
    private final List<Dot> pattern = new ArrayList<>();
    private final boolean[][] selected = new boolean[SIZE][SIZE];
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean inputEnabled = true;

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.rgb(0x3F, 0x51, 0xB5));
        linePaint.setStrokeWidth(8);
    }

    public void addPatternLockListener(PatternLockViewListener listener) {
        listeners.add(listener);
    }

    public void setInputEnabled(boolean inputEnabled) {
        this.inputEnabled = inputEnabled;
    }

    public void clearPattern() {
        pattern.clear();
        for (boolean[] row : selected) {
            java.util.Arrays.fill(row, false);
        }
        invalidate();
        for (PatternLockViewListener listener : listeners) {
            listener.onCleared();
        }
    }

    private float centerX(int column) {
        return getWidth() * (column + 0.5f) / SIZE;
    }

    private float centerY(int row) {
        return getHeight() * (row + 0.5f) / SIZE;
    }

    /** The dot under the point, when the point is within a third of a cell of its centre. */
    private Dot dotAt(float x, float y) {
        int column = (int) (x * SIZE / getWidth());
        int row = (int) (y * SIZE / getHeight());
        if (row < 0 || row >= SIZE || column < 0 || column >= SIZE) {
            return null;
        }
        float radius = Math.min(getWidth(), getHeight()) / (SIZE * 3f);
        return Math.hypot(x - centerX(column), y - centerY(row)) <= radius ? new Dot(row, column) : null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!inputEnabled) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                clearPattern();
                for (PatternLockViewListener listener : listeners) {
                    listener.onStarted();
                }
                // falls through: the dot under the finger is the first one
            case MotionEvent.ACTION_MOVE:
                Dot dot = dotAt(event.getX(), event.getY());
                if (dot != null && !selected[dot.row][dot.column]) {
                    selected[dot.row][dot.column] = true;
                    pattern.add(dot);
                    invalidate();
                    for (PatternLockViewListener listener : listeners) {
                        listener.onProgress(new ArrayList<>(pattern));
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                for (PatternLockViewListener listener : listeners) {
                    listener.onComplete(new ArrayList<>(pattern));
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / (SIZE * 6f);
        for (int i = 1; i < pattern.size(); i++) {
            Dot from = pattern.get(i - 1);
            Dot to = pattern.get(i);
            canvas.drawLine(centerX(from.column), centerY(from.row), centerX(to.column), centerY(to.row), linePaint);
        }
        for (int row = 0; row < SIZE; row++) {
            for (int column = 0; column < SIZE; column++) {
                dotPaint.setColor(selected[row][column] ? linePaint.getColor() : Color.GRAY);
                canvas.drawCircle(centerX(column), centerY(row), radius, dotPaint);
            }
        }
    }
}
