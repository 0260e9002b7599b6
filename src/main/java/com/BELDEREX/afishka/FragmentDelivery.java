/*
 * Shows a list of taxi or delivery entries passed in through the fragment arguments, inside a
 * screen hosted by ActSecondScreen. onCreateView reads the title, category, entries and menu item
 * from the arguments bundle, then shows either the list or the empty page. It hides the header
 * views whose text is missing, sorts the entries by id, and binds them to a
 * TaxiDeliveriListAdapter. After a delay it asks the host activity to hide its splash and progress
 * dialog.
 */
package com.BELDEREX.afishka;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.BELDEREX.afishka.CustomUI.TextViewPlus;
import com.BELDEREX.afishka.Data.TaxiDeliveriData;
import com.BELDEREX.afishka.Utils.Constants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FragmentDelivery extends Fragment {

	/**
	 * Keys for the arguments bundle; MENU_ITEM_STRING holds an int ordinal of
	 * ActSecondScreen.MENU_ITEMS, not the enum itself.
	 */
	public static final String TITLE_STRING = "title_string";
	public static final String CATEGORY_STRING = "category_string";
	public static final String ITEMS_STRING = "items_string";
	public static final String MENU_ITEM_STRING = "menu_item_string";
	private String category;
	private String title;
	private ArrayList<TaxiDeliveriData> items;
	private ListView listItems;
	
	
	private TextViewPlus categoryTextView;
	private TextViewPlus contentTextView;
	ActSecondScreen.MENU_ITEMS menuItem;
	private LinearLayout contentLinearLayout;
	private LinearLayout emptyPageLinearLayout;
	
	Dialog dialog;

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
		
		
		final Bundle bundle = getArguments();
		if (bundle != null) {
			if (bundle.containsKey(TITLE_STRING)) {
				title = bundle.getString(TITLE_STRING);
			}
			if (bundle.containsKey(CATEGORY_STRING)) {
				category = bundle.getString(CATEGORY_STRING);
			}
			if (bundle.containsKey(ITEMS_STRING)) {
				items = (ArrayList<TaxiDeliveriData>) bundle.getSerializable(ITEMS_STRING);
			}
			if (bundle.containsKey(MENU_ITEM_STRING)) {
				// The stored int is used as an index into values(), so an ordinal outside the
				// enum's range throws ArrayIndexOutOfBoundsException.
				menuItem = ActSecondScreen.MENU_ITEMS.values()[bundle.getInt(MENU_ITEM_STRING)];
			}
		}
		// Runs before the null list is replaced below, so both a missing and an empty ITEMS_STRING
		// entry show the empty page.
		if (items == null || items.size() == 0) {
			emptyPageLinearLayout.setVisibility(View.VISIBLE);
			listItems.setVisibility(View.GONE);
		} else {
			emptyPageLinearLayout.setVisibility(View.GONE);
			listItems.setVisibility(View.VISIBLE);
		}

		view.findViewById(R.id.menuChangeStatebtn).setOnClickListener(
				new View.OnClickListener()
				{
					public void onClick(final View v) {
						((ActSecondScreen) getActivity()).changeMenuState();
					}
				});
		// From here on items is non-null, so the sort and the adapter never receive null.
		if (items == null) {
			items = new ArrayList<TaxiDeliveriData>();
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


		Collections.sort(
				items, new Comparator<TaxiDeliveriData>()
				{
					@Override
					public int compare(final TaxiDeliveriData lhs, final TaxiDeliveriData rhs) {
						// Sorts in descending id order: for ids 3 and 7, compare(3, 7) returns 7 -
						// 3 = 4, which is positive, so 7 is placed first.
						return rhs.getIdInt() - lhs.getIdInt();
					}
				});

		TaxiDeliveriListAdapter listAdapter = new TaxiDeliveriListAdapter(getActivity(), items);
		listItems.setAdapter(listAdapter);

		// If the fragment has been detached when this runs, getActivity() returns null; the
		// resulting exception is caught and only printed.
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

}
