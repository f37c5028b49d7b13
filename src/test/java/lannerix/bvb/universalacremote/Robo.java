/*
 * Static helpers shared by the Robolectric screen tests. They take intents the application
 * started, run the main looper, click views in activities and dialogs, and read a brand's code
 * file from src/main/assets relative to the working directory. cycles and raw build expected
 * transmissions in the same "frequency:[micros, ...]" text that sent() makes from
 * ShadowConsumerIrManager's record, so tests can compare plain strings.
 */
package lannerix.bvb.universalacremote;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import irblaster.ShadowConsumerIrManager;

/** Steps shared by the screen tests. */
final class Robo {

    static Intent nextStarted() {
        // Robolectric removes the intent it returns and gives null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Runs the main looper's clock, waiting for work that other threads post to it. */
    static Intent waitForStart(int seconds) throws InterruptedException {
        // Ten rounds per second: each advances looper time by 100 ms, then sleeps 20 ms of real
        // time so other threads can post. For example, seconds = 30 gives 300 rounds; the method
        // returns null if nothing started in that time.
        for (int i = 0; i < 10 * seconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent started = nextStarted();
            if (started != null) {
                return started;
            }
            Thread.sleep(20);
        }
        return null;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static JSONObject remote(String brand, int index) throws Exception {
        String text = new String(Files.readAllBytes(Paths.get("src/main/assets/remotes/ac", brand)), "UTF-8");
        // The file is a JSON array whose element at index i is an object keyed by i as text; index
        // 1 reads array[1]["1"].
        return new JSONArray(text).getJSONObject(index).getJSONObject(String.valueOf(index));
    }

    /** A "frequency,cycles,..." code as the blaster gets it: microseconds = cycles x 1,000,000 / frequency. */
    static String cycles(String code) {
        int[] numbers = Arrays.stream(code.split(",")).mapToInt(Integer::parseInt).toArray();
        int[] micros = new int[numbers.length - 1];
        for (int i = 1; i < numbers.length; i++) {
            // Example: "38000,76,38" gives 76 × 1,000,000 / 38000 = 2000 and 1000, so
            // "38000:[2000, 1000]". The long product avoids int overflow, and the division
            // truncates.
            micros[i - 1] = (int) (numbers[i] * 1000000L / numbers[0]);
        }
        return numbers[0] + ":" + Arrays.toString(micros);
    }

    /** A code already in microseconds, sent at that frequency. */
    static String raw(int frequency, String code) {
        // Trims each part, so "100, 200" parses; the numbers are kept as they are.
        return frequency + ":" + Arrays.toString(Arrays.stream(code.split(",")).mapToInt(s -> Integer.parseInt(s.trim())).toArray());
    }

    /** What reached the IR blaster, in order; the list is emptied. */
    static List<String> sent() {
        List<String> sent = new ArrayList<>();
        for (ShadowConsumerIrManager.Transmission t : ShadowConsumerIrManager.getTransmissions()) {
            sent.add(t.frequency() + ":" + Arrays.toString(t.pattern()));
        }
        // Clears the shadow's live list, so the next call returns only later sends.
        ShadowConsumerIrManager.getTransmissions().clear();
        return sent;
    }
}
