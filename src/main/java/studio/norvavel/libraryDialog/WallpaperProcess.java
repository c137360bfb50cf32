/*
 * Lets an activity choose and apply its background: a solid black or white color, a see-through
 * black or white tint over the system wallpaper, or one of a fixed list of drawable images.
 * openBackgroundDialog steps through the labels in gBackgroundTypeStr. It turns each dialog index
 * into a background type and applies it at once through changeBackgroundType.
 * getBackgroundSetupIndex does the reverse mapping to pick the starting entry. Type 1 is handed to
 * openAlphaDialog, which builds an ARGB color from an alpha level and a black/white flag. Both
 * values travel in caller-owned one-element int arrays, so edits made in the dialogs reach the
 * caller, while the current dialog position lives in static fields.
 */
package studio.norvavel.libraryDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.SoundPool;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import java.util.HashMap;

public class WallpaperProcess {
	/**
	 * Labels in dialog-index order, 18 entries; indexes 1 and 2 are both background type 1 (black
	 * or white tint), so this list has one more entry than the background arrays.
	 */
	public static int[] gBackgroundTypeStr = {R.string.menu_show_background_black, R.string.menu_show_background_alpha_black, R.string.menu_show_background_alpha_white,
			R.string.menu_show_background_white, R.string.menu_show_background_012, R.string.menu_show_background_013,R.string.menu_show_background_014, 
			R.string.menu_show_background_015, R.string.menu_show_background_001, R.string.menu_show_background_002, R.string.menu_show_background_003, 
			R.string.menu_show_background_004, R.string.menu_show_background_005, R.string.menu_show_background_006, R.string.menu_show_background_007, 
			R.string.menu_show_background_009, R.string.menu_show_background_010, R.string.menu_show_background_011
	};	
	/**
	 * Indexed by background type; entries 0 and 2 go to setBackgroundColor as ARGB ints (-16777216
	 * equals 0xff000000, -1 equals 0xffffffff), entry 1 is never read because type 1 takes the
	 * alpha path, and entries 3 and up are drawable ids.
	 */
	private static int[] gDefaultBackgroundResIdArr = new int[] {-16777216, -1, -1, R.drawable.lib_bg_mountain_blue, R.drawable.lib_bg_mountain_red,
		R.drawable.lib_bg_mountain_yellow, R.drawable.lib_bg_seaside, R.drawable.lib_bg_001, R.drawable.lib_bg_002, R.drawable.lib_bg_003, R.drawable.lib_bg_004, 
		R.drawable.lib_bg_005, R.drawable.lib_bg_006, R.drawable.lib_bg_007, R.drawable.lib_bg_009, R.drawable.lib_bg_010, R.drawable.lib_bg_011
	};
	// 變更背景布景, backgroundType: 背景圖的類型
	public static void changeBackgroundType(final Activity activity, final View view, int backgroundType, int[] backgroundAlpha, int[] backgroundAlphaMarkColor,
			boolean showDialog, boolean showColorCheck)
	{
		// Uses the built-in table, so backgroundType must stay below its 17 entries or the image
		// branch indexes past the end.
		changeBackgroundType(activity, view, backgroundType, backgroundAlpha, backgroundAlphaMarkColor, showDialog, showColorCheck, gDefaultBackgroundResIdArr);
	}
	
	// 變更背景布景, backgroundType: 背景圖的類型
	public static void changeBackgroundType(final Activity activity, final View view, int backgroundType, int[] backgroundAlpha, int[] backgroundAlphaMarkColor,
			boolean showDialog, boolean showColorCheck, int[] backgroundResIdArr)
	{
		// Only OutOfMemoryError from decoding a large image is swallowed; a negative type falls
		// through every branch and changes nothing.
		try {
			if (backgroundType == 0) { // black
				view.setBackgroundColor(backgroundResIdArr[0]);
				activity.getWindow().getDecorView().setBackgroundColor(backgroundResIdArr[0]);
			} else if (backgroundType == 1) { // alpha
				WallpaperProcess.openAlphaDialog(activity, view, backgroundAlpha, backgroundAlphaMarkColor, showDialog, showColorCheck);
			} else if (backgroundType == 2) { // white
				view.setBackgroundColor(backgroundResIdArr[2]);
				activity.getWindow().getDecorView().setBackgroundColor(backgroundResIdArr[2]);
			} else if (backgroundType >= 3) { // image
				// The view shows the image while the window's decor view is set to opaque black
				// behind it.
				view.setBackgroundResource(backgroundResIdArr[backgroundType]);
				activity.getWindow().getDecorView().setBackgroundColor(0xff000000);
			}
		} catch (OutOfMemoryError e) {}	
		
		// Runs on every call, including after a swallowed OutOfMemoryError, to ask the VM to
		// reclaim a replaced background bitmap.
		System.gc();
	}		
	
	/**
	 * Current position in the background dialog, shared by every open dialog because it is static;
	 * openBackgroundDialog resets it on each call.
	 */
	public static int gBackgroundTypeTemp = 2;
	/**
	 * Background type derived from the dialog position, passed on to changeBackgroundType.
	 */
	public static int gBackgroundTypeReturnValue = 1;
	public static void openBackgroundDialog(final Activity activity, final Context context,
			final int backgroundType, final int[] pBackgroundAlphaMarkColor, final int[] pBackgroundAlpha,
			final View pView, final int pSoundEnable,
			final SoundPool soundPool, final HashMap<Integer, Integer> soundPoolMap,
			final String runMethodAfterChange, final String runMethodAfterConfirm) {
		
		// Starts the dialog on the caller's current choice, e.g. type 1 with mark color 1 starts
		// at index 2, the white tint.
		gBackgroundTypeTemp = getBackgroundSetupIndex(backgroundType, pBackgroundAlphaMarkColor[0]);
		final View vDialogView = LayoutInflater.from(context).inflate(R.layout.background_setup, null);
		((TextView)(vDialogView.findViewById(R.id.background_setup_text))).setText(gBackgroundTypeStr[gBackgroundTypeTemp]);
		((TextView)(vDialogView.findViewById(R.id.background_setup_num))).setText(gBackgroundTypeTemp+1 + "/" + (gBackgroundTypeStr.length));
		((Button)(vDialogView.findViewById(R.id.background_setup_previous))).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	// Sound id is looked up under key 1 in the caller's map.
            	if (pSoundEnable == 1) {
            		soundPool.play(soundPoolMap.get(1), 1, 1, 0, 0, 1);
            	}
            	// Wraps from the first entry to the last, so index 0 goes to 17.
            	if(--gBackgroundTypeTemp < 0) gBackgroundTypeTemp = gBackgroundTypeStr.length-1;
        		((TextView)(vDialogView.findViewById(R.id.background_setup_text))).setText(gBackgroundTypeStr[gBackgroundTypeTemp]);
        		((TextView)(vDialogView.findViewById(R.id.background_setup_num))).setText(gBackgroundTypeTemp+1 + "/" + (gBackgroundTypeStr.length));

        		// Maps the dialog index back to a background type, the inverse of
        		// getBackgroundSetupIndex: 0 is black, 1 and 2 are type 1 with the mark color set
        		// to black (0) or white (1), 3 is white, and higher indexes are shifted down by
        		// one, e.g. index 5 gives type 4, lib_bg_mountain_red.
        		if (gBackgroundTypeTemp == 0) {
					gBackgroundTypeReturnValue = 0;
				} else if(gBackgroundTypeTemp == 1) {
					gBackgroundTypeReturnValue = 1;
					pBackgroundAlphaMarkColor[0] = 0;
				} else if(gBackgroundTypeTemp == 2) {
					gBackgroundTypeReturnValue = 1;
					pBackgroundAlphaMarkColor[0] = 1;
				} else if(gBackgroundTypeTemp == 3) {
					gBackgroundTypeReturnValue = 2;
				} else {
					gBackgroundTypeReturnValue = gBackgroundTypeTemp-1;
				}
        			
        		// showDialog is false, so a tint choice is applied directly with the stored alpha
        		// and no alpha dialog opens while browsing.
        		WallpaperProcess.changeBackgroundType(activity, pView, gBackgroundTypeReturnValue, pBackgroundAlpha, pBackgroundAlphaMarkColor, false, false);
	        	
        		// 執行其他的method
	            if (runMethodAfterChange != null) {
					try {
						// Looks up a public no-argument method by name on the activity's class; a
						// missing method or one that throws is ignored.
						activity.getClass().getMethod(runMethodAfterChange).invoke(activity);
					} catch (Exception e){}
				}
            }
         });
		((Button)(vDialogView.findViewById(R.id.background_setup_next))).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	if (pSoundEnable == 1) {
            		soundPool.play(soundPoolMap.get(1), 1, 1, 0, 0, 1);
            	}
            	// Wraps from the last entry back to 0.
            	if(++gBackgroundTypeTemp == gBackgroundTypeStr.length) gBackgroundTypeTemp = 0;
        		((TextView)(vDialogView.findViewById(R.id.background_setup_text))).setText(gBackgroundTypeStr[gBackgroundTypeTemp]);
        		((TextView)(vDialogView.findViewById(R.id.background_setup_num))).setText(gBackgroundTypeTemp+1 + "/" + (gBackgroundTypeStr.length));
        		
        		if (gBackgroundTypeTemp == 0) {
					gBackgroundTypeReturnValue = 0;
				} else if(gBackgroundTypeTemp == 1) {
					gBackgroundTypeReturnValue = 1;
					pBackgroundAlphaMarkColor[0] = 0;
				} else if(gBackgroundTypeTemp == 2) {
					gBackgroundTypeReturnValue = 1;
					pBackgroundAlphaMarkColor[0] = 1;
				} else if(gBackgroundTypeTemp == 3) {
					gBackgroundTypeReturnValue = 2;
				} else {
					gBackgroundTypeReturnValue = gBackgroundTypeTemp-1;
				}
        		
        		WallpaperProcess.changeBackgroundType(activity, pView, gBackgroundTypeReturnValue, pBackgroundAlpha, pBackgroundAlphaMarkColor, false, false);
	        		
        		// 執行其他的method
	            if (runMethodAfterChange != null) {
					try {
						activity.getClass().getMethod(runMethodAfterChange).invoke(activity);
					} catch (Exception e){}
				}
            }
         });
		// Tapping the label opens the alpha slider, but only while a tint entry (index 1 or 2) is
		// shown; the color checkbox stays hidden because the entry already fixes black or white.
		vDialogView.findViewById(R.id.background_setup_text).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	if(gBackgroundTypeTemp == 1 || gBackgroundTypeTemp == 2) {
            		WallpaperProcess.openAlphaDialog(activity, pView, pBackgroundAlpha, pBackgroundAlphaMarkColor, true, false);
            	}
            }
        });		
		AlertDialog dialog = new AlertDialog.Builder(context)
        .setView(vDialogView)
        .setPositiveButton(
            	"確定",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) { 
                        // OK and cancel both run the same hook, so the caller is notified however
                        // the dialog closes.
                        if (runMethodAfterConfirm != null) {
							try {
								activity.getClass().getMethod(runMethodAfterConfirm).invoke(activity);
							} catch (Exception e){}
						}
                    }
                }    		
        ).setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
                if (runMethodAfterConfirm != null) {
					try {
						activity.getClass().getMethod(runMethodAfterConfirm).invoke(activity);
					} catch (Exception e){}
				}
			}
        }).create();
		// Keeps dimming almost off so the background being previewed stays visible behind the
		// dialog.
		dialog.getWindow().setDimAmount(0.05f);
		dialog.show();
	}
	
	// 開啟設定背景透明度的畫面, showDialog為false時直接套用
	public static void openAlphaDialog(final Activity activity, final View view, final int[] pBackgroundAlpha, final int[] pBackgroundAlphaMarkColor,
			boolean showDialog, boolean showColorCheck)
	{
		if (!showDialog) {
			// Lets the system wallpaper show through the window, so the translucent decor color
			// acts as a tint over it.
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER);
			int colorBlock = 0;
			if (pBackgroundAlphaMarkColor[0] == 0) {
				// Puts the alpha in the top byte of an ARGB int, e.g. alpha 128 gives 0x80000000;
				// values of 128 and up overflow to negative ints but keep the right bit pattern.
				colorBlock = pBackgroundAlpha[0] * 0x1000000;
			} else {
				// Adding 0xffffff fills the RGB bytes, e.g. alpha 128 gives 0x80ffffff, a
				// half-transparent white.
				colorBlock = pBackgroundAlpha[0] * 0x1000000 + 0xffffff;
			}
			// Clears the view's own background so only the tinted decor color is seen.
			view.setBackgroundColor(0);
			activity.getWindow().getDecorView().setBackgroundColor(colorBlock);
		} else {
			final View dialogView = LayoutInflater.from(activity).inflate(R.layout.system_wallpaper_alpha, null);
			final LinearLayout llAlpha = (LinearLayout)dialogView.findViewById(R.id.layoutAlpha);
			final SeekBar sb = (SeekBar)dialogView.findViewById(R.id.alphaSeekBar);
			final CheckBox box = (CheckBox)dialogView.findViewById(R.id.whiteCheck);
			
			if (showColorCheck) {
				box.setVisibility(View.VISIBLE);
				dialogView.findViewById(R.id.colorText).setVisibility(View.VISIBLE);
				if (pBackgroundAlphaMarkColor[0] == 0) {
					box.setChecked(false);
				} else {
					box.setChecked(true);
				}
				box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						// The mark color is written at once, while the alpha is only stored on
						// close; the check updates just the preview strip, and the window picks up
						// the new color on the next slider move.
						pBackgroundAlphaMarkColor[0] = isChecked 
								? 1 : 0;
						int xColorBlock = !isChecked 
								? sb.getProgress() * 0x1000000 : sb.getProgress() * 0x1000000 + 0xffffff;
						llAlpha.setBackgroundColor(xColorBlock);
					}
				});
			} else {
				box.setVisibility(View.INVISIBLE);
				dialogView.findViewById(R.id.colorText).setVisibility(View.INVISIBLE);
			}
	
			int colorBlock = 0;
			if (pBackgroundAlphaMarkColor[0] == 0) {
				colorBlock = pBackgroundAlpha[0] * 0x1000000; // ARGB-format
			} else {
				colorBlock = pBackgroundAlpha[0] * 0x1000000 + 0xffffff;
			}
			llAlpha.setBackgroundColor(colorBlock);
			// Set before the listener is attached, so this initial value does not trigger a window
			// update.
			sb.setProgress(pBackgroundAlpha[0]);
			sb.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
				public void onStopTrackingTouch(SeekBar seekBar) {
					
				}
				public void onStartTrackingTouch(SeekBar seekBar) {
					
				}
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					int colorBlock = 0;
					if (pBackgroundAlphaMarkColor[0] == 0) {
						colorBlock = progress * 0x1000000;
					} else {
						colorBlock = progress * 0x1000000 + 0xffffff;
					}
					llAlpha.setBackgroundColor(colorBlock);
					view.setBackgroundColor(0);
					// Each slider move is applied to the window live, not only the preview strip.
					activity.getWindow().getDecorView().setBackgroundColor(colorBlock);
				}
			});
			
			AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(activity, android.R.style.Theme_Holo_Light))
			.setTitle(activity.getString(R.string.menu_change_background_option_system))
			.setView(dialogView)
			.setPositiveButton(
				activity.getString(R.string.button_ok),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// The slider value becomes the stored alpha only when the dialog closes,
						// whether by OK or cancel.
						pBackgroundAlpha[0] = sb.getProgress();
					}
				}
			).setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					pBackgroundAlpha[0] = sb.getProgress();
				}
			}).create();
			dialog.getWindow().setDimAmount(0.05f);
			dialog.show();
		}
	}
	
	public static int getBackgroundSetupIndex(int backgroundType, int markColor) {
		// Default for inputs no branch matches, such as a negative type or type 1 with a mark
		// color other than 0 or 1.
		int result = 2;
		
		if (backgroundType == 0) {
			result = 0;
		} else if (backgroundType == 1 && markColor == 0) {
			result = 1;
		} else if (backgroundType == 1 && markColor == 1) {
			result = 2;
		} else if (backgroundType == 2) {
			result = 3;
		} else if (backgroundType >= 3) {
			// Image types shift up by one because the tint type takes two dialog entries, e.g.
			// type 3 becomes index 4.
			result = backgroundType+1;
		}
		
		return result;
	}
}
