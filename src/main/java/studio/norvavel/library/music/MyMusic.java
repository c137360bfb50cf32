package studio.norvavel.library.music;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * The one background music player of the app. Type 0 is off, 1 a random track, 2 a random happy
 * track, 8 the Christmas track and 9 the Chinese New Year track.
 */
public class MyMusic
  {
  public static MediaPlayer mp=null;
  /** Set once the first screen has started, so later starts may resume the player. */
  public static boolean gAllowCheckMusicFlag=false;

  /**
   * Indexed by music type, in step with gMusicRes; both must keep the same order and length.
   */
  public static final int[] gMusicTypeStr={
     R.string.label_play_music_none, R.string.label_play_music_random, R.string.label_play_music_happy_random,
     R.string.label_play_music_default, R.string.label_play_music_default2, R.string.label_play_music_default3,
     R.string.label_play_music_default4, R.string.label_play_music_default5, R.string.label_play_music_default12,
     R.string.label_play_music_default13
    };
  /**
   * Zeros for types 0 to 2, which pick a track rather than name one.
   */
  private static final int[] gMusicRes={
     0, 0, 0,
     R.raw.cataclysmic_molten_core, R.raw.first_steps, R.raw.get_outside,
     R.raw.spring_in_my_step, R.raw.wedding_invitation, R.raw.xmas,
     R.raw.chinese_new_year
    };

  /**
   * Stops the track that plays and starts the one of pMusicType, looping.
   */
  public static void playMusic( Context pContext, int pMusicType )
    {
    if ( mp != null )
      {
      try
        {
        mp.stop();
        mp.release();
        }
      catch ( IllegalStateException e ) {}   //already released
      // Cleared even when stopping failed, so the old player is never reused.
      mp=null;
      }
    // Out-of-range types only stop the music.
    if ( pMusicType <= 0 || pMusicType >= gMusicRes.length )
      return;

    int track=pMusicType;
    if ( pMusicType == 1 )            //any of the five tracks
      track=3 + (int)( Math.random() * 5 );
    else if ( pMusicType == 2 )       //the four happy ones
      track=4 + (int)( Math.random() * 4 );

    // create() returns null when the track cannot be prepared; mp then stays null and nothing
    // plays.
    mp=MediaPlayer.create( pContext, gMusicRes[ track ] );
    if ( mp != null )
      {
      mp.setLooping( true );
      mp.start();
      }
    }
  } // MyMusic
