package customplayer.widget;

import android.media.MediaPlayer;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * The IMediaPlayer that VideoView hands to its listeners: it stands for the Android MediaPlayer
 * the view plays through.
 */
final class MediaPlayerHandle implements IMediaPlayer {
    final MediaPlayer mediaPlayer;

    MediaPlayerHandle(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }
}
