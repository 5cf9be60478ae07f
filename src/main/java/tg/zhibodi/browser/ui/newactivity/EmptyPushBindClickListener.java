/*
 * Dialog button handler for PushBindActivity whose click does nothing beyond the dialog's own
 * handling of the press.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.content.DialogInterface;

class EmptyPushBindClickListener implements DialogInterface.OnClickListener{
    final PushBindActivity activity;
    EmptyPushBindClickListener(PushBindActivity activity1){
        activity = activity1;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
