/*
 * Handles raw key-down events on the three buttons under the grid. DPAD_UP on any button, and
 * DPAD_LEFT on the button whose index equals keyListenerCount - 1, both return the result of
 * owner.gridView.onItemSelected(null). DPAD_RIGHT on button 0 is consumed. Everything else returns
 * false.
 */
package tg.zhibodi.browser.ui.MainActivityPackage;

import android.view.KeyEvent;
import android.view.View;

import com.dodola.rocoo.Hack;

class GridKeyListener implements View.OnKeyListener {
    final MainCateGridController owner;
    private int position;

    public GridKeyListener(MainCateGridController controller, int buttonIndex) {
        owner = controller;
        position = 0;

        this.position = buttonIndex;
        // Each construction raises the shared static count. One attach with three buttons leaves
        // it at 3, so the left rule matches index 2. A second attach raises it to 6, and then no
        // index matches.
        MainCateGridController.keyListenerCount++;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {

            if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                return owner.gridView.onItemSelected(null);
            } else if ((position == MainCateGridController.keyListenerCount - 1) && (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) ) {
                return owner.gridView.onItemSelected(null);
            }else if( (position == 0) && (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT))
            {
                return true;
            }
        }
        return false;
    }
}
