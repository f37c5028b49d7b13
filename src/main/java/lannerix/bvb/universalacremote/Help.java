package lannerix.bvb.universalacremote;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

/**
 * Screen size and full screen for the splash and the rating dialog; sizes and margins are given for
 * a 1080x1920 reference screen, as in LANNERIX_MyUtils.
 */
public class Help {
    public static int width, height;

    public static void FS(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /** With byWidth the height scales with the screen width too, keeping the shape. */
    public static void setSize(View view, int w, int h, boolean byWidth) {
        LANNERIX_MyUtils.size(view.getContext(), view, w, h, byWidth);
    }

    public static void setMargin(View view, int l, int t, int r, int b, boolean scaled) {
        LANNERIX_MyUtils.setmargin(view.getContext(), view, l, t, r, b);
    }
}
