package studio.norvavel.iPokerCow.free;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.github.clans.fab.FloatingActionButton;
import java.util.ArrayList;
import java.util.List;

import studio.norvavel.iPokerCow.free.poker.GameRule;
import studio.norvavel.iPokerCow.free.poker.PokerCard;
import studio.norvavel.library.effect.SnowEffect;
import studio.norvavel.library.effect.explosion.ExplosionField;
import studio.norvavel.library.effect.flower.SakuraEffect;
import studio.norvavel.library.sidebar.SidebarListAdapter;
import studio.norvavel.libraryDialog.WallpaperProcess;
import studio.norvavel.model.baseModel;

public class mainProgram extends Activity implements View.OnClickListener {
    private DrawerLayout slideMenuLayout;
    private ListView slideMenuList;
    private int gVersion = 1;
    private String gPreferenceDB = null;
    private final int[] gBackgroundAlphaMarkColor;
    private int gMusicType, gVoteDialogStatus;
    private int gAILevelShow;
    private boolean gPageDisplay[];
    private boolean gAppPayment;
    private final int[][] gAILevelPagenum;
    private final int[][] gPageNum;
    private final int[] gPageOrder;
    private final int[] gAnimRotateFlag;
    private final int[] gAnimMoveFlag;
    private TextView gCollectCardsNum;
    private int gWinner, gSayCardNum, gCurrentScore, gAILevel, gScreenWidth, gPersonOriginalY, gThrowSpeed, gThrowPageY;
    private List<Integer> gPickCards, gActualThrowCards, gActualThrowTotalCards;
    private FloatingActionButton fabRefresh;
    private RelativeLayout fabLayout, ll, gUserPokerLayoutOnScrollView;    //显示扑克的layout
    private View gWhichPointLayout;
    private ExplosionField gExplosionField;
    private ImageView gPlayerSayImage, gThrowCardsIcon,gGetCardsIcon;
    private ImageView[] gFace, gPage;
    private TextView[] gFaceOrderNum;
    private boolean gFirstOomError, gPlayerVoiceFlag, gGetLastCardsFlag, gIsLastCardsFlag, gAnimationRunningFlag, gShowCheckGetCardResultFlag,gGameRefreshing;
    private int gAvailableHeight;
    private SnowEffect se;
    private SakuraEffect sakuraView;
    Handler handler;
    /**
     * Starts a new hand. It resolves card appearance, sets the AI level, deals all 52 cards,
     * places them on screen, then schedules the opening prompt and the first throw. The steps that
     * read gUserCardType must run after it is resolved here.
     */
    private void pokerRestart(){
        gFirstOomError=true;
        gWhichPointLayout.setVisibility(View.INVISIBLE);
        ((RelativeLayout)findViewById(R.id.cardsStyleLayout)).setVisibility(View.GONE);
        gPlayerSayImage.setVisibility(View.INVISIBLE);
        // A stored choice of 0 hands selection to the prize routine. Any other value is the menu
        // index, shifted down by one to get the actual style.
        if(PokerCard.gUserChooseCardStyle==0){
            prizeCardStyleSingleProcess(null, 0, 0, false);
        }else{
            PokerCard.gUserCardStyle = PokerCard.gUserChooseCardStyle - 1;
        }
        if(PokerCard.gUserChooseCardNum==0){
            prizeCardNumSingleProcess(null, 0, 0, false);
        }else{
            PokerCard.gUserCardNum = PokerCard.gUserChooseCardNum - 1;
        }
        if(PokerCard.gUserChooseCardType==0){
            prizeCardTypeSingleProcess(null, 0, 0, false);
        }else{
            PokerCard.gUserCardType = PokerCard.gUserChooseCardType - 1;
            CardTypeTraditionStyleNumSetup();
        }
        // Types 24 and above use a custom picture. If it cannot be loaded, the choice falls back
        // to 0 and the prize routine picks a type again.
        if (PokerCard.gUserCardType >= 24) {
            if (PokerCard.gCustomFileBitmap == null) {
                PokerCard.gCustomFileBitmap = PokerCard.getPokerCustomPicBitmap(getBaseContext(), gPreferenceDB, gVersion, PokerCard.gCustomFileSeq);  //自定义的图片
                if ( PokerCard.gCustomFileBitmap== null) {
                    PokerCard.gUserChooseCardType = 0;
                    prizeCardTypeSingleProcess(null, 0, 0, false);
                    baseModel.showDialog(this, null, getString(R.string.message_custom_not_found));
                }
            }
            // The back image is only loaded once a custom face exists. If the back is still null,
            // the loop below shows the face image on the card backs instead.
            if (PokerCard.gCustomFileBitmap != null && PokerCard.gCardBackgroundBitmap == null) {
                PokerCard.gCardBackgroundBitmap = PokerCard.getPokerCustomPicBackBitmap(getBaseContext(), gPreferenceDB, gVersion, PokerCard.gCustomFileSeq);    //背景图片
            }
        }else{  //不是自定义图片，那么是自带的牌背
            PokerCard.gCardBackgroundBitmap=PokerCard.getPokerCardBackgroundBitmap(getBaseContext(),PokerCard.gUserCardType);
        }
        if(PokerCard.gUserChooseFrontCanvas==0){
            PokerCard.gUserFrontCanvas= (int) (Math.random()*2);
        }else{
            PokerCard.gUserFrontCanvas=PokerCard.gUserChooseFrontCanvas-1;
        }
        if(gCurrentScore<0){
            gCurrentScore=0;
        }
        // Each 1000 points raises the level by one: a score of 2500 gives level 3. The level shown
        // keeps the raw value, while gAILevel is capped at the number of rows in gAILevelPagenum
        // so it can index that table.
        gAILevel=(gCurrentScore/1000)+1;
        gAILevelShow=gAILevel;
        if(gAILevel>gAILevelPagenum.length){
            gAILevel=gAILevelPagenum.length;
        }
        // gPageOrder holds the index of each player's last card. A value of 12 means 13 cards, so
        // four players take all 52.
        for(int i=0;i<4;i++) {
            gPageOrder[i]=12;
            gFaceOrderNum[i].setText((gPageOrder[i]+1)+"");
        }
        List<Integer> totalPokerNum=new ArrayList<>();
        for(int i=0;i<52;i++) {
            totalPokerNum.add(i);
            //扑克背面图的背景
            if(PokerCard.gUserCardType<24){
                gPage[i].setImageBitmap(PokerCard.gCardBackgroundBitmap);
            }else{
                if(PokerCard.gCardBackgroundBitmap!=null){
                    gPage[i].setImageBitmap(PokerCard.gCardBackgroundBitmap);
                }else if(PokerCard.gCustomFileBitmap!=null){
                    gPage[i].setImageBitmap(PokerCard.gCustomFileBitmap);
                }
            }

            gPage[i].setVisibility(View.VISIBLE);
            gPageDisplay[i]=false;
        }
        // Marks every slot as empty (-1) before dealing, so leftover ids from the last hand are
        // never read.
        for(int i=0;i<=3;i++){
            for(int h=0;h<gPageNum[i].length;h++){
                gPageNum[i][h]=-1;
            }
        }

        //generate random number, for 4 people
        for(int i=0;i<=3;i++) {
            // Each draw removes the chosen id from totalPokerNum. This means no card is dealt
            // twice, and after 4 x 13 draws the list is empty.
            for (int h = 0; h <= gPageOrder[i]; h++) {
                int random = (int) (Math.random() * totalPokerNum.size());  //随机取一个已有的数字
                gPageNum[i][h]=totalPokerNum.get(random);
                totalPokerNum.remove(random);
            }
        }

        for(int i=0;i<4;i++){   //按点数排序，点数相同时按牌号
            SortUserPokerCards(i);
        }

        // A view can have only one parent, so a card that sat in the other layout during the last
        // hand is removed before it is added. Player 0's cards go to the scroll layout and all
        // others go to ll. bringToFront keeps them stacked in sorted order.
        for(int i=0;i<4;i++) {
            for (int h = 0; h <= gPageOrder[i]; h++) {
                //玩家0的牌放到gUserPokerLayoutOnScrollView，其他玩家的放到ll
                ViewParent viewParent=gPage[gPageNum[i][h]].getParent();
                if(i!=0){
                    if(viewParent==null) {
                        ll.addView(gPage[gPageNum[i][h]]);
                    }else if(viewParent==gUserPokerLayoutOnScrollView){
                        gUserPokerLayoutOnScrollView.removeView(gPage[gPageNum[i][h]]);
                        ll.addView(gPage[gPageNum[i][h]]);
                    }
                }else{
                    if(viewParent==null) {
                        gUserPokerLayoutOnScrollView.addView(gPage[gPageNum[i][h]]);
                    }else if(viewParent==ll){
                        ll.removeView(gPage[gPageNum[i][h]]);
                        gUserPokerLayoutOnScrollView.addView(gPage[gPageNum[i][h]]);
                    }
                }
                pageInitLocation(i,h);
                gPage[gPageNum[i][h]].bringToFront();
            }
        }
        // Only player 0's cards are drawn face up. The suit is id / 13 and the rank is id % 13, so
        // id 27 becomes suit 2, rank 1.
        for(int i=0;i<=gPageOrder[0];i++) {
            setViewPokerCardBitmap(gPage[gPageNum[0][i]], gPageNum[0][i]/13, gPageNum[0][i]%13, false);  //绘制扑克正面
            gPageDisplay[gPageNum[0][i]]=true;
        }
        gFace[0].setImageResource(R.drawable.person_face1);
        showTitle();
        fabRefresh.setEnabled(false);

        // Any nonzero dialog status is reset to 1. A status of 0 stays 0.
        if(gVoteDialogStatus!=0){
            gVoteDialogStatus =1;
        }
        gThrowCardsIcon.setVisibility(View.INVISIBLE);
        gGetCardsIcon.setVisibility(View.INVISIBLE);
        playMusic(gMusicType);

        // Adding the same effect view again on a later restart can throw because it already has a
        // parent. The exception is swallowed so the hand still starts.
        if(se!=null) {
            try {
                addContentView(se, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }catch (Exception e){

            }
        }
        if(sakuraView!=null) {
            try {
                addContentView(sakuraView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }catch (Exception e){

            }
        }

        gExplosionField= ExplosionField.attach2Window(this);
        gAnimationRunningFlag=true;
        gIsLastCardsFlag=false;
        PickCardsDataZero();
        fabLayout.bringToFront();   //放到最前面
        gGameRefreshing=false;
        // The prompt appears after 750 ms. The first throw waits 2250 ms, or 2600 ms when player
        // voice is on.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ShowPromptImage(R.drawable.same_number, "scale");
            }
        }, 750);
        handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int startPlayer = gWinner;
                    // A winner of -1 means there is no previous winner, so player 0 starts.
                    if (gWinner == -1) {
                        startPlayer = 0;
                    }
                    showOrHidePlayer(startPlayer, true);
                    PlayerMapPagesAsyncTask playerThrow = new PlayerMapPagesAsyncTask(startPlayer, 0, false, "throw");
                    playerThrow.execute();
                }
        },2250+(gPlayerVoiceFlag==false?0:350));
    }

    private void sidebarInitial() {
        slideMenuLayout = (DrawerLayout) findViewById(R.id.slideMenuLayout);
        // When the user starts dragging a closed drawer, the adapter is rebuilt so the subtitles
        // show the current settings.
        slideMenuLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View view, float v) {
            }

            @Override
            public void onDrawerOpened(View view) {
            }

            @Override
            public void onDrawerClosed(View view) {
            }

            @Override
            public void onDrawerStateChanged(int i) {
                if (i == DrawerLayout.STATE_DRAGGING) {
                    if (!slideMenuLayout.isDrawerOpen(slideMenuList)) {
                        setSidebarAdapter();
                    }
                }
            }
        });
        slideMenuList = (ListView) findViewById(R.id.slideMenuList);
        // The menu is 88% of the screen width, e.g. 950 px on a 1080 px screen.
        slideMenuList.getLayoutParams().width = (int) (gScreenWidth * 0.88f);
        slideMenuList.setBackgroundResource(R.drawable.slide_menu_bg);
        setSidebarAdapter();
        slideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (slideMenuLayout.isDrawerOpen(slideMenuList)) {
                    slideMenuLayout.closeDrawer(slideMenuList);
                }
                // These positions must match the order of the rows added in setSidebarAdapter.
                // Reordering either one breaks the mapping.
                switch (position) {
                    case 0:
                        ShowGameRuleMessage();
                        break;
                    case 1:
                        myChooseCardResolution();
                        break;
                    case 2:
                        prizeCardTypeSingleProcess(PokerCard.gCardTypeCustomFlag, 25, GameRule.gDefinePictureUnlockScore, true);
                        break;
                    case 3:
                        myChooseCardType();
                        break;
                    case 4:
                        myChooseCardStyle();
                        break;
                    case 5:
                        myChooseCardNum();
                        break;
                    case 6:
                        myChooseCardStyleFrontCanvas();
                        break;
                    case 7:
                        myDefinePlayer();
                        break;
                    case 8:
                        ShowLeaderboard();
                        break;
                    case 9:
                        myGetLastCardsDialog();
                        break;
                    case 10:
                        myShowCheckResultDialog();
                        break;
                    case 11:
                        myThrowSpeed();
                        break;
                    case 12:
                        myShowRefreshDialog();
                        break;
                    case 13:
                        changeBackgroundDialog();
                        break;
                    case 14:
                        myBackupGameInfo();
                        break;
                    case 15:
                        baseModel.myViewAllApp(mainProgram.this, 0);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Builds four parallel lists, one entry per menu row, in the order the click handler expects.
     * An alternate image of 0 means the row has no badge.
     */
    private void setSidebarAdapter() {
        List<String> titleList = new ArrayList<>();
        List<String> subtitleList = new ArrayList<>();
        List<Integer> imageList = new ArrayList<>();
        List<Integer> alterImageList = new ArrayList<>();

        // On SDK 35 and above, when the screen has a cutout, a leading newline pushes the first
        // row below it.
        titleList.add(((Build.VERSION.SDK_INT>=35 && baseModel.gCutoutHeight>0)?"\n":"")+getString(R.string.label_game_rule_desc));
        imageList.add(R.drawable.question_mark);
        alterImageList.add(0);
        subtitleList.add((Build.VERSION.SDK_INT>=35 && baseModel.gCutoutHeight>0)?"\n":"");

        titleList.add(getString(R.string.menu_card_resolution));
        imageList.add(R.drawable.menu_card_resolution);
        alterImageList.add(R.drawable.favorites_hot);
        subtitleList.add(PokerCard.gCardHighResolutionFlag?(getString(R.string.label_card_resolution_high)+"\n"+getString(R.string.message_card_resolution_desc)):getString(R.string.label_card_resolution_low));

        titleList.add(getString(R.string.menu_card_type_custom_menu));
        imageList.add(R.drawable.background_type_custom);
        // The custom picture row shows a lock badge until it is unlocked or the app is paid.
        if(PokerCard.gCardTypeCustomFlag[0]==1||gAppPayment) {
            alterImageList.add(R.drawable.favorites_hot);
        }else{
            alterImageList.add(R.drawable.lock);
        }
        subtitleList.add(getString(R.string.label_pic_custom_desc));

        titleList.add(getString(R.string.menu_card_type));
        imageList.add(R.drawable.menu_card_type);
        alterImageList.add(R.drawable.favorites_hot);
        subtitleList.add(getString(PokerCard.gUserChooseCardTypeStr[PokerCard.gUserChooseCardType]));

        titleList.add(getString(R.string.menu_card_style));
        imageList.add(R.drawable.menu_card_style);
        alterImageList.add(R.drawable.favorites_hot);
        subtitleList.add(getString(PokerCard.gUserChooseCardStyleStr[PokerCard.gUserChooseCardStyle]));

        titleList.add(getString(R.string.menu_card_num));
        imageList.add(R.drawable.menu_card_num);
        alterImageList.add(R.drawable.favorites_hot);
        subtitleList.add(getString(PokerCard.gUserChooseCardNumStr[PokerCard.gUserChooseCardNum]));

        titleList.add(getString(R.string.menu_card_front));
        imageList.add(R.drawable.menu_card_front_canvas);
        alterImageList.add(0);
        subtitleList.add(getString(PokerCard.gUserChooseFrontCanvasStr[PokerCard.gUserChooseFrontCanvas]));

        titleList.add(getString(R.string.title_change_pepple));
        imageList.add(R.drawable.play_icon);
        alterImageList.add(R.drawable.favorites_hot);
        subtitleList.add(getString(R.string.title_change_pepple_desc_v));

        titleList.add(getString(R.string.label_world_leaderboard));
        imageList.add(R.drawable.ic_insert_chart_red);
        alterImageList.add(0);
        subtitleList.add(getString(R.string.message_play_services_connecting_desc));

        titleList.add(getString(R.string.menu_get_last_cards));
        imageList.add(R.drawable.menu_get_last_cards);
        alterImageList.add(0);
        subtitleList.add(getString(gGetLastCardsFlag?R.string.label_get_last_cards_yes:R.string.label_get_last_cards_no));

        titleList.add(getString(R.string.menu_show_get_cow_result));
        imageList.add(R.drawable.view_detailed);
        alterImageList.add(0);
        subtitleList.add(getString(gShowCheckGetCardResultFlag?R.string.label_show_get_cow_result_yes:R.string.label_show_get_cow_result_no));

        titleList.add(getString(R.string.menu_speed));
        imageList.add(R.drawable.throw_speed);
        alterImageList.add(0);
        // gThrowSpeed is in milliseconds: 1500 is shown as 1.5 seconds.
        subtitleList.add((gThrowSpeed/1000f)+" "+getString(R.string.label_speed_second));

        titleList.add(getString(R.string.label_restart_dialog));
        imageList.add(R.drawable.menu_show_refresh_dialog);
        alterImageList.add(0);
        subtitleList.add(getString(gVoteDialogStatus==0?R.string.label_restart_dialog_no:R.string.label_restart_dialog_yes));

        int backgroundSetupIndex = WallpaperProcess.getBackgroundSetupIndex(WallpaperProcess.gBackgroundTypeReturnValue, gBackgroundAlphaMarkColor[0]);
        titleList.add(getString(R.string.menu_show_background));
        imageList.add(R.drawable.menu_show_background);
        alterImageList.add(0);
        subtitleList.add(getString(WallpaperProcess.gBackgroundTypeStr[backgroundSetupIndex]));

        titleList.add(getString(R.string.label_backup_game));
        imageList.add(R.drawable.ic_save_blue);
        alterImageList.add(0);
        subtitleList.add(getString(R.string.label_backup_game_desc2));

        titleList.add(getString(R.string.menu_view_all_app));
        imageList.add(android.R.drawable.sym_def_app_icon);
        alterImageList.add(0);
        subtitleList.add("");

        // When the app is not paid, a blank row is added at the end. Its position, 16, falls to
        // the switch's default case and does nothing.
        if(!gAppPayment) {
            titleList.add("");
            imageList.add(0);
            alterImageList.add(0);
            subtitleList.add("");
        }

        SidebarListAdapter sidebarListAdapter = new SidebarListAdapter(this, titleList, subtitleList, imageList, alterImageList);
        slideMenuList.setAdapter(sidebarListAdapter);
    }

    /**
     * Resets the table for a new round. A gSayCardNum of -1 means no number has been called yet.
     */
    private void PickCardsDataZero() {
        gSayCardNum=-1;
        gPickCards.clear();
        gActualThrowCards.clear();
        gActualThrowTotalCards.clear();
        gCollectCardsNum.setText(getString(R.string.label_desktop_card_nums)+" 0");
        gCollectCardsNum.setVisibility(View.INVISIBLE);
        gPlayerSayImage.setVisibility(View.INVISIBLE);
    }

    /**
     * Selection-style sort that orders a player's first gPageOrder+1 cards by rank (id % 13) and,
     * for equal ranks, by card id. For example, ids 27 and 1 both have rank 1, so 1 comes before
     * 27. Each slot h ends up holding the smallest remaining card, which the layout code relies on
     * for left-to-right order.
     */
    private void SortUserPokerCards(int playerNum){  //sort the user's cards, 选择排序。h系指按高低排列的第几位
        for(int h=0;h<=gPageOrder[playerNum];h++) {
            for(int g=h;g<=gPageOrder[playerNum];g++){
                if ((gPageNum[playerNum][g]%13)<(gPageNum[playerNum][h]%13)) {
                    int temp=gPageNum[playerNum][g];
                    gPageNum[playerNum][g]=gPageNum[playerNum][h];
                    gPageNum[playerNum][h]=temp;
                }
                else if (((gPageNum[playerNum][g]%13)==(gPageNum[playerNum][h]%13))&&(gPageNum[playerNum][g]<gPageNum[playerNum][h])) {
                    int temp=gPageNum[playerNum][g];
                    gPageNum[playerNum][g]=gPageNum[playerNum][h];
                    gPageNum[playerNum][h]=temp;
                }
            }
        }
    }

    /**
     * Plays the throw animations for one card, with rotation and movement switched by index 1 of
     * the flag arrays. Both use gThrowSpeed as their duration, so they run together.
     */
    private void AnimationInitialAndStart(int Flag, int position, ImageView imageView){
        if(gAnimRotateFlag[1]==1) {
            ObjectAnimator animatedRotate = ObjectAnimator.ofFloat(imageView, "rotationY", new float[]{0.0f, 360f});
            animatedRotate.setDuration(gThrowSpeed);
            animatedRotate.start();
        }
        if(gAnimMoveFlag[1]==1) {
            float fromNum=0f, toNum=0f;
            // Each position sets the offset the card starts from before sliding to 0: position 0
            // starts below by the distance between the player's Y and the throw Y, 1 starts half a
            // screen width to the right, 2 starts half the available height above, and 3 starts
            // half a screen width to the left.
            if(position==0) {
                fromNum = gPersonOriginalY-gThrowPageY;
                toNum = 0;
            }else if(position==1){
                fromNum=gScreenWidth/2f;
                toNum=0;
            }else if(position==2) {
                toNum=0;
                fromNum=gAvailableHeight/2f*-1f;
            }else if(position==3){
                toNum=0;
                fromNum=gScreenWidth/2f*-1f;
            }
            // Positions 1 and 3 move horizontally, and positions 0 and 2 move vertically.
            String translationString=(position==1||position==3?"translationX":"translationY");
            ObjectAnimator animatedYMove = ObjectAnimator.ofFloat(imageView, translationString, new float[]{fromNum, toNum});
            animatedYMove.setDuration(gThrowSpeed);
            animatedYMove.start();
        }
    }
}
