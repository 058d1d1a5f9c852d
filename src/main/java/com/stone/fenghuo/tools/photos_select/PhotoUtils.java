package com.stone.fenghuo.tools.photos_select;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.util.Base64;

import com.stone.fenghuo.activity.RecorderActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Camera capture, crop, EXIF rotation and base64 of photos. Camera pictures are written to and
 * read from the cache folder "imgCache" (getDiskCacheDir), the same folder the chat screen uses.
 */
public class PhotoUtils {

    private static final String CAMERA_DIR = "imgCache";

    public interface onDegreeImgFinishListerner {
        void onDegreeImgFinish(File file);
    }

    /** Same folder rule as the recorder screen: external cache if possible, else internal cache. */
    public static File getDiskCacheDir(Context context, String uniqueName) {
        return RecorderActivity.getDiskCacheDir(context, uniqueName);
    }

    /**
     * Opens the camera to take a picture into imgCache/imageName; the result comes back to the
     * fragment when one is given, else to the activity, under requestCode.
     */
    public static void takePhoto(Activity activity, int requestCode, String imageName, Fragment fragment) {
        File dir = getDiskCacheDir(activity, CAMERA_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The camera gets the file through the app's FileProvider (as the cropper does), with
        // the right to write it.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity,
                        activity.getPackageName() + ".provider", new File(dir, imageName)))
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /** The picture the camera wrote under imageName, or null if there is none. */
    public static File onPhotoFromCamera(Context context, String imageName) {
        File file = new File(getDiskCacheDir(context, CAMERA_DIR), imageName);
        return file.exists() ? file : null;
    }

    /**
     * Opens the system cropper on uri with the given aspect ratio; the crop is written to the
     * returned file and the result arrives under requestCode.
     */
    public static File photoZoom(Activity activity, Uri uri, int requestCode, int aspectX, int aspectY) {
        File dir = getDiskCacheDir(activity, CAMERA_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File output = new File(dir, "crop_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        Uri outputUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", output);
        intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, outputUri));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        activity.startActivityForResult(intent, requestCode);
        return output;
    }

    /** The rotation, in degrees (0, 90, 180 or 270), that the picture's EXIF data asks for. */
    public static int readPictureDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /** The picture as JPEG, base64 without line breaks; null if it can't be decoded. */
    public static String imgToBase64(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        bitmap.recycle();
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Turns a picture by degree in the background, writes it beside the original as
     * "rotate_<name>" and hands that file to the listener on the main thread. If the picture
     * can't be read the original file is handed back.
     */
    public static class DegreeImgTask extends AsyncTask<Void, Void, File> {

        private final File src;
        private final int degree;
        private final onDegreeImgFinishListerner listener;

        public DegreeImgTask(Context context, File src, int degree, onDegreeImgFinishListerner listener) {
            this.src = src;
            this.degree = degree;
            this.listener = listener;
        }

        @Override
        protected File doInBackground(Void... params) {
            Bitmap bitmap = BitmapFactory.decodeFile(src.getAbsolutePath());
            if (bitmap == null) {
                return src;
            }
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            File out = new File(src.getParentFile(), "rotate_" + src.getName());
            FileOutputStream stream = null;
            try {
                stream = new FileOutputStream(out);
                rotated.compress(Bitmap.CompressFormat.JPEG, 100, stream);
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
            listener.onDegreeImgFinish(file);
        }
    }
}
