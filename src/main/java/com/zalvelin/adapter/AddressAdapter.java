/*
 * Builds each row of a shipping-address list. A recycled or newly inflated view carries an
 * ItemAddressHolder in its tag, and initView fills it with a numbered heading plus the consignee,
 * region, street, phones and postal code from the Address at that position.
 */
package com.zalvelin.adapter;

import android.content.Context;
import android.view.View;

import com.zalvelin.R;
import com.zalvelin.hoder.ItemAddressHolder;
import com.zalvelin.model.Address;
import com.zalvelin.util.StringUtil;

import java.util.ArrayList;

/**
 * 收货信息适配器
 * @ClassName AddressAdapter
 * 
 */
public class AddressAdapter extends MyBaseAdapter<Address> {

	/**
	 * The same list handed to the superclass; rows are read from it by position.
	 */
	private ArrayList<Address> list;
	public AddressAdapter(Context ctx, ArrayList<Address> list) {
		super(ctx, list);
		this.list=list;
	}

	@Override
	public View initView(int position, View convertView) {
		ItemAddressHolder holder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_address, null);
			holder=new ItemAddressHolder(convertView);
			convertView.setTag(holder);
		}else {
			holder=(ItemAddressHolder) convertView.getTag();
		}
		Address address=list.get(position);
		String str=StringUtil.convert(position+1);
		// The heading is built from the 1-based entry number. For positions 9 through 18 (entries
		// 10 to 19) its first character is dropped, so position 12 uses convert(13) minus its
		// leading character.
		if (position>8&&position<19) {
			str=str.substring(1, str.length());
		}
		holder.txtPos.setText("收货信息"+str);
		holder.txtName.setText(address.getConsignee());
		holder.txtArea.setText(address.getProvince()+"-"+address.getCity()+"-"+address.getCounty());
		holder.txtAddress.setText(address.getAddress());
		holder.txtTel.setText(address.getTel());
		holder.txtMobile.setText(address.getCellPhone());
		holder.txtZipcode.setText(address.getZipCode());
		return convertView;
	}

}
