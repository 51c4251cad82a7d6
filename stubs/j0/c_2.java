package j0;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the mobile ads SDK (its shrunk names), which cannot be had here: no network, no real ads.
 * An interstitial: e loads one (a blank local ad, answered at once), b sets its full-screen
 * callback, d shows it, which reports shown and then dismissed.
 */
public class c_2 {
	i0.l_2 callback;

	public static void e(Context context, String adUnitId, a_2 request, d_2 loadCallback) {
		loadCallback.b(new c_2());
	}

	public void b(i0.l_2 fullScreenCallback) {
		callback = fullScreenCallback;
	}

	public void d(Activity activity) {
		if (callback != null) {
			callback.e();
			callback.b();
		}
	}
}
