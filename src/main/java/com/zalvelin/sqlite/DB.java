/*
 * Constants for the local SQLite database: schema version, file name, the goods table name and its
 * column names. Each group extends the matching droidparts contract, so callers reach these
 * constants through the same nested names.
 */
package com.zalvelin.sqlite;

public interface DB extends org.droidparts.contract.DB {

    // 声明一些常量，其中就包括数据库文件的版本号VERSION和文件的文件名FILE
    public static final int VERSION = 20;
    /**
     * The database file name; changing it makes the app use a separate, new database file.
     */
    public static final String FILE = "zalvelin.sqlite";

    public static interface Table extends org.droidparts.contract.DB.Table {

        public static final String GOODS = "goods";

    }

    /**
     * Column names of the goods table, used as plain strings in SQL and entity mapping.
     */
    public static interface ColumnGoods extends org.droidparts.contract.DB.Column {

        public static final String NAME = "name";
        public static final String TYPE = "type";
        public static final String URL = "url";
        public static final String PRICE = "price";

    }

}
