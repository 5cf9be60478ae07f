/*
 * Empty model that ResponseModel creates for its clip field at construction.
 */
package tg.zhibodi.browser.utils.http.model;

import com.dodola.rocoo.Hack;

public class ClipModel {

    public ClipModel() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
