package studio.norvavel.iPokerCow.free;

import android.app.Activity;
import android.os.Bundle;

import studio.norvavel.library.data.StartAppProcess;

/**
 * The launcher: shows the splash and then opens the home screen (free build, with ads).
 */
public class activity_Main extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// homeProgram opens after the splash; the keyword, score and message come from this
		// build's resources.
		StartAppProcess.run(this, homeProgram.class, false, getString(R.string.admob_keyword),
				getResources().getInteger(R.integer.admob_not_show_score), getString(R.string.message_app_info), false);
	}
}
