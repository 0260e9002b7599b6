/*
 * Builds the detail page for one event passed in as a serialized AfishaItem: header texts, a large
 * image, call and reminder buttons, and an info box of label/value rows plus an HTML description.
 * onCreateView reads the item first, and every other method depends on that field being set.
 * Reminders are keyed by the article id in the AfishkaBDWork reminder table. The reminder icon is
 * synced from that table on creation and switched again by reminder_to_DB. Dates are parsed
 * through getCalendar, and makeDateAndTime joins day, month and time strings from the start and
 * finish dates into one line. The host activity must be an ActSecondScreen, because several
 * methods cast to it.
 */
package com.BELDEREX.afishka;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.BELDEREX.afishka.CustomUI.TextViewPlus;
import com.BELDEREX.afishka.Data.AfishaItem;
import com.BELDEREX.afishka.Data.ReminderData;
import com.BELDEREX.afishka.Data.TwoString;
import com.BELDEREX.afishka.Utils.DialogUtility;
import com.BELDEREX.afishka.Utils.JsonParser;
import com.BELDEREX.afishka.Utils.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class FragmentInsidePage extends Fragment {
	/**
	 * Argument key under which the caller stores the Serializable AfishaItem to show.
	 */
	public static final String ITEMS_STRING = "items_string";
	private AfishaItem item;
	/**
	 * Replaced with a fresh 24-hour "HH:mm" formatter on each getTimeString call.
	 */
	SimpleDateFormat sdf;
	/**
	 * Container that createInfoBox appends its blocks and separator lines to.
	 */
	private LinearLayout infoLinearLayout;
	ImageView reminderImageView;
	/**
	 * Rows for createInfoBox: a label with a value is a field, a null label with a value is the
	 * description, and two nulls close the current block.
	 */
	ArrayList<TwoString> data;
	/**
	 * Held in a field so the dialog's own button listeners can cancel it after recording the
	 * choice.
	 */
	Dialog dialog;
	
	/**
	 * Last reminder built by reminder_to_DB, written to the database right after it is created.
	 */
	ReminderData reminderData;
	


	@Override
	@SuppressLint({"SimpleDateFormat", "NewApi", "InlinedApi"})
	public View onCreateView(LayoutInflater inflater, ViewGroup container, 	Bundle savedInstanceState) 
	{			
		Log.e("FragmentInsidePage", "in");
		@SuppressLint("InflateParams") 
		View view = inflater.inflate(R.layout.fragment_page_inside, null);
		
		TextViewPlus categoryTextViewPlus = (TextViewPlus) view.findViewById(R.id.categoryTextView);
		TextViewPlus eventNameTextViewPlus = (TextViewPlus) view.findViewById(R.id.nameEventTextView);
		TextViewPlus dateTextViewPlus = (TextViewPlus) view.findViewById(R.id.dateTimeTextView);
		ImageView bigImageImageView = (ImageView) view.findViewById(R.id.bigImageImageView);
		infoLinearLayout = (LinearLayout) view.findViewById(R.id.insidePageLinearView);
		reminderImageView = (ImageView) view.findViewById(R.id.Reminderbtn);
		TextViewPlus dateActuallyTextView = (TextViewPlus)view.findViewById(R.id.dateActuallyTextView);
		
		view.findViewById(R.id.Backbtn).setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				getActivity().onBackPressed();
			}
		});
		
		
        Bundle bundle = getArguments();
        
        if (bundle!=null)
        {
            if (bundle.containsKey(ITEMS_STRING))
            	item = (AfishaItem) bundle.getSerializable(ITEMS_STRING);
        }
        
        // Needs an AfishaItem under ITEMS_STRING in the arguments, because item is read here
        // without a null check. Category 8 gets no reminder button and uses the "actual date"
        // label.
        if (item.getCategoryId()==8)
        {
        	reminderImageView.setVisibility(View.GONE);
        	dateActuallyTextView.setText(getString(R.string.dateActually));
        }
        else
        {
        	reminderImageView.setVisibility(View.VISIBLE);
        	dateActuallyTextView.setText(getString(R.string.dateEvent));
        }
        
        // Reminder id is the article id, which no two events share
        int DBid = item.getIdArticle();

        AfishkaBDWork afishkaBDWork = new AfishkaBDWork(getActivity());
    	afishkaBDWork.open(true);
    	
    	// Only the icon depends on this lookup; the database is opened just for the check and
    	// closed straight after.
    	reminderIcoState(afishkaBDWork.checkExistRecordReminderByReminderId(Integer.toString(DBid)));
    	
    	afishkaBDWork.close();
        
        view.findViewById(R.id.Reminderbtn).setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// The first listener asks for a reminder three hours before the start and the
				// second one hour before; each closes the dialog after reminder_to_DB returns.
				dialog = DialogUtility.getChooseDialog(getActivity(), getString(R.string.Remind), true, new View.OnClickListener() {
		    		public void onClick(View v){reminder_to_DB(3); dialog.cancel();}    		
		    		}, new View.OnClickListener() {
		    			public void onClick(View v){reminder_to_DB(1); dialog.cancel();}    		
		    		});
			}
		});
        
        view.findViewById(R.id.Callbtn).setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// A null, empty or literal "null" phone (in any case) counts as missing and gets
				// the error_02 toast instead of the dialer.
				if ((item.getTelephoneString() != null)&&(!item.getTelephoneString().equalsIgnoreCase(""))&&(!item.getTelephoneString().equalsIgnoreCase("null")))
				{
					Intent intent = new Intent(Intent.ACTION_DIAL);
					intent.setData(Uri.parse("tel:" + item.getTelephoneString()));
					
					// ACTION_DIAL only opens the dialer with the number filled in; a failure to
					// start it is printed and otherwise ignored.
					try 
					{
						startActivity(intent);
					}
					catch (Exception e) 
					{
						e.printStackTrace();
					}
				}
				else
				{
					Utility.showToast(getActivity(), R.string.error_02);
				}
			}
		});
        
        data = new ArrayList<TwoString>();
        
		// Rows with a null value are dropped by createInfoBox, so an item with no landmark, for
		// example, shows three rows here.
		data.add(new TwoString(getString(R.string.place), item.getPlaceString()));
		data.add(new TwoString(getString(R.string.address), item.getAddressString()));
		data.add(new TwoString(getString(R.string.phone), item.getTelephoneString()));
		data.add(new TwoString(getString(R.string.landmark), item.getLandmarkString()));
		
		// Closes the venue block; if none of the four values was set, no block was opened and this
		// row adds nothing.
		data.add(new TwoString(null, null));
		
        // Film items are matched by comparing the category text with the film menu label, ignoring
        // case. They get a second block with year, genre, director and cast before the
        // description.
        if (item.getCategoryString().equalsIgnoreCase(getString(R.string.menuFilm)))
        {
        	data.add(new TwoString(getString(R.string.year), item.getYearString()));
        	data.add(new TwoString(getString(R.string.genre), item.getGenreString()));
        	data.add(new TwoString(getString(R.string.director), item.getDirectedByString()));
        	data.add(new TwoString(getString(R.string.cast), item.getCastString()));
		
        	data.add(new TwoString(null, null));
		
        	// Only the non-null check on this value matters. createInfoBox reads the description
        	// from item itself, and a null description skips the block entirely.
        	data.add(new TwoString(null, item.getDescriptionString()));
        }
        else
        	data.add(new TwoString(null, item.getDescriptionString()));
		
		createInfoBox(data);
		
		categoryTextViewPlus.setText(item.getCategoryString());
		eventNameTextViewPlus.setText(item.getNameString());
		
		if (item.getCategoryId()==8)
		{
			// Category 8 shows only the start, as " <from> 5 <month>" with the localized
			// from-string; a missing or unparseable start leaves the layout's own text.
			if ((item.getDateStartString() != null)&&(!item.getDateStartString().equalsIgnoreCase("")))
			{
				Calendar dateStart = null;
				String result = null;
				// getCalendar parses the same string again on the next line, and both calls give
				// the same date.
				if (getCalendar(item.getDateStartString()) != null)
				{
					dateStart = getCalendar(item.getDateStartString());
					result = dateStart.getDisplayName (Calendar.MONTH, Calendar.LONG, Locale.getDefault());
				
					dateTextViewPlus.setText(" " + getString(R.string.from) + " " + dateStart.get(Calendar.DAY_OF_MONTH) + " " + result);
				}
			}
		}
		else
		{
			dateTextViewPlus.setText(makeDateAndTime(item));
		}

		AfishkaApplication.loadImage(getActivity(), bigImageImageView, item.getBigImageURLString(), true, -1, null);
		
		return view;
	}
		
	/**
	 * Paired with onResume: the host gets swipe(false) while this page is resumed and swipe(true)
	 * once it pauses.
	 */
	@Override
	public void onPause() {
		((ActSecondScreen)getActivity()).swipe(true);
		super.onPause();
	}
	@Override
	public void onResume() {
		((ActSecondScreen)getActivity()).swipe(false);		
		super.onResume();
	}
	
	/**
	 * Stores or clears the reminder for this item, hours_before hours ahead of its start. Example:
	 * a 19:00 start with hours_before 3 gives 16:00. If 16:00 is still ahead, the icon turns on
	 * and restartNotify gets that time. Any old record with the same id is deleted before the new
	 * one is added, so one reminder per article remains. A time already past turns the icon off,
	 * removes any stored record, calls restartNotify with null and shows error_03. An item whose
	 * start gives no calendar changes nothing.
	 */
	@SuppressLint("SimpleDateFormat")
	public void reminder_to_DB (int hours_before)
	{
		int DBid;
		Calendar cal;
		Calendar actCalendar;
		
		// Must match the id in onCreateView: the article id.
		DBid = item.getIdArticle();
		cal = Calendar.getInstance();
		actCalendar = item.getDateStartStringCalendar();
		
		if (actCalendar != null)
		{
			// 3600000 ms is one hour; hours_before is 1 or 3 from the dialog, so the int product
			// stays far below overflow.
			actCalendar.setTimeInMillis(actCalendar.getTimeInMillis() - (3600000 * hours_before));
			
			if (actCalendar.compareTo(cal) == 1)
			{
				reminderIcoState (true);
				
				Log.e("TEST", "Time OK");
				Log.e("TEST", "hours_before = " + hours_before);
				
				// The reminder text is "<place>: <name>", and the raw start string is stored
				// alongside it.
				reminderData = new ReminderData(DBid, item.getPlaceString() + ": " +  item.getNameString(), hours_before, item.getDateStartString());

				((ActSecondScreen)getActivity()).restartNotify(actCalendar, DBid, true, true);
				
				AfishkaBDWork afishkaBDWork = new AfishkaBDWork(getActivity());
				afishkaBDWork.open(true);
				
				if (afishkaBDWork.checkExistRecordReminderByReminderId(Integer.toString(DBid)))
					afishkaBDWork.deleteRecordReminderByReminderId(Integer.toString(DBid));
				
				afishkaBDWork.getReminderAll();
				
				afishkaBDWork.addReminder(reminderData);
				
				afishkaBDWork.close();
				
			}
			else
			{
				reminderIcoState (false);
				
				AfishkaBDWork afishkaBDWork = new AfishkaBDWork(getActivity());
				afishkaBDWork.open(true);
				
				if (afishkaBDWork.checkExistRecordReminderByReminderId(Integer.toString(DBid)))
					afishkaBDWork.deleteRecordReminderByReminderId(Integer.toString(DBid));
				
				afishkaBDWork.close();
				
				((ActSecondScreen)getActivity()).restartNotify(null, DBid, true, false);
				
				Log.e("TEST", "Time BAD");
				Utility.showToast(getActivity(), getString(R.string.error_03));
			}
		}
	}

	
	/**
	 * Switches only the icon between its on and off drawables; the database is not touched.
	 */
	public void reminderIcoState(boolean state)
	{
		if (state)
			reminderImageView.setImageResource(R.drawable.icon_reminder_on);
		else
			reminderImageView.setImageResource(R.drawable.icon_reminder_off);
	}
	
	/**
	 * Builds the event's date line from the start and finish dates; a null, empty or "0000-00-00
	 * 00:00:00" finish counts as no finish. Example with a start on day 5 at 19:00 and no finish:
	 * the prefix is empty, giving " 5 <month>, <in> 19:00". With a start on day 5 at 19:00 and a
	 * finish on day 9 at 22:00 in the same month, the result is " <from> 5 <by> 9 <month>, <from>
	 * 19:00 <to> 22:00". Angle-bracket words stand for the localized string resources.
	 */
	public String makeDateAndTime(AfishaItem afishaItem)
	{
		String dateString, 
				dayStartString = null,
				dayFinishString = null,
				monthStartString = null,
				monthFinishString = null,
				timeStartString = null,
				timeFinishString = null;
		
		if ((afishaItem.getDateStartString() != null)&&(!afishaItem.getDateStartString().equalsIgnoreCase("")))
		{
			dayStartString = getDayString(afishaItem.getDateStartString());
			monthStartString = getMonthString(afishaItem.getDateStartString());
			timeStartString = getTimeString(afishaItem.getDateStartString());
		}
		
		if ((afishaItem.getDateFinishString() != null)&&(!afishaItem.getDateFinishString().equalsIgnoreCase(""))&&(!afishaItem.getDateFinishString().equalsIgnoreCase("0000-00-00 00:00:00")))
		{
			dayFinishString = getDayString(afishaItem.getDateFinishString());
			monthFinishString = getMonthString(afishaItem.getDateFinishString());
			timeFinishString = getTimeString(afishaItem.getDateFinishString());
		}
		
		//  НАЗНАЧЕНИЕ НАЧАЛЬНОЙ СТРОКИ
		
		if (!(((dayStartString != null)&&(!dayStartString.equalsIgnoreCase("")))&&((dayFinishString == null)||(dayFinishString.equalsIgnoreCase("")))))
			dateString = " " + getString(R.string.from);
		else
			dateString = "";
		
		//  ДЕНЬ НАЧАЛА
		
		if ((dayStartString != null)&&(!dayStartString.equalsIgnoreCase("")))
			dateString = dateString + " " + dayStartString + " ";

		//  КОНЕЧНАЯ ЧАСТЬ ДАТЫ
		
		if (monthStartString == null)
			monthStartString = "";
		// With different months each side gets its own month name, e.g. " <from> 30 <month1> <by>
		// 2 <month2>".
		if ((dayFinishString != null)&&(!dayFinishString.equalsIgnoreCase("")))
		{
			if (monthStartString.equalsIgnoreCase(monthFinishString))
				dateString = dateString + getString(R.string.by) + " " + dayFinishString + " " + monthStartString;
			else
				dateString = dateString + monthStartString + " " + getString(R.string.by) + " " + dayFinishString + " " + monthFinishString;
		}
		else
			dateString = dateString + monthStartString;

		//  ЕСЛИ ДЕНЬ МЕСЯЦ НАЧАЛА = ДЕНЬ МЕСЯЦ КОНЦА
		
		if ((dayStartString != null)&&(dayStartString.equalsIgnoreCase(dayFinishString))&&(monthStartString.equalsIgnoreCase(monthFinishString)))
			dateString = " " + dayStartString + " " + monthStartString;
		
		//  СТРОКА ВРЕМЕНИ
		
		if (!((timeStartString != null)&&(!timeStartString.equalsIgnoreCase("")) && ((timeFinishString == null)||(timeFinishString.equalsIgnoreCase("")))))
			dateString = dateString + "," + " " + getString(R.string.from);
		else
			dateString = dateString + "," + " " + getString(R.string.in);
		
		// By now the text ends in ", " plus <in> when only a start time exists, or <from>
		// otherwise. A start and finish on the same day and month have already been reduced to " 5
		// <month>", with no prefix.
		if ((timeStartString != null)&&(!timeStartString.equalsIgnoreCase("")))
			dateString = dateString + " " + timeStartString;
		
		// The "<to>" part appears only when the finish date parsed.
		if ((timeFinishString != null)&&(!timeFinishString.equalsIgnoreCase("")))
			dateString = dateString + " " + getString(R.string.to) + " " + timeFinishString;
		
		return dateString;
	}
	
	/**
	 * Day of month without zero padding, e.g. "5" for the fifth; null when getCalendar fails.
	 */
	public String getDayString(String date)
	{
		String result;
		if (getCalendar(date) != null)
		{
			result = Integer.toString(getCalendar(date).get(Calendar.DAY_OF_MONTH));
		}
		else
			result = null;
		
		return result;
	}
	
	/**
	 * 24-hour time of the parsed date, e.g. "19:05"; null when the string does not parse.
	 */
	@SuppressLint("SimpleDateFormat")
	public String getTimeString(String date)
	{
		String result;
		if (getCalendar(date) != null)
		{
			Calendar dateStart = getCalendar(date);
			sdf = new SimpleDateFormat("HH:mm");
			result = sdf.format(dateStart.getTime());
		}
		else
			result = null;
		
		return result;
	}
	
	/**
	 * Full month name in the device's default locale, or null on a parse failure. makeDateAndTime
	 * treats equal names as the same month.
	 */
	@SuppressLint("NewApi")
	public String getMonthString(String date)
	{
		String result;
		if (getCalendar(date) != null)
		{
			Calendar dateStart = getCalendar(date);
			result = dateStart.getDisplayName (Calendar.MONTH, Calendar.LONG, Locale.getDefault());
		}
		else
			result = null;
		
		return result;
	}
	
	/**
	 * Parses with JsonParser.dateParseFormatter in the device's default zone. Returns null
	 * on a ParseException.
	 */
	public Calendar getCalendar(String data)
	{
		Calendar calendar = Calendar.getInstance();
		
		try
		{
			calendar.setTimeInMillis(JsonParser.dateParseFormatter.parse(data).getTime());
			return calendar;
		}
		
		catch (ParseException e)
		{
			return null;
		}
	}
	
	/**
	 * Turns the rows into blocks inside infoLinearLayout. A field row opens a block if none is
	 * open: a horizontal layout holding a weight-1 spacer and a weight-20 vertical column. Once
	 * the closing spacer is added, the weights are 1:20:1, so a 440 px wide container gives the
	 * column 400 px and each spacer 20 px. Each field goes into the column as a label view and a
	 * value view side by side. Rows with a null value match none of the three branches and are
	 * dropped.
	 */
	public void createInfoBox(ArrayList<TwoString> temp)
	{
		LinearLayout.LayoutParams layoutParams;
		LinearLayout horizontallinearLayout = null;
		LinearLayout verticalLinearLayout = null;
		
		for (int i=0; i<temp.size(); i++)
		{	
			TwoString tempObject = temp.get(i);
			
			if ((tempObject.getLeftString() != null)&&(tempObject.getRightString() != null))
			{
				if (horizontallinearLayout == null)
				{
					horizontallinearLayout = new LinearLayout(getActivity());
					horizontallinearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					horizontallinearLayout.setOrientation(LinearLayout.HORIZONTAL);
				
					TextViewPlus textView = new TextViewPlus(getActivity());
					layoutParams = new LinearLayout.LayoutParams (0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
					textView.setLayoutParams(layoutParams);
					horizontallinearLayout.addView(textView);
				
					verticalLinearLayout = new LinearLayout(getActivity());
					layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 20f);
					verticalLinearLayout.setLayoutParams(layoutParams);
					verticalLinearLayout.setOrientation(LinearLayout.VERTICAL);
				}
			
				LinearLayout linearLayout = new LinearLayout(getActivity());
				linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				linearLayout.setOrientation(LinearLayout.HORIZONTAL);
			
				@SuppressLint("InflateParams")
				View view = getActivity().getLayoutInflater().inflate(R.layout.inside_page_string_left, null);
				TextViewPlus textView = (TextViewPlus) view.findViewById(R.id.stringLeft);
				textView.setText(tempObject.getLeftString());
				linearLayout.addView(view);
			
				view = getActivity().getLayoutInflater().inflate(R.layout.inside_page_string_right, null);
				TextViewPlus textView1 = (TextViewPlus) view.findViewById(R.id.stringRight);
				textView1.setText(tempObject.getRightString());
				linearLayout.addView(view);
				
				verticalLinearLayout.addView(linearLayout);
					
			}
			
			// A description row builds and attaches its own block at once, with the WebView in the
			// weight-20 slot between two weight-1 spacers.
			if ((tempObject.getLeftString() == null)&&(tempObject.getRightString() != null))
			{
				horizontallinearLayout = new LinearLayout(getActivity());
				horizontallinearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				horizontallinearLayout.setOrientation(LinearLayout.HORIZONTAL);
				
				TextViewPlus textView = new TextViewPlus(getActivity());
				layoutParams = new LinearLayout.LayoutParams (0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
				textView.setLayoutParams(layoutParams);
				horizontallinearLayout.addView(textView);
				
				@SuppressLint("InflateParams")
				View view = getActivity().getLayoutInflater().inflate(R.layout.inside_page_web_view, null);
				WebView descriptionWebViewText = (WebView) view.findViewById(R.id.descriptionWebView);
				layoutParams = new LinearLayout.LayoutParams (0, ViewGroup.LayoutParams.WRAP_CONTENT, 20f);
				
				descriptionWebViewText.setLayoutParams(layoutParams);
				descriptionWebViewText.getSettings().setDefaultFontSize(13);
				descriptionWebViewText.getSettings().setFixedFontFamily(getString(R.string.font_Roboto_Regular));
				// getHtmlData wraps the text in a page whose body has no margin or padding and
				// uses a Roboto font loaded from the app assets.
				descriptionWebViewText.loadDataWithBaseURL("x-data://base", getHtmlData(getActivity(), item.getDescriptionString()), "text/html", "utf-8", null);
				// Consume move events so the description does not scroll on its own
				descriptionWebViewText.setOnTouchListener(new View.OnTouchListener()
				{
					@Override
				    public boolean onTouch(View v, MotionEvent event)
					{
						if(event.getAction() == MotionEvent.ACTION_MOVE)
						{
							return true;
						}
						return false;
				    }
				});
			
				horizontallinearLayout.addView(view);

				TextViewPlus textView1 = new TextViewPlus(getActivity());
				layoutParams = new LinearLayout.LayoutParams (0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
				textView1.setLayoutParams(layoutParams);
				horizontallinearLayout.addView(textView1);
			
				infoLinearLayout.addView(horizontallinearLayout);
			}
			
			if ((tempObject.getLeftString() == null)&&(tempObject.getRightString() == null)&&(horizontallinearLayout != null))
			{
				// Closing a block: attach the column, add the right spacer, then clear both
				// references so the next label row starts a fresh block. A separator line follows.
				// With no block open, for example when every value was null, nothing is added.
				horizontallinearLayout.addView(verticalLinearLayout);
				
				TextViewPlus textView = new TextViewPlus(getActivity());
				layoutParams = new LinearLayout.LayoutParams (0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
				textView.setLayoutParams(layoutParams);
				horizontallinearLayout.addView(textView);

				infoLinearLayout.addView(horizontallinearLayout);
				verticalLinearLayout = null;
				horizontallinearLayout = null; 
				
				@SuppressLint("InflateParams")
				View view = getActivity().getLayoutInflater().inflate(R.layout.inside_page_line, null);
				infoLinearLayout.addView(view);
			}
		}
	}
	
	@SuppressLint("NewApi")	
	private String getHtmlData(Context mContext, String temp) {
		String head = "<head><style>@font-face {font-family: 'Roboto-Regular';src: url('file:///android_asset/Roboto-Regular.ttf');}body {font-family: 'Roboto-Regular';}</style></head>";
		// temp is inserted as is, so markup in the description is rendered as HTML.
		String htmlData = "<html>" + head + "<body style='margin:0;padding:0;'>" + temp
	            + "</body></html>";
		return htmlData;
	}

}
