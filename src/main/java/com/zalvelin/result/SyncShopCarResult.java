/*
 * Serializable response holder that pairs a status with cart-sync data. Its toString prints both
 * fields, showing "null" for any field left unset.
 */
package com.zalvelin.result;

import com.zalvelin.model.Status;
import com.zalvelin.model.SyncShopCarData;

import java.io.Serializable;

public class SyncShopCarResult implements Serializable {
	public SyncShopCarData data;
	public Status status;

	@Override
	public String toString() {
		return "SyncShopCarResult [status=" + status + ", data=" + data + "]";
	}

	/**
	 * A fixed version id keeps the serialized form readable while the fields stay the same.
	 */
	private static final long serialVersionUID = 1L;

}
