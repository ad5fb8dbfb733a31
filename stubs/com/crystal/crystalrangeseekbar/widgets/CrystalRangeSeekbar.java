// Stand-in for CrystalRangeSeekbar's com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar:
// a bar between a min and a max value with two thumbs; dragging either thumb reports the selected
// range through valueChanged(min, max). As in the library, the thumbs keep their relative places
// when min/max change, apply() moves the left thumb to the start value, and setting a listener
// reports the current range at once.
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;

public class CrystalRangeSeekbar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnRangeSeekbarChangeListener listener;
    private float minValue = 0f, maxValue = 100f, minStartValue = 0f;
    // Thumb places as fractions of the bar, 0..1.
    private float leftThumb = 0f, rightThumb = 1f;
    private boolean draggingLeft;

    public CrystalRangeSeekbar(Context context) {
        this(context, null);
    }

    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CrystalRangeSeekbar setMinValue(float minValue) {
        this.minValue = minValue;
        return this;
    }

    public CrystalRangeSeekbar setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        return this;
    }

    public CrystalRangeSeekbar setMinStartValue(float minStartValue) {
        this.minStartValue = minStartValue;
        return this;
    }

    public void apply() {
        leftThumb = maxValue > minValue ? clamp((minStartValue - minValue) / (maxValue - minValue), 0f, rightThumb) : 0f;
        invalidate();
        notifyListener();
    }

    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        this.listener = listener;
        notifyListener();
    }

    private Number valueAt(float fraction) {
        return Math.round(minValue + fraction * (maxValue - minValue));
    }

    private void notifyListener() {
        if (listener != null) listener.valueChanged(valueAt(leftThumb), valueAt(rightThumb));
    }

    private float radius() {
        return getHeight() / 2f;
    }

    private float fractionAt(float x) {
        float width = getWidth() - 2 * radius();
        return width <= 0 ? 0f : clamp((x - radius()) / width, 0f, 1f);
    }

    private static float clamp(float v, float low, float high) {
        return Math.max(low, Math.min(high, v));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        float fraction = fractionAt(event.getX());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                draggingLeft = Math.abs(fraction - leftThumb) <= Math.abs(fraction - rightThumb);
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through: the thumb jumps to the touch
            case MotionEvent.ACTION_MOVE:
                if (draggingLeft) leftThumb = clamp(fraction, 0f, rightThumb);
                else rightThumb = clamp(fraction, leftThumb, 1f);
                invalidate();
                notifyListener();
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = radius(), width = getWidth() - 2 * r, cy = getHeight() / 2f;
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(r / 2);
        canvas.drawLine(r, cy, r + width, cy, paint);
        paint.setColor(Color.WHITE);
        canvas.drawLine(r + leftThumb * width, cy, r + rightThumb * width, cy, paint);
        canvas.drawCircle(r + leftThumb * width, cy, r, paint);
        canvas.drawCircle(r + rightThumb * width, cy, r, paint);
    }
}
