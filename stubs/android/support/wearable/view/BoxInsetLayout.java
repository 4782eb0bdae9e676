package android.support.wearable.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the Wear support library's BoxInsetLayout: a FrameLayout (a round screen's inset
 * box is left to the Wear system).
 */
public class BoxInsetLayout extends FrameLayout {
    public BoxInsetLayout(Context context) {
        super(context);
    }
}
