package customplayer.widget;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Video surface of the custom player. It plays one address through Android's MediaPlayer and
 * reports to the player's IMediaPlayer listeners. The media player is opened as soon as an address
 * is set; the picture goes to the surface once that exists.
 */
public class VideoView extends SurfaceView {
    private static final String TAG = "customplayer.VideoView";

    /** Layout modes of setVideoLayout: the video's own size, fitted keeping its aspect ratio, or stretched. */
    public static final int VIDEO_LAYOUT_ORIGIN = 0;
    public static final int VIDEO_LAYOUT_SCALE = 1;
    public static final int VIDEO_LAYOUT_STRETCH = 2;

    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_COMPLETED = 5;

    private Uri uri;
    private MediaPlayer mediaPlayer;
    private MediaPlayerHandle playerHandle;
    private SurfaceHolder surfaceHolder;
    private int currentState = STATE_IDLE;
    private int targetState = STATE_IDLE;
    private int videoWidth;
    private int videoHeight;
    private int videoLayout = VIDEO_LAYOUT_SCALE;
    private int startPosition;
    private int bufferPercent;

    private Activity playerParent;
    private PlayerControlView mediaController;
    private View bufferingIndicator;
    private IMediaPlayer.OnCompletionListener completionListener;
    private IMediaPlayer.OnPreparedListener preparedListener;
    private IMediaPlayer.OnErrorListener errorListener;

    public VideoView(Context context) {
        super(context);
        getHolder().addCallback(surfaceCallback);
        initVideoView();
    }

    public VideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        getHolder().addCallback(surfaceCallback);
        initVideoView();
    }

    /**
     * Readies the view to show the video and asks for playback: a prepared player starts now, one
     * still preparing starts once it is ready.
     */
    public void initVideoView() {
        videoWidth = 0;
        videoHeight = 0;
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        if (isInPlaybackState()) {
            start();
        } else {
            targetState = STATE_PLAYING;
        }
    }

    public void setPlayerParent(Activity activity) {
        playerParent = activity;
    }

    public void setMediaController(PlayerControlView controller) {
        if (mediaController != null) {
            mediaController.hide();
        }
        mediaController = controller;
        if (mediaController != null) {
            mediaController.setMediaPlayer(this);
        }
    }

    /** This view is shown while the address is opened and while the player buffers. */
    public void setMediaBufferingIndicator(View indicator) {
        if (bufferingIndicator != null) {
            bufferingIndicator.setVisibility(View.GONE);
        }
        bufferingIndicator = indicator;
        showBuffering(currentState == STATE_PREPARING);
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        errorListener = listener;
    }

    /** Opens the address; the start position is cleared for the new address. */
    public void setVideoURI(Uri uri) {
        this.uri = uri;
        startPosition = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    /** Position in milliseconds to seek to once the player is prepared. */
    public void setStartPosition(int position) {
        if (isInPlaybackState() && position > 0) {
            seekTo(position);
        } else {
            startPosition = position;
        }
    }

    /** Opens the current address in a new media player, releasing the previous one. */
    public void openVideo() {
        if (uri == null) {
            return;
        }
        releasePlayer(false);
        try {
            mediaPlayer = new MediaPlayer();
            playerHandle = new MediaPlayerHandle(mediaPlayer);
            mediaPlayer.setOnPreparedListener(preparedHandler);
            mediaPlayer.setOnVideoSizeChangedListener(sizeChangedHandler);
            mediaPlayer.setOnCompletionListener(completionHandler);
            mediaPlayer.setOnErrorListener(errorHandler);
            mediaPlayer.setOnInfoListener(infoHandler);
            mediaPlayer.setOnBufferingUpdateListener(bufferingHandler);
            bufferPercent = 0;
            mediaPlayer.setDataSource(getContext(), uri);
            if (surfaceHolder != null) {
                mediaPlayer.setDisplay(surfaceHolder);
            }
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepareAsync();
            currentState = STATE_PREPARING;
            showBuffering(true);
        } catch (IOException | IllegalArgumentException | IllegalStateException | SecurityException ex) {
            Log.w(TAG, "Unable to open content: " + uri, ex);
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            errorHandler.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    public void start() {
        if (isInPlaybackState()) {
            mediaPlayer.start();
            currentState = STATE_PLAYING;
        }
        targetState = STATE_PLAYING;
    }

    public void pause() {
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            currentState = STATE_PAUSED;
        }
        targetState = STATE_PAUSED;
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    public void seekTo(int position) {
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(position);
        } else {
            startPosition = position;
        }
    }

    /** Milliseconds played, or 0 before the player is prepared. */
    public int getCurrentPosition() {
        if (isInPlaybackState()) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    /** Length in milliseconds, or -1 while no prepared player is there. */
    public int getDuration() {
        if (isInPlaybackState()) {
            return mediaPlayer.getDuration();
        }
        return -1;
    }

    public int getBufferPercentage() {
        return mediaPlayer != null ? bufferPercent : 0;
    }

    /** Stops and lets the media player go. */
    public void release() {
        releasePlayer(true);
        showBuffering(false);
        if (mediaController != null) {
            mediaController.hide();
        }
    }

    /**
     * Sizes the view for the layout mode: 2 fills the screen, 1 fits the video inside it keeping the
     * aspect ratio, and 0 keeps the video's own size, or fits it like 1 when it is larger than the
     * screen.
     */
    public void setVideoLayout(int layout) {
        videoLayout = layout;
        int screenWidth;
        int screenHeight;
        if (playerParent != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            playerParent.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
        } else {
            screenWidth = getResources().getDisplayMetrics().widthPixels;
            screenHeight = getResources().getDisplayMetrics().heightPixels;
        }
        int width = screenWidth;
        int height = screenHeight;
        if (videoWidth > 0 && videoHeight > 0) {
            if (layout == VIDEO_LAYOUT_SCALE || (layout == VIDEO_LAYOUT_ORIGIN
                    && (videoWidth > screenWidth || videoHeight > screenHeight))) {
                if (videoWidth * screenHeight > screenWidth * videoHeight) {
                    height = videoHeight * screenWidth / videoWidth;
                } else {
                    width = videoWidth * screenHeight / videoHeight;
                }
            } else if (layout == VIDEO_LAYOUT_ORIGIN) {
                width = videoWidth;
                height = videoHeight;
            }
            getHolder().setFixedSize(videoWidth, videoHeight);
        }
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(width, height);
        } else {
            lp.width = width;
            lp.height = height;
        }
        setLayoutParams(lp);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null && lp.width > 0 && lp.height > 0) {
            setMeasuredDimension(lp.width, lp.height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private boolean isInPlaybackState() {
        return mediaPlayer != null && currentState != STATE_ERROR && currentState != STATE_IDLE
                && currentState != STATE_PREPARING;
    }

    private void releasePlayer(boolean clearTargetState) {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.reset();
                mediaPlayer.release();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mediaPlayer = null;
            currentState = STATE_IDLE;
            if (clearTargetState) {
                targetState = STATE_IDLE;
            }
        }
    }

    private void showBuffering(boolean show) {
        if (bufferingIndicator != null) {
            bufferingIndicator.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    private final MediaPlayer.OnPreparedListener preparedHandler = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            currentState = STATE_PREPARED;
            showBuffering(false);
            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();
            setVideoLayout(videoLayout);
            if (startPosition > 0) {
                mp.seekTo(startPosition);
                startPosition = 0;
            }
            if (preparedListener != null) {
                preparedListener.onPrepared(playerHandle);
            }
            if (targetState == STATE_PLAYING) {
                start();
            }
        }
    };

    private final MediaPlayer.OnVideoSizeChangedListener sizeChangedHandler = new MediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            videoWidth = width;
            videoHeight = height;
            if (videoWidth != 0 && videoHeight != 0) {
                setVideoLayout(videoLayout);
            }
        }
    };

    private final MediaPlayer.OnCompletionListener completionHandler = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            currentState = STATE_COMPLETED;
            targetState = STATE_COMPLETED;
            if (mediaController != null) {
                mediaController.hide();
            }
            if (completionListener != null) {
                completionListener.onCompletion(playerHandle);
            }
        }
    };

    /** An error the player's listener leaves unhandled is shown to the user and ends playback. */
    private final MediaPlayer.OnErrorListener errorHandler = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            Log.d(TAG, "Error: " + what + "," + extra);
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            showBuffering(false);
            if (mediaController != null) {
                mediaController.hide();
            }
            if (errorListener != null && errorListener.onError(playerHandle, what, extra)) {
                return true;
            }
            Toast.makeText(getContext(), "抱歉，暂时无法播放该视频！", Toast.LENGTH_SHORT).show();
            if (completionListener != null) {
                completionListener.onCompletion(playerHandle);
            }
            return true;
        }
    };

    private final MediaPlayer.OnInfoListener infoHandler = new MediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                showBuffering(true);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                showBuffering(false);
            }
            return false;
        }
    };

    private final MediaPlayer.OnBufferingUpdateListener bufferingHandler = new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            bufferPercent = percent;
        }
    };

    private final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            surfaceHolder = holder;
            if (mediaPlayer != null) {
                mediaPlayer.setDisplay(holder);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            surfaceHolder = null;
            if (mediaPlayer != null) {
                try {
                    mediaPlayer.setDisplay(null);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }
    };
}
