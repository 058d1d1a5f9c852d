package com.stone.fenghuo.tools.photos_select;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.stone.fenghuo.tools.MD5Util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Makes a JPEG copy of a picture of at most maxSize KB (lowering the quality step by step, after
 * scaling the picture down to at most MAX_SIDE pixels a side) in the cache folder "imgCache",
 * under a new unique name, and hands it to the callback on the main thread. A picture that can't
 * be read is handed back as it is.
 */
public class PhotoCompresser extends AsyncTask<Void, Void, File> {

    private static final int MAX_SIDE = 1280;

    private final int maxSize;
    private final File src;
    private final CompressCallBack callBack;
    private final Context context;

    public interface CompressCallBack {
        void onCompressDone(File outputFile);
    }

    public PhotoCompresser(int maxSize, File src, CompressCallBack callBack, Context context) {
        this.maxSize = maxSize;
        this.src = src;
        this.callBack = callBack;
        this.context = context.getApplicationContext();
    }

    @Override
    protected File doInBackground(Void... params) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src.getAbsolutePath(), options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(src.getAbsolutePath(), options);
        if (bitmap == null) {
            return src;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (bytes.size() > maxSize * 1024 && quality > 10) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        bitmap.recycle();
        File dir = PhotoUtils.getDiskCacheDir(context, "imgCache");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File out = new File(dir, MD5Util.MD5Encode(src.getAbsolutePath() + System.currentTimeMillis(), "") + ".jpg");
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(out);
            bytes.writeTo(stream);
            return out;
        } catch (IOException e) {
            e.printStackTrace();
            return src;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onPostExecute(File file) {
        callBack.onCompressDone(file);
    }
}
