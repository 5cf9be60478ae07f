/*
 * Turns a video page URL into a directly playable stream URL by asking a parser HTTP service.
 * parseVideoUrl picks a site code from substrings of the URL and dispatches to a resolver. Most
 * resolvers GET the service with the encoded page URL and, when ret_code is 0, take data[0].url
 * from the JSON reply; some then fetch that URL for the real address. SITE_TUDOU and SITE_YOUKU
 * instead POST and read data as a plain string. Network and JSON failures both yield null, and
 * every call blocks, so on Android it must run off the main thread.
 */
package tg.zhibodi.browser.video;

import com.dodola.rocoo.Hack;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tg.zhibodi.browser.utils.BrowserUtils;

public class VideoUrlParser {
	public VideoUrlParser(){
		// 热修复库注入的引用，永不执行
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Returns null when detectSite gives -1 (no case matches) and whenever the chosen resolver
	 * fails.
	 */
	public String  parseVideoUrl(String url){
		String transformedUrl = null;
		int site = detectSite(url);
		switch(site){
		case SITE_QQ:
			transformedUrl = resolveQq(url);
			break;
		case SITE_IQIYI:
			transformedUrl = resolveIqiyi(url);
			break;
		case SITE_TUDOU:
			transformedUrl = resolveViaPost(url);
			break;
		case SITE_YOUKU:
			transformedUrl = resolveViaPost(url);
			break;
		case SITE_LETV:
			transformedUrl = resolveLetv(url);
			break;
		case SITE_HUNANTV:
			transformedUrl = resolveHunantv(url);
			break;
		case SITE_SOHU:
			transformedUrl = resolveSohu(url);
			break;
		case SITE_PPTV:
			transformedUrl = resolvePptv(url);
			break;
		}
		return transformedUrl;
	}
	
	private String resolveHunantv(String url) {
		String playableUrl = null;
		// A non-200 status or an I/O error makes response null. A ret_code other than 0 also
		// leaves null, and an empty data array makes getJSONObject(0) throw JSONException, which
		// is caught, so the result is null again.
		String apiUrl = "http://parser.example:8888/videolist/parse?url="+BrowserUtils.encodeFormValue(url);
		String response = httpGet(apiUrl);
		if(response!=null){
			JSONObject job;
			try {
				job = new JSONObject(response);
				int retCode = job.getInt("ret_code");
				if(retCode==0){
					JSONArray jary = job.getJSONArray("data");
					JSONObject jobEach0 = jary.getJSONObject(0);
					playableUrl = jobEach0.getString("url");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return playableUrl;
	}

	/**
	 * Same request and parse steps as resolveHunantv; only the site that routes here differs.
	 */
	private String resolvePptv(String url) {
		String playableUrl = null;
		String apiUrl = "http://parser.example:8888/videolist/parse?url="+BrowserUtils.encodeFormValue(url);
		String response = httpGet(apiUrl);
		if(response!=null){
			JSONObject job;
			try {
				job = new JSONObject(response);
				int retCode = job.getInt("ret_code");
				if(retCode==0){
					JSONArray jary = job.getJSONArray("data");
					JSONObject jobEach0 = jary.getJSONObject(0);
					playableUrl = jobEach0.getString("url");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return playableUrl;
	}

	private String resolveSohu(String url) {
		String playableUrl = null;
		String apiUrl = "http://parser.example:8888/videolist/parse?url="+BrowserUtils.encodeFormValue(url);
		String response = httpGet(apiUrl);
		if(response!=null){
			JSONObject job;
			try {
				job = new JSONObject(response);
				int retCode = job.getInt("ret_code");
				if(retCode==0){
					JSONArray jary = job.getJSONArray("data");
					JSONObject jobEach0 = jary.getJSONObject(0);
					playableUrl = jobEach0.getString("url");
					// Every occurrence of "m3u8v3/" becomes "ipad", dropping the slash. Example:
					// a/m3u8v3/b becomes a/ipadb.
					playableUrl = playableUrl.replace("m3u8v3/", "ipad");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return playableUrl;
	}

	private String resolveLetv(String url) {
		/*
		 * The "url" from the api server is not the video itself:
		 * do http get on it and take the "location" from that response.
		 */
		String playableUrl = null;
		String apiUrl = "http://parser.example:8888/videolist/parse?url="+BrowserUtils.encodeFormValue(url);
		String response = httpGet(apiUrl);
		if(response!=null){
			JSONObject job;
			try {
				job = new JSONObject(response);
				int retCode = job.getInt("ret_code");
				if(retCode==0){
					JSONArray jary = job.getJSONArray("data");
					JSONObject jobEach0 = jary.getJSONObject(0);
					String realUrl = jobEach0.getString("url");
					
					// Second GET on the returned url. Its body must itself be JSON with a location
					// key, otherwise JSONException leaves the result null.
					response = httpGet(realUrl);
					if(response!=null){
						JSONObject job2 = new JSONObject(response);				
						playableUrl = job2.getString("location");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return playableUrl;
	}

	private String resolveIqiyi(String url) {
		/*
		 * get the "url" value of the first "data" entry as playable url.
		 */
		String playableUrl = null;
		String apiUrl = "http://parser.example:8888/videolist/parse?url="+BrowserUtils.encodeFormValue(url);
		String response = httpGet(apiUrl);
		if(response!=null){
			JSONObject job;
			try {
				job = new JSONObject(response);
				int retCode = job.getInt("ret_code");
				if(retCode==0){
					JSONArray jary = job.getJSONArray("data");
					JSONObject jobEach0 = jary.getJSONObject(0);
					playableUrl = jobEach0.getString("url");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return playableUrl;
	}

	private String resolveQq(String url) {
		/*
		 * Step 1: get url from api server.
		 * Step 2: resolve url and join 'url' and 'hls.pt' of the second 'ui' entry to form the really playable url.
		 * */
		String playableUrl = null;
		String apiUrl = "http://parser.example:8888/videolist/parse?url="+BrowserUtils.encodeFormValue(url);
		String response = httpGet(apiUrl);
		if(response!=null){
			JSONObject job;
			try {
				job = new JSONObject(response);
				int retCode = job.getInt("ret_code");
				if(retCode==0){
					JSONArray jary = job.getJSONArray("data");
					JSONObject jobEach0 = jary.getJSONObject(0);
					String realUrl = jobEach0.getString("url");
					response = httpGet(realUrl);
					if(response!=null){
						// The second reply arrives as QZOutputJson={...}; with the trailing
						// semicolon. Removing the prefix and turning every "}};" into "}}" leaves
						// plain JSON. Example: QZOutputJson={"vl":{}}; becomes {"vl":{}}.
						response = response.replace("QZOutputJson=", "").replace("}};", "}}");
						JSONObject job2 = new JSONObject(response);
						JSONObject job_vi = job2.getJSONObject("vl").getJSONArray("vi").optJSONObject(0);
						// Index 1 requires at least two ui entries, otherwise JSONException gives
						// null. That entry's url and hls.pt are joined with no separator: "h/"
						// plus "x.m3u8" gives "h/x.m3u8".
						JSONObject jjob_ui = job_vi.getJSONObject("ul").getJSONArray("ui").getJSONObject(1);
						String uri = jjob_ui.getString("url");
						String path = jjob_ui.getJSONObject("hls").getString("pt");
						playableUrl = uri+path;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return playableUrl;
	}

	/**
	 * Site codes shared by detectSite and the parseVideoUrl switch; each value is distinct.
	 */
	private final int SITE_QQ = 0;     //v.qq.com
	private final int SITE_IQIYI = 1;   //iqiyi.com
	private final int SITE_TUDOU = 2;   //tudou.com
	private final int SITE_YOUKU = 3;   //youku.com
	private final int SITE_LETV = 4;    //letv.com
	private final int SITE_SOHU = 5;    //sohu.com
	private final int SITE_PPTV = 6;    //pptv.com
	private final int SITE_HUNANTV = 7; //hunantv.com

	/**
	 * Checks run in a fixed order and the first substring hit wins, anywhere in the URL, including
	 * its query string. SITE_HUNANTV is tested before SITE_SOHU despite its higher code. A null
	 * url throws NullPointerException.
	 */
	private int detectSite(String url) {
		int site = -1;
		if(url.contains("v.qq.com")){site = SITE_QQ;}
		else if (url.contains("iqiyi.com")){site = SITE_IQIYI;}
		else if (url.contains("tudou.com")){site = SITE_TUDOU;}
		else if (url.contains("youku.com")){site = SITE_YOUKU;}
		else if (url.contains("letv.com")){site = SITE_LETV;}
		else if (url.contains("hunantv.com")){site = SITE_HUNANTV;}
		else if (url.contains("sohu.com")){site = SITE_SOHU;}
		else if (url.contains("pptv.com")){site = SITE_PPTV;}
		return site;
	}
	
    /**
     * Uses a new DefaultHttpClient per call. Only status 200 returns the body, decoded by
     * EntityUtils as ISO-8859-1 when the response names no charset; other statuses and protocol or
     * I/O errors return null. A malformed url makes the HttpGet constructor throw
     * IllegalArgumentException outside the try, so it reaches the caller. The finally block shuts
     * the connection manager down each time.
     */
    public static String httpGet(String url) {
    	String result = null;
    	HttpGet httpRequest = new HttpGet(url);
    	DefaultHttpClient httpClient = new DefaultHttpClient();
        try {
			HttpResponse response = httpClient.execute(httpRequest);
			if (response.getStatusLine().getStatusCode() == 200) {
				result = EntityUtils.toString(response.getEntity());
				System.out.print(result);
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
        
        return result;
    } 
    
    /*
     * 以下httpPost()方法负责向优库接口发出请求并得到响应
     * 使用POST方法, 独立参数
     * type=youku
     * 得到的响应放在data字段, 字符串形式
     * */
    public static String httpPost(String url,String referer,HttpEntity httpentity) {
    	String result = null;
    	HttpPost httpRequest = new HttpPost(url);
    	httpRequest.setEntity(httpentity);
    	DefaultHttpClient httpClient = new DefaultHttpClient();
        try {
        	// The Referer carries the caller-supplied page URL and the User-Agent is fixed; the
        	// status check, decoding and cleanup match httpGet.
        	httpRequest.addHeader("Referer", referer);
        	httpRequest.addHeader("User-Agent", "Mozilla/5.0 (iPad; CPU OS 7_0 like Mac OS X) AppleWebKit/537.51.1 (KHTML, like Gecko) Version/7.0 Mobile/11A465 Safari/9537.53 ipadletv");
			HttpResponse response = httpClient.execute(httpRequest);
			if (response.getStatusLine().getStatusCode() == 200) {
				result = EntityUtils.toString(response.getEntity());
				System.out.print(result);
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
        
        return result;
    }   
    
    /**
     * The page URL goes both in the query string and as the Referer, with form body type=youku. On
     * ret_code 0, data is read directly as the playable URL string, not as an array.
     */
    private String resolveViaPost(String url){
    	String playableUrl = null;
    	String apiUrl = "http://parser.example:8888/videolist/parse?url="+BrowserUtils.encodeFormValue(url);
    	BasicNameValuePair typePair = new BasicNameValuePair("type", "youku");
    	List<BasicNameValuePair> formList = new ArrayList<BasicNameValuePair>();
    	formList.add(typePair);
    	try {
			// Every Java platform is required to support UTF-8, so the
			// UnsupportedEncodingException catch is not reached in practice.
			HttpEntity httpentity = new UrlEncodedFormEntity(formList, "UTF-8");
			String response = httpPost(apiUrl, url, httpentity);
			if(response!=null){
				System.out.print(response);
				JSONObject job = new JSONObject(response);
				int retCode = job.getInt("ret_code");
				if(retCode==0){
					playableUrl = job.getString("data");
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	
    	return playableUrl;
    }
}
