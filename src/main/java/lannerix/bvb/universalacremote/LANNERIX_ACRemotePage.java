/*
 * Drives one air-conditioner remote screen. onCreate reads the chosen remote's key-to-code object
 * from a JSON asset, and the button handlers turn presses into infrared transmissions through the
 * InfraRed library. Which key a button sends depends on how the object is laid out: objects with
 * "raw" and "type" use per-setting keys sent by sendIRCoderaw, objects with only "raw" or with
 * neither use named keys such as "Fan Low", and objects with "json" look up one combined mode,
 * temperature and fan key. Power, swing, fan, mode and temperature state live in fields, so each
 * press moves that state one step and then sends. Back presses pass through a shared-preferences
 * counter that sometimes shows a star-rating dialog before returning to the main screen.
 */
package lannerix.bvb.universalacremote;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.obd.infrared.InfraRed;
import com.obd.infrared.log.Logger;
import com.obd.infrared.patterns.PatternAdapter;
import com.obd.infrared.patterns.PatternConverter;
import com.obd.infrared.patterns.PatternType;
import com.obd.infrared.transmit.TransmitInfo;
import com.obd.infrared.transmit.TransmitterType;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LANNERIX_ACRemotePage extends AppCompatActivity {

    Context cn = this;
    /**
     * Asset path of the JSON file, taken from the "path" extra. init builds the title from its
     * third slash-separated part, and btnadd stores it together with the remote number.
     */
    private String path;

    /**
     * infraRed does the transmitting, and pattern turns cycle-count codes into a TransmitInfo for
     * the transmitter type that init detected.
     */
    private InfraRed infraRed;
    private PatternAdapter pattern;

    /**
     * Object for the selected remote. It stays null when parsing fails, and every press handler
     * checks for that before sending.
     */
    private JSONObject jsonObject;

    LinearLayout laymain;
    ImageView btnpower, btnswing, btnadd, btnspeed, btnmode;

    LinearLayout laytemp;

    /**
     * poweronoff flips this after each send, so the first press sends "Power On" and the next
     * sends "Power Off". It is never read back from the device.
     */
    boolean ispoweron = false;
    boolean swingMode = false;

    int temprature = 18;
    /**
     * tempCode, modeCode and fanCode together form the lookup key for "json" remotes. With these
     * starting values, a first fan or mode press looks up "C26F1".
     */
    int tempCode = 26;

    String modeCode = "C";
    String fanCode = "F1";

    /**
     * Filled in onCreate with the keys that start with "Fan " and "Mode ", in the order
     * jsonObject.keys() returned them. Fan and Mode step through these lists for remotes that have
     * both "raw" and "type".
     */
    ArrayList<String> modeKeys = new ArrayList<>();
    ArrayList<String> fanKeys = new ArrayList<>();

    /**
     * counterTemp is the current set temperature. It starts at 24, and TempUp and TempDown keep it
     * within minTemp..maxTemp (18..30). feq is the 40000 Hz carrier that sendIRCoderaw transmits
     * with.
     */
    private int remotenumber, counterTemp = 24, minTemp = 18, feq = 40000, maxTemp = 30;
    /**
     * Position in the mode cycle. Its range depends on the branch Mode takes, for example
     * 0..size-1 of modeKeys, or 1..5 for named modes.
     */
    private int counterMode = 0;
    /**
     * Position in the fan cycle: 0..size-1 of fanKeys, or 1..4 for the named and combined-key
     * branches.
     */
    private int counterFan = 0;

    boolean isFromlist = false;
    boolean isPlay = false;

    /**
     * The "MyPrefs" file holds "rate", the back-press counter, and "yes", which becomes true once
     * the rating dialog has sent the user to the store.
     */
    SharedPreferences sharedpreferences;
    SharedPreferences.Editor editor;

    Dialog pwindow;
    /**
     * isRated turns true after any star tap and gates the rate-now button. totalRatings holds the
     * tapped star's zero-based index.
     */
    boolean isRated = false;
    int totalRatings = 0;
    boolean hasRated = false;

    ImageView star1, star2, star3, star4, star5;
    ArrayList<ImageView> ratingStars = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The intent is read before init, because init needs path and remotenumber. init runs
        // before reisize, because reisize sizes the views that init looked up.
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.lannerix_acremote_page);

        sharedpreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();

        path = getIntent().getStringExtra("path");
        remotenumber = getIntent().getIntExtra("number", 0);
        init();
        reisize();

        String json = LANNERIX_MyUtils.loadJSONFromAsset(cn, path);

        try {
            // The asset holds a JSON array whose element at index remotenumber is an object keyed
            // by that same number as text; for remotenumber 2 this reads array[2]["2"]. If parsing
            // fails, jsonObject stays null, and every button and SendIRFunction test for that.
            jsonObject = new JSONArray(json).getJSONObject(remotenumber).getJSONObject(String.valueOf(remotenumber));
            // Gathers the fan and mode key names so Fan and Mode can cycle through them. Other
            // keys, such as "Power On", are looked up by name when their button is pressed.
            for (Iterator<String> keys = jsonObject.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (key.startsWith("Fan ")) fanKeys.add(key);
                if (key.startsWith("Mode ")) modeKeys.add(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies fixed width and height numbers to each view through LANNERIX_MyUtils.setsize. The
     * temperature panel also gets a margin value of 50.
     */
    private void reisize() {
        LANNERIX_MyUtils.setsize(laymain, 964, 1190, cn);
        LANNERIX_MyUtils.setsize(btnpower, 170, 220, cn);
        LANNERIX_MyUtils.setsize(btnswing, 170, 220, cn);
        LANNERIX_MyUtils.setsize(btnspeed, 170, 220, cn);
        LANNERIX_MyUtils.setsize(btnmode, 170, 220, cn);

        LANNERIX_MyUtils.setsize(laytemp, 745, 231, cn);

        LANNERIX_MyUtils.setmargin(cn, laytemp, 0, 50, 0, 0);
        ImageView down = findViewById(R.id.id_tempture_down);
        ImageView up = findViewById(R.id.id_tempture_up);

        LANNERIX_MyUtils.setsize(down, 374, 164, cn);
        LANNERIX_MyUtils.setsize(up, 374, 164, cn);

        ImageView imageView = findViewById(R.id.icon);
        LANNERIX_MyUtils.setsize(cn, imageView, 100, true);


    }

    /**
     * Looks up the views, wires the back and add buttons, and sets up the infrared transmitter and
     * pattern adapter that every send uses.
     */
    private void init() {
        laymain = findViewById(R.id.laymain);
        btnpower = findViewById(R.id.btnpower);
        btnswing = findViewById(R.id.btnswing);
        btnspeed = findViewById(R.id.btnspeed);
        btnmode = findViewById(R.id.btnmode);
        laytemp = findViewById(R.id.laytemp);
        btnadd = findViewById(R.id.btnadd);

        // The add button stays hidden unless LANNERIX_MainActivity.isadd is set.
        if (LANNERIX_MainActivity.isadd) {
            btnadd.setVisibility(View.VISIBLE);
        }
        TextView settitle = findViewById(R.id.settitle);
        // The title is the third slash-separated part of path followed by the one-based remote
        // number, so remotenumber 0 shows "-1". A path with fewer than three parts makes the index
        // throw here.
        settitle.setText(path.split("/")[2] + "-" + (remotenumber + 1));

        ImageView imageView = findViewById(R.id.btnback);
        LANNERIX_MyUtils.setsize(cn, imageView, 100, true);
        LANNERIX_MyUtils.setsize(cn, btnadd, 100, true);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        btnadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The saved entry is path plus "/" plus the remote number. Duplicates are refused,
                // and new entries go to index 0, so the newest remote is listed first.
                String savedRemote = path + "/" + remotenumber;
                ArrayList<String> stringArrayList = LANNERIX_MyUtils.getMyRemote(cn);
                if (stringArrayList.contains(savedRemote)) {
                    LANNERIX_MyUtils.Toast(cn, "Already Added");
                } else {
                    stringArrayList.add(0, savedRemote);
                    LANNERIX_MyUtils.updateRemote(cn, stringArrayList);
                    LANNERIX_MyUtils.Toast(cn, "Added in My Remotes");
                }
            }
        });

        LANNERIX_MyUtils.initalizeInfared(cn);
        // Every Logger override is empty, so the library's log, warning and error output is
        // dropped.
        infraRed = new InfraRed(cn, new Logger("AAA") {
            @Override
            public void log(String text) {

            }

            @Override
            public void warning(String text) {

            }

            @Override
            public void error(String text, Exception ex) {

            }
        });
        // detect picks the transmitter type for this device. createTransmitter and the
        // PatternAdapter both use that same type, so converted patterns match the transmitter that
        // sends them.
        TransmitterType transmitterType = infraRed.detect();
        infraRed.createTransmitter(transmitterType);
        pattern = new PatternAdapter(new Logger("AAA") {
            @Override
            public void log(String text) {
            }

            @Override
            public void warning(String text) {
            }

            @Override
            public void error(String text, Exception ex) {
            }
        }, transmitterType);

        // This only shows a toast: without an IR blaster the screen stays open and its buttons
        // stay active.
        if (!LANNERIX_MyUtils.hasIRblaster(cn)) {
            LANNERIX_MyUtils.Toast(cn, "No Infrared");
        }
    }

    /**
     * Vibrates for 100 ms at amplitude 10 on API 26 and above. On older versions, presses give no
     * vibration.
     */
    void vibrate() {
        if (Build.VERSION.SDK_INT
                >= Build.VERSION_CODES.O) {
            ((Vibrator)getSystemService(
                    VIBRATOR_SERVICE))
                    .vibrate(
                            VibrationEffect
                                    .createOneShot(
                                            100,
                                            10));
        }
    }

    /**
     * The flag flips after the send call whatever its outcome, because poweron and poweroff catch
     * their own JSONException.
     */
    public void poweronoff(View view) {
        vibrate();
        if (ispoweron) {
            poweroff(view);
            ispoweron = false;
        } else {
            poweron(view);
            ispoweron = true;
        }

    }

    /**
     * Passes the "Power On" string and the whole object to LANNERIX_MyUtils.sendIRCode, not to
     * this class's sendIRCode. A missing key throws JSONException, which is only printed.
     */
    public void poweron(View view) {
        try {
            if (jsonObject == null) return;
            LANNERIX_MyUtils.sendIRCode(jsonObject.getString("Power On"), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as poweron, but with the "Power Off" key.
     */
    public void poweroff(View view) {
        try {
            if (jsonObject == null) return;
            LANNERIX_MyUtils.sendIRCode(jsonObject.getString("Power Off"), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The first press sends "Swing 2" and sets swingMode; the next sends "Swing 1". The flag flips
     * before getString, so it changes even when the key is missing.
     */
    public void swingmode(View view) {
        vibrate();
        try {
            if (jsonObject == null) return;
            if (swingMode) {
                swingMode = false;
                LANNERIX_MyUtils.sendIRCode(jsonObject.getString("Swing 1"), jsonObject);
            } else {
                swingMode = true;
                LANNERIX_MyUtils.sendIRCode(jsonObject.getString("Swing 2"), jsonObject);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void Fan(View view) {
        vibrate();
        try {
            if (jsonObject != null) {
                if (jsonObject.has("raw") && jsonObject.has("type")) {
                    // With both "raw" and "type", the counter advances before use and wraps after
                    // the last key: with three fan keys, presses pick index 1, 2, 0, 1 and so on.
                    // If fanKeys is empty, index 0 is read from an empty list, and the exception
                    // is caught below and printed.
                    counterFan++;

                    if (counterFan > fanKeys.size() - 1) {
                        counterFan = 0;
                    }

                    sendIRCoderaw(jsonObject.getString(fanKeys.get(counterFan)));
                } else if (jsonObject.has("raw") && !jsonObject.has("type")) {
                    // counterFan % 4 + 1 cycles 1, 2, 3, 4, 1. From the starting 0 the first press
                    // gives 1 ("Fan Low"), and after 4 the next press gives 1 again.
                    counterFan = counterFan % 4 + 1;
                    if (counterFan == 1) {
                        SendIRFan("Fan Low");
                    }
                    if (counterFan == 2) {
                        SendIRFan("Fan Medium");
                    }
                    if (counterFan == 3) {
                        SendIRFan("Fan High");
                    }
                    if (counterFan == 4) {
                        SendIRFan("Fan Auto");
                    }

                } else {
                    // "json" remotes store one code per combined setting. The fan step only
                    // changes fanCode, then looks up mode, temperature and fan together; with
                    // default mode and temperature the second press sends "C26F2".
                    if (jsonObject.has("json")) {
                        counterFan = counterFan % 4 + 1;
                        if (counterFan == 1) {
                            fanCode = "F1";
                            SendIRFunction(modeCode + tempCode + fanCode);
                        }
                        if (counterFan == 2) {
                            fanCode = "F2";
                            SendIRFunction(modeCode + tempCode + fanCode);
                        }
                        if (counterFan == 3) {
                            fanCode = "F3";
                            SendIRFunction(modeCode + tempCode + fanCode);
                        }
                        if (counterFan == 4) {
                            fanCode = "F4";
                            SendIRFunction(modeCode + tempCode + fanCode);
                        }

                    } else {
                        // Objects with neither "raw" nor "json" use the same four named fan keys
                        // as the raw-only branch.
                        counterFan = counterFan % 4 + 1;
                        if (counterFan == 1) {
                            SendIRFan("Fan Low");
                        }
                        if (counterFan == 2) {
                            SendIRFan("Fan Medium");
                        }
                        if (counterFan == 3) {
                            SendIRFan("Fan High");
                        }
                        if (counterFan == 4) {
                            SendIRFan("Fan Auto");
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards to SendIRFunction, so a missing or empty fan key sends nothing.
     */
    private void SendIRFan(String val) {
        SendIRFunction(val);
    }

    /**
     * In every branch counterTemp goes up by one and is clamped at maxTemp. Only the key that gets
     * sent differs by layout.
     */
    public void TempUp(View view) {
        vibrate();
        try {
            if (jsonObject == null) return;
            // The key is "Temp " plus the new value: from 24 it sends "Temp 25". At 30 the value
            // stays 30 and "Temp 30" is sent again.
            if (jsonObject.has("raw") && jsonObject.has("type")) {
                counterTemp++;
                if (counterTemp >= maxTemp + 1) {
                    counterTemp = maxTemp;
                }
                sendIRCoderaw(jsonObject.getString("Temp " + counterTemp));

            } else {
                if (jsonObject.has("raw") && !jsonObject.has("type")) {
                    // Raw-only remotes have a relative "Temp Up" key. It is sent before the
                    // counter changes, so the counter only tracks the expected setting.
                    SendIRFunction("Temp Up");
                    counterTemp++;
                    if (counterTemp > maxTemp) counterTemp = maxTemp;
                } else {

                    if (jsonObject.has("json")) {
                        counterTemp++;
                        if (counterTemp > maxTemp) counterTemp = maxTemp;
                        // Copying into tempCode lets later fan and mode presses reuse the
                        // temperature. From 24, the first press gives tempCode 25 and the key
                        // "C25F1" with default mode and fan.
                        tempCode = counterTemp;
                        SendIRFunction(modeCode + tempCode + fanCode);

                    } else {
                        counterTemp++;
                        if (counterTemp > maxTemp) counterTemp = maxTemp;
                        // Other layouts use "Cool Temp N" keys whatever modeCode holds, e.g. "Cool
                        // Temp 25".
                        SendIRFunction("Cool Temp " + counterTemp);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void TempDown(View view) {
        vibrate();
        try {
            if (jsonObject == null) return;
            // Mirrors TempUp, but clamps at minTemp: at 18 the counter stays 18 and "Temp 18" is
            // sent again.
            if (jsonObject.has("raw") && jsonObject.has("type")) {
                counterTemp--;
                if (counterTemp <= minTemp) {
                    counterTemp = minTemp;
                }

                sendIRCoderaw(jsonObject.getString("Temp " + counterTemp));

            } else {
                if (jsonObject.has("raw") && !jsonObject.has("type")) {
                    // Raw-only remotes send the relative "Temp Down" key, then lower the counter
                    // to track it.
                    SendIRFunction("Temp Down");
                    counterTemp--;
                    if (counterTemp < minTemp) {
                        counterTemp = minTemp;
                    }

                    Log.e("AAA", "Not Work Anything");
                } else {

                    if (jsonObject.has("json")) {
                        counterTemp--;
                        if (counterTemp < minTemp) {
                            counterTemp = minTemp;
                        }
                        // Keeps the combined key in step, e.g. from 24 the key becomes "C23F1"
                        // with default mode and fan.
                        tempCode = counterTemp;
                        SendIRFunction(modeCode + tempCode + fanCode);
                    } else {
                        counterTemp--;
                        if (counterTemp < minTemp) {
                            counterTemp = minTemp;
                        }
                        SendIRFunction("Cool Temp " + counterTemp);
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void Mode(View view) {
        vibrate();
        try {
            if (jsonObject != null) {
                // Uses the same advance-then-wrap stepping over modeKeys as Fan uses over fanKeys,
                // including the caught exception when the list is empty.
                if (jsonObject.has("raw") && jsonObject.has("type")) {
                    counterMode++;
                    if (counterMode > modeKeys.size() - 1) {
                        counterMode = 0;
                    }
                    sendIRCoderaw(jsonObject.getString(modeKeys.get(counterMode)));
                } else if (jsonObject.has("raw")) {
                    counterMode = counterMode % 3 + 1;
                    if (counterMode == 1) {
                        SendIRMode("Cool");
                    }
                    if (counterMode == 2) {
                        SendIRMode("Heat");
                    }
                    if (counterMode == 3) {
                        SendIRMode("Auto");
                    }

                } else {
                    if (jsonObject.has("json")) {
                        // "json" remotes alternate between two modes: counterMode 0 becomes 1 and
                        // sets "C", then 2 sets "H", then back to 1.
                        counterMode = counterMode % 2 + 1;
                        if (counterMode == 1) {
                            modeCode = "C";
                            SendIRFunction(modeCode + tempCode + fanCode);
                        }
                        if (counterMode == 2) {
                            modeCode = "H";
                            SendIRFunction(modeCode + tempCode + fanCode);
                        }
                    } else {
                        // Other layouts cycle five named modes in the order Cool, Dry, Fan, Heat,
                        // Auto.
                        counterMode = counterMode % 5 + 1;
                        if (counterMode == 1) {
                            SendIRMode("Cool");
                        }
                        if (counterMode == 2) {
                            SendIRMode("Dry");
                        }
                        if (counterMode == 3) {
                            SendIRMode("Fan");
                        }
                        if (counterMode == 4) {
                            SendIRMode("Heat");
                        }
                        if (counterMode == 5) {
                            SendIRMode("Auto");
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void SendIRMode(String val) {
        SendIRFunction(val);
    }

    /**
     * Sends only when the key exists and its value is not empty, so missing keys do nothing. Any
     * exception from sendIRCode, including number parsing, is caught and printed here.
     */
    public void SendIRFunction(String function) {
        try {
            if (jsonObject != null) {
                if (jsonObject.has(function) && !jsonObject.getString(function).equalsIgnoreCase("")) {
                    sendIRCode(jsonObject.getString(function));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects jsonObject to be non-null; SendIRFunction checks this before calling.
     */
    public void sendIRCode(String code) {

        if (jsonObject.has("raw")) {
            try {

                // "raw" objects store plain comma-separated durations. Spaces and double quotes
                // are removed and each value is parsed, so the text 9000, 4500 becomes the pattern
                // [9000, 4500], sent at a fixed 38000 Hz carrier.
                code = code.replace(" ", "").replace("\"", "");
                String[] codeString = code.split(",");
                int[] pattern = new int[codeString.length];

                for (int i = 0; i < codeString.length; i++) {
                    pattern[i] = Integer.parseInt(codeString[i]);
                }

                infraRed.transmit(new TransmitInfo(38000, pattern));

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Codes that begin with "0000 " are first converted by
            // LANNERIX_MyUtils.convertProntoHexStringToIntString. The result is then split on
            // commas like any other code.
            if (code.startsWith("0000 ")) {
                code = LANNERIX_MyUtils.convertProntoHexStringToIntString(code);
            }
            String[] c = code.split(",");
            ArrayList<String> ints = new ArrayList<>();

            // first entry is the carrier frequency, the rest is the pattern
            for (int i = 0; i < c.length; i++) {
                if (i != 0) {
                    ints.add(c[i]);
                }
            }
            // For "38000,342,171", freq is 38000 and data is [342, 171]. PatternConverter treats
            // data as carrier cycle counts, and the adapter converts them for the detected
            // transmitter. A non-numeric entry throws NumberFormatException out of this method.
            int freq = Integer.parseInt(c[0]);
            String[] codeString = ints.toArray(new String[ints.size()]);
            int[] data = new int[codeString.length];

            for (int i = 0; i < codeString.length; i++) {
                data[i] = Integer.parseInt(codeString[i]);
            }

            TransmitInfo transmitInfo = pattern.createTransmitInfo(
                    new PatternConverter(
                            PatternType.Cycles,
                            freq,
                            data));

            infraRed.transmit(transmitInfo);
        }
    }

    /**
     * Removes spaces but not quotes, parses each comma-separated value, and transmits at feq with
     * no cycle conversion. A parse failure is caught and its message logged.
     */
    public void sendIRCoderaw(String coderow) {

        try {

            coderow = coderow.replace(" ", "");
            String[] codeString = coderow.split(",");
            int[] pattern = new int[codeString.length];

            for (int i = 0; i < codeString.length; i++) {
                pattern[i] = Integer.parseInt(codeString[i]);
            }

            infraRed.transmit(new TransmitInfo(feq, pattern));

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }
    }

    @Override
    public void onBackPressed() {
        // Handles back without calling super: it either starts LANNERIX_MainActivity and finishes,
        // or leaves the activity open under the rating dialog, whose buttons decide what happens
        // next.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        boolean sentToStore = (sharedpreferences.getBoolean("yes", false));

        // until the user has rated, every third back press shows the rating dialog
        if (sentToStore == false) {
            int rate = sharedpreferences.getInt("rate", 0);
            // Trace: stored rate 0 shows the dialog and stores 1, rates 1 and 2 go straight back,
            // and 3 shows the dialog again. The dialog appears on the first, fourth, seventh press
            // and so on, until "yes" is true.
            if (rate % 3 == 0) {

                // The activity does not finish here. The counter still advances, so the next back
                // press goes straight to the main screen.
                Continue();
                rate = rate + 1;

                editor.putInt("rate", rate);
                editor.apply();
                editor.commit();
            } else {
                rate = rate + 1;
                editor.putInt("rate", rate);
                editor.apply();
                editor.commit();
                Intent i = new Intent(getApplicationContext(), LANNERIX_MainActivity.class);
                startActivity(i);
                finish();
            }
        } else {

            Intent i = new Intent(getApplicationContext(), LANNERIX_MainActivity.class);
            startActivity(i);
            finish();

        }
    }

    /**
     * Builds and shows the rating dialog. setCancelable(false) keeps back and outside taps from
     * closing it, so only its buttons or the store path dismiss it.
     */
    public void Continue() {
        pwindow = new Dialog(this, R.style.MaterialDialogSheet);
        pwindow.setContentView(R.layout.dialog_rating);
        pwindow.setCancelable(false);

        ImageView rateNow = pwindow.findViewById(R.id.ratenow);
        ImageView notNow = pwindow.findViewById(R.id.notnow);

        LinearLayout popuplay = pwindow.findViewById(R.id.popuplay);

        star1 = pwindow.findViewById(R.id.star1);
        star2 = pwindow.findViewById(R.id.star2);
        star3 = pwindow.findViewById(R.id.star3);
        star4 = pwindow.findViewById(R.id.star4);
        star5 = pwindow.findViewById(R.id.star5);

        ratingStars.clear();
        ratingStars.add(star1);
        ratingStars.add(star2);
        ratingStars.add(star3);
        ratingStars.add(star4);
        ratingStars.add(star5);

        final ImageView mygif = pwindow.findViewById(R.id.mygif);
        ResizeUtils.SetUILinearVivo(this, popuplay, 850, 900);
        ResizeUtils.SetUILinear(this, star1, 83, 77);
        ResizeUtils.SetUILinear(this, star2, 83, 77);
        ResizeUtils.SetUILinear(this, star3, 83, 77);
        ResizeUtils.SetUILinear(this, star4, 83, 77);
        ResizeUtils.SetUILinear(this, star5, 83, 77);

        // Button sizes scale from a 1080x1920 reference: each is 410x120 px on a 1080x1920 screen
        // and about 273x80 px on 720x1280.
        LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels * 410) / 1080, (getResources().getDisplayMetrics().heightPixels * 120) / 1920);

        param1.gravity = Gravity.CENTER;
        param1.setMargins(5, 0, 0, 0);
        rateNow.setLayoutParams(param1);


        LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels * 410) / 1080, (getResources().getDisplayMetrics().heightPixels * 120) / 1920);

        param2.gravity = Gravity.CENTER;
        param2.setMargins(0, 0, 5, 0);
        notNow.setLayoutParams(param2);

        View im_rl = pwindow.findViewById(R.id.starlayout);
        ResizeUtils.SetUILinear(this, im_rl, 650, 140);

        Glide.with(this).load(R.drawable.rate)
                .into(mygif);

        final Handler handler1 = new Handler();

        // After 2600 ms the animation is hidden and linear_rate is shown, so stars and buttons can
        // be reached only after that delay.
        handler1.postDelayed(new Runnable() {
            @Override
            public void run() {
                mygif.setVisibility(View.GONE);
                pwindow.findViewById(R.id.linear_rate).setVisibility(View.VISIBLE);
            }
        }, 2600);

        InputStream inputstream;

        // The second hide, at 3000 ms, is posted only if "rate_animation.gif" opens from assets.
        // Any exception here is swallowed.
        try {
            inputstream = getAssets().open("rate_animation.gif");
            byte[] bytes = new byte[inputstream.available()];
            inputstream.read(bytes);
            inputstream.close();
            handler1.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mygif.setVisibility(View.GONE);
                }
            }, 3000);
        } catch (Exception e) {
        }

        //star1
        star1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each star passes its zero-based index, so star1 is rating 0 and star5 is rating
                // 4.
                updateRatings(0);
                isRated = true;
            }
        });

        star2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateRatings(1);
                isRated = true;
            }
        });

        star3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateRatings(2);
                isRated = true;

            }
        });

        star4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateRatings(3);
                isRated = true;
            }
        });

        star5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateRatings(4);
                isRated = true;
            }
        });
        rateNow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Without a star tap, only a toast appears and nothing is stored.
                if (isRated) {
                    hasRated = true;
                    // Resets both prefs. apply updates the in-memory values at once, so the read
                    // in the low-rating branch sees "yes" false and "rate" 0. That branch
                    // therefore always shows the thank-you toast and stores rate 1.
                    editor.putBoolean("yes", false);
                    editor.putInt("rate", 0);
                    editor.apply();
                    editor.commit();


                    // totalRatings is a zero-based index, so below 3 means one to three stars,
                    // which stay in the app. Index 3 (four stars) and index 4 (five stars) both
                    // set "yes" true, which stops later dialogs from onBackPressed, and open the
                    // store page.
                    if (totalRatings < 3) {
                        try {
                            boolean sentToStore = (sharedpreferences.getBoolean("yes", false));
                            if (sentToStore == false) {
                                int rate = sharedpreferences.getInt("rate", 0);
                                if (rate % 3 == 0) {

                                    Toast.makeText(getApplicationContext(), "Thank you For Your Valuable Feedback", Toast.LENGTH_SHORT).show();

                                    Log.d("Not Rate", String.valueOf(totalRatings < 3));
                                    Intent i = new Intent(getApplicationContext(), LANNERIX_MainActivity.class);
                                    startActivity(i);
                                    finish();
                                    rate = rate + 1;

                                    editor.putInt("rate", rate);
                                    editor.apply();
                                    editor.commit();
                                } else {
                                    rate = rate + 1;
                                    editor.putInt("rate", rate);
                                    editor.apply();
                                    editor.commit();
                                    Intent i = new Intent(getApplicationContext(), LANNERIX_MainActivity.class);
                                    startActivity(i);
                                    finish();

                                }
                            } else {

                                Intent i = new Intent(getApplicationContext(), LANNERIX_MainActivity.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(i);
                                finish();

                            }
                        } catch (Exception e) {

                        }
                    } else if (totalRatings > 3) {
                        editor.putBoolean("yes", true);
                        editor.putInt("rate", 1);
                        editor.apply();
                        editor.commit();

                        pwindow.dismiss();
                        try {
                            // Tries the market: URI first. If no activity handles it,
                            // startActivity throws and the web store URL is opened instead. This
                            // activity is not finished on this path.
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + getPackageName())));
                        } catch (Exception e) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                        }

                    } else {
                        editor.putBoolean("yes", true);
                        editor.putInt("rate", 1);
                        editor.apply();
                        editor.commit();

                        pwindow.dismiss();
                        try {

                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + getPackageName())));
                        } catch (Exception e) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                        }
                    }


                } else {
                    Toast.makeText(getApplicationContext(), "Please give stars and then click on Submit..", Toast.LENGTH_SHORT).show();
                }
            }

        });
        notNow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Dismisses and returns to the main screen without touching prefs; onBackPressed
                // has already advanced "rate".
                pwindow.dismiss();


                Intent i = new Intent(LANNERIX_ACRemotePage.this, LANNERIX_MainActivity.class);
                startActivity(i);
                finish();
            }

        });


        pwindow.show();

    }

    /**
     * Fills every star up to the index and empties the rest: rating 2 fills stars 1 to 3 and
     * empties 4 and 5. The star listeners call it with 0..4, and it also stores the index in
     * totalRatings.
     */
    public void updateRatings(int rating) {
        this.totalRatings = rating;

        for (int i = 0; i < this.ratingStars.size(); i++) {
            if (i <= rating) {
                this.ratingStars.get(i).setImageResource(R.drawable.rating_fill_star);

            } else {
                this.ratingStars.get(i).setImageResource(R.drawable.rating_empty_star);
            }
        }
    }
}
