package i0;

/**
 * Stand-in for the mobile ads SDK (its shrunk names), which cannot be had here: no network, no real ads.
 * An ad error.
 */
public class a_2 {
}
