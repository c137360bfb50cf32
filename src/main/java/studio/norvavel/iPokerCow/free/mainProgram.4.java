package studio.norvavel.iPokerCow.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.SoundPool;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import java.util.HashMap;

import studio.norvavel.iPokerCow.free.poker.GameRule;
import studio.norvavel.library.dialog.WaitingDialog;
import studio.norvavel.library.file.FileInfo;
import studio.norvavel.library.view.ViewProcess;

public class mainProgram extends Activity implements View.OnClickListener {

	private boolean gAppPayment;    //付費標記
	private boolean gAnimationRunningFlag;

	private int gComputerCardHeight;
	private int gComputerCardWidth;
	private int gPersonCardWidth;
	private int gCurrentScore;  //目前總積分，給使用者改頭像時提示用
	private int gSoundEnable;           //是否開啟音效
	
	//change player interface
	private int gClickPlayerId;
	private Bitmap gFaceBitmap[];
	private ImageView[] gFace;         //各你與電腦選手頭像
	private int[][] gFaceLoc;           //各頭像的顯示位置
	private int[][] gFaceSize;         //各頭像的顯示大小
	private String[] gPlayerName;   //各選手的名字
	private ImageView gCurrentPlayerArrow;  //該誰出牌標記
	private boolean[] gPlayerCustomImageFlag;   //記錄使用者是否更換圖像，以決定是否儲存圖像
	private int[] gPlayerVoiceType;   //各選手使用的聲音模式

	private ImageView gPromptImage, peopleImage;
	private Animation gPromptAnimation;
	private ImageView gPlayerSayImage;
	private View gVoteDialogView;
	private int gVoicePlayType;
	private int gUserPlayerArrowY;

	private SoundPool soundPool;
	private HashMap<Integer, Integer> soundPoolMap;

	private boolean gGameRefreshing;
	private int[] gPlayerSayId;
	private boolean[] gVote;
	private int gVoteDialogStatus;  //0:gona close and run;1:open dialog;2:dialog opened;3:dialog opened and running

	private int gVersion = 1;
	private String gPreferenceDB = null;

	private int gAvailableWidth, gAvailableHeight;
	private float px = 1.0f;
	private ContextThemeWrapper cts;
	private AlertDialog ad;
	
	private void ShowPromptImage(int pGraphID, String pType) {
		gPromptImage.setVisibility(ImageView.VISIBLE);
		gPromptImage.bringToFront();
		gPromptImage.setImageResource(pGraphID);

		if(pType.equals("scale")) {
			if(gPromptAnimation == null) {
				// The scale animation is built once and kept in gPromptAnimation, so every later
				// "scale" prompt reuses the same object and listener. It shrinks from double size
				// to normal around the image centre.
				gPromptAnimation = new ScaleAnimation(2.0f, 1.0f, 2.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
				gPromptAnimation.setInterpolator(new OvershootInterpolator());
				gPromptAnimation.setDuration(500);
				gPromptAnimation.setRepeatCount(0);
				gPromptAnimation.setAnimationListener(new Animation.AnimationListener() {
					public void onAnimationEnd(Animation animation) {
						try {
							// This sleep runs inside the animation callback, which is on the UI
							// thread. The screen is blocked for a second before the prompt is
							// hidden.
							Thread.sleep(1000);
						}
						catch(Exception e) {
							
						}
						gPromptImage.setVisibility(ImageView.GONE);
					}
					public void onAnimationRepeat(Animation animation) {}
					public void onAnimationStart(Animation animation) {}				 
				});
			}
			gPromptImage.setAnimation(gPromptAnimation);
			gPromptAnimation.startNow();
		}
		else {
			// Any pType other than "scale" takes this branch. The image drops in from half the
			// available height above its place; with gAvailableHeight 800 it starts at -400 px. A
			// new animation is built on every call, unlike the scale branch.
			Animation gPromptAnimationJump = new TranslateAnimation(0, 0, -1 * gAvailableHeight / 2, 0);
			gPromptAnimationJump.setInterpolator(new BounceInterpolator());
			gPromptAnimationJump.setDuration(500);
			gPromptAnimationJump.setRepeatCount(0);
			gPromptAnimationJump.setAnimationListener(new Animation.AnimationListener() {
				public void onAnimationEnd(Animation animation) {
					try {
						Thread.sleep(1000);
					}
					catch(Exception e) {
						
					}
					gPromptImage.setVisibility(ImageView.GONE);
				}
				public void onAnimationRepeat(Animation animation) {}
				public void onAnimationStart(Animation animation) {}				 						 
			});
			gPromptImage.setAnimation(gPromptAnimationJump);
			gPromptAnimationJump.startNow();
		}
	}

	//顯示說話圖像, pId指定是那位選手, type = add/continue/pass/get
	private void ShowPlayerSay(int pId, String type) {
		gPlayerSayImage.setVisibility(ImageView.VISIBLE);
		gPlayerSayImage.bringToFront();
		// "pass" and "get" draw a per-player bubble placed next to that player's face from
		// gFaceLoc and gFaceSize. "add" and "continue" use one shared image placed by the player's
		// table side. An unknown type or a pId outside 0..3 leaves the image visible but
		// unchanged.
		if(type.equals("pass") || type.equals("get")) {
			// The bubble is a square 1.5 times the computer card height; with a height of 60 it is
			// 90x90.
			int graph_width = (int)(gComputerCardHeight * 1.5f);
			int graph_height = (int)(gComputerCardHeight * 1.5f);
			switch(pId) {
			case 0:
				if(type.equals("pass")) {
					gPlayerSayImage.setImageResource(R.drawable.pass_0);
				}
				else if(type.equals("get")) {
					gPlayerSayImage.setImageResource(R.drawable.get_0);
				}

				// For player 0 the bubble sits at 4/5 of the face width and rises three quarters
				// of its own height above the face.
				gPlayerSayImage.setLayoutParams(ViewProcess.setRelativeLayoutParams(graph_width, graph_height, gFaceLoc[pId][0] + gFaceSize[pId][0] * 4 / 5, gFaceLoc[pId][1] - graph_height * 3 / 4));
				break;
			case 1:
				if(type.equals("pass")) {
					gPlayerSayImage.setImageResource(R.drawable.pass_1);
				}
				else if(type.equals("get")) {
					gPlayerSayImage.setImageResource(R.drawable.get_1);
				}

				gPlayerSayImage.setLayoutParams(ViewProcess.setRelativeLayoutParams(graph_width, graph_height, gFaceLoc[pId][0] - graph_width, gFaceLoc[pId][1] + (gFaceSize[pId][1] - graph_height) / 2));
				break;
			case 2:
				if(type.equals("pass")) {
					gPlayerSayImage.setImageResource(R.drawable.pass_2);
				}
				else if(type.equals("get")) {
					gPlayerSayImage.setImageResource(R.drawable.get_2);
				}

				gPlayerSayImage.setLayoutParams(ViewProcess.setRelativeLayoutParams(graph_width, graph_height, gFaceLoc[pId][0] - graph_width, gFaceLoc[pId][1] + gFaceSize[pId][1]));
				break;
			case 3:
				if(type.equals("pass")) {
					gPlayerSayImage.setImageResource(R.drawable.pass_3);
				}
				else if(type.equals("get")) {
					gPlayerSayImage.setImageResource(R.drawable.get_3);
				}

				gPlayerSayImage.setLayoutParams(ViewProcess.setRelativeLayoutParams(graph_width, graph_height, gFaceLoc[pId][0] + gFaceSize[pId][0], gFaceLoc[pId][1] + gFaceSize[pId][1]));
				break;
			default:
				break;
			}
		}
		else if(type.equals("add") || type.equals("continue")) {
			// This bubble is a square 1.3 times the player card width; with a width of 50 it is
			// 65x65.
			int graph_width = (int)(gPersonCardWidth * 1.3f);
			int graph_height = (int)(gPersonCardWidth * 1.3f);
			if(type.equals("add"))
				gPlayerSayImage.setImageResource(R.drawable.add_cards);
			else if(type.equals("continue"))
				gPlayerSayImage.setImageResource(R.drawable.continue_game);

			switch(pId) {
			case 0:
				gPlayerSayImage.setLayoutParams(ViewProcess.setRelativeLayoutParams(graph_width, graph_height, (int) (gAvailableWidth / 2.0f - graph_width / 2.0f), gUserPlayerArrowY));
				break;
			case 1:
				// Player 1 is on the right edge. The bubble is placed left of that player's cards
				// with a 5 px gap, scaled by px, and centred vertically.
				gPlayerSayImage.setLayoutParams(ViewProcess.setRelativeLayoutParams(graph_width, graph_height, (int)(gAvailableWidth - gComputerCardWidth - 5 * px - graph_width), (int)(gAvailableHeight / 2.0f - graph_height / 2.0f)));
				break;
			case 2:
				gPlayerSayImage.setLayoutParams(ViewProcess.setRelativeLayoutParams(graph_width, graph_height, (int)(gAvailableWidth / 2.0f - graph_width / 2.0f), (int)(gComputerCardHeight + 5 * px)));
				break;
			case 3:
				gPlayerSayImage.setLayoutParams(ViewProcess.setRelativeLayoutParams(graph_width, graph_height, (int)(gComputerCardWidth + 5 * px), (int)(gAvailableHeight / 2.0f - graph_height / 2.0f)));
				break;
			default:
				break;
			}
		}
	}

	//電腦選手換頭像與聲音設定畫面
	private void ComputerPlayerEditor(int id) {
		// id is the clicked face view's id, used as a player index. This relies on the face
		// ImageViews having ids 1..3.
		final int gClickPlayerId_1 = id;
		gClickPlayerId = gClickPlayerId_1;
		//change player interface
		LayoutInflater mInflater = LayoutInflater.from(this);
		View layout = mInflater.inflate(R.layout.change_player_info, null);
		// The flag is cleared when the editor opens. The image chooser result is expected to set
		// it back to true, so the OK button only saves a picture that was changed in this session.
		gPlayerCustomImageFlag[gClickPlayerId] = false;
		peopleImage = (ImageView)layout.findViewById(R.id.peopleImage);
		peopleImage.setImageDrawable(gFace[gClickPlayerId].getDrawable());
		peopleImage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Request code 3 identifies this image-pick request when the activity result comes
				// back.
				FileInfo.OpenChooseImageActivity(mainProgram.this, getString(R.string.label_select_pic), 3);
			}
		});
		final EditText peopleName = (EditText)layout.findViewById(R.id.peopleName);
		peopleName.setText(gPlayerName[gClickPlayerId]);
		final Spinner peopleVoice = (Spinner)layout.findViewById(R.id.peopleVoice);
		peopleVoice.setSelection(gPlayerVoiceType[gClickPlayerId]);
		ImageView voicePlay = (ImageView)layout.findViewById(R.id.voicePlay);
		voicePlay.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				gVoicePlayType = peopleVoice.getSelectedItemPosition();
				PersonVoicePlay(-1);
			}
		});

		new AlertDialog.Builder(cts).setTitle(getString(R.string.title_change_pepple)).setView(layout)
		.setPositiveButton(getString(R.string.button_ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				int picId;
				Bitmap pic;
				gPlayerName[gClickPlayerId] = peopleName.getText().toString();
				gPlayerVoiceType[gClickPlayerId] = peopleVoice.getSelectedItemPosition();
				//有換照片才儲存新照片至sqlite
				if(gPlayerCustomImageFlag[gClickPlayerId]) {
					pic = ((BitmapDrawable)(peopleImage.getDrawable())).getBitmap();
					if(pic != null) {
						// Custom pictures are stored under fixed negative keys: player 2 is -12,
						// player 3 is -13, and any other id is -11. Any earlier row with that key
						// is deleted before the insert, so each player keeps at most one picture.
						if(gClickPlayerId == 2)
							picId = -12;
						else if(gClickPlayerId == 3)
							picId = -13;
						else
							picId = -11;

						dbPreferenceAdapter dbPreference = new dbPreferenceAdapter(getBaseContext(), gPreferenceDB, null, gVersion);
						dbPreference.deleteCutomPic("pic_seq = " + picId);
						dbPreference.insertCutomPic(picId, pic);
						dbPreference.close();

						// The face is read back from the database instead of using pic directly.
						// This way the shown image matches what was stored.
						gFaceBitmap[gClickPlayerId] = getComputerPlayerCustomImage(gClickPlayerId);
						gFace[gClickPlayerId].setImageBitmap(gFaceBitmap[gClickPlayerId]);
					}
				}
			}
		})
		.setNeutralButton(getString(R.string.label_player_info_init), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				int picId;

				// Reset gives back the default name and built-in drawable and deletes the stored
				// picture. It does not touch the voice type.
				gPlayerName[gClickPlayerId] = getString(R.string.player) + " " + gClickPlayerId;
				if(gClickPlayerId == 1) {
					gFaceBitmap[gClickPlayerId] = BitmapFactory.decodeResource(getResources(), R.drawable.player1);
				}
				else if(gClickPlayerId == 2) {
					gFaceBitmap[gClickPlayerId] = BitmapFactory.decodeResource(getResources(), R.drawable.player2);
				}
				else if(gClickPlayerId == 3) {
					gFaceBitmap[gClickPlayerId] = BitmapFactory.decodeResource(getResources(), R.drawable.player3);
				}
				gFace[gClickPlayerId].setImageBitmap(gFaceBitmap[gClickPlayerId]);

				if(gClickPlayerId == 2) {
					picId = -12;
				}
				else if(gClickPlayerId == 3) {
					picId = -13;
				}
				else {
					picId = -11;
				}

				dbPreferenceAdapter dbPreference = new dbPreferenceAdapter(getBaseContext(), gPreferenceDB, null, gVersion);
				dbPreference.deleteCutomPic("pic_seq = " + picId);
				dbPreference.close();
			}
		})
		.setNegativeButton(getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		})
		.show();
	}

	private void ComputerPlayerOnClickEvent() {
		for(int i = 1;i <= 3;i++) {
			gFace[i].setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// In the free build the editor stays locked until
					// GameRule.gDefinePlayerUnlocked is set. Until then a dialog shows the unlock
					// score in red and the user's current score in blue.
					if(gAppPayment == false && GameRule.gDefinePlayerUnlocked == 0) {
						AlertDialog dialog = new AlertDialog.Builder(mainProgram.this.cts)
						.setTitle(getString(R.string.title_change_pepple))
						.setMessage(Html.fromHtml(getString(R.string.message_auto_unlock).replaceAll("yyy", "<font color='#FF0000'>" + GameRule.gDefinePlayerAutoUnlockScore + "</font>").replaceAll("\n", "<br>")
								+ " \"" + getString(R.string.title_change_pepple) + "\"" +
								getString(R.string.message_auto_unlock2).replaceAll("xxx", "<font color='#0000FF'>" + gCurrentScore + "</font>").replaceAll("\n", "<br>")))
								.setPositiveButton(getString(R.string.button_understand), new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
									}
								}).create();
						dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
						dialog.show();
					}
					else {
						ComputerPlayerEditor(v.getId());
					}
				}
			});
		}
	}

	private void refreshVoteProcess() {
		// gVoteDialogStatus 0 means the user chose to hide the vote dialog, so the game restarts
		// straight away. Status 1 builds and shows the vote dialog. Any other status does nothing
		// here.
		if(gVoteDialogStatus == 0) {
			gAnimationRunningFlag = true;
			gCurrentPlayerArrow.setVisibility(ImageView.INVISIBLE);
			System.gc();
			if(gSoundEnable == 1) {
				soundPool.play(soundPoolMap.get(0), 1, 1, 0, 0, 1);
			}
			// gGameRefreshing stops a second restart task from starting while one is already
			// running.
			if(gGameRefreshing == false) {
				gGameRefreshing = true;
				(new myRestartAsyncTask(mainProgram.this, getString(R.string.label_restart))).execute();
			}
		}
		else if(gVoteDialogStatus == 1) {
			// The status is set to 2 before the dialog shows, so a repeat call cannot open a
			// second dialog. Cancelling the dialog returns it to 1.
			gVoteDialogStatus = 2;
			//refresh dialog
			LayoutInflater mInflater = LayoutInflater.from(mainProgram.this);
			gVoteDialogView = mInflater.inflate(R.layout.refresh_vote_v, null);
			((ImageView)gVoteDialogView.findViewById(R.id.player1_img)).setImageDrawable(gFace[1].getDrawable());
			((ImageView)gVoteDialogView.findViewById(R.id.player2_img)).setImageDrawable(gFace[2].getDrawable());
			((ImageView)gVoteDialogView.findViewById(R.id.player3_img)).setImageDrawable(gFace[3].getDrawable());
			((TextView)gVoteDialogView.findViewById(R.id.player1_name)).setText(gPlayerName[1]);
			((TextView)gVoteDialogView.findViewById(R.id.player2_name)).setText(gPlayerName[2]);
			((TextView)gVoteDialogView.findViewById(R.id.player3_name)).setText(gPlayerName[3]);
			ad = new AlertDialog.Builder(cts)
			.setTitle(getString(R.string.label_refresh) + " ?")
			.setView(gVoteDialogView)
			.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					gVoteDialogStatus = 1;
				}
			})
			.show();

			// The vote is posted to run after the dialog view is laid out, so the text views it
			// fills in already exist.
			gVoteDialogView.post(new Runnable() {
				public void run() {
					//set vote
					int okString[] = {R.string.label_refresh_ok1, R.string.label_refresh_ok2, R.string.label_refresh_ok3};
					int noString[] = {R.string.label_refresh_no1, R.string.label_refresh_no2, R.string.label_refresh_no3};
					String say;
					int okCount = 0;
					for(int i = 0;i < gVote.length;i++) {
						// Each computer player agrees with probability 1/2, because
						// (int)(random*10) is 0..9 and 5..9 count as yes.
						gVote[i] = (int)(Math.random() * 10) >= 5 ? true : false;
						if(gVote[i]) {
							say = getString(okString[(int)(Math.random() * 3)]);
							((TextView)gVoteDialogView.findViewById(gPlayerSayId[i])).setTextColor(Color.BLACK);
						}
						else {
							say = getString(noString[(int)(Math.random() * 3)]);
							((TextView)gVoteDialogView.findViewById(gPlayerSayId[i])).setTextColor(Color.RED);
						}
						((TextView)gVoteDialogView.findViewById(gPlayerSayId[i])).setText(say);
						if(gVote[i])
							okCount++;
					}

					// Two or more of the three players agreeing means the refresh goes ahead. In
					// that case only one button is shown, and it reads "pass".
					if(okCount >= 2) {	//二人同意以上，直接重整
						((LinearLayout)gVoteDialogView.findViewById(R.id.refresh_button_layout)).setWeightSum(1.0f);
						((TextView)gVoteDialogView.findViewById(R.id.refresh_cancel_button)).setVisibility(TextView.GONE);
						((TextView)gVoteDialogView.findViewById(R.id.refresh_continue_button)).setText(getString(R.string.label_refresh_pass));
					}
					else {	//續玩
						((LinearLayout)gVoteDialogView.findViewById(R.id.refresh_button_layout)).setWeightSum(2.0f);
						((TextView)gVoteDialogView.findViewById(R.id.refresh_cancel_button)).setVisibility(TextView.VISIBLE);
						((TextView)gVoteDialogView.findViewById(R.id.refresh_continue_button)).setText(getString(R.string.label_refresh_continue));
					}

					// Listeners are attached only when none is present. The view is newly inflated
					// on each open, so in practice this runs every time.
					if(((TextView)gVoteDialogView.findViewById(R.id.refresh_continue_button)).hasOnClickListeners() == false) {
						((TextView)gVoteDialogView.findViewById(R.id.refresh_continue_button)).setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								// The continue button acts only in state 2, which ignores a double
								// tap after the first one. Ticking the hide box moves the state to
								// 0 so later refreshes skip the dialog; otherwise it moves to 3.
								if(gVoteDialogStatus == 2) {
									if(((CheckBox)gVoteDialogView.findViewById(R.id.vote_dialog_hide)).isChecked() == true)
										gVoteDialogStatus = 0;
									else
										gVoteDialogStatus = 3;
									gAnimationRunningFlag = true;
									gCurrentPlayerArrow.setVisibility(ImageView.INVISIBLE);
									(new refreshVoteProcessAsyncTask()).execute(0);
								}
							}
						});
					}

					if(((TextView)gVoteDialogView.findViewById(R.id.refresh_cancel_button)).hasOnClickListeners() == false) {
						((TextView)gVoteDialogView.findViewById(R.id.refresh_cancel_button)).setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								gVoteDialogStatus = 1;
								ad.dismiss();
							}
						});
					}
				}
			});
		}
	}

	private class myRestartAsyncTask extends WaitingDialog {

		public myRestartAsyncTask(Activity activity, String message) {
			super(activity, message);
		}

		@Override
		protected String doInBackground(String... arg0) {
			// The background work only publishes progress. The real restart runs in
			// onProgressUpdate because it changes views, and that must happen on the UI thread.
			publishProgress(new String[0]);
			return null;
		}

		@Override
		protected void onProgressUpdate(String... progress) {
			System.gc();
			// The content view is reset before pokerRestart and the ad layout is added after it,
			// so both act on the fresh layout.
			setContentView(mainLayout);
			pokerRestart();
			addAdMobLayout();
		}
	}

}
