/*
 * Button handler that cancels its own dialog; NetworkUtils.showAlert uses it for the Ok button.
 */
package com.tg.spicecoastmarathon.util;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener
{
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
	}
}
