/*
 * Result type that adds related-product data to the fields SimpleResult carries.
 */
package com.zalvelin.result;

import com.zalvelin.model.RelationProductData;

/**
 * 相关商品结果
 */
public class RelationProductResult extends SimpleResult {
  public RelationProductData data;
}
