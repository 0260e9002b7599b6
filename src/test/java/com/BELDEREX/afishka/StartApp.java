/*
 * Prints the app's opening screen without asserting anything. It serves sample records whose dates
 * are offsets from today, launches the screen, and prints the side menu entries, the category
 * title and the rows of every pager page. The five lists go to AppHarness.serve as articles,
 * shopping, taxi, delivery and banners.
 */
package com.BELDEREX.afishka;

import static com.BELDEREX.afishka.AppHarness.article;
import static com.BELDEREX.afishka.AppHarness.banner;
import static com.BELDEREX.afishka.AppHarness.day;
import static com.BELDEREX.afishka.AppHarness.entry;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.eventsapi.EventsApiServer;

/**
 * The README's start: serves sample events dated from today through the events API stand-in,
 * starts the app as the launcher does and prints what its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		// Each day(d, h) is d days from today at hour h; Winter Sale starts at day(-5, 10), five
		// days back, and finishes at day(30, 20), so it is still running. Sushi Home has an empty
		// phone.
		EventsApiServer server = AppHarness.serve(
				Arrays.asList(
						article(1, 1, "Cinema", "Northern Lights", day(0, 19)).put("id_genre", 1).put("genre", "Drama")
								.put("year", "2026").put("director", "A. Director").put("casts", "B. Actor, C. Actress"),
						article(2, 1, "Cinema", "Laugh Out Loud", day(3, 21)).put("id_genre", 2).put("genre", "Comedy"),
						article(3, 2, "Shows", "Magic Evening", day(0, 20)),
						article(4, 2, "Shows", "Ice Show", day(10, 18)),
						article(5, 3, "Parties", "Retro Party", day(2, 22)),
						article(6, 4, "Concerts", "Symphony Night", day(12, 19)),
						article(7, 5, "Exhibitions", "Modern Art", day(0, 10)).put("date_finish", day(20, 18)),
						article(8, 6, "Sport", "City Marathon", day(5, 9)),
						article(9, 7, "Other events", "Book Fair", day(9, 11)),
						article(10, 9, "Languages", "English Club", day(1, 18))),
				Arrays.asList(article(11, 8, "Shopping", "Winter Sale", day(-5, 10)).put("id_genre", 3)
						.put("genre", "Clothes").put("date_finish", day(30, 20))),
				Arrays.asList(entry("id_taxi", 1, "City Taxi", "+1001"), entry("id_taxi", 2, "Night Taxi", "+1002")),
				Arrays.asList(entry("id_delivery", 1, "Pizza Express", "+2001"), entry("id_delivery", 2, "Sushi Home", "")),
				Arrays.asList(banner(1), banner(2)));
		ActSecondScreen screen = AppHarness.launch();

		System.out.println("== Side menu");
		// The menu entries are the children of the parent of tapeEventsTextViewbtn; each child is
		// cast to TextView, so that parent must hold only text views.
		ViewGroup menu = (ViewGroup) screen.findViewById(R.id.tapeEventsTextViewbtn).getParent();
		for (int i = 0; i < menu.getChildCount(); i++) {
			System.out.println("  " + ((TextView) menu.getChildAt(i)).getText());
		}
		System.out.println("== " + ((TextView) screen.findViewById(R.id.categoryStringTextView)).getText());
		ViewPager pager = AppHarness.pager(screen);
		// One heading per adapter page, with the page title, then that page's rows as
		// AppHarness.rows renders them.
		for (int page = 0; page < pager.getAdapter().getCount(); page++) {
			System.out.println("-- " + pager.getAdapter().getPageTitle(page));
			for (String row : AppHarness.rows(AppHarness.pageList(screen, page))) {
				System.out.println("  " + row);
			}
		}
		server.stop();
	}
}
