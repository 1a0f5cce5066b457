/*
 * Main menu screen. It wires the play, about and rate buttons, places a banner ad and loads an
 * interstitial that shows itself once loaded. Back is intercepted to ask for confirmation before
 * leaving. interstitialAd is shared with InterstitialListener, which compares incoming ads against
 * it.
 */
package com.gallatia.christmastheme.NINEAPP;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.synovan.ads.AdListener;
import com.synovan.ads.AdRequest;
import com.synovan.ads.BannerView;
import com.synovan.ads.InterstitialAd;

public class Start_Activity extends Activity {
    Button playButton;
    Button aboutButton;
    Button rateButton;
    RelativeLayout bannerContainer;

    /**
     * Package-visible so InterstitialListener can compare it against incoming ads and show it.
     */
    InterstitialAd interstitialAd;
    private BannerView bannerAd;

    /**
     * Created with the instance, so one listener object serves this activity's interstitial.
     */
    private final AdListener adListener = new InterstitialListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_activity);

        // Setting the listener before loadAd means the load result goes to InterstitialListener,
        // which then calls show().
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdListener(adListener);
        // Loading starts at once; the listener shows the ad when the SDK reports it loaded.
        AdRequest request = AdRequest.builder().setPubKey("YOUR_INTERSTITIAL_PLACEMENT_ID").build();
        interstitialAd.loadAd(request);

        playButton = (Button) findViewById(R.id.btnplay);
        aboutButton = (Button) findViewById(R.id.btnabout);
        rateButton = (Button) findViewById(R.id.btnrateapp);
        bannerContainer = (RelativeLayout) findViewById(R.id.bannerad);

        playButton.setOnClickListener(new PlayClickListener(this));
        aboutButton.setOnClickListener(new AboutClickListener(this));
        rateButton.setOnClickListener(new RateClickListener(this));

        // The banner is built in code and added to the bannerad container, so the layout only
        // needs that empty container.
        bannerAd = new BannerView(this);
        AdRequest adRequest = AdRequest.builder().setPubKey("YOUR_BANNER_PLACEMENT_ID").build();
        bannerAd.loadAd(adRequest);
        bannerAd.setAdListener(new BannerAdListener(this));
        bannerContainer.addView(bannerAd);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the quit dialog. Yes moves to the ad screen and finishes. NO only dismisses.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            final String title = getString(R.string.app_name);
            builder.setTitle(title);
            builder.setMessage("Are You Sure You Want To Quit?");
            builder.setPositiveButton("Yes", new ExitYesListener(this));
            builder.setNegativeButton("NO", new ExitNoListener(this));
            builder.show();
            // Returning true consumes Back, so the activity is not closed by the default handling.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing the field makes later interstitial events fail InterstitialListener's identity
        // check, so they are ignored.
        interstitialAd = null;
        super.onDestroy();
    }
}
