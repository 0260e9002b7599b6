/*
 * Pager adapter for three event pages (today, this week, coming soon), built from one shared mixed
 * list of AfishaItem events and StringData headings. getItem creates each page's FragmentEvents
 * once. It hands that fragment a filtered copy of the items plus the unfiltered banner list, and
 * caches it in the fragments array. updateFragments later recomputes the filter for each page
 * already created and passes the result to its fragment. getFilterResult filters by start date
 * according to the page index, then drops headings left with nothing under them.
 */
package com.BELDEREX.afishka;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.BELDEREX.afishka.Data.AfishaItem;
import com.BELDEREX.afishka.Data.StringData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class EventFragmentAdapter extends FragmentStatePagerAdapter {

	private final int mCount;
	protected final String[] content;
	Context context;	
	/**
	 * Cache of created pages indexed by position; its size of 3 matches the three titles.
	 */
	private Fragment[] fragments;
	private ArrayList<Object> items;
	private ArrayList<Object> banner;
	
	public EventFragmentAdapter(FragmentManager fm, Context context, ArrayList<Object> items, ArrayList<Object> banner) {
		super(fm);		
		this.context = context;
		this.items = items;
		this.banner = banner;
		
		content = new String[] { context.getString(R.string.today).toUpperCase(Locale.getDefault()),
				context.getString(R.string.week).toUpperCase(Locale.getDefault()),
				context.getString(R.string.coming_soon).toUpperCase(Locale.getDefault())};		
		mCount = content.length;
		
		fragments = new Fragment[3];
	}

	// getItem is called to instantiate the fragment for the given page.
	// Return an instance of FragmentEvents, which appropriate for the given page
	@Override
	public Fragment getItem(int position) {
		if(fragments[position] == null){
			Fragment fragment = new FragmentEvents();
			// A fresh copy, so each page's argument list is separate from the shared items list.
			ArrayList<Object> temp = new ArrayList<Object>();
			temp.addAll(getFilterResult(position));
			Bundle bundle = new Bundle();
			bundle.putSerializable("items_string", temp);
			bundle.putSerializable("banner_string", banner);
			fragment.setArguments(bundle);
			fragments[position] = fragment;
		}
		return fragments[position];
	}

	@Override
	public int getCount() {
		return mCount;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return content[position % content.length];
	}	

	public void updateFragments(){
		for(int i = 0; i < fragments.length; i++){
			// A page the pager has not asked for yet gets fresh data from getItem when it does.
			if(fragments[i] != null)
				((FragmentEvents)fragments[i]).addlistAdapter(getFilterResult(i));
		}
	}
	
	/**
	 * Filters a copy, leaving the shared list untouched. Non-event entries and events without a
	 * start date always pass the date filter.
	 */
	private ArrayList<Object> getFilterResult(int index){
		Calendar today = Calendar.getInstance();		
		ArrayList<Object> temp = new ArrayList<Object>();
		temp.addAll(items);		
		if(temp.size() < 1)return temp;
		switch (index) {
		case 0:
				for(int i = 0; i < temp.size(); i++){
					Object tempObject = temp.get(i);
					if(tempObject instanceof AfishaItem){
						AfishaItem item = (AfishaItem)tempObject;
						Calendar startCalendar = item.getDateStartStringCalendar();
						if(startCalendar == null)continue;
						// Today page: days are compared as the day of the year plus (year - 2000)
						// * 1000, e.g. 5 Feb 2024 gives 36 + 24000 = 24036. Only events starting
						// on today's calendar day are kept.
						int allDay1 = today.get(Calendar.DAY_OF_YEAR) + ((today.get(Calendar.YEAR) - 2000)*1000);
						int allDay2 = startCalendar.get(Calendar.DAY_OF_YEAR) + ((startCalendar.get(Calendar.YEAR) - 2000)*1000);
						if((allDay1 - allDay2) != 0){
							temp.remove(i);
							i--;
						}
					}
				}
			break;
		case 1:
			for(int i = 0; i < temp.size(); i++){
				Object tempObject = temp.get(i);
				if(tempObject instanceof AfishaItem){
					AfishaItem item = (AfishaItem)tempObject;
					Calendar startCalendar = item.getDateStartStringCalendar();
					if(startCalendar == null)continue;
					// Local days since 1970, so the difference stays a count of days across a new year.
					int allDay1 = (int)((today.getTimeInMillis() + today.get(Calendar.ZONE_OFFSET) + today.get(Calendar.DST_OFFSET)) / 86400000L);
					int allDay2 = (int)((startCalendar.getTimeInMillis() + startCalendar.get(Calendar.ZONE_OFFSET) + startCalendar.get(Calendar.DST_OFFSET)) / 86400000L);
					// Week page keeps events starting 1 to 7 days after today. A difference of 0
					// or more (today or earlier) or below -7 removes the item; for example, today
					// 19000 and start 19005 give -5, so the item stays. The two conditions never
					// both hold, so an item is removed at most once.
					if(allDay1 - allDay2 > -1){
						temp.remove(i);
						i--;
					}
					if(allDay1 - allDay2 < -7){
						temp.remove(i);
						i--;
					}
				}
			}
			break;
		case 2:
			for(int i = 0; i < temp.size(); i++){
				Object tempObject = temp.get(i);
				if(tempObject instanceof AfishaItem){
					AfishaItem item = (AfishaItem)tempObject;
					Calendar startCalendar = item.getDateStartStringCalendar();
					if(startCalendar == null)continue;
					// Local days since 1970, so the difference stays a count of days across a new year.
					int allDay1 = (int)((today.getTimeInMillis() + today.get(Calendar.ZONE_OFFSET) + today.get(Calendar.DST_OFFSET)) / 86400000L);
					int allDay2 = (int)((startCalendar.getTimeInMillis() + startCalendar.get(Calendar.ZONE_OFFSET) + startCalendar.get(Calendar.DST_OFFSET)) / 86400000L);
					// Coming-soon page keeps only events starting 8 or more days after today, i.e.
					// a difference of -8 or lower.
					if(allDay1 - allDay2 > -8){
						temp.remove(i);
						i--;
					}
				}
			}
			break;

		default:
			// Only indexes 0 to 2 have a filter.
			throw new IllegalArgumentException("Unexpected index of fragment index");
		}

		// Removes a heading directly followed by a heading of the same type, or a TITLE followed
		// by a CATEGORY, because filtering left its section empty. Stepping back one place
		// rechecks the pair the removal joined. For example, [TITLE, CATEGORY A, CATEGORY B,
		// event] loses TITLE, then CATEGORY A, leaving [CATEGORY B, event].
		for(int i = 0; i < temp.size()-1; i++){
			Object tempObject1 = temp.get(i);
			Object tempObject2 = temp.get(i+1);
			if(tempObject1 instanceof StringData && tempObject2 instanceof StringData){
				StringData item1 = (StringData)tempObject1;
				StringData item2 = (StringData)tempObject2;
				if(item1.getStringType() == item2.getStringType() ||
						(item1.getStringType() == StringData.STRING_TYPE.TITLE && item2.getStringType() == StringData.STRING_TYPE.CATEGORY)){
					temp.remove(i);
					if(i > 0)i-=2;else i--;
				}
			}
		}
		// Headings at the end have no events after them and are removed too.
		while(temp.size() > 0 && temp.get(temp.size()-1) instanceof StringData){
			temp.remove(temp.size()-1);
		}
		return temp;
	}
}
