/*
 * Robolectric tests of app start. The launcher activity named in the manifest is built, and
 * Robo.waitForStart runs the main looper until another activity is started, which must be
 * LANNERIX_MainActivity. One test removes the network and stores a value in the "bdcPref"
 * preferences, expecting Splash to copy it into its static field. Another installs a recording
 * ProxySelector to see the scheme of the first URI a connection asks for.
 */
package lannerix.bvb.universalacremote;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: the manifest's launcher activity leads to the main screen whatever answers. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Also the README's start command: it prints the activities reached. */
    @Test
    public void launcherReachesMainScreenWhenTheAdIdRequestFails() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Resolved from the manifest's launch intent at run time; the check that it is Splash
        // comes last, after the prints.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Robolectric.buildActivity(launcher, launch).setup();
        System.out.println("Started " + launcher.getSimpleName());

        // If nothing started within 30 s of looper time, next is null and the next line throws.
        Intent next = Robo.waitForStart(30);
        Class<? extends Activity> reached = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        // Building the reached activity too makes a crash in its setup fail the test.
        Robolectric.buildActivity(reached, next).setup();
        System.out.println("Reached " + reached.getSimpleName());
        assertEquals(Splash.class, launcher);
        assertEquals(LANNERIX_MainActivity.class, reached);
    }

    @Test
    public void withoutNetworkTheStoredIdsAreUsedAndTheMainScreenFollows() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A null active network makes ConnectivityManager report that no network is connected.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // commit writes before returning, so Splash can read the value during setup.
        app.getSharedPreferences("bdcPref", Context.MODE_PRIVATE).edit().putString("fullscreen", "stored-fullscreen").commit();

        Robolectric.buildActivity(Splash.class).setup();

        assertEquals("stored-fullscreen", Splash.fullscreen);
        assertEquals(LANNERIX_MainActivity.class.getName(), Robo.waitForStart(5).getComponent().getClassName());
    }

    @Test
    public void theAdIdFileIsAskedForOverHttps() throws Exception {
        List<URI> asked = new ArrayList<>();
        ProxySelector system = ProxySelector.getDefault();
        // Java's URL connections ask the default ProxySelector for each URI they open, so this
        // records the requested URIs; NO_PROXY lets each connection go direct.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                asked.add(uri);
                return List.of(Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            Robolectric.buildActivity(Splash.class).setup();
            Robo.waitForStart(30);
        } finally {
            // Restoring in finally keeps later tests off the recorder, even when setup throws.
            ProxySelector.setDefault(system);
        }
        // get(0) throws if no connection was tried.
        assertEquals("https", asked.get(0).getScheme());
    }
}
