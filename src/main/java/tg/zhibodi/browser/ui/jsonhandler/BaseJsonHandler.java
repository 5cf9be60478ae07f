/*
 * Parses GBK-decoded JSON from HTTP responses and keeps a per-URL copy of each fresh body on disk
 * in the app cache's datacache folder. It falls back to that copy when a response is missing,
 * cannot be parsed, or its update field is not 1. Before a request, prepareRequest looks up the
 * stored md5 and version for the URL plus its original params, then appends
 * md5/ver/plat/qudao/low. buildCacheUrl drops those same keys to rebuild the cache key, and
 * isStale ages that key's timestamp in the application's cache-size map against five minutes. The
 * parse helpers set the shared updated flag so a subclass can tell fresh data from cached data,
 * and the async callbacks forward to overridable hooks.
 */
package tg.zhibodi.browser.ui.jsonhandler;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.util.Log;

import cz.msebera.android.httpclient.Header;

import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.dodola.rocoo.Hack;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tg.zhibodi.browser.BrowserApp;
import tg.zhibodi.browser.utils.FileLogger;
import tg.zhibodi.browser.utils.http.BaseJavaBean;
import tg.zhibodi.browser.utils.SettingStore;
import tg.zhibodi.browser.utils.BrowserUtils;

public abstract class BaseJsonHandler extends AsyncHttpResponseHandler {
	/**
	 * Set to true when a parse helper has just written a response body to the cache; parseResponse
	 * also sets it after an unexpected error or out-of-memory. Every helper except checkUpdate
	 * resets it to false on entry.
	 */
	boolean updated = false;

	public BaseJsonHandler() {
		// 永不执行，仅引用 Hack.class
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Returns true only when an update field equal to 1 comes before a non-empty md5 field. In
	 * that case it caches the raw bytes, stores the md5 with the channel version, and marks the
	 * handler updated. Field order matters: {"md5":"x","update":1} reaches md5 while bduplicate is
	 * still false and breaks, giving false.
	 */
	protected static boolean checkUpdate(final Context context, final BaseJsonHandler json_handler, String url,
			int statusCode, byte[] responseBody) {
		if(responseBody!=null && responseBody.length>0){

			InputStream mInputStream = null;
			InputStreamReader isr=null;
			com.google.gson.stream.JsonReader reader = null;
			try {
				
				new GsonBuilder().create();
				mInputStream = new ByteArrayInputStream(responseBody);
				isr=new InputStreamReader(mInputStream, "gbk");
				reader = new com.google.gson.stream.JsonReader(isr);
				reader.beginObject();
				boolean bduplicate = false;
				while (reader.hasNext()) {
					String ss = reader.nextName();
					// Any update value other than 1 ends the scan at once, so a later md5 is never
					// read and the method falls through to return false.
					if (ss.equalsIgnoreCase("update")) {
						if (Long.valueOf(reader.nextLong()) == 1)
							bduplicate = true;
						else
							break;
					}
				
					if (ss.equalsIgnoreCase("md5")) {
						String md5 = reader.nextString();
						if (bduplicate && md5 != null && md5.length() > 0) {
							BrowserUtils.saveBytesToCache(responseBody, url);
							String cv = Integer.toString(BrowserUtils
									.getChannelVersion());
							saveCheckResult(context, url, md5, cv);
							json_handler.updated = true;
							return true;
						}
						break;
					} else if (!ss.equalsIgnoreCase("update")) {
						reader.skipValue();
					}
				}
				// Reached when no fresh update was found. The put only runs for a URL with no
				// timestamp yet, so an existing time that isStale ages against is kept rather than
				// refreshed.
				ArrayMap<String, Long> maps = BrowserApp.getInstance()
						.getCacheSizes();
				if (maps != null) {
					if (!maps.containsKey(url)) {
						maps.put(url, System.currentTimeMillis());
					}
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			catch (Exception e) {
				e.printStackTrace();
				Log.e("jsonerr", e.toString());
			}finally{
				try {
					if (reader != null) {
						reader.close();
					}
					if (mInputStream != null) {
						mInputStream.close();
					}
					if (isr != null) {
						isr.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return false;
	}

	protected static <T> T parseResponse(final Context context,
			final BaseJsonHandler jsonHandler, String url, int statusCode,
			byte[] responseBody, Class<T> clazz) {
		// Reset first so that a cache fallback below leaves the handler marked as not updated.
		jsonHandler.updated = false;
		T object = null;
		Gson gson = new GsonBuilder().create();
		InputStream mInputStream = null;
		InputStreamReader isr=null;
		if (responseBody != null) {
			try {
				mInputStream = new ByteArrayInputStream(responseBody);
				isr=new InputStreamReader(mInputStream, "gbk");
				FileLogger.log("before JSON.parseObject(responseBody, 0, responseBody.length, cd, clazz);"+responseBody.length+"");
				object = gson.fromJson(isr, clazz);
				FileLogger.log("after JSON.parseObject(responseBody, 0, responseBody.length, cd, clazz);"+responseBody.length+"");
				// The cast requires clazz to be a BaseJavaBean type. Otherwise a
				// ClassCastException reaches the generic handler, which returns null with updated
				// set to true.
				BaseJavaBean baseJson = (BaseJavaBean) object;
				// A null bean or update == 1 counts as fresh data, so the raw bytes replace the
				// cached copy.
				if (baseJson == null || baseJson.getUpdate() == 1) {
					try {
						BrowserUtils.saveBytesToCache(responseBody, url);
						FileLogger.log("after putCheckResult");
						jsonHandler.updated = true;
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
						// Same file naming as readCache: every '/' and '?' becomes '_', so
						// "a/b?c=1" maps to datacache/a_b_c=1.
						String f = url.replace("/", "_").replace("?", "_");
						File fm = new File(BrowserApp.getInstance()
								.getApplicationContext().getCacheDir()
								+ "/datacache/" + f);

						if (fm.exists()) {
							InputStream isc = null;
							InputStreamReader cir=null;
							try {
								isc = new FileInputStream(fm);
								cir=new InputStreamReader(isc, "gbk");
								object = gson.fromJson(cir,
										clazz);
							} catch (FileNotFoundException e1) {
								e1.printStackTrace();
								object = null;
							} catch (IOException e1) {
								e1.printStackTrace();
								object = null;
							}finally{
								try {
									if (isc != null) {
										isc.close();
									}
									if (cir != null) {
										cir.close();
									}
								} catch (IOException e1) {
									e1.printStackTrace();
								}
							}
						} else {
							object = null;
						}
					} catch (JsonIOException e) {
						e.printStackTrace();
						String f = url.replace("/", "_").replace("?", "_");
						File fm = new File(BrowserApp.getInstance()
								.getApplicationContext().getCacheDir()
								+ "/datacache/" + f);
						if (fm.exists()) {
							InputStream isc = null;
							InputStreamReader cir=null;
							try {
								isc = new FileInputStream(fm);
								cir=new InputStreamReader(isc, "gbk");
								
								object = gson.fromJson(
										cir, clazz);

							} catch (FileNotFoundException e1) {
								e1.printStackTrace();
								object = null;
							} catch (IOException e1) {
								e1.printStackTrace();
								object = null;
							}finally{
								try {
									if (isc != null) {
										isc.close();
									}
									if (cir != null) {
										cir.close();
									}
								} catch (IOException e1) {
									e1.printStackTrace();
								}
							}
							
						} else {
							object = null;
						}
					}
				} else {
					// update is not 1, so the server reported no change and the result is parsed
					// from the cached file instead. If the file is missing, the result is null.
					String f = url.replace("/", "_").replace("?", "_");
					File fm = new File(BrowserApp.getInstance()
							.getApplicationContext().getCacheDir()
							+ "/datacache/" + f);

					if (fm.exists()) {
						InputStream isc = null;
						InputStreamReader cir=null;
						try {
							isc = new FileInputStream(fm);
							cir=new InputStreamReader(isc, "gbk");
							
							object = gson.fromJson(
									cir, clazz);

						} catch (FileNotFoundException e1) {
							e1.printStackTrace();
							object = null;
						} catch (IOException e1) {
							e1.printStackTrace();
							object = null;
						}finally{
							try {
								if (isc != null) {
									isc.close();
								}
								if (cir != null) {
									cir.close();
								}
							} catch (IOException e1) {
								e1.printStackTrace();
							}
						}
					} else {
						object = null;
					}
				}

			} catch (JsonSyntaxException e) {
				e.printStackTrace();
				try {
					String data = readCache(url);
					object = data != null ? gson.fromJson(data, clazz) : null;
				} catch (JsonSyntaxException e1) {
					e1.printStackTrace();
					object = null;
				}
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				// updated is also set when reading runs out of memory or fails other than on bad
				// JSON, so true does not by itself mean a usable fresh object was returned.
				jsonHandler.updated = true;
				object = null;
			} catch (Exception e) {
				e.printStackTrace();
				jsonHandler.updated = true;
				object = null;
			}finally{
				try {
					if (mInputStream != null) {
						mInputStream.close();
					}
					if (isr != null) {
						isr.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
		} else {

			// With no body at all, only the cached file is read. Read failures leave object null.
			String f = url.replace("/", "_").replace("?", "_");
			File fm = new File(BrowserApp.getInstance()
					.getApplicationContext().getCacheDir()
					+ "/datacache/" + f);
			if (fm.exists()) {
				InputStream isc = null;
				InputStreamReader cir=null;
				try {
					isc = new FileInputStream(fm);
					cir=new InputStreamReader(isc, "gbk");
					
					object = gson.fromJson(
							cir, clazz);

				} catch (FileNotFoundException e1) {
					e1.printStackTrace();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				finally{
					try {
						if (isc != null) {
							isc.close();
						}
						if (cir != null) {
							cir.close();
						}
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					
				}
			}
		}
		return object;
	}

	/**
	 * Follows the same flow as parseResponse, but with org.json. A missing update key makes
	 * getString throw, which sends control to the cache path. An update value whose string form is
	 * "1" (numeric or text) caches the body and sets updated.
	 */
	protected static JSONObject parseJsonObject(final Context context,
			final BaseJsonHandler json_handler, String url, int statusCode,
			byte[] responseBody) {
		JSONObject obj_jb = null;
		json_handler.updated = false;
		if (responseBody == null) {
			try {
				String data = readCache(url);
				if (data != null && data.length() > 0)
					obj_jb = new JSONObject(data);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else {
			String data = decodeBytes(responseBody);
			try {
				JSONObject localJson = new JSONObject(data);
				// Any other update value makes the cached copy the result rather than the response
				// just received.
				if (localJson == null || localJson.getString("update").equalsIgnoreCase("1")) {
					BrowserUtils.saveBytesToCache(responseBody, url);
					json_handler.updated = true;
					obj_jb = new JSONObject(data);
				} else {
					data = readCache(url);
					if (data != null && data.length() > 0)
						obj_jb = new JSONObject(data);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				data = readCache(url);
				try {
					if (data != null && data.length() > 0)
						obj_jb = new JSONObject(data);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
		}
		return obj_jb;
	}

	/**
	 * JSON arrays carry no update flag. Instead, decoded text shorter than 10 characters counts as
	 * no new data. For example, "[1,2]" is 5 characters and is replaced by the cached array, while
	 * a longer array is cached and marks updated.
	 */
	protected static JSONArray parseJsonArray(final Context context,
			final BaseJsonHandler json_handler, String url, int statusCode,
			byte[] responseBody) {
		JSONArray obj_jb = null;
		json_handler.updated = false;
		if (responseBody == null) {
			try {
				String data = readCache(url);
				if (data != null && data.length() > 0)
					obj_jb = new JSONArray(data);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else {
			String data = decodeBytes(responseBody);
			try {
				JSONArray localJson = new JSONArray(data);
				if (localJson == null || data.length()<10) {
					data = readCache(url);
					if (data != null && data.length() > 0)
						obj_jb = new JSONArray(data);
				} else {
					BrowserUtils.saveBytesToCache(responseBody, url);
					json_handler.updated = true;
					obj_jb = new JSONArray(data);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				data = readCache(url);
				try {
					if (data != null)
						obj_jb = new JSONArray(data);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
		}
		return obj_jb;
	}

	/**
	 * Reads the GBK text one char at a time into a buffer. A null array returns an empty string,
	 * while an empty array or a read error returns null, because ret stays empty and reaches the
	 * final check.
	 */
	public static String decodeBytes(byte[] responseBody) {
		if (responseBody == null) {
			return "";
		}
		InputStream mInputStream = null;
		InputStreamReader isr=null;
		String ret = "";
		try {
			mInputStream = new ByteArrayInputStream(responseBody);
			isr=new InputStreamReader(mInputStream, "gbk");
			try {
				StringBuffer sb = new StringBuffer();
				int counts = 0;
				while ((counts = isr.read()) != -1) {

					sb.append((char) counts);
				}
				ret = sb.toString();
				isr.close();
				return ret;
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}finally{
			if(mInputStream!=null){
				try {
					mInputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(isr!=null){
				try {
					isr.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
		}

		return ret.isEmpty() ? null : ret;
	}

	/**
	 * Returns true when there is no cache file, storage is low, or the key has no timestamp.
	 * Otherwise the data is stale only after 5*60*1000 = 300000 ms, so a time recorded 299999 ms
	 * ago still counts as fresh.
	 */
	public static boolean isStale(String url, RequestParams params) {
		String cacheUrl = buildCacheUrl(url, params);
		if (!BrowserUtils.hasCache(cacheUrl)
				|| BrowserApp.getInstance().lowStorage)
			return true;

		ArrayMap<String, Long> cacheSizes = BrowserApp.getInstance()
				.getCacheSizes();
		if (cacheSizes == null || !cacheSizes.containsKey(cacheUrl))
			return true;

		return (System.currentTimeMillis() - cacheSizes.get(cacheUrl) > 5 * 60 * 1000);

	}

	/**
	 * Drops every &-separated segment whose text contains md5, ver, plat, qudao or low anywhere,
	 * including in the value (for example "q=lower"), then trims one trailing '&'. For example,
	 * params "id=5&md5=ab&plat=3" give url+"?id=5", and if every segment is dropped the result is
	 * url+"?".
	 */
	public static String buildCacheUrl(String url, RequestParams params) {
		String ret = "";
		String[] parts = params.toString().split("&");
		for (int i = 0; i < parts.length; i++) {
			if (!(parts[i].contains("md5") || parts[i].contains("ver")
					|| parts[i].contains("plat") || parts[i].contains("qudao") || parts[i]
					.contains("low"))) {
				ret += parts[i];
				ret += "&";
			}
		}
		ret = ret.length() > 0
				&& ret.charAt(ret.length() - 1) == '&' ? ret.substring(0,
				ret.length() - 1) : ret;
		String cacheUrl = url + "?" + ret;
		return cacheUrl;
	}

	/**
	 * Always overwrites the URL's timestamp, unlike checkUpdate's put-if-absent. The md5 and
	 * version are stored only for a non-empty md5, under url+"_md5" and url+"_verCode".
	 */
	public static void saveCheckResult(Context context, String url,
			String md5, String verCode) {
		BrowserApp.getInstance().getCacheSizes()
				.put(url, System.currentTimeMillis());
		if (md5 != null && md5.length() > 0) {
			String key = md5Key(url);
			SettingStore.saveString(context, key, md5);
			key = verCodeKey(url);
			SettingStore.saveString(context, key, verCode);
		}
	}

	/**
	 * The lookup passes an empty string as the default for a URL with nothing stored.
	 */
	public static String getStoredMd5(Context context, String url) {
		String key = md5Key(url);
		return SettingStore.getString(context, key, "");
	}

	public static String getStoredVerCode(Context context, String url) {
		String key = verCodeKey(url);
		return SettingStore.getString(context, key, "");
	}

	public static String md5Key(String url) {
		return url + "_md5";
	}

	public static String verCodeKey(String url) {
		return url + "_verCode";
	}

	// 返回带原始参数的 url，随后向 params 追加 md5/ver/plat/qudao/low
	public static String prepareRequest(Context context, String url,
			RequestParams params) {
		// The key is built before any extra params are appended, so the returned URL and the
		// stored md5/version lookups use only the caller's own params.
		String cacheUrl = url + "?" + params.toString();

		String md5 = getStoredMd5(context, cacheUrl);
		String verCode = getStoredVerCode(context, cacheUrl);
		String cv = Integer.toString(BrowserUtils.getChannelVersion());

		// md5 is sent only when the stored version string equals the current channel version, a
		// cache file exists for the key, and storage is not low. This lets the server answer with
		// update 0 and leave the cached copy in use.
		if (md5 != null
				&& (verCode != null && verCode.compareToIgnoreCase(cv) == 0)
				&& BrowserUtils.hasCache(cacheUrl)
				&& !BrowserApp.getInstance().lowStorage) {
			params.put("md5", md5);
		}

		// ver carries the current channel version, not the stored one, so the next saveCheckResult
		// records the version this request was made with.
		if (verCode != null) {
			params.put("ver", cv);
		}
		params.put("plat", BrowserUtils.getChannelId());
		params.put("qudao", BrowserUtils.getChannelId());
		// low is "1" for release builds and "0" otherwise.
		params.put("low",
				BrowserApp.getInstance().isReleaseBuild ? "1" : "0");

		return cacheUrl;
	}

	/**
	 * Subclasses must implement this callback, although nothing in this class calls it.
	 */
	public abstract void onFileReceived(int status_code, Header[] headers,
			File file);

	public void onBytesReceived(int statusCode, Header[] headers, byte[] response) {
	}

	public void onError(int statusCode, Header[] headers, byte[] response, Throwable error) {
	}

	public void onCacheFallback(int times) {
	}

	/**
	 * Forwards every success to onBytesReceived, so subclasses override the hook rather than
	 * onSuccess itself.
	 */
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] response) {
		onBytesReceived(statusCode, headers, response);
	}

	/**
	 * Failures pass through unchanged to onError, which does nothing unless overridden.
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
		onError(statusCode, headers, response, error);
	}

	/**
	 * The retry number becomes the count handed to onCacheFallback.
	 */
	@Override
	public void onRetry(int retryNo) {
		onCacheFallback(retryNo);
	}
	/**
	 * Uses the same char-by-char GBK read as readCache, but for a given file. A null file, a
	 * missing file or a read error returns null.
	 */
	public static String readFile(File file) {
		if (file == null){
			return null;
		}
		File fm = file;
		String data = "";
		InputStream isc = null;
		InputStreamReader cir=null;
		try {
		if (!fm.exists()) {
			return null;
		}
		isc = new FileInputStream(fm);
		cir=new InputStreamReader(isc, "gbk");
			try {
				StringBuffer sb = new StringBuffer();
				int counts = 0;
				while ((counts = cir.read()) != -1) {
					sb.append((char) counts);
				}
				data = sb.toString();
				cir.close();
				return data;
				} catch (IOException e) {
					e.printStackTrace();
				}
			} 
		catch (FileNotFoundException e1) {
				e1.printStackTrace();
		} 
		catch (IOException e1) {
				e1.printStackTrace();
		} 
		catch (Exception e1) {
				e1.printStackTrace();
		}
		finally{
			try {
				if (cir != null) {
					cir.close();
				}
				if(isc != null){
					isc.close();
				}
				} 
			catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		return data.isEmpty() ? null : data;
	}
	/**
	 * Maps the URL to its datacache file name the same way parseResponse does. It returns null
	 * when no file exists, and the file's text otherwise. Exceptions are logged and end in the
	 * final empty check, which returns null.
	 */
	public static String readCache(String url) {
		String data = "";

		InputStream isc = null;
		InputStreamReader cir=null;
		try {
			String f = url.replace("/", "_").replace("?", "_");
			File fm = new File(BrowserApp.getInstance().getApplicationContext()
					.getCacheDir() + "/datacache/" + f);
			if (fm.exists()) {
				isc = new FileInputStream(fm);
				cir=new InputStreamReader(isc, "gbk");
				try {
					StringBuffer sb = new StringBuffer();
					int counts = 0;
					while ((counts = cir.read()) != -1) {
						sb.append((char) counts);
					}
					data = sb.toString();
					cir.close();
					return data;
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				return null;
			}
		} 
		catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} 
		catch (IOException e1) {
			e1.printStackTrace();
		} 
		catch (Exception e1) {
			e1.printStackTrace();
		}
		finally{
			try {
				if (cir != null) {
					cir.close();
				}
				if(isc != null){
					isc.close();
				}
			} 
			catch (IOException e1) {
				e1.printStackTrace();
			}	
		}
		
		return data.isEmpty() ? null : data;
	}
}
