/*
 * Binds deal cards to list rows, each showing a retailer logo fetched through the shared Volley
 * image loader. Cards enter through add, which fills both the adapter's own list and the
 * ArrayAdapter store, but getCount and getItem read only the own list. getView reuses rows through
 * a view holder. Each row's click opens ProductDetails using static arrays and fields on
 * DealsListView, so those must be filled, in the same order as the cards, before any row is
 * tapped.
 */
package com.gallenia.streetsmart.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.gallenia.streetsmart.R;
import com.gallenia.streetsmart.activity.DealsListView;
import com.gallenia.streetsmart.activity.ProductDetails;
import com.gallenia.streetsmart.model.DealsCard;
import com.gallenia.streetsmart.model.MyVolley;

import java.util.ArrayList;
import java.util.List;

public class DealsListAdapter extends ArrayAdapter<DealsCard> implements AdapterView.OnItemClickListener {
	private static final String TAG = "CardArrayAdapter";
	/**
	 * This list backs getCount and getItem, and only add fills it, so cards put into the
	 * superclass by other calls are not shown.
	 */
	private List<DealsCard> cardList = new ArrayList<DealsCard>();
	int textViewResourceId;
	private ImageLoader mImageLoader;
	private static Context mContext;
	private RequestQueue mRequestQueue;

	/**
	 * Kept in the row's tag so a recycled row finds its image view without a lookup and can cancel
	 * the logo request it started.
	 */
	static class CardViewHolder {

		NetworkImageView product_item;
		ImageLoader.ImageContainer logoRequest;

	}

	public DealsListAdapter(Context context, int textViewResourceId) {
		super(context, textViewResourceId);

		this.textViewResourceId = textViewResourceId;
	}

	@Override
	public void add(DealsCard object) {
		cardList.add(object);
		// The superclass add also tells the list that the data changed, unless notify-on-change
		// has been turned off.
		super.add(object);
	}

	@Override
	public int getCount() {
		return this.cardList.size();
	}

	@Override
	public DealsCard getItem(int index) {
		return this.cardList.get(index);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final View row;
		CardViewHolder viewHolder;

		if (convertView == null) {

			LayoutInflater inflater = (LayoutInflater) this.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			row = inflater.inflate(textViewResourceId, parent, false);

			viewHolder = new CardViewHolder();

			viewHolder.product_item = (NetworkImageView) row.findViewById(R.id.product_item);

			row.setTag(viewHolder);
		} else {
			row = convertView;
			viewHolder = (CardViewHolder) row.getTag();
		}

		mImageLoader = MyVolley.getImageLoader();
		// Reset on every bind because the listener captures position; without that, a recycled row
		// would still open its earlier card.
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("Adapter", position + " Deal_id onClick "
						+ DealsListView.deal_id[position]);
				Intent homeIntent = new Intent(getContext(), ProductDetails.class);

				// deal_id is indexed by adapter position, so tapping row 3 sends deal_id[3]; that
				// array must line up with cardList.
				homeIntent.putExtra("DealId", DealsListView.deal_id[position]);
				homeIntent.putExtra("PageNum", DealsListView.get_subcategory_id);
				homeIntent.putExtra("Title", DealsListView.get_title);
				homeIntent.putExtra("category_id", DealsListView.get_category_id);
				homeIntent.putExtra("subcategory_id", DealsListView.get_subcategory_id);
				homeIntent.putExtra("brand_id", DealsListView.brand_id);
				// Needed because getContext() may not be an Activity, and starting an activity
				// from such a context requires a new task.
				homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getContext().startActivity(homeIntent);
			}
		});

		DealsCard cardAt = getItem(position);

		// A null URL would throw on length(); an empty one skips setImageUrl.
		String url = cardAt.getRetailer_logo();
		if (url.length() > 0)
			viewHolder.product_item.setImageUrl(url, MyVolley.getImageLoader());

		// A recycled row drops the request it made for the card it showed before.
		if (viewHolder.logoRequest != null)
			viewHolder.logoRequest.cancelRequest();
		viewHolder.logoRequest = mImageLoader.get(url, ImageLoader.getImageListener(viewHolder.product_item,
				R.drawable.loading, R.drawable.ico_error));
		return row;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

}
