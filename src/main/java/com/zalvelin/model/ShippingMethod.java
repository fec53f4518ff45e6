/*
 * Holds one shipping option (name, id, default flag) as a Parcelable, so it can travel between
 * Android components.
 */
package com.zalvelin.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ShippingMethod implements Parcelable {

	public String ShippingMethodName;
	public String ShippingMethodId;
	/**
	 * Kept as a String, so any default check compares text rather than a boolean.
	 */
	public String IsDefault;

	@Override
	public String toString() {
		return "ShippingMethod [ShippingMethodName=" + ShippingMethodName
				+ ", ShippingMethodId=" + ShippingMethodId + ", IsDefault="
				+ IsDefault + "]";
	}

	@Override
	public int describeContents() {
		// Returns 0 because no file descriptors are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Written as name, id, IsDefault; createFromParcel must read in the same order, or the
		// values land in the wrong fields.
		dest.writeString(ShippingMethodName);
		dest.writeString(ShippingMethodId);
		dest.writeString(IsDefault);
	}

	public static final Parcelable.Creator<ShippingMethod> CREATOR = new Creator<ShippingMethod>() {
		@Override
		public ShippingMethod[] newArray(int size) {
			return new ShippingMethod[size];
		}

		@Override
		public ShippingMethod createFromParcel(Parcel source) {
			// Default constructor, then each public field is filled from the parcel.
			ShippingMethod shippingMethod = new ShippingMethod();
			shippingMethod.ShippingMethodName = source.readString();
			shippingMethod.ShippingMethodId = source.readString();
			shippingMethod.IsDefault = source.readString();
			return shippingMethod;
		}
	};

}
