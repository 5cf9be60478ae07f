/*
 * Negative-button handler of the key unbind dialog; unlike the touch cancel path, it leaves the
 * member view's focus as it is.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.content.DialogInterface;

class KeyUnbindCancelListener implements DialogInterface.OnClickListener{
    final PushBindKeyListener keyListener;
    KeyUnbindCancelListener(PushBindKeyListener keyListener1) {
        keyListener = keyListener1;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        //取消解绑
    }
}
