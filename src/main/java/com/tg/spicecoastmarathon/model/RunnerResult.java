/*
 * Holds one runner's result as 31 string fields and travels between screens as a Parcelable by
 * packing every field into a single string array whose index order is the parcel format.
 * writeToParcel lists the fields and CREATOR reads them back by position, so the two must keep the
 * same order; a field added to one and not the other shifts every later value into the wrong
 * field. Any field may be null, because Parcel writes a null array element and reads it back as
 * null.
 */
package com.tg.spicecoastmarathon.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One runner's result. A result that only carries a message stands for an error or status text.
 */
public class RunnerResult implements Parcelable {

	/**
	 * Identity and grouping fields, at array indexes 0 to 3.
	 */
	private String bib, name, gender, category;
	/**
	 * Nine split times, at indexes 4 to 12.
	 */
	private String split1, split2, split3, split4, split5, split6, split7, split8, split9;
	/**
	 * Nine split distances, at indexes 13 to 21.
	 */
	private String splitDistance1, splitDistance2, splitDistance3, splitDistance4, splitDistance5, splitDistance6, splitDistance7, splitDistance8, splitDistance9;
	/**
	 * Times, ranks, links and message, at indexes 22 to 30; Top5ResultsAdapter shows chipTime,
	 * index 27, whenever it is non-null, and netTime otherwise.
	 */
	private String netTime, grossTime, rank, categoryRank, genderRank, chipTime, certificateUrl, shareUrl, message;

	/**
	 * Rebuilds a result from the one string array, reading each field at the index writeToParcel
	 * gave it.
	 */
	public static final Parcelable.Creator<RunnerResult> CREATOR = new Parcelable.Creator<RunnerResult>() {
		public RunnerResult createFromParcel(Parcel in) {
			RunnerResult result = new RunnerResult();
			// Expects at least 31 elements; a shorter array throws ArrayIndexOutOfBoundsException
			// at the first missing index.
			String[] values = in.createStringArray();
			result.bib = values[0];
			result.name = values[1];
			result.gender = values[2];
			result.category = values[3];
			// Splits start after the 4 identity fields, so split1 is at index 4 and split9 at 4 +
			// 8 = 12.
			result.split1 = values[4];
			result.split2 = values[5];
			result.split3 = values[6];
			result.split4 = values[7];
			result.split5 = values[8];
			result.split6 = values[9];
			result.split7 = values[10];
			result.split8 = values[11];
			result.split9 = values[12];
			// Distances follow the 9 splits: 4 + 9 = 13 for the first and 21 for the ninth.
			result.splitDistance1 = values[13];
			result.splitDistance2 = values[14];
			result.splitDistance3 = values[15];
			result.splitDistance4 = values[16];
			result.splitDistance5 = values[17];
			result.splitDistance6 = values[18];
			result.splitDistance7 = values[19];
			result.splitDistance8 = values[20];
			result.splitDistance9 = values[21];
			// The time and rank block starts after 4 identity fields, 9 splits and 9 distances: 4
			// + 9 + 9 = 22.
			result.netTime = values[22];
			result.grossTime = values[23];
			result.rank = values[24];
			result.categoryRank = values[25];
			result.genderRank = values[26];
			result.chipTime = values[27];
			result.certificateUrl = values[28];
			result.shareUrl = values[29];
			// Index 30 is the last one read, so the written array has 31 elements.
			result.message = values[30];
			return result;
		}

		// Called by the platform to size a typed array when it unparcels an array of results.
		public RunnerResult[] newArray(int size) {
			return new RunnerResult[size];
		}
	};

	/**
	 * Writes no file descriptors, so no special contents flag is set.
	 */
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		// This order is the format CREATOR reads; a new field goes here and at the same index
		// there, and the array length grows by one.
		dest.writeStringArray(new String[] { bib, name, gender, category, split1, split2, split3, split4, split5, split6, split7, split8, split9, splitDistance1, splitDistance2, splitDistance3, splitDistance4, splitDistance5, splitDistance6, splitDistance7, splitDistance8, splitDistance9, netTime, grossTime, rank, categoryRank, genderRank, chipTime, certificateUrl, shareUrl, message });
	}

	/**
	 * Plain accessors with no checks or conversion; every value stays the string the caller set.
	 */
	public String getBib() { return bib; }
	public void setBib(String bib) { this.bib = bib; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getGender() { return gender; }
	public void setGender(String gender) { this.gender = gender; }
	public String getCategory() { return category; }
	public void setCategory(String category) { this.category = category; }
	public String getSplit1() { return split1; }
	public void setSplit1(String split1) { this.split1 = split1; }
	public String getSplit2() { return split2; }
	public void setSplit2(String split2) { this.split2 = split2; }
	public String getSplit3() { return split3; }
	public void setSplit3(String split3) { this.split3 = split3; }
	public String getSplit4() { return split4; }
	public void setSplit4(String split4) { this.split4 = split4; }
	public String getSplit5() { return split5; }
	public void setSplit5(String split5) { this.split5 = split5; }
	public String getSplit6() { return split6; }
	public void setSplit6(String split6) { this.split6 = split6; }
	public String getSplit7() { return split7; }
	public void setSplit7(String split7) { this.split7 = split7; }
	public String getSplit8() { return split8; }
	public void setSplit8(String split8) { this.split8 = split8; }
	public String getSplit9() { return split9; }
	public void setSplit9(String split9) { this.split9 = split9; }
	public String getSplitDistance1() { return splitDistance1; }
	public void setSplitDistance1(String splitDistance1) { this.splitDistance1 = splitDistance1; }
	public String getSplitDistance2() { return splitDistance2; }
	public void setSplitDistance2(String splitDistance2) { this.splitDistance2 = splitDistance2; }
	public String getSplitDistance3() { return splitDistance3; }
	public void setSplitDistance3(String splitDistance3) { this.splitDistance3 = splitDistance3; }
	public String getSplitDistance4() { return splitDistance4; }
	public void setSplitDistance4(String splitDistance4) { this.splitDistance4 = splitDistance4; }
	public String getSplitDistance5() { return splitDistance5; }
	public void setSplitDistance5(String splitDistance5) { this.splitDistance5 = splitDistance5; }
	public String getSplitDistance6() { return splitDistance6; }
	public void setSplitDistance6(String splitDistance6) { this.splitDistance6 = splitDistance6; }
	public String getSplitDistance7() { return splitDistance7; }
	public void setSplitDistance7(String splitDistance7) { this.splitDistance7 = splitDistance7; }
	public String getSplitDistance8() { return splitDistance8; }
	public void setSplitDistance8(String splitDistance8) { this.splitDistance8 = splitDistance8; }
	public String getSplitDistance9() { return splitDistance9; }
	public void setSplitDistance9(String splitDistance9) { this.splitDistance9 = splitDistance9; }
	public String getNetTime() { return netTime; }
	public void setNetTime(String netTime) { this.netTime = netTime; }
	public String getGrossTime() { return grossTime; }
	public void setGrossTime(String grossTime) { this.grossTime = grossTime; }
	public String getRank() { return rank; }
	public void setRank(String rank) { this.rank = rank; }
	public String getCategoryRank() { return categoryRank; }
	public void setCategoryRank(String categoryRank) { this.categoryRank = categoryRank; }
	public String getGenderRank() { return genderRank; }
	public void setGenderRank(String genderRank) { this.genderRank = genderRank; }
	/**
	 * A non-null chipTime makes the top-five rows show it in place of netTime.
	 */
	public String getChipTime() { return chipTime; }
	public void setChipTime(String chipTime) { this.chipTime = chipTime; }
	public String getCertificateUrl() { return certificateUrl; }
	public void setCertificateUrl(String certificateUrl) { this.certificateUrl = certificateUrl; }
	public String getShareUrl() { return shareUrl; }
	public void setShareUrl(String shareUrl) { this.shareUrl = shareUrl; }
	public String getMessage() { return message; }
	public void setMessage(String message) { this.message = message; }
}
