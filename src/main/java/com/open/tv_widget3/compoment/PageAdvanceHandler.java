/*
 * Handler that calls the owner's moveToNextPage for every message, whatever its what code.
 */
package com.open.tv_widget3.compoment;

import android.os.Handler;
import android.os.Message;

class PageAdvanceHandler extends Handler {
    final TvPagedGridLayout owner;

    PageAdvanceHandler(TvPagedGridLayout own) {
        owner = own;
    }

    @Override
    public void handleMessage(Message msg) {
        owner.moveToNextPage();
    }
}
