/*
 * An image view that stands for one bound member; the key and touch listeners read its index,
 * channelId and openId from here.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.content.Context;

import com.facebook.drawee.view.SimpleDraweeView;

public class BindMemberView extends SimpleDraweeView {
    public int index = -1;// 与自身所在的数据中的序列号相同
    public String channelId;
    public String openId;
    final PushBindActivity activity;
    public BindMemberView(PushBindActivity activity1, Context context) {
        super(context);
        activity=activity1;
    }
}
