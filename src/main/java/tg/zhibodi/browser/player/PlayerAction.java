/*
 * Declares one no-argument action, run by calling perform().
 */
package tg.zhibodi.browser.player;

interface PlayerAction {
    void perform();
}
