/*
 * Negative-button handler of the touch delete dialog: a click makes the member view unfocusable
 * and clears its focus, undoing what PushBindTouchListener did on touch down.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener{
    final PushBindTouchListener parent;
    final BindMemberView memberView;
    DeleteCancelListener(PushBindTouchListener parent1, BindMemberView memberView1) {
        parent = parent1;
        memberView = memberView1;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        //取消删除
        memberView.setFocusable(false);
        memberView.clearFocus();
    }
}
