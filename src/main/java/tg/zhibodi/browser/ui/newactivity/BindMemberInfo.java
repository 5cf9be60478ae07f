/*
 * Holds one bound member's open id, photo URL and nickname, tied to the PushBindActivity that
 * created it.
 */
package tg.zhibodi.browser.ui.newactivity;

public class BindMemberInfo {
    public String openId;
    public String photoUrl;
    public String nickName;
    final PushBindActivity activity;
    public BindMemberInfo(PushBindActivity activity1){
        activity=activity1;
    }
}
