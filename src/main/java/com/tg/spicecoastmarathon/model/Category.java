package com.tg.spicecoastmarathon.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A results category of an event. A category that only carries a message stands for an error or
 * status text.
 */
public class Category implements Parcelable {

	private String name, message;

	public static final Parcelable.Creator<Category> CREATOR = new Parcelable.Creator<Category>() {
		public Category createFromParcel(Parcel in) {
			Category category = new Category();
			// Reads in the order writeToParcel writes, name then message. Change both together.
			category.name = in.readString();
			category.message = in.readString();
			return category;
		}

		public Category[] newArray(int size) {
			return new Category[size];
		}
	};

	public int describeContents() {
		// The parcel holds no file descriptors, so the flags are 0.
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(message);
	}

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getMessage() { return message; }
	public void setMessage(String message) { this.message = message; }
}
