/*
 * Lets the user test the power code of each candidate code set for one device model. The "path"
 * extra, shaped "remotes/<category>/<device>", selects a JSON asset that is parsed into an array.
 * Each element is an object keyed by its own index as a string. Previous and next wrap around the
 * array and refresh the current object. The power button sends that object's "Power On" code if
 * the phone has an IR blaster, then asks whether the device reacted. "Yes" opens the category's
 * full remote page for the current index and closes this one. "No" moves on to the next candidate.
 * Without a blaster, a notice dialog offers a way back to the main activity.
 */
package lannerix.bvb.universalacremote;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

public class LANNERIX_PowerButtonPage extends AppCompatActivity {
    Context cn=this;
    /**
     * Index 1 of this path chooses the remote page class, and index 2 becomes the title.
     */
    String path;
    /**
     * Stays null if the asset text is not a valid JSON array.
     */
    JSONArray jsonArray;
    /**
     * The object of the current candidate, replaced by getcurrentPower after each index change.
     */
    private JSONObject currentRemoteobject;
    /**
     * Zero-based; the on-screen counter shows currentRemote + 1.
     */
    int currentRemote=0;

    ImageView btnpower, btnprev, btnnext;
    TextView setcurrent, settotal;
    private AdView adView1;

    private FrameLayout adContainerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.lannerix_power_button_page);
        path = getIntent().getStringExtra("path");

        loadAdaptiveBanner();

        // path is read at 247 before init, because init splits it for the title.
        init();
        resize();
        click();
        String str=LANNERIX_MyUtils.loadJSONFromAsset(cn,path);

        try {
            jsonArray =new JSONArray(str);
            // The total is shown as "/ N", for example "/ 12" for twelve candidates.
            settotal.setText("/ "+ jsonArray.length());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Loads candidate 0; setcurrent is not written here, so its first text is whatever the
        // layout gives it.
        getcurrentPower();
    }

    private void resize() {
        LANNERIX_MyUtils.setsize(cn,btnprev,153,true);
        LANNERIX_MyUtils.setsize(cn,btnnext,153,true);
        LANNERIX_MyUtils.setsize(cn,btnpower,397,true);

    }

    private void getcurrentPower() {
        try {

            // Element i must be an object holding the key String.valueOf(i). Index 2, for example,
            // reads jsonArray[2]["2"]. If that key is missing, the exception is printed and
            // currentRemoteobject keeps its previous value.
            currentRemoteobject=jsonArray.getJSONObject(currentRemote).getJSONObject(String.valueOf(currentRemote));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void click() {
        btnnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentRemote++;
                // Wraps to the start: with 5 candidates, index 4 becomes 5 and then 0, and the
                // counter shows "1".
                if (currentRemote>= jsonArray.length()){
                    currentRemote=0;
                }
                getcurrentPower();

                int number= currentRemote+1;
                setcurrent.setText(""+number);
            }
        });
        btnprev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentRemote--;
                // Wraps to the end: with 5 candidates, index 0 becomes -1 and then 4, and the
                // counter shows "5".
                if (currentRemote<0){
                    currentRemote= jsonArray.length()-1;
                }
                getcurrentPower();

                int number= currentRemote+1;
                setcurrent.setText(""+number);
            }
        });
        btnpower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Initialises the IR helper on every tap, before the blaster check.
                LANNERIX_MyUtils.initalizeInfared(cn);
                try {
                    if (LANNERIX_MyUtils.hasIRblaster(cn)) {
                        LANNERIX_MyUtils.vibrateSingle(cn);
                        // Sends the code stored under "Power On" together with the whole candidate
                        // object. If that key is absent, the exception goes to the catch below,
                        // which only logs it, and no dialog opens.
                        LANNERIX_MyUtils.sendIRCode(currentRemoteobject.getString("Power On"), currentRemoteobject);
                        dialogWorking();
                    }
                    else{

                        // Shown only when no IR blaster is detected.
                        Dialog dialog=new Dialog(cn);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.notify);
                        LinearLayout laymain=dialog.findViewById(R.id.laymain);
                        LANNERIX_MyUtils.setsize(cn,laymain,700,400);
                        ImageView btnyes=dialog.findViewById(R.id.btnyes);
                        LANNERIX_MyUtils.setsize(cn,btnyes,300,94);

                        btnyes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Opens the main activity without finishing this page, so back
                                // returns here.
                                Intent intent = new Intent(LANNERIX_PowerButtonPage.this, LANNERIX_MainActivity.class);
                                startActivity(intent);
                                dialog.dismiss();

                            }
                        });

                        dialog.show();

                    }
                } catch (Exception e) {
                    Log.e("AAA", "onClick: error getting power on", e);
                }


            }
        });
    }

    /**
     * Asks whether the last power code worked, and acts on the answer.
     */
    private void dialogWorking() {
        Dialog dialog=new Dialog(cn);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.lannerix_dialog_working);
        LinearLayout laymain=dialog.findViewById(R.id.laymain);
        LANNERIX_MyUtils.setsize(cn,laymain,960,588);
        ImageView btnyes=dialog.findViewById(R.id.btnyes);
        ImageView btnno=dialog.findViewById(R.id.btnno);
        LANNERIX_MyUtils.setsize(cn,btnyes,240,100);
        LANNERIX_MyUtils.setsize(cn,btnno,240,100);

        btnno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Reuses the next button's listener, so "no" wraps the index and updates the
                // counter exactly as a manual next tap does.
                btnnext.performClick();
            }
        });
        btnyes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LANNERIX_MyUtils.Toast(cn,"Working");
                saveandDislpayRemote();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Builds the class name the same way as the saved-remotes list, then passes the path and
     * current index under "path" and "number". finish runs only when the class exists; otherwise a
     * toast appears and this page stays open.
     */
    private void saveandDislpayRemote() {
        // The remote page activity is looked up by the device category name
        String device = path.split("/")[1].toUpperCase(Locale.ROOT);
        // For example, "remotes/ac/X" gives "LANNERIX_ACRemotePage". A missing class only
        // produces a toast, and this screen stays open.
        String classname = getPackageName() + ".LANNERIX_" + device + "RemotePage";
        Class clszz=null;
        try {
            clszz = Class.forName(classname);
            startActivity(new Intent(cn,clszz).putExtra("path",path).putExtra("number",currentRemote));
            finish();
        } catch (ClassNotFoundException el) {
            el.printStackTrace();
            LANNERIX_MyUtils.Toast(cn,"Class cast Exception");
        }

    }


    private void init() {
        btnpower=findViewById(R.id.btnpower);
        btnprev=findViewById(R.id.btnprev);
        btnnext=findViewById(R.id.btnnext);
        setcurrent=findViewById(R.id.setcurrent);
        settotal=findViewById(R.id.settotal);

        TextView settitle=findViewById(R.id.settitle);
        // For "remotes/ac/X" the title is "X"; a path with fewer than three segments throws here.
        settitle.setText(path.split("/")[2]);
        ImageView btnback=findViewById(R.id.btnback);
        LANNERIX_MyUtils.setsize(cn,btnback,100,true);
        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LANNERIX_PowerButtonPage.this.onBackPressed();
            }
        });
    }
    /**
     * Creates the banner in code inside the container. The ad size is set before loadAd, because
     * the ads library needs it at that point.
     */
    private void loadAdaptiveBanner() {
        adContainerView = findViewById(R.id.ad_view_container);
        adContainerView.setVisibility(View.VISIBLE);

        adView1 = new AdView(LANNERIX_PowerButtonPage.this);
        adView1.setAdUnitId(Splash.banner);
        adContainerView.addView(adView1);

        AdSize adSize = getAdSize();

        adView1.setAdSize(adSize);

        adView1.loadAd(ConsentSDK.getAdRequest(this));
    }

    private AdSize getAdSize() {

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts the screen width from pixels to dp: 1080 px at density 3.0 gives 360, and the
        // int cast truncates any fraction.
        int adWidth = (int) (widthPixels / density);


        // Asks the ads library for an anchored adaptive banner sized for that width in the current
        // orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }



}
