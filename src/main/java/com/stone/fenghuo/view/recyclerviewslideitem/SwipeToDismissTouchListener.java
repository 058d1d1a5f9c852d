/*
 * Turns raw touch events on a list's rows into a horizontal swipe. The swipe slides the row's
 * content along with the finger, then on release either slides it out or back. ACTION_DOWN picks
 * the row and starts a VelocityTracker, and MOVE decides when a drag becomes a swipe and then
 * moves the content. UP or CANCEL finish the gesture, and reset clears its state. A row that has
 * slid out becomes the single pending row, shared by slideOut, processPendingDismisses and
 * undoPendingDismiss. The scroll listener from makeScrollListener sets paused, which blocks new
 * swipes while the user scrolls the list.
 */
package com.stone.fenghuo.view.recyclerviewslideitem;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.stone.fenghuo.view.recyclerviewslideitem.adapter.ViewAdapter;

/**
 * Swipe a row sideways to dismiss it, with undo. A row is a ViewGroup whose first child is its
 * content and whose second child is the undo layer: a swipe past half the width (or a fling)
 * slides the content out and shows the undo layer; the row is then pending.
 * processPendingDismisses() confirms it (DismissCallbacks.onDismiss), undoPendingDismiss() slides
 * the content back.
 */
public class SwipeToDismissTouchListener<SomeCollectionView extends ViewAdapter> implements View.OnTouchListener {

    private final SomeCollectionView collectionView;
    private final DismissCallbacks<SomeCollectionView> callbacks;
    private final int slop;
    /**
     * The fling threshold is 16 times the system minimum, so only a fast flick counts as a fling.
     */
    private final int minFlingVelocity;
    private final long animationTime;

    private float downX;
    private float downY;
    private boolean swiping;
    /**
     * True while the user is dragging the list to scroll it. It stops new swipes at ACTION_DOWN
     * and stops moves in progress.
     */
    private boolean paused;
    private VelocityTracker velocityTracker;
    private View downRow;
    private int downPosition;

    /**
     * At most one row is pending at a time; slideOut confirms any earlier pending row before it
     * starts.
     */
    private View pendingRow;
    private int pendingPosition;

    public SwipeToDismissTouchListener(SomeCollectionView collectionView, DismissCallbacks<SomeCollectionView> callbacks) {
        ViewConfiguration vc = ViewConfiguration.get(collectionView.getContext());
        this.slop = vc.getScaledTouchSlop();
        this.minFlingVelocity = vc.getScaledMinimumFlingVelocity() * 16;
        this.animationTime = collectionView.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
        this.collectionView = collectionView;
        this.callbacks = callbacks;
    }

    /** A listener for the list's scrolling: no swipe starts while the list is being scrolled. */
    public Object makeScrollListener() {
        return collectionView.makeScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only the touch-scroll state pauses swipes; a fling or idle list lets them start
                // again.
                paused = scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Only the scroll state matters here.
            }
        });
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false here and below leaves the event to the list, so taps and scrolls
                // still work as usual.
                if (paused) {
                    return false;
                }
                downRow = findRow(event);
                if (downRow != null) {
                    downPosition = collectionView.getChildPosition(downRow);
                    // A row that is already pending, or one the callbacks refuse, gets no velocity
                    // tracker, so the MOVE and UP events that follow are ignored.
                    if (downRow == pendingRow || !callbacks.canDismiss(downPosition)) {
                        downRow = null;
                    } else {
                        downX = event.getRawX();
                        downY = event.getRawY();
                        velocityTracker = VelocityTracker.obtain();
                        velocityTracker.addMovement(event);
                    }
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (velocityTracker == null || paused) {
                    break;
                }
                velocityTracker.addMovement(event);
                float deltaX = event.getRawX() - downX;
                float deltaY = event.getRawY() - downY;
                // A swipe starts once the horizontal move passes the touch slop and the vertical
                // move is under half of it. With deltaX 30 and deltaY 10 it starts; with deltaY 20
                // it does not.
                if (!swiping && Math.abs(deltaX) > slop && Math.abs(deltaY) < Math.abs(deltaX) / 2) {
                    swiping = true;
                    collectionView.requestDisallowInterceptTouchEvent(true);
                    // A copy of the event turned into a cancel makes the list give up its own
                    // handling of this gesture, such as a pressed row or a scroll.
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    collectionView.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    View content = content(downRow);
                    content.setTranslationX(deltaX);
                    // The content fades as it moves: at half the list width the alpha is 0.5, and
                    // at the full width it is 0.
                    content.setAlpha(Math.max(0f, 1f - Math.abs(deltaX) / collectionView.getWidth()));
                    // Once swiping, this listener consumes the move events.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (velocityTracker == null) {
                    break;
                }
                velocityTracker.addMovement(event);
                velocityTracker.computeCurrentVelocity(1000);
                float dx = event.getRawX() - downX;
                float velocityX = velocityTracker.getXVelocity();
                // A release dismisses the row if it is past half the width, or if it is flung fast
                // enough in the direction it was dragged. With a width of 1080, dx = 600
                // dismisses; a fast fling to the right after a drag to the left does not.
                boolean dismiss = Math.abs(dx) > collectionView.getWidth() / 2
                        || (Math.abs(velocityX) >= minFlingVelocity && (velocityX < 0) == (dx < 0));
                // A release without a swipe leaves the row untouched.
                if (swiping && dismiss) {
                    slideOut(downRow, downPosition, dx < 0);
                } else if (swiping) {
                    slideBack(downRow);
                }
                reset();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled swipe always slides back, even if it had gone far.
                if (velocityTracker != null && swiping) {
                    slideBack(downRow);
                }
                reset();
                break;
            default:
                break;
        }
        return false;
    }

    /** Confirms the pending dismiss, if any. */
    public boolean processPendingDismisses() {
        if (pendingRow == null) {
            return false;
        }
        View row = pendingRow;
        int position = pendingPosition;
        // The pending row is cleared before onDismiss, so the callback can start a new swipe or
        // reload the list without meeting this row still pending.
        pendingRow = null;
        // The row view is reused for other items: put it back as it was before the swipe.
        content(row).setTranslationX(0);
        content(row).setAlpha(1f);
        showUndo(row, false);
        callbacks.onDismiss(collectionView, position);
        return true;
    }

    /** Brings back the row that is pending, if any. */
    public boolean undoPendingDismiss() {
        if (pendingRow == null) {
            return false;
        }
        showUndo(pendingRow, false);
        slideBack(pendingRow);
        // Cleared after the slide back begins, so a tap on this row during the animation can
        // already start a new swipe.
        pendingRow = null;
        return true;
    }

    private void slideOut(final View row, final int position, boolean toLeft) {
        // If an earlier row above this one is still pending, confirming it removes one item ahead
        // of this row, so this row's position drops by one. For example, with row 2 pending and
        // row 5 swiped, the new position is 4.
        final int newPosition = pendingRow != null && pendingPosition < position ? position - 1 : position;
        processPendingDismisses();
        content(row).animate().translationX(toLeft ? -collectionView.getWidth() : collectionView.getWidth())
                .alpha(0f).setDuration(animationTime).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing the listener stops this end handler from firing again on a later
                // animation of the same content view.
                content(row).animate().setListener(null);
                // The row only becomes pending when the slide has finished, so undo and confirm
                // act on a row that is fully out.
                pendingRow = row;
                pendingPosition = newPosition;
                showUndo(row, true);
                callbacks.onPendingDismiss(collectionView, newPosition);
            }
        });
    }

    private void slideBack(View row) {
        // Passing a null listener drops any end handler still attached from slideOut.
        content(row).animate().translationX(0).alpha(1f).setDuration(animationTime).setListener(null);
    }

    private void reset() {
        if (velocityTracker != null) {
            // The tracker goes back to the system's pool and must not be used afterwards; setting
            // it to null marks that there is no gesture.
            velocityTracker.recycle();
        }
        velocityTracker = null;
        downRow = null;
        swiping = false;
    }

    /** The row under the touch, found from screen coordinates. */
    private View findRow(MotionEvent event) {
        int[] listLocation = new int[2];
        collectionView.getLocationOnScreen(listLocation);
        // Raw screen coordinates are turned into the list's own coordinates, the space in which
        // getHitRect reports its children.
        int x = (int) event.getRawX() - listLocation[0];
        int y = (int) event.getRawY() - listLocation[1];
        Rect rect = new Rect();
        for (int i = 0; i < collectionView.getChildCount(); i++) {
            View child = collectionView.getChildAt(i);
            child.getHitRect(rect);
            if (rect.contains(x, y)) {
                return child;
            }
        }
        return null;
    }

    private static View content(View row) {
        // A row with fewer than two children has no separate undo layer, so the whole row is moved
        // and showUndo does nothing.
        if (row instanceof ViewGroup && ((ViewGroup) row).getChildCount() > 1) {
            return ((ViewGroup) row).getChildAt(0);
        }
        return row;
    }

    private static void showUndo(View row, boolean show) {
        if (row instanceof ViewGroup && ((ViewGroup) row).getChildCount() > 1) {
            ((ViewGroup) row).getChildAt(1).setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public interface DismissCallbacks<SomeCollectionView extends ViewAdapter> {
        boolean canDismiss(int position);

        void onPendingDismiss(SomeCollectionView view, int position);

        void onDismiss(SomeCollectionView view, int position);
    }
}
