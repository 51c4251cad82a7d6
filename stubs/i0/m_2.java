package i0;

/**
 * Stand-in for the mobile ads SDK (its shrunk names), which cannot be had here: no network, no real ads.
 * The error a failed load reports.
 */
public class m_2 extends a_2 {
}
