/*
 * Holds the three strings from the "apk" object of the main JSON response, which ChangeMainData
 * sets one by one through the setters as their keys appear.
 */
package tg.zhibodi.browser.ui.MainActivityPackage.MainObject;

public class ApkObject {

	public String pptv_cj;
	public String qq_cj;
	public String hdp_cj;

	public ApkObject(String pptv_cj, String qq_cj, String hdp_cj) {
		super();
		this.pptv_cj = pptv_cj;
		this.qq_cj = qq_cj;
		this.hdp_cj = hdp_cj;
	}

	/**
	 * Leaves all three fields null until they are set.
	 */
	public ApkObject() {
		super();
	}
	public String getPptv_cj() {
		return pptv_cj;
	}
	public void setPptv_cj(String pptv_cj) {
		this.pptv_cj = pptv_cj;
	}
	public String getQq_cj() {
		return qq_cj;
	}
	public void setQq_cj(String qq_cj) {
		this.qq_cj = qq_cj;
	}
	public String getHdp_cj() {
		return hdp_cj;
	}
	public void setHdp_cj(String hdp_cj) {
		this.hdp_cj = hdp_cj;
	}
	
	
	
}
