/*
 * Shows a reflected cover-flow carousel of four fixed recommended products and opens the product
 * detail screen for the one tapped. initdata fills the shared products list, and the adapter
 * renders each entry into a recycled CustomViewGroup. The click listener reads the same list by
 * position, so the list must be filled before the adapter is set.
 */
package com.zalvelin.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import at.technikum.mti.fancycoverflow.FancyCoverFlow;
import at.technikum.mti.fancycoverflow.FancyCoverFlowAdapter;

import com.zalvelin.R;
import com.zalvelin.activity.ProductDetailActivity;
import com.zalvelin.base.BaseFragment;
import com.zalvelin.model.RecommendationProduct;

import java.util.ArrayList;

import org.droidparts.util.ResourceUtils;

public class ImageShowFragment extends BaseFragment implements View.OnTouchListener {

    private ArrayList<RecommendationProduct> products;

    @Override
    public View onCreateView(Bundle savedInstanceState, LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_image_show, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Looked up through the activity rather than the fragment's view. This works because by
        // onActivityCreated the inflated layout is attached to the activity's hierarchy.
        FancyCoverFlow fancyCoverFlow = (FancyCoverFlow) getActivity().findViewById(R.id.fancyCoverFlow);
        fancyCoverFlow.setReflectionEnabled(true);
        // The reflection is a tenth of the item height and touches the item with no gap.
        fancyCoverFlow.setReflectionRatio(0.1f);
        fancyCoverFlow.setReflectionGap(0);
        initdata();
        fancyCoverFlow.setAdapter(new ViewGroupExampleAdapter(products));
        fancyCoverFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                Intent i = new Intent(getActivity(),ProductDetailActivity.class);
                // Position maps straight to the list index, so tapping the second cover sends
                // productId "1199".
                i.putExtra("productId",String.valueOf(products.get(arg2).productid));
                getActivity().startActivity(i);

            }
        });
    }

    /**
     * Replaces the list with four hardcoded entries each time it runs: drawable, product id, name
     * and price text.
     */
    public void initdata() {
        products = new ArrayList<>();
        RecommendationProduct product1 = new RecommendationProduct(R.drawable.page1,1232,"疯狂飚车网销版","26000.00");
        RecommendationProduct product2 = new RecommendationProduct(R.drawable.page2,1199,"DJMAX旋风3代","32000.00");
        RecommendationProduct product3 = new RecommendationProduct(R.drawable.page3,1234,"驱魔使者网销版","26000.00");
        RecommendationProduct product4 = new RecommendationProduct(R.drawable.page4,1235,"超级摩托车2网销版","26000.00");
        products.add(product1);
        products.add(product2);
        products.add(product3);
        products.add(product4);

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves every touch to other handlers.
        return false;
    }

    private static class ViewGroupExampleAdapter extends FancyCoverFlowAdapter {


        private ArrayList<RecommendationProduct> products;

        private ViewGroupExampleAdapter(ArrayList<RecommendationProduct> products) {
            this.products = products;
        }

        @Override
        public int getCount() {
            return products.size();
        }

        @Override
        public Object getItem(int i) {
            return products.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Item ids are just positions, which is enough because the list never changes after
            // setup.
            return i;
        }

        @Override
        public View getCoverFlowItem(int i, View reuseableView, ViewGroup viewGroup) {
            CustomViewGroup customViewGroup = null;

            if (reuseableView != null) {
                // The cast holds because this adapter only ever creates CustomViewGroup items.
                customViewGroup = (CustomViewGroup) reuseableView;
            } else {
                customViewGroup = new CustomViewGroup(viewGroup.getContext());
                // Each new cover is 350 by 400 dp, converted to pixels for the current screen
                // density.
                customViewGroup.setLayoutParams(new FancyCoverFlow.LayoutParams(ResourceUtils.dpToPx(viewGroup.getContext(), 350), ResourceUtils.dpToPx(viewGroup.getContext(), 400)));
            }
            customViewGroup.getImageView().setImageResource(products.get(i).imgid);
            customViewGroup.getTxtName().setText(products.get(i).name);
            // Prefixes the yuan sign to the stored price text, so "26000.00" shows as ￥26000.00.
            customViewGroup.getTxtPrice().setText(String.format("￥%s", products.get(i).price));
            return customViewGroup;
        }
    }

    private static class CustomViewGroup extends RelativeLayout {

        private ImageView imageView;
        private TextView txtName;
        private TextView txtPrice;

        private CustomViewGroup(Context context) {
            super(context);
            // Inflates view_layout into this layout itself and caches its three children, so
            // binding needs no repeated lookups.
            LayoutInflater.from(context).inflate(R.layout.view_layout, this, true);
            imageView = (ImageView) findViewById(R.id.imageview);
            txtName = (TextView) findViewById(R.id.txt_name);
            txtPrice = (TextView) findViewById(R.id.txt_price);
        }

        private ImageView getImageView() {
            return imageView;
        }

        private TextView getTxtName() {
            return txtName;
        }

        private TextView getTxtPrice() {
            return txtPrice;
        }
    }


}
