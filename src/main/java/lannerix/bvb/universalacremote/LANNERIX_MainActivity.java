/*
 * Home screen of the remote app. It scales its buttons, shows an adaptive banner, a native ad that
 * replaces the logo, and an interstitial placed in front of navigation to other screens. The
 * loadfirst flag lets the first navigation tap after launch or a back press go through without an
 * ad, and later taps show the interstitial first. After each interstitial is shown,
 * loadInterstitial replaces it with a new, freshly loaded one. RatingLayout and PressClick share
 * the star fields to run a rating dialog that sends high ratings to the store.
 */
package lannerix.bvb.universalacremote;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;
import java.util.List;

public class LANNERIX_MainActivity extends AppCompatActivity {

    ImageView logo,btnstart,btnmyremote,btnshare,btnrate,btnpp;
    /**
     * Alias for this activity, used as the Context in intents and in the sizing helpers.
     */
    Context cn=this;
    InterstitialAd interstitialAd;
    /**
     * False until the first navigation tap, and reset by onBackPressed, so that tap skips the
     * interstitial; while true, each tap tries the interstitial first.
     */
    public boolean loadfirst=false;

    private FrameLayout adContainerView;
    private AdView adView1;

    private UnifiedNativeAdView nativeAdView;
    private FrameLayout flNativeAds;
    private List<UnifiedNativeAd> mNativeAds = new ArrayList<>();
    private AdLoader adLoader;
    private AdLoader adLoader1;

    /**
     * Static, so a stored backup native ad stays across new instances of this activity while the
     * process lives; loadNativeAds reads it to decide whether to request another.
     */
    public static UnifiedNativeAd unifiedNativeAdbackup;
    public static boolean isadd = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The fullscreen flag is set on the window before the content view is inflated.
        setContentView(R.layout.lannerix_activity_main);

        // Set true here; each path below that shows an interstitial sets it false just before
        // show().
        AppOpenManager.needToShow = true;
        // Loading starts at once so the ad can be ready by the second navigation tap.
        loadInterstitial();

        flNativeAds = findViewById(R.id.flNativeAds);
        // Kept hidden until a native ad arrives; the load callback makes it visible.
        flNativeAds.setVisibility(View.GONE);

        loadAdaptiveBanner();
        initNativeAdvanceAds();

        // init must run before resize and click, because both use the button fields it assigns.
        init();
        resize();
        click();
    }

    private void click() {
        btnstart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // First tap: mark loadfirst and navigate at once. Later taps show the interstitial
                // if it is ready, and otherwise navigate without waiting.
                if(loadfirst) {
                    if (interstitialAd.isLoaded()) {
                        // The listener is replaced on every tap so that closing the ad opens this
                        // button's screen; after that a new interstitial is created and loaded for
                        // the next tap.
                        interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                // The "cate" extra is read by LANNERIX_SelectDevice.
                                startActivity(new Intent(cn,LANNERIX_SelectDevice.class).putExtra("cate","ac"));
                                loadInterstitial();
                            }
                        });

                        AppOpenManager.needToShow=false;
                        interstitialAd.show();
                    } else {
                        startActivity(new Intent(cn,LANNERIX_SelectDevice.class).putExtra("cate","ac"));
                    }
                }else {
                    loadfirst=true;
                    startActivity(new Intent(cn,LANNERIX_SelectDevice.class).putExtra("cate","ac"));
                }

            }
        });

        btnmyremote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same ad-gated flow as the start button, leading to the saved-remotes list
                // instead.
                if(loadfirst) {
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                startActivity(new Intent(cn, LANNERIX_MyRemoteList.class));
                                loadInterstitial();
                            }
                        });
                        AppOpenManager.needToShow=false;
                        interstitialAd.show();
                    } else {
                        startActivity(new Intent(cn, LANNERIX_MyRemoteList.class));
                    }
                }
                else {
                    loadfirst=true;
                    startActivity(new Intent(cn, LANNERIX_MyRemoteList.class));
                }
            }
        });

        btnshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LANNERIX_MyUtils.share(cn);

            }
        });

        btnrate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the rating dialog built in RatingLayout.
                RatingLayout();
            }
        });

        btnpp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), LANNERIX_Policy.class));
            }
        });

    }

    private void resize() {


        logo = findViewById(R.id.logo);
        // logo is first assigned here; the native-ad load callback later hides it.
        LANNERIX_MyUtils.setsize(cn,logo ,1080,957);

        ImageView text = findViewById(R.id.text);
        LANNERIX_MyUtils.setsize(cn,text,1000,84);
        LANNERIX_MyUtils.setmargin(cn,text,0,50,0,0);

        // This setsize form takes one number and the flag true, unlike the width-and-height form
        // used for logo.
        LANNERIX_MyUtils.setsize(cn,btnstart ,320,true);
        LANNERIX_MyUtils.setsize(cn,btnmyremote ,320,true);

        LANNERIX_MyUtils.setmargin(cn,text,0,80,0,0);


        ConstraintLayout layshare = findViewById(R.id.layshare);
        LANNERIX_MyUtils.setsize(cn,layshare ,408,110);
        LANNERIX_MyUtils.setmargin(cn,layshare,0,50,0,0);


        LANNERIX_MyUtils.setsize(cn,btnshare ,90,true);
        LANNERIX_MyUtils.setsize(cn,btnrate ,90,true);
        LANNERIX_MyUtils.setsize(cn,btnpp ,90,true);

    }

    private void init() {

        btnstart = findViewById(R.id.btnstar);
        btnmyremote = findViewById(R.id.btnmyremote);
        btnshare = findViewById(R.id.btnshare);
        btnrate = findViewById(R.id.btnrate);
        btnpp = findViewById(R.id.btnpp);

    }

    private void loadAdaptiveBanner() {

        adContainerView = findViewById(R.id.ad_view_container);
        adContainerView.setVisibility(View.VISIBLE);

        // The banner view is built in code and added to the container; its size must be set before
        // loadAd.
        adView1 = new AdView(this);
        adView1.setAdUnitId(Splash.banner);
        adContainerView.addView(adView1);

        AdSize adSize = getAdSize();
        adView1.setAdSize(adSize);

        adView1.loadAd(ConsentSDK.getAdRequest(this));
    }

    /**
     * Converts the screen width from pixels to density-independent units for the adaptive banner.
     * For example, 1080 px at density 2.75 gives 392.7, which the int cast truncates to 392.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Returns an anchored adaptive size for the current orientation, whose height the SDK
        // chooses for that width.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private void initNativeAdvanceAds() {


        // Uses the native ad view already in the layout. Each asset view is registered with it
        // here, once, before populateNativeAdView fills them.
        nativeAdView = findViewById(R.id.ad_view);

        nativeAdView.setMediaView(nativeAdView.findViewById(R.id.ad_media));
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_icon));
        nativeAdView.setStarRatingView(nativeAdView.findViewById(R.id.ad_stars));
        nativeAdView.setAdvertiserView(nativeAdView.findViewById(R.id.ad_advertiser));

        loadNativeAds();

    }

    /**
     * Headline, body and call-to-action are always filled. Icon, star rating and advertiser are
     * optional and become INVISIBLE when absent, so they keep their layout space and the card does
     * not shift.
     */
    private void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        VideoController vc = nativeAd.getVideoController();

        // The callback only defers to the default behaviour, so video end needs no handling here.
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        NativeAd.Image icon = nativeAd.getIcon();

        if (icon == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // The ad is attached last, after every asset view holds its content.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Requests one native ad with video starting unmuted. On success it shows the container, hides
     * the logo and fills the view, and it also starts a backup request if no backup is stored yet.
     */
    private void loadNativeAds() {
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(false).build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

        adLoader = new AdLoader.Builder(LANNERIX_MainActivity.this, Splash.nativeid)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {

                        // The ad is acted on only when the loader reports no request still in
                        // progress.
                        if (!adLoader.isLoading()) {

                            flNativeAds.setVisibility(View.VISIBLE);
                            // A backup is requested only after a displayed ad has succeeded and
                            // only while the static slot is empty.
                            if (unifiedNativeAdbackup==null){
                                loadNativeAdsexitt();
                            }
                            logo.setVisibility(View.INVISIBLE);
                            populateNativeAdView(ad, nativeAdView);
                        }
                    }
                }).withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {

                        if (!adLoader.isLoading()) {
                        }
                    }
                }).withNativeAdOptions(adOptions).build();

        adLoader.loadAd(ConsentSDK.getAdRequest(this));
    }

    /**
     * Same ad unit and options as loadNativeAds, but the result is only stored in the static
     * backup field and not displayed.
     */
    private void loadNativeAdsexitt() {
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(false).build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

        adLoader1 = new AdLoader.Builder(LANNERIX_MainActivity.this, Splash.nativeid)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {

                        if (!adLoader1.isLoading()) {
                            // Stores the ad without displaying it in this activity.
                            unifiedNativeAdbackup = ad;
                        }
                    }
                }).withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {

                        if (!adLoader1.isLoading()) {
                        }
                    }
                }).withNativeAdOptions(adOptions).build();

        adLoader1.loadAd(ConsentSDK.getAdRequest(this));
    }

    /**
     * Builds a new InterstitialAd each time, replacing the field. The new instance has no listener
     * until a click or a back press sets one just before show().
     */
    private void loadInterstitial() {
        interstitialAd=new InterstitialAd(this);
        interstitialAd.setAdUnitId(Splash.fullscreen);
        interstitialAd.loadAd(ConsentSDK.getAdRequest(this));
    }

    @Override
    public void onBackPressed() {
        // Resetting loadfirst makes the first navigation tap after returning skip the ad again.
        // super.onBackPressed is not called, so the back key leads to ExitActivity rather than
        // finishing this screen.
        loadfirst=false;
                if (interstitialAd.isLoaded()){
                    // ExitActivity opens only once the ad is closed; a new interstitial is then
                    // loaded for later use.
                    interstitialAd.setAdListener(new AdListener(){
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            Intent exit = new Intent(LANNERIX_MainActivity.this,ExitActivity.class);
                            startActivity(exit);
                            loadInterstitial();
                        }
                    });
                    AppOpenManager.needToShow=false;
                    interstitialAd.show();
                }
                else{
                    Intent exit = new Intent(this,ExitActivity.class);
                    startActivity(exit);
                }

    }


    /**
     * Star views are reassigned each time RatingLayout builds a dialog, so PressClick always
     * updates the dialog opened most recently.
     */
    ImageView star1, star2, star3, star4, star5;
    /**
     * Set by PressClick: 1 for four or five stars, 0 for one to three.
     */
    int RatePriority;
    int emptyStar = R.drawable.rating_empty_star, filledStar = R.drawable.rating_fill_star;
    /**
     * 0 means no star chosen yet; PressClick sets it to 1, which lets "rate now" proceed.
     */
    int R_or_Not = 0;

    /**
     * Sets each of the five star images and records the priority. For example, tapping star 3
     * passes three filled and two empty images with priority 0.
     */
    public void PressClick(int image1, int image2, int image3, int image4, int image5, int priority) {
        R_or_Not = 1;
        RatePriority = priority;
        star1.setImageResource(image1);
        star2.setImageResource(image2);
        star3.setImageResource(image3);
        star4.setImageResource(image4);
        star5.setImageResource(image5);
    }
    /**
     * Builds a dialog that cannot be cancelled, so only its two buttons close it. It first plays
     * an animation, then reveals the star row, and routes "rate now" by the chosen priority.
     */
    public void RatingLayout() {

        final Dialog xDialog = new Dialog(this);
        xDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        xDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        xDialog.setCancelable(false);
        xDialog.setContentView(R.layout.dialog_rating);

        LinearLayout popuplay = xDialog.findViewById(R.id.popuplay);

        ImageView notnow = xDialog.findViewById(R.id.notnow);
        ImageView ratenow = xDialog.findViewById(R.id.ratenow);
        final ImageView mygif = xDialog.findViewById(R.id.mygif);


        star1 = xDialog.findViewById(R.id.star1);
        star2 = xDialog.findViewById(R.id.star2);
        star3 = xDialog.findViewById(R.id.star3);
        star4 = xDialog.findViewById(R.id.star4);
        star5 = xDialog.findViewById(R.id.star5);


        // Sizes are passed as fixed numbers to the ResizeUtils helpers, the same way resize() uses
        // LANNERIX_MyUtils.
        ResizeUtils.SetUILinearVivo(this, popuplay, 850, 900);
        ResizeUtils.SetUILinear(this, notnow, 410, 120);
        ResizeUtils.SetUILinear(this, ratenow, 410, 120);
        ResizeUtils.SetUILinear(this, star1, 83, 77);
        ResizeUtils.SetUILinear(this, star2, 83, 77);
        ResizeUtils.SetUILinear(this, star3, 83, 77);
        ResizeUtils.SetUILinear(this, star4, 83, 77);
        ResizeUtils.SetUILinear(this, star5, 83, 77);



        Help.setMargin(ratenow, 0, 0, 5, 5, true);
        Help.setMargin(notnow, 5, 0, 0, 5, true);
        ResizeUtils.SetUILinear(this, xDialog.findViewById(R.id.starlayout), 600, 140);

        // Glide loads the drawable into mygif, which lets an animated resource play in the
        // ImageView.
        Glide
                .with(this)
                .load(R.drawable.rate)
                .into(mygif);

        // After 2600 ms the animation is hidden and the rating row becomes visible. The Handler is
        // created on the UI thread, so run() executes there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                mygif.setVisibility(View.GONE);
                xDialog.findViewById(R.id.linear_rate).setVisibility(View.VISIBLE);

            }
        }, 2600);

        notnow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // Closes the dialog without acting on any star choice.
                xDialog.dismiss();
            }
        });

        ratenow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // With no star chosen, a toast asks for one and the dialog stays open. Otherwise
                // the dialog closes after the action; for example, three stars gives priority 0,
                // so only the thank-you toast shows.
                if (R_or_Not == 1) {
                    if (RatePriority == 1) {
                        try {
                            // The market: URI opens a store app if one is installed. If starting
                            // it throws, the catch opens the same listing as a web URL.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                        } catch (Exception e) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));

                        }
                    } else {
                        Toast.makeText(LANNERIX_MainActivity.this, "Thank you for your Feedback !", Toast.LENGTH_SHORT).show();
                    }
                    xDialog.dismiss();
                } else {

                    Toast.makeText(LANNERIX_MainActivity.this, "Please choose proper rating before rate now", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The last argument sets RatePriority: 1 sends four- and five-star ratings to the store.
        star1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                PressClick(filledStar, emptyStar, emptyStar, emptyStar, emptyStar, 0);
            }
        });

        star2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                PressClick(filledStar, filledStar, emptyStar, emptyStar, emptyStar, 0);
            }
        });

        star3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                PressClick(filledStar, filledStar, filledStar, emptyStar, emptyStar, 0);
            }
        });

        star4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                PressClick(filledStar, filledStar, filledStar, filledStar, emptyStar, 1);
            }
        });

        star5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                PressClick(filledStar, filledStar, filledStar, filledStar, filledStar, 1);
            }
        });


        // The dialog is shown only after all views, sizes and listeners are set.
        xDialog.show();
    }
}
