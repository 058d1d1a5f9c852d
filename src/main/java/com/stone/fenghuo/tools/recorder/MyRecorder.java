package com.stone.fenghuo.tools.recorder;

import android.content.Context;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.IOException;

/**
 * Records video from an open camera, shown on a preview surface, into an mp4 file in a given
 * folder. getVideoFile is the path of the last finished recording, null before there is one.
 */
public class MyRecorder {

    public MediaRecorder prMediaRecorder;

    private boolean prRecordInProcess;
    private final Camera prCamera;
    private final String videoDirPath;
    private final SurfaceHolder prSurfaceHolder;
    private CamcorderProfile profile;
    private String recordingFile;
    private String videoFile;

    public MyRecorder(boolean recordInProcess, Camera camera, Context context, String videoDirPath, SurfaceHolder holder) {
        this.prRecordInProcess = recordInProcess;
        this.prCamera = camera;
        this.videoDirPath = videoDirPath;
        this.prSurfaceHolder = holder;
        this.prMediaRecorder = new MediaRecorder();
        updateEncodingOptions();
    }

    public boolean isPrRecordInProcess() {
        return prRecordInProcess;
    }

    /** Takes the encoding settings (size, rates, codecs) from the device's best camcorder profile. */
    public void updateEncodingOptions() {
        profile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
    }

    public void startRecording() {
        File dir = new File(videoDirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        recordingFile = new File(dir, System.currentTimeMillis() + ".mp4").getAbsolutePath();
        if (prMediaRecorder == null) {
            prMediaRecorder = new MediaRecorder();
        }
        prCamera.unlock();
        prMediaRecorder.setCamera(prCamera);
        prMediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        prMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        prMediaRecorder.setProfile(profile);
        prMediaRecorder.setOutputFile(recordingFile);
        prMediaRecorder.setPreviewDisplay(prSurfaceHolder.getSurface());
        try {
            prMediaRecorder.prepare();
            prMediaRecorder.start();
            prRecordInProcess = true;
        } catch (IOException | IllegalStateException e) {
            e.printStackTrace();
            prMediaRecorder.reset();
            prCamera.lock();
            prRecordInProcess = false;
        }
    }

    /** Ends the recording, makes its file the video file and gives the camera back to the preview. */
    public void stopRecording() {
        if (!prRecordInProcess) {
            return;
        }
        prRecordInProcess = false;
        try {
            prMediaRecorder.stop();
            videoFile = recordingFile;
        } catch (RuntimeException e) {
            // stop right after start records nothing and throws; that file is no video.
            e.printStackTrace();
            new File(recordingFile).delete();
        }
        prMediaRecorder.reset();
        prCamera.lock();
    }

    public String getVideoFile() {
        return videoFile;
    }
}
