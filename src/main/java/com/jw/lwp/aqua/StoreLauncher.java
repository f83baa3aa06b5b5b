/*
 * Opens the store page for the free or pro package, choosing the store from the marketType string
 * resource. Each branch first sets mkt to a display name and then starts an intent. The
 * social-page branch tries a specific app activity and falls back to a web page if that fails.
 * Returns true on success. A failure after a branch is chosen returns false and shows a toast
 * naming that store.
 */
package com.jw.lwp.aqua;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public final class StoreLauncher
{
  public static final boolean openStore(Context context, boolean isPro)
  {
    boolean result = true; 
    // This call is outside the try, so an exception here is not caught below.
    final String value = context.getString(StringIds.marketType); 
    String mkt = null;
    try
    {
      // Any value that matches none of the three named branches falls through to the default
      // store.
      if (value.equals("samsung_apps"))
      {
        mkt = "Samsung Apps"; 
        // isPro picks the .pro package id, otherwise the .free one; every store branch makes the
        // same choice.
        Uri uri = Uri.parse
        (
          String.format
          (
            "samsungapps://ProductDetail/%1s", 
              isPro ? "com.jw.lwp.aqua.pro" : "com.jw.lwp.aqua.free"
          )
        ); 
        final Intent intent = new Intent(); 
        intent.setData(uri); 
        // This intent carries data but no action, and it also clears any activities above the
        // target.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP); 
        context.startActivity(intent);  
      }
      else if (value.equals("google_plus"))
      {
        mkt = "Google Plus"; 
        Uri tryGplusUri = null;
        // This inner catch covers only the app attempt; if the web fallback also throws, the outer
        // catch reports it.
        try
        {
          final Intent intent = new Intent(Intent.ACTION_VIEW);
          intent.setClassName("com.google.android.apps.plus", "com.google.android.apps.plus.phone.UrlGatewayActivity");
          intent.putExtra("customAppUri", "100000000000000000000");            
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          context.startActivity(intent);
        }
        catch (Throwable gplusFailure)
        {
          tryGplusUri = Uri.parse
          (
            String.format
            (
              "https://plus.google.com/100000000000000000000/posts"
            )
          );          
          final Intent tryGplusIntent = new Intent(Intent.ACTION_VIEW); 
          tryGplusIntent.setData(tryGplusUri); 
          tryGplusIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          context.startActivity(tryGplusIntent);
        }
      }
      else if (value.equals("amazon_appstore"))
      {
        mkt = "amazon_appstore"; 
        Uri uri = Uri.parse
        (
          String.format
          (
            "http://www.amazon.com/gp/mas/dl/android?p=%1s", 
              isPro ? "com.jw.lwp.aqua.pro" : "com.jw.lwp.aqua.free"
          )
        ); 
        final Intent intent = new Intent(Intent.ACTION_VIEW); 
        intent.setData(uri); 
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
      }
      else
      {
        mkt = "Google Play"; 
        Uri uri = Uri.parse
        (
          String.format
          (
            "market://details?id=%1s", 
              isPro ? "com.jw.lwp.aqua.pro" : "com.jw.lwp.aqua.free"
          )
        ); 
        final Intent intent = new Intent(Intent.ACTION_VIEW); 
        intent.setData(uri); 
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
      } 
    }
    catch (Throwable failure)
    {
      result = false;
      // Each branch assigns mkt before any call that can throw, so null here means the comparison
      // itself failed, for example on a null value. That case is rethrown as an Error rather than
      // shown as a toast.
      if (mkt == null)
      {
        throw new Error(failure); 
      }
      // The store name fills the format argument of marketOpenFailed.
      Toast.makeText(context, context.getString(StringIds.marketOpenFailed, mkt), Toast.LENGTH_LONG).show();
    }
    return result;
  } 
}
