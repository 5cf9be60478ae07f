/*
 * Empty model that ResponseModel creates for its channel field at construction.
 */
package tg.zhibodi.browser.utils.http.model;

import com.dodola.rocoo.Hack;

public class ChannelModel {

    public ChannelModel() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
