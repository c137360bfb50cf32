package studio.norvavel.iPokerCow.free;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import studio.norvavel.iPokerCow.free.poker.GameRule;
import studio.norvavel.iPokerCow.free.poker.PokerCard;
import studio.norvavel.library.file.FileInfo;
import studio.norvavel.model.baseModel;

public class mainProgram extends Activity implements View.OnClickListener {
    private boolean gAppPayment; // 是否已內购 false:没有缴费 true:已缴费
    private int gVersion = 1; // 版本序号
    private String gPreferenceDB = null; // 设定存放档名
    private ContextThemeWrapper cts;
    private Bitmap[] gFaceBitmap;
    private ImageView[] gFace;
    private int gVoicePlayType; // 现在要播的声音类型
    private boolean gPlayerVoiceFlag; // 是否要读出玩家动作 false:不读出 true:读出
    private int[] gPlayerVoiceType;
    private String[] gPlayerName;
    private int gClickPlayerId; // 按下改变玩家形象的那一个对手
    private boolean[] gPlayerCustomImageFlag; // 是否自订对手头像
    private ImageView peopleImage;
    private AlertDialog ad;
    private int gCurrentScore;

    /**
     * Applies the card-back choice at list position pSelectedItem, or asks to spend score on it
     * when it is still locked. pValue is this item's unlock flag, shared by reference: null or a
     * nonzero first element means the item is usable now. pPrizeNum is the score cost, and z says
     * whether to repaint the cards and close the chooser dialog at once.
     */
    private void prizeCardNumSingleProcess(final int[] pValue, int pSelectedItem, final int pPrizeNum, boolean z) {
        // Items without a flag array count as free. Locked items go to the score check in the else
        // branches instead.
        if (pValue == null || pValue[0] != 0) {
            PokerCard.gUserChooseCardNum = pSelectedItem;
            // Position 0 means "random". Every other position is the card index plus one, as the
            // else branch shows.
            if (PokerCard.gUserChooseCardNum == 0) {
                int i = 0;
                boolean z2 = false;
                // Draws indices until one lands on a style whose flag's first element is 1. A
                // "continue" skips the z2 assignment, so the loop test sends it round for another
                // draw.
                do {
                    i++;
                    // The first seven draws (i = 1..7) pick uniformly over all of gCardNum. From
                    // the eighth draw on, only indices 0, 2 and 8 are tried, so a shortage of
                    // unlocked styles narrows the search instead of repeating full draws. The loop
                    // still ends only when one of those three is unlocked.
                    if (i < 8) {
                        PokerCard.gUserCardNum = (int) (((double) PokerCard.gCardNum.length) * Math.random());
                    } else {
                        // Maps a draw of 0, 1 or 2 to index 0, 2 or 8 respectively. For example, a
                        // draw of 1 becomes index 2.
                        PokerCard.gUserCardNum = (int) (3.0d * Math.random());
                        if (PokerCard.gUserCardNum == 2) {
                            PokerCard.gUserCardNum = 8;
                        } else if (PokerCard.gUserCardNum == 1) {
                            PokerCard.gUserCardNum = 2;
                        }
                    }
                    // Math.random() is never negative, so this test always passes. Every index
                    // reaches the switch.
                    if (PokerCard.gUserCardNum > -1) {
                        // Each case accepts its index only when the matching style flag is 1. The
                        // case numbers must stay aligned with the card-style order in gCardNum.
                        switch (PokerCard.gUserCardNum) {
                            case 0:
                                if (PokerCard.gCardNumBlackRedFlag[0] == 1) {
                                    break;
                                } else {
                                    continue;
                                }
                            case 1:
                                if (PokerCard.gCardNumBlackRedLightFlag[0] == 1) {
                                    break;
                                } else {
                                    continue;
                                }
                            case 2:
                                if (PokerCard.gCardNumBluePinkLightFlag[0] == 1) {
                                    break;
                                } else {
                                    continue;
                                }
                            case 3:
                                if (PokerCard.gCardNumBlueRedLightFlag[0] == 1) {
                                    break;
                                } else {
                                    continue;
                                }
                            case 4:
                                if (PokerCard.gCardNumBluePinkRomanFlag[0] == 1) {
                                    break;
                                } else {
                                    continue;
                                }
                            case 5:
                                if (PokerCard.gCardNumBluePinkCandyFlag[0] == 1) {
                                    break;
                                } else {
                                    continue;
                                }
                            case 6:
                                if (PokerCard.gCardNumBluePinkSugarFlag[0] == 1) {
                                    break;
                                } else {
                                    continue;
                                }
                            case 7:
                                if (PokerCard.gCardNumBluePinkBitmapFlag[0] == 1) {
                                    break;
                                } else {
                                    continue;
                                }
                            case 8:
                                if (PokerCard.gCardNumWhiteFlag[0] == 1) {
                                    break;
                                } else {
                                    continue;
                                }
                            case 9:
                                if (PokerCard.gCardNumBlackFlag[0] == 1) {
                                    break;
                                } else {
                                    continue;
                                }
                            case 10:
                                if (PokerCard.gCardNumBlueLightFlag[0] == 1) {
                                    break;
                                } else {
                                    continue;
                                }
                            case 11:
                                if (PokerCard.gCardNumPinkLightFlag[0] == 1) {
                                    break;
                                } else {
                                    continue;
                                }
                            case 12:
                                if (PokerCard.gCardNumRedLightFlag[0] == 1) {
                                    break;
                                } else {
                                    continue;
                                }
                            case 13:
                                if (PokerCard.gCardNumGreenLightFlag[0] == 1) {
                                    break;
                                } else {
                                    continue;
                                }
                            case 14:
                                if (PokerCard.gCardNumBlackYellowLightFlag[0] == 1) {
                                    break;
                                } else {
                                    continue;
                                }
                            case 15:
                                if (PokerCard.gCardNumBlackCyanLightFlag[0] == 1) {
                                    break;
                                } else {
                                    continue;
                                }
                            case 16:
                                if (PokerCard.gCardNumBlackGreenLightFlag[0] == 1) {
                                    break;
                                } else {
                                    continue;
                                }
                            case 17:
                                if (PokerCard.gCardNumBlueLightRomanFlag[0] == 1) {
                                    break;
                                } else {
                                    continue;
                                }
                            case 18:
                                if (PokerCard.gCardNumPinkLightRomanFlag[0] == 1) {
                                    break;
                                } else {
                                    continue;
                                }
                            case 19:
                                if (PokerCard.gCardNumBlueLightCandyFlag[0] == 1) {
                                    break;
                                } else {
                                    continue;
                                }
                            case 20:
                                if (PokerCard.gCardNumPinkLightCandyFlag[0] == 1) {
                                    break;
                                } else {
                                    continue;
                                }
                            case 21:
                                if (PokerCard.gCardNumBlueLightBitmapFlag[0] == 1) {
                                    break;
                                } else {
                                    continue;
                                }
                            case 22:
                                if (PokerCard.gCardNumPinkLightBitmapFlag[0] == 1) {
                                    break;
                                } else {
                                    continue;
                                }
                            case 23:
                                if (PokerCard.gCardNumBlueLightSugarFlag[0] == 1) {
                                    break;
                                } else {
                                    continue;
                                }
                            case 24:
                                if (PokerCard.gCardNumPinkLightSugarFlag[0] == 1) {
                                    break;
                                } else {
                                    continue;
                                }
                            // Indices above 24 have no flag and are always rejected. A gCardNum
                            // longer than 25 only costs extra draws.
                            default:
                                continue;
                        }
                    }
                    z2 = true;
                } while (!z2);

            } else {
                // Converts the list position to a card index. For example, position 3 selects
                // index 2.
                PokerCard.gUserCardNum = PokerCard.gUserChooseCardNum - 1;
            }
            // When z is false, the caller handles repainting and closing the dialog.
            if (z) {
                changeCardPicture(PokerCard.gUserChooseCardType, PokerCard.gCustomFileSeq);
                ad.dismiss();
            }
        } else if (gCurrentScore >= pPrizeNum) {
            AlertDialog m_Dialog = new AlertDialog.Builder(cts)
                    .setTitle(getString(R.string.label_title_prize_exchange))
                    .setMessage(Html.fromHtml(getString(R.string.message_prize_unlock)
                            .replace("xxx", "<font color='#0000FF'>" + gCurrentScore + "</font>")
                            .replace("yyy", "<font color='#FF0000'>" + pPrizeNum + "</font>").replaceAll("\n", "<br>")))
                    .setPositiveButton(getString(R.string.button_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Deducts the cost before marking the item unlocked. Because pValue is
                            // the caller's array, setting element 0 to 1 keeps the item unlocked
                            // for later calls without another charge.
                            gCurrentScore -= pPrizeNum;
                            pValue[0] = 1;

                            // Uses the same position-to-index rule as the direct path: the chosen
                            // card index is pSelectedItem - 1. A random pick is never reached from
                            // here.
                            PokerCard.gUserChooseCardNum = pSelectedItem;
                            PokerCard.gUserCardNum = PokerCard.gUserChooseCardNum - 1;
                            changeCardPicture(PokerCard.gUserChooseCardType, PokerCard.gCustomFileSeq);
                            // Refreshes the title so the reduced score shows at once.
                            showTitle();
                            // Closes the outer chooser held in ad, not this confirmation dialog,
                            // which closes on its own.
                            ad.dismiss();
                        }
                    })
                    .setNegativeButton(getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).create();
            m_Dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
            m_Dialog.show();
        } else {
            // Score too low: shows the score and the cost, and changes nothing.
            AlertDialog m_Dialog = new AlertDialog.Builder(cts)
                    .setTitle(getString(R.string.label_title_prize_exchange))
                    .setMessage(Html.fromHtml(getString(R.string.message_prize_can_not_unlock)
                            .replace("xxx", "<font color='#0000FF'>" + gCurrentScore + "</font>")
                            .replace("yyy", "<font color='#FF0000'>" + pPrizeNum + "</font>").replaceAll("\n", "<br>")))
                    .setPositiveButton(getString(R.string.button_understand), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).create();
            m_Dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
            m_Dialog.show();
        }
    }

    /**
     * Opens the dialog for editing the three computer players' pictures, names and voices, plus
     * the user's voice. Every control is enabled only when gDefinePlayerUnlocked is 1 or
     * gAppPayment is true. Otherwise the dialog is view-only and explains the unlock score.
     */
    private void myDefinePlayer() {
        View m_View = LayoutInflater.from(cts).inflate(R.layout.change_player_all, null);

        // Clears the custom-picture flags so that only pictures picked during this dialog get
        // saved on OK. The image-chooser result handler is expected to set the flag for
        // gClickPlayerId.
        for (int i = 0; i < 4; i++) {
            gPlayerCustomImageFlag[i] = false;
        }

        // Slot 0 is the user. The picture only shows a notice and the name is fixed to "me", but
        // the voice can still change.
        ImageView peopleImageX = (ImageView) m_View.findViewById(R.id.peopleImage0);
        peopleImageX.setImageDrawable(gFace[0].getDrawable());
        peopleImageX.setEnabled(GameRule.gDefinePlayerUnlocked == 1 || gAppPayment);
        peopleImageX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseModel.showDialog(cts, getString(R.string.dialog_title_info), getString(R.string.me_not_edit));
            }
        });
        EditText peopleName0 = (EditText) m_View.findViewById(R.id.peopleName0);
        peopleName0.setText(getString(R.string.me));
        peopleName0.setEnabled(false);

        final Spinner sp0 = (Spinner) m_View.findViewById(R.id.peopleVoice0);
        sp0.setSelection(gPlayerVoiceType[0]);
        sp0.setEnabled(GameRule.gDefinePlayerUnlocked == 1 || gAppPayment);

        ImageView voicePlay0 = (ImageView) m_View.findViewById(R.id.voicePlay0);
        voicePlay0.setEnabled(GameRule.gDefinePlayerUnlocked == 1 || gAppPayment);
        voicePlay0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Previews the voice currently shown in the spinner, not the saved
                // gPlayerVoiceType. Passing -1 to PersonVoicePlay is how these previews call it.
                gVoicePlayType = sp0.getSelectedItemPosition();
                PersonVoicePlay(-1);
            }
        });

        final ImageView peopleImage1 = (ImageView) m_View.findViewById(R.id.peopleImage1);
        peopleImage1.setImageDrawable(gFace[1].getDrawable());
        peopleImage1.setEnabled(GameRule.gDefinePlayerUnlocked == 1 || gAppPayment);
        peopleImage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records which opponent and which preview view the chosen image belongs to.
                // Request code 3 identifies this chooser when the result comes back.
                gClickPlayerId = 1;
                peopleImage = peopleImage1;
                FileInfo.OpenChooseImageActivity(mainProgram.this, getString(R.string.label_select_pic), 3);
            }
        });
        final EditText peopleName1 = (EditText) m_View.findViewById(R.id.peopleName1);
        peopleName1.setText(gPlayerName[1]);
        peopleName1.setEnabled(GameRule.gDefinePlayerUnlocked == 1 || gAppPayment);

        final Spinner sp1 = (Spinner) m_View.findViewById(R.id.peopleVoice1);
        sp1.setSelection(gPlayerVoiceType[1]);
        sp1.setEnabled(GameRule.gDefinePlayerUnlocked == 1 || gAppPayment);

        ImageView voicePlay1 = (ImageView) m_View.findViewById(R.id.voicePlay1);
        voicePlay1.setEnabled(GameRule.gDefinePlayerUnlocked == 1 || gAppPayment);
        voicePlay1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gVoicePlayType = sp1.getSelectedItemPosition();
                PersonVoicePlay(-1);
            }
        });

        final ImageView peopleImage2 = (ImageView) m_View.findViewById(R.id.peopleImage2);
        peopleImage2.setImageDrawable(gFace[2].getDrawable());
        peopleImage2.setEnabled(GameRule.gDefinePlayerUnlocked == 1 || gAppPayment);
        peopleImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gClickPlayerId = 2;
                peopleImage = peopleImage2;
                FileInfo.OpenChooseImageActivity(mainProgram.this, getString(R.string.label_select_pic), 3);
            }
        });
        final EditText peopleName2 = (EditText) m_View.findViewById(R.id.peopleName2);
        peopleName2.setText(gPlayerName[2]);
        peopleName2.setEnabled(GameRule.gDefinePlayerUnlocked == 1 || gAppPayment);

        final Spinner sp2 = (Spinner) m_View.findViewById(R.id.peopleVoice2);
        sp2.setSelection(gPlayerVoiceType[2]);
        sp2.setEnabled(GameRule.gDefinePlayerUnlocked == 1 || gAppPayment);

        ImageView voicePlay2 = (ImageView) m_View.findViewById(R.id.voicePlay2);
        voicePlay2.setEnabled(GameRule.gDefinePlayerUnlocked == 1 || gAppPayment);
        voicePlay2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gVoicePlayType = sp2.getSelectedItemPosition();
                PersonVoicePlay(-1);
            }
        });

        final ImageView peopleImage3 = (ImageView) m_View.findViewById(R.id.peopleImage3);
        peopleImage3.setImageDrawable(gFace[3].getDrawable());
        peopleImage3.setEnabled(GameRule.gDefinePlayerUnlocked == 1 || gAppPayment);
        peopleImage3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gClickPlayerId = 3;
                peopleImage = peopleImage3;
                FileInfo.OpenChooseImageActivity(mainProgram.this, getString(R.string.label_select_pic), 3);
            }
        });
        final EditText peopleName3 = (EditText) m_View.findViewById(R.id.peopleName3);
        peopleName3.setText(gPlayerName[3]);
        peopleName3.setEnabled(GameRule.gDefinePlayerUnlocked == 1 || gAppPayment);

        final Spinner sp3 = (Spinner) m_View.findViewById(R.id.peopleVoice3);
        sp3.setSelection(gPlayerVoiceType[3]);
        sp3.setEnabled(GameRule.gDefinePlayerUnlocked == 1 || gAppPayment);

        ImageView voicePlay3 = (ImageView) m_View.findViewById(R.id.voicePlay3);
        voicePlay3.setEnabled(GameRule.gDefinePlayerUnlocked == 1 || gAppPayment);
        voicePlay3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gVoicePlayType = sp3.getSelectedItemPosition();
                PersonVoicePlay(-1);
            }
        });

        // Locked state: the text shows the auto-unlock score in place of "yyy" and the current
        // score in place of "xxx", with newlines turned into <br> for Html.fromHtml.
        if (GameRule.gDefinePlayerUnlocked != 1 && !gAppPayment) {
            TextView descTextView = (TextView) m_View.findViewById(R.id.descTextView);
            String m_Text = getString(R.string.message_auto_unlock)
                    .replaceAll("yyy", "<font color='#FF0000'>" + GameRule.gDefinePlayerAutoUnlockScore + "</font>")
                    .replaceAll("\n", "<br>")
                    +
                    getString(R.string.message_auto_unlock3)
                            .replaceAll("xxx", "<font color='#FF0000'>" + gCurrentScore + "</font>")
                            .replaceAll("\n", "<br>");
            descTextView.setText(Html.fromHtml(m_Text));
        } else {
            TextView descTextView = (TextView) m_View.findViewById(R.id.descTextView);
            descTextView.setText(getString(R.string.label_click_image_to_edit_player));
            // Unlocked state: hides the lock overlay on the player pictures.
            m_View.findViewById(R.id.lockPeopleEditImage).setVisibility(View.GONE);
        }

        final CheckBox peopleVoiceCheck = (CheckBox) m_View.findViewById(R.id.peopleVoiceCheck);
        peopleVoiceCheck.setChecked(gPlayerVoiceFlag);

        AlertDialog.Builder m_Dialog = new AlertDialog.Builder(cts)
                .setTitle(getString(R.string.title_change_pepple))
                .setView(m_View);
        // The OK button exists only when editing is allowed. In the locked state, nothing entered
        // in the dialog can be saved.
        if (GameRule.gDefinePlayerUnlocked == 1 || gAppPayment) {
            m_Dialog.setPositiveButton(getString(R.string.button_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Names and voice types are copied from the widgets only on OK. Cancel leaves
                    // the fields untouched.
                    gPlayerName[1] = peopleName1.getText().toString();
                    gPlayerName[2] = peopleName2.getText().toString();
                    gPlayerName[3] = peopleName3.getText().toString();
                    gPlayerVoiceFlag = peopleVoiceCheck.isChecked();
                    gPlayerVoiceType[0] = sp0.getSelectedItemPosition();
                    gPlayerVoiceType[1] = sp1.getSelectedItemPosition();
                    gPlayerVoiceType[2] = sp2.getSelectedItemPosition();
                    gPlayerVoiceType[3] = sp3.getSelectedItemPosition();
                    Bitmap m_CustomImage;
                    dbPreferenceAdapter m_Db = new dbPreferenceAdapter(getBaseContext(), gPreferenceDB, null, gVersion);
                    // Saves a picture only for opponents whose picture was replaced in this
                    // session. This relies on the preview holding a BitmapDrawable.
                    if (gPlayerCustomImageFlag[1]) {
                        m_CustomImage = ((BitmapDrawable) peopleImage1.getDrawable()).getBitmap();
                        if (m_CustomImage != null) {
                            // Stores each opponent's picture under a fixed negative sequence: -11,
                            // -12 or -13 for players 1, 2 or 3. Deleting before inserting keeps
                            // one row per player.
                            m_Db.deleteCutomPic("pic_seq = -11");
                            m_Db.insertCutomPic(-11, m_CustomImage);
                            // Reloads the picture from storage so the table face shows the saved
                            // version.
                            gFaceBitmap[1] = getComputerPlayerCustomImage(1);
                            gFace[1].setImageBitmap(gFaceBitmap[1]);
                        }
                    }
                    if (gPlayerCustomImageFlag[2]) {
                        m_CustomImage = ((BitmapDrawable) peopleImage2.getDrawable()).getBitmap();
                        if (m_CustomImage != null) {
                            m_Db.deleteCutomPic("pic_seq = -12");
                            m_Db.insertCutomPic(-12, m_CustomImage);
                            gFaceBitmap[2] = getComputerPlayerCustomImage(2);
                            gFace[2].setImageBitmap(gFaceBitmap[2]);
                        }
                    }
                    if (gPlayerCustomImageFlag[3]) {
                        m_CustomImage = ((BitmapDrawable) peopleImage3.getDrawable()).getBitmap();
                        if (m_CustomImage != null) {
                            m_Db.deleteCutomPic("pic_seq = -13");
                            m_Db.insertCutomPic(-13, m_CustomImage);
                            gFaceBitmap[3] = getComputerPlayerCustomImage(3);
                            gFace[3].setImageBitmap(gFaceBitmap[3]);
                        }
                    }
                    // Closes the helper after all three players are written.
                    m_Db.close();
                }
            });
        }
        // The button reads "cancel" when editing is allowed and "understand" when locked. Either
        // way it only closes the dialog.
        m_Dialog.setNegativeButton((GameRule.gDefinePlayerUnlocked == 1 || gAppPayment) ? getString(R.string.button_cancel) : getString(R.string.button_understand), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ad.dismiss();
            }
        });
        // Keeps the dialog in ad, because the negative button and prizeCardNumSingleProcess both
        // dismiss it through that field.
        ad = m_Dialog.create();
        ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
        ad.show();
    }
}
