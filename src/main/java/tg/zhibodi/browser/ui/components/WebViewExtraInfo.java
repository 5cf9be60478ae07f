/*
 * Holds per-page state for a browser view, plus a set of JavaScript snippets to run in that view.
 * Callers set flags on an instance, and FormatVideoInfo adds to a map from id to URL list by
 * parsing JSON replies. Init resets most of this state so the instance can be reused. The static
 * side uses CheckIsVideoUrl to decide whether a URL is playable media. It also builds scripts that
 * fill login forms, pick a picture quality or load an extra script, and several of these report
 * back through window.feedbrack. Each rate script comes in Before and After halves that only form
 * valid script when joined in that order.
 */
package tg.zhibodi.browser.ui.components;

import android.util.Log;

import com.dodola.rocoo.Hack;

import java.util.ArrayList;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewExtraInfo {

	/**
	 * Boxed Booleans, so each is null until the constructor's setters run. Init sets them again
	 * with the same values.
	 */
	private Boolean b_adfirst;
	private Boolean b_tipfirst;
	private Boolean b_VideoHasOut;
	private Boolean b_isClosed;

	/**
	 * Holds the last isviptry value read by FormatVideoInfo. It is zero after construction and
	 * after Init.
	 */
	private int isVipTry = 0;
	
	private boolean hasGetUrl = false;
	private boolean isLetvGaoQing = false;
	private boolean isLetvVipLogin = false;

	private boolean isLetvHasGetVideoType = false;
	private boolean hasGetVideoUrl = false;
	private boolean isLetvHasChange = false;

	private String currUrl = "";
	
	/**
	 * Keyed by the JSON id, so iteration runs in ascending id order. Each value is the URL list
	 * from the first reply seen for that id.
	 */
	private TreeMap<Integer, ArrayList<String>> videoList = new TreeMap<Integer, ArrayList<String>>();

	public boolean isHasGetVideoUrl() {
		return hasGetVideoUrl;
	}

	public void setHasGetVideoUrl(boolean hasBgvideoClose) {
		this.hasGetVideoUrl = hasBgvideoClose;
	}	
	
	public int getIsVipTry() {
		return isVipTry;
	}

	public void setIsVipTry(int isvipTry) {
		this.isVipTry = isvipTry;
	}

	public boolean isLetvVipLogin() {
		return isLetvVipLogin;
	}

	public void setIsLetvVipLogin(boolean b) {
		this.isLetvVipLogin = b;
	}

	public boolean isLetvHasGetVideoType() {
		return isLetvHasGetVideoType;
	}

	public void setIsLetvHasGetVideoType(boolean b) {
		this.isLetvHasGetVideoType = b;
	}

	public boolean isLetvGaoQing() {
		return isLetvGaoQing;
	}

	public void setIsLetvGaoQing(boolean b) {
		this.isLetvGaoQing = b;
	}

	public boolean isLetvHasChange() {
		return isLetvHasChange;
	}

	public void setIsLetvHasChange(boolean b) {
		this.isLetvHasChange = b;
	}

	public boolean isHasGetUrl() {
		return hasGetUrl;
	}

	public void setHasGetUrl(boolean b) {
		this.hasGetUrl = b;
	}

	public WebViewExtraInfo() {
		super();

		// Defaults: the ad, tip and video-out flags start true and the closed flag starts false.
		setB_adfirst(true);
		setB_tipfirst(true);
		setB_VideoHasOut(true);
		setB_isClosed(false);
		setHasGetUrl(false);
		isLetvVipLogin = false;
		isVipTry = 0;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * Swaps in a new empty map, so a map fetched earlier through GetVideoInfo keeps its old
	 * entries. It then restores the constructor's flag values. hasGetVideoUrl, the Letv flags,
	 * currUrl and currVideoUrl are left as they are.
	 */
	public void Init(){
		videoList = new TreeMap<Integer, ArrayList<String>>();
		setB_adfirst(true);
		setB_tipfirst(true);
		setB_VideoHasOut(true);
		setB_isClosed(false);
		setHasGetUrl(false);
		isLetvVipLogin = false;
		isVipTry = 0;
	}

	public void setLetvVideoType(String p_quality) {
		// Any quality string containing the character 3 counts as high quality, so "3" or "13"
		// gives true and "1" gives false. These are the same values the rate scripts pass to
		// window.feedbrack.currVideoType. A null string throws NullPointerException here.
		setIsLetvGaoQing(p_quality.contains("3"));
		setIsLetvHasGetVideoType(true);
	}

	/**
	 * Expects JSON with an int "id", a string "urls" and an int "isviptry". For example,
	 * {"id":5,"urls":"a||b","isviptry":1} stores 5 -> [a, b] and sets isVipTry to 1. If id or urls
	 * is missing, JSONException is caught and nothing changes. If only isviptry is missing,
	 * nothing is stored either, because the put comes after that read.
	 */
	public void FormatVideoInfo(String res) {
		try {
			Log.e("GetVideoInfo", res);
			JSONObject jsonObject1 = new JSONObject(res);
			int tmpid = jsonObject1.getInt("id");
			String tmpurl = jsonObject1.getString("urls");
			// The pipes are escaped because split takes a regex, and an unescaped | would split
			// between every character. Trailing empty pieces are dropped, so "a||" gives [a],
			// while "" gives one empty string.
			String[] urlarr = tmpurl.split("\\|\\|");
			ArrayList<String> tmparrlist = new ArrayList<String>();
			for (String str : urlarr) {
				tmparrlist.add(str);
			}
			// Assigned before the duplicate check, so a repeated id still updates isVipTry even
			// though its URL list is ignored.
			isVipTry = jsonObject1.getInt("isviptry");
			// The first list stored for an id wins, and later replies with the same id cannot
			// replace it.
			if(!videoList.containsKey(tmpid))
				videoList.put(tmpid, tmparrlist);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void FormatPPTVInfo(String res) {
		try {
			Log.e("GetVideoInfo", res);
			JSONObject jsonObject1 = new JSONObject(res);
			String tmpurl = jsonObject1.getString("url");

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the field itself, so changes made by the caller show up in this instance until Init
	 * replaces the map.
	 */
	public TreeMap<Integer, ArrayList<String>> GetVideoInfo() {
		return videoList;
	}

	/**
	 * Stays null until SetCurrVideoUrl is called, unlike currUrl, which starts as an empty string.
	 */
	private String currVideoUrl;

	public String GetCurrVideoUrl() {
		return currVideoUrl;
	}

	public void SetCurrVideoUrl(String curVideo) {
		currVideoUrl = curVideo;
	}

	public void SetWebClosed(boolean value) {
		setB_isClosed(value);
	}

	public void SetCurrUrl(String url) {
		currUrl = url;
	}

	public String GetCurrUrl() {
		return currUrl;
	}

	public Boolean getB_adfirst() {
		return b_adfirst;
	}

	public void setB_adfirst(Boolean b_adfirst) {
		this.b_adfirst = b_adfirst;
	}

	public Boolean getB_tipfirst() {
		return b_tipfirst;
	}

	public void setB_tipfirst(Boolean b_tipfirst) {
		this.b_tipfirst = b_tipfirst;
	}

	public Boolean getB_VideoHasOut() {
		return b_VideoHasOut;
	}

	public void setB_VideoHasOut(Boolean b_VideoHasOut) {
		this.b_VideoHasOut = b_VideoHasOut;
	}

	public Boolean getB_isClosed() {
		return b_isClosed;
	}

	public void setB_isClosed(Boolean b_isClosed) {
		this.b_isClosed = b_isClosed;
	}

	public static boolean CheckIsVideoUrl(String url) {
		return url != null
				&& !url.contains("=http://")
				&& ((url.contains("gdtv.cn") && url.contains("channel_id"))
						|| url.endsWith(".flv") || url.contains(".flv?")
						||
						(!url.contains("letv-gug") && url.contains(".m3u8?")) ||
						(!url.contains("letv.com") && !url.contains("letv-gug")
								&& !url.contains("asimgs.pplive.cn")
								&& !url.contains("vmind.qqvideo")
								&& !url.contains("data.video.qiyi.com/videos") && url
									.contains(".mp4?"))
						||
						(!url.contains("letv-gug") && url.endsWith(".m3u8"))
						||
						(!url.contains("letv.com")
								&& !url.contains("asimgs.pplive.cn") && url
									.endsWith(".mp4"))
						||
						(url.contains("pl.youku.com") && url.contains("m3u8?"))
						||
						(url.contains("hot.vrs.sohu.com") && url
								.contains(".m3u8?"))
						||
						(url.contains("letv-uts")
								&& (url.contains("video_type=mp4") || url
										.contains("video_type=m3u8")) && url
									.contains(".letv?"))
						||
						(url.contains("v_play_") && url.contains(".php?") && url
								.contains("sina"))
						||
						(url.contains("getIpadVideoInfo.do") && url
								.contains("cntv"))
						||
						(url.contains("getIpadVideoInfo.do") && url
								.contains("cctv"))
						||
						(url.contains("sina.com") && url.contains(".hlv"))
						||
						url.endsWith(".hlv") || url.contains(".hlv?")
						||
						url.startsWith("rtp:") // 直播模式
						|| url.startsWith("rtcp:") || url.startsWith("rtsp:")
						|| url.startsWith("rtmp:") || url.startsWith("mms:")
						|| url.startsWith("hls:"));
	}

	// Escapes a value for use inside a single-quoted JavaScript string literal
	private static String escapeJsString(String value) {
		// Null stays null, and string concatenation then writes the text null into the script.
		if (value == null) {
			return null;
		}
		// Backslashes are doubled first, so the backslashes added by the later replaces are not
		// doubled again. For example, a'b becomes a\'b.
		return value.replace("\\", "\\\\").replace("'", "\\'")
				.replace("\n", "\\n").replace("\r", "\\r");
	}

	/**
	 * The script defines TG_FindObj, which returns the first element of a tag whose attribute
	 * equals the given value, or null if there is none. It fills the first text input and the
	 * first password input, then clicks the first button-type input. Both values are escaped so
	 * that a quote cannot end the string literal early.
	 */
	public static String GetSsportsLogin(String username, String pwd) {
		return "function TG_FindObj( tagName , attr , attrVal){"
				+ "var obj = null,retObj = null;"
				+ "var arr = document.getElementsByTagName(tagName);"
				+ "for( var i = 0;i < arr.length; i++ ){"
				+ "obj = arr[i];"
				+ "if( obj.getAttribute(attr) && String(obj.getAttribute(attr)) == attrVal){"
				+ "retObj = obj;" + "break;}}return retObj;}"
				+

				"var m_tmpObj = TG_FindObj('input','type','text');  m_tmpObj.value='"
				+ escapeJsString(username) + "'; "
				+ "var m_tmpObj2 = TG_FindObj('input','type','password');  m_tmpObj2.value='"
				+ escapeJsString(pwd)
				+ "'; "
				+ "var m_tmpObj3 = TG_FindObj('input','type','button');  m_tmpObj3.click()";
	}

	/**
	 * Fills the loginname and password inputs and clicks the sdklogin link. A 1500 ms interval
	 * then runs checkCode once, since checkCode clears that interval first. If the captcha row and
	 * image are present, checkCode focuses the captcha input and starts checkIsCodeRight every
	 * 1500 ms. That function clicks login whenever the input holds at least 4 characters, and
	 * clears its own interval once no captcha row class matches.
	 */
	public static String GetLeVipLogin(String username, String pwd) {
		return "function TG_FindObj( tagName , attr , attrVal){"
				+ "var obj = null,retObj = null;"
				+ "var arr = document.getElementsByTagName(tagName);"
				+ "for( var i = 0;i < arr.length; i++ ){"
				+ "obj = arr[i];"
				+ "if( obj.getAttribute(attr) && String(obj.getAttribute(attr)) == attrVal){"
				+ "retObj = obj;" + "break;}}return retObj;}"
				+

				"var m_tmpObj = TG_FindObj('input','name','loginname');  m_tmpObj.value='"
				+ escapeJsString(username) + "'; "
				+ "var m_tmpObj2 = TG_FindObj('input','name','password');  m_tmpObj2.value='"
				+ escapeJsString(pwd)
				+ "'; "
				+ "var m_tmpObj3 = TG_FindObj('a','id','sdklogin');  m_tmpObj3.click();"
				+ "var letvvipautologincode = setInterval(checkCode, 1500);"
				+ "var letvvipcheckrightcode;"
				+ "function checkIsCodeRight(){ "
				+ "  if(TG_FindObj('li','class','regi_form_input noMargin addTop codeItem login_form_input_error') || TG_FindObj('li','class','regi_form_input noMargin addTop codeItem login_form_input_cur') || TG_FindObj('li','class','regi_form_input noMargin addTop codeItem login_form_input_error login_form_input_cur') || TG_FindObj('li','class','regi_form_input noMargin addTop codeItem')){"
				+ "var imgCode = TG_FindObj('img','id','getRegCode');"
				+ "  if(imgCode){ "
				+ "      var inputTmp = TG_FindObj('input','class','regi_login_input s_login_input log_verifycode');"
				+ "      if(inputTmp && inputTmp.value.length >= 4){     "
				+ "          var m_tmpObj3 = TG_FindObj('a','id','sdklogin');"
				+ "          if(m_tmpObj3){ "
				+ "              m_tmpObj3.click(); "
				+ "          } "
				+ "      } "
				+ "  } "
				+ "}else{ "
				+ "  clearInterval(letvvipcheckrightcode); "
				+ "}} "
				+ "function checkCode(){ "
				+ "  clearInterval(letvvipautologincode); "
				+ "function TG_FindObj( tagName , attr , attrVal){ "
				+ "    var obj = null,retObj = null;;var arr = document.getElementsByTagName(tagName);"
				+ "    for( var i = 0;i < arr.length; i++ ){ "
				+ "        obj = arr[i]; "
				+ "        if( obj.getAttribute(attr) && String(obj.getAttribute(attr)) == attrVal){ "
				+ "            retObj = obj; "
				+ "            break; "
				+ "        } "
				+ "    } "
				+ "    return retObj; "
				+ "} "
				+ "  if(TG_FindObj('li','class','regi_form_input noMargin addTop codeItem login_form_input_error') || TG_FindObj('li','class','regi_form_input noMargin addTop codeItem login_form_input_cur') || TG_FindObj('li','class','regi_form_input noMargin addTop codeItem login_form_input_error login_form_input_cur') || TG_FindObj('li','class','regi_form_input noMargin addTop codeItem')){"
				+ "var imgCode = TG_FindObj('img','id','getRegCode');"
				+ "  if(imgCode){ "
				+ "    letvvipcheckrightcode = setInterval(checkIsCodeRight, 1500); "
				+ "    var inputTmp = TG_FindObj('input','class','regi_login_input s_login_input log_verifycode');  "
				+ "    if(inputTmp){ "
				+ "        inputTmp.focus();  "
				+ "        inputTmp.click();  "
				+ "    } "
				+ "} "
				+ "}else{ "
				+ "} "
				+ "}";
	}

	/**
	 * Fills the regcode input and clicks login only while the captcha row carries its error class;
	 * otherwise the script does nothing.
	 */
	public static String GetLetvLoginCode(String vcode) {
		return "function TG_FindObj( tagName , attr , attrVal){"
				+ "var obj = null,retObj = null;"
				+ "var arr = document.getElementsByTagName(tagName);"
				+ "for( var i = 0;i < arr.length; i++ ){"
				+ "obj = arr[i];"
				+ "if( obj.getAttribute(attr) && String(obj.getAttribute(attr)) == attrVal){"
				+ "retObj = obj;" + "break;}}return retObj;}"
				+

				"var m1 = TG_FindObj('li','class','regi_form_input noMargin addTop codeItem login_form_input_error');"
				+ "if(m1){"
				+ "var m_tmpObj = TG_FindObj('input','name','regcode'); m_tmpObj.value = '"
				+ escapeJsString(vcode)
				+ "';"
				+ "var m_tmpObj3 = TG_FindObj('a','id','sdklogin'); m_tmpObj3.click();"
				+ "}";
	}

	public static String GetSsportsLoginCode(String vcode) {
		return "";
	}

	/**
	 * Injects a script tag with id wxjs as the head's first child. The id check skips injection if
	 * the tag already exists. The timestamp query gives each injection a distinct URL.
	 */
	public static String m_extrajs = "var e=\"https://scripts.example/js/wx.js?\"+(new Date()).valueOf();"
			+ "var t=\"wxjs\";"
			+ "if(document.getElementById(t)){}else{"
			+ "var i=document.head||document.getElementsByTagName(\"head\")[0]||document.documentElement,"
			+ "r=document.createElement(\"script\");"
			+ "r.setAttribute(\"type\",\"text/javascript\"),r.setAttribute(\"src\",e),r.setAttribute(\"id\",t),"
			+ "r.onload=function(){},i.insertBefore(r,i.firstChild)}";
	/**
	 * Tries resolutions in the order sup, hig, nor and clicks the first div whose data-resolution
	 * matches, so the highest one present wins.
	 */
	public static String sohu = "function TG_FindObj( tagName , attr , attrVal){"
			+ "var obj = null,retObj = null;"
			+ "var arr = document.getElementsByTagName(tagName);"
			+ "for( var i = 0;i < arr.length; i++ ){"
			+ "obj = arr[i];"
			+ "if( obj.getAttribute(attr) && String(obj.getAttribute(attr)) == attrVal){"
			+ "retObj = obj;" + "break;}}return retObj;}"
			+ "function changetv(){"
			+ "var obj =  null;"
			+ "var arr = ['sup','hig','nor'];"
			+ "for( var i = 0 ; i < arr.length ; i++ ){"
			+ "var obj = TG_FindObj('div','data-resolution',arr[i]);"
			+ "if( obj ){" + "obj.click();" + "break;}}" + "}" + "changetv();";
	/**
	 * Clicks the play button div if it exists. window.feedbrack.clickVideo(960, 540) is called
	 * either way.
	 */
	public static String pptv = "function TG_FindObj( tagName , attr , attrVal){"
			+ "var obj = null,retObj = null;"
			+ "var arr = document.getElementsByTagName(tagName);"
			+ "for( var i = 0;i < arr.length; i++ ){"
			+ "obj = arr[i];"
			+ "if( obj.getAttribute(attr) && String(obj.getAttribute(attr)) == attrVal){"
			+ "retObj = obj;"
			+ "break;"
			+ "}"
			+ "}"
			+ "return retObj;"
			+ "}"
			+ "function changetv(){"
			+ "var obj = TG_FindObj('div','class','p-video-button');"
			+ "if( obj ){"
			+ "obj.click();"
			+ "return;"
			+ "}"
			+ "};"
			+ "changetv(); window.feedbrack.clickVideo(960, 540);";
	/**
	 * Polls every 3000 ms for the paused icon and clicks it once it is shown with display block.
	 * After 15 misses, t is reset to 0 and polling stops.
	 */
	public static String letv = "function TG_FindObj( tagName , attr , attrVal){"
			+ "var obj = null,retObj = null;"
			+ "var arr = document.getElementsByTagName(tagName);"
			+ "for( var i = 0;i < arr.length; i++ ){"
			+ "obj = arr[i];"
			+ "if( obj.getAttribute(attr) && String(obj.getAttribute(attr)) == attrVal){"
			+ "retObj = obj;"
			+ "break;}}return retObj;}"
			+
			"var t = 0;"
			+ "function changetv(){"
			+ "var m_isexits = false;"
			+ "var m_obj = null;"
			+ "var m_tmpObj =  null;"
			+ "m_tmpObj = TG_FindObj('div','class','hv_ico_pasued');"
			+
			"if( m_tmpObj ){" + "m_isexits = true;" + "m_obj = m_tmpObj;" + "}" +
			"if( m_obj != null && m_obj.style.display == 'block'){" + "m_obj.click();"
			+
			"var arr = [-1,-1,-1,-1,-1];"
			+ "var liarr = window.liarr || [];"
			+ "for(var i=0; i<liarr.length; i++){"
			+ "arr[i] = liarr[i].getAttribute('value');"
			+ "}" +
			"}"
			+ "else{ "
			+ "if(t < 15) {t++; setTimeout( changetv , 3000);} else{ t = 0;}"
			+ "}"
			+ "	};"
			+ "changetv();";
	/**
	 * Ends inside an array index expression that After opens with "];", so the parts must be
	 * joined as Before, then any extra index text, then After. Before plus After alone selects the
	 * last li of the clear_ul list. The script throws if that list is missing.
	 */
	public static String letvRateBefore = "function TG_FindObj( tagName , attr , attrVal){"
			+ "var obj = null,retObj = null;;var arr = document.getElementsByTagName(tagName);"
			+ "for( var i = 0;i < arr.length; i++ ){"
			+ "obj = arr[i];"
			+ "if( obj.getAttribute(attr) && String(obj.getAttribute(attr)) == attrVal){"
			+ "retObj = obj;"
			+ "break;"
			+ "}"
			+ "}"
			+ "return retObj;"
			+ "}"
			+ "var lastval = null;"
			+ "function clickbtn(){"
			+ "objbtn.setAttribute('value', lastval);"
			+ "var event = document.createEvent('TouchEvent'); event.initUIEvent('touchend', true, true);"
			+ "objbtn.dispatchEvent(event);" + "}"
			+ "var m_tmpObj = TG_FindObj('ul','class','clear_ul');"
			+ "var liarr=m_tmpObj.getElementsByTagName('li');"
			+ "var objbtn = liarr["
			+ "liarr.length - 1";
	/**
	 * An empty selection alerts and reloads the page. Otherwise the script reports '3' if the
	 * item's class contains hover past its first character, or '1' if not. It then sends touchend,
	 * and clickbtn restores the saved value and sends touchend again.
	 */
	public static String letvRateAfter = "];"
			+ "if(objbtn == 'undefined' || objbtn == null){"
			+ "if(objbtn == 'undefined' || objbtn == null) alert('无该视频源，请切换到其他清晰度');"
			+ "location.reload();" + "}else{" + "lastval = objbtn.getAttribute('value');"
			+ "if(objbtn.getAttribute('class').indexOf('hover') > 0){"
			+ "window.feedbrack.currVideoType('3');" + "}else{"
			+ "window.feedbrack.currVideoType('1');" + "}" + "var event = document.createEvent('TouchEvent'); event.initUIEvent('touchend', true, true);"
			+ "objbtn.dispatchEvent(event);" + "clickbtn();"
			+ "}" + "";

	/**
	 * changetiantian clears the tiantiansh interval on entry, so it runs once. It walks the J-cut
	 * list from the last item backwards, skips hidden items, reports '3' or '1' the same way as
	 * letvRateAfter, and presses the first visible item with mousedown and mouseup.
	 */
	public static String tiantianRateBefore = "function TG_FindObj( tagName , attr , attrVal){"
			+ "var obj = null,retObj = null;"
			+ "var arr = document.getElementsByTagName(tagName);"
			+ "for( var i = 0;i < arr.length; i++ ){"
			+ "obj = arr[i];"
			+ "if( obj.getAttribute(attr) && String(obj.getAttribute(attr)) == attrVal){"
			+ "retObj = obj;"
			+ "break;"
			+ "}"
			+ "}"
			+ "return retObj;"
			+ "}"
			+ ""
			+ "function changetiantian(){ clearInterval(tiantiansh);"
			+ "var m_tmpObj = TG_FindObj('ul','class','J-cut');"
			+ "var liarr=m_tmpObj.getElementsByTagName('li');"
			+ "for(var i=liarr.length - 1; i>=0; i--){"
			+ "var objbtn = liarr[i];"
			+ "if(objbtn == 'undefined' || objbtn == null || objbtn.style.display == 'none'){ "
			+ "   continue;"
			+ "}"
			+ "if(objbtn.getAttribute('class').indexOf('hover') > 0){ "
			+ "   window.feedbrack.currVideoType('3');"
			+ "}else{ "
			+ "   window.feedbrack.currVideoType('1');"
			+ "}"
			+ "var event = document.createEvent('MouseEvent');"
			+ "event.initUIEvent('mousedown', true, true);"
			+ "objbtn.dispatchEvent(event);"
			
			+ "var event2 = document.createEvent('MouseEvent');"
			+ "event2.initUIEvent('mouseup', true, true);"
			+ "objbtn.dispatchEvent(event2);"
			+ "break;"
			+ "}" + "}" + "";

	/**
	 * Defines tiantiansh and schedules changetiantian after 2000 ms. It must come after
	 * tiantianRateBefore, which only defines the function.
	 */
	public static String tiantianRateAfter = "var tiantiansh = setInterval(changetiantian,2000);";
}
