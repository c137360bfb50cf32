package studio.norvavel.iPokerCow.free;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import studio.norvavel.library.effect.SnowEffect;
import studio.norvavel.library.effect.flower.SakuraEffect;
import studio.norvavel.library.holiday.HolidayLayout;
import studio.norvavel.library.view.ViewProcess;
import studio.norvavel.model.baseModel;

public class mainProgram extends Activity implements View.OnClickListener
{
    private float px=1;
    private int gScreenWidth, gScreenHeight, gAvailableWidth, gAvailableHeight;
    private int gThrowPageY;
    private RelativeLayout ll;
    private RelativeLayout fabLayout;
    private RelativeLayout gUserPokerLayoutOnScrollView;
    private int gSnowEnable;
    private SnowEffect se;
    private SakuraEffect sakuraView;
    private ContextThemeWrapper cts;

    private List<Integer> gPageCustomSeqList;

    private ImageView[] gFace;
    private Bitmap[] gFaceBitmap;
    private int[][] gFaceSize;
    private int[][] gFaceLoc;
    private TextView[] gFaceOrderNum;
    private TextView gCollectCardsNum;
    private ImageView gPlayerSayImage;
    private ImageView gCurrentPlayerArrow;
    private ImageView[] gPage;
    private boolean[] gPageDisplay;

    private int gPersonCardWidth,gPersonCardHeight;                         //人的牌大小
    private int gComputerCardWidth,gComputerCardHeight,gComputerCardDistV;  //电脑的牌大小和间距
    private int gWinner;
    private ImageView gPromptImage;
    private View gWhichPointLayout;
    private TextView gCutoutTextViewL, gCutoutTextViewR;

    private void initialView()
{
    ll = (RelativeLayout) findViewById(R.id.mainContent);
    fabLayout =(RelativeLayout)findViewById(R.id.fabLayout);
    gUserPokerLayoutOnScrollView = (RelativeLayout)findViewById(R.id.userPokerLayoutOnScrollView);

    gWhichPointLayout = LayoutInflater.from(this).inflate(R.layout.which_point_layout, null);
    gWhichPointLayout.setVisibility(View.INVISIBLE);
    ll.addView(gWhichPointLayout);

    //假日布局，使用库中的
    String strM = new SimpleDateFormat("yyyyMMdd").format(new Date());
    // Only the first four characters of the yyyyMMdd string form the year; earlier years are
    // raised to 2015 before the date reaches the holiday layout.
    int ntmp = Integer.parseInt(strM.substring(0, 4));
    if (ntmp < 2015)//2015年以前使用2015
        ntmp = 2015;

    //季节效果：1、3为雪花，2、3为樱花
    if (gSnowEnable == 1 || gSnowEnable == 3) {
        // Snow is built only for modes 1 and 3, and sakura only for 2 and 3, so mode 3 runs both;
        // the repeated condition in the arguments is always true inside its branch.
        se = new SnowEffect(this, gScreenWidth, gAvailableHeight, 100,
            gSnowEnable == 1 || gSnowEnable == 3, true);
    }
    if (gSnowEnable == 2 || gSnowEnable == 3) {
        sakuraView = new SakuraEffect(this, gScreenWidth, gAvailableHeight,
            gSnowEnable == 2 || gSnowEnable == 3);
    }

    // The month and day go in as one number from the last four characters, so the 14th of March
    // becomes 314, with leading zeros dropped by parseInt.
    HolidayLayout.showLayout(this, ntmp, Integer.parseInt(strM.substring(4)), gScreenWidth,
        gScreenHeight);

    sidebarInitial();  //侧边属性初始化

    //显示玩家和三个电脑的头像
    gFace = new ImageView[4];//显示头像
    gFaceBitmap = new Bitmap[4];//各头像位图
    gFaceSize = new int[4][2];
    gFaceLoc = new int[4][2];
    gFaceOrderNum = new TextView[4];   //显示各人的序号

    gFace[0] = new ImageView(this);
    gFace[0].setImageResource(R.drawable.person_face1);
    gFaceBitmap[0]=((BitmapDrawable)gFace[0].getDrawable()).getBitmap();

    gFaceSize[0][0] = gFaceSize[0][1] = gPersonCardWidth;
    gFaceLoc[0][0] = (int)(5*px);
    // The player's face sits directly above the player's cards: five pixels up from the bottom of
    // the available area, then the card height, then the face height, which equals the card width.
    gFaceLoc[0][1] = (int)( gAvailableHeight-5-gPersonCardHeight-gFaceSize[0][1]);
    ll.addView(gFace[0],ViewProcess.setRelativeLayoutParams(gFaceSize[0][0], gFaceSize[0][1], gFaceLoc[0][0], gFaceLoc[0][1]));

    gFace[1] = new ImageView(this);
    gFace[1].setId(Integer.parseInt("1"));

    // Computer faces are square with the computer card height as their side, so their size follows
    // the card size rather than a fixed value.
    gFaceSize[1][0] = gFaceSize[1][1] = gComputerCardHeight;
    gFaceLoc[1][0] = gScreenWidth - gComputerCardWidth;
    // The right-hand computer face sits below a column of fifteen overlapping cards, since
    // fourteen vertical steps plus one full card height cover that column.
    gFaceLoc[1][1] = 15 + 14 * gComputerCardDistV+ gComputerCardHeight;


    gFaceBitmap[1]=getComputerPlayerCustomImage(1);
    gFace[1].setImageBitmap(gFaceBitmap[1]);
    ll.addView(gFace[1], ViewProcess.setRelativeLayoutParams(gFaceSize[1][0], gFaceSize[1][1], gFaceLoc[1][0], gFaceLoc[1][1]));

    gFace[2] = new ImageView(this);
    gFace[2].setId(Integer.parseInt("2"));

    gFaceSize[2][0] = gFaceSize[2][1] = gComputerCardHeight;
    gFaceLoc[2][0] = gScreenWidth - 10 - gComputerCardWidth;
    gFaceLoc[2][1] = 5;

    gFaceBitmap[2]=getComputerPlayerCustomImage(2);
    gFace[2].setImageBitmap(gFaceBitmap[2]);
    ll.addView(gFace[2], ViewProcess.setRelativeLayoutParams(gFaceSize[2][0], gFaceSize[2][1], gFaceLoc[2][0], gFaceLoc[2][1]));

    gFace[3] = new ImageView(this);
    gFace[3].setId(Integer.parseInt("3"));

    gFaceSize[3][0] = gFaceSize[3][1] = gComputerCardHeight;
    gFaceLoc[3][0] = 5;
    gFaceLoc[3][1] = 5;

    gFaceBitmap[3]=getComputerPlayerCustomImage(3);
    gFace[3].setImageBitmap(gFaceBitmap[3]);
    ll.addView(gFace[3], ViewProcess.setRelativeLayoutParams(gFaceSize[3][0], gFaceSize[3][1], gFaceLoc[3][0], gFaceLoc[3][1]));


    //计算每个人头像旁的orderNum
    int orderNumHight, orderNumWidth;
    orderNumWidth = (int)(20*px);
    orderNumHight = (int)(20*px);
    gFaceOrderNum[0] = new TextView(this);
    gFaceOrderNum[0].setBackgroundResource(R.drawable.layout_border);
    gFaceOrderNum[0].setPadding(0, 0, 0, 0);
    gFaceOrderNum[0].setGravity(Gravity.CENTER);
    gFaceOrderNum[0].setTextColor(Color.BLACK);
    gFaceOrderNum[0].setTextSize(TypedValue.COMPLEX_UNIT_PX, 10*px);   //两位数的文字尺寸
    // The player's order number overlaps the face's right edge by a third of its width and is
    // aligned with the face's bottom; the computer badges below are centred on an edge and raised
    // by four scaled pixels instead.
    ll.addView(gFaceOrderNum[0], ViewProcess.setRelativeLayoutParams(orderNumWidth,orderNumHight,
        gFaceLoc[0][0]+gFaceSize[0][0]-orderNumWidth/3, gFaceLoc[0][1]+gFaceSize[0][1]-orderNumHight));

    gFaceOrderNum[1] = new TextView(this);
    gFaceOrderNum[1].setBackgroundResource(R.drawable.layout_border);

    gFaceOrderNum[1].setPadding(0, 0, 0, 0);
    gFaceOrderNum[1].setGravity(Gravity.CENTER);
    gFaceOrderNum[1].setTextColor(Color.BLACK);
    gFaceOrderNum[1].setTextSize(TypedValue.COMPLEX_UNIT_PX, 10*px);   //两位数的文字尺寸
    ll.addView(gFaceOrderNum[1], ViewProcess.setRelativeLayoutParams(orderNumWidth,orderNumHight, gFaceLoc[1][0]-orderNumWidth/2, gFaceLoc[1][1]+gFaceSize[1][1]-orderNumHight/2-(int)(4*px)));

    gFaceOrderNum[2] = new TextView(this);
    gFaceOrderNum[2].setBackgroundResource(R.drawable.layout_border);

    gFaceOrderNum[2].setPadding(0, 0, 0, 0);
    gFaceOrderNum[2].setGravity(Gravity.CENTER);
    gFaceOrderNum[2].setTextColor(Color.BLACK);
    gFaceOrderNum[2].setTextSize(TypedValue.COMPLEX_UNIT_PX, 10*px);   //两位数的文字尺寸
    ll.addView(gFaceOrderNum[2], ViewProcess.setRelativeLayoutParams(orderNumWidth,orderNumHight, gFaceLoc[2][0]-orderNumWidth/2, gFaceLoc[2][1]+gFaceSize[2][1]-orderNumHight/2-(int)(4*px)));

    gFaceOrderNum[3] = new TextView(this);
    gFaceOrderNum[3].setBackgroundResource(R.drawable.layout_border);

    gFaceOrderNum[3].setPadding(0, 0, 0, 0);
    gFaceOrderNum[3].setGravity(Gravity.CENTER);
    gFaceOrderNum[3].setTextColor(Color.BLACK);
    gFaceOrderNum[3].setTextSize(TypedValue.COMPLEX_UNIT_PX, 10*px);   //两位数的文字尺寸
    // The left computer badge is centred on the face's right edge, while the other two computer
    // badges are centred on their faces' left edge, so every badge points toward the table.
    ll.addView(gFaceOrderNum[3], ViewProcess.setRelativeLayoutParams(orderNumWidth,orderNumHight, gFaceLoc[3][0]+gFaceSize[3][0]-orderNumWidth/2, gFaceLoc[3][1]+gFaceSize[3][1]-orderNumHight/2-(int)(4*px)));

    gCollectCardsNum = new TextView(this);
    gCollectCardsNum.setBackgroundResource(R.drawable.layout_border);
    gCollectCardsNum.setPadding(0, 0, 0, 0);
    gCollectCardsNum.setGravity(Gravity.CENTER);
    gCollectCardsNum.setTextColor(Color.BLACK);
    gCollectCardsNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, 13*px);
    // The collected-cards box is five and a half badges wide and sits to the left of a card
    // centred horizontally, three scaled pixels from it, vertically centred on the middle of that
    // card at half the throw height.
    ll.addView(gCollectCardsNum, ViewProcess.setRelativeLayoutParams((int)(orderNumWidth*5.5f),(int)(orderNumHight*1.8f), (int)(gAvailableWidth/2.0f-gPersonCardWidth/2.0f-3*px-orderNumWidth*5.5f), (int)(gThrowPageY/2.0f+gPersonCardHeight/2.0f-orderNumHight*0.9f)));
    gCollectCardsNum.setVisibility(View.INVISIBLE);
    //显示玩家说话的图片
    gPlayerSayImage = new ImageView(this);
    // A one-pixel placeholder keeps the view in the layout until its real size and position are
    // known; it stays hidden until then.
    ll.addView(gPlayerSayImage, ViewProcess.setRelativeLayoutParams(1,1,1,1));//默认大小
    gPlayerSayImage.setVisibility(View.INVISIBLE);

    // Only on Vanilla Ice Cream and later with a nonzero cutout height are two half-width labels
    // placed across the cutout band; otherwise the title bar background is set instead.
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM &&
        baseModel.gCutoutHeight > 0) {
        // The null checks keep a second call from adding duplicate cutout labels to the same
        // layout.
        if (gCutoutTextViewL == null) {
            gCutoutTextViewL = new TextView(cts);
            gCutoutTextViewL.setGravity(Gravity.CENTER_VERTICAL);
            gCutoutTextViewL.setPadding((int)(10*px),0, 0, 0);
            gCutoutTextViewL.setTypeface(null, Typeface.BOLD);
            gCutoutTextViewL.setTextSize(TypedValue.COMPLEX_UNIT_PX, 17*px);
            gCutoutTextViewL.setShadowLayer(5,0,0,Color.WHITE);
            ll.addView(gCutoutTextViewL, ViewProcess.setRelativeLayoutParams(gScreenWidth/2,
                    baseModel.gCutoutHeight, 0, 0, 0));
        }
        if (gCutoutTextViewR == null) {
            gCutoutTextViewR = new TextView(cts);
            gCutoutTextViewR.setGravity(Gravity.CENTER_VERTICAL|Gravity.END);
            gCutoutTextViewR.setPadding(0,0, (int)(10*px), 0);
            gCutoutTextViewR.setTypeface(null, Typeface.BOLD);
            gCutoutTextViewR.setTextSize(TypedValue.COMPLEX_UNIT_PX, 17*px);
            gCutoutTextViewR.setShadowLayer(5,0,0,Color.WHITE);
            ll.addView(gCutoutTextViewR, ViewProcess.setRelativeLayoutParams(
                    gScreenWidth/2, baseModel.gCutoutHeight, gScreenWidth/2, 0, 0));
        }
    } else {//设置标题栏背景
        // The title view's parent is treated as the toolbar, so this branch depends on the window
        // having a title view.
        View toolbar = (View)(getWindow().findViewById(android.R.id.title))
                .getParent();
        toolbar.setBackgroundResource(R.drawable.title_bg);
    }

    addToolbarLayout();	//工具栏建立
    addToolbarEvent();

    PlayerOnClickEvent(); 	//点击头像处理
    ComputerPlayerOnClickEvent();

    // Fifty-three card views are made up front, one per index, and each id equals its index so the
    // shared click handler can tell which card was tapped.
    gPage = new ImageView[53];
    gPageDisplay = new boolean[53];
    for (int i = 0; i < 53; i++) {
        gPage[i] = new ImageView(this);
        gPage[i].setId(i);
        gPage[i].setOnClickListener(this);
        gPageDisplay[i] = false;
    }

    // The value -1 marks that no winner has been decided yet.
    gWinner = -1;
    getCustomPictureSequenceList(gPageCustomSeqList);

    gCurrentPlayerArrow = new ImageView(this);
    gCurrentPlayerArrow.setVisibility(View.INVISIBLE);
    ll.addView(gCurrentPlayerArrow);

    gPromptImage = new ImageView(this);
    gPromptImage.setVisibility(View.INVISIBLE);
    ll.addView(gPromptImage, new LinearLayout.LayoutParams(gAvailableWidth, gAvailableHeight));
    //卡牌样式布局
    RelativeLayout cardsStyle = (RelativeLayout) findViewById(R.id.cardsStyleLayout);
    cardsStyle.setLayoutParams(ViewProcess.setRelativeLayoutParams(gAvailableWidth,
        (int)(40*px), 0,(int)(gThrowPageY+gPersonCardHeight+10*px)));
}

}
