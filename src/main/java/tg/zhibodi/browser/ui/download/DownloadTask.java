/*
 * Downloads one request's URL into the download folder and reports back through the request. It
 * calls onStart before connecting, onProgress in steps of more than five percent, and onError for
 * each failure. A final empty message 0 goes to the handler after success, an error, or a missing
 * target file. The file name is the URL's last path segment without its query string, and an
 * existing file of that name is replaced.
 */
package tg.zhibodi.browser.ui.download;

import android.os.Handler;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import tg.zhibodi.browser.core.download.DownloadRequest;
import tg.zhibodi.browser.utils.StoragePaths;

public class DownloadTask implements Runnable {
    private boolean cancelled;
    private Handler handler;
    private DownloadRequest request;

    public DownloadTask(DownloadRequest request, Handler handler) {
        this.request = request;
        this.handler = handler;
    }

    private String getFileName() {
        String path = null;
        try {
            // For example, files/app.apk?v=2 gives app.apk?v=2 here and app.apk after the next
            // line.
            path = this.request.getUrl().substring(this.request.getUrl().lastIndexOf("/") + 1);
            // Without a query string the part after the last slash is kept
            path = path.substring(0, path.indexOf("?"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

    private File getTargetFile() {
        File dir = StoragePaths.getDownloadDir();
        if (dir != null) {
            String name = getFileName();
            // An empty name, as from a URL ending in a slash, is reported as an error and no
            // download starts.
            if ("".equals(name)) {
                this.request.onError("Unable to get a file name from the download URL.");
                return null;
            }
            return new File(dir, name);
        }
        this.request.onError("Unable to get download folder from SD Card.");
        return null;
    }

    @Override
    public void run() {
        File file = getTargetFile();
        if (file != null) {
            if (file.exists()) {
                file.delete();
            }
            BufferedInputStream inputStream = null;
            BufferedOutputStream bufferedOutputStream = null;
            double preProgress = 0.0;
            try {
                int fileSize;
                this.request.onStart();
                URLConnection connection = new URL(this.request.getUrl()).openConnection();
                InputStream stream = connection.getInputStream();
                // The content length drives both the shrinking last buffer and the percentage, so
                // it is read before the loop.
                fileSize = connection.getContentLength();
                inputStream = new BufferedInputStream(stream);
                bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
                boolean read = true;
                byte[] buffer = new byte[4096];
                int progress = 0;
                double preProgress2 = 0.0;
                while (read && !this.cancelled) {
                    // Near the end, the buffer is cut to the bytes still expected. With 10000
                    // bytes, reads of 4096 and 4096 leave 1808, so the third read asks for at most
                    // 1808.
                    if (fileSize - progress < 4096 && fileSize - progress > 0) {
                        buffer = new byte[(fileSize - progress)];
                    }
                    int count = inputStream.read(buffer);
                    if (count > 0) {
                        bufferedOutputStream.write(buffer, 0, count);
                        progress += count;
                        // Tracing 10000 bytes gives 40.96, 81.92 and then 100 percent, reported as
                        // 40, 81 and 100; the final read of -1 stops the loop without another
                        // report.
                        preProgress = progress * 100.0f / fileSize;
                    } else {
                        read = false;
                    }
                    // Report only after at least five more percent
                    if (preProgress2 + 5.0d < preProgress) {
                        this.request.onProgress((int) preProgress);
                        preProgress2 = preProgress;
                    }
                }
            } catch (MalformedURLException e) {
                this.request.onError(e.getMessage());
            } catch (IOException e) {
                this.request.onError(e.getMessage());
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        this.request.onError(e.getMessage());
                    }
                }
                if (bufferedOutputStream != null) {
                    try {
                        bufferedOutputStream.close();
                    } catch (IOException e) {
                        this.request.onError(e.getMessage());
                    }
                }
            }
            // When the cancelled flag is set, no partial file is left behind.
            if (this.cancelled && file.exists()) {
                file.delete();
            }
        }
        // Sent after success, an error or a missing target file alike.
        this.handler.sendEmptyMessage(0);
    }
}
