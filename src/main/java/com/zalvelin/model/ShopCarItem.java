/*
 * Holds one shopping-cart entry, an id and a quantity, both as strings, and makes it Parcelable.
 */
package com.zalvelin.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ShopCarItem implements Parcelable {
	public String sum;
	public String id;

	/**
	 * The constructor takes id first and sum second, even though the fields are declared the other
	 * way round.
	 */
	public ShopCarItem(String id, String sum) {
		this.id = id;
		this.sum = sum;
	}

	@Override
	public String toString() {
		return "ShopCarItem [id=" + id + ", sum=" + sum + "]";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// id is written before sum to match the constructor order used in createFromParcel.
		dest.writeString(id);
		dest.writeString(sum);

	}

	public static final Parcelable.Creator<ShopCarItem> CREATOR = new Creator<ShopCarItem>() {
		@Override
		public ShopCarItem[] newArray(int size) {
			return new ShopCarItem[size];
		}

		@Override
		public ShopCarItem createFromParcel(Parcel source) {
			// Java evaluates arguments left to right, so the first readString gets id and the
			// second gets sum, matching writeToParcel.
			ShopCarItem shopCarItem = new ShopCarItem(source.readString(),
					source.readString());

			return shopCarItem;
		}
	};

}
