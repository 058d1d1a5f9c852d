// Stand-in for the customised PhotoPicker fork's PhotoPickerIntent (me.iwf.photopicker): the Intent that
// opens PhotoPickerActivity, with how many items may be picked and whether photos or videos are shown.
package me.iwf.photopicker.utils;

import android.content.Context;
import android.content.Intent;

import me.iwf.photopicker.PhotoPickerActivity;

public class PhotoPickerIntent extends Intent {
    public PhotoPickerIntent(Context packageContext) {
        super(packageContext, PhotoPickerActivity.class);
    }

    public void setPhotoCount(int photoCount) {
        putExtra(PhotoPickerActivity.EXTRA_MAX_COUNT, photoCount);
    }

    /**
     * Ignored: the picker offers no camera.
     */
    public void setShowCamera(boolean showCamera) {
    }

    public void setShowGif(boolean showGif) {
        putExtra(PhotoPickerActivity.EXTRA_SHOW_GIF, showGif);
    }

    /**
     * PhotoPickerActivity.SHOW_PHOTO (the default) or PhotoPickerActivity.SHOW_VIDEO.
     */
    public void setShowView(int showView) {
        putExtra(PhotoPickerActivity.EXTRA_SHOW_VIEW, showView);
    }
}
