/*
 * Checks what launch leads to and what the lists show: the feed pager and its pages, category
 * lists opened from the menu, a saved sectionDefault picking the first screen, taxi and delivery
 * lists, banner rows, and a load that fails. Each test serves its data, launches through
 * AppHarness and compares rows as strings; dayText and text are shared with the other test
 * classes.
 */
package com.BELDEREX.afishka;

import static com.BELDEREX.afishka.AppHarness.article;
import static com.BELDEREX.afishka.AppHarness.banner;
import static com.BELDEREX.afishka.AppHarness.day;
import static com.BELDEREX.afishka.AppHarness.entry;
import static com.BELDEREX.afishka.AppHarness.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.BELDEREX.afishka.Utils.Utility;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.eventsapi.EventsApiServer;

/** Launch, the feed, category lists, the default section, taxi and delivery, banners. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {

	private static final List<JSONObject> NONE = Collections.emptyList();
	private EventsApiServer server;

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void launcherStartEndsOnTheFeedWithTheSplashHidden() throws Exception {
		server = AppHarness.serve(article(1, 2, "Shows", "Magic Evening", day(0, 20)));
		ActSecondScreen screen = AppHarness.launch();

		assertTrue(screen.getCurrentFragment() instanceof FragmentTapeEvent);
		assertEquals(View.GONE, screen.findViewById(R.id.splashLinearLayout).getVisibility());
		// The server's request log must contain the article list request.
		assertTrue(server.requests().contains("http://events-api.example/api/api/get_article?"));
		View page = (View) AppHarness.pageList(screen, 0).getParent();
		// The feed page hides the menu button that category pages show.
		assertFalse(page.findViewById(R.id.menuChangeStatebtn).isShown());
	}

	@Test
	public void feedPagesSplitEventsByStartDayAndLeaveOutLanguagesAndShopping() throws Exception {
		// Start days 0, 1, 7 and 8 test the page boundaries; Open Air has only a finish, two days
		// ahead; categories 9 and 8 are Languages and Shopping, which must stay off the feed.
		server = AppHarness.serve(Arrays.asList(
						article(1, 2, "Shows", "Magic Evening", day(0, 20)),
						article(7, 2, "Shows", "Open Air", "0000-00-00 00:00:00").put("date_finish", day(2, 21)),
						article(2, 3, "Parties", "Retro Party", day(1, 22)),
						article(3, 3, "Parties", "Foam Party", day(7, 22)),
						article(4, 4, "Concerts", "Symphony Night", day(8, 19)),
						article(5, 9, "Languages", "English Club", day(0, 18))),
				Arrays.asList(article(6, 8, "Shopping", "Winter Sale", day(0, 10)).put("genre", "Clothes")),
				NONE, NONE, NONE);
		ActSecondScreen screen = AppHarness.launch();

		// Page 0 is titled TODAY and page 2 COMING SOON.
		assertEquals("TODAY", AppHarness.pager(screen).getAdapter().getPageTitle(0));
		assertEquals("COMING SOON", AppHarness.pager(screen).getAdapter().getPageTitle(2));
		// With no start, Open Air's row has no Starts line, and it appears on all three pages.
		String openAir = "Open Air | About Open Air";
		assertEquals(Arrays.asList("Shows", "Magic Evening | Starts " + dayText(0) + " | About Magic Evening", openAir),
				rows(AppHarness.pageList(screen, 0)));
		// The second page holds the day 1 and day 7 events, and the third holds the day 8 one.
		assertEquals(Arrays.asList("Shows", openAir, "Parties", "Retro Party | Starts " + dayText(1) + " | About Retro Party",
						"Foam Party | Starts " + dayText(7) + " | About Foam Party"),
				rows(AppHarness.pageList(screen, 1)));
		assertEquals(Arrays.asList("Shows", openAir, "Concerts", "Symphony Night | Starts " + dayText(8) + " | About Symphony Night"),
				rows(AppHarness.pageList(screen, 2)));
	}

	@Test
	public void categoryEntriesListOnlyTheirEventsUnderGenreTitles() throws Exception {
		// Two genres, with id_genre 1 and 2, check the genre headers in the film list.
		server = AppHarness.serve(
				article(1, 1, "Cinema", "Northern Lights", day(0, 19)).put("id_genre", 1).put("genre", "Drama"),
				article(2, 1, "Cinema", "Laugh Out Loud", day(3, 21)).put("id_genre", 2).put("genre", "Comedy"),
				article(3, 2, "Shows", "Magic Evening", day(0, 20)));
		ActSecondScreen screen = AppHarness.launch();

		AppHarness.tap(screen, R.id.filmTextViewbtn);
		// Film rows sit under their genre, Drama before Comedy, and the Shows event is left out.
		assertEquals(Arrays.asList("Drama", "Northern Lights | Starts " + dayText(0) + " | About Northern Lights",
						"Comedy", "Laugh Out Loud | Starts " + dayText(3) + " | About Laugh Out Loud"),
				rows(AppHarness.currentList(screen)));
		assertEquals("Cinema", text(screen, R.id.categoryTextView));
		assertTrue(screen.getCurrentFragment().getView().findViewById(R.id.menuChangeStatebtn).isShown());

		// The Shows list has only its event, with no header row.
		AppHarness.tap(screen, R.id.showTextViewbtn);
		assertEquals(Arrays.asList("Magic Evening | Starts " + dayText(0) + " | About Magic Evening"),
				rows(AppHarness.currentList(screen)));

		AppHarness.tap(screen, R.id.concertTextViewbtn);
		View page = screen.getCurrentFragment().getView();
		// No concerts were served, so the empty layout replaces the list.
		assertEquals(View.VISIBLE, page.findViewById(R.id.emptyPageLinearLayout).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.noticeListView).getVisibility());
	}

	@Test
	public void savedDefaultSectionIsTheFirstScreen() throws Exception {
		server = AppHarness.serve(Arrays.asList(article(1, 2, "Shows", "Magic Evening", day(0, 20))),
				Arrays.asList(article(6, 8, "Shopping", "Winter Sale", day(-3, 10)).put("genre", "Clothes")),
				NONE, NONE, NONE);
		// Saved before launch, since the first screen is chosen at start; the value 5 leads to the
		// Shopping list.
		Utility.savePref(RuntimeEnvironment.getApplication(), "sectionDefault", "5");
		ActSecondScreen screen = AppHarness.launch();

		assertEquals("Shopping", text(screen, R.id.categoryTextView));
		assertEquals(Arrays.asList("Clothes", "Winter Sale | Valid from " + dayText(-3) + " | About Winter Sale"),
				rows(AppHarness.currentList(screen)));
	}

	@Test
	public void taxiAndDeliveryListNewestFirstAndDialTheirNumbers() throws Exception {
		// Ids 1, 3 and 2 are served in that order and expected newest first, by id: 3, 2, 1; Night
		// Taxi has an empty phone.
		server = AppHarness.serve(NONE, NONE,
				Arrays.asList(entry("id_taxi", 1, "City Taxi", "+1001"), entry("id_taxi", 3, "Night Taxi", ""),
						entry("id_taxi", 2, "Green Taxi", "+1002")),
				NONE, NONE);
		// The value 10 leads to the taxi list.
		Utility.savePref(RuntimeEnvironment.getApplication(), "sectionDefault", "10");
		ActSecondScreen screen = AppHarness.launch();

		ListView list = AppHarness.currentList(screen);
		assertEquals(Arrays.asList("Night Taxi | Line of Night Taxi | Call", "Green Taxi | Line of Green Taxi | Call",
				"City Taxi | Line of City Taxi | Call"), rows(list));
		TextView first = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.secondRowTaxiDeliveriTextView);
		TextView second = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.secondRowTaxiDeliveriTextView);
		// Neighbouring rows differ in the text colour of their second line.
		assertNotEquals(first.getCurrentTextColor(), second.getCurrentTextColor());

		// Row 1 is Green Taxi, dialled with its number +1002.
		list.getAdapter().getView(1, null, list).findViewById(R.id.taxiDeliveriCallImageView).performClick();
		Intent dial = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:+1002", dial.getDataString());

		// Row 0, Night Taxi, has an empty phone, so only the error_02 toast shows.
		list.getAdapter().getView(0, null, list).findViewById(R.id.taxiDeliveriCallImageView).performClick();
		assertEquals(screen.getString(R.string.error_02), ShadowToast.getTextOfLatestToast());

		// No delivery entries were served, so that list shows its empty layout.
		AppHarness.tap(screen, R.id.DeliveriTextViewbtn);
		assertEquals(View.VISIBLE, screen.getCurrentFragment().getView().findViewById(R.id.emptyPageLinearLayout).getVisibility());
	}

	@Test
	public void bannerRowsOpenTheBannerDialogAndItsLink() throws Exception {
		server = AppHarness.serve(Arrays.asList(article(1, 2, "Shows", "Magic Evening", day(0, 20))),
				NONE, NONE, NONE, Arrays.asList(banner(1), banner(2)));
		ActSecondScreen screen = AppHarness.launch();

		ListView list = AppHarness.pageList(screen, 0);
		// Two banners give an image row before the header and another after the event.
		assertEquals(Arrays.asList("[image]", "Shows", "Magic Evening | Starts " + dayText(0) + " | About Magic Evening",
				"[image]"), rows(list));
		// Position 3 is banner 2; its dialog button opens banner 2's url with ACTION_VIEW and
		// closes the dialog.
		list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.dialog_banner_btn).performClick();
		Intent open = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("http://shop.example/offer2", open.getDataString());
		assertFalse(dialog.isShowing());
		// The dialog also loads the big banner image from the server.
		AppHarness.waitFor(() -> server.requests().contains("http://events-api.example/banners/2_big.png"));
	}

	@Test
	public void loadWithTheServerDownShowsTheErrorAndAnEmptyFeed() throws Exception {
		server = AppHarness.serve(article(1, 2, "Shows", "Magic Evening", day(0, 20)));
		// Stopped before launch so that every request fails; @After stops it again.
		server.stop();
		ActSecondScreen screen = AppHarness.launch();

		assertEquals(screen.getString(R.string.error_01), ShadowToast.getTextOfLatestToast());
		assertTrue(screen.getCurrentFragment() instanceof FragmentTapeEvent);
		// The failed load leaves page 0's adapter with no rows.
		assertEquals(0, AppHarness.pageList(screen, 0).getAdapter().getCount());
	}

	static String dayText(int days) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_YEAR, days);
		// Day of month, a space, then the full month name in the default locale: the form the
		// app's date lines are expected to use.
		return calendar.get(Calendar.DATE) + " " + calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
	}

	static String text(ActSecondScreen screen, int id) {
		// The current fragment must contain a TextView with that id.
		return ((TextView) screen.getCurrentFragment().getView().findViewById(id)).getText().toString();
	}
}
