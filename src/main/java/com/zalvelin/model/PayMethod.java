/*
 * Payment method choice that crosses Android component boundaries as a Parcelable: three public
 * strings for name, id and default flag. writeToParcel writes them in a fixed order, and CREATOR
 * reads them back in that same order to rebuild a new instance.
 */
package com.zalvelin.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PayMethod implements Parcelable {

	public String PayMethodName;
	public String PayMethodId;
	public String IsDefault;

	@Override
	public int describeContents() {
		// The parcel carries no file descriptors, so no content flags are set.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order must match the read order in CREATOR; reordering either side silently swaps
		// values between fields.
		dest.writeString(PayMethodName);
		dest.writeString(PayMethodId);
		dest.writeString(IsDefault);
	}

	/**
	 * Builds through the implicit no-argument constructor, so any added constructor must come with
	 * an explicit no-argument one.
	 */
	public static final Parcelable.Creator<PayMethod> CREATOR = new Parcelable.Creator<PayMethod>() {
		@Override
		public PayMethod createFromParcel(Parcel source) {
			PayMethod payMethod = new PayMethod();
			payMethod.PayMethodName = source.readString();
			payMethod.PayMethodId = source.readString();
			payMethod.IsDefault = source.readString();
			return payMethod;
		}

		@Override
		public PayMethod[] newArray(int size) {
			// Plain sized array for the framework to fill; its slots start out null.
			return new PayMethod[size];
		}
	};

	@Override
	public String toString() {
		return "PayMethod [PayMethodName=" + PayMethodName + ", PayMethodId="
				+ PayMethodId + ", IsDefault=" + IsDefault + "]";
	}
	
}
