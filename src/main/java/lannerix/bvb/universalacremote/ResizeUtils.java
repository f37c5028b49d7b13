package lannerix.bvb.universalacremote;

import android.content.Context;
import android.view.View;

/**
 * Sizes for the rating dialogs, for a 1080x1920 reference screen as in LANNERIX_MyUtils.
 */
public class ResizeUtils {

    public static void SetUILinear(Context cn, View view, int w, int h) {
        LANNERIX_MyUtils.setsize(cn, view, w, h);
    }

    public static void SetUILinearVivo(Context cn, View view, int w, int h) {
        LANNERIX_MyUtils.setsize(cn, view, w, h);
    }
}
