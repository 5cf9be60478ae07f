package tg.zhibodi.browser.ui.MainActivityPackage.MainObject;

import java.util.ArrayList;
import java.util.List;

import tg.zhibodi.browser.utils.http.BaseJavaBean;

/**
 * Reply to the match-video request (type 7): the match state (0 not started, 1 live, 2 no
 * replay, 3 replay), the name of the show, and one entry per source in video. Field names are
 * the JSON keys.
 */
public class VideoInfoObject extends BaseJavaBean {
	private int state;
	private String showname;
	public List<VideoBean> video = new ArrayList<VideoBean>();

	public VideoInfoObject() {
		super();
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getShowname() {
		return showname;
	}

	public void setShowname(String showname) {
		this.showname = showname;
	}

	public List<VideoBean> getVideo() {
		return video;
	}

	public void setVideo(List<VideoBean> video) {
		this.video = video;
	}

	/**
	 * One source of the match on one platform: url plays it, url_h holds the highlights and url_r
	 * the full match; res names the platform logo (drawable "zbb_" + res); comment and note are
	 * shown on the button, and a note mentioning membership or payment marks a restricted source.
	 */
	public static class VideoBean {
		private int id;
		private String name;
		private String url;
		private int isfull;
		private String plat;
		private String res;
		private String url_r;
		private String url_h;
		private String comment;
		private String note;

		public VideoBean() {
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public int getIsfull() {
			return isfull;
		}

		public void setIsfull(int isfull) {
			this.isfull = isfull;
		}

		public String getPlat() {
			return plat;
		}

		public void setPlat(String plat) {
			this.plat = plat;
		}

		public String getRes() {
			return res;
		}

		public void setRes(String res) {
			this.res = res;
		}

		public String getUrl_r() {
			return url_r;
		}

		public void setUrl_r(String url_r) {
			this.url_r = url_r;
		}

		public String getUrl_h() {
			return url_h;
		}

		public void setUrl_h(String url_h) {
			this.url_h = url_h;
		}

		public String getComment() {
			return comment;
		}

		public void setComment(String comment) {
			this.comment = comment;
		}

		public String getNote() {
			return note;
		}

		public void setNote(String note) {
			this.note = note;
		}
	}
}
