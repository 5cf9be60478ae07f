/*
 * Holds the playconfig and urltype strings from the "custom" object of the main JSON response;
 * ChangeMainData sets them only when it is given a non-null instance.
 */
package tg.zhibodi.browser.ui.MainActivityPackage.MainObject;

	public class CustomObject {

		public String playconfig;
		public String urltype;
		

		public String getPlayconfig() {
			return playconfig;
		}

		public void setPlayconfig(String playconfig) {
			this.playconfig = playconfig;
		}

		public String getUrltype() {
			return urltype;
		}

		public void setUrltype(String urltype) {
			this.urltype = urltype;
		}

		public CustomObject(String playconfig, String urltype) {
			super();
			this.playconfig = playconfig;
			this.urltype = urltype;
		}

		public CustomObject() {
			super();
		}


	}
