/*
 * Serializable response holder that pairs a status with a product subtotal. Its toString prints
 * both fields, showing "null" for any field left unset.
 */
package com.zalvelin.result;

import com.zalvelin.model.ProductSubTotal;
import com.zalvelin.model.Status;

import java.io.Serializable;

/** 购物车去往下单页面-数据 */
public class CartShopingFeeResult implements Serializable {
  public ProductSubTotal data;
  public Status status;

  @Override
  public String toString() {
    return "CartShopingFeeResult [status=" + status + ", data=" + data + "]";
  }

  /**
   * A fixed version id keeps the serialized form readable while the fields stay the same.
   */
  private static final long serialVersionUID = 1L;

}
