package j0;

/**
 * Stand-in for the mobile ads SDK (its shrunk names), which cannot be had here: no network, no real ads.
 * Load callback: a failed, b loaded.
 */
public abstract class d_2 {
	public void a(i0.m_2 loadAdError) {
	}

	public void b(c_2 interstitialAd) {
	}
}
