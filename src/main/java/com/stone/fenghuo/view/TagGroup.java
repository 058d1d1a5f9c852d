/*
 * Shows a list of strings as rounded tag chips that flow left to right and wrap onto new lines
 * when the width runs out. Each tag's checked state is its view's selected flag. setChecked is the
 * only place that sets that flag and repaints the tag, and getCheckedTagsIndexs reads it back as
 * positions. onMeasure and onLayout apply the same wrapping rule with the same spacing, so the
 * size that is measured matches the positions that are laid out. A tap flips the state first and
 * then hands the tag's text to the listener.
 */
package com.stone.fenghuo.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.stone.fenghuo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Tags laid out in lines that wrap. A tap toggles a tag's checked state and reports its text.
 */
public class TagGroup extends ViewGroup {

    private OnTagClickListener onTagClickListener;
    /**
     * The gap in pixels between tags on a line and between lines: 8dp, so 16 at density 2.
     */
    private final int spacing;

    public TagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) (8 * getResources().getDisplayMetrics().density);
    }

    /**
     * Tags are added in list order, so a child index is a position in this list; every new tag
     * starts unchecked.
     */
    public void setTags(List<String> tags) {
        removeAllViews();
        for (String tag : tags) {
            addView(newTagView(tag));
        }
    }

    public void setTagCheck(int index, boolean checked) {
        // The index is a child position, in the order given to setTags.
        setChecked((TextView) getChildAt(index), checked);
    }

    /** Positions of the checked tags, in ascending order. */
    public List<Integer> getCheckedTagsIndexs() {
        List<Integer> indexs = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            // The selected flag is the checked state, as set by setChecked.
            if (getChildAt(i).isSelected()) {
                indexs.add(i);
            }
        }
        return indexs;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    private TextView newTagView(final String text) {
        final TextView tagView = new TextView(getContext());
        float density = getResources().getDisplayMetrics().density;
        tagView.setText(text);
        tagView.setGravity(Gravity.CENTER);
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Padding is 12dp at the sides and 5dp at top and bottom, turned into pixels with the
        // screen density.
        tagView.setPadding((int) (12 * density), (int) (5 * density), (int) (12 * density), (int) (5 * density));
        setChecked(tagView, false);
        tagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is flipped before the listener runs, so getCheckedTagsIndexs already
                // shows the new state inside onTagClick; the listener gets only the text, so two
                // tags with the same text can't be told apart.
                setChecked(tagView, !tagView.isSelected());
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(text);
                }
            }
        });
        return tagView;
    }

    private void setChecked(TextView tagView, boolean checked) {
        tagView.setSelected(checked);
        // A new drawable is built on every call, so no two tags or states share one background.
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(15 * getResources().getDisplayMetrics().density);
        if (checked) {
            background.setColor(ContextCompat.getColor(getContext(), R.color.purple));
            tagView.setTextColor(Color.WHITE);
        } else {
            background.setColor(Color.WHITE);
            // The grey ring is at least 1 pixel wide: at density 0.75 the cast gives 0, which is
            // raised to 1.
            background.setStroke(Math.max(1, (int) getResources().getDisplayMetrics().density),
                    ContextCompat.getColor(getContext(), R.color.label_grey_ring));
            tagView.setTextColor(ContextCompat.getColor(getContext(), R.color.label_grey_ring_text));
        }
        tagView.setBackground(background);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With no width limit, maxLineWidth is so large that all tags stay on one line.
        int maxLineWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();
        int width = 0;
        int height = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            // A tag starts a new line only if the line already holds one. A tag wider than
            // maxLineWidth therefore sits alone on its line and is not wrapped. Example with
            // spacing 8 and a limit of 300: tags of 100 give line widths of 100 and 208, and the
            // third tag would reach 316, so it starts a new line.
            if (lineWidth > 0 && lineWidth + spacing + childWidth > maxLineWidth) {
                width = Math.max(width, lineWidth);
                height += lineHeight + spacing;
                lineWidth = childWidth;
                lineHeight = child.getMeasuredHeight();
            } else {
                lineWidth += (lineWidth > 0 ? spacing : 0) + childWidth;
                lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
            }
        }
        // The width is the widest line plus padding, and resolveSize then keeps both sizes within
        // what the parent's specs allow.
        width = Math.max(width, lineWidth) + getPaddingLeft() + getPaddingRight();
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int right = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // x already includes the trailing spacing of the last tag, so this is the same test as
            // in onMeasure: after two tags of 100, x is left padding plus 216, and a third tag of
            // 100 passes the 300 limit and wraps.
            if (x > getPaddingLeft() && x + childWidth > right) {
                x = getPaddingLeft();
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + childWidth, y + childHeight);
            x += childWidth + spacing;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    public interface OnTagClickListener {
        void onTagClick(String tag);
    }
}
