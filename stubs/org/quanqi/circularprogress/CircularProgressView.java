package org.quanqi.circularprogress;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the circular progress widget: a plain view that the loading overlay shows and
 * hides; it draws no spinner.
 */
public class CircularProgressView extends View {
    public CircularProgressView(Context context) {
        super(context);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
