/*
 * Stores the player's credit balance and each achievement's progress count as ints in a private
 * preferences file, returning a default when nothing is stored yet and committing every change at
 * once.
 */
package com.zalraro.slot;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the player's credits and each achievement's progress in the app's preferences.
 */
public class DataAdapter {
	static final int NEW_PLAYER_CREDITS = 1000;

	SharedPreferences preferences;

	public DataAdapter(Context context) {
		preferences = context.getSharedPreferences("slot", Context.MODE_PRIVATE);
	}

	public int getCredits() {
		// A player with no stored balance starts with 1000 credits.
		return preferences.getInt("credits", NEW_PLAYER_CREDITS);
	}

	public void setCredits(int credits) {
		// commit writes synchronously and returns only after the write is done.
		preferences.edit().putInt("credits", credits).commit();
	}

	public int getAchievementProgress(int achievementId) {
		// Each id gets its own key, and an achievement never written reads as 0.
		return preferences.getInt("achievement" + achievementId, 0);
	}

	public void setAchievementProgress(int achievementId, int progress) {
		preferences.edit().putInt("achievement" + achievementId, progress).commit();
	}
}
