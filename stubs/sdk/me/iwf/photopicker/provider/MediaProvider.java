// Part of the stand-in for the customised PhotoPicker fork (me.iwf.photopicker): the paths of the photos
// or videos on the device, newest first, from MediaStore, or, when it has none, from the external
// storage's camera, pictures and movies folders.
package me.iwf.photopicker.provider;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class MediaProvider implements BaseProvider {
    private static final String[] PHOTO_EXT = {".jpg", ".jpeg", ".png", ".webp", ".bmp", ".gif"};
    private static final String[] VIDEO_EXT = {".mp4", ".3gp", ".mkv", ".webm"};

    private final Context context;
    private final boolean video;
    private final boolean showGif;

    public MediaProvider(Context context, boolean video, boolean showGif) {
        this.context = context;
        this.video = video;
        this.showGif = showGif;
    }

    /**
     * A List of String paths.
     */
    @Override
    public List getList() {
        List<String> paths = new ArrayList<>();
        Uri uri = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] columns = {MediaStore.MediaColumns.DATA};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, columns, null, null,
                    MediaStore.MediaColumns.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && accepts(path) && new File(path).isFile()) {
                    paths.add(path);
                }
            }
        } catch (RuntimeException e) {
            // No media provider, or no permission to read it: the folders below are tried.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (paths.isEmpty()) {
            List<File> files = new ArrayList<>();
            for (String type : new String[]{Environment.DIRECTORY_DCIM, Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_MOVIES}) {
                collect(new File(Environment.getExternalStorageDirectory(), type), files);
            }
            Collections.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    return Long.compare(b.lastModified(), a.lastModified());
                }
            });
            for (File f : files) {
                paths.add(f.getPath());
            }
        }
        return paths;
    }

    private void collect(File dir, List<File> out) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File f : children) {
            if (f.isDirectory()) {
                collect(f, out);
            } else if (accepts(f.getName()) && !out.contains(f)) {
                out.add(f);
            }
        }
    }

    private boolean accepts(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        if (!video && !showGif && lower.endsWith(".gif")) {
            return false;
        }
        for (String ext : video ? VIDEO_EXT : PHOTO_EXT) {
            if (lower.endsWith(ext)) {
                return true;
            }
        }
        return false;
    }
}
