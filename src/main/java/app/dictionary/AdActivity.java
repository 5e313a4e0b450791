/*
 * Requests one banner per activity. loadAds runs at most once, attaches a listener that records
 * the load and reveals the view, and asks for an ad only while the consent information allows it.
 * shouldShowAd is checked before the request and again when the ad arrives.
 */
package app.dictionary;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.concurrent.atomic.AtomicBoolean;

import ump.ConsentInformationImpl;

/**
 * A screen with a banner, which is requested once the consent allows ads and shown once loaded.
 */
public class AdActivity extends BaseActivity {

    public AppSettings settings;
    public AdView adView;
    public ConsentInformationImpl consent;
    public final AtomicBoolean initStarted = new AtomicBoolean(false);
    public boolean adRequested = false, adLoaded = false;
    public AdRequest adRequest;

    /** Starts the ads once and requests the banner. */
    public final void loadAds() {
        // getAndSet lets only the first call through. A later call returns here even when the
        // first one made no request because consent was missing at the time.
        if (initStarted.getAndSet(true)) {
            return;
        }
        adRequest = new AdRequest.Builder().build();
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adLoaded = true;
                if (shouldShowAd()) {
                    adView.setVisibility(View.VISIBLE);
                }
            }
        });
        if (shouldShowAd()) {
            adView.loadAd(adRequest);
            adRequested = true;
        }
    }

    public final boolean shouldShowAd() {
        return consent.canRequestAds();
    }
}
