/*
 * Builds the emoji menu in code when init is given the groups. The views are stacked vertically: a
 * ViewPager of emoji pages, a dot indicator, then a bar of group icons. Each group's emoji are cut
 * into slices of 20, one page per slice, and all groups' pages go into the same pager in group
 * order. Each group icon remembers the index of its group's first page. Cell taps read the base
 * class's listener at tap time, so the listener can be set after init. Each call to init adds
 * another full set of views.
 */
package com.stone.fenghuo.easemob.easeview.emojicon;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.stone.fenghuo.adapter.MeBasePagerAdapter;
import com.stone.fenghuo.easemob.easeview.EaseEmojiconGroupEntity;
import com.stone.fenghuo.view.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat's emoji menu: pages of emoji in a grid of 3 rows by 7, the last cell of each page a
 * delete key; dots for the pages below them, then one icon per group (a tap goes to the group's
 * first page).
 */
public class EaseEmojiconMenu extends EaseEmojiconMenuBase {

    private static final int COLUMNS = 7;
    private static final int ROWS = 3;

    public EaseEmojiconMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void init(List<EaseEmojiconGroupEntity> groups) {
        // Cells are 40dp square. For example, density 3 gives 120 px cells and a 360 px tall
        // pager.
        int cellSize = (int) (40 * getResources().getDisplayMetrics().density);
        // A 7 by 3 grid holds 21 cells, and one is kept for the delete key, so each page holds 20
        // emoji. The 35 default emoji make a page of 20 and a page of 15.
        int perPage = COLUMNS * ROWS - 1;
        List<View> pages = new ArrayList<>();
        final ViewPager pager = new ViewPager(getContext());
        LinearLayout groupBar = new LinearLayout(getContext());
        for (EaseEmojiconGroupEntity group : groups) {
            // The page count before this group's pages are added is the index of its first page.
            // After a group of 35 (two pages), the next group starts at page 2.
            final int firstPage = pages.size();
            List<EaseEmojicon> emojicons = group.getEmojiconList();
            // A group with no emoji adds no pages, and its icon points at the index where the next
            // group's pages begin.
            for (int start = 0; start < emojicons.size(); start += perPage) {
                // subList is a view of the group's list, not a copy. min keeps the last slice in
                // range, for example 20 to 35 rather than 20 to 40.
                pages.add(newPage(emojicons.subList(start, Math.min(start + perPage, emojicons.size())), cellSize));
            }
            ImageView groupIcon = new ImageView(getContext());
            groupIcon.setImageResource(group.getIcon());
            groupIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(firstPage);
                }
            });
            groupBar.addView(groupIcon, new LayoutParams(cellSize, cellSize));
        }
        // The pages are prebuilt views, so fetchItemView just hands them back and the base adapter
        // adds and removes them.
        pager.setAdapter(new MeBasePagerAdapter<View>(pages, getContext()) {
            @Override
            public View fetchItemView(View page) {
                return page;
            }
        });
        // The pager is exactly three cells tall, one per row.
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, cellSize * ROWS));
        CircleIndicator indicator = new CircleIndicator(getContext(), null);
        indicator.setViewPager(pager);
        addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(groupBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private View newPage(List<EaseEmojicon> emojicons, int cellSize) {
        LinearLayout page = new LinearLayout(getContext());
        page.setOrientation(VERTICAL);
        for (int row = 0; row < ROWS; row++) {
            LinearLayout rowLayout = new LinearLayout(getContext());
            for (int column = 0; column < COLUMNS; column++) {
                // Cells are indexed row by row, so row 1, column 2 is 1 * 7 + 2 = 9.
                int index = row * COLUMNS + column;
                View cell;
                // A page holds at most 20 emoji, filling indices 0 to 19, so index 20 is never
                // taken by an emoji. With 15 emoji, indices 15 to 19 become blank views and index
                // 20 the delete key.
                if (index < emojicons.size()) {
                    cell = newEmojiCell(emojicons.get(index));
                } else if (index == COLUMNS * ROWS - 1) {
                    cell = newDeleteCell();
                } else {
                    cell = new View(getContext());
                }
                // Width 0 with weight 1 makes the seven cells share the row width equally, while
                // the height is fixed at the cell size.
                rowLayout.addView(cell, new LayoutParams(0, cellSize, 1f));
            }
            page.addView(rowLayout);
        }
        return page;
    }

    private View newEmojiCell(final EaseEmojicon emojicon) {
        ImageView cell = new ImageView(getContext());
        int padding = (int) (6 * getResources().getDisplayMetrics().density);
        cell.setPadding(padding, padding, padding, padding);
        cell.setImageResource(emojicon.getIcon());
        // The key text is the content description, so each emoji has a readable label.
        cell.setContentDescription(emojicon.getEmojiText());
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap does nothing.
                if (listener != null) {
                    listener.onExpressionClicked(emojicon);
                }
            }
        });
        return cell;
    }

    private View newDeleteCell() {
        TextView cell = new TextView(getContext());
        cell.setText("删除");
        cell.setTextColor(Color.parseColor("#666666"));
        cell.setGravity(Gravity.CENTER);
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDeleteImageClicked();
                }
            }
        });
        return cell;
    }
}
