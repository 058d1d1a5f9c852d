/*
 * Records video from a full-screen landscape camera preview using one start/stop button, and
 * returns the recorded file. The surface callbacks manage the camera. surfaceCreated opens camera
 * 0 and builds MyRecorder, surfaceChanged starts the preview, and surfaceDestroyed stops recording
 * or the preview and then releases the recorder and the camera. The button does nothing until
 * surfaceCreated has built myrecorder. When recording stops and the recorder reports a file, that
 * file goes into the result intent under VIDEOFILE and the activity finishes.
 */
package com.stone.fenghuo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.stone.fenghuo.R;
import com.stone.fenghuo.tools.SLogger;
import com.stone.fenghuo.tools.recorder.MyRecorder;

import java.io.File;
import java.io.IOException;

public class RecorderActivity extends Activity implements SurfaceHolder.Callback {

	/**
	 * The extra key under which the caller receives the recorded file.
	 */
	public final static String VIDEOFILE = "video_file";

	/**
	 * Starts as a directory name and is replaced in onCreate by an absolute path inside the cache
	 * directory.
	 */
	private String cVideoFilePath = "record";
	private SurfaceView prSurfaceView;
	private Button prStartBtn;
	private SurfaceHolder prSurfaceHolder;
	private Camera prCamera;
	private Context prContext;
	private MyRecorder myrecorder;

	/**
	 * Tracks whether recording is running, so that surfaceDestroyed knows whether to stop the
	 * recorder or only the preview.
	 */
	private boolean prRecordInProcess;

	/**
	 * The request code that onActivityResult checks for.
	 */
	private final static int REQUEST_DECODING_OPTIONS = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		prContext = getApplicationContext();
		setContentView(R.layout.activity_recorder);
		// For example, with external storage mounted this becomes the app's external cache path
		// followed by /record.
		File applicationDir = RecorderActivity.getDiskCacheDir(this, cVideoFilePath);
		cVideoFilePath = applicationDir.getAbsolutePath();

		prSurfaceView = (SurfaceView) findViewById(R.id.surface_camera);
		prStartBtn = (Button) findViewById(R.id.main_btn1);

		prRecordInProcess = false;

		prStartBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (myrecorder == null) return;
				// Whether to start or stop is decided from the recorder's own state, not from
				// prRecordInProcess.
				if(!myrecorder.isPrRecordInProcess()) {

					myrecorder.startRecording();
					prStartBtn.setText("stop");
					prRecordInProcess = true;

				} else {

					myrecorder.stopRecording();
					prStartBtn.setText("start");
					prRecordInProcess = false;
					//To when stop click finish the activity and pass the path
					if (myrecorder.getVideoFile() != null) {
						Intent intent = new Intent();
						intent.putExtra(VIDEOFILE, myrecorder.getVideoFile());
						setResult(Activity.RESULT_OK, intent);
						finish();
					}

				}

			}
		});

		prSurfaceHolder = prSurfaceView.getHolder();
		prSurfaceHolder.addCallback(this);
		// Push buffers were required for camera preview surfaces on older Android versions, and
		// newer versions ignore the setting.
		prSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The Surface has been created, acquire the camera and tell it where
		// to draw.
		releaseCameraAndPreview();
		try {
			// Opens only index 0, and only when the device reports at least one camera.
			// Camera.open throws if the camera is busy, and the catch below handles that.
			prCamera = Camera.getNumberOfCameras() > 0 ? Camera.open(0) : null;
			if(prCamera == null) {
				Toast.makeText(getApplicationContext(), "摄像头不可用!", Toast.LENGTH_SHORT).show();
				finish();
				return;
			}
			// The facing constant is passed as the camera id. Its value 0 matches the index opened
			// above.
			setCameraDisplayOrientation(this, Camera.CameraInfo.CAMERA_FACING_BACK, prCamera);
			// The recorder shares this camera, the holder and the output path built in onCreate.
			myrecorder = new MyRecorder(prRecordInProcess, prCamera, prContext, cVideoFilePath,prSurfaceHolder);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "摄像头不可用!", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	public void setCameraDisplayOrientation(Activity activity,
								   int cameraId, android.hardware.Camera camera) {
		Camera.CameraInfo info =
				new Camera.CameraInfo();
		android.hardware.Camera.getCameraInfo(cameraId, info);
		int rotation = activity.getWindowManager().getDefaultDisplay()
				.getRotation();
		int degrees = 0;
		// ROTATION_90 is mapped to 0 degrees here, just like ROTATION_0.
		switch (rotation) {
			case Surface.ROTATION_0: degrees = 0; break;
			case Surface.ROTATION_90: degrees = 0; break;
			case Surface.ROTATION_180: degrees = 180; break;
			case Surface.ROTATION_270: degrees = 270; break;
		}
		SLogger.d("<<","rotation--.>>"+rotation);
		SLogger.d("<<","info--.>>"+info.orientation);

		int result;
		// For a front camera with orientation 270 and rotation 0: (270 + 0) % 360 = 270, then (360
		// - 270) % 360 = 90.
		if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			result = (info.orientation + degrees) % 360;
			result = (360 - result) % 360;  // compensate the mirror
		} else {  // back-facing
			// For a back camera with orientation 270 and rotation 0, degrees becomes 180 and the
			// result is (270 - 180 + 360) % 360 = 90. Orientation 90 matches no case and gives 90.
			switch(info.orientation){
				case 270:
					degrees += 180;
					break;
				case 0:
					degrees -= 90;
					break;
				case 180:
					degrees += 90;
					break;
			}
			result = (info.orientation - degrees + 360) % 360;
		}
		SLogger.d("<<","result--.>>"+result);
		// The result computed above is only logged. The orientation actually applied is the sensor
		// orientation minus 90, wrapped into 0..359, for example 90 - 90 = 0.
		camera.setDisplayOrientation((info.orientation - 90 + 360) % 360);
	}

	private void releaseCameraAndPreview() {
		if (prCamera != null) {
			prCamera.release();
			prCamera = null;
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// If no camera was opened, there is nothing to preview.
		if (prCamera == null) return;
		Camera.Parameters parameters = prCamera.getParameters();
		// Applies the camera's current parameters again without changing them.
		prCamera.setParameters(parameters);
		try {
			// The preview has to be bound to the holder before startPreview.
			prCamera.setPreviewDisplay(holder);
			prCamera.startPreview();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// While recording, the recorder stops itself. Otherwise only the camera preview is
		// stopped.
		if(prRecordInProcess) {
			myrecorder.stopRecording();
			prStartBtn.setText("start");
			prRecordInProcess = false;
		} else if (prCamera != null) {
			prCamera.stopPreview();
		}
		try{
			// Releases the recorder's MediaRecorder directly and clears the field so it is not
			// released twice.
			if (myrecorder != null && myrecorder.prMediaRecorder != null) {
				myrecorder.prMediaRecorder.release();
				myrecorder.prMediaRecorder = null;
			}
			// If prCamera is already null, this call throws and the catch below handles it.
			prCamera.release();
			prCamera = null;
		}catch(Exception e){
			e.printStackTrace();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch(requestCode) {
			case REQUEST_DECODING_OPTIONS:
				// The encoding options are updated only when the returning activity reports
				// RESULT_OK.
				if(resultCode == RESULT_OK) {
					myrecorder.updateEncodingOptions();
				}
		}

	}

	/**
	 * Uses the external cache when storage is mounted or not removable, and the internal cache
	 * otherwise. If getExternalCacheDir returns null, the NullPointerException makes the same
	 * choice again, this time between the root of external storage and the internal cache.
	 */
	public static File getDiskCacheDir(Context context, String uniqueName) {
		String cachePath;
		try{
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
					|| !Environment.isExternalStorageRemovable()) {
				cachePath = context.getExternalCacheDir().getPath();
			} else {
				cachePath = context.getCacheDir().getPath();
			}

		}catch (NullPointerException e){
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
					|| !Environment.isExternalStorageRemovable()) {
				cachePath = Environment.getExternalStorageDirectory().getAbsolutePath();
			} else {
				cachePath = context.getCacheDir().getPath();
			}
		}
		// Only builds the path. The directory itself is not created here.
		return new File(cachePath + File.separator + uniqueName);
	}



}
