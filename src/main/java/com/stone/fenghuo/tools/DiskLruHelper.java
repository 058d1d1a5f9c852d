package com.stone.fenghuo.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmaps stored as PNG files in one directory, each under the MD5 of its key (an image URL or
 * a file path). A key never stored reads as null.
 */
public class DiskLruHelper {

    private final File dir;

    public DiskLruHelper(File dir) {
        this.dir = dir;
    }

    private File fileOf(String key) {
        return new File(dir, MD5Util.MD5Encode(key, ""));
    }

    public void put(String key, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(fileOf(key));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public Bitmap getAsBitmap(String key) {
        File file = fileOf(key);
        return file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
    }
}
