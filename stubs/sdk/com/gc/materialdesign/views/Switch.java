// Stand-in for MaterialDesignLibrary's Switch (com.gc.materialdesign.views): an on/off switch drawn as
// a track and a thumb; a click toggles it and tells its OnCheckListener.
package com.gc.materialdesign.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class Switch extends View {
    private static final int ON_COLOR = 0xff1e88e5;
    private static final int OFF_COLOR = 0xffbdbdbd;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean check;
    private OnCheckListener onCheckListener;

    /**
     * The attributes are ignored, so the colours are fixed and a switch always starts unchecked,
     * unlike the library's Switch, which reads its checked state from the layout.
     */
    public Switch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setChecked(!check);
                if (onCheckListener != null) {
                    onCheckListener.onCheck(Switch.this, check);
                }
            }
        });
    }

    public boolean isCheck() {
        return check;
    }

    public void setChecked(boolean check) {
        this.check = check;
        invalidate();
    }

    public void setOncheckListener(OnCheckListener onCheckListener) {
        this.onCheckListener = onCheckListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (48 * d), widthMeasureSpec), resolveSize((int) (28 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        float r = h / 2;
        paint.setColor(check ? ON_COLOR : OFF_COLOR);
        paint.setAlpha(128);
        track.set(r / 2, h / 4, w - r / 2, h * 3 / 4);
        canvas.drawRoundRect(track, h / 4, h / 4, paint);
        paint.setAlpha(255);
        canvas.drawCircle(check ? w - r : r, r, r * 0.9f, paint);
    }

    public interface OnCheckListener {
        void onCheck(Switch view, boolean check);
    }
}
