/*
 * Lists taxi and delivery entries with a call button. The cell layout depends on the entry type,
 * the first row gets its own background, divider, padding and text colour, and the call button
 * opens the dialer with the entry's phone number or shows an error toast when there is none.
 */
package com.BELDEREX.afishka;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.BELDEREX.afishka.CustomUI.TextViewPlus;
import com.BELDEREX.afishka.Data.TaxiDeliveriData;
import com.BELDEREX.afishka.Utils.Utility;

import java.util.ArrayList;

public class TaxiDeliveriListAdapter extends BaseAdapter {
	Dialog dialog;
	public class ViewHolder {

		TextViewPlus titleTextView;
		TextViewPlus secondrowTextView;
		ImageView callBtnImageView;
		ImageView taxiDeliveriLineImageView;
		ImageView paddingImageView;
		LinearLayout cellLinearLoyout;
	}

	ArrayList<TaxiDeliveriData> data = new ArrayList<TaxiDeliveriData>();
	Context context;
	public TaxiDeliveriListAdapter(Context context, ArrayList<TaxiDeliveriData> data) {
		if (data != null)
			this.data = data;
		this.context = context;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int num) {
		return data.get(num);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		View v = convertView;
		LayoutInflater inflater = LayoutInflater.from(context);
		TaxiDeliveriData taxiDeliveriData = data.get(position);
		// The layout is chosen only when inflating; a recycled view keeps the layout of the entry
		// type it was first built for.
		if (v == null) {			
			if(taxiDeliveriData.getStringType() == TaxiDeliveriData.DELIVERY_TYPE.DELIVERY) {
				v = inflater.inflate(R.layout.deliveri_cell, null);
			}
			else {
				v = inflater.inflate(R.layout.taxi_cell, null);
			}			
			holder = new ViewHolder();

			holder.titleTextView = (TextViewPlus)v.findViewById(R.id.titleTaxiDeliveriTextView);
			holder.secondrowTextView = (TextViewPlus)v.findViewById(R.id.secondRowTaxiDeliveriTextView);
			holder.callBtnImageView = (ImageView)v.findViewById(R.id.taxiDeliveriCallImageView);
			holder.taxiDeliveriLineImageView = (ImageView)v.findViewById(R.id.taxiDeliveriLineImageView);
			holder.paddingImageView = (ImageView)v.findViewById(R.id.paddingDeliveryTaxiImageView);
			holder.cellLinearLoyout = (LinearLayout)v.findViewById(R.id.cellLinearLoyout);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}
		
		// Both branches set the same four properties, so a recycled first-row view is fully reset
		// when shown lower down.
		if(position == 0) {
			holder.taxiDeliveriLineImageView.setVisibility(View.VISIBLE);			
			holder.cellLinearLoyout.setBackgroundResource(R.drawable.button1);
			holder.paddingImageView.setVisibility(View.VISIBLE);
			holder.secondrowTextView.setTextColor(context.getResources().getColor(R.color.text_color_first_TaxiDelivery));
		}
		else {
			holder.taxiDeliveriLineImageView.setVisibility(View.GONE);				
			holder.cellLinearLoyout.setBackgroundResource(R.drawable.button2);
			holder.paddingImageView.setVisibility(View.GONE);
			holder.secondrowTextView.setTextColor(context.getResources().getColor(R.color.text_color_second_TaxiDelivery));
		}			

		holder.titleTextView.setText(taxiDeliveriData.getTitleString());
		holder.secondrowTextView.setText(taxiDeliveriData.getAnonsString());
		holder.callBtnImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {	
				// The entry is read when clicked, from the position this row had at its last bind.
				TaxiDeliveriData taxiDeliveriPhone = data.get(position);
				// A null, empty, or literal "null" phone (any case) counts as missing and shows
				// the error toast.
				if(taxiDeliveriPhone.getPhoneString() != null && !taxiDeliveriPhone.getPhoneString().equalsIgnoreCase("") && !taxiDeliveriPhone.getPhoneString().equalsIgnoreCase("null")) {
					Intent dialIntent = new Intent(Intent.ACTION_DIAL);
					dialIntent.setData(Uri.parse("tel:" + taxiDeliveriPhone.getPhoneString()));					
					// startActivity throws when no app handles the dial intent; that is caught and
					// printed, and nothing is shown.
					try {						
						context.startActivity(dialIntent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				else {
					Utility.showToast(context, R.string.error_02);
				}
			}
		});
		
		return v;
	}
}
