/*
 * Fills a list of mixed rows from one list: StringData entries become TITLE or CATEGORY headers
 * and AfishaItem entries become event cards with a name, start date, notice and small image. Every
 * row uses the same recycled layout, so getView first sets the padding views from the row's
 * neighbours and then calls updateItemUI, which shows only the views for that row kind. The fields
 * temp and temp1 carry the current row and its next neighbour from getView into updateItemUI, so
 * that call must come after they are set. One Calendar field is reused to format each card's date.
 */
package com.BELDEREX.afishka;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.BELDEREX.afishka.CustomUI.TextViewPlus;
import com.BELDEREX.afishka.Data.AfishaItem;
import com.BELDEREX.afishka.Data.StringData;
import com.BELDEREX.afishka.Utils.JsonParser;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class ListAdapter extends ArrayAdapter<Object> {

	/**
	 * Row and neighbour set by getView and read by updateItemUI; for an event row temp1 holds the
	 * next entry, or null on the last row.
	 */
	Object temp;
	Object temp1;
	Context context;
	/**
	 * Caches the child views of one inflated cell. It is stored as the view's tag so a recycled
	 * view skips the findViewById lookups.
	 */
	public class ViewHolder {

		public ImageView smallImageView;
		TextViewPlus categoryTextView;
		TextViewPlus filmGenreTextView;

		TextViewPlus nameTextView;
		TextViewPlus dateStartTextView;

		TextViewPlus noticeTextView;
		LinearLayout noticeIncludeLinearLayout;
		ImageView deviderListView;
		TextView padding_notice_cell_part2;
		TextView padding_notice_cell_part1_before;
		TextView padding_notice_cell_part1_after;
	}

	/**
	 * One shared instance, overwritten for each card while its date text is built.
	 */
	Calendar calendar = Calendar.getInstance();
	/**
	 * Stays null when the constructor gets null, and getCount then reports 0 rows.
	 */
	ArrayList<Object> data;

	public ListAdapter(Context context, int resource, ArrayList<Object> data) {
		super(context, resource, data);
		if (data != null)
			this.data = data;
		this.context = context;
	}

	@Override
	public int getCount() {
		return (data == null) ? 0 : data.size();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		View v = convertView;
		LayoutInflater inflater = LayoutInflater.from(context);

		// Inflates the cell only when there is no recycled view; otherwise the holder from the tag
		// is reused as is.
		if (v == null) {
			v = inflater.inflate(R.layout.notice_cell_part1, null);
			holder = new ViewHolder();

			holder.smallImageView = (ImageView) v.findViewById(R.id.smallImageImageView);
			holder.categoryTextView = (TextViewPlus) v.findViewById(R.id.categoryTextView);
			holder.filmGenreTextView = (TextViewPlus) v.findViewById(R.id.filmGenreTextView);
			holder.nameTextView = (TextViewPlus) v.findViewById(R.id.nameTextView);
			holder.dateStartTextView = (TextViewPlus) v.findViewById(R.id.dateStartTextView);
			holder.noticeTextView = (TextViewPlus) v.findViewById(R.id.noticeTextView);
			holder.noticeIncludeLinearLayout = (LinearLayout) v.findViewById(R.id.noticeIncludeLinearLayout);
			holder.deviderListView = (ImageView) v.findViewById(R.id.deviderListView);
			holder.padding_notice_cell_part2 = (TextView) v.findViewById(R.id.padding_notice_cell_part2);
			holder.padding_notice_cell_part1_before = (TextView) v.findViewById(R.id.padding_notice_cell_part1_before);
			holder.padding_notice_cell_part1_after = (TextView) v.findViewById(R.id.padding_notice_cell_part1_after);
			v.setTag(holder);

		} else {
			holder = (ViewHolder) v.getTag();
		}

		temp = data.get(position);

		// A header gets padding after it when the next row is an event, and padding before it when
		// the previous row is an event. For [item, CATEGORY, TITLE], the CATEGORY at 1 shows
		// padding before and none after.
		if (temp instanceof StringData) {
			if (position < data.size() - 1) {
				temp1 = data.get(position + 1);
				if (temp1 instanceof AfishaItem) {
					holder.padding_notice_cell_part1_after.setVisibility(View.VISIBLE);
				} else
					holder.padding_notice_cell_part1_after.setVisibility(View.GONE);
			} else
				holder.padding_notice_cell_part1_after.setVisibility(View.GONE);
			if (position > 0) {
				temp1 = data.get(position - 1);
				if (temp1 instanceof AfishaItem) {
					holder.padding_notice_cell_part1_before.setVisibility(View.VISIBLE);
				} else
					holder.padding_notice_cell_part1_before.setVisibility(View.GONE);
			}
		}

		// Records the following row (null for the last) for the divider choice in updateItemUI.
		// Only the first row, when it is an event, shows the top padding.
		if (temp instanceof AfishaItem) {
			if (position < data.size() - 1)
				temp1 = data.get(position + 1);
			else
				temp1 = null;

			if (position == 0) {
				holder.padding_notice_cell_part2.setVisibility(View.VISIBLE);
			} else
				holder.padding_notice_cell_part2.setVisibility(View.GONE);
		}

		// Headers of any other string type are left as the recycled view was.
		if (temp instanceof StringData) {
			StringData item = (StringData) temp;
			StringData.STRING_TYPE stringType = item.getStringType();
			switch (stringType) {
			case TITLE:
				updateItemUI(holder, VIEW_ITEM_STATE.TITLE, temp);
				break;
			case CATEGORY:
				updateItemUI(holder, VIEW_ITEM_STATE.CATEGORY, temp);
				break;
			default:
				break;
			}
		} else {
			updateItemUI(holder, VIEW_ITEM_STATE.ITEM, temp);
		}

		// Position 0 skips the previous-row check above, so a recycled view could still show this
		// padding; it is forced off here.
		if (position == 0)
			holder.padding_notice_cell_part1_before.setVisibility(View.GONE);

		return v;
	}

	public enum VIEW_ITEM_STATE {
		UNKNOWN, TITLE, CATEGORY, ITEM
	}

	@SuppressLint({ "SimpleDateFormat", "NewApi", "InlinedApi" })
	private void updateItemUI(ViewHolder holder, VIEW_ITEM_STATE viewState, Object temp) {

		switch (viewState) {
		case TITLE: {
			StringData stringData = (StringData) temp;
			holder.filmGenreTextView.setText(stringData.getText());
			holder.filmGenreTextView.setVisibility(View.VISIBLE);
			holder.categoryTextView.setVisibility(View.GONE);
			holder.noticeIncludeLinearLayout.setVisibility(View.GONE);
			holder.deviderListView.setVisibility(View.GONE);

		}
			break;
		case CATEGORY: {

			StringData stringData = (StringData) temp;
			holder.categoryTextView.setText(stringData.getText());
			holder.categoryTextView.setVisibility(View.VISIBLE);
			holder.filmGenreTextView.setVisibility(View.GONE);
			holder.noticeIncludeLinearLayout.setVisibility(View.GONE);
			holder.deviderListView.setVisibility(View.GONE);

		}
			break;
		case ITEM: {

			AfishaItem afishaItem = (AfishaItem) temp;
			holder.nameTextView.setText(afishaItem.getNameString());
			boolean dated = true;
			try {
				// The start date string is parsed with the shared date pattern into the shared
				// calendar. The day and long month name are then shown in the default locale.
				calendar.setTimeInMillis(JsonParser.dateParseFormatter.parse(afishaItem.getDateStartString()).getTime());
			} catch (ParseException | NullPointerException e) {
				dated = false;
			}

			// A missing or unreadable start shows no date. Items with category id 8 get the
			// dateActually plus from wording; all others get dateEventStart.
			if (!dated)
				holder.dateStartTextView.setText("");
			else if (afishaItem.getCategoryId() == 8)
				holder.dateStartTextView.setText(context.getString(R.string.dateActually) + " " + context.getString(R.string.from) + " "+ calendar.get(Calendar.DATE) + " "+ calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()));
			else
				holder.dateStartTextView.setText(context.getString(R.string.dateEventStart) + " "+ calendar.get(Calendar.DATE) + " "+ calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()));

			holder.noticeTextView.setText(afishaItem.getNoticeString());
			// Final copies are needed for the anonymous Runnable to capture them.
			final ImageView tempImageView = holder.smallImageView;
			final String smallImageURLString = afishaItem.getSmallImageURLString();
			// deferred so the image view has been measured
			holder.smallImageView.post(new Runnable() {
				public void run() {
					AfishkaApplication.loadImage(context, tempImageView, smallImageURLString, true, tempImageView.getMeasuredWidth(), null);
				}
			});

			holder.categoryTextView.setVisibility(View.GONE);
			holder.filmGenreTextView.setVisibility(View.GONE);
			holder.noticeIncludeLinearLayout.setVisibility(View.VISIBLE);

			// A following CATEGORY row hides the divider and a following TITLE row shows it. The
			// last row has none.
			if (temp1 == null)
				holder.deviderListView.setVisibility(View.GONE);
			if (temp1 instanceof StringData) {
				StringData stringData = (StringData) temp1;
				if (stringData.getStringType() == StringData.STRING_TYPE.CATEGORY)
					holder.deviderListView.setVisibility(View.GONE);

				if (stringData.getStringType() == StringData.STRING_TYPE.TITLE)
					holder.deviderListView.setVisibility(View.VISIBLE);
			}
			// Two events in a row are split by a divider.
			if (temp instanceof AfishaItem && temp1 instanceof AfishaItem)
				holder.deviderListView.setVisibility(View.VISIBLE);

		}
			break;
		default:
			break;
		}

	}

}
