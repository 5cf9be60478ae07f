package tg.zhibodi.browser.core.download;

import android.content.Context;
import android.util.Log;

/**
 * An address found by a browser page: handed with the video address to the player
 * (HomeActivity.startPlayer, HomeActivityLow.launchPlayer), or to a DownloadTask, which reports the
 * start, progress and errors of the download here.
 */
public class DownloadRequest {
    private static final String TAG = "DownloadRequest";

    private final String url;
    /** The page navigated straight to the video address. */
    private boolean directLink = false;
    /** The address was taken from the video info captured on the page, not the page itself. */
    private boolean videoSource = false;
    private int progress = -1;

    public DownloadRequest(Context context, String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setDirectLink(boolean directLink) {
        this.directLink = directLink;
    }

    /** Whether the address is a direct link, so the page's captured video info is not applied. */
    public boolean isCaptured() {
        return directLink;
    }

    public void setVideoSource(boolean videoSource) {
        this.videoSource = videoSource;
    }

    /** Whether the title needs no "视频" suffix, which is so for an address from the video info. */
    public boolean hasFullTitle() {
        return videoSource;
    }

    public void onStart() {
        progress = 0;
        Log.i(TAG, "download started: " + url);
    }

    public void onProgress(int percent) {
        progress = percent;
        Log.i(TAG, "download " + percent + "%: " + url);
    }

    public void onError(String message) {
        Log.e(TAG, "download failed at " + progress + "%: " + url + ": " + message);
    }
}
