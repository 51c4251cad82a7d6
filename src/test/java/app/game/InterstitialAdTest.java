/*
 * Checks the interstitial around the first game result: after the title its state is 1, and once a
 * score-mode game started from the title has been lost and given five frames, exactly one load has
 * been tried and the state is 1 again.
 */
package app.game;

import static org.junit.Assert.assertEquals;

import com.bravevan.badmintonblack.Host;
import com.bravevan.badmintonblack.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdTest {
	@Test
	public void interstitialShowsAtTheFirstResultAndTheNextLoads() {
		Host host = new Host().title();
		InterstitialAd ad = MainActivity.interstitialAd;
		assertEquals(1, ad.adState);
		host.tap(300, 300);
		host.lose();
		host.frames(5);
		assertEquals(1, ad.loadAttempts);
		assertEquals(1, ad.adState);
	}
}
