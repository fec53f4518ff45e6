/*
 * Entity manager for Goods records, built on the droidparts EntityManager with the Goods class
 * bound at construction.
 */
package com.zalvelin.sqlite;

import android.content.Context;

import com.zalvelin.model.Goods;

import org.droidparts.persist.sql.EntityManager;

public class GoodsManager extends EntityManager<Goods> {
    public GoodsManager(Context ctx) {
        super(Goods.class, ctx);
    }
}
