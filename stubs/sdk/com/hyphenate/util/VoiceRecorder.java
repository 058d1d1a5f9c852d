// Stand-in for the Easemob (Hyphenate) chat SDK's com.hyphenate.util.VoiceRecorder, written from the app's callers.
package com.hyphenate.util;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Records a voice clip from the microphone with Android's MediaRecorder into an AMR file under the
 * app's files folder ("voice/"). While recording, the handler gets a message every 100 ms whose
 * "what" is the loudness, 0 to 13.
 */
public class VoiceRecorder {
    private final Handler handler;
    private MediaRecorder recorder;
    private File file;
    private long startTime;
    /** The start on the monotonic clock, for the clip's length. */
    private long startClock;

    public VoiceRecorder(Handler handler) {
        this.handler = handler;
    }

    /** Starts recording a clip for the chat with toChatUsername; returns the file's path. */
    public String startRecording(String appKey, String toChatUsername, Context context) {
        discardRecording();
        startTime = System.currentTimeMillis();
        startClock = SystemClock.elapsedRealtime();
        File dir = new File(context.getFilesDir(), "voice");
        dir.mkdirs();
        file = new File(dir, getVoiceFileName(toChatUsername));
        final MediaRecorder r = new MediaRecorder();
        r.setAudioSource(MediaRecorder.AudioSource.MIC);
        r.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        r.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        r.setAudioChannels(1);
        r.setAudioSamplingRate(8000);
        r.setOutputFile(file.getAbsolutePath());
        try {
            r.prepare();
            r.start();
        } catch (IOException | RuntimeException e) {
            r.release();
            throw new IllegalStateException("recording could not start", e);
        }
        synchronized (this) {
            recorder = r;
        }
        new Thread(() -> {
            while (true) {
                synchronized (VoiceRecorder.this) {
                    if (recorder != r) {
                        return;
                    }
                    handler.sendEmptyMessage(r.getMaxAmplitude() * 13 / 0x7FFF);
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "VoiceRecorder").start();
        return file.getAbsolutePath();
    }

    /** Stops recording; returns the clip's length in seconds, or 0 when nothing was recorded. */
    public synchronized int stopRecoding() {
        if (recorder == null) {
            return 0;
        }
        try {
            recorder.stop();
        } finally {
            recorder.release();
            recorder = null;
        }
        if (!file.exists() || file.length() == 0) {
            file.delete();
            return 0;
        }
        return (int) ((SystemClock.elapsedRealtime() - startClock) / 1000);
    }

    /** Stops a running recording and deletes its clip; a clip already stopped is kept. */
    public synchronized void discardRecording() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // stopped before any sound was taken: there is nothing to keep anyway
            }
            recorder.release();
            recorder = null;
            file.delete();
        }
    }

    public String getVoiceFilePath() {
        return file == null ? null : file.getAbsolutePath();
    }

    /** The clip's file name: the chat partner's id and the time the recording started. */
    public String getVoiceFileName(String uid) {
        return uid + new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date(startTime)) + ".amr";
    }
}
