/*
 * Positive-button handler of the key unbind dialog. It builds the same unbind GET as
 * DeleteConfirmListener from the member's openId and channelId and runs it on a new thread through
 * UnbindRequestRunnable.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.content.DialogInterface;

import org.apache.http.client.methods.HttpGet;

class UnbindConfirmListener implements DialogInterface.OnClickListener{
    final PushBindKeyListener parent;
    final BindMemberView memberView;
    UnbindConfirmListener(PushBindKeyListener parent1, BindMemberView memberView1) {
        parent = parent1;
        memberView = memberView1;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        //解绑
        String url = "http://bind.example/Handlers/DelBind.ashx?openId="
                + memberView.openId + "&channelId=" + memberView.channelId;
        final HttpGet request = new HttpGet(url);
        // Unlike the touch delete path, no focus change follows this request.
        new Thread(new UnbindRequestRunnable(this,request)).start();
    }
}
