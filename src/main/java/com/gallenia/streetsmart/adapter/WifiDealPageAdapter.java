/*
 * Shows one offer image per wifi deal, from a list the caller supplies and the adapter holds by
 * reference, so changes the caller makes appear after notifyDataSetChanged. Each row reuses its
 * view holder and asks the shared Volley image loader for the deal's image.
 */
package com.gallenia.streetsmart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.gallenia.streetsmart.R;
import com.gallenia.streetsmart.model.MyVolley;
import com.gallenia.streetsmart.model.WifiDealList;

import java.util.ArrayList;

public class WifiDealPageAdapter extends BaseAdapter {
	private ArrayList<WifiDealList> wifiOfDeals;
	private LayoutInflater mLayoutInflater;

	private ImageLoader mImageLoader;
	private Context _context;

	/**
	 * The raw list is assigned unchecked, so every element must be a WifiDealList or getView fails
	 * with a ClassCastException.
	 */
	public WifiDealPageAdapter(Context context, ArrayList wifiOfDeals) {
		this.wifiOfDeals = wifiOfDeals;
		mLayoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return wifiOfDeals.size();
	}

	@Override
	public Object getItem(int position) {
		return wifiOfDeals.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an id does not follow its item when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		DeallistViewHolder Dealholder;

		if (convertView == null) {

			convertView = mLayoutInflater.inflate(R.layout.wifi_product_item_card, null);

			Dealholder = new DeallistViewHolder();

			Dealholder.wifi_product_item = (NetworkImageView) convertView.findViewById(R.id.wifi_product_item);

			convertView.setTag(Dealholder);

		} else {
			Dealholder = (DeallistViewHolder) convertView.getTag();
		}

		mImageLoader = MyVolley.getImageLoader();

		String url = wifiOfDeals.get(position).getWifidealofferimage();
		// When the offer image URL is empty, image loading is skipped and a recycled row's image is
		// cleared.
		if (url.length() > 0)
			Dealholder.wifi_product_item.setImageUrl(url, MyVolley.getImageLoader());
		else
			Dealholder.wifi_product_item.setImageUrl(null, MyVolley.getImageLoader());

		return convertView;

	}

	/**
	 * Cached in the row's tag so a recycled row skips findViewById.
	 */
	public class DeallistViewHolder {
		NetworkImageView wifi_product_item;

	}

}
