/*
 * Renders comment rows: each view reuses a tagged ItemCommentHolder and shows the comment text, a
 * masked member id and the time added.
 */
package com.zalvelin.adapter;

import android.content.Context;
import android.view.View;

import com.zalvelin.R;
import com.zalvelin.hoder.ItemCommentHolder;
import com.zalvelin.model.Comment;

import java.util.ArrayList;

public class CommentListAdapter extends MyBaseAdapter<Comment>{

	private ArrayList<Comment> list;
	public CommentListAdapter(Context ctx, ArrayList<Comment> list) {
		super(ctx, list);
		this.list=list;
	}

	@Override
	public View initView(int position, View convertView) {
		ItemCommentHolder holder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_comment, null);
			holder=new ItemCommentHolder(convertView);
			convertView.setTag(holder);
		}else {
			holder=(ItemCommentHolder) convertView.getTag();
		}
		Comment Comment=list.get(position);
		holder.txtContent.setText(Comment.getContent());
		// Characters at indices 3 to 6 of the member id become '*', so the id must have at least
		// seven characters; e.g. "abcdefgh" shows as "abc****h". A shorter id makes setCharAt
		// throw StringIndexOutOfBoundsException.
		StringBuffer sb=new StringBuffer(Comment.getMemberId());
		sb.setCharAt(3, '*');
		sb.setCharAt(4, '*');
		sb.setCharAt(5, '*');
		sb.setCharAt(6, '*');
		holder.txtName.setText(sb.toString());
		holder.txtDate.setText(Comment.getAddingTime());
		return convertView;
	}

}
