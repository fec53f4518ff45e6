/*
 * Backs a list of Goods rows with a database cursor from a DroidParts Select. newView inflates a
 * row and stores an ItemGoodsHolder in its tag, and bindView reads that holder back for the entity
 * at the cursor's row.
 */
package com.zalvelin.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalvelin.R;
import com.zalvelin.hoder.ItemGoodsHolder;
import com.zalvelin.model.Goods;

import org.droidparts.adapter.cursor.EntityCursorAdapter;
import org.droidparts.persist.sql.stmt.Select;

/**
 * 购物车里的条目
 * @ClassName GoodsAdapter
 * 
 */
public class GoodsAdapter extends EntityCursorAdapter<Goods> {
	

	public GoodsAdapter(Context ctx, Select<Goods> select) {
		super(ctx, Goods.class, select);
	}

	@Override
	public void bindView(Context ctx, View view, Goods entity) {
		ItemGoodsHolder holder=(ItemGoodsHolder) view.getTag();
	}

	@Override
	public View newView(Context ctx, Cursor cur, ViewGroup root) {
		 // The holder is attached here once per new row, so bindView can cast view.getTag()
		 // without a null check.
		 View view = LayoutInflater.from(getContext()).inflate(R.layout.item_good, null);
		 ItemGoodsHolder holder =new ItemGoodsHolder(view);
         view.setTag(holder);  
         return view;
	}
	
	

}
