/*
 * Bundles a row layout with one label slot per adapter column. The array length comes from the
 * adapter's columnCount rather than the count argument, and every slot starts null.
 */
package tg.zhibodi.browser.ui.livematch;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.dodola.rocoo.Hack;

class TabViewHolder {
    protected LinearLayout layout;
    protected TextView[] labels = null;
    final RankTableAdapter owner;

    TabViewHolder(RankTableAdapter rankTableAdapter, int count) {
        this.owner = rankTableAdapter;
        this.labels = new TextView[rankTableAdapter.columnCount];
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
