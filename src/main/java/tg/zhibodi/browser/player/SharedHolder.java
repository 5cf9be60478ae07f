package tg.zhibodi.browser.player;

import com.dodola.rocoo.Hack;

/**
 * The shared cache is built once, when this holder class is first initialised.
 */
class SharedHolder {
    static final PlayPositionCache shared = new PlayPositionCache();

    static {
        // Never runs; keeps a reference to the hotfix Hack class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
