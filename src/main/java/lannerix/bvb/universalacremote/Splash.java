/*
 * Splash screen that settles the ad unit ids, asks for ad consent when needed, then shows an
 * interstitial before opening LANNERIX_MainActivity. The ids are first read from the "bdcPref"
 * preferences and, when a network is present, replaced by a '#'-separated text file fetched over
 * HTTP and saved back. Calls run in a fixed chain: getOnlineIds, then next, then loadInterstitial.
 * The main activity opens when the ad is closed, or 3000 ms after it fails to load. The ids live
 * in public static fields, so they stay readable after this activity finishes.
 */
package lannerix.bvb.universalacremote;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class Splash extends AppCompatActivity {

    ImageView logo;
    ImageView text;
    Context context;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor myEdit;
    /**
     * Each id stays "11" only until getOnlineIds reads the stored value or the fetched one.
     */
    public static String banner = "11", fullscreen = "11", nativeid = "11", appopen = "11", pubid = "11";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature must run before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash);
        context = this;
        Help.FS(this);
        // The screen size in pixels goes into Help's static fields before the setSize calls below.
        Help.width = getResources().getDisplayMetrics().widthPixels;
        Help.height = getResources().getDisplayMetrics().heightPixels;

        logo = findViewById(R.id.gif);
        text = findViewById(R.id.loader);

        // A failure to load the animated loader is swallowed, so the splash still goes on without
        // it.
        try {
            Glide.with(Splash.this).load(R.drawable.sloading).into(text);
        }catch (Exception e){
        }

        Help.setSize(logo, 1080, 1210, false);
        Help.setSize(text, 300, 225, true);
        // Starts the chain that ends with leaving this screen.
        getOnlineIds();
    }


    public static ArrayList<String> packArr2;
    public static boolean packageisLoad2 = false;
    /**
     * Cached ids are read first, so they apply when offline or when the fetch fails. Every branch
     * below ends by calling next().
     */
    private void getOnlineIds() {

        sharedPreferences = getSharedPreferences("bdcPref", MODE_PRIVATE);
        myEdit = sharedPreferences.edit();
        banner = sharedPreferences.getString("banner", "11");
        fullscreen = sharedPreferences.getString("fullscreen", "11");
        nativeid = sharedPreferences.getString("native", "11");
        appopen = sharedPreferences.getString("appopen", "11");
        pubid = sharedPreferences.getString("pubid", "11");

        // Offline, no request is made and the cached or default ids are used.
        if (isNetworkAvailable()) {
            try {
                OkHttpClient client = new OkHttpClient();

                String url1 = "https://ads-config.example/";

                // The file is named after the app package, e.g. package "a.b" asks for "a.b.txt".
                url1 += getPackageName() + ".txt";

                Request request = new Request.Builder()
                        .url(url1)
                        .build();

                // OkHttp runs these callbacks off the main thread, which is why each call to
                // next() is posted with runOnUiThread.
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                next();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (!response.isSuccessful()) {
                            // Still leave the splash screen when the server answers with an error
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    next();
                                }
                            });
                            // The response is closed before throwing. The exception comes after
                            // next() has already been posted.
                            response.close();
                            throw new IOException("Unexpected code " + response);
                        } else {
                            Headers responseHeaders = response.headers();
                            for (int i = 0; i < responseHeaders.size(); i++) {
                                System.out.println(responseHeaders.name(i) + ": " + responseHeaders.value(i));
                            }
                            String data;
                            try {
                                data = response.body().string();
                            } catch (IOException e) {
                                // A failed body read goes through onFailure, so the screen is
                                // still left.
                                onFailure(call, e);
                                return;
                            }
                            // Trimming drops a trailing newline that would otherwise end up in
                            // pubid.
                            data = data.trim();

                            // Ids arrive as banner#fullscreen#native#appopen#pubid
                            String dataArr[] = data.split("#");

                            // "A#B#C#D#E" assigns A to banner through E to pubid, and parts after
                            // the fifth are ignored. "A#B#C" gives three parts, so the cached ids
                            // stay and nothing is saved.
                            if (dataArr.length >= 5) {
                                banner = dataArr[0];
                                fullscreen = dataArr[1];
                                nativeid = dataArr[2];
                                appopen = dataArr[3];
                                pubid = dataArr[4];

                                myEdit.putString("banner", banner);
                                myEdit.putString("fullscreen", fullscreen);
                                myEdit.putString("native", nativeid);
                                myEdit.putString("appopen", appopen);
                                myEdit.putString("pubid", pubid);
                                // commit writes synchronously, which is acceptable here because
                                // this runs on OkHttp's background thread.
                                myEdit.commit();
                            }

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    next();
                                }
                            });

                        }
                    }
                });
            } catch (Exception e) {
                // Any exception while building or enqueuing the request still leads on to next().
                next();
            }
        } else {
            next();
        }

    }

    /**
     * The consent builder reads pubid now, so this must run after the ids are settled. The dialog
     * is offered only if no earlier consent was recorded, a network exists and the user is located
     * in the EEA. Otherwise the ad loads directly.
     */
    void next() {
        initConsentSDK(getApplicationContext());
        if (!isConsentDone() && isNetworkAvailable() && ConsentSDK.isUserLocationWithinEea(getApplicationContext())) {
            consentSDK.checkConsent(new ConsentSDK.ConsentCallback() {
                @Override
                public void onResult(boolean isRequestLocationInEeaOrUnknown) {
                    // Records completion so later launches skip the consent check.
                    setPref();
                    ConsentSDK.Builder.dialog.dismiss();
                    loadInterstitial();
                }
            });


        } else {
            loadInterstitial();
        }
    }

    InterstitialAd interstitialAd;

    /**
     * Uses the fullscreen id as it stands when this is called. Each exit calls finish(), so Back
     * does not return to the splash.
     */
    private void loadInterstitial() {

        interstitialAd = new InterstitialAd(Splash.this);
        interstitialAd.setAdUnitId(fullscreen);
        interstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed(){
                startActivity(new Intent(Splash.this, LANNERIX_MainActivity.class));
                finish();
            }
            @Override
            public void onAdFailedToLoad(LoadAdError ad){
                // On failure, the splash stays visible for 3000 ms before the main activity opens.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(Splash.this, LANNERIX_MainActivity.class));
                        finish();
                    }
                }, 3000);
            }
            @Override
            public void onAdLoaded(){
                // The main activity is opened from onAdClosed, not here, so the ad is seen first.
                interstitialAd.show();
            }
        });
        AdRequest adr = ConsentSDK.getAdRequest(Splash.this);
        interstitialAd.loadAd(adr);
    }

    /**
     * getActiveNetworkInfo returns null with no active network, which counts as unavailable.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    private ConsentSDK consentSDK;
    private void initConsentSDK(Context context) {
        consentSDK = new ConsentSDK.Builder(Splash.this)
                .addCustomLogTag("CUSTOM_TAG")
                .addPrivacyPolicy(getString(R.string.privacy_link))
                .addPublisherId(pubid)
                .build();
    }

    /**
     * Writes to a separate "consentpreff" file. Its only caller is the consent callback.
     */
    void setPref(){
        SharedPreferences sharedPref = getSharedPreferences("consentpreff", Context.MODE_PRIVATE);
        SharedPreferences.Editor myEdit = sharedPref.edit();
        myEdit.putBoolean("isDone", true);
        myEdit.apply();
    }

    /**
     * Defaults to false, so the consent check is considered on every launch until setPref has run
     * once.
     */
    boolean isConsentDone(){
        SharedPreferences sharedPref = getSharedPreferences("consentpreff", Context.MODE_PRIVATE);
        return sharedPref.getBoolean("isDone", false);
    }

}
