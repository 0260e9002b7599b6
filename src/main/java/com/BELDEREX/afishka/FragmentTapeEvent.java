/*
 * Shows a category's events as swipeable pages with a title indicator above them. The arguments
 * supply the title and two serialized lists, items and banner, and each missing list becomes empty
 * before EventFragmentAdapter is built from them. After a fixed delay the host's splash and dialog
 * are hidden. addmAdapter refills items from the host activity and asks the adapter to rebuild its
 * pages.
 */
package com.BELDEREX.afishka;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.BELDEREX.afishka.CustomUI.TextViewPlus;
import com.BELDEREX.afishka.Utils.Constants;
import com.viewpagerindicator.TitlePageIndicator;

import java.util.ArrayList;

public class FragmentTapeEvent extends Fragment {
	public static final String TITLE_STRING = "title_string";
	public static final String ITEMS_STRING = "items_string";
	public static final String BANNER_STRING = "banner_string";

	private TextViewPlus categoryStringTextView;
	private EventFragmentAdapter mAdapter;
	private ViewPager mPager;
	private ArrayList<Object> items, banner;
	private String title;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tape_event, null);
		categoryStringTextView = (TextViewPlus) view.findViewById(R.id.categoryStringTextView);
		view.findViewById(R.id.menuChangeStatebtn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((ActSecondScreen) getActivity()).changeMenuState();
			}
		});
		Bundle bundle = getArguments();
		if (bundle != null) {
			if (bundle.containsKey(TITLE_STRING)) {
				title = bundle.getString(TITLE_STRING);
			}
			if (bundle.containsKey(ITEMS_STRING)) {
				// Unchecked cast; the caller must put an ArrayList under this key, or a
				// ClassCastException follows.
				items = (ArrayList<Object>) bundle.getSerializable(ITEMS_STRING);
			}
			if (bundle.containsKey(BANNER_STRING)) {
				banner = (ArrayList<Object>) bundle.getSerializable(BANNER_STRING);
			}
		}
		categoryStringTextView.setText(title);
		if (items == null) {
			items = new ArrayList<Object>();
		}
		if (banner == null) {
			banner = new ArrayList<Object>();
		}
		// The adapter is created once per fragment instance, so rebuilding the view reuses it with
		// the same lists.
		if (mAdapter == null) {
			mAdapter = new EventFragmentAdapter(getChildFragmentManager(), getActivity(), items, banner);
		}
		mPager = (ViewPager) view.findViewById(R.id.eventPager);
		// Keeps two pages on each side of the current one alive, so nearby pages stay loaded while
		// swiping.
		mPager.setOffscreenPageLimit(2);

		mPager.setAdapter(mAdapter);
		mPager.setBackgroundColor(Color.rgb(255, 255, 255));

		TitlePageIndicator indicator = (TitlePageIndicator) view.findViewById(R.id.eventIndicator);
		indicator.setViewPager(mPager);
		indicator.setFooterIndicatorStyle(TitlePageIndicator.IndicatorStyle.Triangle);
		// Colour 0 is fully transparent, so the footer line is not drawn visibly and only the
		// triangle style and colours below remain.
		indicator.setFooterColor(0);
		indicator.setTextColor(Color.rgb(173, 173, 173));
		indicator.setSelectedColor(Color.rgb(255, 255, 255));
		indicator.setBackgroundResource(R.color.dark_Indicator);
		// The indicator expects pixels, so 14.5 sp is converted through spToPixels, giving 29 px
		// at a scaled density of 2.0.
		indicator.setTextSize(spToPixels(getActivity(), 14.5f));

		view.postDelayed(new Runnable() {

			@Override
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
	 * Multiplies by the display's scaled density, which includes the user's font-size setting,
	 * rather than by the plain density.
	 */
	public static float spToPixels(Context context, Float sp) {
		float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
		return sp * scaledDensity;
	}

	/**
	 * Requires onCreateView to have run, since items is only created there; the list is cleared
	 * and refilled from the host's tapeEventArray, then the adapter is refreshed.
	 */
	public void addmAdapter() {
		items.clear();
		items.addAll(((ActSecondScreen) getActivity()).tapeEventArray());
		if (items != null && mAdapter != null) {
			mAdapter.updateFragments();
		}
	}
}
