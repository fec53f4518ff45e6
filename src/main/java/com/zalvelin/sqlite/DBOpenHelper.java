package com.zalvelin.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zalvelin.model.Goods;

import org.droidparts.persist.sql.AbstractDBOpenHelper;

/**
 * 数据库: file DB.FILE at version DB.VERSION, with the goods table built from the Goods entity.
 */
public class DBOpenHelper extends AbstractDBOpenHelper {

    public DBOpenHelper(Context ctx) {
        super(ctx, DB.FILE, DB.VERSION);
    }

    @Override
    protected void onCreateTables(SQLiteDatabase db) {
        createTables(db, Goods.class);
    }

    /**
     * A new version drops the goods table and builds it again from the entity.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        dropTables(db, DB.Table.GOODS);
        onCreate(db);
    }

}
