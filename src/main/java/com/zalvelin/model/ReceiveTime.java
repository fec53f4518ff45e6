/*
 * Holds one delivery-time option (id, name, default flag) as a Parcelable, so it can travel
 * between Android components in an Intent or Bundle.
 */
package com.zalvelin.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ReceiveTime implements Parcelable {

	public String IsDefault;
	public String ReceiveTimeName;
	public String ReceiveTimeId;

	@Override
	public String toString() {
		return "ReceiveTime [IsDefault=" + IsDefault + ", ReceiveTimeName="
				+ ReceiveTimeName + ", ReceiveTimeId=" + ReceiveTimeId + "]";
	}

	@Override
	public int describeContents() {
		// Returns 0 because no file descriptors are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The three strings are written in the order IsDefault, name, id; createFromParcel reads
		// them in that same order, so both methods must change together.
		dest.writeString(IsDefault);
		dest.writeString(ReceiveTimeName);
		dest.writeString(ReceiveTimeId);

	}

	public static final Parcelable.Creator<ReceiveTime> CREATOR = new Creator<ReceiveTime>() {
		@Override
		public ReceiveTime[] newArray(int size) {
			return new ReceiveTime[size];
		}

		@Override
		public ReceiveTime createFromParcel(Parcel source) {
			// Built with the default constructor, then filled field by field from the parcel.
			ReceiveTime receiverTime = new ReceiveTime();
			receiverTime.IsDefault = source.readString();
			receiverTime.ReceiveTimeName = source.readString();
			receiverTime.ReceiveTimeId = source.readString();
			return receiverTime;
		}
	};

}
