/*
 * Static helpers for the screens. They scale view sizes and margins from a 1080x1920 design, read
 * asset text, keep the saved-remote list as a JSON array in shared preferences, and drive the IR
 * transmitter. The IR part holds state: initalizeInfared must run before sendIRCode, because it
 * fills the two static fields that sendIRCode uses. sendIRCode picks one of three code forms from
 * the remote object and the code text, and converts Pronto hex into the frequency-and-cycles form.
 */
package lannerix.bvb.universalacremote;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.ConsumerIrManager;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.obd.infrared.InfraRed;
import com.obd.infrared.log.Logger;
import com.obd.infrared.patterns.PatternAdapter;
import com.obd.infrared.patterns.PatternConverter;
import com.obd.infrared.patterns.PatternType;
import com.obd.infrared.transmit.TransmitInfo;
import com.obd.infrared.transmit.TransmitterType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Helpers shared by the screens: sizes for a 1080x1920 reference screen, asset text, the saved
 * remotes, toasts, sharing, vibration and the IR blaster.
 */
public class LANNERIX_MyUtils {

    /**
     * Both are set by initalizeInfared and shared by every later send; they are null until then.
     */
    private static InfraRed infraRed;
    private static PatternAdapter patternAdapter;

    /**
     * The one sizing rule: widths scale with the screen width, heights with the screen height, or
     * with the width when byWidth is set so that the shape is kept.
     */
    static void size(Context cn, View view, int w, int h, boolean byWidth) {
        DisplayMetrics metrics = cn.getResources().getDisplayMetrics();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Integer math truncates. On a 720x1280 screen, w=540 gives 720*540/1080 = 360 px, and
        // h=200 gives 1280*200/1920 = 133 px, or 720*200/1080 = 133 px with byWidth.
        params.width = metrics.widthPixels * w / 1080;
        params.height = byWidth ? metrics.widthPixels * h / 1080 : metrics.heightPixels * h / 1920;
        view.setLayoutParams(params);
    }

    public static void setsize(Context cn, View view, int w, int h) {
        size(cn, view, w, h, false);
    }

    /** A square of that width. */
    public static void setsize(Context cn, View view, int w, boolean square) {
        // With square false the height still takes w but scales by screen height, so it equals the
        // width only on a 9:16 screen.
        size(cn, view, w, w, square);
    }

    public static void setsize(View view, int w, int h, Context cn) {
        size(cn, view, w, h, false);
    }

    public static void setmargin(Context cn, View view, int l, int t, int r, int b) {
        DisplayMetrics metrics = cn.getResources().getDisplayMetrics();
        // The cast requires the view's layout params to be margin params; left and right scale
        // with width, top and bottom with height.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.setMargins(metrics.widthPixels * l / 1080, metrics.heightPixels * t / 1920,
                metrics.widthPixels * r / 1080, metrics.heightPixels * b / 1920);
        view.setLayoutParams(params);
    }

    public static String loadJSONFromAsset(Context cn, String path) {
        try (InputStream is = cn.getAssets().open(path)) {
            // The buffer is sized by available() and filled by a single read; an IOException is
            // printed and yields null.
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            return new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static SharedPreferences remotePrefs(Context cn) {
        return cn.getSharedPreferences("MyRemotes", Context.MODE_PRIVATE);
    }

    /** The saved remotes, each "path/index", in the order they were last stored. */
    public static ArrayList<String> getMyRemote(Context cn) {
        ArrayList<String> list = new ArrayList<>();
        try {
            // A missing key reads as "[]", which gives an empty list; on a JSON error the entries
            // read so far are returned.
            JSONArray array = new JSONArray(remotePrefs(cn).getString("list", "[]"));
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static void updateRemote(Context cn, ArrayList<String> list) {
        // Replaces the whole stored list. apply writes in the background, but later reads from the
        // same preferences already see the new value.
        remotePrefs(cn).edit().putString("list", new JSONArray(list).toString()).apply();
    }

    public static void Toast(Context cn, String text) {
        android.widget.Toast.makeText(cn, text, android.widget.Toast.LENGTH_SHORT).show();
    }

    public static void share(Context cn) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, cn.getString(R.string.app_name)
                + "\nhttp://play.google.com/store/apps/details?id=" + cn.getPackageName());
        cn.startActivity(Intent.createChooser(intent, "Share via"));
    }

    public static void vibrateSingle(Context cn) {
        Vibrator vibrator = (Vibrator) cn.getSystemService(Context.VIBRATOR_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // One 100 ms pulse at default strength; older versions take the plain duration
            // instead.
            vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(100);
        }
    }

    public static boolean hasIRblaster(Context cn) {
        ConsumerIrManager manager = (ConsumerIrManager) cn.getSystemService(Context.CONSUMER_IR_SERVICE);
        // Also false when the system offers no IR service.
        return manager != null && manager.hasIrEmitter();
    }

    /** Sets up the IR library's transmitter and the pattern adapter made for it. */
    public static void initalizeInfared(Context cn) {
        Logger logger = new Logger("IR") {
            @Override
            public void log(String text) {
                Log.d("IR", text);
            }

            @Override
            public void warning(String text) {
                Log.w("IR", text);
            }

            @Override
            public void error(String text, Exception ex) {
                Log.e("IR", text, ex);
            }
        };
        infraRed = new InfraRed(cn, logger);
        // The detected type configures both the transmitter and the pattern adapter, so patterns
        // are shaped for the same hardware.
        TransmitterType transmitterType = infraRed.detect();
        infraRed.createTransmitter(transmitterType);
        patternAdapter = new PatternAdapter(logger, transmitterType);
    }

    /**
     * Sends one code of that remote, by the rules of LANNERIX_ACRemotePage.sendIRCode: a "raw"
     * remote holds microseconds sent at 38 kHz; otherwise the code is "frequency,cycles,..." or
     * Pronto hex.
     */
    public static void sendIRCode(String code, JSONObject remote) {
        if (remote.has("raw")) {
            // Spaces and double quotes are dropped, so 9000, 4500 and "9000","4500" both become
            // [9000, 4500]; every value is a duration and none is a frequency.
            infraRed.transmit(new TransmitInfo(38000, toInts(code.replace(" ", "").replace("\"", "").split(","), 0)));
            return;
        }
        // Pronto text is recognised only by a leading "0000 ".
        if (code.startsWith("0000 ")) {
            code = convertProntoHexStringToIntString(code);
        }
        String[] parts = code.split(",");
        // The first field is the frequency and the rest are cycle counts: "38000,342,171" gives
        // 38000 Hz with cycles [342, 171].
        infraRed.transmit(patternAdapter.createTransmitInfo(
                new PatternConverter(PatternType.Cycles, Integer.parseInt(parts[0]), toInts(parts, 1))));
    }

    private static int[] toInts(String[] parts, int from) {
        // Each field is trimmed before parsing; a non-numeric field throws NumberFormatException,
        // and a from equal to the length gives an empty array.
        int[] ints = new int[parts.length - from];
        for (int i = from; i < parts.length; i++) {
            ints[i - from] = Integer.parseInt(parts[i].trim());
        }
        return ints;
    }

    /**
     * Pronto hex "0000 FFFF NNNN MMMM d1 d2 ..." to "frequency,d1,d2,...": the frequency is
     * 1,000,000 / (FFFF x 0.241246) Hz and the durations stay in carrier cycles.
     */
    public static String convertProntoHexStringToIntString(String code) {
        String[] words = code.trim().split("\\s+");
        StringBuilder out = new StringBuilder();
        // Word 1 sets the frequency: 0x006D = 109, 109 x 0.241246 = 26.296, and 1,000,000 / 26.296
        // truncates to 38028.
        out.append((int) (1000000 / (Integer.parseInt(words[1], 16) * 0.241246)));
        // Words 2 and 3, the sequence lengths, are skipped; each later word is copied as a decimal
        // cycle count.
        for (int i = 4; i < words.length; i++) {
            out.append(',').append(Integer.parseInt(words[i], 16));
        }
        return out.toString();
    }
}
