/*
 * Runnable meant for a worker thread: it waits 100 milliseconds and then sends messageWhat as an
 * empty message to the owner's selectionHandler. This defers selection handling until after focus
 * has arrived.
 */
package com.open.tv_widget3.compoment;

class DelayedMessageTask implements Runnable {
    final TvPagedGridLayout owner;
    private int messageWhat;

    public DelayedMessageTask(TvPagedGridLayout own,int messageWhat) {
        owner = own;
        this.messageWhat = 0;
        this.messageWhat = messageWhat;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(100L);
            owner.selectionHandler.sendEmptyMessage(this.messageWhat);
            return;
        } catch (InterruptedException e) {
            e.printStackTrace();
            return;
        }
    }
}
