/*
 * Holds a parsed response; the constructor gives every field except message a non-null empty
 * value, so message is the only field that starts out null, and getMessage is the one accessor.
 */
package tg.zhibodi.browser.utils.http.model;

import com.dodola.rocoo.Hack;

import java.util.ArrayList;
import java.util.List;

public class ResponseModel {
    private String message;
    private ChannelModel channel;
    private List<Object> items;
    private List<Object> extras;
    private List<Object> headers;
    private AdModel ad;
    private ClipModel clip;

    public ResponseModel() {
        channel = new ChannelModel();
        items = new ArrayList<Object>();
        extras = new ArrayList<Object>();
        headers = new ArrayList<Object>();
        ad = new AdModel();
        clip = new ClipModel();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getMessage() {
        return message;
    }
}
