/*
 * A horizontal strip of radio buttons, one per Article, inside a scroll view; the chosen Article
 * is reported to one listener. onCreateView inflates the layout and keeps the radio group and
 * scroll view, so typeInit must run only after the view exists. typeInit adds the buttons,
 * registers the change listener and then checks the first button. Each check scrolls the strip to
 * center that button and passes the button's tagged Article to the listener.
 */
package com.zalvelin.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zalvelin.R;
import com.zalvelin.base.BaseFragment;
import com.zalvelin.model.Article;

import java.util.ArrayList;

import org.droidparts.util.L;
import org.droidparts.util.ResourceUtils;

public class ProductTypeFragment extends BaseFragment {

	private RadioGroup rgTypeContent;
	private HorizontalScrollView hScrollView;
	/**
	 * Null until setOnTypeCheckedListener is called; a second call replaces the first receiver.
	 */
	private onTypeCheckedListener listener;

	@Override
	public View onCreateView(Bundle savedInstanceState,
			LayoutInflater inflater, ViewGroup container) {
		L.d("onCreateView");
		View view = inflater.inflate(R.layout.product_type, null);
		rgTypeContent = (RadioGroup) view.findViewById(R.id.rg_type_content);
		hScrollView = (HorizontalScrollView) view
				.findViewById(R.id.horizontal_scrollview);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		L.d("onActivityCreated");
		super.onActivityCreated(savedInstanceState);
		loadType();
	}

	private void loadType() {
	}

	public void setOnTypeCheckedListener(onTypeCheckedListener listener) {
		this.listener = listener;
	}

	public void typeInit() {
		ArrayList<Article> list = new ArrayList<Article>();
		for (int i = 0; i < list.size(); i++) {
			RadioButton rb = (RadioButton) LayoutInflater.from(getActivity())
					.inflate(R.layout.type_item, null);
			rb.setText(list.get(i).getTitle());
			// The id equals the child index, which onCheckedChanged relies on when it finds the
			// button with getChildAt(checkedId).
			rb.setId(i);
			// The tag carries the Article later handed to the listener.
			rb.setTag(list.get(i));
			// 100 dp is converted to pixels for the device's density.
			rb.setMinWidth(ResourceUtils.dpToPx(getActivity(), 100));
			rb.setPadding(10, 5, 10, 5);
			rgTypeContent.addView(rb, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		rgTypeContent
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Without a listener, checking a button neither scrolls nor notifies.
						if (null != listener) {
							View view = group.getChildAt(checkedId);
							// 选择后滚动到中间
							int scrollPos = view.getLeft()
									- (hScrollView.getWidth() - view.getWidth())
									/ 2;
							// Example: a button at left 500 px and 200 px wide, in a 600 px scroll
							// view, gives 500 - (600 - 200) / 2 = 300, which centers the button.
							hScrollView.smoothScrollTo(scrollPos, 0);

							Article type = (Article) view.getTag();
							listener.onTypeChecked(type);
						}
					}
				});

		// The change listener is registered first, so this initial check reaches the listener.
		if (rgTypeContent.getChildCount() > 0) {
			((RadioButton) rgTypeContent.getChildAt(0)).setChecked(true);
		}
	}

	public interface onTypeCheckedListener {
		void onTypeChecked(Article type);
	}

}
