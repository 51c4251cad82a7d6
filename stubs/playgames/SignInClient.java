package playgames;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the games service's sign-in, which cannot be had here: signing in succeeds when
 * the player asks, and the signed-in state is kept for this device.
 */
public class SignInClient {
	final SharedPreferences store;

	public SignInClient(Context context) {
		store = context.getSharedPreferences("games_service", Context.MODE_PRIVATE);
	}

	public void signIn() {
		// No account prompt and no failure path, unlike the real interactive sign-in.
		store.edit().putBoolean("signed_in", true).apply();
	}

	public boolean isSignedIn() {
		return store.getBoolean("signed_in", false);
	}
}
