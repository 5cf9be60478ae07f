/*
 * A SurfaceView that owns a platform MediaPlayer and exposes it through
 * MediaController.MediaPlayerControl. Setting a URI stores it and calls openVideo, which builds
 * the player only once a surface holder exists and registers this view's internal listener objects
 * on it. Two integers track the player: currentState holds the state reached and targetState the
 * state last asked for. This class sets them to -1 on open failure, 0 when idle, 1 after
 * prepareAsync, 3 after start and 4 after pause. start, pause and seekTo touch the player only
 * after preparing; before that they just record the request.
 */
package tg.zhibodi.browser.player;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;

import java.io.IOException;
import java.util.Map;

public class VideoView extends SurfaceView implements MediaController.MediaPlayerControl {
    Context context;
	String logTag = "VideoView";
    private Uri videoUri;
    private Map<String, String> headers;
    SurfaceHolder surfaceHolder = null;
    MediaPlayer mediaPlayer = null;
    
    private static String cachedTag = null;
    
    /**
     * Capability flags reported to the MediaController; they are false until openVideo sets all
     * three to true.
     */
    private boolean pausable;
    private boolean canSeekBackwardFlag;
    private boolean canSeekForwardFlag;
    
    /**
     * Intrinsic video size in pixels, 0 until known; onMeasure uses it as the preferred size.
     */
    int videoWidth;
    int videoHeight;
    
    int pixelAspectNum;
    int pixelAspectDen;
    
    MediaController mediaController;
    MediaPlayer.OnCompletionListener completionListener;
    MediaPlayer.OnPreparedListener preparedListener;
    MediaPlayer.OnSeekCompleteListener seekCompleteListener;
    MediaPlayer.OnInfoListener infoListener;
    MediaPlayer.OnBufferingUpdateListener bufferingUpdateListener;
    PlayerAction sizeChangeListener;

    /**
     * The values set in this class are -1 error, 0 idle, 1 preparing, 3 started and 4 paused.
     */
    int currentState = 0;
    int targetState = 0;
    /**
     * Cached duration in milliseconds; -1 means not yet known.
     */
    private int duration;
    int bufferPercent;
    /**
     * A seek asked for before the player was ready; cleared on a new URI and by any seek made
     * while ready.
     */
    int seekPosition;
    
    MediaPlayer.OnErrorListener errorListener;

    public VideoView(Context context) {
        super(context);
        this.context = context;
        initVideoView();
    }

    public VideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
        initVideoView();
    }

    public VideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initVideoView();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(
                getDefaultSize(videoWidth, widthMeasureSpec),
                getDefaultSize(videoHeight, heightMeasureSpec));
    }
    
    /**
     * Needs existing layout params, so call it only once the view sits in a layout.
     */
    public void setLayoutSize(int width, int height) {
    	ViewGroup.LayoutParams lp = getLayoutParams();
    	lp.height = height;
    	lp.width = width;
    	setLayoutParams(lp);
    	}

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    @SuppressWarnings("deprecation")
	private void initVideoView() {
        videoWidth = 0;
        videoHeight = 0;

        // surfaceCallback is a field initialised before the constructor body runs, so it is
        // non-null here.
        getHolder().addCallback(surfaceCallback);
        // Push buffers are required on older Android versions for a media player to draw into this
        // surface; newer versions ignore the type.
        getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        currentState = 0;
        targetState = 0;
    }

    public void setVideoPath(String dataSource) {
        setVideoURI(Uri.parse(dataSource));
    }

    public void setVideoURI(Uri uri) {
        setVideoUriWithHeaders(uri, null);
    }

    public void setVideoUriWithHeaders(Uri uri, Map<String, String> headers) {
        videoUri = uri;
        this.headers = headers;
        // Resetting seekPosition stops a pending seek from the previous video from applying to
        // this one. requestLayout re-runs onMeasure for the new source.
        seekPosition = 0;
        openVideo();
        requestLayout();
        invalidate();
    }
    
    /**
     * Detaches every listener so the old player can no longer call back into this view. Only when
     * processOnly is true is a thread started to run ReleasePlayerRunnable. Being synchronized,
     * concurrent calls do not interleave the detaching.
     */
    public synchronized void releaseAsync(boolean processOnly) {
    	try{
    		if(mediaPlayer != null) {
    			mediaPlayer.setOnPreparedListener(null);
                mediaPlayer.setOnVideoSizeChangedListener(null);
                mediaPlayer.setOnCompletionListener(null);
                mediaPlayer.setOnErrorListener(null);
                mediaPlayer.setOnBufferingUpdateListener(null);
                mediaPlayer.setOnInfoListener(null);
                mediaPlayer.setOnSeekCompleteListener(null);
                
    			if (processOnly) {
    				new Thread(new ReleasePlayerRunnable(this)).start();
                } 
    		}
    	}catch(Exception e){
    		e.printStackTrace();
    	} catch (OutOfMemoryError e) {
  			e.printStackTrace();
  		}
    }
    
    
    
    final void openVideo() {
        // Returns without effect until both a URI and a surface holder exist.
        if ((videoUri == null) || (surfaceHolder == null)) {
            return;
        }
        // Ask the music service to pause before playback starts
        Intent intent = new Intent("com.android.music.musicservicecommand");
	     intent.putExtra("command", "pause");
	     context.sendBroadcast(intent);
	     
	        // Passing false keeps targetState, so a start requested before the player existed
	        // still stands.
	        releasePlayer(false);
	        try {
	        	mediaPlayer = new MediaPlayer();

	        	// The player gets this view's internal handler objects, not the client listeners
	        	// stored by the setters.
	        	mediaPlayer.setOnPreparedListener(preparedHandler);
                mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
                // Duration and buffer percentage are reset so values from the previous source are
                // not reported.
                duration = -1;
                mediaPlayer.setOnCompletionListener(completionHandler);
	
	            mediaPlayer.setOnErrorListener(errorHandler);
	            mediaPlayer.setOnBufferingUpdateListener(bufferingHandler);
	            mediaPlayer.setOnInfoListener(infoHandler);
	            mediaPlayer.setOnSeekCompleteListener(seekHandler);
	            bufferPercent = 0;
	            mediaPlayer.setDataSource(context, videoUri, headers);
	            mediaPlayer.setDisplay(surfaceHolder);
	            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
	            mediaPlayer.setScreenOnWhilePlaying(true);
	            mediaPlayer.prepareAsync();
	            // prepareAsync returns at once; state 1 keeps start, pause and seekTo away from
	            // the player until it is prepared.
	            currentState = 1;
	            pausable = canSeekBackwardFlag = canSeekForwardFlag = true;
	            // The controller is attached here as well as in setMediaController, so whichever
	            // call comes second links the two.
	            attachMediaController();
	        } catch (IOException ex) {
	            Log.w(logTag, "Unable to open content: " + videoUri, ex);
	            currentState = -1;
	            targetState = -1;
	            errorHandler.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
	            return;
	        } catch (IllegalArgumentException ex) {
	            Log.w(logTag, "Unable to open content: " + videoUri, ex);
	            currentState = -1;
	            targetState = -1;
	            errorHandler.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
	            return;
	        } catch (NullPointerException ex) {
	        	ex.printStackTrace();
	        } catch (IllegalStateException ex) {
	        	ex.printStackTrace();
	        } 
    }

    public void setMediaController(MediaController controller) {
        // The old controller is hidden before it is replaced, so it is not left on screen.
        if (mediaController != null) {
        	mediaController.hide();
        }
        mediaController = controller;
        attachMediaController();
    }

    private void attachMediaController() {
        if ((mediaPlayer != null) && (mediaController != null)) {
            mediaController.setMediaPlayer(this);
            // Anchors to the parent view when there is one, else to this view. The controller is
            // enabled only if the player is already past preparing.
            View anchorView = getParent() instanceof View ? (View) getParent() : this;
            mediaController.setAnchorView(anchorView);
            mediaController.setEnabled(isInPlaybackState());
        }
    }

    /**
     * Setters only store the client listener; nothing is registered on the player here.
     */
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        preparedListener = listener;
    }
    
    public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener listener) {
        seekCompleteListener = listener;
    }
    
    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener listener) {
        bufferingUpdateListener = listener;
    }
    
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        completionListener = listener;
    }
    
    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
    	errorListener = listener;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
        infoListener = listener;
    }
    
    public void setMySizeChangeLinstener(PlayerAction action) {
        sizeChangeListener = action;
    }
    
    /**
     * Calls reset before release and returns currentState to 0. targetState is cleared only when
     * asked, so openVideo can keep a pending start.
     */
    final void releasePlayer(boolean clearTargetState) {
    	try{
    		if (mediaPlayer != null) {
	            mediaPlayer.reset();
	            mediaPlayer.release();
	            mediaPlayer = null;
	            currentState = 0;
	            if (clearTargetState) {
	            	targetState = 0;                
	            }
            
    		}
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
    	// Taps toggle the controller once playback has begun; returning false leaves the event
    	// unconsumed.
    	if(isInPlaybackState() && mediaController != null)
			toggleControls();
		return false;
	}
    
    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
		if(isInPlaybackState() && mediaController != null)
			toggleControls();
		return false;
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	boolean handled = true;
        // Volume, menu, call, end call and back are never handled here and go straight to the
        // superclass.
        boolean isKeyToMediaController = ((keyCode != KeyEvent.KEYCODE_VOLUME_UP)
				&& (keyCode != KeyEvent.KEYCODE_VOLUME_DOWN)
				&& (keyCode != KeyEvent.KEYCODE_MENU)
				&& (keyCode != KeyEvent.KEYCODE_CALL) 
				&& (keyCode != KeyEvent.KEYCODE_ENDCALL)
				&& (keyCode != KeyEvent.KEYCODE_BACK));
		
		
		if (isInPlaybackState() && isKeyToMediaController && mediaController != null) {
			// Play/pause and headset hook toggle playback and return true. Stop pauses only while
			// playing, and any other key toggles the controller. All cases except the first still
			// reach the superclass.
			if ((keyCode == KeyEvent.KEYCODE_HEADSETHOOK) || (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)) {
                if (mediaPlayer.isPlaying()) {
                    pause();
                    mediaController.show();
                } else {
                    start();
                    mediaController.hide();
                }
                return handled;
            } else if ((keyCode == KeyEvent.KEYCODE_MEDIA_STOP)
                    && mediaPlayer.isPlaying()) {
                pause();
                mediaController.show();
            } else {
            	toggleControls();
            }
		}
		handled = super.onKeyDown(keyCode, event);
		return handled;
	}
    
    private void toggleControls() {
    	try {
			if (mediaController.isShowing()) mediaController.hide();
			else mediaController.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    @Override
    public void start() {
    	try {
    		if (isInPlaybackState()) {
                mediaPlayer.start();
                currentState = 3;
            }
            // targetState is set even when the player is not ready; for example, start() during
            // preparing leaves currentState 1 and targetState 3.
            targetState = 3;
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    @Override
    public void pause() {
    	try {
    		if (isInPlaybackState()) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    // currentState becomes 4 only if the player was actually playing; targetState
                    // becomes 4 regardless.
                    currentState = 4;
                }
            }
            targetState = 4;
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    @Override
    public int getDuration() {
    	try {
    		if (isInPlaybackState()) {
                // A positive duration is cached after the first query, so for example 120000 ms is
                // returned without asking the player again. A result of 0 or below is queried
                // again on the next call. Outside playback, -1 is stored and returned.
                if (duration > 0) {
                    return duration;
                }
                duration = mediaPlayer.getDuration();
                return duration;
            }
            duration = -1;
            return duration;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return duration;
    }

    @Override
    public int getCurrentPosition() {
    	try {
    		// Returns 0 before the player is prepared or after an error, and that 0 is what the
    		// exit paths then save.
    		if (isInPlaybackState()) {
                return mediaPlayer.getCurrentPosition();
            }
            return 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
    }
    
    public int getVideoWidth() {
		return videoWidth;
	}

	public int getVideoHeight() {
		return videoHeight;
	}
   
    @Override
    public void seekTo(int i) {
    	try {
    		if (isInPlaybackState()) {
                // A seek made while ready goes straight to the player and drops any pending seek.
                mediaPlayer.seekTo(i);
                seekPosition = 0;
            } else {
                // Remember the position until the player is prepared
                seekPosition = i;
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    @Override
    public boolean isPlaying() {
    	try {
    		return (isInPlaybackState() && mediaPlayer.isPlaying());
		} catch (Exception e) {
			return false;
		}
    }

    @Override
    public int getBufferPercentage() {
    	try {
    		// Reports the last stored percentage while a player exists and 0 otherwise; openVideo
    		// resets it to 0.
    		if (mediaPlayer != null) {
	            return bufferPercent;
	        }
	        return 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
    }

    private boolean isInPlaybackState() {
    	try {
    		// Playback state means a player exists and currentState is none of -1, 0 or 1, such as
    		// 3 or 4.
    		return (mediaPlayer != null && currentState != -1
		            && currentState != 0 && currentState != 1);
		} catch (Exception e) {
			return false;
		}
    }

    @Override
    public boolean canPause() {
        return pausable;
    }

    @Override
    public boolean canSeekBackward() {
        return canSeekBackwardFlag;
    }

    @Override
    public boolean canSeekForward() {
        return canSeekForwardFlag;
    }
    
    /**
     * Instance initialisers run before the constructor body, so every handler exists by the time
     * initVideoView and openVideo register them.
     */
    MediaPlayer.OnVideoSizeChangedListener videoSizeListener = new VideoSizeChangedListener(this);

    MediaPlayer.OnPreparedListener preparedHandler = new VideoPreparedListener(this);
 
    private MediaPlayer.OnCompletionListener completionHandler = new VideoCompletionListener(this);

    private MediaPlayer.OnErrorListener errorHandler = new VideoViewErrorListener(this);

    private MediaPlayer.OnBufferingUpdateListener bufferingHandler = new VideoBufferingListener(this);

    private MediaPlayer.OnSeekCompleteListener seekHandler = new VideoSeekListener(this);

    private MediaPlayer.OnInfoListener infoHandler = new VideoInfoListener(this);
   
    SurfaceHolder.Callback surfaceCallback = new VideoSurfaceCallback(this);
}
