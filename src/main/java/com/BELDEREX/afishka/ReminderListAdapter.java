/*
 * Lists saved reminders, each with a remove icon. Tapping the icon opens a confirm dialog; the
 * confirm handler deletes the reminder from the database by id, drops it from the list only if the
 * delete succeeds, and then asks the current FragmentOptionReminder screen to rebuild its items.
 * The dialog field is shared so either button's handler can close it.
 */
package com.BELDEREX.afishka;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.BELDEREX.afishka.CustomUI.TextViewPlus;
import com.BELDEREX.afishka.Data.ReminderData;
import com.BELDEREX.afishka.Utils.DialogUtility;

import java.util.ArrayList;

public class ReminderListAdapter extends BaseAdapter {

	public class ViewHolder {

		TextViewPlus reminderTitle;
		TextViewPlus reminderTime;
		ImageView removeReminder;
	}

	ArrayList<ReminderData> data = new ArrayList<ReminderData>();
	Context context;
	/**
	 * Set when a remove dialog opens; both button handlers cancel it.
	 */
	Dialog dialog;

	public ReminderListAdapter(Context context, ArrayList<ReminderData> data) {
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		View v = convertView;
		LayoutInflater inflater = LayoutInflater.from(context);

		if (v == null) {
			v = inflater.inflate(R.layout.reminder_item, null);
			holder = new ViewHolder();

			holder.reminderTitle = (TextViewPlus) v.findViewById(R.id.reminderTitleTextView);
			holder.reminderTime = (TextViewPlus) v.findViewById(R.id.reminderTimeTextView);
			holder.removeReminder = (ImageView) v.findViewById(R.id.removeReminder);

			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}

		ReminderData reminderData = data.get(position);
		holder.reminderTitle.setText(reminderData.getReminder_nameString());
		holder.reminderTime.setText(reminderData.getReminder_time());

		// The listener is set again on every bind, so a recycled row acts on the position it shows
		// now.
		holder.removeReminder.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog = DialogUtility.getRemoveDialog(context, true, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.cancel();
					}
				}, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						ReminderData reminderData = data.get(position);
						AfishkaBDWork afishkaBDWork = new AfishkaBDWork(context);
						boolean result = false;
						afishkaBDWork.open(true);
						// The record must exist before deleting, and the list item is removed only
						// when the delete reports success.
						if (afishkaBDWork.checkExistRecordReminderByReminderId(Integer.toString(reminderData.getReminder_idInt()))) {
							result = afishkaBDWork.deleteRecordReminderByReminderId(Integer.toString(reminderData.getReminder_idInt()));
							if (result)
								data.remove(position);
						}
						afishkaBDWork.close();

						try {
							// Assumes the context is an ActSecondScreen; any other context throws
							// here, the error is printed, and the dialog still closes.
							Fragment currentFragment = ((ActSecondScreen) context).getCurrentFragment();
							if (currentFragment instanceof FragmentOptionReminder) {
								((FragmentOptionReminder) currentFragment).addReminderItems();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						dialog.cancel();
					}
				});
			}
		});

		return v;
	}
}
