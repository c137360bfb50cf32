package studio.norvavel.library.network;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Network state and simple page reads.
 */
public class Network
  {
  /** True when a network is connected. */
  public static boolean checkNetworkStatus( ConnectivityManager pManager )
    {
    // No manager counts as offline.
    if ( pManager == null ) return false;
    NetworkInfo info=pManager.getActiveNetworkInfo();
    return info != null && info.isConnected();
    }

  /**
   * The text of the page at pUrl; on failure a text that starts with "Error".
   *
   * @param pTrim: white space around the text is taken off
   */
  public static StringBuilder getContentFromHtml( String pUrl, boolean pTrim )
    {
    // Must run off the main thread; Android throws NetworkOnMainThreadException there, which the
    // IOException catch does not take.
    StringBuilder content=new StringBuilder();
    try
      {
      HttpURLConnection connection=(HttpURLConnection)new URL( pUrl ).openConnection();
      // Ten seconds for connecting and ten for every read wait.
      connection.setConnectTimeout( 10000 );
      connection.setReadTimeout( 10000 );
      // An HTTP error status or a malformed URL also ends as an IOException, so it too returns the
      // "Error" text.
      try ( BufferedReader in=new BufferedReader( new InputStreamReader( connection.getInputStream(), StandardCharsets.UTF_8 ) ) )
        {
        String line;
        while ( ( line=in.readLine() ) != null )
          {
          // readLine drops line ends; lines are joined with '\n', with none after the last.
          if ( content.length() > 0 ) content.append( '\n' );
          content.append( line );
          }
        }
      finally
        {
        // Runs after the reader has been closed.
        connection.disconnect();
        }
      }
    catch ( IOException e )
      {
      // The message may be null, giving "Error: null".
      return new StringBuilder( "Error: " + e.getMessage() );
      }
    return pTrim ? new StringBuilder( content.toString().trim() ) : content;
    }
  } // Network
