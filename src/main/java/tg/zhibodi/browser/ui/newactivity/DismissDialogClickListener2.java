/*
 * Dialog button handler for ClsZbd_Main2Activity: a click only dismisses the dialog, and onClick
 * never reads the stored activity.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.content.DialogInterface;

class DismissDialogClickListener2 implements DialogInterface.OnClickListener{
    final ClsZbd_Main2Activity activity;

    DismissDialogClickListener2(ClsZbd_Main2Activity activity1){
        activity=activity1;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
