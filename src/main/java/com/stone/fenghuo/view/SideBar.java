/*
 * Draws 27 labels in equal-height cells that fill the view's height and maps a touch's y to a cell
 * index. While the bar is touched it tints the background, highlights the chosen label and calls
 * the listener only when the index changes. Release or cancel clears all of this.
 */
package com.stone.fenghuo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.stone.fenghuo.R;

/**
 * A vertical index bar "#", "A" to "Z": reports the letter under the finger while it is pressed
 * or dragged along the bar.
 */
public class SideBar extends View {

    private static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private OnTouchingLetterChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means no letter is chosen, so no label is drawn highlighted.
     */
    private int chosen = -1;
    private final int chosenColor;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        chosenColor = ContextCompat.getColor(context, R.color.purple);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellHeight = (float) getHeight() / LETTERS.length;
        // Text is 80% of a cell, capped at 12 sp. For example, a 540-px bar has 20-px cells and
        // gets 16-px text unless 12 sp is smaller.
        paint.setTextSize(Math.min(cellHeight * 0.8f, 12 * getResources().getDisplayMetrics().scaledDensity));
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == chosen ? chosenColor : 0xFF666666);
            paint.setFakeBoldText(i == chosen);
            // Centers the glyphs in the cell: ascent is negative, so half of cellHeight minus
            // ascent minus descent puts the text's middle at the cell's middle.
            float y = cellHeight * i + (cellHeight - paint.ascent() - paint.descent()) / 2;
            canvas.drawText(LETTERS[i], getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On a 540-px bar, y 110 gives 110/540*27 = 5.5, cast to 5, which is "E". A y outside the
        // bar gives an out-of-range index, which is ignored below.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(Color.TRANSPARENT);
                chosen = -1;
                invalidate();
                break;
            default:
                setBackgroundColor(Color.parseColor("#22000000"));
                if (index != chosen && index >= 0 && index < LETTERS.length) {
                    chosen = index;
                    if (listener != null) {
                        listener.onTouchingLetterChanged(LETTERS[index]);
                    }
                    invalidate();
                }
                break;
        }
        // Returning true keeps the rest of the gesture's move and up events coming to this view.
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
