/*
 * Robolectric tests of the AC remote screen, which each test opens with a brand and a remote
 * index. The tests read Robo.sent() as the codes sent since its previous call. expected() builds
 * the same strings from the remote's own file, so a mismatch means the page picked the wrong key
 * or frequency. Further tests cover an index the file lacks, adding to My Remotes, and the
 * back-press rating dialog.
 */
package lannerix.bvb.universalacremote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The AC remote: each button sends what the remote file holds for it, in each of the four formats. */
@RunWith(RobolectricTestRunner.class)
public class ACRemoteTest {
    private LANNERIX_ACRemotePage page;
    private JSONObject codes;

    /**
     * The page and the expected codes come from the same brand and index, so the two stay in step.
     */
    private void open(String brand, int number) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LANNERIX_ACRemotePage.class)
                .putExtra("path", "remotes/ac/" + brand).putExtra("number", number);
        page = Robolectric.buildActivity(LANNERIX_ACRemotePage.class, intent).setup().get();
        codes = Robo.remote(brand, number);
    }

    private void press(int id, int times) {
        for (int i = 0; i < times; i++) {
            Robo.click(page, id);
        }
    }

    /** The blaster's view of these keys' codes: "frequency,cycles" codes, or microseconds at that frequency. */
    private List<String> expected(int rawFrequency, String... keys) throws Exception {
        // rawFrequency 0 selects the frequency-and-cycles form; any other value is the carrier for
        // codes given in microseconds.
        List<String> list = new ArrayList<>();
        for (String key : keys) {
            list.add(rawFrequency == 0 ? Robo.cycles(codes.getString(key)) : Robo.raw(rawFrequency, codes.getString(key)));
        }
        return list;
    }

    /**
     * From 24, up seven times then down thirteen times: what the first, sixth and seventh up and the
     * first, twelfth and thirteenth down sent (it stops at 30 and at 18).
     */
    private List<String> temperatureSteps() {
        // Seven ups from 24 reach 30 on the sixth press, so the seventh shows the upper stop.
        // Thirteen downs from 30 reach 18 on the twelfth press, so the thirteenth shows the lower
        // stop.
        press(R.id.id_tempture_up, 7);
        List<String> up = Robo.sent();
        press(R.id.id_tempture_down, 13);
        List<String> down = Robo.sent();
        // down.get(12) needs thirteen entries, which holds only because sent() starts fresh after
        // the up presses.
        return List.of(up.get(0), up.get(5), up.get(6), down.get(0), down.get(11), down.get(12));
    }

    @Test
    public void namedFormat() throws Exception {
        open("Aircool", 0);
        // The title is the brand plus the one-based index.
        assertEquals("Aircool-1", ((android.widget.TextView) page.findViewById(R.id.settitle)).getText().toString());
        press(R.id.btnpower, 3);
        // Power alternates, starting with on.
        assertEquals(expected(0, "Power On", "Power Off", "Power On"), Robo.sent());
        press(R.id.btnswing, 2);
        assertEquals(expected(0, "Swing 2", "Swing 1"), Robo.sent());
        press(R.id.btnspeed, 5);
        // Fan speed runs through four steps and wraps from Auto back to Low.
        assertEquals(expected(0, "Fan Low", "Fan Medium", "Fan High", "Fan Auto", "Fan Low"), Robo.sent());
        press(R.id.btnmode, 6);
        // Mode runs through five modes and wraps back to Cool.
        assertEquals(expected(0, "Cool", "Dry", "Fan", "Heat", "Auto", "Cool"), Robo.sent());
        assertEquals(expected(0, "Cool Temp 25", "Cool Temp 30", "Cool Temp 30", "Cool Temp 29", "Cool Temp 18",
                "Cool Temp 18"), temperatureSteps());
    }

    @Test
    public void namedFormatInProntoHex() throws Exception {
        open("Aircool", 1);
        // The blaster gets microseconds at 38028 Hz, each one cycles x 1,000,000 / 38028
        // truncated: 0x0156 = 342 gives 8993, and 0x0028 = 40 gives 1051.
        press(R.id.id_tempture_up, 1);
        // "Cool Temp 25": 0000 006D 0000 0003 0156 00AB 0016 0028 0016 026C, 38028 Hz.
        assertEquals(List.of("38028:[8993, 4496, 578, 1051, 578, 16303]"), Robo.sent());
    }

    @Test
    public void rawFormatSendsMicrosecondsAt38kHz() throws Exception {
        open("Breezo", 1);
        press(R.id.btnpower, 1);
        press(R.id.btnspeed, 5);
        press(R.id.btnmode, 4);
        press(R.id.id_tempture_up, 1);
        press(R.id.id_tempture_down, 1);
        // This brand cycles only Cool, Heat and Auto, and it sends single Temp Up and Temp Down
        // codes rather than one code per degree.
        assertEquals(expected(38000, "Power On", "Fan Low", "Fan Medium", "Fan High", "Fan Auto", "Fan Low",
                "Cool", "Heat", "Auto", "Cool", "Temp Up", "Temp Down"), Robo.sent());
    }

    @Test
    public void rawTypedFormatStepsThroughItsOwnKeysAtItsFrequency() throws Exception {
        open("Coolwave", 0);
        press(R.id.btnpower, 1);
        assertEquals(expected(38000, "Power On"), Robo.sent());
        press(R.id.btnspeed, 4);
        press(R.id.btnmode, 4);
        // Power is checked at 38000 Hz and the stepping keys at 40000 Hz; the first speed press
        // sends Medium and the first mode press sends Dry.
        assertEquals(expected(40000, "Fan Medium", "Fan High", "Fan Auto", "Fan Low",
                "Mode Dry", "Mode Heat", "Mode Auto", "Mode Cool"), Robo.sent());
        assertEquals(expected(40000, "Temp 25", "Temp 30", "Temp 30", "Temp 29", "Temp 18", "Temp 18"), temperatureSteps());
    }

    @Test
    public void stateCodeFormatJoinsModeTemperatureAndFan() throws Exception {
        open("Aircool", 2);
        press(R.id.btnspeed, 5);
        // Each code joins a mode letter, a temperature and a fan step; the fan steps run 1 to 4
        // and then wrap.
        assertEquals(expected(0, "C26F1", "C26F2", "C26F3", "C26F4", "C26F1"), Robo.sent());
        press(R.id.btnmode, 3);
        // Mode toggles C, H and back, keeping the same temperature and fan.
        assertEquals(expected(0, "C26F1", "H26F1", "C26F1"), Robo.sent());
        assertEquals(expected(0, "C25F1", "C30F1", "C30F1", "C29F1", "C18F1", "C18F1"), temperatureSteps());
    }

    @Test
    public void buttonsOfAnIndexTheFileLacksSendNothing() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LANNERIX_ACRemotePage.class)
                .putExtra("path", "remotes/ac/Aircool").putExtra("number", 3);
        page = Robolectric.buildActivity(LANNERIX_ACRemotePage.class, intent).setup().get();
        press(R.id.btnpower, 1);
        press(R.id.btnswing, 1);
        press(R.id.id_tempture_up, 1);
        // Index 3 has no entry in the file, so each press must send nothing and must not fail.
        assertEquals(List.of(), Robo.sent());
    }

    @Test
    public void addPutsTheRemoteFirstInMyRemotesOnce() throws Exception {
        ArrayList<String> saved = new ArrayList<>(List.of("remotes/ac/Breezo/1"));
        LANNERIX_MyUtils.updateRemote(RuntimeEnvironment.getApplication(), saved);
        open("Aircool", 2);
        assertEquals(View.VISIBLE, page.findViewById(R.id.btnadd).getVisibility());

        // The new remote goes in front of the earlier Breezo entry; the second add finds it and
        // leaves the list unchanged.
        Robo.click(page, R.id.btnadd);
        assertEquals("Added in My Remotes", ShadowToast.getTextOfLatestToast());
        Robo.click(page, R.id.btnadd);
        assertEquals("Already Added", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("remotes/ac/Aircool/2", "remotes/ac/Breezo/1"), LANNERIX_MyUtils.getMyRemote(page));
    }

    @Test
    public void firstBackPressAndEveryThirdAfterShowTheRatingDialog() throws Exception {
        open("Breezo", 0);
        List<Boolean> dialogs = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            Dialog before = Robo.dialog();
            page.onBackPressed();
            Robo.idle();
            Intent home = Robo.nextStarted();
            // A dialog counts only if it is a new instance and is showing, so one left over from
            // an earlier press is not counted again.
            dialogs.add(Robo.dialog() != before && Robo.dialog().isShowing());
            // When the dialog shows no screen starts; otherwise the press goes straight to the
            // main screen.
            assertEquals(dialogs.get(i) ? null : LANNERIX_MainActivity.class.getName(), home == null ? null : home.getComponent().getClassName());
            if (dialogs.get(i)) {
                // Dismissed so the next press starts with no dialog on screen.
                Robo.dialog().dismiss();
            }
        }
        // Shown on presses 1 and 4: the first press, then every third.
        assertEquals(List.of(true, false, false, true), dialogs);
    }

    /** The first back press on a remote shows the rating dialog. */
    private Dialog ratingDialog() throws Exception {
        open("Breezo", 0);
        page.onBackPressed();
        return Robo.dialog();
    }

    @Test
    public void ratingDialogWarnsWithoutStarsAndSendsHighRatingsToTheStore() throws Exception {
        Dialog dialog = ratingDialog();
        Robo.click(dialog, R.id.ratenow);
        assertEquals("Please give stars and then click on Submit..", ShadowToast.getTextOfLatestToast());

        Robo.click(dialog, R.id.star5);
        Robo.click(dialog, R.id.ratenow);
        // Five stars open the store by its market URI.
        assertEquals("market://details?id=lannerix.bvb.universalacremote", Robo.nextStarted().getDataString());
        SharedPreferences prefs = page.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        assertTrue(prefs.getBoolean("yes", false));

        // Once sent to the store, back only goes home.
        page.onBackPressed();
        assertEquals(LANNERIX_MainActivity.class.getName(), Robo.nextStarted().getComponent().getClassName());
    }

    @Test
    public void lowRatingsThankTheUserAndGoHome() throws Exception {
        Dialog dialog = ratingDialog();
        Robo.click(dialog, R.id.star2);
        Robo.click(dialog, R.id.ratenow);
        assertEquals("Thank you For Your Valuable Feedback", ShadowToast.getTextOfLatestToast());
        assertEquals(LANNERIX_MainActivity.class.getName(), Robo.nextStarted().getComponent().getClassName());
        // The default here is true, so this passes only if false was actually written.
        assertFalse(page.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getBoolean("yes", true));
    }
}
