/*
 * Main screen activity: a slide-out menu (ActionsContentView) beside a content frame where each
 * menu choice stacks a new fragment onto the back stack. onCreate starts AsyncDataLoad requests
 * whose onPostExecute parses the server JSON into the shared field temp, a flat list of StringData
 * headers (CATEGORY, TITLE) interleaved with AfishaItem articles, and then shows the section
 * chosen in preferences. Menu clicks filter temp through makeCategory or tapeEventArray; these are
 * AsyncTasks, but the caller blocks on get() for the result. A push callback loads one article and
 * merges it into temp through addPush. Two timers prune temp: one just after midnight, and one at
 * the earliest upcoming finish date found by findItemForRemove; each rebuilds temp and schedules
 * the next run.
 */
package com.BELDEREX.afishka;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.BELDEREX.afishka.CustomUI.TextViewPlus;
import com.BELDEREX.afishka.Data.AfishaItem;
import com.BELDEREX.afishka.Data.StringData;
import com.BELDEREX.afishka.Data.StringData.STRING_TYPE;
import com.BELDEREX.afishka.Task.AbstractAsyncRequestGet;
import com.BELDEREX.afishka.Task.AbstractAsyncRequestGet.TYPE_GET_OPERATION;
import com.BELDEREX.afishka.Utils.Constants;
import com.BELDEREX.afishka.Utils.DialogUtility;
import com.BELDEREX.afishka.Utils.JsonParser;
import com.BELDEREX.afishka.Utils.PushInterface;
import com.BELDEREX.afishka.Utils.Utility;
import com.crashlytics.android.Crashlytics;
import com.google.android.gcm.GCMRegistrar;
import com.google.android.gcm2.AlertDialogManager;
import com.google.android.gcm2.CommonUtilities;
import com.google.android.gcm2.EArticle;
import com.google.android.gcm2.EResponse;
import com.google.android.gcm2.Instruments;
import com.google.android.gcm2.WakeLocker;
import com.google.android.gcm2.mSaveData;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutionException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

import shared.ui.actionscontentview.ActionsContentView;

/**
 * Every menu TextViewPlus registers this activity as its click listener, so onClick is the single
 * entry point for menu navigation.
 */
public class ActSecondScreen extends FragmentActivity implements View.OnClickListener {

	/**
	 * gcm_helper only checks these two values for null or empty before it registers; SENDER_ID is
	 * what gets passed to GCMRegistrar.register.
	 */
	private static final String SERVER_URL = "http://10.0.2.2/gcm_server_php/register.php";
	private static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

	/**
	 * Registered in onCreate for the TIMER action and unregistered in onDestroy; its onReceive
	 * body is empty, and the two calls must stay paired.
	 */
	private BroadcastReceiver TimerReceiver;
	private FragmentManager currentFragmentManager;
	private PushInterface pushInterface;
	/**
	 * Order matters: setMenuItemsState uses each view's index here as the number in its
	 * icon_light_N / icon_dark_N drawable name, and its loop starts at index 1, so the entry at
	 * index 0 is never restyled.
	 */
	private ArrayList<TextViewPlus> menuItems;
	/**
	 * Stack of clicked menu view ids; onKeyDown pops it on back so the highlighted item follows
	 * the fragment being returned to.
	 */
	private ArrayList<Integer> menuHistory;
	private ActionsContentView viewActionsContentView;
	private LinearLayout splashLinearLayout;
	private Dialog dialog;
	/**
	 * Set from the push payload and passed to addPush, which shows a system notification only when
	 * this is 1 and the PushFlag preference is "1" or unset.
	 */
	public int notiffication_on_off;
	/**
	 * Fires removeOldArticleMidnight; each run schedules the next run on this same Timer, and
	 * onDestroy cancels it.
	 */
	private Timer timer_midnight;
	/**
	 * Holds the fire time: today at 23:59:00 plus 120000 ms, which is 00:01:00 on the next day.
	 */
	private Calendar calendar_midnight;
	public static final int TIMER_MIDNIGHT = 12345;
	/**
	 * Holds today at 23:59:59, the cutoff the midnight task compares dates against; later runs
	 * update it in place.
	 */
	private Calendar midnight;

	/**
	 * menuItemClick and AsyncDataLoad put the ordinal of one of these values into the fragment
	 * bundle under "menu_item_string", so reordering or inserting values changes the number the
	 * fragment receives.
	 */
	public enum MENU_ITEMS{
		UNKNOWN,
		TAPE_EVENTS,
		FILM,
		SHOW,
		PARTY,
		SHOPING,
		CONCERT,
		EXHIBITION,
		SPORT,
		OTHER_EVENTS,
		REMINDERS,
		SETTINGS,
		ABOUT_PROJECT,
		LANGUAGE
		
	}

//************************************ANDROID PUSH NOTIFICATION STARTS HERE **********************************	
	mSaveData msd;
	//Timer that removes the article whose finish date comes first
	private Timer timer_removeOldest = new Timer();
	/**
	 * Used only by gcm_helper to report an empty server URL or sender id.
	 */
	AlertDialogManager alert = new AlertDialogManager();
//************************************ANDROID PUSH NOTIFICATION ENDS HERE **********************************
	
	public ArrayList<Object> temp;
	/**
	 * banner is filled by the LOAD_BANNER response and handed to the tape events fragment;
	 * taxi_array and deliveri_array are parsed from every article-list response and shown
	 * unfiltered by showFragmentDelivery.
	 */
	public ArrayList<Object> banner,deliveri_array,taxi_array;
	/**
	 * Read from mSaveData in onCreate; null means no stored id, and only in that case does
	 * gcm_helper run.
	 */
	String google_id = null;

	/**
	 * Builds a UTF-8 form body of the shape "id=<str>"; for example "42" gives the entity text
	 * "id=42". Returns null if StringEntity reports the encoding as unsupported.
	 */
	public static StringEntity codeRequest(String str) {
		StringEntity result = null;
		try {
			result = new StringEntity("id=" + str, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Copies the fields of the response's article, plus the response-level category, into the
	 * AfishaItem constructor. The arguments are positional, so their order must match that
	 * constructor exactly.
	 */
	public AfishaItem create_ai(AfishaItem.AFISHA_CATEGORY category, EResponse oresponse) {
		EArticle art = oresponse.article;
		AfishaItem items = new AfishaItem(category, art.category_id, art.place_id, art.genre_id, art.id_article,
				oresponse.category, art.year, art.director, art.casts, art.genre, art.article, art.date_start,
				art.date_finish, art.noticeString, art.description, art.place, art.address, art.phone, art.landmark,
				art.pre_image, art.image);
		return items;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Crash reporting starts before the layout is inflated, so failures during the rest of
		// onCreate are also reported.
		Crashlytics.start(this);

		setContentView(R.layout.notice);

		currentFragmentManager = getSupportFragmentManager();

		// Push callback. A non-empty notiffication string must be an integer, or parseInt throws;
		// a non-empty id starts a LOAD_NEW_ARTICLE request whose response addPush merges into
		// temp.
		pushInterface = new PushInterface() {

			@Override
			public void onPush(String id, String notiffication) {
				Log.e("TEST", "id = " + id + " notification = " + notiffication);
				if (notiffication != null && !notiffication.equalsIgnoreCase("")) {
					notiffication_on_off = Integer.parseInt(notiffication);
				}

				if (id != null && !id.equalsIgnoreCase("")) {
					// No wait dialog here, so a push arriving mid-use does not block the screen.
					new AsyncDataLoad(ActSecondScreen.this, false).execute(
							ActSecondScreen.this, TYPE_GET_OPERATION.LOAD_NEW_ARTICLE,
							"http://events-api.example/api/api/get_article?id_article=" + id);
				}
			}
		};
		// The application object holds a reference to this callback until onDestroy removes it;
		// both calls must stay paired, or pushes reach a destroyed activity.
		AfishkaApplication.getInstance().addPushInterface(pushInterface);

		viewActionsContentView = (ActionsContentView) findViewById(R.id.viewActionsContentView);
		TextViewPlus tapeEventTextView = (TextViewPlus) findViewById(R.id.tapeEventsTextViewbtn);
		TextViewPlus filmTextView = (TextViewPlus) findViewById(R.id.filmTextViewbtn);
		TextViewPlus showTextView = (TextViewPlus) findViewById(R.id.showTextViewbtn);
		//***Creative**
		TextViewPlus languageTextView = (TextViewPlus) findViewById(R.id.translateTextViewbtn);
		TextViewPlus partyTextView = (TextViewPlus) findViewById(R.id.partyTextViewbtn);
		TextViewPlus shopingTextView = (TextViewPlus) findViewById(R.id.shopingTextViewbtn);
		TextViewPlus concertTextView = (TextViewPlus) findViewById(R.id.concertTextViewbtn);
		TextViewPlus exhibitionTextView = (TextViewPlus) findViewById(R.id.exhibitionTextViewbtn);
		TextViewPlus sportTextView = (TextViewPlus) findViewById(R.id.sportTextViewbtn);
		TextViewPlus otherEventsTextView = (TextViewPlus) findViewById(R.id.otherEventsTextViewbtn);
		//***Delivery**
		TextViewPlus taxiTextView = (TextViewPlus) findViewById(R.id.TaxiTextViewbtn);
		TextViewPlus deliveriTextView = (TextViewPlus) findViewById(R.id.DeliveriTextViewbtn);

		//***Menu**
		TextViewPlus remindersTextView = (TextViewPlus) findViewById(R.id.remindersTextViewbtn);
		TextViewPlus settingsTextView = (TextViewPlus) findViewById(R.id.settingsTextViewbtn);
		TextViewPlus aboutProjectTextView = (TextViewPlus) findViewById(R.id.aboutProjectTextViewbtn);

		splashLinearLayout = (LinearLayout) findViewById(R.id.splashLinearLayout);
		// The spinner keeps rotating inside the splash layout until hideSplash sets that layout to
		// GONE.
		Animation operatingAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.img_rotate);
		ImageView imgLoadImageView = (ImageView)findViewById(R.id.imgLoad);
		imgLoadImageView.startAnimation(operatingAnim);

		// Built here so setMenuItemsState and onKeyDown can use them; menuItems is filled in the
		// same order as the icon numbering.
		menuHistory = new ArrayList<Integer>(); 
		menuItems = new ArrayList<TextViewPlus>();
		menuItems.add(tapeEventTextView);
		menuItems.add(filmTextView);
		menuItems.add(showTextView);
		menuItems.add(languageTextView);
		menuItems.add(partyTextView);
		menuItems.add(shopingTextView);
		menuItems.add(concertTextView);
		menuItems.add(exhibitionTextView);
		menuItems.add(sportTextView);
		menuItems.add(otherEventsTextView);
		menuItems.add(taxiTextView);
		menuItems.add(deliveriTextView);
		menuItems.add(remindersTextView);
		menuItems.add(settingsTextView);
		menuItems.add(aboutProjectTextView);

		tapeEventTextView.setOnClickListener(this);
		filmTextView.setOnClickListener(this);
		showTextView.setOnClickListener(this);
		languageTextView.setOnClickListener(this);
		partyTextView.setOnClickListener(this);
		shopingTextView.setOnClickListener(this);
		concertTextView.setOnClickListener(this);
		exhibitionTextView.setOnClickListener(this);
		sportTextView.setOnClickListener(this);
		otherEventsTextView.setOnClickListener(this);
		taxiTextView.setOnClickListener(this);
		deliveriTextView.setOnClickListener(this);
		remindersTextView.setOnClickListener(this);
		settingsTextView.setOnClickListener(this);
		aboutProjectTextView.setOnClickListener(this);

		// Timer arithmetic, for a launch at 15:30: midnight becomes today 23:59:59, and the fire
		// time becomes today 23:59:00 plus 2 minutes, which is 00:01:00 tomorrow, when the cutoff
		// day is already over.
		timer_midnight = new Timer();
		calendar_midnight = Calendar.getInstance();
		midnight = Calendar.getInstance();

		calendar_midnight.set(Calendar.HOUR_OF_DAY, 23);
		calendar_midnight.set(Calendar.MINUTE, 59);
		calendar_midnight.set(Calendar.SECOND, 59);

		// The cutoff is copied into midnight before calendar_midnight has its seconds reset and is
		// moved forward, so the two calendars hold different times.
		midnight.setTimeInMillis(calendar_midnight.getTimeInMillis());
		Log.e("TEST", "midnight = " + midnight.getTime());

		calendar_midnight.set(Calendar.SECOND, 0);
		calendar_midnight.setTimeInMillis(calendar_midnight.getTimeInMillis()+ 120000);

		timer_midnight.schedule(new removeOldArticleMidnight(midnight), calendar_midnight.getTime());

		//***ANDROID PUSH NOTIFICATION INIT**
		msd = new mSaveData(getApplicationContext());
		// When an id is stored, gcm_helper does not run and mHandleMessageReceiver is never
		// registered; onDestroy wraps its unregister in a try/catch for that case.
		google_id =msd.loadMyGoogleID();
		if(google_id == null)
			gcm_helper();

		//***END OF ANDROID PUSH NOTIFICATION INIT**

		TimerReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
			}
		};

		registerReceiver(TimerReceiver, new IntentFilter("com.BELDEREX.afishka.TIMER"));

		// Banner and article list are separate requests; the banner result only lands in the
		// banner field, which the tape events fragment reads when it is created.
		new AsyncDataLoad(ActSecondScreen.this, false).execute(ActSecondScreen.this, TYPE_GET_OPERATION.LOAD_BANNER,
				"http://events-api.example/api/api/get_banner");

		// The stored default section, "0" to "11", picks which list fragment appears once the
		// article list arrives. An unset value means 0 (tape events), a value outside 0 to 11
		// matches no case and loads nothing, and non-numeric text makes parseInt throw. For
		// example "5" loads the list and then shows the shopping section.
		String flag  = Utility.loadPref(ActSecondScreen.this, Constants.sectionDefault);
		if(flag == null)
			flag = "0";
		switch ( Integer.parseInt(flag) ) {
		case 0 :
			new AsyncDataLoad(ActSecondScreen.this, false).execute(ActSecondScreen.this, TYPE_GET_OPERATION.LOAD_TAPE_EVENT,
					"http://events-api.example/api/api/get_article?");
			break;
		case 1:
			new AsyncDataLoad(ActSecondScreen.this, false).execute(ActSecondScreen.this, TYPE_GET_OPERATION.LOAD_FILM,
					"http://events-api.example/api/api/get_article?sort=category_id");
			break;
		case 2 :
			new AsyncDataLoad(ActSecondScreen.this, false).execute(ActSecondScreen.this, TYPE_GET_OPERATION.LOAD_SHOW,
					"http://events-api.example/api/api/get_article?sort=category_id");
			break;
		case 3 :
			new AsyncDataLoad(ActSecondScreen.this, false).execute(ActSecondScreen.this, TYPE_GET_OPERATION.LOAD_LANGUAGE,
					"http://events-api.example/api/api/get_article?");
			break;
		case 4 :
			new AsyncDataLoad(ActSecondScreen.this, false).execute(ActSecondScreen.this, TYPE_GET_OPERATION.LOAD_PARTY,
					"http://events-api.example/api/api/get_article?");
			break;
		case 5 :
			new AsyncDataLoad(ActSecondScreen.this, false).execute(ActSecondScreen.this, TYPE_GET_OPERATION.LOAD_SHOPING,
					"http://events-api.example/api/api/get_article?");
			break;
		case 6 :
			new AsyncDataLoad(ActSecondScreen.this, false).execute(ActSecondScreen.this, TYPE_GET_OPERATION.LOAD_CONCERTS,
					"http://events-api.example/api/api/get_article?");
			break;
		case 7 :
			new AsyncDataLoad(ActSecondScreen.this, false).execute(ActSecondScreen.this, TYPE_GET_OPERATION.LOAD_EXHIBITION,
					"http://events-api.example/api/api/get_article?");
			break;
		case 8 :
			new AsyncDataLoad(ActSecondScreen.this, false).execute(ActSecondScreen.this, TYPE_GET_OPERATION.LOAD_SPORT,
					"http://events-api.example/api/api/get_article?");
			break;
		case 9 :
			new AsyncDataLoad(ActSecondScreen.this, false).execute(ActSecondScreen.this, TYPE_GET_OPERATION.LOAD_OTHER_EVENTS,
					"http://events-api.example/api/api/get_article?");
			break;
		case 10 :
			new AsyncDataLoad(ActSecondScreen.this, false).execute(ActSecondScreen.this, TYPE_GET_OPERATION.LOAD_TAXI,
					"http://events-api.example/api/api/get_article?");
			break;
		case 11 :
			new AsyncDataLoad(ActSecondScreen.this, false).execute(ActSecondScreen.this, TYPE_GET_OPERATION.LOAD_DELIVERY,
					"http://events-api.example/api/api/get_article?");
			break;
		}
		//FullScreen
		flag  = Utility.loadPref(ActSecondScreen.this, Constants.fullscreenFlag);
		if(flag == null)
			flag = "0";
		if ( flag.equalsIgnoreCase( "1" ) ) {
			getWindow().setFlags( LayoutParams.FLAG_FULLSCREEN,  LayoutParams.FLAG_FULLSCREEN);
		}else
			getWindow().setFlags( LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,  LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

		// "1" keeps the screen on while this activity is visible; any other value, or an unset
		// one, clears the flag.
		flag  = Utility.loadPref(ActSecondScreen.this, Constants.lightscreenFlag);
		if(flag == null)
			flag = "0";
		if ( flag.equalsIgnoreCase( "1" ) ) {
			getWindow().addFlags(LayoutParams.FLAG_KEEP_SCREEN_ON);
		}else
			getWindow().clearFlags(LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Highlights tape events first; this runs before any fragment is shown, and the default
		// section loaded above may be a different one.
		setMenuItemsState( tapeEventTextView.getId() );

		// Mode 0 is MODE_PRIVATE; the activity-private "save" key is reset to an empty string on
		// every creation.
		SharedPreferences mPrefs = getPreferences(0);
		SharedPreferences.Editor ed = mPrefs.edit();
		ed.putString("save", "" );
		ed.commit();  
		// Seeds the history with one entry, so the first back press has an entry to fall back to
		// and the size check in onKeyDown works.
		addMenuHistory(R.id.tapeEventsTextViewbtn);
	}

	/**
	 * Reminder notifications reopen this activity with an EVENT_ID extra of the form
	 * "<articleId>###<rest>". The last handled value is stored in PREF_BACKUP_NOTIFICATION_INTENT,
	 * and an identical value is ignored, so redelivering the same intent does not stack the
	 * article page twice. For example "57###x" stores that string and opens article 57 if temp
	 * holds it.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		if (intent != null) {
			Log.e("new intenmt", "go");
			String tempString = intent.getStringExtra(ReminderTimeNotification.EVENT_ID);
			if (tempString != null
					&& !tempString.equalsIgnoreCase("")
					&& !tempString.equalsIgnoreCase("null")) {

				// This local array shadows the field temp inside the block; temp[0] here is the
				// article id part.
				String temp[] = tempString.split("###");

				if (temp.length >= 2) {

					String temp_id = Utility.loadPref(ActSecondScreen.this,
							Constants.PREF_BACKUP_NOTIFICATION_INTENT);

					if (temp_id != null && !temp_id.equalsIgnoreCase("")
							&& !temp_id.equalsIgnoreCase("null")) {
						if (temp_id.equalsIgnoreCase(tempString)) {
							return;
						} else {
							Utility.savePref(ActSecondScreen.this,
									Constants.PREF_BACKUP_NOTIFICATION_INTENT, tempString);
						}
					} else {
						Utility.savePref(ActSecondScreen.this,
								Constants.PREF_BACKUP_NOTIFICATION_INTENT, tempString);
					}
					getFragmentFromNotification(temp[0]);
				}
			}
		}
	}

	/**
	 * When the settings fragment on top reports a changed fullscreen option (getIsFullscreenSet()
	 * other than -1), the user chooses first: OK starts a fresh instance and finishes this one so
	 * the new window flags apply, and Cancel continues with the normal menu navigation.
	 */
	@Override
	public void onClick(View v) {

		Fragment currentListFragment = getCurrentFragment();
		if (currentListFragment instanceof FragmentOptionSettings
				&& ((FragmentOptionSettings) currentListFragment).getIsFullscreenSet() != -1) {
			AlertDialog.Builder builder = new AlertDialog.Builder(ActSecondScreen.this);
			builder.setMessage(getString(R.string.message)).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					Intent intent = new Intent(ActSecondScreen.this, ActSecondScreen.class);
					ActSecondScreen.this.startActivity(intent);
					finish();
				}
			}).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
					menuItemClick(v);
				}
			}).show();

		}else{
			menuItemClick(v);

		}
	}

	/**
	 * Maps each menu view to its fragment. The trailing number is the category id that
	 * makeCategory keeps, for example film 1, show 2, translate 9, shopping 8. After any branch,
	 * including an unknown id, the menu panel closes, the id is pushed onto menuHistory and the
	 * highlight moves to it.
	 */
	private void menuItemClick(View v) {
		switch (v.getId()) {

		case R.id.tapeEventsTextViewbtn:
			// The tape events list is built from the whole of temp by tapeEventArray, not by a
			// category id.
			showFragmentTapeEvents(getString(R.string.noticeTopDown), temp, banner);
			break;
		case R.id.filmTextViewbtn:
			showFragmentEvents(getString(R.string.menuFilm), getString(R.string.categoryTextViewText), temp,
					MENU_ITEMS.FILM, 1);
			break;
		case R.id.showTextViewbtn:
			showFragmentEvents(getString(R.string.menuShow), getString(R.string.categoryTextViewText), temp,
					MENU_ITEMS.SHOW, 2);
			break;
		case R.id.translateTextViewbtn:
			showFragmentEvents(getString(R.string.menuTranslate), getString(R.string.categoryTextViewText), temp,
					MENU_ITEMS.LANGUAGE, 9);
			break;
		case R.id.partyTextViewbtn:
			showFragmentEvents(getString(R.string.menuParty), getString(R.string.categoryDifferents), temp,
					MENU_ITEMS.PARTY, 3);
			break;
		case R.id.shopingTextViewbtn:
			showFragmentEvents(getString(R.string.menuShoping), getString(R.string.categoryDifferents), temp,
					MENU_ITEMS.SHOPING, 8);
			break;
		case R.id.concertTextViewbtn:
			showFragmentEvents(getString(R.string.menuConcert), getString(R.string.categoryDifferents), temp,
					MENU_ITEMS.CONCERT, 4);
			break;
		case R.id.exhibitionTextViewbtn:
			showFragmentEvents(getString(R.string.menuExhibition), getString(R.string.categoryDifferents), temp,
					MENU_ITEMS.EXHIBITION, 5);
			break;
		case R.id.sportTextViewbtn:
			showFragmentEvents(getString(R.string.menuSport), getString(R.string.categoryDifferents), temp,
					MENU_ITEMS.SPORT, 6);
			break;
		case R.id.otherEventsTextViewbtn:
			showFragmentEvents(getString(R.string.menuOtherEvents), getString(R.string.categoryDifferents), temp,
					MENU_ITEMS.OTHER_EVENTS, 7);
			break;
		case R.id.TaxiTextViewbtn:
			showFragmentDelivery(getString(R.string.menuTaxi), getString(R.string.categoryDifferents), taxi_array);
			break;
		case R.id.DeliveriTextViewbtn:
			showFragmentDelivery(getString(R.string.menuDeliveri), getString(R.string.categoryDifferents), deliveri_array);
			break;
		case R.id.remindersTextViewbtn:
			createFragmentOptionReminder();
			break;
		case R.id.settingsTextViewbtn:
			createFragmentOptionSettings();
			break;
		case R.id.aboutProjectTextViewbtn:
			createFragmentOptionAboutProject();
			break;
		case R.id.menuChangeStatebtn:
			changeMenuState();
			break;

		default:
			break;
		}

		// These three steps run for every click, so a click on menuChangeStatebtn is also recorded
		// in the history.
		viewActionsContentView.showContent();
		addMenuHistory( v.getId() );    
		setMenuItemsState( v.getId() );  
	} 

	/**
	 * Settings disables the swipe gesture and every other id re-enables it. Each item from index 1
	 * on gets either the current style and icon_light_N or the clickable style and icon_dark_N,
	 * where N is its index. getIdentifier returns 0 for a missing drawable name, which leaves the
	 * item without an icon.
	 */
	@SuppressWarnings("deprecation")
	public void setMenuItemsState(int id) {

		if (id == R.id.settingsTextViewbtn) {
			swipe(false);
		} else {
			swipe(true);
		}

		for (int i = 1; i < menuItems.size(); i++) {
			TextViewPlus temp = menuItems.get(i);
			if (temp.getId() == id) {
				temp.setTextColor( getResources().getColor(R.color.current) );
				temp.setBackgroundResource(R.drawable.current_state_menu);

				int lightResId = getResources().getIdentifier("icon_light_" + Integer.toString(i), "drawable", getPackageName());
				temp.setCompoundDrawablesWithIntrinsicBounds(lightResId, 0, 0, 0);

			} else {
				temp.setTextColor( getResources().getColorStateList(R.color.text_click_color) );
				temp.setBackgroundResource(R.drawable.text_view_click);

				int darkResId = getResources().getIdentifier("icon_dark_" + Integer.toString(i), "drawable", getPackageName());
				temp.setCompoundDrawablesWithIntrinsicBounds(darkResId, 0, 0, 0);

			}
		}
	}

	/**
	 * Creates the list lazily, so a call made before onCreate builds it still records the id.
	 */
	public void addMenuHistory(Integer id){

		if(menuHistory == null){
			menuHistory = new ArrayList<Integer>();
		}
		menuHistory.add(id);
	}

	/**
	 * Back handling, in order. An open menu panel is closed and the press is consumed without
	 * calling super, which skips the default back behaviour. A changed settings screen forces a
	 * restart. The history loses its top entry and the highlight returns to the new top. When only
	 * one fragment is on the back stack the activity finishes rather than popping it and leaving
	 * an empty frame. Otherwise super pops the top fragment.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			if (viewActionsContentView.isActionsShown()) {

				viewActionsContentView.showContent();
				return false;
			}

			Fragment currentListFragment = getCurrentFragment();

			if (currentListFragment instanceof FragmentOptionSettings
					&& ((FragmentOptionSettings) currentListFragment)
					.getIsFullscreenSet() != -1) {
				restart();
			}

			// The history keeps at least one entry, so get(size()-1) never reads an empty list.
			if(menuHistory.size()> 1){
				menuHistory.remove(menuHistory.size()-1);
				setMenuItemsState( menuHistory.get(menuHistory.size()-1) );

			}
			if(currentFragmentManager.getBackStackEntryCount()==1){
				finish();

				return false;					
			}
		}

		return super.onKeyDown(keyCode, event);

	} 

	/**
	 * Filters temp down to one category by running makeCategory and blocking on get() until the
	 * filtered list arrives; if the task fails, the fragment receives an empty list. The fragment
	 * is added, not replaced, so earlier fragments stay beneath it on the back stack.
	 */
	public void showFragmentEvents(String category, String title, ArrayList<Object> items, MENU_ITEMS menuItem,int category_id) {

		if (checkCurrentFragmentManager()) {

			ArrayList<Object> categoryArrayArrayList = new ArrayList<Object>();

			makeCategory categoryArray = new makeCategory();

			categoryArray.execute(items, category_id);
			try {
				categoryArrayArrayList = (ArrayList<Object>) categoryArray.get();
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (ExecutionException e) {
				e.printStackTrace();
			}

			FragmentEvents fragmentEvents = new FragmentEvents();
			Bundle bundle = new Bundle();
			bundle.putString("title_string", title);
			bundle.putString("category_string", category);
			bundle.putInt("category_id", category_id);
			bundle.putSerializable("items_string", categoryArrayArrayList);
			bundle.putInt("menu_item_string", menuItem.ordinal());

			fragmentEvents.setArguments(bundle);

			FragmentTransaction ft = currentFragmentManager.beginTransaction();
			// The tag and the back-stack name are the same string; getCurrentFragment relies on
			// this to find the top fragment by tag.
			ft.add(R.id.contentRootFrameLayout, fragmentEvents, "FragmentTapeEvents fragment");
			ft.addToBackStack("FragmentTapeEvents fragment");

			try {
				// Allowing state loss lets this commit succeed even after the activity state has
				// been saved, for example when a load finishes in the background, at the cost of
				// that transaction not being restored.
				ft.commitAllowingStateLoss();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	//***Delivery
	public void showFragmentDelivery(String category, String title, ArrayList<Object> items) {
		if (checkCurrentFragmentManager()) {

			FragmentDelivery fragmentDelivery = new FragmentDelivery();
			Bundle bundle = new Bundle();
			bundle.putString("title_string", title);
			bundle.putString("category_string", category);
			bundle.putSerializable("items_string", items);
			fragmentDelivery.setArguments(bundle);

			FragmentTransaction ft = currentFragmentManager.beginTransaction();
			ft.add(R.id.contentRootFrameLayout, fragmentDelivery, "FragmentDelivery fragment");
			ft.addToBackStack("FragmentDelivery fragment");

			try {
				ft.commitAllowingStateLoss();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	//*** Tape Event
	public void showFragmentTapeEvents(String title, ArrayList<Object> items, ArrayList<Object> banner) {

		ArrayList<Object> tempTapeEventArrayList = new ArrayList<Object>();

		if (checkCurrentFragmentManager()) {

			FragmentTapeEvent fragmentTapeEvents = new FragmentTapeEvent();
			tapeEventArray tapeEvent = new tapeEventArray();

			// Blocks the calling thread until the filtering task returns; on failure the fragment
			// receives an empty list.
			tapeEvent.execute(temp);
			try {
				tempTapeEventArrayList = (ArrayList<Object>) tapeEvent.get();
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (ExecutionException e) {
				e.printStackTrace();
			}


			Bundle bundle = new Bundle();
			bundle.putString("title_string", title);
			bundle.putSerializable("items_string", tempTapeEventArrayList);
			bundle.putSerializable("banner_string", banner);

			fragmentTapeEvents.setArguments(bundle);

			FragmentTransaction ft = currentFragmentManager.beginTransaction();
			ft.add(R.id.contentRootFrameLayout, fragmentTapeEvents, "FragmentTapeEvent fragment");
			ft.addToBackStack("FragmentTapeEvent fragment");

			try {
				ft.commitAllowingStateLoss();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	//For popup page
	public void showFragmentInsidePage(AfishaItem item) {
		if (checkCurrentFragmentManager()) {
			FragmentInsidePage fragmentInsidePage = new FragmentInsidePage();

			Bundle bundle = new Bundle();

			bundle.putSerializable("items_string", item);
			fragmentInsidePage.setArguments(bundle);

			FragmentTransaction ft = currentFragmentManager.beginTransaction();
			ft.add(R.id.contentRootFrameLayout, fragmentInsidePage, "FragmentInsidePage fragment");
			ft.addToBackStack("FragmentInsidePage fragment");
			Log.e("showFragmentInsidePage", "go");
			try {

				Log.e("showFragmentInsidePage", "try_go");
				ft.commitAllowingStateLoss();

			} catch (Exception e) {
				Log.e("showFragmentInsidePage", "catch");
				e.printStackTrace();
			}
		}
	}

	//*** Reminders
	public void createFragmentOptionReminder() {
		if (checkCurrentFragmentManager()) {

			FragmentOptionReminder fragmentOptionReminder = new FragmentOptionReminder();
			FragmentTransaction ft = currentFragmentManager.beginTransaction();
			ft.add(R.id.contentRootFrameLayout, fragmentOptionReminder, "FragmentOptionReminder fragment");
			ft.addToBackStack("FragmentOptionReminder fragment");

			try {
				ft.commitAllowingStateLoss();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	//*** Settings
	public void createFragmentOptionSettings() {
		if (checkCurrentFragmentManager()) {
			viewActionsContentView.setSwipingEnabled(false);
			FragmentOptionSettings fragment = new FragmentOptionSettings();
			FragmentTransaction ft = currentFragmentManager.beginTransaction();
			ft.add(R.id.contentRootFrameLayout, fragment, "FragmentOptionSettings fragment");
			ft.addToBackStack("FragmentOptionSettings fragment");

			try {
				ft.commitAllowingStateLoss();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Finishes and starts a fresh instance so onCreate applies the saved fullscreen and
	 * keep-screen-on flags again; passing 0 for both animations makes the switch without a visible
	 * transition.
	 */
	public void restart() {
		finish();
		Intent intent = new Intent(this, this.getClass());
		startActivity(intent);
		overridePendingTransition(0,0);
	}

	//*** About Project
	public void createFragmentOptionAboutProject() {
		if (checkCurrentFragmentManager()) {

			FragmentOptionAboutProject fragment = new FragmentOptionAboutProject();
			FragmentTransaction ft = currentFragmentManager.beginTransaction();
			ft.add(R.id.contentRootFrameLayout, fragment, "FragmentOptionAboutProject fragment");
			ft.addToBackStack("FragmentOptionAboutProject fragment");

			try {
				ft.commitAllowingStateLoss();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	//*** Shedule
	public void createFragmentShedule(String category, String title, String urlString) {
		if (checkCurrentFragmentManager()) {

			FragmentShedule fragmentShedule = new FragmentShedule();
			Bundle bundle = new Bundle();
			bundle.putString("title_string", title);
			bundle.putString("category_string", category);
			bundle.putString("shedule_url_string", urlString);
			fragmentShedule.setArguments(bundle);

			FragmentTransaction ft = currentFragmentManager.beginTransaction();
			ft.add(R.id.contentRootFrameLayout, fragmentShedule, "FragmentShedule fragment");
			ft.addToBackStack("FragmentShedule fragment");
			try {
				ft.commitAllowingStateLoss();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	//*** Language
	public void createFragmentLanguage(String category, String title) {
		if (checkCurrentFragmentManager()) {

			FragmentLanguage fragmentLanguage = new FragmentLanguage();
			Bundle bundle = new Bundle();
			bundle.putString("title_string", title);
			bundle.putString("category_string", category);
			fragmentLanguage.setArguments(bundle);

			FragmentTransaction ft = currentFragmentManager.beginTransaction();
			ft.add(R.id.contentRootFrameLayout, fragmentLanguage, "FragmentLanguage fragment");
			ft.addToBackStack("FragmentLanguage fragment");
			try {
				ft.commitAllowingStateLoss();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Re-fetches the manager if the field was never set; each fragment method adds its fragment
	 * only when this returns true.
	 */
	private boolean checkCurrentFragmentManager() {
		if (currentFragmentManager == null) {
			currentFragmentManager = getSupportFragmentManager();
		}

		if (currentFragmentManager == null) {
			Log.e("currentFragmentManager", "null"); 	
			return false;
		} else {
			Log.e("currentFragmentManager", "not_null"); 
			return true;
		}
	}

	/**
	 * Adds a reminders fragment under a caller-chosen tag, which is also used as the back-stack
	 * name so getCurrentFragment can find it.
	 */
	public void createNewFragment(String tag) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.add(R.id.contentRootFrameLayout, new FragmentOptionReminder(), tag);
		ft.addToBackStack(tag);

		try {
			ft.commitAllowingStateLoss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Toggles the slide-out menu; bound to menuChangeStatebtn through menuItemClick.
	 */
	public void changeMenuState() {

		if (viewActionsContentView.isActionsShown()) {
			viewActionsContentView.showContent();
		} else {
			viewActionsContentView.showActions();
		}
	}

	/**
	 * Hides the splash spinner once content is ready; calling it again has no effect.
	 */
	public void hideSplash() {
		if(splashLinearLayout.getVisibility() == View.VISIBLE)
			splashLinearLayout.setVisibility(View.GONE);

	}

	/**
	 * The dialog exists only when an AsyncDataLoad was created with withDialog true; a null or
	 * hidden dialog is left alone.
	 */
	public void hideDialog() {
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
	}

	/**
	 * Tidies the headers left after makeCategory dropped the other categories' articles; the list
	 * is changed in place and returned. Pass one drops the TITLE that directly follows a CATEGORY
	 * whose text is not categoryString, and any TITLE directly followed by another header. Pass
	 * two drops every CATEGORY. Pass three strips trailing headers. Example with "Film": [C:Film,
	 * T:Drama, item, C:Show, T:Comedy] becomes [T:Drama, item].
	 */
	public ArrayList<Object> removeCategory(ArrayList<Object> temp2, int category_id, String categoryString) {

		Object tempObject1, tempObject2;


		for (int i = 0; i < temp2.size() - 1; i++) {

			tempObject1 = temp2.get(i);
			tempObject2 = temp2.get(i + 1);

			if (tempObject1 instanceof StringData && tempObject2 instanceof StringData) {

				StringData stringData1 = (StringData) tempObject1;
				StringData stringData2 = (StringData) tempObject2;


				// If no article matched, categoryString is null and equalsIgnoreCase(null) is
				// false, so the TITLE after every CATEGORY is dropped.
				if (stringData1.getStringType() == StringData.STRING_TYPE.CATEGORY
						&& stringData2.getStringType() == StringData.STRING_TYPE.TITLE 
						&& !stringData1.getText().equalsIgnoreCase(categoryString)) {
					temp2.remove(i + 1);
				}
				if (stringData1.getStringType() == StringData.STRING_TYPE.TITLE) {
					temp2.remove(i);
					// Stepping back after a removal re-examines the element that slid into
					// position i, so runs of adjacent headers are all caught.
					i--;
				}
			}
		}

		for (int i = 0; i < temp2.size(); i++) {

			tempObject1 = temp2.get(i);

			if (tempObject1 instanceof StringData) {

				StringData stringData1 = (StringData) tempObject1;


				if (stringData1.getStringType() == StringData.STRING_TYPE.CATEGORY) {
					temp2.remove(i);
					i--;
				}
			}
		}

		// Strips headers from the end until an article is last; an empty list or a list of headers
		// only ends up empty.
		while (temp2.size() > 0) {
			if (temp2.get(temp2.size() - 1) instanceof StringData) {
				temp2.remove(temp2.size() - 1);
			} else {
				break;
			}

		}


		return temp2;
	}

	/**
	 * Same filtering as showFragmentEvents, applied to the field temp, for callers that need the
	 * list without opening a fragment; returns an empty list if the task fails.
	 */
	public ArrayList<Object> makeCategoryArrayAll(int categoryID) {
		ArrayList<Object> categoryArrayArrayList = new ArrayList<Object>();
		makeCategory categoryArray = new makeCategory();
		categoryArray.execute(temp, categoryID);
		try {
			categoryArrayArrayList = (ArrayList<Object>) categoryArray.get();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
		return categoryArrayArrayList;
	}

	/**
	 * Returns the fragment whose tag equals the name of the top back-stack entry, or null when the
	 * stack is empty; this works only because every add uses the same string for both.
	 */
	public Fragment getCurrentFragment() {
		Fragment currentFragment = null;
		if (currentFragmentManager.getBackStackEntryCount() > 0) {
			String fragmentTag = currentFragmentManager.getBackStackEntryAt(
					currentFragmentManager.getBackStackEntryCount() - 1)
					.getName();
			currentFragment = currentFragmentManager
					.findFragmentByTag(fragmentTag);
		}
		return currentFragment;
	}

	/**
	 * Each alarm is a broadcast with the ALARM action, carrying the id as a string extra and using
	 * the id as the request code, so the same id always addresses the same alarm. cancel removes
	 * it; set first removes any existing one and then schedules a wake-up alarm at firstDate,
	 * which may be null only when set is false.
	 */
	public void restartNotify(Calendar firstDate,int id, boolean cancel, boolean set) {

		AlarmManager am=(AlarmManager)getSystemService(Context.ALARM_SERVICE);
		Intent intent=new Intent("com.BELDEREX.afishka.ALARM");
		intent.putExtra(Constants.ID, Integer.toString(id));
		PendingIntent pendingIntent= PendingIntent.getBroadcast(
				ActSecondScreen.this, id, intent,
				PendingIntent.FLAG_CANCEL_CURRENT);

		if(cancel)
			am.cancel(pendingIntent);
		
		if(set){
			am.cancel(pendingIntent);
			am.set(AlarmManager.RTC_WAKEUP, firstDate.getTimeInMillis(),pendingIntent);
		}
	}
	/**
	 * Scans temp for the first article whose id, as text, equals the given id and opens its detail
	 * page; nothing happens when temp is null or empty or when no id matches.
	 */
	public void getFragmentFromNotification(String id){

		if(temp!= null){
			Log.e("TEST", "Start fragment");
			if(temp.size()>0){

				for (int i = 0; i < temp.size(); i++) {

					if(temp.get(i) instanceof AfishaItem){
						AfishaItem afishaItem =  (AfishaItem) temp.get(i);
						// The id is the article id. The notification id in addPush and the lookup
						// from the intent in AsyncDataLoad use the same id, so all three must
						// change together.
						int DBid = afishaItem.getIdArticle();

						Log.e(afishaItem.getCategoryString(), afishaItem.getNameString() + "---" + afishaItem.getIdArticle());
						if(Integer.toString(DBid).equalsIgnoreCase(id)){
							showFragmentInsidePage((AfishaItem) temp.get(i));
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Runs at the earliest upcoming finish date. It works on a copy of the list taken when it was
	 * scheduled, and pos indexes that copy.
	 */
	private class removeOldArticleArrayTimer extends TimerTask {

		int pos;
		ArrayList<Object> tempArrayList1 = new ArrayList<Object>();

		public removeOldArticleArrayTimer(ArrayList<Object> tempArrayList, int position) {
			// The copy keeps pos pointing at the chosen article even if temp changes before the
			// task fires.
			tempArrayList1.addAll(tempArrayList);
			pos = position;
		}

		/**
		 * Removes the article at pos from the copy, tidies the headers, replaces the contents of
		 * temp with the result and then asks findItemForRemove to schedule the next removal. The
		 * new temp comes from the copy, not from what temp held just before.
		 */
		@Override
		public void run() {

			Log.e("TEST", "TIMER");

			ArrayList<Object> afterRemoveArrayList = new ArrayList<Object>();
			removeOldArticleFromArray removeOldArticleFromArray = new removeOldArticleFromArray();
			removeOldArticleFromArray.execute(tempArrayList1,pos);
			try {
				// The second get() returns the same finished result without running the task
				// again.
				if(removeOldArticleFromArray.get()!= null) {
					afterRemoveArrayList = (ArrayList<Object>) removeOldArticleFromArray.get();
					if(temp!=null) {
						temp.clear();
						temp.addAll(afterRemoveArrayList);
					}
				}
				findItemForRemove findItemForRemove = new findItemForRemove();
				findItemForRemove.execute(temp);
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (ExecutionException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns temp without the categories excluded from the tape events list, blocking until the
	 * task finishes; returns an empty list if it fails.
	 */
	public ArrayList<Object> tapeEventArray() {

		ArrayList<Object> temp2 = new ArrayList<Object>();

		tapeEventArray tapeEvent = new tapeEventArray();
		tapeEvent.execute(temp);
		try {
			temp2 = (ArrayList<Object>) tapeEvent.get();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}

		return temp2;

	}

	//*** findItemForRemove 
	class findItemForRemove extends AsyncTask<ArrayList<Object>, Void, Void> {

		/**
		 * Finds the article whose finish date comes first after now, looking no further than one
		 * year ahead, and reschedules timer_removeOldest to fire at that moment. Example: with
		 * articles finishing 3 days ago, in 10 days and in 40 days, the first fails the future
		 * check and the one in 10 days is chosen. With no such article, the current timer is left
		 * as it was.
		 */
		@Override
		protected Void doInBackground(ArrayList<Object>... tempArrayLists) {

			Log.e("TEST", "findItemForRemove doInBackground start");

			ArrayList<Object> temp2 = new ArrayList<Object>();

			// Works on a copy, so the caller's list can change while this runs; a null argument is
			// treated as an empty list.
			if(tempArrayLists[0]!= null)
				temp2.addAll(tempArrayLists[0]);
			Object tempObject;
			Calendar calendar = Calendar.getInstance();
			// The search starts one year ahead, so only finish dates earlier than that can be
			// chosen.
			calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR)+1);

			Log.e("CALENDAR", "" + calendar.getTime());
			AfishaItem tempAfishaItem;
			Calendar nowCalendar = Calendar.getInstance();
			int pos = -1;
			String dateString = "";
			String name = "";
			for (int i = 0; i < temp2.size(); i++) {
				tempObject = temp2.get(i);
				if(tempObject instanceof AfishaItem) {
					tempAfishaItem = (AfishaItem) tempObject;

					if(tempAfishaItem.getDateFinishString() != null && !tempAfishaItem.getDateFinishString().equalsIgnoreCase("") ){
						// A candidate must finish before the current best and after now.
						if(calendar.compareTo(tempAfishaItem.getDateFinishStringCalendar()) == 1){
							if(nowCalendar.compareTo(tempAfishaItem.getDateFinishStringCalendar()) == -1){
								calendar = tempAfishaItem.getDateFinishStringCalendar();

								Log.e("CALENDAR", "" + calendar.getTime());
								pos = i;
								dateString = tempAfishaItem.getDateFinishString();
								name = tempAfishaItem.getNameString();
							}
						}
					}
				}
			}
			Log.e("CALENDAR", ""+ calendar.getTime());
			if(pos!=-1) {
				if(calendar != null) {
					if(nowCalendar.compareTo(calendar) == -1) {
						Log.e("CALENDAR", "Finish" + calendar.getTime());
						Log.e("TEST", "findItemForRemove doInBackground end pos = " + pos + " dateString = " + dateString + " name = " + name + " Time:" + calendar.getTime());
						// A cancelled Timer cannot take new tasks, so a new one is created;
						// cancelling first keeps only one removal pending at a time.
						timer_removeOldest.cancel();
						timer_removeOldest = new Timer();
						timer_removeOldest.schedule(new removeOldArticleArrayTimer(temp2, pos), calendar.getTime());
					}
				}
			}


			return null;
		}
	}

	//********************ANDROID PUSH NOTIFICATION STARTS HERE***************************************************
	public void gcm_helper() {
		if (SERVER_URL == null || SENDER_ID == null || SERVER_URL.length() == 0 || SENDER_ID.length() == 0) 
		{
			// Server URL and sender ID not set
			alert.showAlertDialog(ActSecondScreen.this,"Configuration Error!","Please set your Server URL and GCM Sender ID",false);
			return;
		}
		// Make sure the device has the proper dependencies.
		GCMRegistrar.checkDevice(this);

		// Make sure the manifest was properly set.
		GCMRegistrar.checkManifest(this);

		// Register the receiver for GCM messages
		registerReceiver(mHandleMessageReceiver, new IntentFilter(CommonUtilities.DISPLAY_MESSAGE_ACTION));

		// Get GCM registration id
		final String regId = GCMRegistrar.getRegistrationId(this);

		// Check if regid already presents
		if (regId.equals(""))
		{
			// Registration is not present, register now with GCM
			GCMRegistrar.register(this, SENDER_ID);
		}
		else  
		{
			// Device is already registered on GCM
			if (GCMRegistrar.isRegisteredOnServer(this))  
			{
				Log.e("token",regId);
				// Skips registration.
			}
			else
			{	
				Log.e("token",regId);
				GCMRegistrar.setRegisteredOnServer(getApplicationContext(),true);
			}
		}
		Log.e("regId", regId.toString());
	}

	//Broadcast receiver that wakes the device on a GCM message
	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {@Override
	public void onReceive(Context context, Intent intent) {
		// Waking up mobile if it is sleeping	
		WakeLocker.acquire(getApplicationContext());
		// Releasing wake lock
		WakeLocker.release();
	}
	};

	/**
	 * The GCM receiver is registered only when gcm_helper got past its configuration check, so its
	 * unregister may throw and is guarded; TimerReceiver is always registered in onCreate, so it
	 * is unregistered unguarded. Both timers are cancelled so no task fires after the activity is
	 * gone.
	 */
	@Override
	protected void onDestroy() {
		try {
			unregisterReceiver(mHandleMessageReceiver);
			GCMRegistrar.onDestroy(this);
		} catch (Exception e) {
			Log.e("UnRegister Receiver Error", "> " + e.getMessage());
		}
		unregisterReceiver(TimerReceiver);

		AfishkaApplication.getInstance().removePushInterface(pushInterface);
		timer_removeOldest.cancel();
		timer_midnight.cancel();
		super.onDestroy();
	}
	//********************ANDROID PUSH NOTIFICATION ENDS HERE***************************************************

	public void swipe(boolean onoff) {
		// The settings screen turns swiping off and every other menu item turns it back on,
		// through setMenuItemsState.
		viewActionsContentView.setSwipingEnabled(onoff);
	}

	//***Drops a title that is directly followed by another title, then a trailing header
	private ArrayList<Object> removeTitleFromArray(ArrayList<Object> tempArrayList) {

		// Drops a TITLE whose next element is also a TITLE, which is a title left with no articles
		// under it, then stepping back rechecks. Afterwards a single trailing header of either
		// type is removed. Example: [C, T:a, T:b, item, T:c] becomes [C, T:b, item]. A TITLE
		// followed by a CATEGORY is kept.
		Object tempObject1 = null, tempObject2 = null;
		for (int i = 0; i < tempArrayList.size() - 1; i++) {

			tempObject1 = tempArrayList.get(i);
			tempObject2 = tempArrayList.get(i + 1);

			if (tempObject1 instanceof StringData && tempObject2 instanceof StringData) {
				StringData tempStringData = (StringData) tempObject1;
				StringData tempStringData1 = (StringData) tempObject2;

				if (tempStringData.getStringType() == StringData.STRING_TYPE.TITLE
						&& tempStringData1.getStringType() == StringData.STRING_TYPE.TITLE) {

					tempArrayList.remove(i);
					i--;
				}
			}
		}

		tempObject1 = tempArrayList.isEmpty() ? null : tempArrayList.get(tempArrayList.size()-1);
		if(tempObject1 instanceof StringData){
			tempArrayList.remove(tempArrayList.size()-1);
		}

		return tempArrayList;
	}

	//***Drops a category that is directly followed by another category, then a trailing header
	private ArrayList<Object> removeCategoryFromArray(ArrayList<Object> tempArrayList) {

		// The same pattern for categories: a CATEGORY directly followed by another CATEGORY has
		// lost all its entries and is dropped, then one trailing header is removed. Callers run it
		// after removeTitleFromArray. Example: removing item1 from [C:x, item1, C:y, item2] leaves
		// [C:x, C:y, item2], and this step gives [C:y, item2].
		Object tempObject1 = null, tempObject2 = null;
		for (int i = 0; i < tempArrayList.size() - 1; i++) {

			tempObject1 = tempArrayList.get(i);
			tempObject2 = tempArrayList.get(i + 1);

			if (tempObject1 instanceof StringData && tempObject2 instanceof StringData) {
				StringData tempStringData = (StringData) tempObject1;
				StringData tempStringData1 = (StringData) tempObject2;
				if (tempStringData.getStringType() == StringData.STRING_TYPE.CATEGORY
						&& tempStringData1.getStringType() == StringData.STRING_TYPE.CATEGORY) {

					tempArrayList.remove(i);
					i--;
				}
			}
		}

		tempObject1 = tempArrayList.isEmpty() ? null : tempArrayList.get(tempArrayList.size()-1);
		if(tempObject1 instanceof StringData){
			tempArrayList.remove(tempArrayList.size()-1);
		}
		return tempArrayList;
	}

	private class removeOldArticleMidnight extends TimerTask {

		/**
		 * The cutoff day; the activity passes its midnight field, which later runs update in
		 * place, so all scheduled tasks share that one Calendar.
		 */
		Calendar calendar_midnightCalendar;

		public removeOldArticleMidnight(Calendar calendar_midnightCalendar1) {
			calendar_midnightCalendar = calendar_midnightCalendar1;
		}

		/**
		 * Removes articles that are over by the cutoff, replaces the contents of temp with the
		 * result, schedules the next run at 00:01 after the next 23:59:59 cutoff, and then lets
		 * findItemForRemove reschedule the earliest-finish removal from the new list.
		 */
		@Override
		public void run() {

			Log.e("TEST", "removeOldArticleMidnight timer Start working temp.size = "+temp.size());

			ArrayList<Object> afterRemoveArrayList = new ArrayList<Object>();
			removeOldArticleFromArrayMidnight removeOldArticleFromArrayMidnight = new removeOldArticleFromArrayMidnight();
			removeOldArticleFromArrayMidnight.execute(temp, calendar_midnightCalendar);
			try {

				afterRemoveArrayList = (ArrayList<Object>) removeOldArticleFromArrayMidnight.get();
				//***Clear & Add new array temp
				if(temp!=null) {
					temp.clear();
					temp.addAll(afterRemoveArrayList);
					Log.e("TEST", "removeOldArticleMidnight we have result temp.size = " + temp.size());

					// Computed the same way as in onCreate; run at 00:01, it gives today's
					// 23:59:59 as the new cutoff and 00:01 tomorrow as the next fire time.
					calendar_midnight = Calendar.getInstance();

					calendar_midnight.set(Calendar.HOUR_OF_DAY, 23);
					calendar_midnight.set(Calendar.MINUTE, 59);
					calendar_midnight.set(Calendar.SECOND, 59);

					midnight.setTimeInMillis(calendar_midnight.getTimeInMillis());

					calendar_midnight.set(Calendar.SECOND, 0);
					calendar_midnight.setTimeInMillis(calendar_midnight.getTimeInMillis()+ 120000);

					// timer_midnight is never cancelled before onDestroy, so it still takes new
					// tasks.
					timer_midnight.schedule(new removeOldArticleMidnight(midnight), calendar_midnight.getTime());
				}
				findItemForRemove findItemForRemove = new findItemForRemove();
				findItemForRemove.execute(temp);
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (ExecutionException e) {
				e.printStackTrace();
			}
		}

	}


	//*****************Async Task PART******************************************

	//************AddPush start
	class addPush extends AsyncTask<Object, Void, ArrayList<Object>> {
		/**
		 * Merges one pushed article into a copy of the list. The arguments are the list, the
		 * article (possibly null) and the Integer notification flag. A null article or one whose
		 * id is already present returns the copy unchanged, with no notification and no
		 * rescheduling. Otherwise the article goes right after the CATEGORY header whose text
		 * matches its category, ignoring case, or at the end under a new header, and
		 * findItemForRemove is rerun on the new list.
		 */
		@Override
		protected ArrayList<Object> doInBackground(Object... tempArrayLists) {

			ArrayList<Object> temp2 = new ArrayList<Object>();
			temp2.addAll((ArrayList<Object>) tempArrayLists[0]);
			int pos = -1;
			StringData stringData;
			AfishaItem newArticleAfishaItem = (AfishaItem) tempArrayLists[1];
			int notiff = (Integer) tempArrayLists[2];

			if (newArticleAfishaItem != null) {

				int flag = -1;
				int id_article = newArticleAfishaItem.getIdArticle();

				Object tempoObject;
				AfishaItem tempAfishaItem;
				//***We check if we have this article in our array
				for (int i = 0; i < temp2.size(); i++) {
					tempoObject = temp2.get(i);
					if(tempoObject instanceof AfishaItem){
						tempAfishaItem = (AfishaItem) tempoObject;
						if(tempAfishaItem.getIdArticle() == id_article)
							flag = 1;
					}
				}

				if (flag == -1) {
					//**We don't have this Article so we add it to our Array
					for (int i = 0; i < temp2.size(); i++) {
						if(temp2.get(i) instanceof StringData) {
							stringData = (StringData) temp2.get(i);

							if (stringData.getStringType() == STRING_TYPE.CATEGORY) {
								if (stringData.getText().equalsIgnoreCase(
										newArticleAfishaItem.getCategoryString())) {
									pos = i;
									break;
								}
							}
						}
					}
					if (pos != -1) {
						pos++;
						// Category ids 1 and 8 group articles under a TITLE header holding the
						// genre, so a new TITLE is inserted before the article. Example: inserting
						// a genre-Comedy film into [C:Film, T:Drama, a] gives [C:Film, T:Comedy,
						// new, T:Drama, a].
						if (newArticleAfishaItem.getCategoryId() == 1 || newArticleAfishaItem.getCategoryId() == 8) {
							StringData titleStringData = new StringData(STRING_TYPE.TITLE, newArticleAfishaItem.getGenreString());
							temp2.add(pos, titleStringData);
							pos++;
						}
						temp2.add(pos, newArticleAfishaItem);
					} else {
						StringData categoryStringData = new StringData(STRING_TYPE.CATEGORY, newArticleAfishaItem.getCategoryString());
						temp2.add(temp2.size(), categoryStringData);
						if (newArticleAfishaItem.getCategoryId() == 1|| newArticleAfishaItem.getCategoryId() == 8) {
							StringData titleStringData = new StringData(
									STRING_TYPE.TITLE,
									newArticleAfishaItem.getGenreString());
							temp2.add(temp2.size(), titleStringData);
						}
						temp2.add(temp2.size(), newArticleAfishaItem);
					}

					// An unset PushFlag preference counts as "1", so notifications are on by
					// default.
					String PrefString = Utility.loadPref(ActSecondScreen.this, Constants.PushFlag);
					if (PrefString == null)
						PrefString = "1";
					if (notiff == 1 && PrefString.equalsIgnoreCase("1")) {
						// Same id as getFragmentFromNotification, the article id; it is both the
						// notification id and the value later matched against the event id.
						int DBid = newArticleAfishaItem.getIdArticle();
						String contentText = getString(R.string.NewEvent) + " - " + newArticleAfishaItem.getPlaceString() + ": " + newArticleAfishaItem.getNameString();
						int iconDraw = R.drawable.ic_launcher;
						Utility.showNotiffication(getApplicationContext(), DBid, contentText, getString(R.string.app_name), iconDraw);
					}
					findItemForRemove findItemForRemove = new findItemForRemove();
					findItemForRemove.execute(temp2);

				}
			}

			return temp2;
		}

		/**
		 * The caller blocks the main thread in get() and copies the result into temp before
		 * returning, and this method runs on the main thread only after that, so the adapters it
		 * refreshes see the merged list. Errors from fragments not yet ready are caught and
		 * logged.
		 */
		@Override
		protected void onPostExecute(ArrayList<Object> result) {
			super.onPostExecute(result);

			try {
				Fragment currentListFragment = getCurrentFragment();
				if (currentListFragment instanceof FragmentEvents) {
					FragmentEvents currentFragment = (FragmentEvents) currentListFragment;
					currentFragment.addlistAdapter();
				}
				if (currentListFragment instanceof FragmentTapeEvent) {
					FragmentTapeEvent currentFragment = (FragmentTapeEvent) currentListFragment;
					currentFragment.addmAdapter();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	//************AddPush finish

	//*************makeCategory start
	class makeCategory extends AsyncTask<Object, Void, ArrayList<Object>> {

		/**
		 * Keeps only the articles whose category id equals the one passed, leaves all headers in
		 * place, records that category's header text from the matching articles, and hands the
		 * list to removeCategory to drop the other categories' headers. Example: with id 2, every
		 * article of another category is removed and only id 2's titles and articles remain.
		 */
		@Override
		protected ArrayList<Object> doInBackground(Object... tempArrayLists) {

			ArrayList<Object> temp2 = new ArrayList<Object>();
			temp2.addAll((ArrayList<Object>) tempArrayLists[0]);
			int categoryID = (Integer) tempArrayLists[1];
			Log.e("TEST", "Category ID in AsyncTask = " + categoryID);
			String categoryString = null;
			Object tempObject;
			AfishaItem afishaItem;

			for (int i = 0; i < temp2.size(); i++) {

				tempObject = temp2.get(i);
				if (tempObject instanceof AfishaItem) {
					afishaItem = (AfishaItem) tempObject;
					if ((afishaItem.getCategoryId()) == categoryID) {
						categoryString = afishaItem.getCategoryString();
					}
					else{
						Log.e("REMOVE", "makeCategory categoryID = " + categoryID + " temp2("+i+") name = "+afishaItem.getNameString()+" Category = "+afishaItem.getCategoryString());
						// Stepping back after a removal keeps the element that slid into index i
						// from being skipped.
						temp2.remove(i);
						i--;
					}
				}
			}
			return removeCategory(temp2, categoryID, categoryString);
		}

		@Override
		protected void onPostExecute(ArrayList<Object> result) {
			super.onPostExecute(result);

			Log.e("TEST", "onPostExecute makeCategory result.size = " + result.size());
		}

	}
	//*************makeCategory finish

	//*************removeOldArticleFromArray start
	class removeOldArticleFromArray extends AsyncTask<Object, Void, ArrayList<Object>> {
		/**
		 * The arguments are a list (may be null) and an Integer position (may be null). The copy
		 * loses the element at that position and then has its empty titles and categories tidied.
		 * pos is unboxed to int, so remove(pos) removes by index, not by value; an index out of
		 * range throws, and the caller sees that from get() as an ExecutionException.
		 */
		@Override
		protected ArrayList<Object> doInBackground(Object... tempObject) {

			ArrayList<Object> temp2 = new ArrayList<Object>();
			ArrayList<Object> temp3 = new ArrayList<Object>();

			if(tempObject[0] != null)
				temp2.addAll((ArrayList<Object>) tempObject[0]);

			if(tempObject[1] != null) {

				int pos = (Integer) tempObject[1];
				Log.e("TEST", "removeOldArticleFromArray doInBackground start pos = " + pos);

				Log.e("REMOVE", "removeOldArticleFromArray!!!!!!!!!!!!!!!!!!!! pos = "+pos);
				temp2.remove(pos);
			}
			temp3.clear();
			temp3.addAll(removeCategoryFromArray(removeTitleFromArray(temp2)));
			return temp3;

		}

		/**
		 * Refreshes whichever list fragment is on top so it redraws from the activity's data;
		 * failures are logged and ignored.
		 */
		@Override
		protected void onPostExecute(ArrayList<Object> result) {
			super.onPostExecute(result);
			try {
				Fragment currentListFragment = getCurrentFragment();
				if (currentListFragment instanceof FragmentEvents) {
					FragmentEvents currentFragment = (FragmentEvents) currentListFragment;
					currentFragment.addlistAdapter();
				}
				if (currentListFragment instanceof FragmentTapeEvent) {
					FragmentTapeEvent currentFragment = (FragmentTapeEvent) currentListFragment;
					currentFragment.addmAdapter();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	//*************removeOldArticleFromArray finish

	//*************removeOldArticleFromArrayMidnight start
	class removeOldArticleFromArrayMidnight extends AsyncTask<Object, Void, ArrayList<Object>> {
		/**
		 * Removes articles that are over by the cutoff day passed as the second argument. An
		 * article with a finish date is judged by that date, one without by its start date, and
		 * category id 8 is never removed here. An article goes if its date's year is before the
		 * cutoff's year, or is the same year with a day of year at or before the cutoff's.
		 * Example: for cutoff day 200, dates on day 200 and day 150 go, day 201 stays.
		 */
		@Override
		protected ArrayList<Object> doInBackground(Object... tempObject) {

			Log.e("TEST", "TIMER MIDNIGHT START WORKING");

			ArrayList<Object> temp2 = new ArrayList<Object>();
			ArrayList<Object> temp3 = new ArrayList<Object>();

			temp2.addAll((ArrayList<Object>) tempObject[0]);

			Calendar now = (Calendar) tempObject[1];

			Log.e("TEST", "Calendar now = " + now.getTime());

			Object tempObject1;
			AfishaItem tempAfishaItem;

			for (int i = 0; i < temp2.size(); i++) {

				tempObject1 = temp2.get(i);
				if(tempObject1 instanceof AfishaItem) {
					tempAfishaItem = (AfishaItem) tempObject1;

					Calendar actCalendar;
					//***For articles without a finish date the start date is checked
					if (tempAfishaItem.getCategoryId() != 8 && (tempAfishaItem.getDateFinishString() == null || tempAfishaItem.getDateFinishString().equalsIgnoreCase(""))) {

						actCalendar = tempAfishaItem.getDateStartStringCalendar();

						if (actCalendar!=null) {

							// The year test and the same-year day test cannot both match one date,
							// so each article is removed at most once and i moves back at most
							// once.
							if (actCalendar.get(Calendar.YEAR) < now.get(Calendar.YEAR)) {
								Log.e("REMOVE", "removeOldArticleFromArrayMidnight temp2(" + i + ") name = " + tempAfishaItem.getNameString() + " Category = " + tempAfishaItem.getCategoryString());
								temp2.remove(i);
								i--;
							}
							if (actCalendar!= null && actCalendar.get(Calendar.DAY_OF_YEAR) <= now.get(Calendar.DAY_OF_YEAR) && actCalendar.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
								Log.e("REMOVE", "removeOldArticleFromArrayMidnight temp2(" + i + ") name = " + tempAfishaItem.getNameString() + " Category = " + tempAfishaItem.getCategoryString());
								temp2.remove(i);
								i--;
							}
						}
					}

					if(tempAfishaItem.getCategoryId() != 8 && tempAfishaItem.getDateFinishString() != null && !tempAfishaItem.getDateFinishString().equalsIgnoreCase("")){
						actCalendar = tempAfishaItem.getDateFinishStringCalendar();

						if (actCalendar!= null) {

							if (actCalendar.get(Calendar.YEAR) < now.get(Calendar.YEAR)) {
								Log.e("REMOVE", "removeOldArticleFromArrayMidnight temp2(" + i + ") name = " + tempAfishaItem.getNameString() + " Category = " + tempAfishaItem.getCategoryString());
								temp2.remove(i);
								i--;
							}
							if (actCalendar!= null && actCalendar.get(Calendar.DAY_OF_YEAR) <= now.get(Calendar.DAY_OF_YEAR) && actCalendar.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
								Log.e("REMOVE", "removeOldArticleFromArrayMidnight temp2(" + i + ") name = " + tempAfishaItem.getNameString() + " Category = " + tempAfishaItem.getCategoryString());
								temp2.remove(i);
								i--;
							}
						}
					}
				}
			}
			// Removing articles can leave headers with nothing under them, so titles and then
			// categories are tidied, as in removeOldArticleFromArray.
			temp3.clear();
			temp3.addAll(removeCategoryFromArray(removeTitleFromArray(temp2)));
			return temp3;
		}

		@Override
		protected void onPostExecute(ArrayList<Object> result) {

			super.onPostExecute(result);

			try {
				Fragment currentListFragment = getCurrentFragment();
				if (currentListFragment instanceof FragmentEvents) {
					FragmentEvents currentFragment = (FragmentEvents) currentListFragment;
					currentFragment.addlistAdapter();
				}
				if (currentListFragment instanceof FragmentTapeEvent) {
					FragmentTapeEvent currentFragment = (FragmentTapeEvent) currentListFragment;
					currentFragment.addmAdapter();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	//*************removeOldArticleFromArrayMidnight finish

	//*************tapeEventArray start
	class tapeEventArray extends AsyncTask<ArrayList<Object>, Void, ArrayList<Object>> {

		/**
		 * Builds the tape events list from a copy of the input by removing articles with category
		 * id 8 or 9 and any CATEGORY header whose text equals the translate menu label; all other
		 * headers and articles keep their order.
		 */
		@Override
		protected ArrayList<Object> doInBackground(ArrayList<Object>... tempArrayLists) {

			ArrayList<Object> temp2 = new ArrayList<Object>();
			temp2.addAll(tempArrayLists[0]);
			Object tempObject1;
			AfishaItem afishaItem;


			StringData stringData;
			for (int i = 0; i < temp2.size(); i++) {
				tempObject1 = temp2.get(i);

				if(tempObject1 instanceof AfishaItem) {
					afishaItem = (AfishaItem) tempObject1;

					if (afishaItem.getCategoryId() == 9 || afishaItem.getCategoryId() == 8){
						Log.e("REMOVE", "tapeEventArray temp2(" + i + ") name = "+afishaItem.getNameString()+" Category = "+afishaItem.getCategoryString());
						temp2.remove(i);
						i--;
					}
				}
				// Only a CATEGORY header is compared with the label; TITLE headers are kept
				// whatever their text.
				if(tempObject1 instanceof StringData) {
					stringData = (StringData) tempObject1;

					if (stringData.getStringType() == StringData.STRING_TYPE.CATEGORY){
						if(stringData.getText().equalsIgnoreCase(getString(R.string.menuTranslate))){
							temp2.remove(i);
							i--;
						}
					}
				}
			}

			return temp2;
		}

		@Override
		protected void onPostExecute(ArrayList<Object> result) {
			super.onPostExecute(result);
		}
	}
	//*************tapeEventArray finish

	//************************************AsyncDataLoad start
	class AsyncDataLoad extends AbstractAsyncRequestGet {
		/**
		 * Context for the wait dialog and the error toast; withDialog decides whether onPreExecute
		 * shows the blocking wait dialog.
		 */
		Context context;
		boolean withDialog;

		public AsyncDataLoad(Context context, boolean withDialog) {
			this.context = context;
			this.withDialog = withDialog;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (withDialog)
				dialog = DialogUtility.getWaitDialog(context, context.getString(R.string.wait_loading), true);
		}
		/**
		 * A null response only adds a toast; parsing still runs. Every list response replaces temp
		 * as a whole, reschedules the earliest-finish removal and refreshes the taxi and delivery
		 * lists; banner and single-article responses leave temp alone. The switch then shows the
		 * section the request was made for. Finally, if the launch intent carries an "rString"
		 * JSON payload, the article it names is looked up in temp and opened.
		 */
		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(final String result) {

			super.onPostExecute(result);

			AfishaItem newArticleAfishaItem = null;

			if (result == null)
				Utility.showToast(context, R.string.error_01);
			if(typeOperation != TYPE_GET_OPERATION.LOAD_BANNER && typeOperation != TYPE_GET_OPERATION.LOAD_NEW_ARTICLE){
				temp = JsonParser.articleParser(result);

				findItemForRemove findItemForRemove = new findItemForRemove();
				findItemForRemove.execute(temp);

				taxi_array = JsonParser.taxiParser(result);
				deliveri_array = JsonParser.deliveriParser(result);
			}else{
				if (typeOperation == TYPE_GET_OPERATION.LOAD_BANNER){
					banner = JsonParser.bannerParser(result);
				}
				if (typeOperation == TYPE_GET_OPERATION.LOAD_NEW_ARTICLE){
					newArticleAfishaItem = JsonParser.newArticleParse(result);
				}
			}

			// Guarantees a list for addPush and getFragmentFromNotification even before any
			// article list has loaded.
			if (temp == null)
				temp = new ArrayList<Object>();
			switch (typeOperation) {

			case LOAD_NEW_ARTICLE:
				Log.e("LOAD_NEW_ARTICLE", "LOAD_NEW_ARTICLE");

				ArrayList<Object> mergedArrayList = new ArrayList<Object>();
				addPush addPushArray = new addPush();

				// The third argument is the flag from the latest push, which decides whether
				// addPush shows a notification. If get() throws, mergedArrayList stays empty and
				// temp is left empty by the copy below.
				addPushArray.execute(temp, newArticleAfishaItem, notiffication_on_off);
				try {
					mergedArrayList = (ArrayList<Object>) addPushArray.get();
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (ExecutionException e) {
					e.printStackTrace();
				}
				temp.clear();
				temp.addAll(mergedArrayList);
				break;

				//***Delivery
			case LOAD_TAXI:
				showFragmentDelivery(getString(R.string.menuTaxi), getString(R.string.categoryDifferents), taxi_array);
				break;

			case LOAD_DELIVERY:
				showFragmentDelivery(getString(R.string.menuDeliveri), getString(R.string.categoryDifferents), deliveri_array);
				break;

			// LOAD_ARTICLE and LOAD_TAPE_EVENT both end on the tape events list built from the
			// freshly parsed temp.
			case LOAD_ARTICLE:
				Log.e("LOAD_ARTICLE", "LOAD_ARTICLE");
				if (context != null)
					showFragmentTapeEvents(getString(R.string.noticeTopDown), temp, banner);
				break;

			case LOAD_TAPE_EVENT:
				Log.e("LOAD_TAPE_EVENT", "LOAD_TAPE_EVENT");
				if (context != null)
					showFragmentTapeEvents(getString(R.string.noticeTopDown), temp, banner);
				break;

			case LOAD_FILM:
				showFragmentEvents(getString(R.string.menuFilm), getString(R.string.categoryTextViewText), temp,MENU_ITEMS.FILM,1);
				break;

			case LOAD_SHOW:
				showFragmentEvents(getString(R.string.menuShow), getString(R.string.categoryTextViewText), temp,MENU_ITEMS.SHOW, 2);
				break;

			case LOAD_LANGUAGE:
				showFragmentEvents(getString(R.string.menuTranslate), getString(R.string.categoryTextViewText), temp,MENU_ITEMS.LANGUAGE,9);
				break;
			case LOAD_PARTY:
				showFragmentEvents(getString(R.string.menuParty), getString(R.string.categoryDifferents), temp,MENU_ITEMS.PARTY, 3);
				break;

			case LOAD_SHOPING:
				showFragmentEvents(getString(R.string.menuShoping), getString(R.string.categoryDifferents), temp,MENU_ITEMS.SHOPING, 8);
				break;

			case LOAD_CONCERTS:
				showFragmentEvents(getString(R.string.menuConcert), getString(R.string.categoryDifferents), temp,MENU_ITEMS.CONCERT, 4);
				break;

			case LOAD_EXHIBITION:
				showFragmentEvents(getString(R.string.menuExhibition), getString(R.string.categoryDifferents), temp,MENU_ITEMS.EXHIBITION, 5);
				break;

			case LOAD_SPORT:
				showFragmentEvents(getString(R.string.menuSport), getString(R.string.categoryDifferents), temp,MENU_ITEMS.SPORT, 6);
				break;

			case LOAD_OTHER_EVENTS:
				showFragmentEvents(getString(R.string.menuOtherEvents), getString(R.string.categoryDifferents), temp,MENU_ITEMS.OTHER_EVENTS, 7);
				break;
			case LOAD_BANNER:
				break;

			default:
				break;

			}

			// Runs after every completed load while the launch intent carries this extra, so
			// nothing opens until temp holds the matching article. The payload may wrap the
			// article in a "response" object or hold it at the root, and both an article and a
			// category are required.
			String rString = getIntent().getStringExtra("rString");
			if ( rString==null || rString.equalsIgnoreCase("null") ){
				return; 
			}
			JSONObject data = null;
			try {
				data = new JSONObject(rString);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			JSONObject respJsonObject = data.optJSONObject("response");
			EResponse oresponse = (EResponse) Instruments.getObjectFromJson(new EResponse(), respJsonObject==null?data:respJsonObject);
			if( oresponse.article==null || oresponse.category==null ) return; 

			// A genre of 0 becomes -1, as the list's parser reads a null genre; the lookup id
			// below is the article id alone.
			if( oresponse.article.genre_id ==0 ) {
				oresponse.article.genre_id=-1;
			}

			// Only the article id is used for the lookup; getFragmentFromNotification compares it
			// as text against each article's id.
			int DBid = oresponse.article.id_article;

			getFragmentFromNotification(String.valueOf(DBid) );

		}
	}

	//*****************Async Task PART******************************************FINISH
}
