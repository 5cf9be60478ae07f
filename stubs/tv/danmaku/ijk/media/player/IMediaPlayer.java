package tv.danmaku.ijk.media.player;

/**
 * Stand-in for the ijkplayer library's media player interface: only the listener types the app's
 * custom player registers. The app's own customplayer.widget.VideoView plays through Android's
 * MediaPlayer and reports to these listeners with an IMediaPlayer that stands for it.
 */
public interface IMediaPlayer {

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }
}
