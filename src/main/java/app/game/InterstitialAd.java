package app.game;

import android.app.Activity;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;

import com.bravevan.badmintonblack.Assets;

import i0.o_2;

public  class InterstitialAd{

    public static boolean nonPersonalizedAds;
    private  j0.c_2 interstitial;
    boolean adShowing;
    int adState,rewardCount,levelState,shownFlag,loadAttempts;
    boolean consentGiven;
    Activity activity ;
    static {
        // Starts true, so every request carries the npa extra unless this is changed before
        // loading.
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

        // Without GDPR handling nothing sets consentGiven, so both runnables return without
        // loading or showing.
        if(!gdpr){
            return;
        }

        o_2.a(ac,new n0.c_2() {
            @Override
            public void a(n0.b_2 consentInfo) {
                consentGiven=true;
            }
        });
    }
    /**
     * Run on the UI thread through requestLoad; any exception is swallowed.
     */
    public Runnable loadRunnable = new Runnable() {
        @Override
        public void run() {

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
        // loadAttempts only grows in showAd, so after 20 shows no further loads or shows happen.
        if(loadAttempts>=20)
            return;
        // already loaded or loading
        if(adState==1||adState==-1){
            return;
        }

        j0.a_2 mAdRequest;
        if(nonPersonalizedAds){
            mAdRequest=(j0.a_2) new j0.a_2.a_3().b(AdMobAdapter.class, getNonPersonalizedAdsBundle()).c();
        }else{
            mAdRequest= new j0.a_2.a_3().c();
        }
        // Marked as loading before the request, so repeat calls return early until a callback
        // resets the state.
        adState=-1;

        j0.c_2.e(activity,
                "YOUR_AD_UNIT_ID",
                mAdRequest,
                new j0.d_2() {
                    @Override
                    public void a(i0.m_2 loadAdError) {
                        // Back to 0 so the next requestLoad retries.
                        adState = 0;
                        adShowing = false;
                        interstitial=null;
                    }

                    @Override
                    public void b(j0.c_2 interAd) {
                        interstitial=interAd;
                        adState = 1;
                        // adShowing here means loaded and not yet shown; the exit dialog relies on
                        // it.
                        adShowing = true;
                        interstitial.b(new i0.l_2() {
                            @Override
                            public void b() {
                                // Called when fullscreen content is dismissed.
                                if(levelState==7){
                                    Assets.game.finish();
                                }
                            }

                            @Override
                            public void c(i0.a_2 adError) {
                                // Called when fullscreen content failed to show.
                            }

                            @Override
                            public void e() {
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
    public void setStateAndShow(int ls){

        levelState=ls;
        activity.runOnUiThread(showRunnable);

    }
    void showAd(){
        if(loadAttempts>=20)
            return;
        // Level state 1 shows at most once, since shownFlag is never cleared.
        if(levelState==1&&shownFlag==1)
            return;
        if(adState==1){
            if(interstitial!=null)
                interstitial.d(activity);
            loadAttempts++;
            // Reset even when interstitial is null, which lets the next requestLoad start a fresh
            // load.
            adState=0;
            adShowing=false;
            if(levelState==1)
                shownFlag=1;
        }
    }
    private Bundle getNonPersonalizedAdsBundle() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }

}
