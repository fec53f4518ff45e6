/*
 * Holds a list of order products. The host fills it by calling initView with the data once the
 * view exists.
 */
package com.zalvelin.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zalvelin.R;
import com.zalvelin.adapter.OrderProductAdapter;
import com.zalvelin.base.BaseFragment;
import com.zalvelin.model.OrderProduct;

import java.util.ArrayList;

import org.droidparts.annotation.inject.InjectView;

public class ProductListFragment extends BaseFragment {

    @InjectView(id = R.id.mlistview)
    private ListView mlistview;
    private OrderProductAdapter adapter;

    @Override
    public View onCreateView(Bundle savedInstanceState, LayoutInflater inflater,
                             ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_order_list, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * Must run after mlistview has been injected. Each call builds a new adapter and replaces the
     * old one, so the list shows only the latest data.
     */
    public void initView(ArrayList<OrderProduct> product) {
        adapter = new OrderProductAdapter(getActivity(),product);
        mlistview.setAdapter(adapter);
    }
}
