/*
 * Drives event pages opened from the feed and category lists: the fields shown, back navigation,
 * the call button, the reminder dialog with its alarm and notification, and the reminders list.
 * Each test serves its own articles and keeps the server in a field so the @After method stops it.
 * Reminder rows are read straight from the database through AfishkaBDWork.
 */
package com.BELDEREX.afishka;

import static com.BELDEREX.afishka.AppHarness.article;
import static com.BELDEREX.afishka.AppHarness.day;
import static com.BELDEREX.afishka.AppHarness.secondsFromNow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.BELDEREX.afishka.Data.ReminderData;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.eventsapi.EventsApiServer;

/** Event pages, the call button, reminders, their notifications and their list. */
@RunWith(RobolectricTestRunner.class)
public class EventPageTest {

	private static final List<JSONObject> NONE = Collections.emptyList();
	private EventsApiServer server;

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void tappingAFilmRowOpensItsPageAndBackReturnsToTheList() throws Exception {
		// The film extras id_genre, genre, year, director, casts, date_finish, address and
		// landmark feed the page's info block and its time range.
		server = AppHarness.serve(article(1, 1, "Cinema", "Northern Lights", day(0, 19)).put("id_genre", 2)
				.put("genre", "Drama").put("year", "2026").put("director", "A. Director").put("casts", "B. Actor")
				.put("date_finish", day(0, 21)).put("address", "1 Main St").put("landmark", "Near the park"));
		ActSecondScreen screen = AppHarness.launch();
		ListView list = AppHarness.pageList(screen, 0);
		list.performItemClick(null, 2, 2);
		AppHarness.idle();

		View page = screen.getCurrentFragment().getView();
		assertEquals("Cinema", FeedTest.text(screen, R.id.categoryTextView));
		assertEquals("Northern Lights", FeedTest.text(screen, R.id.nameEventTextView));
		// A leading space, the start day, then the hours taken from date_start and date_finish:
		// 19:00 and 21:00.
		assertEquals(" " + FeedTest.dayText(0) + ", from 19:00 to 21:00", FeedTest.text(screen, R.id.dateTimeTextView));
		// Label and value pairs in layout order; only visible, non-empty texts count, so a field
		// the page hides would drop out of this list.
		assertEquals(Arrays.asList("Place", "Hall 1", "Address", "1 Main St", "Phone", "+1001", "Landmark", "Near the park",
						"Year", "2026", "Genre", "Drama", "Director", "A. Director", "Cast", "B. Actor"),
				AppHarness.texts(page.findViewById(R.id.insidePageLinearView)));
		WebView description = (WebView) page.findViewById(R.id.descriptionWebView);
		// The description goes to the WebView as HTML data, so the bold markup from article() must
		// arrive intact.
		assertTrue(shadowOf(description).getLastLoadDataWithBaseURL().data.contains("<b>Northern Lights</b>"));
		// The page is expected to fetch the big image; waitFor runs the looper and real time until
		// the server has logged that request.
		AppHarness.waitFor(() -> server.requests().contains("http://events-api.example/images/1_big.png"));

		page.findViewById(R.id.Backbtn).performClick();
		AppHarness.idle();
		assertTrue(screen.getCurrentFragment() instanceof FragmentTapeEvent);
	}

	@Test
	public void shoppingPageShowsItsValidFromDateOrNoneAndNoReminderButton() throws Exception {
		server = AppHarness.serve(NONE,
				Arrays.asList(article(6, 8, "Shopping", "Winter Sale", day(-3, 10)).put("genre", "Clothes"),
						article(7, 8, "Shopping", "Spring Sale", "2027-03-01").put("genre", "Clothes")),
				NONE, NONE,
				NONE);
		ActSecondScreen screen = AppHarness.launch();
		AppHarness.tap(screen, R.id.shopingTextViewbtn);
		// Shopping rows sit under genre headers. Winter Sale started three days ago and shows
		// Valid from, while Spring Sale, whose date_start has no time part, shows no date line.
		assertEquals(Arrays.asList("Clothes", "Winter Sale | Valid from " + FeedTest.dayText(-3) + " | About Winter Sale",
				"Clothes", "Spring Sale | About Spring Sale"), AppHarness.rows(AppHarness.currentList(screen)));
		// Position 1 is Winter Sale, under the first Clothes header.
		AppHarness.currentList(screen).performItemClick(null, 1, 1);
		AppHarness.idle();

		assertEquals(" from " + FeedTest.dayText(-3), FeedTest.text(screen, R.id.dateTimeTextView));
		assertEquals("Valid", FeedTest.text(screen, R.id.dateActuallyTextView));
		// Shopping pages show no reminder button at all.
		assertEquals(View.GONE, screen.getCurrentFragment().getView().findViewById(R.id.Reminderbtn).getVisibility());

		screen.getCurrentFragment().getView().findViewById(R.id.Backbtn).performClick();
		AppHarness.idle();
		AppHarness.currentList(screen).performItemClick(null, 3, 3);
		AppHarness.idle();
		assertEquals("Spring Sale", FeedTest.text(screen, R.id.nameEventTextView));
		// The date without a time gives an empty date text on the page.
		assertEquals("", FeedTest.text(screen, R.id.dateTimeTextView));
	}

	@Test
	public void pageOfAnEventWithOnlyAnEndShowsThatEnd() throws Exception {
		// With a zeroed date_start and a finish two days ahead, the expected text keeps the
		// template's words but leaves the start parts empty.
		server = AppHarness.serve(article(1, 2, "Shows", "Open Air", "0000-00-00 00:00:00").put("date_finish", day(2, 21)));
		ActSecondScreen screen = openShow(0);

		assertEquals("Open Air", FeedTest.text(screen, R.id.nameEventTextView));
		assertEquals(" from till " + FeedTest.dayText(2) + ", from to 21:00", FeedTest.text(screen, R.id.dateTimeTextView));
	}

	@Test
	public void callButtonDialsThePhoneOrSaysThereIsNone() throws Exception {
		// The second event's phone is JSON null, so it has no number to dial.
		server = AppHarness.serve(article(1, 2, "Shows", "Magic Evening", day(0, 20)),
				article(2, 2, "Shows", "Ice Show", day(0, 21)).put("phone", JSONObject.NULL));
		ActSecondScreen screen = openShow(0);
		screen.getCurrentFragment().getView().findViewById(R.id.Callbtn).performClick();
		Intent dial = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:+1001", dial.getDataString());

		screen.getCurrentFragment().getView().findViewById(R.id.Backbtn).performClick();
		AppHarness.idle();
		AppHarness.currentList(screen).performItemClick(null, 1, 1);
		AppHarness.idle();
		screen.getCurrentFragment().getView().findViewById(R.id.Callbtn).performClick();
		// With no phone, the page only shows the error_02 toast.
		assertEquals(screen.getString(R.string.error_02), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void reminderChoiceStoresOneRowSetsTheAlarmAndFiresItsNotification() throws Exception {
		// Starts five hours ahead; id_place is set only on this event, and the reminder name joins
		// its place and name as Hall 1: Magic Evening.
		server = AppHarness.serve(article(1, 2, "Shows", "Magic Evening", secondsFromNow(5 * 3600)).put("id_place", 1),
				article(11, 2, "Shows", "Ice Show", secondsFromNow(6 * 3600)));
		ActSecondScreen screen = openShow(0);
		// Choosing twice must still leave one row, holding the later choice: time_before 1, from
		// the second line.
		chooseReminder(screen, R.id.firstLineReminderTextView);
		chooseReminder(screen, R.id.secondLineReminderTextView);

		List<ReminderData> rows = reminders(screen);
		assertEquals(1, rows.size());
		assertEquals(1, rows.get(0).getReminder_idInt());
		assertEquals(1, rows.get(0).getReminder_time_before());
		assertEquals("Hall 1: Magic Evening", rows.get(0).getReminder_nameString());
		assertEquals(R.drawable.icon_reminder_on, iconOf(screen));

		ShadowAlarmManager alarms = shadowOf((AlarmManager) screen.getSystemService(Context.ALARM_SERVICE));
		// With time_before 1, the alarm is due one hour (3600000 ms) before the stored start; for
		// a start five hours ahead, that is about four hours from now.
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		Intent fire = shadowOf(alarm.operation).getSavedIntent();
		assertEquals("com.BELDEREX.afishka.ALARM", fire.getAction());
		// The fire intent names the reminder by the article id, as a string.
		assertEquals("1", fire.getStringExtra("ID"));
		long expected = AppHarness.apiFormat().parse(rows.get(0).getReminder_time()).getTime() - 3600000;
		assertEquals(expected, alarm.triggerAtTime);

		screen.getCurrentFragment().getView().findViewById(R.id.Backbtn).performClick();
		AppHarness.idle();
		// In the Shows list, position 0 is Magic Evening, whose icon stays on, and position 1 is
		// Ice Show, which has no reminder.
		AppHarness.currentList(screen).performItemClick(null, 0, 0);
		AppHarness.idle();
		assertEquals(R.drawable.icon_reminder_on, iconOf(screen));
		screen.getCurrentFragment().getView().findViewById(R.id.Backbtn).performClick();
		AppHarness.idle();
		AppHarness.currentList(screen).performItemClick(null, 1, 1);
		AppHarness.idle();
		assertEquals(R.drawable.icon_reminder_off, iconOf(screen));

		// Firing the alarm by hand posts notification id 1, the article id, with the reminder name
		// as text and the app name as title, and deletes the row.
		alarm.operation.send();
		AppHarness.idle();
		NotificationManager notifications = (NotificationManager) screen.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification posted = shadowOf(notifications).getNotification(1);
		assertEquals("Hall 1: Magic Evening", shadowOf(posted).getContentText());
		assertEquals("Afishka", shadowOf(posted).getContentTitle());
		assertTrue(reminders(screen).isEmpty());

		notifications.cancelAll();
		// A second firing after the row is gone must post nothing.
		alarm.operation.send();
		AppHarness.idle();
		assertEquals(0, shadowOf(notifications).size());

		screen.getCurrentFragment().getView().findViewById(R.id.Backbtn).performClick();
		AppHarness.idle();
		// The notification's saved tap intent is delivered through onNewIntent, as SINGLE_TOP
		// delivery does while the screen is on top.
		Intent tapped = shadowOf(posted.contentIntent).getSavedIntent();
		screen.onNewIntent(tapped);
		AppHarness.idle();
		assertEquals("Magic Evening", FeedTest.text(screen, R.id.nameEventTextView));
		int screens = screen.getSupportFragmentManager().getBackStackEntryCount();
		// The same intent, with the same event_id, delivered again adds no back stack entry.
		screen.onNewIntent(tapped);
		AppHarness.idle();
		assertEquals(screens, screen.getSupportFragmentManager().getBackStackEntryCount());
	}

	@Test
	public void reminderWhoseTimeHasPassedIsRefused() throws Exception {
		// Starts in 30 minutes, so a reminder one hour before the start would already be past.
		server = AppHarness.serve(article(1, 2, "Shows", "Magic Evening", secondsFromNow(1800)));
		ActSecondScreen screen = openShow(0);
		chooseReminder(screen, R.id.secondLineReminderTextView);

		assertEquals(screen.getString(R.string.error_03), ShadowToast.getTextOfLatestToast());
		assertTrue(reminders(screen).isEmpty());
		assertEquals(R.drawable.icon_reminder_off, iconOf(screen));
		assertNull(shadowOf((AlarmManager) screen.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
	}

	@Test
	public void remindersListShowsRowsAndRemovesOnlyOnYes() throws Exception {
		// No articles at all; the reminder row is written straight into the database.
		server = AppHarness.serve();
		ActSecondScreen screen = AppHarness.launch();
		AfishkaBDWork db = new AfishkaBDWork(screen);
		db.open(true);
		db.addReminder(new ReminderData(2001, "Hall 1: Magic Evening", 3, "2026-12-20 19:00:00"));
		db.close();

		AppHarness.tap(screen, R.id.remindersTextViewbtn);
		ListView list = (ListView) screen.getCurrentFragment().getView().findViewById(R.id.reminderListView);
		assertEquals(Arrays.asList("Hall 1: Magic Evening | 2026-12-20 19:00:00 | Remove"), AppHarness.rows(list));

		// getView builds a fresh row whose Remove opens the confirm dialog; cancelClick must leave
		// the row in place.
		list.getAdapter().getView(0, null, list).findViewById(R.id.removeReminder).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.cancelClick).performClick();
		assertEquals(1, reminders(screen).size());

		list.getAdapter().getView(0, null, list).findViewById(R.id.removeReminder).performClick();
		// yesClick removes the row; after idle, the adapter is empty and the empty layout shows.
		ShadowDialog.getLatestDialog().findViewById(R.id.yesClick).performClick();
		AppHarness.idle();
		assertTrue(reminders(screen).isEmpty());
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(View.VISIBLE,
				screen.getCurrentFragment().getView().findViewById(R.id.emptyReminderLinearLayout).getVisibility());
	}

	/** Opens the Shows list from the menu and the event page of its given row. */
	private static ActSecondScreen openShow(int row) {
		ActSecondScreen screen = AppHarness.launch();
		AppHarness.tap(screen, R.id.showTextViewbtn);
		// row serves as both position and id; the Shows list has no header, so row 0 is its first
		// event.
		AppHarness.currentList(screen).performItemClick(null, row, row);
		AppHarness.idle();
		return screen;
	}

	private static void chooseReminder(ActSecondScreen screen, int choice) {
		screen.getCurrentFragment().getView().findViewById(R.id.Reminderbtn).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(choice).performClick();
		assertTrue(!dialog.isShowing());
	}

	private static List<ReminderData> reminders(Context context) {
		AfishkaBDWork db = new AfishkaBDWork(context);
		db.open(false);
		List<ReminderData> rows = db.getReminderAll();
		db.close();
		return rows;
	}

	private static int iconOf(ActSecondScreen screen) {
		ImageView icon = (ImageView) screen.getCurrentFragment().getView().findViewById(R.id.Reminderbtn);
		// getCreatedFromResId returns the resource the drawable was made from, so it can be
		// compared with R.drawable ids.
		return shadowOf(icon.getDrawable()).getCreatedFromResId();
	}
}
