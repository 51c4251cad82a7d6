/*
 * Wraps the Google Mobile Ads interstitial API behind UI-thread runnables. Loading and showing are
 * both skipped until the SDK initialisation callback sets consentGiven, and that callback is
 * registered only when the constructor's gdpr flag is true. adState tracks the ad: 0 for none, -1
 * for loading and 1 for loaded. Showing an ad increments loadAttempts, and once it reaches 20 no
 * more loads or shows happen. levelState tells the dismiss callback whether to finish the game (7)
 * and limits level-1 shows to one.
 */
package app.game;

import android.app.Activity;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import com.bravevan.badmintonblack.Assets;

public  class InterstitialAd{

    /**
     * Set true in the static block, so requests carry the non-personalized extras bundle unless
     * other code clears the flag.
     */
    public static boolean nonPersonalizedAds;
    private  com.google.android.gms.ads.interstitial.InterstitialAd interstitial;
    boolean adShowing;
    int adState,rewardCount,levelState,shownFlag,loadAttempts;
    boolean consentGiven;
    Activity activity ;
    static {
        nonPersonalizedAds=true;
    }
    public InterstitialAd(Activity ac,Boolean gdpr){
        activity=ac;
        adState=0;
        rewardCount=0;
        levelState=0;
        shownFlag=0;
        loadAttempts=0;
        consentGiven=false;

        if(!gdpr){
            // Without the flag the SDK is not initialised here, so consentGiven stays false and
            // every later load or show returns early.
            return;
        }

        MobileAds.initialize(ac,new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                consentGiven=true;
            }
        });
    }
    public Runnable loadRunnable = new Runnable() {
        @Override
        public void run() {

            // Exceptions from load are swallowed, so a failed request leaves the game running with
            // no ad.
            try {
                if(!consentGiven)
                {
                    return;
                }
                loadAd();


            } catch (Exception runException) {

            }
        }
    };
    public Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if(!consentGiven)
                {
                    return;
                }
                showAd();
            } catch (Exception runException) {

            }
        }
    };
    void loadAd(){
        // loadAttempts is raised only in showAd, so this caps loads by the number of ads already
        // shown.
        if(loadAttempts>=20)
            return;
        // already loaded or loading
        if(adState==1||adState==-1){
            return;
        }

        AdRequest mAdRequest;
        if(nonPersonalizedAds){
            mAdRequest=new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle()).build();
        }else{
            mAdRequest= new AdRequest.Builder().build();
        }
        // Marked as loading before the async call so repeat requests are ignored until a callback
        // resets it.
        adState=-1;

        com.google.android.gms.ads.interstitial.InterstitialAd.load(activity,
                "YOUR_AD_UNIT_ID",
                mAdRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // On failure the state returns to 0, so the next requestLoad tries again.
                        adState = 0;
                        adShowing = false;
                        interstitial=null;
                    }

                    @Override
                    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interAd) {
                        interstitial=interAd;
                        adState = 1;
                        // adShowing here means an ad is ready. The exit dialog in AppActions reads
                        // it.
                        adShowing = true;
                        interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                if(levelState==7){
                                    Assets.game.finish();
                                }
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                interstitial = null;
                            }

                        });

                    }
                });
    }
    public void requestLoad(){
        activity.runOnUiThread(loadRunnable);
    }
    /**
     * Records the level state before posting, because showAd and the dismiss callback both read
     * it.
     */
    public void setStateAndShow(int ls){

        levelState=ls;
        activity.runOnUiThread(showRunnable);

    }
    void showAd(){
        if(loadAttempts>=20)
            return;
        // A level-1 show happens at most once for the life of this object.
        if(levelState==1&&shownFlag==1)
            return;
        if(adState==1){
            if(interstitial!=null)
                interstitial.show(activity);
            // The counter, state and ready flag are updated even if interstitial is null, so a
            // loaded state always returns to 0 after a show attempt.
            loadAttempts++;
            adState=0;
            adShowing=false;
            if(levelState==1)
                shownFlag=1;
        }
    }
    /**
     * Builds the network extras bundle that the ad request is given when nonPersonalizedAds is
     * set.
     */
    private Bundle getNonPersonalizedAdsBundle() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }

}
