package i0;

/**
 * Stand-in for the mobile ads SDK (its shrunk names), which cannot be had here: no network, no real ads.
 * Full-screen content callback: b dismissed, c failed to show, e shown.
 */
public abstract class l_2 {
	public void b() {
	}

	public void c(a_2 adError) {
	}

	public void e() {
	}
}
