/*
 * Runnable that MessageToast posts on its handler; it removes the toast's shown window view.
 */
package tg.zhibodi.browser.utils;

import com.dodola.rocoo.Hack;

class HideTask implements Runnable
{
    final MessageToast owner;

    HideTask(MessageToast owner) {
        this.owner = owner;
        if(Boolean.FALSE){System.out.println(Hack.class);}
    }

    @Override
    public void run()
    {
        owner.hideView();
    }
}
