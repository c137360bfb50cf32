package studio.norvavel.iPokerCow.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.List;
import studio.norvavel.iPokerCow.free.poker.PokerCard;
import studio.norvavel.library.file.FileInfo;
import studio.norvavel.library.home.MyGameServices;
import studio.norvavel.model.Bitmap.DecodeImage;
import studio.norvavel.model.Bitmap.RoundRadiusImage;
import studio.norvavel.model.Bitmap.ShadowImage;
import studio.norvavel.model.baseModel;

public class mainProgram extends Activity implements View.OnClickListener {
	private ContextThemeWrapper cts;
	private AlertDialog ad;

	private int g_time = 0;
	private static final int REQUEST_IMAGE_CAPTURE = 0, REQUEST_IMAGE_SELECT = 1, REQUEST_IMAGE_CUT = 2, REQUEST_IMAGE_PLAYER_SELECT = 3,
			REQUEST_IMAGE_PLAYER_CUT = 4, REQUEST_GOOGLE_GAME_SERVICE_HOME = 1001, REQUEST_GOOGLE_GAME_SERVICE_BUY = 1002;

	private List<Integer> gPageCustomSeqList;
	private int gPageCustomType;

	private ImageView peopleImage;
	private int gClickPlayerId;
	private boolean[] gPlayerCustomImageFlag;

	private int gCurrentScore;
	private int gVersion = 1;
	private String gPreferenceDB = null;

	private int uCropType;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// Results other than RESULT_OK, including a cancelled picker or crop, are ignored and
		// leave the current card and player images unchanged.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == REQUEST_IMAGE_SELECT) {
				Uri uri = intent.getData();
				if (uri != null)
					customImagePhotoCut(uri);
			} else if (requestCode == REQUEST_IMAGE_PLAYER_SELECT) {
				Uri uri = intent.getData();
				if (uri != null)
					playerPhotoCut(uri, gClickPlayerId);
			} else if (requestCode == REQUEST_IMAGE_CAPTURE || requestCode == REQUEST_IMAGE_CUT || (requestCode == UCrop.REQUEST_CROP && uCropType == REQUEST_IMAGE_CUT)) {
				try {
					if (intent != null) {
						// A gPageCustomType of 0 or 1 adds a new custom card. Any higher value
						// replaces the image stored under the current gCustomFileSeq.
						if (gPageCustomType <= 1) {
							PokerCard.gUserChooseCardType = 25;
							// gUserChooseCardType counts from 1 and gUserCardType from 0, so
							// choosing 25 gives card type 24.
							PokerCard.gUserCardType = PokerCard.gUserChooseCardType - 1;

							PokerCard.gCustomFileBitmap = null;
							File appDir = FileInfo.getExternalAccessDir(this);
							// Without an external directory, UCrop never runs. The bitmap can then
							// only come from the "data" extra, which may be absent.
							if (appDir == null) {
								Bundle extras = intent.getExtras();
								if (extras != null)
									PokerCard.gCustomFileBitmap = extras.getParcelable("data");
							} else
								PokerCard.gCustomFileBitmap = DecodeImage.decodeFile(appDir.getAbsolutePath() + "/.pokerCowImg.jpg", 0, 0);
							// If no image was produced, the choice falls back to type 0 and the
							// user is told, so the empty custom type is never drawn.
							if (PokerCard.gCustomFileBitmap == null) {
								PokerCard.gUserChooseCardType = 0;
								prizeCardTypeSingleProcess(null, 0, 0, false);
								baseModel.showDialog(this, null, getString(R.string.message_custom_not_found));
								return;
							}
							PokerCard.gCardBackgroundBitmap = PokerCard.gCustomFileBitmap;
							dbPreferenceAdapter dbProfile = new dbPreferenceAdapter(this, gPreferenceDB, null, gVersion);
							// The raw cropped bitmap is saved here. Rounding and shadow are
							// applied only after OK, so those effects never reach the database.
							dbProfile.insertCutomPic(PokerCard.gCustomFileSeq, PokerCard.gCustomFileBitmap);
							dbProfile.close();

							// Reloads the sequence list so it includes the newly inserted picture.
							getCustomPictureSequenceList(gPageCustomSeqList);

							// alert
							View promptsView = LayoutInflater.from(cts).inflate(R.layout.poker_pic_define, null);// 加载自定定义布局
							ImageView pokerPicForeground = promptsView.findViewById(R.id.poker_pic_foreground);
							pokerPicForeground.setImageBitmap(PokerCard.gCustomFileBitmap);
							ImageView pokerPicBackground = promptsView.findViewById(R.id.poker_pic_background);
							pokerPicBackground.setImageBitmap(PokerCard.gCustomFileBitmap);
							pokerPicBackground.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									gPageCustomType = 2; // modify
									// Tapping the preview switches to modify mode (2) and reopens
									// the picker. The next result then takes the replace branch
									// instead of inserting again.
									FileInfo.OpenChooseImageActivity(mainProgram.this, getString(R.string.label_select_pic), 1); // REQUEST_IMAGE_SELECT
									ad.dismiss();
								}

							});
							ad = new AlertDialog.Builder(cts).setTitle(getString(R.string.title_poker_define)).setView(promptsView) // 自定义的xml布局文件
									.setCancelable(false).setPositiveButton(getString(R.string.button_ok), new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											// The radius (10) and shadow (3) here must match the
											// values in the replace branch so both paths draw
											// cards the same way.
											PokerCard.gCustomFileBitmap = RoundRadiusImage.generateRoundRadius(PokerCard.gCustomFileBitmap, 10);
											PokerCard.gCustomFileBitmap = ShadowImage.generateShadow(PokerCard.gCustomFileBitmap, 3);
											PokerCard.gCardBackgroundBitmap = PokerCard.gCustomFileBitmap;
											// draw
											changeCardPictureWithCustom();
										}
									}).create();
							ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;// 设置窗口弹出动画
							ad.show();
						} else {
							File appDir = FileInfo.getExternalAccessDir(this);
							if (appDir == null) {
								Bundle extras = intent.getExtras();
								if (extras != null)
									PokerCard.gCardBackgroundBitmap = extras.getParcelable("data");
							} else
								PokerCard.gCardBackgroundBitmap = DecodeImage.decodeFile(appDir.getAbsolutePath() + "/.pokerCowImg.jpg", 0, 0);
							dbPreferenceAdapter dbProfile = new dbPreferenceAdapter(this, gPreferenceDB, null, gVersion);
							// The row is matched by pic_seq, so gCustomFileSeq must still hold the
							// sequence of the picture being edited.
							dbProfile.updateCutomPic("pic_seq = " + PokerCard.gCustomFileSeq, null, PokerCard.gCardBackgroundBitmap);
							dbProfile.close();
							// The unmodified bitmap is stored first. Both static bitmaps then get
							// the same rounding and shadow before redrawing.
							PokerCard.gCustomFileBitmap = RoundRadiusImage.generateRoundRadius(PokerCard.gCustomFileBitmap, 10);
							PokerCard.gCustomFileBitmap = ShadowImage.generateShadow(PokerCard.gCustomFileBitmap, 3);
							PokerCard.gCardBackgroundBitmap = RoundRadiusImage.generateRoundRadius(PokerCard.gCardBackgroundBitmap, 10);
							PokerCard.gCardBackgroundBitmap = ShadowImage.generateShadow(PokerCard.gCardBackgroundBitmap, 3);
							changeCardPictureWithCustom();
						}
					}
				} catch (Exception ex) {
				}
			} else if (requestCode == REQUEST_IMAGE_PLAYER_CUT || (requestCode == UCrop.REQUEST_CROP && uCropType == REQUEST_IMAGE_PLAYER_CUT)) {
				try {
					if (intent != null) {
						Bitmap bmp;

						File appDir = FileInfo.getExternalAccessDir(this);
						if (appDir == null) {
							bmp = null;
							Bundle extras = intent.getExtras();
							if (extras != null)
								bmp = extras.getParcelable("data");
						} else
							bmp = DecodeImage.decodeFile(appDir.getAbsolutePath() + "/.pokerCowPlayer.jpg", 0, 0);

						// A successful crop marks this player as having a custom picture.
						// Otherwise the player's default drawable is restored. Ids other than 1 to
						// 3 keep the current image.
						if (bmp != null) {
							peopleImage.setImageBitmap(bmp);
							gPlayerCustomImageFlag[gClickPlayerId] = true;
						} else {
							switch (gClickPlayerId) {
							case 1:
								peopleImage.setImageResource(R.drawable.player1);
								break;
							case 2:
								peopleImage.setImageResource(R.drawable.player2);
								break;
							case 3:
								peopleImage.setImageResource(R.drawable.player3);
								break;
							}
						}
					}
				} catch (Exception ex) {
				}
			} else if (REQUEST_GOOGLE_GAME_SERVICE_BUY == requestCode)
				MyGameServices.processOnActivityResult(cts, intent);
			else if (REQUEST_GOOGLE_GAME_SERVICE_HOME == requestCode) {
			}
		}
	}

	/**
	 * The new sequence is one past the current maximum, so a maximum of 3 gives 4. Only mode 0
	 * picks a new sequence. Other modes keep the existing one for updates.
	 */
	private void customImagePhotoCut(Uri uri) {
		int picSeq;

		if (gPageCustomType == 0) { // 自定义新牌面
			dbPreferenceAdapter dbProfile;
			Cursor cursor;

			dbProfile = new dbPreferenceAdapter(mainProgram.this, gPreferenceDB, null, gVersion);
			cursor = dbProfile.select("select max(pic_seq) max_pic_seq from preferenceSetupCustomPic where pic_seq >= 0");
			PokerCard.gCustomFileSeq = 0;
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				if (cursor != null) {
					do {
						picSeq = cursor.getInt(cursor.getColumnIndexOrThrow("max_pic_seq"));
						PokerCard.gCustomFileSeq = picSeq;
					} while (cursor.moveToNext());
				}
			}
			cursor.close();
			dbProfile.close();
			PokerCard.gCustomFileSeq++;
		}

		File appDir = FileInfo.getExternalAccessDir(this);
		// The crop only starts when an external directory exists. Otherwise no crop result arrives
		// and nothing changes.
		if (appDir != null) {
			uCropType = REQUEST_IMAGE_CUT; // 2;
			// The 75:110 aspect ratio matches the 150x220 maximum size, since 150/220 reduces to
			// 75/110.
			UCrop.of(uri, Uri.fromFile(new File(appDir, ".pokerCowImg.jpg"))).withAspectRatio(75, 110).withMaxResultSize(150, 220).start(mainProgram.this);
		}
	}

	private void playerPhotoCut(Uri uri, int playerId) {
		File appDir = FileInfo.getExternalAccessDir(this);
		if (appDir != null) {
			uCropType = REQUEST_IMAGE_PLAYER_CUT; // 4;
			// Player pictures are cropped square, at most 240x240, into a separate file so they
			// never overwrite a card image.
			UCrop.of(uri, Uri.fromFile(new File(appDir, ".pokerCowPlayer.jpg"))).withAspectRatio(1, 1).withMaxResultSize(240, 240).start(mainProgram.this);
		}
	}

	/**
	 * valueAchieve is a one-element array so the dialog callback can mark the style unlocked in
	 * place. A null array means the style needs no unlock.
	 */
	private void prizeCardStyleSingleProcess(final int valueAchieve[], int chooseCardStyle, final int unLockScore, boolean drawPicAllFlag) {
		if (valueAchieve != null && valueAchieve[0] == 0) {
			// Unlocking is offered only when the score covers the cost. Otherwise an
			// information-only dialog shows both numbers.
			if (gCurrentScore >= unLockScore) {
				AlertDialog dialog = new AlertDialog.Builder(cts).setTitle(getString(R.string.label_title_prize_exchange))
						.setMessage(Html.fromHtml(getString(R.string.message_prize_unlock).replace("xxx", "<font color='#0000FF'>" + gCurrentScore + "</font>")
								.replace("yyy", "<font color='#FF0000'>" + unLockScore + "</font>").replaceAll("\n", "<br>")))
						.setPositiveButton(getString(R.string.button_ok), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								// The score is deducted only when the user confirms, not when the
								// dialog opens.
								gCurrentScore -= unLockScore;
								valueAchieve[0] = 1;
								PokerCard.gUserChooseCardStyle = chooseCardStyle;
								PokerCard.gUserCardStyle = PokerCard.gUserChooseCardStyle - 1;
								changeCardPicture(PokerCard.gUserChooseCardType, PokerCard.gCustomFileSeq);
								showTitle();
								ad.dismiss();
							}
						}).setNegativeButton(getString(R.string.button_cancel), new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						}).create();
				dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
				dialog.show();
			} else {
				AlertDialog dialog = new AlertDialog.Builder(cts).setTitle(getString(R.string.label_title_prize_exchange))
						.setMessage(Html.fromHtml(getString(R.string.message_prize_can_not_unlock).replace("xxx", "<font color='#0000FF'>" + gCurrentScore + "</font>")
								.replace("yyy", "<font color='#FF0000'>" + unLockScore + "</font>").replaceAll("\n", "<br>")))
						.setPositiveButton(getString(R.string.button_understand), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
							}
						}).create();
				dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
				dialog.show();
			}
		} else {
			PokerCard.gUserChooseCardStyle = chooseCardStyle;
			// Choice 0 means random style. Any other choice is 1-based and maps to style index
			// choice minus 1.
			if (PokerCard.gUserChooseCardStyle == 0) {
				// pick a random style until an unlocked one is found; after 7 tries, only the basic styles are drawn
				int findTry = 0;
				boolean topStyleFlag;
				do {
					findTry++;
					if (findTry < 8)
						PokerCard.gUserCardStyle = (int) (Math.random() * PokerCard.gCardStyle.length);
					else {
						// After 7 misses, only basic styles are drawn: 0..4, or 0..5 at high
						// resolution, map to 0, 1, 4, 7, 9 and 18. This keeps the loop from
						// searching all styles forever.
						PokerCard.gUserCardStyle = (int) (Math.random() * (PokerCard.gCardHighResolutionFlag ? 6 : 5));
						if (PokerCard.gUserCardStyle == 4)
							PokerCard.gUserCardStyle = 9;
						else if (PokerCard.gUserCardStyle == 3)
							PokerCard.gUserCardStyle = 7;
						else if (PokerCard.gUserCardStyle == 2)
							PokerCard.gUserCardStyle = 4;
						else if (PokerCard.gUserCardStyle == 5)
							PokerCard.gUserCardStyle = 18;
					}
					topStyleFlag = false;
					// Styles 0 and 1, and marble (4), also require g_time > 1.
					if (PokerCard.gUserCardStyle <= 1) {
						if (g_time > 1)
							topStyleFlag = true;
					} else {
						switch (PokerCard.gUserCardStyle) {
						case 2:
							if (PokerCard.gCardStyleFireFlag[0] == 1)
								topStyleFlag = true;
							break;
						case 3:
							if (PokerCard.gCardStyleSnowFlag[0] == 1)
								topStyleFlag = true;
							break;
						case 4:
							if (PokerCard.gCardStyleMarbleFlag[0] == 1) {
								if (g_time > 1)
									topStyleFlag = true;
							}
							break;
						case 5:
							if (PokerCard.gCardStylePaperFlag[0] == 1)
								topStyleFlag = true;
							break;
						case 6:
							if (PokerCard.gCardStyleMetalFlag[0] == 1)
								topStyleFlag = true;
							break;
						case 7:
							if (PokerCard.gCardStyleBigFlatFlag[0] == 1)
								topStyleFlag = true;
							break;
						case 8:
							if (PokerCard.gCardStyleLightFlag[0] == 1)
								topStyleFlag = true;
							break;
						case 9:
							if (PokerCard.gCardStyleBigLightFlag[0] == 1)
								topStyleFlag = true;
							break;
						case 10:
							if (PokerCard.gCardStyleBubbleFlag[0] == 1)
								topStyleFlag = true;
							break;
						case 11:
							if (PokerCard.gCardStyleInlayFlag[0] == 1)
								topStyleFlag = true;
							break;
						case 12:
							if (PokerCard.gCardStyleBeauty1Flag[0] == 1)
								topStyleFlag = true;
							break;
						case 13:
							if (PokerCard.gCardStyleBeauty2Flag[0] == 1)
								topStyleFlag = true;
							break;
						case 14:
							if (PokerCard.gCardStyleBeautyBig1Flag[0] == 1)
								topStyleFlag = true;
							break;
						case 15:
							if (PokerCard.gCardStyleBeautyBig2Flag[0] == 1)
								topStyleFlag = true;
							break;
						case 16:
							if (PokerCard.gCardStyleSmallInlayFlag[0] == 1)
								topStyleFlag = true;
							break;
						case 17:
							if (PokerCard.gCardStyleSmallLightFlag[0] == 1)
								topStyleFlag = true;
							break;
						case 18:
							if (PokerCard.gCardStyleOriginalFlag[0] == 1) {
								// In random mode gUserChooseCardStyle is 0, so style 18 qualifies
								// only at high resolution.
								if (PokerCard.gCardHighResolutionFlag || (PokerCard.gUserChooseCardStyle != 0))
									topStyleFlag = true;
							}
							break;
						}
					}
				} while (!topStyleFlag);
			} else
				PokerCard.gUserCardStyle = PokerCard.gUserChooseCardStyle - 1;
			// The full redraw and dialog dismissal happen only when drawPicAllFlag is set.
			// Otherwise only the style fields change.
			if (drawPicAllFlag) { // 所有牌面
				changeCardPicture(PokerCard.gUserChooseCardType, PokerCard.gCustomFileSeq);
				ad.dismiss();
			}
		}
	}
}
