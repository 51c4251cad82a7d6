package n0;

/**
 * Stand-in for the mobile ads SDK (its shrunk names), which cannot be had here: no network, no real ads.
 * Listener for the end of initialisation.
 */
public interface c_2 {
	void a(b_2 status);
}
