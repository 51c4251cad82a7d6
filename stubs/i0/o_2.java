package i0;

import android.content.Context;

/**
 * Stand-in for the mobile ads SDK (its shrunk names), which cannot be had here: no network, no real ads.
 * The SDK entry point: initialisation answers at once.
 */
public class o_2 {
	public static void a(Context context, n0.c_2 listener) {
		listener.a(new n0.b_2());
	}
}
