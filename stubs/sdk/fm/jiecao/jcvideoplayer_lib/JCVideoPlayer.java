// Stand-in for the old JCVideoPlayer (fm.jiecao.jcvideoplayer_lib) that PkVideoActivity uses: a video
// player view over Android's MediaPlayer and a SurfaceView, laid out by video_control_view with the ids
// of this package's R. One video plays at a time; releaseAllVideos stops it. The fullscreen button moves
// the player over the whole window and back.
package fm.jiecao.jcvideoplayer_lib;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

public class JCVideoPlayer extends FrameLayout implements View.OnClickListener, SurfaceHolder.Callback,
        SeekBar.OnSeekBarChangeListener {
    private static final int STATE_NORMAL = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_PAUSE = 3;

    /** The one player that holds the media player, and that media player. */
    private static JCVideoPlayer current;
    private static MediaPlayer mediaPlayer;

    public ImageView ivThumb;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SurfaceView surfaceView;
    private final View cover;
    private final View loading;
    private final ImageView start;
    private final View titleContainer;
    private final ImageView back;
    private final TextView title;
    private final View bottomControl;
    private final TextView currentTime;
    private final SeekBar progress;
    private final TextView totalTime;
    private final ImageView fullscreen;
    private final ProgressBar bottomProgressBar;

    private String url;
    private int state = STATE_NORMAL;
    private SurfaceHolder surfaceHolder;
    private int enlargeRes = R.drawable.enlarge_video;
    private int shrinkRes = R.drawable.shrink_video;
    private ViewGroup normalParent;
    private int normalIndex;
    private ViewGroup.LayoutParams normalParams;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (current == JCVideoPlayer.this && mediaPlayer != null && state == STATE_PLAYING) {
                showProgress(mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration());
                handler.postDelayed(this, 500);
            }
        }
    };

    private final Runnable hideControls = new Runnable() {
        @Override
        public void run() {
            if (state == STATE_PLAYING) {
                setControlsShown(false);
            }
        }
    };

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.video_control_view, this);
        surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        cover = findViewById(R.id.cover);
        loading = findViewById(R.id.loading);
        start = (ImageView) findViewById(R.id.start);
        titleContainer = findViewById(R.id.title_container);
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        bottomControl = findViewById(R.id.bottom_control);
        currentTime = (TextView) findViewById(R.id.current);
        progress = (SeekBar) findViewById(R.id.progress);
        totalTime = (TextView) findViewById(R.id.total);
        fullscreen = (ImageView) findViewById(R.id.fullscreen);
        bottomProgressBar = (ProgressBar) findViewById(R.id.bottom_progressbar);
        ivThumb = (ImageView) findViewById(R.id.thumb);

        surfaceView.getHolder().addCallback(this);
        start.setOnClickListener(this);
        ivThumb.setOnClickListener(this);
        fullscreen.setOnClickListener(this);
        back.setOnClickListener(this);
        findViewById(R.id.parentview).setOnClickListener(this);
        progress.setOnSeekBarChangeListener(this);
        progress.setMax(100);
        bottomProgressBar.setMax(100);
        showState(STATE_NORMAL);
    }

    public void setUp(String url, String title) {
        if (current == this) {
            releaseAllVideos();
        }
        this.url = url;
        this.title.setText(title);
        showState(STATE_NORMAL);
    }

    /**
     * Colours and images by resource id: the title's colour, the times' colour, the seek bar's
     * progress drawable, the bottom bar's colour, and the fullscreen button's enter and leave images.
     */
    public void setSkin(int titleColor, int timeColor, int seekDrawable, int bottomBg, int enlarge, int shrink) {
        title.setTextColor(getResources().getColor(titleColor));
        currentTime.setTextColor(getResources().getColor(timeColor));
        totalTime.setTextColor(getResources().getColor(timeColor));
        progress.setProgressDrawable(getResources().getDrawable(seekDrawable));
        Drawable bar = getResources().getDrawable(seekDrawable).mutate();
        bottomProgressBar.setProgressDrawable(bar);
        bottomControl.setBackgroundColor(getResources().getColor(bottomBg));
        enlargeRes = enlarge;
        shrinkRes = shrink;
        fullscreen.setImageResource(normalParent == null ? enlargeRes : shrinkRes);
    }

    /**
     * Stops and frees the video that plays, if any; its player shows its cover again.
     */
    public static void releaseAllVideos() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (current != null) {
            JCVideoPlayer player = current;
            current = null;
            player.showState(STATE_NORMAL);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.start || id == R.id.thumb) {
            if (state == STATE_NORMAL) {
                play();
            } else if (state == STATE_PLAYING) {
                mediaPlayer.pause();
                showState(STATE_PAUSE);
            } else if (state == STATE_PAUSE) {
                mediaPlayer.start();
                showState(STATE_PLAYING);
            }
        } else if (id == R.id.fullscreen) {
            if (normalParent == null) {
                enterFullscreen();
            } else {
                leaveFullscreen();
            }
        } else if (id == R.id.back) {
            leaveFullscreen();
        } else if (id == R.id.parentview && state != STATE_NORMAL) {
            setControlsShown(bottomControl.getVisibility() != View.VISIBLE);
        }
    }

    private void play() {
        if (url == null || url.isEmpty()) {
            return;
        }
        releaseAllVideos();
        current = this;
        showState(STATE_PREPARING);
        MediaPlayer mp = new MediaPlayer();
        mediaPlayer = mp;
        mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mp != mediaPlayer) {
                    return;
                }
                mp.start();
                showState(STATE_PLAYING);
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mp == mediaPlayer) {
                    releaseAllVideos();
                }
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mp == mediaPlayer) {
                    failed();
                }
                return true;
            }
        });
        mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                progress.setSecondaryProgress(percent);
                bottomProgressBar.setSecondaryProgress(percent);
            }
        });
        try {
            mp.setDataSource(getContext(), Uri.parse(url));
            if (surfaceHolder != null) {
                mp.setDisplay(surfaceHolder);
            }
            mp.prepareAsync();
        } catch (Exception e) {
            failed();
        }
    }

    private void failed() {
        releaseAllVideos();
        Toast.makeText(getContext(), "视频无法播放", Toast.LENGTH_SHORT).show();
    }

    private void showState(int state) {
        this.state = state;
        handler.removeCallbacks(tick);
        handler.removeCallbacks(hideControls);
        boolean started = state != STATE_NORMAL;
        ivThumb.setVisibility(started ? View.INVISIBLE : View.VISIBLE);
        cover.setVisibility(state == STATE_PLAYING || state == STATE_PAUSE ? View.INVISIBLE : View.VISIBLE);
        loading.setVisibility(state == STATE_PREPARING ? View.VISIBLE : View.INVISIBLE);
        start.setVisibility(state == STATE_PREPARING ? View.INVISIBLE : View.VISIBLE);
        start.setImageResource(state == STATE_PLAYING ? R.drawable.click_video_pause_selector : R.drawable.click_video_play_selector);
        setControlsShown(true);
        if (state == STATE_PLAYING) {
            handler.post(tick);
        } else if (state == STATE_NORMAL) {
            showProgress(0, 0);
        }
    }

    private void setControlsShown(boolean shown) {
        bottomControl.setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
        titleContainer.setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
        back.setVisibility(normalParent != null ? View.VISIBLE : View.GONE);
        bottomProgressBar.setVisibility(shown || state == STATE_NORMAL ? View.INVISIBLE : View.VISIBLE);
        if (state != STATE_NORMAL && state != STATE_PREPARING) {
            start.setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
        }
        if (shown && state == STATE_PLAYING) {
            handler.removeCallbacks(hideControls);
            handler.postDelayed(hideControls, 2500);
        }
    }

    private void showProgress(int position, int duration) {
        int percent = duration > 0 ? (int) (position * 100L / duration) : 0;
        if (!progress.isPressed()) {
            progress.setProgress(percent);
        }
        bottomProgressBar.setProgress(percent);
        currentTime.setText(time(position));
        totalTime.setText(time(duration));
    }

    private static String time(int millis) {
        int seconds = Math.max(0, millis) / 1000;
        return String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * The library opens the video in a separate fullscreen screen, but this stub moves the same
     * view into the window's content and back, keeping one player and one surface.
     */
    private void enterFullscreen() {
        Activity activity = activity();
        if (activity == null) {
            return;
        }
        normalParent = (ViewGroup) getParent();
        normalIndex = normalParent.indexOfChild(this);
        normalParams = getLayoutParams();
        normalParent.removeView(this);
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        content.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        fullscreen.setImageResource(shrinkRes);
        setControlsShown(true);
    }

    private void leaveFullscreen() {
        if (normalParent == null) {
            return;
        }
        ((ViewGroup) getParent()).removeView(this);
        normalParent.addView(this, normalIndex, normalParams);
        normalParent = null;
        Activity activity = activity();
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        fullscreen.setImageResource(enlargeRes);
        setControlsShown(true);
    }

    private Activity activity() {
        Context c = getContext();
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity ? (Activity) c : null;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (current == this && mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
        if (current == this && mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        handler.removeCallbacks(hideControls);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (current == this && mediaPlayer != null && (state == STATE_PLAYING || state == STATE_PAUSE)) {
            mediaPlayer.seekTo((int) ((long) seekBar.getProgress() * mediaPlayer.getDuration() / 100));
        }
        setControlsShown(true);
    }
}
