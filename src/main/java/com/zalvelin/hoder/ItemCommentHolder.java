/*
 * Holds three text views of one list row. Each is bound by @InjectView to the child with the given
 * id.
 */
package com.zalvelin.hoder;

import android.view.View;
import android.widget.TextView;

import com.zalvelin.R;

import org.droidparts.adapter.holder.ViewHolder;
import org.droidparts.annotation.inject.InjectView;

public class ItemCommentHolder extends ViewHolder {

	@InjectView(id = R.id.txt_name)
	public TextView txtName;
	@InjectView(id = R.id.txt_date)
	public TextView txtDate;
	@InjectView(id = R.id.txt_content)
	public TextView txtContent;

	public ItemCommentHolder(View view) {
		super(view);
	}

}
