/*
 * Static helpers let game code trigger Android UI actions: toasts, a share chooser, store and
 * developer pages, a privacy page and an exit dialog. Each action is a Runnable that game code
 * posts through Assets.game.runOnUiThread, so the UI work runs on the main thread. The toast text
 * is passed through the shared static toastMessage, which the toast runnable reads only when it
 * runs. The exit dialog works with InterstitialAd: if an ad is loaded it is shown with state 7,
 * and the app is finished when the ad is dismissed.
 */
package app.game;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.Gravity;
import android.widget.Toast;

import com.bravevan.badmintonblack.Assets;
import com.bravevan.badmintonblack.MainActivity;
import com.bravevan.badmintonblack.R;

public class AppActions {

    /**
     * Written by showToast and read later on the UI thread. If two showToast calls land before the
     * runnable runs, both toasts show the later text.
     */
    static String toastMessage;

    public static Runnable toastRunnable = new Runnable() {
        @Override
        public void run() {
            Toast toast = Toast.makeText(MainActivity.activity.getBaseContext(),
                    toastMessage, Toast.LENGTH_SHORT);
            // The toast sits centred at the bottom, lifted 160 pixels from the edge.
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
                    160);
            toast.show();
        }
    };

    public static void showToast(String toastStr) {
        toastMessage = toastStr;
        // The toast is posted rather than built here because showToast may be called off the UI
        // thread.
        Assets.game.runOnUiThread(toastRunnable);
    }

    public static Runnable rateRunnable = new Runnable() {
        @Override
        public void run() {
            openStoreForPackage("Do you want to rate Cricket Black?");
        }
    };

    public static Runnable shareRunnable = new Runnable() {
        @Override
        public void run() {
            Intent sharingIntent = new Intent(
                    android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String shareBody;
            // The score is named only when it is above 30. A score of 31 is included in the text,
            // while 30 gives the generic line.
            if(GameSave.totalScore>30)
                shareBody="Try to beat my score of "+GameSave.totalScore+" in Badminton Black. \n\nhttp://www.examplestudio.example/badmintonblack.html";
            else
                shareBody="Try to beat my score in Badminton Black. \n\nhttp://www.examplestudio.example/badmintonblack.html";
            sharingIntent.putExtra(
                    android.content.Intent.EXTRA_SUBJECT,"Badminton Black");
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                    shareBody);
            // A chooser is used so the user picks the sharing app each time instead of a saved
            // default.
            MainActivity.context.startActivity(Intent.createChooser(sharingIntent,
                    "Share via"));
        }
    };
    public static Runnable storeRatingRunnable = new Runnable() {
        @Override
        public void run() {
            openStoreRating();
        }

    };
    public static Runnable exitDialogRunnable = new Runnable() {
        @Override
        public void run() {
            showExitDialog();
        }

    };
    public static Runnable developerPageRunnable = new Runnable() {

        public void run() {
            try {
                // The market scheme opens the store app. If no app handles it,
                // ActivityNotFoundException falls through to the web URL below.
                MainActivity.activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://developer?id=Example+Studio")));
            } catch (android.content.ActivityNotFoundException anfe) {
                MainActivity.activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio")));
            }

        }
    };
    public static Runnable privacyPolicyRunnable = new Runnable() {

        public void run() {
            // If nothing can open the URL, the exception is caught and nothing happens.
            try {
                MainActivity.activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://www.examplestudio.example/ppapp.txt")));
            } catch (android.content.ActivityNotFoundException anfe) {
            }

        }
    };

    public static void shareApp() {
        Assets.game.runOnUiThread(shareRunnable);
    }

    public static void promptRate() {
        Assets.game.runOnUiThread(rateRunnable);
    }

    public static void openDeveloperPage() {
        Assets.game.runOnUiThread(developerPageRunnable);
    }
    /**
     * Returns false when there is no active network or the active one is not connected. Otherwise
     * it returns true.
     */
    public static boolean isNetworkConnected() {
        ConnectivityManager connectivity = (ConnectivityManager) MainActivity.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        if (network == null||!network.isConnected())
            return false;

        return true;
    }
    static void openStoreRating() {
        try {
            if(isNetworkConnected()){
                // rateState becomes 1 only when a network is up or, in the catch below, when the
                // store app is absent and the web page is opened instead.
                GameSave.rateState=1;
            }
            MainActivity.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.examplestudio.badmintonblack")));
        } catch (ActivityNotFoundException e) {
            GameSave.rateState=1;
            MainActivity.activity.startActivity(
                    new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=com.examplestudio.badmintonblack")));
        }
    }

    static void showExitDialog() {
        // YES stops the music, saves settings, and then either shows a loaded interstitial or
        // finishes. NO only closes the dialog.
        new AlertDialog.Builder(MainActivity.activity)
                .setTitle("DO YOU WANT TO EXIT?")
                .setIcon(R.mipmap.ic_launcher)
                .setPositiveButton("YES", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (GameSave.musicEnabled) {
                            if(Assets.music.isPlaying())
                                Assets.music.stop();
                        }
                        // Settings are saved before finishing so they persist even when the ad
                        // path defers finish to the ad's dismiss callback.
                        GameSave.saveSettings(Assets.game.getFileIO(),0);
                        // finish after the interstitial if one is loaded
                        try{

                            // adShowing is true only while an ad is loaded and not yet shown.
                            // State 7 makes the dismiss callback call finish.
                            if(MainActivity.interstitialAd.adShowing)
                                MainActivity.interstitialAd.setStateAndShow(7);
                            else{
                                Assets.game.finish();
                            }
                        }catch(Exception e){
                            Assets.game.finish();
                        }
                    }
                }).setNegativeButton("NO", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();

    }
    /**
     * Opens the store page for this app's own package name, trying the market scheme first and the
     * web URL as fallback. The message argument is not read here.
     */
    static void openStoreForPackage(String message){
        String pkgName = MainActivity.activity.getPackageName();
        try {
            if(isNetworkConnected()){
                // launchCount is set to 77 under the same conditions that set rateState in
                // openStoreRating.
                GameSave.launchCount=77;
            }
            MainActivity.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" +pkgName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            GameSave.launchCount=77;
            MainActivity.activity.startActivity(
                    new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + pkgName)));
        }

    }
}
