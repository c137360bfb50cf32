/*
 * Stand-in for the Play Games services (sign-in, leaderboards, saved games), which no registry here
 * serves and which are not rebuilt: scores and the game backup are kept in the app's own storage,
 * and the leaderboard is shown in a plain dialog.
 */
package studio.norvavel.library.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyGameServices {
    /** What backupGameInfoRead read: maps with "type", "id" and "val". */
    public static final List<Map<String, String>> gBackupList = new ArrayList<>();
    public static boolean gBackupReadArchieveFinished = false;
    public static boolean gBackupReadLeaderboardFinished = false;

    private static final String STORE = "game_services";
    private static final String BACKUP = "backup";
    private static final String LEADERBOARD = "leaderboard:";

    private static SharedPreferences store(Context context) {
        return context.getApplicationContext().getSharedPreferences(STORE, Context.MODE_PRIVATE);
    }

    public static void initialGameService(Activity activity) {
    }

    public static void disconnect() {
    }

    public static void processOnActivityResult(Context context, Intent intent) {
    }

    /** Keeps the best score of the leaderboard and shows the board. */
    public static void SubmitScoreAndShowLeaderboard(Activity activity, Context context, String leaderboardId, String actionText, int score) {
        int best = Math.max(score, store(activity).getInt(LEADERBOARD + leaderboardId, Integer.MIN_VALUE));
        store(activity).edit().putInt(LEADERBOARD + leaderboardId, best).apply();
        new AlertDialog.Builder(context).setTitle(actionText).setMessage(String.valueOf(best))
                .setPositiveButton(android.R.string.ok, null).show();
    }

    /** One entry of a backup: a leaderboard score or an achievement ("archieve") state. */
    public static void addBackupInfo(List<String> list, String type, String id, String val) {
        list.add(type + "\t" + id + "\t" + val);
    }

    public static void backupGameInfoSave(Activity activity, Context context, List<String> list) {
        SharedPreferences.Editor editor = store(activity).edit().putString(BACKUP, String.join("\n", list));
        for (String entry : list) {
            String[] part = entry.split("\t", 3);
            if (part[0].equals("leaderboard")) editor.putInt(LEADERBOARD + part[1], Integer.parseInt(part[2]));
        }
        editor.apply();
    }

    /** Reads the saved achievements and the scores of the leaderboards named in keys. */
    public static void backupGameInfoRead(Activity activity, Context context, List<String> keys) {
        gBackupReadArchieveFinished = false;
        gBackupReadLeaderboardFinished = false;
        gBackupList.clear();
        String saved = store(activity).getString(BACKUP, "");
        for (String entry : saved.isEmpty() ? new String[0] : saved.split("\n")) {
            String[] part = entry.split("\t", 3);
            if (part[0].equals("leaderboard")) continue;
            gBackupList.add(entry(part[0], part[1], part[2]));
        }
        gBackupReadArchieveFinished = true;
        for (String key : keys) {
            if (store(activity).contains(LEADERBOARD + key))
                gBackupList.add(entry("leaderboard", key, String.valueOf(store(activity).getInt(LEADERBOARD + key, 0))));
        }
        gBackupReadLeaderboardFinished = true;
    }

    private static Map<String, String> entry(String type, String id, String val) {
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("id", id);
        map.put("val", val);
        return map;
    }
}
