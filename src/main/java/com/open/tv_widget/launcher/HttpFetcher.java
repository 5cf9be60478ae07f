/*
 * Fetches a URL with signed GET requests and returns the body as text, trying up to five times
 * until a non-empty body arrives. Each attempt asks RequestSigner for a fresh token and header,
 * sends them with the model and app version headers, and decodes the body with the given charset.
 * The method is synchronized, and it stores the charset in a static field and reads the static
 * signer state.
 */
package com.open.tv_widget.launcher;

import android.content.Context;
import android.widget.Toast;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import tg.zhibodi.browser.utils.BrowserUtils;

public class HttpFetcher {
    /**
     * Overwritten on each call with charset1.
     */
    private static String charset = "";

    public static synchronized String fetchUrl(String url2, String szData, Context context, String charset1, int model) {
        String urlstr = url2;
        // Starts empty, so the first pass takes the retry branch below; it becomes null after an
        // OutOfMemoryError.
        String retstring = "";
        charset = charset1;
        InputStreamReader inputstream = null;
        try {
            URL url = new URL(urlstr);
            // Example: a 200 with an empty body on passes 0 and 1 and a filled body on pass 2
            // means pass 3 hits break; five empty results return "".
            for (int times = 0; times < 5; times++) {
                if (retstring == null) {
                    HttpURLConnection con = (HttpURLConnection) url.openConnection();
                    con.setRequestMethod("GET");
                    // Signing must come before the headers are added, because they copy token and
                    // header at this moment.
                    RequestSigner.refreshToken();
                    con.addRequestProperty("x-code", RequestSigner.token);
                    con.addRequestProperty("x-header", RequestSigner.header);
                    con.addRequestProperty("x-model", model + "");
                    con.addRequestProperty("x-ver", BrowserUtils.getPackageInfo2().versionCode + "");
                    con.setReadTimeout(10000);
                    // Any status other than 200 leaves the result unchanged, so the loop tries
                    // again.
                    if (con.getResponseCode() == 200) {
                        inputstream = new InputStreamReader(con.getInputStream(), charset);
                        StringBuffer result = new StringBuffer();
                        int i = 0;
                        // Reads one char at a time and appends it; the reader does the charset
                        // decoding.
                        while ((i = inputstream.read()) != -1) {
                            result.append((char) i);
                        }
                        retstring = result.toString();
                        // In model 1, a body under 100 chars is shown in a toast along with the
                        // signing values.
                        if (retstring.length() < 100 && model == 1) {
                            Toast.makeText(context, "smxcode:" + RequestSigner.token + "----smxheader:" + RequestSigner.header + "信息：" + retstring, Toast.LENGTH_LONG).show();
                        }
                        inputstream.close();
                    }
                    con.disconnect();
                } else {
                    if (retstring.isEmpty()) {// 结果为空时重新获取
                        HttpURLConnection con = (HttpURLConnection) url.openConnection();
                        con.setRequestMethod("GET");
                        RequestSigner.refreshToken();
                        con.addRequestProperty("x-code", RequestSigner.token);
                        con.addRequestProperty("x-header", RequestSigner.header);
                        con.addRequestProperty("x-model", model + "");
                        con.addRequestProperty("x-ver", BrowserUtils.getPackageInfo2().versionCode + "");
                        con.setReadTimeout(10000);
                        // The finally closes the reader and disconnects even when reading throws,
                        // and the outer catch then ends all remaining attempts.
                        try {
                        if (con.getResponseCode() == 200) {
                            inputstream = new InputStreamReader(con.getInputStream(), charset);
                            StringBuffer result = new StringBuffer();
                            int i = 0;
                            while ((i = inputstream.read()) != -1) {
                                result.append((char) i);
                            }

                            retstring = result.toString();
                            if (retstring.length() < 100 && model == 1) {
                                Toast.makeText(context, "smxcode:" + RequestSigner.token + "----smxheader:" + RequestSigner.header + "信息：" + retstring, Toast.LENGTH_LONG).show();
                            }
                            inputstream.close();
                        }
                        } finally {
                            if (inputstream != null) {
                                inputstream.close();
                            }
                            con.disconnect();
                        }
                    } else {
                        // A non-empty result from an earlier pass ends the loop.
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception ends all attempts and returns whatever was read so far, usually "".
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            retstring = null;
            e.printStackTrace();
        }
        return retstring;
    }
}
