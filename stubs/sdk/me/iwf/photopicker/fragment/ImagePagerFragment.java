// Stand-in for the customised PhotoPicker fork's ImagePagerFragment (me.iwf.photopicker): a full-screen
// pager of the given images (paths or addresses) opened at one page, with "page/count" shown; it grows
// out of the tapped thumbnail, and tapping an image tells the CloseFragmentListener.
package me.iwf.photopicker.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerFragment extends Fragment {
    private static final String ARG_PATHS = "PATHS";
    private static final String ARG_CURRENT_ITEM = "ARG_CURRENT_ITEM";
    private static final String ARG_THUMBNAIL_LOCATION = "THUMBNAIL_LOCATION";
    private static final String ARG_THUMBNAIL_WIDTH = "THUMBNAIL_WIDTH";
    private static final String ARG_THUMBNAIL_HEIGHT = "THUMBNAIL_HEIGHT";

    public interface CloseFragmentListener {
        void closeFragment();
    }

    private CloseFragmentListener closeFragmentListener;

    public static ImagePagerFragment newInstance(List<String> paths, int currentItem, int[] screenLocation,
                                                 int thumbnailWidth, int thumbnailHeight,
                                                 CloseFragmentListener listener) {
        ImagePagerFragment f = new ImagePagerFragment();
        Bundle args = new Bundle();
        args.putStringArrayList(ARG_PATHS, new ArrayList<>(paths));
        args.putInt(ARG_CURRENT_ITEM, currentItem);
        args.putIntArray(ARG_THUMBNAIL_LOCATION, screenLocation);
        args.putInt(ARG_THUMBNAIL_WIDTH, thumbnailWidth);
        args.putInt(ARG_THUMBNAIL_HEIGHT, thumbnailHeight);
        f.setArguments(args);
        f.closeFragmentListener = listener;
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Bundle args = getArguments();
        final List<String> paths = args.getStringArrayList(ARG_PATHS);
        FrameLayout root = new FrameLayout(getContext());
        root.setBackgroundColor(Color.BLACK);
        final ViewPager pager = new ViewPager(getContext());
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final TextView index = new TextView(getContext());
        index.setTextColor(Color.WHITE);
        index.setTextSize(16);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        index.setPadding(pad, pad, pad, pad);
        root.addView(index, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));

        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        close();
                    }
                });
                container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                Glide.with(ImagePagerFragment.this).load(paths.get(position)).fitCenter().into(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                index.setText((position + 1) + "/" + paths.size());
            }
        });
        int current = Math.max(0, Math.min(args.getInt(ARG_CURRENT_ITEM), paths.size() - 1));
        pager.setCurrentItem(current);
        index.setText((current + 1) + "/" + paths.size());

        if (savedInstanceState == null && args.getIntArray(ARG_THUMBNAIL_LOCATION) != null) {
            pager.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    pager.getViewTreeObserver().removeOnPreDrawListener(this);
                    grow(pager, args);
                    return true;
                }
            });
        }
        return root;
    }

    /**
     * Starts the pager at the thumbnail's place and size and lets it grow to full size.
     */
    private void grow(View pager, Bundle args) {
        int[] thumb = args.getIntArray(ARG_THUMBNAIL_LOCATION);
        int[] own = new int[2];
        pager.getLocationOnScreen(own);
        if (pager.getWidth() == 0 || pager.getHeight() == 0) {
            return;
        }
        pager.setPivotX(0);
        pager.setPivotY(0);
        pager.setScaleX((float) args.getInt(ARG_THUMBNAIL_WIDTH) / pager.getWidth());
        pager.setScaleY((float) args.getInt(ARG_THUMBNAIL_HEIGHT) / pager.getHeight());
        pager.setTranslationX(thumb[0] - own[0]);
        pager.setTranslationY(thumb[1] - own[1]);
        pager.animate().setDuration(200).scaleX(1).scaleY(1).translationX(0).translationY(0);
    }

    private void close() {
        if (closeFragmentListener != null) {
            closeFragmentListener.closeFragment();
        } else if (getFragmentManager() != null) {
            getFragmentManager().popBackStack();
        }
    }
}
