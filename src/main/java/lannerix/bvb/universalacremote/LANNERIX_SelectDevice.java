/*
 * Lists the device models of one category: the entry names in the asset folder "remotes/<cate>".
 * The list is narrowed by the search box through the adapter's filter. Tapping a model opens the
 * power-test page with the path "remotes/<cate>/<name>". If an interstitial has loaded, it is
 * shown first and navigation waits until it closes.
 */
package lannerix.bvb.universalacremote;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import lannerix.bvb.universalacremote.InterfaceFol.LANNERIX_OnMyCommonItem;

public class LANNERIX_SelectDevice extends AppCompatActivity {

    Context cn = this;
    RecyclerView recyclerView;
    EditText edtsearch;
    ArrayList<String> alldevices=new ArrayList<>();
    LANNERIX_Ad_Devices ad_devices;
    /**
     * Lower-cased from the "cate" extra and assigned before init, which shows it upper-cased as
     * the title; a missing extra throws at toLowerCase.
     */
    String cate;

    InterstitialAd interstitialAd;
    private FrameLayout adContainerView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.lannerix_select_device);

        // Starts loading the first interstitial before the list is built, so it may be ready by
        // the first tap.
        loadInterstitial();
        cate = getIntent().getStringExtra("cate").toLowerCase();

        init();
        resize();
        click();

        try {
            // Lists the names under the category's asset folder. On IOException the field keeps
            // its empty initial list, which this adapter then shows.
            alldevices=new ArrayList<>(Arrays.asList(getAssets().list("remotes/"+cate)));
        } catch (IOException e) {
            e.printStackTrace();
        }
        ad_devices = new LANNERIX_Ad_Devices(cn, alldevices, new LANNERIX_OnMyCommonItem() {
            @Override
            public void OnMyClick1(int pos, Object modelclass) {

                // When an ad is ready, its close listener is set before show, and it is what
                // starts the next page. Otherwise the page opens at once.
                if(interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            String str = (String) modelclass;
                            // Same "remotes/<cate>/<device>" shape that
                            // LANNERIX_PowerButtonPage splits for its class name and title.
                            String path = "remotes/" + cate + "/" + str;
                            startActivity(new Intent(cn, LANNERIX_PowerButtonPage.class).putExtra("path", path));
                            Log.e("AAA","");
                            // After the ad closes, a fresh interstitial instance is created and
                            // loaded for the next tap.
                            loadInterstitial();
                        }
                    });
                    interstitialAd.show();
                }
                else {
                    String str = (String) modelclass;
                    String path = "remotes/" + cate + "/" + str;
                    startActivity(new Intent(cn, LANNERIX_PowerButtonPage.class).putExtra("path", path));
                    Log.e("AAA", "");
                }
            }

            @Override
            public void OnMyClick2(int pos, Object modelclass) {
            }
        });
        recyclerView.setAdapter(ad_devices);

        edtsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-filters after every edit with the full current text; clearing the box passes
                // an empty string.
                ad_devices.getFilter().filter(s.toString());
            }
        });
    }

    private void resize() {
        LANNERIX_MyUtils.setsize(cn,edtsearch,1000,140);
    }

    private void init() {
        edtsearch=findViewById(R.id.edtsearch);

        recyclerView=findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(cn,RecyclerView.VERTICAL,false));

        TextView settitle=findViewById(R.id.settitle);
        settitle.setText(cate.toUpperCase());
        ImageView btnback=findViewById(R.id.btnback);
        LANNERIX_MyUtils.setsize(cn,btnback,100,true);
        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LANNERIX_SelectDevice.this.onBackPressed();
            }
        });
    }


    private void loadInterstitial() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(Splash.fullscreen);
        interstitialAd.loadAd(ConsentSDK.getAdRequest(this));
    }

    private void click() {
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reads the same extra again, giving the value that onCreate computed unless the
        // activity's intent has been replaced.
        cate = getIntent().getStringExtra("cate").toLowerCase();

    }
}
