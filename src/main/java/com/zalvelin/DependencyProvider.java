/*
 * Dependency provider that builds the database helper eagerly and hands out an image fetcher and a
 * goods manager, each created on first request and then reused.
 */
package com.zalvelin;

import android.content.Context;
import android.util.Log;

import com.zalvelin.sqlite.DBOpenHelper;
import com.zalvelin.sqlite.GoodsManager;

import org.droidparts.AbstractDependencyProvider;
import org.droidparts.net.image.ImageFetcher;
import org.droidparts.persist.sql.AbstractDBOpenHelper;

public class DependencyProvider extends AbstractDependencyProvider {

	private final DBOpenHelper dbOpenHelper;

	private ImageFetcher imageFetcher;
	private GoodsManager goodsManager;
	public DependencyProvider(Context ctx) {
		super(ctx);
		dbOpenHelper = new DBOpenHelper(ctx);
		Log.d("DependencyProvider", "创建");
	}

	/**
	 * Only the ctx from the first call is used; contexts passed in later calls are ignored.
	 */
	public ImageFetcher getImageFetcher(Context ctx) {
		if (imageFetcher == null) {
			imageFetcher = new ImageFetcher(ctx);
			// Old cache entries are cleared only once, when the fetcher is first created.
			imageFetcher.clearCacheOlderThan(48);
		}
		return imageFetcher;
	}

	public GoodsManager getGoodsEntityManager(Context ctx) {
		if (goodsManager == null) {
			goodsManager = new GoodsManager(ctx);
		}
		return goodsManager;
	}

	@Override
	public AbstractDBOpenHelper getDBOpenHelper() {
		return dbOpenHelper;
	}

}
