/*
 * Robolectric tests of the main screen, each using a fresh activity from the field initialiser,
 * since JUnit makes a new instance for every test. They check which screen each button starts and
 * the share chooser. They also check the rating dialog's delayed star panel and its outcomes by
 * star count, the policy page's bundled file, and both exit buttons.
 */
package lannerix.bvb.universalacremote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The main screen's buttons, its rating dialog, the policy page and the exit screen. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final LANNERIX_MainActivity main = Robolectric.buildActivity(LANNERIX_MainActivity.class).setup().get();

    @Test
    public void buttonsOpenTheirScreens() {
        Robo.click(main, R.id.btnstar);
        Intent start = Robo.nextStarted();
        assertEquals(LANNERIX_SelectDevice.class.getName(), start.getComponent().getClassName());
        // The start button goes straight to the AC brand list with a lower-case "ac", skipping the
        // category screen.
        assertEquals("ac", start.getStringExtra("cate"));

        Robo.click(main, R.id.btnmyremote);
        assertEquals(LANNERIX_MyRemoteList.class.getName(), Robo.nextStarted().getComponent().getClassName());

        Robo.click(main, R.id.btnpp);
        assertEquals(LANNERIX_Policy.class.getName(), Robo.nextStarted().getComponent().getClassName());

        main.onBackPressed();
        // Back on the main screen opens the exit prompt instead of closing the app.
        assertEquals(ExitActivity.class.getName(), Robo.nextStarted().getComponent().getClassName());
    }

    @Test
    public void shareOffersTheStoreLinkInAChooser() {
        Robo.click(main, R.id.btnshare);
        Intent chooser = Robo.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent, which is read back from EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .contains("http://play.google.com/store/apps/details?id=lannerix.bvb.universalacremote"));
    }

    @Test
    public void ratingDialogShowsStarsAfterItsAnimation() {
        Robo.click(main, R.id.btnrate);
        Dialog dialog = Robo.dialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.mygif).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.linear_rate).getVisibility());

        // Idling the main looper for 2.6 s runs the delayed switch from the animation to the
        // stars.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        assertEquals(View.GONE, dialog.findViewById(R.id.mygif).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.linear_rate).getVisibility());
    }

    @Test
    public void rateNowWarnsWithoutAStarThenFourStarsOpenTheStore() {
        Robo.click(main, R.id.btnrate);
        Dialog dialog = Robo.dialog();
        Robo.click(dialog, R.id.ratenow);
        assertEquals("Please choose proper rating before rate now", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // With no star chosen nothing starts and the dialog stays open.
        assertNull(Robo.nextStarted());

        Robo.click(dialog, R.id.star4);
        // Four stars are enough to reach the store here, and the dialog then closes.
        Robo.click(dialog, R.id.ratenow);
        assertEquals("market://details?id=lannerix.bvb.universalacremote", Robo.nextStarted().getDataString());
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void fewerThanFourStarsThankTheUser() {
        Robo.click(main, R.id.btnrate);
        Dialog dialog = Robo.dialog();
        Robo.click(dialog, R.id.star3);
        Robo.click(dialog, R.id.ratenow);
        // Three stars stay in the app with a thank-you toast; this dialog's texts differ from
        // those on the remote page.
        assertEquals("Thank you for your Feedback !", ShadowToast.getTextOfLatestToast());
        assertNull(Robo.nextStarted());
    }

    @Test
    public void policyPageLoadsTheBundledFile() throws Exception {
        LANNERIX_Policy policy = Robolectric.buildActivity(LANNERIX_Policy.class).setup().get();
        WebView web = policy.findViewById(R.id.web);
        assertEquals("file:///android_asset/LanneRix_Policy.html", shadowOf(web).getLastLoadedUrl());
        // The file itself is read from the assets to confirm it is bundled with the app.
        assertTrue(new String(policy.getAssets().open("LanneRix_Policy.html").readAllBytes(), "UTF-8").contains("Privacy Policy"));
    }

    @Test
    public void exitScreenClosesOnYesAndOnNo() {
        ExitActivity yes = Robolectric.buildActivity(ExitActivity.class).setup().get();
        Robo.click(yes, R.id.btnyes);
        // Both buttons finish the prompt, so this cannot tell finishAffinity from finish.
        assertTrue(yes.isFinishing());

        ExitActivity no = Robolectric.buildActivity(ExitActivity.class).setup().get();
        Robo.click(no, R.id.btnno);
        assertTrue(no.isFinishing());
    }
}
