package com.zalraro.slot;

public class AchievementManager {
	private static AchievementManager instance;

	// Handed on by the slot, which creates the manager's first user.
	DataAdapter dataAdapter;

	public static synchronized AchievementManager getInstance() {
		if (instance == null) {
			instance = new AchievementManager();
		}
		return instance;
	}

	/**
	 * Needs dataAdapter set first. Each Slot constructor sets it, so the last slot built supplies
	 * it.
	 */
	public synchronized void incrementAchievementProgress(int achievementId) {
		dataAdapter.setAchievementProgress(achievementId, dataAdapter.getAchievementProgress(achievementId) + 1);
	}
}
