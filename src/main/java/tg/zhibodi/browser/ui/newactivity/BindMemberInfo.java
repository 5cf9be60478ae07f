package tg.zhibodi.browser.ui.newactivity;

public class BindMemberInfo {
    public String channelId;
    public String memberName;
    public String openId;
    final PushBindActivity activity;
    public BindMemberInfo(PushBindActivity activity1){
        activity=activity1;
    }
}
