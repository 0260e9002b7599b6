/*
 * Lists the saved reminders from the AfishkaBDWork reminder table and switches to an empty-state
 * layout when there are none. onCreateView loads the rows before the adapter exists. Later calls
 * to addReminderItems refill the same list and notify the adapter. The back button toggles the
 * host's menu.
 */
package com.BELDEREX.afishka;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.BELDEREX.afishka.Data.ReminderData;

import java.util.ArrayList;

public class FragmentOptionReminder extends Fragment{
	
	private ArrayList<ReminderData> items;
	private ListView listItems;
	private LinearLayout emptyReminderLinearLayout;
	private ReminderListAdapter listAdapter;

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_option_reminder, null);
		listItems = (ListView)view.findViewById(R.id.reminderListView);
		emptyReminderLinearLayout = (LinearLayout)view.findViewById(R.id.emptyReminderLinearLayout);
		items = new ArrayList<ReminderData>();

		addReminderItems(); 
		listAdapter = new ReminderListAdapter(getActivity(), items);
		listItems.setAdapter(listAdapter);
		
		view.findViewById(R.id.Backbtn).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((ActSecondScreen)getActivity()).changeMenuState();
			}
		});
		
		return view;
	}

	public void addReminderItems(){

		// Clearing first keeps repeated reloads from duplicating rows.
		items.clear();
		AfishkaBDWork afishkaBDWork = new AfishkaBDWork(getActivity());
		afishkaBDWork.open(true);
		items.addAll(afishkaBDWork.getReminderAll());
		
		afishkaBDWork.close();
		
		if (items!=null)
		{
			if (items.size()==0)
			{
				listItems.setVisibility(View.GONE);
				emptyReminderLinearLayout.setVisibility(View.VISIBLE);
			}
			else
			{
				listItems.setVisibility(View.VISIBLE);
				emptyReminderLinearLayout.setVisibility(View.GONE);
			}
		}
		
		// Null during the first call from onCreateView, which creates the adapter right after.
		if (listAdapter!=null)
			listAdapter.notifyDataSetChanged();
	}
}
