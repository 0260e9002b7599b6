/*
 * Shows a list of mixed entries from the fragment arguments, with optional banner rows above and
 * below it, inside a screen hosted by ActSecondScreen. Banners with id 1 and id 2 set the banner_1
 * and banner_2 flags and load their images. Banner rows are attached only when neither a title nor
 * a category is given; otherwise both flags are reset. The click handler uses the flags to tell a
 * banner row from an item row. A banner tap opens a dialog that links to the banner URL, and a tap
 * on an AfishaItem asks the activity to show its detail page. Both addlistAdapter overloads refill
 * the list bound to the adapter, so they work only after onCreateView has run.
 */
package com.BELDEREX.afishka;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.BELDEREX.afishka.CustomUI.TextViewPlus;
import com.BELDEREX.afishka.Data.AfishaItem;
import com.BELDEREX.afishka.Data.BannerData;
import com.BELDEREX.afishka.Utils.Constants;
import com.BELDEREX.afishka.Utils.DialogUtility;

import java.util.ArrayList;

public class FragmentEvents extends Fragment {

	public static final String TITLE_STRING = "title_string";
	public static final String CATEGORY_STRING = "category_string";
	public static final String ITEMS_STRING = "items_string";
	public static final String BANNER_STRING = "banner_string";
	public static final String MENU_ITEM_STRING = "menu_item_string";
	public static final String CATEGORY_ID = "category_id";
	private String category;
	private String title;
	private ArrayList<Object> items;
	private ArrayList<Object> banner;
	private ListView listItems;
	
	/**
	 * Each flag is 0 or 1. banner_1 also serves as the offset between a ListView position and an
	 * index into items, because the header takes position 0.
	 */
	private int banner_1 = 0;
	private int banner_2 = 0;
	
	private TextViewPlus categoryTextView;
	private TextViewPlus contentTextView;
	ActSecondScreen.MENU_ITEMS menuItem;
	private LinearLayout contentLinearLayout;
	private LinearLayout emptyPageLinearLayout;
	private ListAdapter listAdapter;
	Dialog dialog;
	private int category_id;
	private ImageView banner_topImageView;
	private ImageView banner_footImageView;


	public View onCreateView(
			final LayoutInflater inflater,
			final ViewGroup container,
			final Bundle savedInstanceState)
	{
		final View view = inflater.inflate(R.layout.fragment_event_list, null);
		categoryTextView = (TextViewPlus) view.findViewById(R.id.categoryTextView);
		contentTextView = (TextViewPlus) view.findViewById(R.id.contentTextView);
		contentLinearLayout = (LinearLayout) view.findViewById(R.id.contentLinearLayout);
		emptyPageLinearLayout = (LinearLayout) view.findViewById(R.id.emptyPageLinearLayout);
		listItems = (ListView) view.findViewById(R.id.noticeListView);
		
		
		
		// Both banner views are always inflated, but they are attached to the list only under the
		// condition further down.
		View headerView = inflater.inflate(R.layout.banner_image_header, null);
		View footerView = inflater.inflate(R.layout.banner_image_footer, null);
		
		banner_topImageView = (ImageView) headerView.findViewById(R.id.bannerHeaderImage);		
		banner_footImageView = (ImageView) footerView.findViewById(R.id.bannerFooterImage);		
	
		
		
		final Bundle bundle = getArguments();
		if (bundle != null) {
			if (bundle.containsKey(TITLE_STRING)) {
				title = bundle.getString(TITLE_STRING);
			}
			if (bundle.containsKey(CATEGORY_STRING)) {
				category = bundle.getString(CATEGORY_STRING);
			}
			if (bundle.containsKey(ITEMS_STRING)) {
				items = (ArrayList<Object>) bundle.getSerializable(ITEMS_STRING);
			}
			if (bundle.containsKey(BANNER_STRING)) {
				banner = (ArrayList<Object>) bundle.getSerializable(BANNER_STRING);
			}
			if (bundle.containsKey(MENU_ITEM_STRING)) {
				menuItem = ActSecondScreen.MENU_ITEMS.values()[bundle.getInt(MENU_ITEM_STRING)];
			}
			
			if (bundle.containsKey(CATEGORY_ID)) {
				category_id = bundle.getInt(CATEGORY_ID);
				Log.e("TEST", "Category ID = " + category_id);			
			}
		
		}
		// Checked before items is replaced with an empty list, so a null list and an empty list
		// both show the empty page.
		if (items == null || items.size() == 0) {
			emptyPageLinearLayout.setVisibility(View.VISIBLE);
			listItems.setVisibility(View.GONE);
		} else {
			emptyPageLinearLayout.setVisibility(View.GONE);
			listItems.setVisibility(View.VISIBLE);
		}
		listItems.setOnItemClickListener(
				new AdapterView.OnItemClickListener()
				{
					@Override
					public void onItemClick(
							final AdapterView<?> parent,
							final View view,
							final int position,
							final long id) {
						// Position 0 is the header row when banner_1 is set. The loop finds the
						// banner with id 1 and builds a dialog from its second image. The returned
						// dialog is kept in the field so that the inner listener can open the
						// banner URL with ACTION_VIEW and then cancel it.
						if (banner_1 == 1 && position == 0) {
							for (int i = 0; i < banner.size(); i++) {
								final BannerData data = (BannerData) banner.get(i);
								if (data.getBanner_idInteger() == 1) {
									dialog = DialogUtility.getBannerDialog(
											getActivity(), true, data.getBanner_image2String(),
											new View.OnClickListener()
											{
												@Override
												public void onClick(View v) {
													Uri uri = Uri.parse(data.getBanner_urlString());
													startActivity(new Intent(
															Intent.ACTION_VIEW, uri));
													dialog.cancel();
												}
											});
								}
							}

						}
						// getCount() includes the header and footer rows, so when banner_2 is set
						// the last position is the footer.
						if(banner_2 == 1 && position == listItems.getCount()-1)
						{
							for (int i = 0; i < banner.size(); i++) {
								final BannerData data = (BannerData) banner.get(i);
								if (data.getBanner_idInteger() == 2) {
									dialog = DialogUtility.getBannerDialog(
											getActivity(), true, data.getBanner_image2String(),
											new View.OnClickListener()
											{
												@Override
												public void onClick(View v) {
													Uri uri = Uri.parse(data.getBanner_urlString());
													startActivity(new Intent(
															Intent.ACTION_VIEW, uri));
													dialog.cancel();
												}
											});
								}
							}
						}
						
						// These empty branches keep banner rows from falling through to the item
						// lookup below.
						if(banner_1 == 1 && position == 0)
						{

						}
						else if(banner_2 == 1 && position == listItems.getCount()-1)
						{

						}
						else
						{
							if (position < listItems.getCount()) {
								// Subtracting banner_1 maps a list position to an items index:
								// with a header, position 3 reads items[2]. Entries that are not
								// an AfishaItem are ignored.
								if (items.get(position-banner_1) instanceof AfishaItem) {
									Log.e("TEST", "Take AfishaItem");
									((ActSecondScreen) getActivity()).showFragmentInsidePage((AfishaItem) items.get(position
											- banner_1));
								}
							}
						}

					}
				});
		view.findViewById(R.id.menuChangeStatebtn).setOnClickListener(
				new View.OnClickListener()
				{
					public void onClick(final View v) {
						((ActSecondScreen) getActivity()).changeMenuState();
					}
				});
		if (items == null) {
			items = new ArrayList<Object>();
		}
		// Ensures banner is non-null so the size check below and the click loops never see null.
		if (banner == null) {
			banner = new ArrayList<Object>();
		}
		if (category != null) {
			categoryTextView.setText(category);
		} else {
			categoryTextView.setVisibility(View.GONE);
		}
		if (title != null) {
			contentTextView.setText(title);
		} else {
			contentLinearLayout.setVisibility(View.GONE);
		}
		
		if (banner.size() > 0) {
			for (int i = 0; i < banner.size(); i++) {
				final BannerData data = (BannerData) banner.get(i);

				// Id 1 feeds the top image and id 2 the bottom image; any other id is skipped. A
				// later banner with the same id overwrites the earlier image.
				switch (data.getBanner_idInteger()) {
				default:
				break;

				case 1:
					banner_1 = 1;
					// The image load is posted to the view's queue, so it runs later on the UI
					// thread and calls getActivity() at that time.
					banner_topImageView.post(
							new Runnable()
							{
								@Override
								public void run() {

									AfishkaApplication.getInstance().loadImage(
											getActivity(),
											banner_topImageView,
											data.getBanner_imageString(), true, -1, null);

								}
							});

					break;

				case 2:
					banner_2 = 1;
					banner_footImageView.post(
							new Runnable()
							{
								@Override
								public void run() {
									AfishkaApplication.getInstance().loadImage(
											getActivity(),banner_footImageView, data.getBanner_imageString(), true, -1, null);
								}
							});
				
					break;
				}
			}
		}
		// Banner header/footer rows are only shown on the top-level list
		if(category==null&&title==null)
		{
			// Header and footer are added before setAdapter below; older platform versions reject
			// a header view added after an adapter is set.
			if(banner_1 == 1)
				listItems.addHeaderView(headerView);
			if(banner_2 == 1)	
				listItems.addFooterView(footerView);
		}
		else
		{
			// Resetting the flags makes the click handler treat position 0 and the last row as
			// normal entries and removes the index offset.
			banner_1 = 0;
			banner_2 = 0;
		}

	
				
		// The adapter receives the items list itself, which is why later in-place changes show up
		// after notifyDataSetChanged.
		listAdapter = new com.BELDEREX.afishka.ListAdapter(getActivity(),R.layout.notice_cell_part1, items);
		listItems.setAdapter(listAdapter);

		// If the fragment has been detached by the time this runs, getActivity() returns null; the
		// exception is caught and printed.
		view.postDelayed(
				new Runnable()
				{
					public void run() {
						try {
							((ActSecondScreen) getActivity()).hideSplash();
							((ActSecondScreen) getActivity()).hideDialog();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, Constants.DIALOG_CLOSE_DELAY);

		return view;
	}


	/**
	 * Refills the same list instance the adapter holds, using category_id, then switches between
	 * the list and the empty page and notifies the adapter.
	 */
	public void addlistAdapter()
	{
		items.clear();
		// Requires onCreateView to have run, because items is only non-null after it. addAll
		// throws NullPointerException if makeCategoryArrayAll returns null.
		items.addAll(((ActSecondScreen) getActivity()).makeCategoryArrayAll(category_id));

		if (items != null && listAdapter != null) {
			emptyPageLinearLayout.setVisibility(items.size() == 0 ? View.VISIBLE : View.GONE);
			listItems.setVisibility(items.size() == 0 ? View.GONE : View.VISIBLE);
			listAdapter.notifyDataSetChanged();
		}			
	
	}
	/**
	 * The parameter shadows the field. Its contents are copied into the field's list, so the size
	 * check below reads the same count that the field now holds.
	 */
	public void addlistAdapter(ArrayList<Object> items) {

		this.items.clear();
		this.items.addAll(items);
	
		if (this.items != null  && listAdapter != null) {
			if (items.size() == 0) {
				emptyPageLinearLayout.setVisibility(View.VISIBLE);
				listItems.setVisibility(View.GONE);
			} else {
				emptyPageLinearLayout.setVisibility(View.GONE);
				listItems.setVisibility(View.VISIBLE);
			}
			listAdapter.notifyDataSetChanged();
		}

	}

}
