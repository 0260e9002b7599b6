/*
 * Covers two ways events leave the feed: the timer that drops an event once its date_finish
 * passes, and the midnight pass, run here directly with a cutoff of today at 23:59:59. screen.temp
 * is the feed's backing list of headers and events, read in order by names.
 */
package com.BELDEREX.afishka;

import static com.BELDEREX.afishka.AppHarness.article;
import static com.BELDEREX.afishka.AppHarness.day;
import static com.BELDEREX.afishka.AppHarness.rows;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.BELDEREX.afishka.Data.AfishaItem;
import com.BELDEREX.afishka.Data.StringData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.eventsapi.EventsApiServer;

/** Events leave the feed when they finish, and in the midnight pass. */
@RunWith(RobolectricTestRunner.class)
public class ExpiryTest {

	private EventsApiServer server;

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void eventIsRemovedWithItsEmptiedHeaderWhenItFinishes() throws Exception {
		// Wall-clock finish time, matching the secondsFromNow(20) sent as Retro Party's
		// date_finish.
		long finish = System.currentTimeMillis() + 20000;
		// Both events start at today's midnight, so both show on the first page at launch.
		server = AppHarness.serve(article(1, 3, "Parties", "Retro Party", day(0, 0)).put("date_finish", AppHarness.secondsFromNow(20)),
				article(2, 2, "Shows", "Ice Show", day(0, 0)));
		ActSecondScreen screen = AppHarness.launch();
		assertEquals(Arrays.asList("Parties", "Retro Party", "Shows", "Ice Show"), names(screen.temp));

		// The main looper is left alone until the timer has rewritten the feed; the refresh it posts runs after.
		Thread.sleep(finish + 2000 - System.currentTimeMillis());
		// With its only event gone, the Parties header goes too, leaving the Shows header and Ice
		// Show.
		String iceShow = "Ice Show | Starts " + FeedTest.dayText(0) + " | About Ice Show";
		AppHarness.waitFor(() -> rows(AppHarness.pageList(screen, 0)).equals(Arrays.asList("Shows", iceShow)));
		assertEquals(Arrays.asList("Shows", "Ice Show"), names(screen.temp));
	}

	@Test
	public void midnightPassRemovesEventsEndedByTheCutoffDayExceptShopping() throws Exception {
		List<JSONObject> none = new ArrayList<JSONObject>();
		// Expected at the cutoff: Ended Yesterday and Ends Today finish by it and go, and Starts
		// Today, with no finish, also goes. Ends Tomorrow and Starts Tomorrow stay, and Old Sale
		// stays though it has ended, because it is shopping.
		server = AppHarness.serve(Arrays.asList(
						article(1, 2, "Shows", "Ended Yesterday", day(-3, 10)).put("date_finish", day(-1, 20)),
						article(2, 2, "Shows", "Ends Today", day(-3, 10)).put("date_finish", day(0, 20)),
						article(3, 2, "Shows", "Ends Tomorrow", day(-3, 10)).put("date_finish", day(1, 20)),
						article(4, 3, "Parties", "Starts Today", day(0, 1)),
						article(5, 4, "Concerts", "Starts Tomorrow", day(1, 20))),
				Arrays.asList(article(6, 8, "Shopping", "Old Sale", day(-9, 10)).put("date_finish", day(-1, 10))
						.put("genre", "Clothes")),
				none, none, none);
		ActSecondScreen screen = AppHarness.launch();
		// The Parties list is opened first so that its emptying can be checked afterwards.
		AppHarness.tap(screen, R.id.partyTextViewbtn);
		Calendar cutoff = Calendar.getInstance();
		cutoff.set(Calendar.HOUR_OF_DAY, 23);
		cutoff.set(Calendar.MINUTE, 59);
		cutoff.set(Calendar.SECOND, 59);

		// The inner task is created on screen; get() waits for its background result without
		// running the looper.
		ArrayList<Object> left = screen.new removeOldArticleFromArrayMidnight().execute(screen.temp, cutoff).get();
		assertEquals(Arrays.asList("Shows", "Ends Tomorrow", "Concerts", "Starts Tomorrow", "Shopping", "Clothes", "Old Sale"),
				names(left));

		// As the midnight timer does next, the feed takes the result and the open Parties list, now empty, says so.
		screen.temp.clear();
		screen.temp.addAll(left);
		AppHarness.idle();
		View page = screen.getCurrentFragment().getView();
		assertEquals(View.VISIBLE, page.findViewById(R.id.emptyPageLinearLayout).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.noticeListView).getVisibility());
	}

	private static List<String> names(List<Object> feed) {
		List<String> names = new ArrayList<String>();
		for (Object row : feed) {
			// StringData rows are headers; every other row is taken as an AfishaItem.
			names.add(row instanceof StringData ? ((StringData) row).getText() : ((AfishaItem) row).getNameString());
		}
		return names;
	}
}
