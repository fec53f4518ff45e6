/*
 * Lists articles with thumbnail, title and content. Each row reuses an ItemInformationHolder kept
 * in its tag, and the ImageFetcher loads the thumbnail into it asynchronously.
 */
package com.zalvelin.adapter;

import android.content.Context;
import android.view.View;

import com.zalvelin.R;
import com.zalvelin.hoder.ItemInformationHolder;
import com.zalvelin.model.Article;

import java.util.ArrayList;

import org.droidparts.net.image.ImageFetcher;

/**
 * 资讯列表
 * @ClassName InformationItemAdapter
 * 
 */
public class InformationItemAdapter extends MyBaseAdapter<Article>{
	private ArrayList<Article> list;
	private ImageFetcher imageFetcher;
	public InformationItemAdapter(Context ctx, ArrayList<Article> list) {
		super(ctx, list);
		this.list=list;
		imageFetcher=new ImageFetcher(ctx);
	}

	@Override
	public View initView(int position, View convertView) {
		ItemInformationHolder holder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_information, null);
			holder=new ItemInformationHolder(convertView);
			convertView.setTag(holder);
		}else {
			holder=(ItemInformationHolder) convertView.getTag();
		}
		Article Article=list.get(position);
		// Binding runs each time a row is shown, so every field must be set here; leaving one out
		// would show the previous article's value on a recycled row.
		imageFetcher.attachImage(Article.getThumbImg(),holder.ivItem);
		holder.txtTitle.setText(Article.getTitle());
		holder.txtContent.setText(Article.getContent());
		return convertView;
	}
}
