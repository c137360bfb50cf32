package studio.norvavel.iPokerCow.free;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import studio.norvavel.iPokerCow.free.poker.PokerCard;
import studio.norvavel.library.file.FileInfo;
import studio.norvavel.library.iconListDialog.IconListDialogWithDeleteAdapter;
import studio.norvavel.library.iconListDialog.PrizeIconListDialogAdapter;
import studio.norvavel.library.item.IconItemWithDelete;
import studio.norvavel.library.item.PrizeIconItem;
import studio.norvavel.model.Bitmap.ImageChooseStyle;
import studio.norvavel.model.baseModel;

public class mainProgram extends Activity implements View.OnClickListener {
	private boolean              gAppPayment;
	private ImageView[]          gPage;
	private boolean[]            gPageDisplay;
	
	private int                  gVersion       = 1;               // db
	private String               gPreferenceDB  = null;            // db
	
	private float                px             = 1;
	
    // ------------------------- change Card Bitmap -------------------------
    private void getCustomPictureSequenceList(List<Integer> pVal){
    	// The list is cleared first, so it always holds only positive pic_seq values in ascending
    	// order and is empty when none exist.
    	pVal.clear();
    	
    	dbPreferenceAdapter prefer = new dbPreferenceAdapter(getBaseContext(), gPreferenceDB, null, gVersion);
    	Cursor c = prefer.select("select pic_seq " +
    			                 " from preferenceSetupCustomPic" +
    					         " where pic_seq > 0" +
    			                 " order by pic_seq");
		
	    if (c.getCount() > 0) {
	    	c.moveToFirst();
	    	do {
	    		pVal.add(Integer.valueOf(c.getInt(c.getColumnIndexOrThrow("pic_seq"))));
	    	} while (c.moveToNext());
	    }
	    
	    c.close();
	    prefer.close();
    }
    
    //======================================================================================================
    // Poker Card
    //======================================================================================================
    private int g_time = 0;
    
    private void prizeCardTypeSingleProcess(final int pValue[], final int pSelectedItem, final int pPrizeNum, boolean pFlag){
		// Proceeds without a prize exchange when the paid build picks the custom item 25, when no
		// unlock array is given, or when the prize is already unlocked (pValue[0] non-zero).
		if( (gAppPayment && pSelectedItem == 25) || pValue == null || pValue[0] != 0){
			// Item 25 is the custom-picture entry and leaves the card type untouched here;
			// changeCardPicture handles it.
			if(pSelectedItem != 25){
				PokerCard.gUserChooseCardType = pSelectedItem;
				
				// Choice 0 means random: draw a type until one passes its availability checks.
				if(PokerCard.gUserChooseCardType == 0){
					// pick a random card type until an available one is found
					int iCount = 0;
					boolean isFinish= false;
					do{
						++iCount;
						if(iCount < 8){
							// First eight draws span every built-in type plus one slot per custom
							// picture; gCard.length plus list size, e.g. 24 built-ins and 3
							// customs gives 0..26, where 24..26 map to custom pictures.
							PokerCard.gUserCardType = (int)(Math.random() * (PokerCard.gCard.length + gPageCustomSeqList.size()));
						}else{
							// After seven rejected draws the range shrinks to 0..5 with 4 remapped
							// to 5 and 5 to 6, so only types 0-3, 5 and 6 can come out; this
							// bounds the retries when most themed types are unavailable.
							PokerCard.gUserCardType = (int)(Math.random() * 6);
							if(PokerCard.gUserCardType == 5){
								PokerCard.gUserCardType = 6;
							}else if(PokerCard.gUserCardType == 4){
								PokerCard.gUserCardType = 5;
							}
						}
						
						if(PokerCard.gUserCardType <= 3){	// 0: Traditional Style, 1: Cute 1, 2: Cute 2, 3: OCcuty 3
							if(PokerCard.gUserCardType == 3){
								// Type 3 is only accepted once g_time exceeds 2; with g_time at 0
								// it is redrawn.
								if(g_time <= 2){
									// continue in a do-while jumps to the condition check;
									// isFinish is still false, so the loop draws again.
									continue;
								}
							}
							
							CardTypeTraditionStyleNumSetup();
						}else if(PokerCard.gUserCardType >= 24){		// custom picture
						    // Custom indices start at 24, so SetIndex is the position in
						    // gPageCustomSeqList, e.g. 26 gives index 2.
						    int SetIndex = PokerCard.gUserCardType - 24;
						    PokerCard.gCustomFileSeq = gPageCustomSeqList.get(SetIndex);
						    PokerCard.gCustomFileBitmap = PokerCard.getPokerCustomPicBitmap(getBaseContext(), gPreferenceDB, gVersion, PokerCard.gCustomFileSeq);
						    PokerCard.gCardBackgroundBitmap = PokerCard.getPokerCustomPicBackBitmap(getBaseContext(), gPreferenceDB, gVersion, PokerCard.gCustomFileSeq);
						}else{
							// Each themed type is kept only when its flag slot 0 is 1; otherwise
							// the draw is rejected and repeated.
							switch(PokerCard.gUserCardType){
			    				case 4:     // 0: Happy New Year
			    					if(PokerCard.gCardTypeNewYearFlag[0] == 1){
			    						// New Year needs g_time above 2 and then passes a coin
			    						// flip, so even when unlocked it is picked at half the
			    						// rate of other types.
			    						if(g_time > 2){
			    							if((int)(Math.random() * 2) == 1){
			    								// 50%
			    							}else{
			    								continue;
			    							}
			    						}else{
			    							continue;
			    						}
			    					}else{
			    						continue;
			    					}
			    					break;
			    					
			    				case 5:     // 0: 02.海浪沙灘01
			    					if(PokerCard.gCardTypeSeaFlag[0] == 1){
			    						
			    					}else{
			    						continue;
			    					}
			    					break;
			    					
			    				case 6:     // 0: 01.雪地
			    					if(PokerCard.gCardTypeSnowFlag[0] == 1){
			    						
			    					}else{
			    						continue;
			    					}
			    					break;
			    					
			    				case 7:     // 0: 01.草原
			    					if(PokerCard.gCardTypeEarthFlag[0] == 1){
			    						if((int)(Math.random() * 2) != 1){
			    							// 50%
			    							continue;
			    						}
			    					}else{
			    						continue;
			    					}
			    					break;
			    					
			    				case 8:		// 0: [寶藏星球]
			    					if(PokerCard.gCardTypeGalaxyFlag[0] == 1){
			    						
			    					}else{
			    						continue;
			    					}
			    					break;
			
			    				case 9:     // 0: [花枝草皮]
			    					if(PokerCard.gCardTypeFlowerFlag[0] == 1){
			    						// Card number 0 has no picture for this type, so the draw
			    						// is rejected while gUserCardNum is 0.
			    						if(PokerCard.gUserCardNum == 0){
			    							// zero pic is ignore
			    							continue;
			    						}
			    					}else{
			    						continue;
			    					}
			    					break;
			    					
			    				case 10:     // 0: 向日葵
			    					if(PokerCard.gCardTypeSunflowerFlag[0] == 1){
			    						
			    					}else{
			    						continue;
			    					}
			    					break;
			    					
			    				case 11:     // 0: 白花3
			    					if(PokerCard.gCardTypeDandelionFlag[0] == 1){
			    						
			    					}else{
			    						continue;
			    					}
			    					break;
			    					
			    				case 12:     // 0: 水滴
			    					if(PokerCard.gCardTypeWaterdropletFlag[0] == 1){
			    						
			    					}else{
			    						continue;
			    					}
			    					break;
			    					
			    				case 13:     // 0: 夜景1
			    					if(PokerCard.gCardTypeNightFlag[0] == 1){
			    						
			    					}else{
			    						continue;
			    					}
			    					break;
			    					
			    				case 14:     // 0: [夜燈1]
			    					if(PokerCard.gCardTypeLight1Flag[0] == 1){
			    						
			    					}else{
			    						continue;
			    					}
			    					break;
			    					
			    				case 15:     // 0: [夜燈2]
			    					if(PokerCard.gCardTypeLight2Flag[0] == 1){
			    						
			    					}else{
			    						continue;
			    					}
			    					break;
			    					
			    				case 16:     // 0: 台北101
			    					if(PokerCard.gCardTypeTaipei101Flag[0] == 1){
			    						
			    					}else{
			    						continue;
			    					}
			    					break;
			    					
                                case 17:     // 0: 東京鐵塔 02
			    					if(PokerCard.gCardTypeTowerFlag[0] == 1){
			    						
			    					}else{
			    						continue;
			    					}
			    					break;
			    					
			    				case 18:     // 0: 熱氣球
			    					if(PokerCard.gCardTypeBalloonFlag[0] == 1){
			    						
			    					}else{
			    						continue;
			    					}
			    					break;
			    					
			    				case 19:     // 0: 熱氣球 02
			    					if(PokerCard.gCardTypeHotBalloonFlag[0] == 1){
			    						
			    					}else{
			    						continue;
			    					}
			    					break;
			    					
			    				case 20:     // 0: 海岸海浪 03
			    					if(PokerCard.gCardTypeBeachWaveFlag[0] == 1){
			    						
			    					}else{
			    						continue;
			    					}
			    					break;
			    					
			    				case 21:     // 0: [杜拜01]斷臂塔
			    					if(PokerCard.gCardTypeDubai01Flag[0] == 1){
			    						
			    					}else{
			    						continue;
			    					}
			    					break;

			    				case 22:     // 0: [杜拜02]七星帆船
			    					if(PokerCard.gCardTypeDubai02Flag[0] == 1){
			    						
			    					}else{
			    						continue;
			    					}
			    					break;
			    					
			    				case 23:     // 0: [杜拜03]七星帆船夜景
			    					if(PokerCard.gCardTypeDubai03Flag[0] == 1){
			    						
			    					}else{
			    						continue;
			    					}
			    					break;
			    					
			    				// Any type value without a case is rejected and redrawn.
			    				default:
			    					continue;
			    					
			    			}
						}
						
						isFinish = true;
						
						
					 }while(isFinish == false);
				}else{
					// Menu items are offset by one from card types because item 0 is the random
					// choice, e.g. item 5 selects type 4.
					PokerCard.gUserCardType = PokerCard.gUserChooseCardType - 1;
					CardTypeTraditionStyleNumSetup();
				}
			}
			
			// pFlag lets a caller set the card type without redrawing cards or closing the open
			// dialog.
			if(pFlag){			
				changeCardPicture(pSelectedItem, -1);
				
				if(ad != null){
					ad.dismiss();
				}
			}
			
		}else{
			// Locked prize: offer to spend score when it covers the price, otherwise only explain
			// the shortfall.
			if(gCurrentScore >= pPrizeNum){
	        	AlertDialog alert = new AlertDialog.Builder(cts)
	      		  .setTitle(getString(R.string.label_title_prize_exchange))
	      		  .setMessage(Html.fromHtml(getString(R.string.message_prize_unlock)
						.replace("xxx", "<font color='#0000FF'>" + gCurrentScore + "</font>")
						.replace("yyy", "<font color='#FF0000'>" + pPrizeNum + "</font>")
						.replaceAll("\n", "<br>")))
		  		  .setPositiveButton(getString(R.string.button_ok), new DialogInterface.OnClickListener() {
				      public void onClick(DialogInterface dialog, int whichButton) {
				    	  // Score is deducted and the prize marked unlocked in the same array the
				    	  // caller passed, so the unlock is visible to whoever holds pValue.
				    	  gCurrentScore -= pPrizeNum;
						  pValue[0] = 1;
				    	  
				    	  if(pSelectedItem != 25){
		    	  			  PokerCard.gUserChooseCardType = pSelectedItem;
		    		          PokerCard.gUserCardType = PokerCard.gUserChooseCardType - 1;
				    	  }
				    	  
				    	  changeCardPicture(pSelectedItem, -1);
				    	  
				    	  // Refresh the title so the reduced score shows.
				    	  showTitle();
				      }
				  })
		  		  .setNegativeButton(getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
				      public void onClick(DialogInterface dialog, int whichButton) {
				    	  // nothing
				      }
				  })
		  		  .create();
	        	
	        	// Animation is set after create() because the window only exists once the dialog
	        	// is built.
	        	alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
                alert.show();
	        }else{
				AlertDialog alert = new AlertDialog.Builder(cts)
	        		  .setTitle(getString(R.string.label_title_prize_exchange))
	        		  .setMessage(Html.fromHtml(getString(R.string.message_prize_can_not_unlock)
							.replace("xxx", "<font color='#0000FF'>" + gCurrentScore + "</font>")
							.replace("yyy", "<font color='#FF0000'>" + pPrizeNum + "</font>")
							.replaceAll("\n", "<br>")))
	    		  		  .setPositiveButton(getString(R.string.button_understand), new DialogInterface.OnClickListener() {
					      public void onClick(DialogInterface dialog, int whichButton) {
					    	  // nothing
					      }
					  })
	    		  	  .create();
	        	
				alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
				alert.show();
	        }
		}
	};

	
	private List<Integer> gPageCustomSeqList;
	private int gPageCustomType;

	
    /**
     * For type 3, default style and number choices (0) map to style 18 and number 0; explicit
     * choices are left unchanged.
     */
    private void CardTypeTraditionStyleNumSetup(){
    	if(PokerCard.gUserCardType == 3){     // OCcuty 3
    		if(PokerCard.gUserChooseCardStyle == 0){    // default
    			PokerCard.gUserCardStyle = 18;
    		}
    		if(PokerCard.gUserChooseCardNum == 0){      // default
    			PokerCard.gUserCardNum = 0;
    		}
    	}
	}
    
    private ContextThemeWrapper cts;
	
    //------------------------------ myChooseCardStyleFrontCanvas ------------------------------
	private int gCurrentScore;
	private AlertDialog ad;
	
    //============================================== Dialog ==============================================
	private void myChooseCardStyleFrontCanvas(){
        
        ArrayList<PrizeIconItem> g_CardStyleFrontCanvas = new ArrayList<PrizeIconItem>();
        // Entry 0 is Auto and has no sample image; the last argument marks the currently chosen
        // entry.
        g_CardStyleFrontCanvas.add(new PrizeIconItem(getString(PokerCard.gUserChooseFrontCanvasStr[0]), null, 1, PokerCard.gUserChooseFrontCanvas==0?1:0));
		
		Drawable test = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 7, PokerCard.gUserCardNum, 0, 3, getBaseContext());
		g_CardStyleFrontCanvas.add(new PrizeIconItem(getString(PokerCard.gUserChooseFrontCanvasStr[1]), test, 1, PokerCard.gUserChooseFrontCanvas==1?1:0));
		
		test = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 7, PokerCard.gUserCardNum, 1, 3, getBaseContext());
		g_CardStyleFrontCanvas.add(new PrizeIconItem(getString(PokerCard.gUserChooseFrontCanvasStr[2]), test, 1, PokerCard.gUserChooseFrontCanvas==2?1:0));
		
		
		ad = new AlertDialog.Builder(cts)
    		  .setTitle(getString(R.string.menu_card_front))
    		  .setAdapter(new PrizeIconListDialogAdapter(this, android.R.layout.select_dialog_item, g_CardStyleFrontCanvas, 0), 
    				new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int which) {
	    	  			  PokerCard.gUserChooseFrontCanvas = which;
	    	  			
	    	  			  if(PokerCard.gUserChooseFrontCanvas == 0){    // Auto
	    	  				 // Auto picks canvas 0 or 1 at random; explicit choices are offset by
	    	  				 // one past the Auto entry.
	    	  				 PokerCard.gUserFrontCanvas = (int)(Math.random() * 2);
	    	  			  }else{
	    	  				 PokerCard.gUserFrontCanvas = PokerCard.gUserChooseFrontCanvas - 1;
	    	  			  }
	    	  			  
	     	  			  // Redraw with the current custom sequence so a custom type keeps its
	     	  			  // picture.
	     	  			  changeCardPicture(PokerCard.gUserChooseCardType, PokerCard.gCustomFileSeq);
	     	  			
	    	  			  ad.dismiss();
	                  }
	              }).create();
		
        ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
		ad.show();
    }

	//------------------------------ change Card Type ------------------------------
	@SuppressWarnings("unchecked")
	private void changeCardPicture(int pSelectedItem, int pCustomSeq){
	    if(pSelectedItem != 25){
			// Types below 24 are built-in and take their back bitmap from resources; 24 and above
			// use the custom bitmaps already loaded.
			if(PokerCard.gUserCardType < 24){
				// Prize
				PokerCard.gCardBackgroundBitmap = PokerCard.getPokerCardBackgroundBitmap(this, PokerCard.gUserCardType);
				
	    		// refresh all picture
		    	for(int i=0; i<52; i++){
		    		if(gPageDisplay[i]){            			
	        			ImageView mImageView = gPage[i];
	        			if(mImageView != null){
	        				setViewPokerCardBitmap(mImageView, i / 13, i % 13, false);
	        			}
		    		}else{
	        			ImageView mImageView = gPage[i];
	        			if(mImageView != null){
	        				mImageView.setImageBitmap(PokerCard.gCardBackgroundBitmap);
	        			}
		    		}
				}
		    	
			}else{
				changeCardPictureWithCustom();
			}
	    }else{
	    	if(pCustomSeq != -1){
	    		// Load failures for the given sequence are swallowed and the cards stay as they
	    		// were.
	    		try{
					PokerCard.gCustomFileBitmap = PokerCard.getPokerCustomPicBitmap(this, gPreferenceDB, gVersion, pCustomSeq);
					PokerCard.gCardBackgroundBitmap = PokerCard.getPokerCustomPicBackBitmap(this, gPreferenceDB, gVersion, pCustomSeq);
	     	  	    
					changeCardPictureWithCustom();
	    		}catch(Exception e){
	    			
	    		}

		    }else{
		        dbPreferenceAdapter prefer = new dbPreferenceAdapter(this, gPreferenceDB, null, gVersion);
				Cursor ct = prefer.select("select count(*) cnt from preferenceSetupCustomPic");
				ct.moveToFirst();
				final int vCount = ct.getInt(ct.getColumnIndexOrThrow("cnt"));
				ct.close();
				prefer.close();
		    	
				// show all custom style
				if(vCount == 0){
					gPageCustomType = 0;
					FileInfo.OpenChooseImageActivity(this, getString(R.string.label_select_pic), 1);
				}else{
    	            final List<IconItemWithDelete> g_CardStylePicAllCustomPic = new ArrayList<IconItemWithDelete>();
    	            final IconListDialogWithDeleteAdapter adapter = new IconListDialogWithDeleteAdapter(getBaseContext(), android.R.layout.select_dialog_item, g_CardStylePicAllCustomPic, 0);
    	            
    	            // custom cards
    	            AlertDialog alert;
    	            
    	            Bitmap vImageBitmap;
    	    		byte[] imageBytes;
    	    		byte[] imageBytes2 = null;
    	            
    	    		// First list entry is the add-new item; it is identified later by its text,
    	    		// not its position.
    	    		g_CardStylePicAllCustomPic.add(new IconItemWithDelete(getString(R.string.label_select_pic_new), null, null));
    	    		dbPreferenceAdapter prefer2 = new dbPreferenceAdapter(this, gPreferenceDB, null, gVersion);
    	    		Cursor c = prefer2.select("select pic_seq, pic_image, pic_image2 " +
    	    			                     " from preferenceSetupCustomPic" +
    	    				                 " where pic_seq >= 0" +
    	    			                     " order by pic_seq asc");
    		    	
    		    	if(c.getCount() > 0){
    		    		int iPicSeq    = c.getColumnIndex("pic_seq");
    		    		int iPicImage  = c.getColumnIndex("pic_image");
    		    		int iPicImage2 = c.getColumnIndex("pic_image2");
    		    		c.moveToFirst();
    		    		if(c != null){
    		    			do{				    		
    			    			vImageBitmap = null;
    				    		try{
    				    			imageBytes = c.getBlob(iPicImage);
    					    		imageBytes2 = c.getBlob(iPicImage2);
    					    		vImageBitmap = PokerCard.getPokerCustomPicBitmap(imageBytes, imageBytes2);
    				    		}catch(IllegalStateException e){
    				    			
    				    		}
    			    			
    			    			if(vImageBitmap != null){
    				    			// Width doubles plus 23 pixels when a second image exists so
    				    			// front and back sit side by side; e.g. px 1 gives 151 wide,
    				    			// 64 high.
    				    			vImageBitmap = ImageChooseStyle.Adjust(vImageBitmap, 1, (int)(imageBytes2 == null ? 64 * px : 64 * px * 2 + 23), (int)(64 * px));	// mWidth: double + line
    					    		// add delete item
    				    			g_CardStylePicAllCustomPic.add(new IconItemWithDelete("" + c.getInt(iPicSeq), new BitmapDrawable(getResources(), vImageBitmap), new View.OnClickListener(){
    									@Override
    									public void onClick(View v) {
    										// The tag holds the row id and position set by the
    										// adapter; the id is the pic_seq text.
    										final Map<String, Object> iTag = (HashMap<String, Object>) v.getTag();
    			    						
    			    						dbPreferenceAdapter prefer = new dbPreferenceAdapter(getBaseContext(), gPreferenceDB, null, gVersion);
    			    						prefer.deleteCutomPic("pic_seq = " + iTag.get("id"));
    			    						prefer.close();
    			    						
    			    						// reload seq list
    			    						getCustomPictureSequenceList(gPageCustomSeqList);
    			    						
    			    						// remove item
    			    						g_CardStylePicAllCustomPic.remove(Integer.parseInt("" + iTag.get("position")));
    			    						
    			    						adapter.notifyDataSetChanged();
    										
    									}
    	    		    	        	}));
    			    			}
    		    			} while (c.moveToNext());
    		    		}
    		    	}
    		    	
    				c.close();
    				prefer2.close();
    				
    	 	    	alert = new AlertDialog.Builder(cts)
  		     		    .setTitle(getString(R.string.menu_card_type_custom))
	  		     		.setAdapter(adapter, 
			      				new DialogInterface.OnClickListener() {
			 	   	                  public void onClick(DialogInterface dialog, int which) {
			 	   	                	  String iText = g_CardStylePicAllCustomPic.get(which).text;
			 	   	                	
			 	   	                	  if(iText.equals(getString(R.string.label_select_pic_new))){
				 	   	                	  // The free build allows at most 100 stored pictures;
				 	   	                	  // vCount is the count when the dialog opened, so
				 	   	                	  // deletions made in it do not raise the limit.
				 	   	                	  if(gAppPayment || vCount < 100){
							    	            	// open select
										    	    gPageCustomType = 0;   // add
										    	    
										    	    FileInfo.OpenChooseImageActivity(mainProgram.this, getString(R.string.label_select_pic), 1);
				 	   	                	  }else{
				 	   	                		baseModel.showDialog(mainProgram.this, null, getString(R.string.message_free_custom_limit));
				 	   	                	  }
			 	   	                	  }else{
			                    	            try{
			   				 	  			  	// select new card style
			    	  			  		  	PokerCard.gUserChooseCardType = 25;
			    	 		              	// Choice 25 maps to card type 24, the first custom
			    	 		              	// type.
			    	 		              	PokerCard.gUserCardType = PokerCard.gUserChooseCardType - 1;
			    	 		              	
			    	 		              	// Non-add rows carry their pic_seq as text, which is
			    	 		              	// parsed back to find the picture.
			    	 		              	PokerCard.gCustomFileSeq = Integer.parseInt(iText);
			    	 		              	PokerCard.gCustomFileBitmap = PokerCard.getPokerCustomPicBitmap(getBaseContext(), gPreferenceDB, gVersion, PokerCard.gCustomFileSeq);
			    	 		              	PokerCard.gCardBackgroundBitmap = PokerCard.getPokerCustomPicBackBitmap(getBaseContext(), gPreferenceDB, gVersion, PokerCard.gCustomFileSeq);
			    	 	     	  	    
			    	 	     	  	        // Items are cleared on select and on cancel so the
			    	 	     	  	        // list holding bitmaps is emptied when the dialog
			    	 	     	  	        // closes.
			    	 	     	  	        g_CardStylePicAllCustomPic.clear();
			    	 	     	  	        adapter.clear();
			    	 	     	  	   
			    	 	     	  	        changeCardPictureWithCustom();
			                    	        }catch(Exception e){
			                    		
			                    	        }
			 	   	                	  }
			 	               }})
	  		         .setOnCancelListener(new DialogInterface.OnCancelListener() {
			                      @Override
			                      public void onCancel(DialogInterface arg0) {
			                    	  g_CardStylePicAllCustomPic.clear();
			                    	  adapter.clear();
			                    	  
			                      }
			                  })
  				     .create();
  			     	alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
  	  		     	alert.show();
				}
		    	
		    }
	    }
	}
	
	private void changeCardPictureWithCustom(){
		for(int i=0; i<52; i++){
    		// Face-down cards show the custom back, falling back to the front picture when no back
    		// exists, and are left as they are if neither loaded.
    		if(gPageDisplay[i]){           
    			ImageView mImageView = gPage[i];
    			if(mImageView != null){
    				setViewPokerCardBitmap(mImageView, i / 13, i % 13, true);
    			}
    		}else{
    			ImageView mImageView = gPage[i];
    			if(mImageView != null){
    				if(PokerCard.gCardBackgroundBitmap != null){
    					gPage[i].setImageBitmap(PokerCard.gCardBackgroundBitmap);
    				}else if(PokerCard.gCustomFileBitmap != null){
    					gPage[i].setImageBitmap(PokerCard.gCustomFileBitmap);
    				}
    			}
    		}
		}
	}

	
}
