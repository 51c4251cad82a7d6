package n0;

/**
 * Stand-in for the mobile ads SDK (its shrunk names), which cannot be had here: no network, no real ads.
 * The initialisation status.
 */
public class b_2 {
}
