/*
 * Static helpers for activities: a connectivity check and a share of the app's store page.
 */
package com.renvivan.ladoo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.yippee.ladoo.R;

public class Utility
{
	public static boolean isInternetConnection(Context context)
	{
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// With no active network the info is null, so that counts as offline, as does a network
		// that exists but is not connected.
		return info != null && info.isConnected();
	}

	/**
	 * Offers this app's store link through the system's share chooser.
	 */
	public static void shareApp(Activity activity)
	{
		// Built from the running package name, so the link always names whichever app is
		// installed.
		String link = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		// share_text is a format string that takes the link as its argument.
		share.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_text, link));
		activity.startActivity(Intent.createChooser(share, activity.getString(R.string.app_name)));
	}
}
