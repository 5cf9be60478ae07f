/*
 * Empty model that ResponseModel creates for its ad field at construction.
 */
package tg.zhibodi.browser.utils.http.model;

import com.dodola.rocoo.Hack;

public class AdModel {

    public AdModel() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
