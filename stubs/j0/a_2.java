package j0;

import android.os.Bundle;

/**
 * Stand-in for the mobile ads SDK (its shrunk names), which cannot be had here: no network, no real ads.
 * An ad request and its builder (a_3): b adds a network's extras, c builds.
 */
public class a_2 {
	final Bundle extras = new Bundle();

	public static class a_3 {
		final a_2 request = new a_2();

		public a_3 b(Class<?> adapter, Bundle networkExtras) {
			request.extras.putBundle(adapter.getName(), networkExtras);
			return this;
		}

		public a_2 c() {
			return request;
		}
	}
}
