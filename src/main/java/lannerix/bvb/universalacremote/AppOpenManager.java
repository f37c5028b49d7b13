package lannerix.bvb.universalacremote;

/**
 * App-open ads come from the ad service, which is a stand-in here: only the flag that the screens
 * set is kept.
 */
public class AppOpenManager {
    public static boolean needToShow = false;
}
