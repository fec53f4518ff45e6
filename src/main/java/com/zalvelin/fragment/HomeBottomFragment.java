/*
 * Placeholder fragment whose view is whatever the base class creates; it adds no layout or
 * behaviour of its own.
 */
package com.zalvelin.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalvelin.base.BaseFragment;

public class HomeBottomFragment extends BaseFragment
{
	@Override
	public View onCreateView(Bundle savedInstanceState,
			LayoutInflater inflater, ViewGroup container)
	{
		View view = super.onCreateView(savedInstanceState, inflater, container);
		return view;
	}
}
