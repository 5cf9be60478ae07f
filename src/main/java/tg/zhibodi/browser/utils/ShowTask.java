/*
 * Runnable that MessageToast.show posts; it attaches the toast's pending view when the handler
 * runs it.
 */
package tg.zhibodi.browser.utils;

import com.dodola.rocoo.Hack;

class ShowTask implements Runnable
{
    ShowTask(MessageToast owner) {
        this.owner = owner;
        if(Boolean.FALSE){System.out.println(Hack.class);}
    }
    final MessageToast owner;

    @Override
    public void run()
    {
        owner.showView();
    }
}
