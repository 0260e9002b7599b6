/*
 * Builds API JSON rows, starts the events server with them, launches the app through MainActivity
 * into ActSecondScreen, and drives Robolectric's paused main looper until the screens settle.
 * Dates use the yyyy-MM-dd HH:mm:ss pattern in the default locale, so tests format and parse
 * expected times by the same rule. The reading helpers turn each list row into one comparable
 * string; serve must come before launch, since launch already loads.
 */
package com.BELDEREX.afishka;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.eventsapi.EventsApiServer;

/**
 * Runs the app under Robolectric the way the launcher starts it, against the events API stand-in,
 * and reads back what its screens show.
 */
class AppHarness {

	static SimpleDateFormat apiFormat() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
	}

	static String date(Calendar calendar) {
		return apiFormat().format(calendar.getTime());
	}

	/** API date text for today plus days, at hour:00. */
	static String day(int days, int hour) {
		// For example, day(1, 19) is tomorrow at 19:00:00; the milliseconds stay set, but the
		// pattern drops them.
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_YEAR, days);
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		return date(calendar);
	}

	/** API date text for now plus seconds. */
	static String secondsFromNow(int seconds) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.SECOND, seconds);
		return date(calendar);
	}

	/**
	 * Every field follows from id and name, so tests can predict the texts: article 1 named X
	 * shows place Hall 1, phone +1001, anons About X and a bold X as its description.
	 */
	static JSONObject article(int id, int category, String categoryText, String name, String start) throws JSONException {
		return new JSONObject().put("id_article", id).put("id_category", category).put("category", categoryText)
				.put("article", name).put("anons", "About " + name).put("date_start", start)
				.put("place", "Hall " + id).put("phone", "+100" + id).put("description", "<b>" + name + "</b>")
				.put("image", "http://events-api.example/images/" + id + "_big.png")
				.put("pre_image", "http://events-api.example/images/" + id + ".png");
	}

	/**
	 * idKey names the id field, such as id_taxi for taxi entries; the anons is Line of followed by
	 * the title.
	 */
	static JSONObject entry(String idKey, int id, String title, String phone) throws JSONException {
		return new JSONObject().put(idKey, id).put("title", title).put("phone", phone).put("anons", "Line of " + title);
	}

	static JSONObject banner(int id) throws JSONException {
		return new JSONObject().put("id_banner", id).put("banner", "Banner " + id)
				.put("image", "http://events-api.example/banners/" + id + ".png")
				.put("image2", "http://events-api.example/banners/" + id + "_big.png")
				.put("url", "http://shop.example/offer" + id);
	}

	/**
	 * The lists are served by role: articles, shopping, taxi, delivery, banners. The server is
	 * started before it is returned, and each test class stops it after the test.
	 */
	static EventsApiServer serve(List<JSONObject> articles, List<JSONObject> shopping, List<JSONObject> taxi,
			List<JSONObject> delivery, List<JSONObject> banners) throws Exception {
		EventsApiServer server = new EventsApiServer(articles, shopping, taxi, delivery, banners);
		server.start();
		return server;
	}

	static EventsApiServer serve(JSONObject... articles) throws Exception {
		List<JSONObject> none = Collections.emptyList();
		return serve(Arrays.asList(articles), none, none, none, none);
	}

	/** Starts MainActivity from the launcher intent, then the screen it hands on to, and lets the loads finish. */
	static ActSecondScreen launch() {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
		// setup runs the creation and resume steps; Robolectric records the activity that
		// MainActivity starts instead of running it, so the intent is taken from the shadow with
		// its extras.
		MainActivity start = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
		return launch(shadowOf(start).getNextStartedActivity());
	}

	static ActSecondScreen launch(Intent intent) {
		final ActSecondScreen screen = Robolectric.buildActivity(ActSecondScreen.class, intent).setup().get();
		waitFor(new BooleanSupplier() {
			public boolean getAsBoolean() {
				return screen.findViewById(R.id.splashLinearLayout).getVisibility() == View.GONE;
			}
		});
		return screen;
	}

	/** Runs the main looper, with its clock, until the condition holds; background work runs meanwhile. */
	static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			// Each pass moves the looper clock 100 ms, running posts and timers now due, then
			// sleeps so background threads get real time to finish and post back.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		// Once the condition holds, another 600 ms of looper time lets follow-up posts such as
		// list refreshes run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
	}

	static void tap(ActSecondScreen screen, int id) {
		screen.findViewById(id).performClick();
		idle();
	}

	/** The feed's pager on the current screen. */
	static ViewPager pager(ActSecondScreen screen) {
		// Only valid while the feed fragment is current; otherwise the lookup gives null or the
		// cast fails.
		return (ViewPager) screen.getCurrentFragment().getView().findViewById(R.id.eventPager);
	}

	static ListView pageList(ActSecondScreen screen, int page) {
		Fragment fragment = ((EventFragmentAdapter) pager(screen).getAdapter()).getItem(page);
		return (ListView) fragment.getView().findViewById(R.id.noticeListView);
	}

	static ListView currentList(ActSecondScreen screen) {
		return (ListView) screen.getCurrentFragment().getView().findViewById(R.id.noticeListView);
	}

	/** One line a row: the texts it shows, or [image] for a row that shows only an image. */
	static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			List<String> texts = texts(row);
			// A row showing name, start and anons becomes Name | Starts <day> | About Name.
			rows.add(texts.isEmpty() ? "[image]" : String.join(" | ", texts));
		}
		return rows;
	}

	/** The non-empty texts a view shows, in layout order. */
	static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		collect(view, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		// A view that is invisible or gone is skipped together with all of its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Any TextView subclass counts too, which is how labels such as Call and Remove appear in
		// rows.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
