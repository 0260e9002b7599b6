/*
 * Drives ActSecondScreen through AppHarness and checks what each screen shows, what it saves with
 * Utility.savePref and mSaveData, and how the window and side menu react. Each test gets a new
 * EventsApiServer from startServer, and stopServer stops it afterwards, so no test sees another's
 * articles. The private helpers find the menu view, test window flags, read which drawable a menu
 * entry shows, and send Back presses and swipes. Back and swipe then call AppHarness.idle, so the
 * work they post has run before the next assertion.
 */
package com.BELDEREX.afishka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.BELDEREX.afishka.Utils.Utility;
import com.google.android.gcm2.mSaveData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import shared.ui.actionscontentview.ActionsContentView;
import stubs.eventsapi.EventsApiServer;

/** Settings, the about page, the side menu and Back, the schedule and language screens. */
@RunWith(RobolectricTestRunner.class)
public class MenuAndSettingsTest {

	/**
	 * Created before every test and stopped after it; tests that need events add articles to it
	 * before launching the screen.
	 */
	private EventsApiServer server;

	@Before
	public void startServer() throws Exception {
		server = AppHarness.serve();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void settingsShowSavedValuesSaveChangesAndRestartForFullscreen() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Saved before launch so the screen starts with the light setting on, which the next
		// assertion sees as FLAG_KEEP_SCREEN_ON on the window.
		Utility.savePref(app, "lightscreen", "1");
		ActSecondScreen screen = AppHarness.launch();
		assertTrue(hasFlag(screen, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));
		AppHarness.tap(screen, R.id.settingsTextViewbtn);
		// The settings page is read from the current fragment after the tap, so the check box
		// lookups reach that page and not a view left over from the feed.
		View page = screen.getCurrentFragment().getView();
		CheckBox fullscreen = (CheckBox) page.findViewById(R.id.CheckBoxFullScreen);
		CheckBox light = (CheckBox) page.findViewById(R.id.CheckBoxLight);
		CheckBox push = (CheckBox) page.findViewById(R.id.CheckBoxPush);
		// Only lightscreen was saved, so the push box is checked even though no push value was
		// saved.
		assertFalse(fullscreen.isChecked());
		assertTrue(light.isChecked());
		assertTrue(push.isChecked());
		assertEquals("1.0", ((TextView) page.findViewById(R.id.versionOfApp)).getText().toString());

		// Unchecking light takes effect at once: it saves "0" and clears the window flag without a
		// restart.
		light.performClick();
		assertEquals("0", Utility.loadPref(app, "lightscreen"));
		assertFalse(hasFlag(screen, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));
		push.performClick();
		assertEquals("0", Utility.loadPref(app, "push"));
		assertEquals(1, (int) new mSaveData(app).loadNotActive());

		// The chooser lists 12 sections, and the index of the picked item is saved as a string:
		// item 10 saves "10" and labels the row Taxi.
		page.findViewById(R.id.sectionDefaultbtn).performClick();
		ShadowAlertDialog chooser = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(12, chooser.getItems().length);
		chooser.clickOnItem(10);
		assertEquals("10", Utility.loadPref(app, "sectionDefault"));
		assertEquals("Taxi", ((TextView) page.findViewById(R.id.sectionDefaultText)).getText().toString());

		// The rate entry starts an activity whose data is the market details URI for this package.
		page.findViewById(R.id.estimateVersionTextView).performClick();
		assertEquals("market://details?id=com.BELDEREX.afishka", shadowOf(screen).getNextStartedActivity().getDataString());

		// The fullscreen change is only saved here; it reaches the window when Back on settings
		// finishes the activity and the started replacement is launched.
		fullscreen.performClick();
		assertEquals("1", Utility.loadPref(app, "fullscreen"));
		page.findViewById(R.id.Backbtn).performClick();
		assertTrue(screen.isFinishing());
		// getNextStartedActivity removes the intent it returns, so the market intent was used up
		// at the earlier call and this one is the restart.
		ActSecondScreen restarted = AppHarness.launch(shadowOf(screen).getNextStartedActivity());
		assertTrue(hasFlag(restarted, WindowManager.LayoutParams.FLAG_FULLSCREEN));
		// The restarted screen opens on FragmentDelivery and still labels the saved section Taxi,
		// so both settings survived the restart.
		assertTrue(restarted.getCurrentFragment() instanceof FragmentDelivery);
		AppHarness.tap(restarted, R.id.settingsTextViewbtn);
		assertEquals("Taxi", FeedTest.text(restarted, R.id.sectionDefaultText));
	}

	@Test
	public void menuTapAfterAFullscreenChangeAsksToRestart() {
		ActSecondScreen screen = AppHarness.launch();
		AppHarness.tap(screen, R.id.settingsTextViewbtn);
		screen.getCurrentFragment().getView().findViewById(R.id.CheckBoxFullScreen).performClick();
		// With a fullscreen change pending, a menu tap asks first; the positive button finishes
		// the screen and starts ActSecondScreen again.
		AppHarness.tap(screen, R.id.filmTextViewbtn);

		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppHarness.idle();
		assertTrue(screen.isFinishing());
		assertEquals(ActSecondScreen.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aboutPageShowsItsTextTakesTheTapsOverTheFeedAndOpensTheMenu() throws Exception {
		server.addArticle(AppHarness.article(1, 2, "Shows", "Magic Evening", AppHarness.day(0, 20)));
		ActSecondScreen screen = AppHarness.launch();
		// The row is taken before the about page covers the feed; child 1 is the event row, below
		// the Shows heading row.
		View eventRow = AppHarness.pageList(screen, 0).getChildAt(1);
		AppHarness.tap(screen, R.id.aboutProjectTextViewbtn);

		assertTrue(screen.getCurrentFragment() instanceof FragmentOptionAboutProject);
		assertEquals(screen.getString(R.string.aboutProjectText), FeedTest.text(screen, R.id.aboutProjectTextView));
		// The tap goes to the centre of where the event row lies, through the decor view, so it
		// reaches whatever is drawn on top; the about page stays current, so the feed underneath
		// never got it.
		int[] at = new int[2];
		eventRow.getLocationInWindow(at);
		long start = SystemClock.uptimeMillis();
		float x = at[0] + eventRow.getWidth() / 2f;
		float y = at[1] + eventRow.getHeight() / 2f;
		screen.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0));
		screen.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(start, start + 50, MotionEvent.ACTION_UP, x, y, 0));
		AppHarness.idle();
		assertTrue(screen.getCurrentFragment() instanceof FragmentOptionAboutProject);
		// Back on the about page opens the side menu instead of leaving the page.
		AppHarness.tap(screen, R.id.Backbtn);
		assertTrue(menu(screen).isActionsShown());
	}

	@Test
	public void sideMenuOpensClosesHighlightsAndBackWalksTheHistory() {
		ActSecondScreen screen = AppHarness.launch();
		ActionsContentView menu = menu(screen);
		screen.getCurrentFragment().getView().findViewById(R.id.menuChangeStatebtn).performClick();
		assertTrue(menu.isActionsShown());
		AppHarness.tap(screen, R.id.filmTextViewbtn);
		assertFalse(menu.isActionsShown());
		assertTrue(screen.getCurrentFragment() instanceof FragmentEvents);
		// The selected entry shows its light icon and the current colour, while other entries keep
		// their dark icons.
		assertEquals(R.drawable.icon_light_1, icon(screen, R.id.filmTextViewbtn));
		assertEquals(R.drawable.icon_dark_2, icon(screen, R.id.showTextViewbtn));
		assertEquals(screen.getResources().getColor(R.color.current),
				((TextView) screen.findViewById(R.id.filmTextViewbtn)).getCurrentTextColor());

		// A rightward swipe opens the menu. Then the first Back only closes it, the second goes
		// back to FragmentTapeEvent and resets the film icon, and the third finishes the activity.
		swipe(menu, 20, 400);
		assertTrue(menu.isActionsShown());
		back(screen);
		assertFalse(menu.isActionsShown());
		assertTrue(screen.getCurrentFragment() instanceof FragmentEvents);

		back(screen);
		assertTrue(screen.getCurrentFragment() instanceof FragmentTapeEvent);
		assertEquals(R.drawable.icon_dark_1, icon(screen, R.id.filmTextViewbtn));
		back(screen);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void swipingIsOffOnSettingsAndOnAnEventPage() throws Exception {
		server.addArticle(AppHarness.article(1, 2, "Shows", "Magic Evening", AppHarness.day(0, 20)));
		ActSecondScreen screen = AppHarness.launch();
		AppHarness.tap(screen, R.id.settingsTextViewbtn);
		// The same swipe that opens the menu elsewhere leaves it closed here, and again on an
		// event page.
		swipe(menu(screen), 20, 400);
		assertFalse(menu(screen).isActionsShown());

		AppHarness.tap(screen, R.id.showTextViewbtn);
		// Position 0 of the list shown after the shows tap opens that event's page.
		AppHarness.currentList(screen).performItemClick(null, 0, 0);
		AppHarness.idle();
		swipe(menu(screen), 20, 400);
		assertFalse(menu(screen).isActionsShown());
	}

	@Test
	public void scheduleAndLanguageScreensShowWhatTheyAreGiven() {
		ActSecondScreen screen = AppHarness.launch();
		// Called directly: the category and content titles go to their text views and the URL is
		// loaded into the WebView.
		screen.createFragmentShedule("Transport", "Trains", "http://rasp.example/trains");
		AppHarness.idle();
		assertEquals("Transport", FeedTest.text(screen, R.id.categoryTextView));
		assertEquals("Trains", FeedTest.text(screen, R.id.contentTextView));
		WebView schedule = (WebView) screen.getCurrentFragment().getView().findViewById(R.id.sheduleWebView);
		assertEquals("http://rasp.example/trains", shadowOf(schedule).getLastLoadedUrl());

		// With no active network the next schedule shows the error_01 toast and loads no URL; the
		// WebView is looked up again because a new fragment replaced the old one.
		shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		screen.createFragmentShedule("Transport", "Flights", "http://rasp.example/flights");
		AppHarness.idle();
		assertEquals(screen.getString(R.string.error_01), ShadowToast.getTextOfLatestToast());
		schedule = (WebView) screen.getCurrentFragment().getView().findViewById(R.id.sheduleWebView);
		assertNull(shadowOf(schedule).getLastLoadedUrl());

		// A null content title hides the content text view entirely (GONE).
		screen.createFragmentLanguage("Languages", null);
		AppHarness.idle();
		assertEquals("Languages", FeedTest.text(screen, R.id.categoryTextView));
		assertEquals(View.GONE, screen.getCurrentFragment().getView().findViewById(R.id.contentTextView).getVisibility());
	}

	private static ActionsContentView menu(ActSecondScreen screen) {
		return (ActionsContentView) screen.findViewById(R.id.viewActionsContentView);
	}

	/**
	 * Bitmask test on the window's current attributes, so it reflects changes made after launch.
	 */
	private static boolean hasFlag(ActSecondScreen screen, int flag) {
		return (screen.getWindow().getAttributes().flags & flag) != 0;
	}

	/**
	 * Index 0 of the compound drawables is the one drawn before the text; the shadow gives the
	 * resource id it was created from.
	 */
	private static int icon(ActSecondScreen screen, int entry) {
		return shadowOf(((TextView) screen.findViewById(entry)).getCompoundDrawables()[0]).getCreatedFromResId();
	}

	/**
	 * A down and then an up event, as a hardware Back press sends; idling lets the fragment
	 * changes that follow finish.
	 */
	private static void back(ActSecondScreen screen) {
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		AppHarness.idle();
	}

	/** A quick horizontal drag across the view. */
	private static void swipe(View view, float fromX, float toX) {
		// Three events 40 ms apart at y 300; from 20 to 400 the move lands at 210, and 380 px in
		// 80 ms is fast and purely horizontal, so it reads as a fling.
		long start = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, fromX, 300, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(start, start + 40, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 300, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(start, start + 80, MotionEvent.ACTION_UP, toX, 300, 0));
		AppHarness.idle();
	}
}
