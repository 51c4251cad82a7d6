package com.google.android.gms.ads;

import android.os.Bundle;

/**
 * Stand-in for the mobile ads SDK, which cannot be had here: no network, no real ads.
 * An ad request and its builder: addNetworkExtrasBundle adds a network's extras, build builds.
 */
public class AdRequest {
	final Bundle extras = new Bundle();

	public static class Builder {
		final AdRequest request = new AdRequest();

		public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle networkExtras) {
			request.extras.putBundle(adapter.getName(), networkExtras);
			return this;
		}

		/**
		 * Every call returns the builder's one request, where the SDK builds a new one each time.
		 */
		public AdRequest build() {
			return request;
		}
	}
}
