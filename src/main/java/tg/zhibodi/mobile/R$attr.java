/*
 * Holds int IDs of custom attributes, values 0x7f010000 to 0x7f01003f under type byte 0x01, which
 * layouts and styled-attribute lookups use to name view properties such as card, rounding, image
 * and text settings. Lines are sorted by name with uppercase first, so the entry index does not
 * follow line order.
 */
package tg.zhibodi.mobile;

import com.dodola.rocoo.Hack;

/**
 * Every field is a static final int with a literal value, so the compiler inlines each value into
 * the classes that use it; editing a value here changes nothing in those classes until they are
 * recompiled.
 */
public final class R$attr {
    /**
     * Uppercase names sort before lowercase ones, which is why Icon leads the list though its
     * entry index is 0x37.
     */
    public static final int Icon=0x7f010037;
    public static final int Icon_focus=0x7f010038;
    public static final int actualImageScaleType=0x7f01001d;
    public static final int actualImageUri=0x7f01003e;
    public static final int angleAnimationDurationMillis=0x7f010010;
    public static final int backgroundImage=0x7f01001e;
    public static final int bgSrc=0x7f01002b;
    public static final int bgSrc_check=0x7f01002c;
    public static final int bgSrc_focus=0x7f01002d;
    public static final int borderWidth=0x7f01000d;
    /**
     * The card attributes hold indices 0x02 to 0x07, and not in alphabetical order:
     * cardUseCompatPadding is 0x06 and cardPreventCornerOverlap is 0x07.
     */
    public static final int cardBackgroundColor=0x7f010002;
    public static final int cardCornerRadius=0x7f010003;
    public static final int cardElevation=0x7f010004;
    public static final int cardMaxElevation=0x7f010005;
    public static final int cardPreventCornerOverlap=0x7f010007;
    public static final int cardUseCompatPadding=0x7f010006;
    public static final int colorSequence=0x7f01000e;
    public static final int contentPadding=0x7f010008;
    public static final int contentPaddingBottom=0x7f01000c;
    public static final int contentPaddingLeft=0x7f010009;
    public static final int contentPaddingRight=0x7f01000a;
    public static final int contentPaddingTop=0x7f01000b;
    public static final int fadeDuration=0x7f010012;
    public static final int fadingEdge=0x7f01003f;
    public static final int failureImage=0x7f010018;
    public static final int failureImageScaleType=0x7f010019;
    public static final int layoutManager=0x7f01003a;
    public static final int marginbottom=0x7f010033;
    public static final int marginleft=0x7f010034;
    public static final int marginright=0x7f010035;
    public static final int margintop=0x7f010032;
    public static final int minSweepAngle=0x7f010011;
    public static final int overlayImage=0x7f01001f;
    public static final int picsize=0x7f010036;
    public static final int placeholderImage=0x7f010014;
    public static final int placeholderImageScaleType=0x7f010015;
    public static final int pressedStateOverlayImage=0x7f010020;
    public static final int progressBarAutoRotateInterval=0x7f01001c;
    public static final int progressBarImage=0x7f01001a;
    public static final int progressBarImageScaleType=0x7f01001b;
    public static final int retryImage=0x7f010016;
    public static final int retryImageScaleType=0x7f010017;
    public static final int reverseLayout=0x7f01003c;
    public static final int roundAsCircle=0x7f010021;
    /**
     * The four corner flags go 0x23 top-left, 0x24 top-right, 0x25 bottom-right, 0x26 bottom-left,
     * a clockwise order unlike the sorted lines.
     */
    public static final int roundBottomLeft=0x7f010026;
    public static final int roundBottomRight=0x7f010025;
    public static final int roundTopLeft=0x7f010023;
    public static final int roundTopRight=0x7f010024;
    public static final int roundWithOverlayColor=0x7f010027;
    public static final int roundedCornerRadius=0x7f010022;
    public static final int roundingBorderColor=0x7f010029;
    public static final int roundingBorderPadding=0x7f01002a;
    public static final int roundingBorderWidth=0x7f010028;
    public static final int select_dialog_multichoice=0x7f010000;
    public static final int select_dialog_singlechoice=0x7f010001;
    public static final int spanCount=0x7f01003b;
    public static final int stackFromEnd=0x7f01003d;
    public static final int sweepAnimationDurationMillis=0x7f01000f;
    public static final int textColor=0x7f01002e;
    public static final int textColor_check=0x7f01002f;
    public static final int textColor_focus=0x7f010030;
    public static final int textSize=0x7f010031;
    public static final int textstr=0x7f010039;
    public static final int viewAspectRatio=0x7f010013;
    /**
     * Boolean.FALSE unboxes to false, so the println never runs; its only effect is that the
     * class's code refers to Hack from com.dodola.rocoo, and instances carry no state.
     */
    public R$attr() {
        if(Boolean.FALSE) System.out.println(Hack.class);
    }
}
