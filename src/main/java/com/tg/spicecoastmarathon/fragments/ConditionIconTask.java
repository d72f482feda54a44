/*
 * Fetches one weather condition icon off the main thread and puts it into the owner fragment's
 * image view. doInBackground downloads the bytes, and onPostExecute decodes them on the main
 * thread.
 */
package com.tg.spicecoastmarathon.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.tg.spicecoastmarathon.baseclass.ImageDownloader;

class ConditionIconTask extends AsyncTask<String, Void, byte[]> {

	final WeatherFragment2 owner;

	ConditionIconTask(WeatherFragment2 owner) {
		this.owner = owner;
	}

	/**
	 * If the download failed, the bytes are null and the image view is left as it was.
	 */
	protected void showImage(byte[] imageBytes) {
		super.onPostExecute(imageBytes);
		if (imageBytes != null) {
			Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0,
					imageBytes.length);
			this.owner.conditionIcon.setImageBitmap(bitmap);
		}
	}

	/**
	 * Only the first URL is used. Any exception is printed and swallowed, so the result stays null
	 * and showImage skips decoding.
	 */
	protected byte[] downloadIcon(String... urls) {
		byte[] result = null;

		try {
			ImageDownloader imageDownloader = new ImageDownloader();
			result = imageDownloader.getImage(urls[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	@Override
	protected byte[] doInBackground(String... urls) {
		return downloadIcon(urls);

	}

	@Override
	protected void onPostExecute(byte[] result) {
		showImage(result);
	}

}
