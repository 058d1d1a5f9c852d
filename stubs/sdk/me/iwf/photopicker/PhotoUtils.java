// Stand-in for the customised PhotoPicker fork's PhotoUtils (me.iwf.photopicker): holds the picker's
// disk cache of thumbnails (video frames are kept there under the video's path).
package me.iwf.photopicker;

import android.content.Context;

import java.io.File;

import me.iwf.photopicker.utils.DiskLruHelper;

public class PhotoUtils {
    private static DiskLruHelper diskLruHelper;

    public static synchronized void initUtils(Context context) {
        if (diskLruHelper == null) {
            diskLruHelper = new DiskLruHelper(new File(context.getApplicationContext().getCacheDir(), "photo_picker"));
        }
    }

    /**
     * The thumbnail cache; initUtils must have run.
     */
    public static DiskLruHelper getDiskLruHelper() {
        return diskLruHelper;
    }
}
