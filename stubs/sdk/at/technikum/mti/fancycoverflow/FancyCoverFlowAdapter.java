/*
 * Stand-in for the FancyCoverFlow cover-flow widget library (at.technikum.mti.fancycoverflow), which
 * no package registry serves: a small replacement written from this app's use of it. The adapter
 * of a FancyCoverFlow: subclasses build each cover in getCoverFlowItem.
 */
package at.technikum.mti.fancycoverflow;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class FancyCoverFlowAdapter extends BaseAdapter {

	@Override
	public final View getView(int position, View reusableView, ViewGroup parent) {
		// Unlike the library, no reflection wrapper: the cover is returned bare.
		return getCoverFlowItem(position, reusableView, parent);
	}

	public abstract View getCoverFlowItem(int position, View reusableView, ViewGroup parent);
}
