/*
 * Shows a horizontally swipeable strip of image items, built from either a Banner or an
 * Announcement list, that snaps the nearest item into the centre and scales that item up.
 * initItemView inflates one item per entry into a LinearLayout inside a new HorizontalScrollView
 * and enlarges the first item. A touch listener sends a message after a swipe longer than
 * threshold; MyHandler polls the scroll offset until it stops, snaps to an item boundary, updates
 * tenantNum, swaps the enlarged item and reports the 1-based position through
 * OnGetTenantNumListener. The item tagged ENLARGED is kept in tv between snaps.
 */
package com.stone.fenghuo.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.OverScroller;
import android.widget.TextView;

import com.stone.fenghuo.R;
import com.stone.fenghuo.model.Announcement;
import com.stone.fenghuo.model.Banner;
import com.stone.fenghuo.tools.DensityUtils;
import com.stone.fenghuo.tools.ImageLoader;
import com.stone.fenghuo.tools.SLogger;
import com.stone.fenghuo.tools.ScreenUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ScrollImageView extends FrameLayout {
    private static final float ANIMSCALE = 1.2f;
    private static final int NORMAL = 0;
    private static final int ENLARGED = 1;
    private Context context;
    private int itemNum;
    private int originalWidth;
    private int itemHeight;
    private Paint paint;
    private int itemBg;
    private int x_down = 0;
    private int x_up = 0;
    /**
     * x_adjust and x_last are static, so every instance of this view shares them; x_last holds the
     * last scroll offset seen by MyHandler's polling.
     */
    private static int x_adjust;
    private static int x_last = 0;
    private static final int threshold = 20;  //滑动转换判定基准
    private int x_center = 0;
    private MyHandler handler;
    /**
     * 当前的租客数目
     */
    private int tenantNum;
    /**
     * item宽度
     */
    private int itemWidth;
    /**
     * item的文字大小
     */
    private float itemTextSize;

    private int hscrollX;
    private int width;
    private int textWidth = 0;
    private List<Banner> datas = new ArrayList<>();
    private int leftPadding = DensityUtils.dip2px(20); // 左右padding都是一样的
    private LinearLayout LL;
    /**
     * tv is the item currently tagged ENLARGED; fl is its first child, refreshed whenever tv
     * changes.
     */
    private LinearLayout tv;
    private FrameLayout fl;
    private List<Announcement> announcements = new ArrayList<>();
    private AttributeSet itemAttrs;

    /**
     * Rebuilds the items immediately, so itemNum must not exceed the size of whichever data list
     * is in use, or get(i) throws.
     */
    public void setItemNum(int itemNum) {
        this.itemNum = itemNum;
        initItemView();
    }

    public ScrollImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        //获得我们所定义的自定义样式属性
        TypedArray array = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.ScrollCircleView, defStyle, 0
        );

        // Attributes are read by position in the ScrollCircleView styleable array: 0 item count, 1
        // background colour, 2 text size, 3 base width, 4 height.
        itemNum = array.getInt(0, 0);

        itemTextSize = array.getDimensionPixelSize(2, 0);

        originalWidth = array.getDimensionPixelSize(3, 0);
        // With originalWidth 300px and leftPadding 40px, itemWidth is 380; the snap arithmetic in
        // MyHandler treats every item as this wide.
        itemWidth = originalWidth + leftPadding * 2;
        itemHeight = array.getDimensionPixelSize(4, 0);

        itemBg = array.getColor(1, 0x00);

        array.recycle();

        paint = new Paint();
    }

    public ScrollImageView(Context context) {
        this(context, null);
    }

    public ScrollImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Each call creates fresh items and adds another HorizontalScrollView to this frame; views
     * added by earlier calls stay in place.
     */
    public void initItemView() {
        LinearLayout.LayoutParams LLLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // 外层加一个Linearlayout,可以少写LayoutParams。
        LL = new LinearLayout(context);
        // 设置一边的marginleft，这样就头尾居中了。
        LLLayoutParams.setMargins(hscrollX, 0, hscrollX, DensityUtils.dip2px(30));
        LL.setLayoutParams(LLLayoutParams);

        width = ScreenUtils.getScreenWidth(context);
        // Side margin that centres one item on screen: with width 1080 and itemWidth 380, hscrollX
        // is 350, so the first item is centred at scroll offset 0.
        hscrollX = (width - itemWidth) / 2;

        for (int i = 0; i < itemNum; i++) {
            LinearLayout v = (LinearLayout) LayoutInflater.from(context).inflate(getResources().getLayout(R.layout.anim_banner), null);
            ImageView bannerImage = (ImageView) v.findViewById(R.id.image_banner);
            TextView ranking = (TextView) v.findViewById(R.id.ranking_bannner);
            TextView title = (TextView) v.findViewById(R.id.title_bannner);
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, // itemWidth,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            llp.gravity = Gravity.CENTER_VERTICAL;
            // Banner data is used whenever it is non-empty; announcements are shown only when
            // there is no banner data.
            if (datas == null || datas.size() == 0) {  //如果是动态详情里的图片，那么
                if (announcements == null || announcements.size() == 0) {
                    // do nothing
                } else {
                    Announcement announcement = announcements.get(i);
                    ImageLoader.displayImg(context, announcement.getCover_image_url(), bannerImage);
                    TextView no = (TextView) v.findViewById(R.id.NO_banner);
                    no.setVisibility(View.GONE);
                    ranking.setVisibility(View.GONE);
                    if (i == 0) {
                        // The first and last items get an hscrollX side margin so both ends of the
                        // strip can be scrolled to the centre. When itemNum is 1 the second
                        // setMargins call replaces the first, leaving only the right margin.
                        llp.setMargins(hscrollX, 0, 0, 0);
                    }
                    if (i == itemNum - 1) {
                        llp.setMargins(0, 0, hscrollX, 0);
                    }
                }

            } else {
                Banner banner = datas.get(i);
                ImageLoader.displayImg(context, banner.getCover_image_url(), bannerImage);
                title.setText(banner.getChallenge_name());
                ranking.setText(banner.getCity());
                // Banner items keep a 20dp bottom margin in every case, including the first and
                // last.
                llp.setMargins(0, 0, 0, DensityUtils.dip2px(20));
                if (i == 0) {
                    llp.setMargins(hscrollX, 0, 0, DensityUtils.dip2px(20));
                }
                if (i == itemNum - 1) {
                    llp.setMargins(0, 0, hscrollX, DensityUtils.dip2px(20));
                }

            }

            // The tag records the zoom state (NORMAL or ENLARGED). Checks compare
            // it with the boxed Integer through equals.
            v.setTag(NORMAL); // 0表示未放大
            LL.addView(v, llp);
            final int index = i;
            // The click hands onClickImage the Banner at this index when banner data exists,
            // otherwise the Announcement.
            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onGetTenantNumListener != null) {
                        onGetTenantNumListener.onClickImage(v, datas != null && datas.size() != 0 ? datas.get(index) : announcements.get(index));
                    }
                }
            });
            // The first item starts as the selection: it becomes tv, tenantNum is 1 and it is
            // scaled up at once.
            if (i == 0) {
                tv = v;
                tenantNum = 1;
                fl = (FrameLayout) tv.getChildAt(0);
                if (tv.getTag().equals(NORMAL)) {
                    enlarge(tv);
                    tv.setTag(ENLARGED); // 1表示已放大
                }
            }

        }

        ViewGroup.LayoutParams ScrollLayoutParams = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);

        HorizontalScrollView hscrollView = new HorizontalScrollView(context);
        hscrollView.setLayoutParams(ScrollLayoutParams);
        hscrollView.setHorizontalScrollBarEnabled(false); //here we set false,then it will not show the bottom scroll bar

        hscrollView.addView(LL);
        addView(hscrollView);

        setScrollListener(hscrollView, LL);
        // handler is replaced on every call, and the touch listener reads the field, so messages
        // from any strip go to the handler of the latest strip.
        handler = new MyHandler(hscrollView, LL);

    }

    private void setScrollListener(final HorizontalScrollView scrollView, final LinearLayout scrollViewLL) {
        scrollView.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Reads HorizontalScrollView's private mScroller field by reflection; while a
                // fling is still running the touch is consumed so the scroll view does not receive
                // it. If the field is missing or inaccessible, the stack trace is printed and the
                // event is handled normally.
                Class c = scrollView.getClass();
                try {
                    Field field = c.getDeclaredField("mScroller");
                    field.setAccessible(true);
                    Object object = field.get(scrollView);
                    OverScroller mScroller = (OverScroller) object;
                    if (!mScroller.isFinished()) {
                        return true; // 拦截
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }

                // Every path below returns false, so HorizontalScrollView still performs its own
                // scrolling.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        x_down = (int) event.getX();
                        if (x_center == 0) {
                            x_center = width / 2 - itemWidth / 2;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        int x_up = (int) event.getX();
                        int x_last = scrollView.getScrollX();

                        // Only a horizontal movement of more than 20 pixels between down and up
                        // starts the snap; shorter touches, such as clicks, leave the position
                        // unchanged.
                        if (Math.abs(x_up - x_down) > threshold) {
                            handler.sendEmptyMessage(1);
                        }
                        break;
                }
                return false;
            }
        });

    }

    private void enlarge(View v) {
        // Scales the view from 1.0 to ANIMSCALE (1.2) on both axes together over 300 ms; the
        // listener only logs the start.
        ObjectAnimator oa = ObjectAnimator.ofFloat(v, "scaleX", new float[]{1f, ANIMSCALE});
        ObjectAnimator oa1 = ObjectAnimator.ofFloat(v, "scaleY", new float[]{1f, ANIMSCALE});
        AnimatorSet oaSet = new AnimatorSet();
        oaSet.playTogether(oa, oa1);
        oaSet.setDuration(300);
        oaSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                SLogger.d("<<", "OUT-->>anim start");
            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        oaSet.start();
    }

    private void restoreSize(View v) {
        // Animating from 1.0 to 1.0 puts both scales back to 1 at the first frame rather than
        // shrinking gradually from ANIMSCALE.
        ObjectAnimator oa = ObjectAnimator.ofFloat(v, "scaleX", new float[]{1.0f, 1.0f});
        ObjectAnimator oa1 = ObjectAnimator.ofFloat(v, "scaleY", new float[]{1.0f, 1.0f});
        AnimatorSet oaSet = new AnimatorSet();
        oaSet.playTogether(oa, oa1);
        oaSet.setDuration(300);
        oaSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                SLogger.d("<<", "IN-->>anim start");
            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        oaSet.start();
    }

    /**
     * handler will be used to scroll certain position that can make position in center
     */
    class MyHandler extends Handler {
        private HorizontalScrollView scrollView;
        private LinearLayout scrollViewLL;

        public MyHandler(HorizontalScrollView scrollView, LinearLayout scrollViewLL) {
            this.scrollView = scrollView;
            this.scrollViewLL = scrollViewLL;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 is the only one acted on; the touch listener sends it and this handler
            // resends it while polling.
            if (msg.what == 1) {
                /**
                 * 滚动位置仍在变化时继续轮询，停下后再对齐
                 */
                if (x_last != scrollView.getScrollX()) {
                    // Polling every 5 ms compares the current offset with the static x_last, so
                    // the snap runs only once two consecutive reads agree.
                    x_last = scrollView.getScrollX();
                    handler.sendMessageDelayed(handler.obtainMessage(1), 5);
                } else {
                    // Rounds the offset to the nearest multiple of itemWidth by counting half-item
                    // steps: with itemWidth 200 (d 100), offset 250 gives a=2, c=0 and snaps back
                    // to 200; offset 350 gives a=3, c=1 and snaps forward to 400.
                    int d = itemWidth / 2;
                    int a = x_last / d;
                    int b = (x_last / d) / 2;
                    int c = (x_last / d) % 2;
                    if (c == 0) {
                        x_adjust = itemWidth * b;
                    } else {
                        x_adjust = (a + 1) * d;
                    }
                    scrollView.smoothScrollTo(x_adjust, 0);
                    // tenantNum is the 1-based index of the item snapped to: offsets 250 and 350
                    // above give 2 and 3, offset 50 gives 1. The listener receives this value
                    // before the range check below.
                    tenantNum = ((a + 1) / 2) + 1;
                    if (onGetTenantNumListener != null) {
                        onGetTenantNumListener.onGetTenantNum(tenantNum);
                    }

                    // The child at tenantNum - 1 is the item now centred.
                    if (tenantNum >= 0 && tenantNum <= itemNum) {
                        LinearLayout currentLL = (LinearLayout) scrollViewLL.getChildAt(tenantNum - 1);
                        /**
                         * 如果是不同的view，那么表明选择了新的，之前的缩小
                         */
                        if (tv != null && !tv.equals(currentLL )) {
                            fl = (FrameLayout) tv.getChildAt(0);
                            if (tv.getTag().equals(ENLARGED)) {
                                restoreSize(tv);
                                tv.setTag(NORMAL); // 0表示未放大
                            }
                        }else if (tv != null && !tv.equals(currentLL )) {
                            return ;
                        }
                        // The centred item becomes tv and is enlarged only if its tag still says
                        // NORMAL, so snapping back to the same item does not replay the animation.
                        tv = currentLL;
                        fl = (FrameLayout) tv.getChildAt(0);
                        if (tv.getTag().equals(NORMAL)) {
                            enlarge(tv);
                            tv.setTag(ENLARGED); // 1表示已放大
                        }
                    }
                    Log.d("<<", ">>>tenant num"+tenantNum);
                }
            }
        }

    }

    /**
     * Returns the 1-based position of the selected item: 1 after initItemView, then whatever the
     * last snap computed.
     */
    public int getCurrentNum() {
        return tenantNum;
    }

    /**
     * 设置获取当前租客号的监听器
     *
     * @param onGetTenantNumListener
     */
    public void setOnGetTenantNumListener(OnGetTenantNumListener onGetTenantNumListener) {
        this.onGetTenantNumListener = onGetTenantNumListener;
    }

    /**
     * Banner data is taken only while the current list is empty; later calls keep the first list
     * and its itemNum but still rebuild the items.
     */
    public void setDatas(List<Banner> mData) {
        if (datas.size() == 0) {
            datas = mData;
            itemNum = datas.size();
        }
        initItemView();
    }

    /**
     * 如果是主界面里的，那么需要这个方法
     *
     * @param announcements
     */
    public void setMainBannerDatas(List<Announcement> announcements) {
        // Replaces the announcement list and item count; its items are shown only while no banner
        // data is set.
        this.announcements = announcements;
        this.itemNum = announcements.size();
        initItemView();
    }

    public List<Banner> getDatas() {
        return datas;
    }

    /**
     * 掌握当前scrollImageView的图片url
     *
     * @return
     */
    public String getCurrentPic() {
        // Needs banner data; the position is 1 until a swipe moves it. Announcement-only carousels
        // have no entry here.
        return datas.get(tenantNum - 1).getCover_image_url();
    }

    /**
     * 设置一个回调接口，当item被选中的时候回调此接口
     */
    OnGetTenantNumListener onGetTenantNumListener;

    /**
     * onGetTenantNum receives the 1-based position after each snap; onClickImage receives the
     * clicked view and its Banner or Announcement.
     */
    public interface OnGetTenantNumListener {
        /**
         * 获取当前选中项序号的回调
         *
         * @param num
         */
        void onGetTenantNum(int num);

        <T> void onClickImage(View v, T t);
    }

}
