package studio.norvavel.iPokerCow.free;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.media.SoundPool;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import java.util.HashMap;
import java.util.List;
import studio.norvavel.iPokerCow.free.poker.PokerCard;
import studio.norvavel.library.dialog.CommonDialog;
import studio.norvavel.library.effect.explosion.ExplosionField;
import studio.norvavel.model.anim.ImageViewAnimation;

public class mainProgram extends Activity implements View.OnClickListener {
	
	private final boolean[] gAskCloseFlag = {true};
	private ContextThemeWrapper cts;
	private int gPlayer;
	private int gSayCardNum;
	
	private final int[][] gPageNum;		//player, page
	private final int[] gPageOrder;
	
	private ImageView[] gPage; 						//pages
	private ImageView[] gFace;
	private boolean[] gPageDisplay;
	
	private ImageView gCurrentPlayerArrow;
	private ImageView gPlayerSayImage;
	private ExplosionField gExplosionField;
	
	private SoundPool soundPool;
	private HashMap<Integer, Integer> soundPoolMap;
	private int gSoundEnable;
	
	private boolean gFirstOomError;
	
	private ImageView gPromptImage;
	private List<Integer> gActualThrowCards;
	private List<Integer> gActualThrowTotalCards;
	private boolean gGetLastCardsFlag;
	private boolean gIsLastCardsFlag;
	private boolean gShowCheckGetCardResultFlag;
	
	private final String[][] gGetPlayerSay;
	private final String[][] gThrowPlayerSay;
	private final String[] gGetResultSay;
	private String[] gPlayerName;
	
	private int gVoteDialogStatus;
	private RelativeLayout ll;
	private RelativeLayout gUserPokerLayoutOnScrollView;
	Handler handler;
	
	// 检查抓牌正确与否，出牌动画，然后一个玩家继续下一轮
	private void CheckGetCardRight() {
		int cardNum;
		
		// Each entry is a card index; index / 13 and index % 13 are the two arguments the bitmap
		// is built from, so index 27 gives 2 and 1. The card is flipped face up and marked shown
		// so later steps know its face is visible.
		for(Integer aTong : gActualThrowCards) {
			cardNum=aTong;
			Bitmap bmp=PokerCard.getPokerCardBitmap(PokerCard.gUserCardType, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, cardNum/13, (cardNum % 13), getBaseContext());
			ImageViewAnimation.FlipAnimation(gPage[cardNum], "rotationY", null, false, bmp, false, 0F, 180F, 500, null);
			
			gPageDisplay[cardNum]=true;
		}
		
		// The 575 ms wait lets the 500 ms flip finish before the result is judged and shown.
		handler.postDelayed(new Runnable(){
			public void run(){
				// gSayRight is true only when every thrown card's rank (index % 13) equals the
				// announced gSayCardNum. An empty throw list leaves it true.
				gSayRight=true;
				
				for(Integer aTong : gActualThrowCards) {
					// One mismatch is enough to prove the claim false, so the loop stops early.
					if((aTong % 13)!=gSayCardNum) {
						gSayRight=false;
						break;
					}
				}
				
				// gSayRight true means the throw was honest, so the catch failed; that is why the
				// "error" prompt goes with true. Player 0 gets its own prompt images.
				if(gPlayer==0) {
					ShowPromptImage(gSayRight?R.drawable.cow_error_me:R.drawable.cow_right_me, "move");
					gFace[0].setImageResource(gSayRight?R.drawable.person_face3:R.drawable.person_face5);
				}else{
					ShowPromptImage(gSayRight?R.drawable.cow_error:R.drawable.cow_right, "move");
					if(gPlayer==1) 
						gFace[0].setImageResource(gSayRight?R.drawable.person_face4:R.drawable.person_face2);
					else
						gFace[0].setImageResource(R.drawable.person_face1);
					
				}
				
				// Sound id 3 plays for an honest throw and id 2 for a successful catch. Both are
				// looked up in soundPoolMap, which must hold these keys.
				if(gSoundEnable==1) {
					if(gSayRight) soundPool.play(soundPoolMap.get(3), 1, 1, 0, 0, 1);
					else soundPool.play(soundPoolMap.get(2), 1, 1, 0, 0, 1);
				}
				
				// The prompt stays on screen for 1.5 s before it explodes. The next step follows 1
				// s after that.
				handler.postDelayed(new Runnable(){
					public void run(){
						gExplosionField.clear();
						gExplosionField.explode(gPromptImage, true, false);
						
						handler.postDelayed(new Runnable(){
							public void run(){
								// The thrower is the player before gPlayer, wrapping 0 to 3, so
								// this assumes exactly four players in seats 0–3.
								int lastPlayer=gPlayer-1;
								if(lastPlayer<0) lastPlayer=3;
								
								// Both branches give the pile to the same player. The result
								// dialog only adds a pause before handing over. A wrong catch
								// gives the catcher the cards and the thrower plays next. A right
								// catch gives the thrower the cards, the catcher plays next, and
								// gIsLastCardsFlag is cleared.
								if(gShowCheckGetCardResultFlag)
									if(gSayRight)
										ShowCheckGetCardResult(gPlayer, lastPlayer, false);		//抓错了，是谁抓的谁收
									else{
										gIsLastCardsFlag=false;
										ShowCheckGetCardResult(gPlayer, lastPlayer, true);		//抓对了，出牌的玩家收
									}
									
								else
									if(gSayRight)
										AllThrowCardsToUserAnimation(gPlayer, lastPlayer);		//抓错了，是谁抓的谁收
									else{
										gIsLastCardsFlag=false;
										AllThrowCardsToUserAnimation(lastPlayer, gPlayer);		//抓对了，出牌的玩家收
									}
							}
						}, 1000);
						
					}
				}, 1500);
			}
		},575);
	}
	
	// 显示抓牌结果
	private void ShowCheckGetCardResult(final int pGetPlayer, final int pThrowPlayer, final boolean pGetCardResult) {
		// Shows a summary of the catch. When pGetCardResult is true the thrower takes the pile,
		// otherwise the catcher does. The game only goes on after the dialog is confirmed or
		// cancelled.
		showOrHidePlayer(pGetPlayer, false);

		LayoutInflater inflaterFactory = LayoutInflater.from(mainProgram.this);
		final View vDialogView = inflaterFactory.inflate(R.layout.get_cow_say_v, null);
		
		((ImageView)vDialogView.findViewById(R.id.get_player_img)).setImageDrawable(gFace[pGetPlayer].getDrawable());
		((ImageView)vDialogView.findViewById(R.id.throw_player_img)).setImageDrawable(gFace[pThrowPlayer].getDrawable());
		((TextView)vDialogView.findViewById(R.id.get_player_name)).setText(gPlayerName[pGetPlayer]);
		((TextView)vDialogView.findViewById(R.id.throw_player_name)).setText(gPlayerName[pThrowPlayer]);

		// Row 0 of each phrase table is for a right catch and row 1 for a wrong one. The index is
		// random within that row.
		int getSayIndex=(int)(Math.random()*gGetPlayerSay[pGetCardResult?0:1].length);
		((TextView)vDialogView.findViewById(R.id.get_player_say)).setText(gGetPlayerSay[pGetCardResult?0:1][getSayIndex]);
		
		int throwSayIndex=(int)(Math.random()*gThrowPlayerSay[pGetCardResult?0:1].length);
		((TextView)vDialogView.findViewById(R.id.throw_player_say)).setText(gThrowPlayerSay[pGetCardResult?0:1][throwSayIndex]);

		((TextView)vDialogView.findViewById(R.id.result_say)).setText(gGetResultSay[pGetCardResult?0:1].replaceAll("xxx", gPlayerName[pGetPlayer]).replaceAll("yyy", gPlayerName[pThrowPlayer]));

		((CheckBox)vDialogView.findViewById(R.id.not_show_again)).setChecked(false);
		
		ad = new AlertDialog.Builder(cts)
		.setView(vDialogView)
		.setPositiveButton(getString(R.string.button_ok),new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// OK and cancel both read the checkbox, so "don't show again" takes effect either
				// way. Preferences are saved only when the flag actually changes.
				boolean gShowCheckGetCardResultFlagTemp=gShowCheckGetCardResultFlag;
				
				if(((CheckBox)vDialogView.findViewById(R.id.not_show_again)).isChecked()) gShowCheckGetCardResultFlag=false; 
				else gShowCheckGetCardResultFlag=true;
				
				if(gShowCheckGetCardResultFlag!=gShowCheckGetCardResultFlagTemp) savePreference();
				
				ad.dismiss();
				
				if(pGetCardResult)
					AllThrowCardsToUserAnimation(pThrowPlayer, pGetPlayer);
				else
					AllThrowCardsToUserAnimation(pGetPlayer, pThrowPlayer);
			}
		})
		.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				boolean gShowCheckGetCardResultFlagTemp=gShowCheckGetCardResultFlag;
				
				if(((CheckBox)vDialogView.findViewById(R.id.not_show_again)).isChecked()) gShowCheckGetCardResultFlag=false; 
				else gShowCheckGetCardResultFlag=true;
				
				if(gShowCheckGetCardResultFlag!=gShowCheckGetCardResultFlagTemp) savePreference();
				
				if(pGetCardResult)
					AllThrowCardsToUserAnimation(pThrowPlayer, pGetPlayer);
				else
					AllThrowCardsToUserAnimation(pGetPlayer, pThrowPlayer);
			}
		})
		.show();
		
	}
	
	BounceInterpolator bi;
	
	// 收牌提示动画，然后给玩家发牌并继续游戏
	private void AllThrowCardsToUserAnimation(final int pCardsToPlayer, final int pContinuePlayer) {
		((RelativeLayout)findViewById(R.id.cardsStyleLayout)).setVisibility(View.INVISIBLE);
		gCurrentPlayerArrow.setVisibility(View.INVISIBLE);
		
		ShowPlayerSay(pCardsToPlayer, "add");
		
		TranslateAnimation PlayerSayAnimation = null;
		if(pCardsToPlayer==0) PlayerSayAnimation = new TranslateAnimation(0, 0, -200, 0);
		else if(pCardsToPlayer==1) PlayerSayAnimation = new TranslateAnimation(-200, 0, 0, 0);
		else if(pCardsToPlayer==2) PlayerSayAnimation = new TranslateAnimation(0, 0, 200, 0);
		else if(pCardsToPlayer==3) PlayerSayAnimation = new TranslateAnimation(200, 0, 0, 0);
		
		PlayerSayAnimation.setInterpolator(bi);
		PlayerSayAnimation.setDuration(500);
		PlayerSayAnimation.setRepeatCount(0);
		gPlayerSayImage.setAnimation(PlayerSayAnimation);
		PlayerSayAnimation.startNow();
		
		// 1.5 s lets the slide-in be seen before the cards are moved and the next round starts.
		handler.postDelayed(new Runnable(){
			public void run(){
				AllThrowCardsToUserAndContinueGame(pCardsToPlayer, pContinuePlayer);
			}
		},1500);
		
	}

	// 给收牌的玩家发牌，并开始下一轮
	private void AllThrowCardsToUserAndContinueGame(int pCardsToPlayer, int pContinuePlayer) {
		int cardNum;
		
		// gPageOrder holds the index of the player's last card, not a count. It is incremented
		// before storing, so the loops below use <=.
		for(Integer aTong : gActualThrowTotalCards) {
			cardNum=aTong;
			gPageOrder[pCardsToPlayer]++;
			gPageNum[pCardsToPlayer][gPageOrder[pCardsToPlayer]]=cardNum;
			
			// 自已收到的牌正面显示，并移到滚动布局
			if(pCardsToPlayer==0){
				if(!gPageDisplay[cardNum]) {
					setViewPokerCardBitmap(gPage[cardNum], cardNum / 13, cardNum % 13, false);
					gPageDisplay[cardNum]=true;
				}
				
				ViewParent pageParent=(ViewParent)gPage[cardNum].getParent();
				
				if(pageParent==ll) {
					// 父类是总布局，移到滚动布局
					ll.removeView(gPage[cardNum]);
					gUserPokerLayoutOnScrollView.addView(gPage[cardNum]);
					
				}else if(pageParent==null){
					// 父类空的，直接加到滚动布局
					gUserPokerLayoutOnScrollView.addView(gPage[cardNum]);
				}
				
			// 别人收到的牌都是背面显示
			}else if(gPageDisplay[cardNum]){
				if(PokerCard.gUserCardType<=23) 
					gPage[cardNum].setImageBitmap(PokerCard.gCardBackgroundBitmap);
					
				// 自定义卡牌
				else if(PokerCard.gCardBackgroundBitmap!=null)
					gPage[cardNum].setImageBitmap(PokerCard.gCardBackgroundBitmap);
				
				else if(PokerCard.gCustomFileBitmap!=null)
					gPage[cardNum].setImageBitmap(PokerCard.gCustomFileBitmap);
				
				gPageDisplay[cardNum]=false;
			}
			
		}
		
		// Refreshing and sorting must come before restacking and positioning, because both loops
		// walk gPageNum in its new sorted order.
		RefreshPlayerPages(pCardsToPlayer, false);
		SortUserPokerCards(pCardsToPlayer);
		
		// 重新设置牌的层次顺序
		for(int i=0; i<=gPageOrder[pCardsToPlayer]; i++) {
			gPage[gPageNum[pCardsToPlayer][i]].bringToFront();
		}
		
		for(int i=0; i<=gPageOrder[pCardsToPlayer]; i++) {
			pageInitLocation(pCardsToPlayer, i);
		}
		
		PlayerMapPagesAsyncTask MapPagesAsyncTask=new PlayerMapPagesAsyncTask(pCardsToPlayer, 0, false, "get_cow");
		MapPagesAsyncTask.execute();
		
		// The turn passes to pContinuePlayer only after the hand is rebuilt. The pick data is then
		// reset for the new round.
		gPlayer=pContinuePlayer;
		PickCardsDataZero();
	}
	
	private boolean gSayRight;
	
	// 询问是否全部抓牌
	@SuppressLint("NewApi")
	private void myGetLastCardsDialog() {
		AlertDialog alertDialog = new AlertDialog.Builder(cts)
		.setTitle(getString(R.string.menu_get_last_cards))
		.setPositiveButton(getString(R.string.label_get_last_cards_yes), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// These dialogs only set a flag. Dismissing one without a button leaves the flag
				// as it was.
				gGetLastCardsFlag=true;
			}
		})
		.setNegativeButton(getString(R.string.label_get_last_cards_no), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				gGetLastCardsFlag=false;
			}
		})
		.create();

		alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default; 	// 添加动画 
		alertDialog.show();
	}
	
	// 询问是否显示抓牌结果
	@SuppressLint("NewApi")
	private void myShowCheckResultDialog() {
		AlertDialog alertDialog = new AlertDialog.Builder(cts)
		.setTitle(getString(R.string.menu_show_get_cow_result))
		.setPositiveButton(getString(R.string.label_show_get_cow_result_yes), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				gShowCheckGetCardResultFlag=true;
			}
		})
		.setNegativeButton(getString(R.string.label_show_get_cow_result_no), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				gShowCheckGetCardResultFlag=false;
			}
		})
		.create();

		alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default; 	// 添加动画 
		alertDialog.show();
	}
	
	// 开始新游戏对话框
	@SuppressLint("NewApi")
	private void myShowRefreshDialog() {
		AlertDialog alertDialog = new AlertDialog.Builder(cts)
		.setTitle(getString(R.string.label_restart_dialog))
		.setMessage(getString(R.string.message_restart_dialog))
		.setPositiveButton(getString(R.string.label_restart_dialog_yes),new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// 1 records a yes to restarting and 0 a no. The dialog itself does not restart
				// anything.
				gVoteDialogStatus=1;
			}
		})
		.setNegativeButton(getString(R.string.label_restart_dialog_no), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				gVoteDialogStatus=0;
			}
		})
		.create();
		
		alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default; 	// 添加动画 
		alertDialog.show();
	}
	
	/**
	 * A null bitmap is treated the same as an OutOfMemoryError. Only the first such failure saves
	 * preferences and shows the return-home dialog. Later failures fail silently.
	 */
	private void setViewPokerCardBitmap(ImageView image, final int p1, final int p2, boolean pIsBacksideFlag) {
		try{
			Bitmap myBitmap;
			boolean out_of_memory_flag=false;
			
			if(!pIsBacksideFlag)
				myBitmap=PokerCard.getPokerCardBitmap(PokerCard.gUserCardType, PokerCard.gUserCardStyle,PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, p1, p2, getBaseContext());
			else
				myBitmap=PokerCard.getPokerCardBitmap(PokerCard.gCustomFileBitmap, null, PokerCard.gUserCardStyle,PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, p1, p2, getBaseContext());
			
			if(myBitmap==null) out_of_memory_flag=true;
			image.setImageBitmap(myBitmap);
			if(!out_of_memory_flag) return;
		}catch(OutOfMemoryError e){}
		
		if(gFirstOomError){
			gFirstOomError=false;
			savePreference();
			CommonDialog.AppWillBeReturnHome(this, gAskCloseFlag, getString(R.string.message_oom_error_for_pokercard));
		}
	}
	
	private AlertDialog ad;
	
	@SuppressLint({ "NewApi", "Recycle" })
	private void myChooseCardResolution() {
		LayoutInflater inflaterFactory = LayoutInflater.from(mainProgram.this);
		View v = inflaterFactory.inflate(R.layout.card_resolution_layout, null);	
		
		// The global resolution flag is switched to render a high and a low sample, then restored.
		// The choice only changes when the user taps one of the options.
		boolean gTempFlag=PokerCard.gCardHighResolutionFlag;
		PokerCard.gCardHighResolutionFlag=true;
		((ImageView)v.findViewById(R.id.resolutionHighImage)).setImageBitmap(PokerCard.getPokerCardResolutionSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, getBaseContext()));
		PokerCard.gCardHighResolutionFlag=false;
		((ImageView)v.findViewById(R.id.resolutionLowImage)).setImageBitmap(PokerCard.getPokerCardResolutionSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, getBaseContext()));
		PokerCard.gCardHighResolutionFlag=gTempFlag;
		
		v.findViewById(R.id.resolutionHigh).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				PokerCard.gCardHighResolutionFlag=true;
				changeCardPicture(PokerCard.gUserChooseCardType, PokerCard.gCustomFileSeq);
				ad.dismiss();
			}
		});

		v.findViewById(R.id.resolutionLow).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				PokerCard.gCardHighResolutionFlag=false;
				changeCardPicture(PokerCard.gUserChooseCardType, PokerCard.gCustomFileSeq);
				ad.dismiss();
			}
		});
		
		ad = new AlertDialog.Builder(cts)
		.setTitle(getString(R.string.menu_card_resolution))
		.setView(v)
		.setNegativeButton(getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
		    }
		})
		.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
			}
		})
		.create();
		
		ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default; 	// 添加动画 
		ad.show();
	}
	
}
