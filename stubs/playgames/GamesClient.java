package playgames;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the games service's achievements and leaderboards, which cannot be had here.
 * Unlocked achievements and submitted scores are kept for this device; a player-centred
 * leaderboard is worked out from the scores kept: each player's best since a time, ranked.
 */
public class GamesClient {
	public static class ScoreEntry {
		public final int rank;
		public final String playerName;
		public final long score;

		ScoreEntry(int rank, String playerName, long score) {
			this.rank = rank;
			this.playerName = playerName;
			this.score = score;
		}
	}

	final SharedPreferences store;
	final String playerName;

	public GamesClient(Context context, String playerName) {
		store = context.getSharedPreferences("games_service", Context.MODE_PRIVATE);
		this.playerName = playerName;
	}

	public void unlockAchievement(String achievementId) {
		Set<String> unlocked = new HashSet<String>(unlockedAchievements());
		unlocked.add(achievementId);
		store.edit().putStringSet("achievements", unlocked).apply();
	}

	public Set<String> unlockedAchievements() {
		return store.getStringSet("achievements", new HashSet<String>());
	}

	public void submitScore(String leaderboardId, long score) {
		Set<String> kept = new HashSet<String>(store.getStringSet("scores_" + leaderboardId, new HashSet<String>()));
		// Every submission is kept here, each made distinct in the set by its size suffix, whereas
		// the real service keeps only each player's best score for a time span.
		kept.add(playerName + "|" + System.currentTimeMillis() + "|" + score + "|" + kept.size());
		store.edit().putStringSet("scores_" + leaderboardId, kept).apply();
	}

	/**
	 * The best score of each player submitted since sinceMillis, ranked, cut to at most
	 * maxResults rows around this device's player (none if it has no score there).
	 */
	public List<ScoreEntry> loadPlayerCenteredScores(String leaderboardId, long sinceMillis, int maxResults) {
		Map<String, Long> best = new HashMap<String, Long>();
		for (String entry : store.getStringSet("scores_" + leaderboardId, new HashSet<String>())) {
			String[] part = entry.split("\\|");
			long score = Long.parseLong(part[2]);
			if (Long.parseLong(part[1]) >= sinceMillis && (!best.containsKey(part[0]) || best.get(part[0]) < score))
				best.put(part[0], score);
		}
		List<Map.Entry<String, Long>> ranked = new ArrayList<Map.Entry<String, Long>>(best.entrySet());
		ranked.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
		List<ScoreEntry> rows = new ArrayList<ScoreEntry>();
		int own = -1;
		for (int i = 0; i < ranked.size(); i++)
			if (ranked.get(i).getKey().equals(playerName))
				own = i;
		if (own < 0)
			return rows;
		int first = Math.max(0, Math.min(own - maxResults / 2, ranked.size() - maxResults));
		for (int i = first; i < ranked.size() && rows.size() < maxResults; i++)
			rows.add(new ScoreEntry(i + 1, ranked.get(i).getKey(), ranked.get(i).getValue()));
		return rows;
	}
}
