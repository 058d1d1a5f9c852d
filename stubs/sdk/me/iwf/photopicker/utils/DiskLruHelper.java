// Stand-in for the disk bitmap cache of the customised PhotoPicker fork (me.iwf.photopicker): bitmaps
// kept as files in one folder, under a name made from their key (a path or an address).
package me.iwf.photopicker.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DiskLruHelper {
    private final File dir;

    public DiskLruHelper(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public void put(String key, Bitmap bitmap) {
        if (key == null || bitmap == null) {
            return;
        }
        File file = file(key);
        File tmp = new File(dir, file.getName() + ".tmp");
        try (OutputStream out = new FileOutputStream(tmp)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            tmp.delete();
            return;
        }
        tmp.renameTo(file);
    }

    /**
     * The bitmap kept under key, or null when there is none.
     */
    public Bitmap getAsBitmap(String key) {
        if (key == null) {
            return null;
        }
        File file = file(key);
        return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }

    private File file(String key) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            StringBuilder name = new StringBuilder();
            for (byte b : hash) {
                name.append(String.format("%02x", b));
            }
            return new File(dir, name.toString());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
