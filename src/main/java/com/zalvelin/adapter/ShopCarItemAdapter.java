/*
 * Drives the shopping-cart list directly on BaseAdapter. Each row shows a SyncShopCarProduct's
 * picture, name, unit price, subtotal and quantity, and its add, minus and delete buttons pass
 * that item to a ShopCarItemListener. The adapter owns the list and an ImageFetcher; the listener
 * decides what each button does, and the adapter only reports which item was tapped.
 */
package com.zalvelin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalvelin.R;
import com.zalvelin.ShopCarItemListener;
import com.zalvelin.hoder.ItemGoodsHolder;
import com.zalvelin.model.SyncShopCarProduct;

import java.util.ArrayList;

import org.droidparts.net.image.ImageFetcher;

/**
 * 购物车里的条目
 * @ClassName ShopCarItemAdapter
 * 
 */
public class ShopCarItemAdapter extends BaseAdapter {
	private Context ctx;
	private ArrayList<SyncShopCarProduct> list;
	private ImageFetcher imageFetcher;
	private ShopCarItemListener shopCarItemListener;
	public ShopCarItemAdapter(Context ctx,ArrayList<SyncShopCarProduct> list,ShopCarItemListener shopCarItemListener) {
		this.ctx=ctx;
		this.list=list;
		this.shopCarItemListener=shopCarItemListener;
		imageFetcher=new ImageFetcher(ctx);
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, so the list view shows no rows instead of failing.
		return list==null?0:list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View view, ViewGroup root) {
		if (view==null) {
			view = LayoutInflater.from(ctx).inflate(R.layout.item_good, null);
			ItemGoodsHolder holder =new ItemGoodsHolder(view);
			view.setTag(holder);
		}
		// The holder is read back from the tag on every call, whether the view was just inflated
		// or recycled.
		ItemGoodsHolder holder=(ItemGoodsHolder) view.getTag();
		// item is final so the click listeners below can capture it. Listeners are set anew on
		// each bind, so a recycled row's buttons act on its current item.
		final SyncShopCarProduct item=list.get(position);
		imageFetcher.attachImage(item.SmallPicPath, holder.iVItem);
		holder.txtName.setText(item.ProName);
		holder.txtPrice.setText(String.format("单价：￥%.2f",item.Price));
		holder.txtSubTotal.setText(String.format("小计：￥%.2f",item.FinalSum));
		holder.edtNum.setText(String.valueOf(item.ItemNum));
		holder.btAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (shopCarItemListener!=null) {
					shopCarItemListener.add(item);
				}
			}
		});
		holder.btMinus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (shopCarItemListener!=null) {
					shopCarItemListener.minus(item);
				}
			}
		});
		holder.btDel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (shopCarItemListener!=null) {
					shopCarItemListener.del(item);
				}
			}
		});
		return view;
	}

	
	

}
