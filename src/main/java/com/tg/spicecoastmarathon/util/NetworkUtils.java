package com.tg.spicecoastmarathon.util;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tg.spicecoastmarathon.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Static helpers for blocking HTTP calls, connectivity checks and styled messages. The request
 * methods block, so they must not run on the main thread.
 */
public class NetworkUtils
{
  private static final String TAG = NetworkUtils.class.getName();



  /**
   * Method to read stream data from InputStream.
   * 
   * @param in
   * @return Response string, null if reading fails.
   */
  public static String readStream(InputStream in)
  {
    // Uses the platform default charset, because no encoding is given.
    BufferedReader reader = new BufferedReader(new InputStreamReader(in));
    StringBuilder sb = new StringBuilder();
    String line = null;
    try
    {
      // readLine strips line endings. Each line gets a "\n" back, so the result always ends with a
      // newline unless the body is empty.
      while ((line = reader.readLine()) != null)
      {
        sb.append(line + "\n");
      }
    }
    catch (IOException e)
    {
      // A read failure gives null, so a part of the body never passes for the whole.
      e.printStackTrace();
      return null;
    }
    finally
    {
      try
      {
        // The stream is closed here, so callers that close it again make a second, redundant
        // close.
        in.close();
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
    }
    return sb.toString();
  }

  /**
   * Method to perform HttpPost operation and get response as string
   * representation.
   * 
   * @param url
   * @return Response string, "ConnectTimeoutException" on connect timeout,
   *         null on any other error.
   */
  public static String postRequest(String url)
  {
    // Goes through DebugLog, so this logs only in debug builds.
    DebugLog.logError("Url is ", url + "");
    try
    {
      HttpParams httpParams = new BasicHttpParams();
      // The connect and read timeouts are both 20 * 1000 = 20000 ms.
      HttpConnectionParams.setConnectionTimeout(httpParams, 20 * 1000);
      HttpConnectionParams.setSoTimeout(httpParams, 20 * 1000);
      HttpClient httpClient = new DefaultHttpClient(httpParams);
      HttpPost post = new HttpPost(url);
      // The response is read whatever the HTTP status, so error bodies come back as normal
      // strings.
      HttpResponse res = httpClient.execute(post);
      InputStream in = res.getEntity().getContent();
      String response = readStream(in);
      in.close();
      return response;
    }
    catch (ConnectTimeoutException e)
    {
      // Callers must compare against this literal to tell a timeout apart from a real response
      // body.
      return "ConnectTimeoutException";
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    // Reached after any other exception, including a response with no entity.
    return null;
  }
  /**
   * Method to perform HttpGet operation and get response as string
   * representation.
   * 
   * @param url
   * @return Response string, null if the status is not 200 or on IOException.
   */
  public static String getRequest(String url)
  {
    try
    {
      HttpParams httpParams = new BasicHttpParams();
      HttpConnectionParams.setConnectionTimeout(httpParams, 20 * 1000);
      HttpConnectionParams.setSoTimeout(httpParams, 20 * 1000);
      HttpClient httpClient = new DefaultHttpClient(httpParams);
      HttpGet httpGet = new HttpGet(url);
      // A Content-Type header is sent even though a GET carries no body.
      httpGet.setHeader("Content-Type", "application/json");
      HttpResponse httpResponse = httpClient.execute(httpGet);
      // Only status 200 returns a body. Any other status falls through to null.
      if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
      {
        InputStream in = httpResponse.getEntity().getContent();
        String response = readStream(in);
        in.close();
        return response;
      }
      // Shutting the client down releases the connection that the unread body holds.
      httpClient.getConnectionManager().shutdown();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    return null;
  }
  
  /**
   * Method to perform HttpPost operation with form parameters and get
   * response as string representation.
   * 
   * @param url
   * @return Response string, "ConnectTimeoutException" on connect timeout,
   *         null on any other error.
   */
  public static String postForm(String url, List<NameValuePair> list)
  {
    DebugLog.logError("Url is ", url + "");
    try
    {
      HttpParams httpParams = new BasicHttpParams();
      HttpConnectionParams.setConnectionTimeout(httpParams, 20 * 1000);
      HttpConnectionParams.setSoTimeout(httpParams, 20 * 1000);
      HttpClient httpClient = new DefaultHttpClient(httpParams);
      HttpPost post = new HttpPost(url);
      // Encodes the pairs as application/x-www-form-urlencoded. A null list fails and ends up in
      // the generic catch, which returns null.
      post.setEntity(new UrlEncodedFormEntity(list));
      HttpResponse res = httpClient.execute(post);
      InputStream in = res.getEntity().getContent();
      String response = readStream(in);
      in.close();
      return response;
    }
    catch (ConnectTimeoutException e)
    {
      // Uses the same timeout sentinel as postRequest, so callers can share one check.
      return "ConnectTimeoutException";
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Shows a modal, non-cancelable dialog with a single Ok button. The context must be able to host
   * a dialog, for example an Activity.
   */
  public static void showAlert(Context context, String message)
  {

    TextView myMsg = new TextView(context);
    myMsg.setText(message);
    myMsg.setPadding(10, 15, 10, 10);
    myMsg.setGravity(Gravity.CENTER_HORIZONTAL);
    myMsg.setTextSize(18f);
    myMsg.setTextColor(Color.BLACK);
    // The font asset is loaded again on every call.
    myMsg.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/RalewayRegular.ttf"));
    AlertDialog.Builder alertDialog;

    alertDialog = new AlertDialog.Builder(context);

    alertDialog.setView(myMsg);
    // Back and outside taps are ignored, so the user must press Ok to close it.
    alertDialog.setCancelable(false);
    alertDialog.setPositiveButton("Ok", new CancelClickListener());
    AlertDialog dialog = alertDialog.create();
    dialog.show();

  }

  /**
   * @param context
   *          to hold current activity context ,must not be null.
   * @return mobile or wifi is available or not.
   */
  public static boolean isNetworkAvailable(Context context)
  {
    boolean bIsWifi = false;
    boolean bIsMobile = false;
    // The context must not be null, or this line throws.
    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();

    // Any network type other than WIFI counts as mobile, so one connected interface of any type is
    // enough.
    for (NetworkInfo networkInfo : networkInfos)
    {
      if ("WIFI".equals(networkInfo.getTypeName()))
      {
        if (networkInfo.isConnected())
        {
          bIsWifi = true;
        }
      }
      else
      {
        if (networkInfo.isConnected())
        {
          bIsMobile = true;
        }
      }
    }
    // This is equivalent to returning whether any listed network is connected. It is false when
    // the array is empty.
    if (bIsWifi || bIsMobile)
    {
      return true;
    }
    return false;
  }

  /**
   * Shows a centred, long-duration toast built from R.layout.layout_custom_toast.
   */
  public static void showToast(Context context, String message)
  {
    LayoutInflater inflater = LayoutInflater.from(context);
    // Inflated with no parent, because the toast owns the view.
    View layout = inflater.inflate(R.layout.layout_custom_toast, null);
    TextView txvMessage = (TextView) layout.findViewById(R.id.txvToastMessage);
    txvMessage.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/RalewayRegular.ttf"));
    txvMessage.setText(message);
    Toast toast = new Toast(context);
    toast.setGravity(Gravity.CENTER, 0, 0);
    toast.setDuration(Toast.LENGTH_LONG);
    toast.setView(layout);
    // The same Toast is shown twice in a row.
    for (int i = 0; i < 2; i++)
    {
      toast.show();
    }
  }

}
