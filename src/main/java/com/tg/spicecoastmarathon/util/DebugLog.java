/*
 * Wraps Android's debug and error logging so messages are written only while AppConfig.DEBUG is
 * true; otherwise both methods do nothing.
 */
package com.tg.spicecoastmarathon.util;

import android.util.Log;

public final class DebugLog
{
	public static final void logDebug(String strTAG, String strMessage)
	{
		
		if (AppConfig.DEBUG)
		{
			Log.d(strTAG, strMessage);
		}
	}

	public static final void logError(String strTAG, String strMessage)
	{
		if (AppConfig.DEBUG)
		{
			Log.e(strTAG, strMessage);
		}	
	}

}
