/*
 * A TextView that carries one menu entry's data: the value code and 1-based index that selection
 * reads, an optional url and label, first and last entry markers, and the side-bar view the list
 * was filled for.
 */
package tg.zhibodi.browser.player;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dodola.rocoo.Hack;

public class OptionItemView extends TextView {
    public View anchorView;
    public int leftNav = 0;
    public String label;
    public int rightNav = 0;
    public String url;
    public int value;
    public int index;

    public OptionItemView(Context context) {
        super(context);
        this.label = "";
        // Never runs; keeps a reference to the hotfix Hack class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
