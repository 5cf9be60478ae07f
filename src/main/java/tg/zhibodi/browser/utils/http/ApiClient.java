package tg.zhibodi.browser.utils.http;

import com.b.a.a.a_2;
import com.b.a.a.i;
import com.b.a.a.r;
import com.dodola.rocoo.Hack;

import tg.zhibodi.browser.BrowserApp;
import tg.zhibodi.browser.ui.jsonhandler.BaseJsonHandler;
import tg.zhibodi.browser.utils.BrowserUtils;

public class ApiClient {

    /**
     * One client is shared by every request and post, so settings made on it carry over between
     * calls.
     */
    private static a_2 client = new a_2();

    static {
        // Boolean.FALSE unboxes to false, so this never prints; it only references Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void request(String partUrl, r params, BaseJsonHandler jsonHandler) {
        String url;
        r urlParams = new r();

        // Only this branch goes to the network; otherwise the handler is served from the cache
        // file built from the same part url and params.
        if (BaseJsonHandler.isStale(partUrl, params) && !BrowserApp.getInstance().isReady()) {
            client.a(1);
            client.a(6, 5);
            url = buildUrl(partUrl);
            client.a(url, params, jsonHandler);
        } else {
            // Cache hits report status 20000 with null headers, so onFileReceived must accept null
            // headers.
            jsonHandler.onFileReceived(20000, null, BrowserUtils.getCacheFile(BaseJsonHandler
                    .buildCacheUrl(partUrl, params)));
        }
    }

    /**
     * Applies the same a(1) and a(6, 5) settings as request before sending.
     */
    public static void post(String url, i statReporter) {
        client.a(1);
        client.a(6, 5);
        client.a(url, statReporter);
    }

    private static String buildUrl(String partUrl) {
        return "http://api.example/" + partUrl;
    }
}
