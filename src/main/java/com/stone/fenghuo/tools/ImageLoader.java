/*
 * Wraps Glide requests for the app's image views. Most of the methods are static one-shot loads
 * that differ only in placeholder, error image and transformation. The two private transformations
 * draw into a bitmap taken from Glide's pool, and Glide uses their getId strings to tell
 * transformed results apart in its cache. setBlurImage is the only instance method. It chains a
 * Glide load, a downscale, a blur on the shared thread pool and a post back to the target view.
 */
package com.stone.fenghuo.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.stone.fenghuo.R;

/**
 * Loads images (URLs or resources) into ImageViews with Glide: plain, as an avatar, cropped to
 * a circle or with rounded corners, and a blurred copy for page backgrounds.
 */
public class ImageLoader {

    /** Corner radius, in dp, of displayRoundImg. */
    private static final int ROUND_CORNER = 5;

    /**
     * Created lazily on the first call to getInstance; the method is synchronized so that
     * concurrent first calls share one object.
     */
    private static ImageLoader instance;

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * Glide.with(context) ties the request to that context's lifecycle, while the Fragment
     * overload below ties it to the fragment instead.
     */
    public static void displayImg(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).crossFade().into(imageView);
    }

    public static void displayImg(Fragment fragment, String url, ImageView imageView) {
        Glide.with(fragment).load(url).crossFade().into(imageView);
    }

    /**
     * An avatar: the default head shows while loading and when there is no picture. No cross-fade:
     * a round view (CircleImageView) would keep the fade's first frame, the default head.
     */
    public static void displayHeadImg(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url)
                .placeholder(R.mipmap.default_head)
                .error(R.mipmap.default_head)
                .dontAnimate()
                .into(imageView);
    }

    /**
     * There is no placeholder, so the view keeps its earlier content while the image loads.
     */
    public static void displayCircleImg(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url)
                .transform(new CircleTransform(context))
                .error(R.mipmap.default_head)
                .into(imageView);
    }

    /**
     * CenterCrop runs first, so the corners are rounded on the cropped image that fills the view.
     * RoundTransform turns ROUND_CORNER, 5 dp, into pixels.
     */
    public static void displayRoundImg(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url)
                .transform(new CenterCrop(context), new RoundTransform(context, ROUND_CORNER))
                .into(imageView);
    }

    /** Rounded corners of the given radius (dp), leaving the scaling to the view's scale type. */
    public static void displayRoundImgWithScaleType(Context context, String url, ImageView imageView, int corner) {
        Glide.with(context).load(url)
                .transform(new RoundTransform(context, corner))
                .into(imageView);
    }

    public static void displayResImg(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).into(imageView);
    }

    /** A cell of a photo grid; an empty address is the "add" cell and shows the add picture. */
    public static void displayAddImg(Context context, String url, ImageView imageView) {
        // Any failed load shows the add picture, not only an empty address.
        Glide.with(context).load(url)
                .centerCrop()
                .error(R.mipmap.add_photo)
                .into(imageView);
    }

    /**
     * Loads url into the hidden loader view, then shows a blurred, scaled-down copy of it in
     * blurTarget. The blur runs on the shared pool.
     */
    public void setBlurImage(Context context, String url, final ImageView blurTarget, ImageView hiddenLoader) {
        // asBitmap makes Glide hand a Bitmap to setResource rather than a drawable.
        Glide.with(context).load(url).asBitmap().into(new BitmapImageViewTarget(hiddenLoader) {
            @Override
            protected void setResource(Bitmap resource) {
                // The unblurred original is still set on hiddenLoader before the blur starts.
                super.setResource(resource);
                // Dividing each side by 6 leaves about 1/36 of the pixels to blur, so a 600x300
                // image becomes 100x50. The max(1, ...) keeps a side shorter than 6 pixels at 1
                // instead of 0, which createScaledBitmap rejects.
                final Bitmap small = Bitmap.createScaledBitmap(resource,
                        Math.max(1, resource.getWidth() / 6), Math.max(1, resource.getHeight() / 6), true);
                ThreadPoolManager.getinstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Reuse is allowed, so doBlur blurs a mutable small in place and copies an
                        // immutable one. The radius of 10 counts downscaled pixels.
                        final Bitmap blurred = FastBlur.doBlur(small, 10, true);
                        // post runs the update on the view's thread, because an ImageView must be
                        // changed on the main thread.
                        blurTarget.post(new Runnable() {
                            @Override
                            public void run() {
                                blurTarget.setImageBitmap(blurred);
                            }
                        });
                    }
                });
            }
        });
    }

    private static class CircleTransform extends BitmapTransformation {

        CircleTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            // Takes the centred square on the shorter side: a 300x200 source gives size 200, x 50
            // and y 0.
            int size = Math.min(source.getWidth(), source.getHeight());
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;
            Bitmap square = Bitmap.createBitmap(source, x, y, size, size);
            // Reuses a pooled bitmap of that size when one exists and otherwise allocates one.
            // outWidth and outHeight are not used, so the result keeps the square's size.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // The shader paints the square's pixels, and the anti-aliased circle masks them,
            // leaving the corners outside the circle undrawn.
            paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            float r = size / 2f;
            new Canvas(result).drawCircle(r, r, r, paint);
            return result;
        }

        @Override
        public String getId() {
            // A fixed id is enough because every circle crop is done the same way.
            return "fenghuo.circle";
        }
    }

    private static class RoundTransform extends BitmapTransformation {

        private final float radius;
        private final int cornerDp;

        RoundTransform(Context context, int cornerDp) {
            super(context);
            this.cornerDp = cornerDp;
            // The radius is kept in pixels for drawing, while cornerDp stays in dp for the cache
            // id.
            this.radius = DensityUtils.dip2px(cornerDp);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            // The result matches the source's size, so whatever size CenterCrop or Glide's own
            // sizing produced is what gets rounded.
            Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            }
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            new Canvas(result).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
            return result;
        }

        @Override
        public String getId() {
            // The dp value is part of the id so that loads with different corners are cached
            // apart; a corner of 5 gives fenghuo.round.5.
            return "fenghuo.round." + cornerDp;
        }
    }
}
