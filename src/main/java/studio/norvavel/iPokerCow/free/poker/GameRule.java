package studio.norvavel.iPokerCow.free.poker;

/**
 * The unlock rules; the scores are read back from the preference database.
 */
public class GameRule {
	/** Score an item of the prize exchange costs. */
	public static int gGeneralUnlockScore = 200;
	/** Score the custom card picture costs. */
	public static int gDefinePictureUnlockScore = 300;
	/** Score from which the computer players can be defined. */
	public static int gDefinePlayerAutoUnlockScore = 500;
	/** 1 once the score has reached gDefinePlayerAutoUnlockScore. */
	public static int gDefinePlayerUnlocked = 0;
}
