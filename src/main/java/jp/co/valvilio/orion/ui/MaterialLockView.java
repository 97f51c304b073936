/*
 * Tracks a touch gesture over a 3x3 grid of hit circles, collecting cell indexes 0 to 8 in cells
 * and redrawing after each event. ACTION_DOWN starts a fresh pattern, and moves add any cell the
 * finger enters. ACTION_UP or ACTION_CANCEL turns the indexes into a digit string for the listener
 * and switches the drawing to the correct color. onDraw reads the same list to draw dots, joining
 * lines and a trailing line to the finger.
 */
package jp.co.valvilio.orion.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.orion.R;

/**
 * A 3x3 pattern lock. A drawn pattern is reported as the cell numbers 1 to 9 in the order they
 * were joined, e.g. "1236".
 */
public class MaterialLockView extends View {

    public interface OnPatternListener {
        void onPatternDetected(String pattern);
    }

    /**
     * Indexes 0 to 8, row by row, each at most once, in the order touched; e.g. [4, 0, 8] is
     * reported as "519".
     */
    private final List<Integer> cells = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int lockColor;
    private final int correctColor;
    /**
     * Set once a non-empty pattern is reported; it picks the correct color and hides the trailing
     * line.
     */
    private boolean detected;
    private float touchX;
    private float touchY;
    private OnPatternListener onPatternListener;
    private OnActionListener onActionListener;

    public MaterialLockView(Context context) {
        this(context, null);
    }

    public MaterialLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaterialLockView);
        lockColor = a.getColor(R.styleable.MaterialLockView_LOCK_COLOR, Color.GRAY);
        correctColor = a.getColor(R.styleable.MaterialLockView_CORRECT_COLOR, Color.BLUE);
        a.recycle();
        // 8 dp in pixels, e.g. 16 px on a display density of 2.
        paint.setStrokeWidth(8 * getResources().getDisplayMetrics().density);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        onPatternListener = listener;
    }

    public void setOnActionListener(OnActionListener listener) {
        onActionListener = listener;
    }

    public void clearPattern() {
        cells.clear();
        detected = false;
        invalidate();
    }

    private float cellX(int cell) {
        // Column cell % 3 is centred at 1/6, 3/6 or 5/6 of the width; e.g. cell 5 sits at 5/6 of
        // the width and, by cellY, half the height.
        return getWidth() * (1 + 2 * (cell % 3)) / 6f;
    }

    private float cellY(int cell) {
        return getHeight() * (1 + 2 * (cell / 3)) / 6f;
    }

    private void addCellAt(float x, float y) {
        // The hit radius is an eighth of the shorter side, less than half the one-third spacing
        // between centres, so the circles never overlap.
        float radius = Math.min(getWidth(), getHeight()) / 8f;
        for (int cell = 0; cell < 9; cell++) {
            if (!cells.contains(cell) && Math.hypot(x - cellX(cell), y - cellY(cell)) < radius) {
                cells.add(cell);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Clears the previous pattern and its color before a new one starts.
                clearPattern();
                if (onActionListener != null) {
                    onActionListener.onActionStart();
                }
                addCellAt(touchX, touchY);
                break;
            case MotionEvent.ACTION_MOVE:
                addCellAt(touchX, touchY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (onActionListener != null) {
                    onActionListener.onActionEnd();
                }
                // A gesture that touched no cell reports nothing and leaves detected false.
                if (!cells.isEmpty()) {
                    detected = true;
                    StringBuilder pattern = new StringBuilder();
                    for (int cell : cells) {
                        pattern.append(cell + 1);
                    }
                    if (onPatternListener != null) {
                        onPatternListener.onPatternDetected(pattern.toString());
                    }
                }
                break;
            default:
                // Other actions are not consumed and cause no redraw.
                return false;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(detected ? correctColor : lockColor);
        // E.g. a 480 px square gives dots of 20 px radius, and 40 px for joined cells.
        float dot = Math.min(getWidth(), getHeight()) / 24f;
        for (int cell = 0; cell < 9; cell++) {
            canvas.drawCircle(cellX(cell), cellY(cell), cells.contains(cell) ? dot * 2 : dot, paint);
        }
        for (int i = 1; i < cells.size(); i++) {
            canvas.drawLine(cellX(cells.get(i - 1)), cellY(cells.get(i - 1)), cellX(cells.get(i)), cellY(cells.get(i)), paint);
        }
        if (!detected && !cells.isEmpty()) {
            int last = cells.get(cells.size() - 1);
            canvas.drawLine(cellX(last), cellY(last), touchX, touchY, paint);
        }
    }
}
