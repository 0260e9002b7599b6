/*
 * Feeds intents straight to GCMIntentService, as the push service would start it, and checks what
 * reaches the server, the feed, the notifications and the launch intent. Each test builds its own
 * server with the starting articles it needs, and stopServer stops it. push runs the service on
 * the test thread and then idles. pushMessage also waits until the app has made one more request
 * to the server, so the following checks run after the pushed article was fetched.
 */
package com.BELDEREX.afishka;

import static com.BELDEREX.afishka.AppHarness.article;
import static com.BELDEREX.afishka.AppHarness.day;
import static com.BELDEREX.afishka.AppHarness.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.BELDEREX.afishka.Utils.Utility;
import com.google.android.gcm2.mSaveData;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.eventsapi.EventsApiServer;

/** The push service's results and messages, handed on by GCMIntentService; the rString launch. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

	private EventsApiServer server;

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void registrationIdIsSavedAndPostedToTheApi() throws Exception {
		server = AppHarness.serve();
		// An intent with registration_id is handled as a registration result: the id is posted to
		// the server and saved in mSaveData.
		push(new Intent().putExtra("registration_id", "REG-42"));

		AppHarness.waitFor(() -> server.registrationIds().contains("REG-42"));
		assertEquals("REG-42", new mSaveData(RuntimeEnvironment.getApplication()).loadMyGoogleID());
	}

	@Test
	public void newEventPushIsMergedIntoTheFeedAndNotifiedWhenAsked() throws Exception {
		server = AppHarness.serve(article(1, 2, "Shows", "Magic Evening", day(0, 20)));
		ActSecondScreen screen = AppHarness.launch();
		NotificationManager notifications = (NotificationManager) screen.getSystemService(Context.NOTIFICATION_SERVICE);

		server.addArticle(article(2, 3, "Parties", "Retro Party", day(0, 22)));
		// With prompt_dialog "1", article 2 is fetched by id, its Parties heading and row are
		// added after Shows, and a notification is posted under id 2.
		pushMessage("2", "1");
		List<String> feed = Arrays.asList("Shows", "Magic Evening | Starts " + FeedTest.dayText(0) + " | About Magic Evening",
				"Parties", "Retro Party | Starts " + FeedTest.dayText(0) + " | About Retro Party");
		AppHarness.waitFor(() -> rows(AppHarness.pageList(screen, 0)).equals(feed));
		assertTrue(server.requests().contains("http://events-api.example/api/api/get_article?id_article=2"));
		Notification posted = shadowOf(notifications).getNotification(2);
		assertEquals("New event - Hall 2: Retro Party", shadowOf(posted).getContentText());

		// Pushing 2 again adds no second Retro Party row. With push set to "0", article 3 goes
		// into the Shows group after Magic Evening, giving five rows, and posts no notification.
		pushMessage("2", "1");
		notifications.cancelAll();
		Utility.savePref(screen, "push", "0");
		server.addArticle(article(3, 2, "Shows", "Ice Show", day(0, 21)));
		pushMessage("3", "1");
		String iceShow = "Ice Show | Starts " + FeedTest.dayText(0) + " | About Ice Show";
		AppHarness.waitFor(() -> rows(AppHarness.pageList(screen, 0)).contains(iceShow));
		assertEquals(Arrays.asList(feed.get(0), iceShow, feed.get(1), feed.get(2), feed.get(3)),
				rows(AppHarness.pageList(screen, 0)));
		assertEquals(0, shadowOf(notifications).size());

		// The first notification's saved intent, passed to onNewIntent, opens the Retro Party
		// page.
		screen.onNewIntent(shadowOf(posted.contentIntent).getSavedIntent());
		AppHarness.idle();
		assertEquals("Retro Party", FeedTest.text(screen, R.id.nameEventTextView));
	}

	@Test
	public void rStringLaunchOpensThatArticleOnceTheFeedHasLoaded() throws Exception {
		server = AppHarness.serve(article(1, 2, "Shows", "Magic Evening", day(0, 20)),
				article(4, 2, "Shows", "Ice Show", day(0, 21)).put("id_genre", JSONObject.NULL).put("id_place", 1));
		// The launch extra names article 4 with category 2 and place 1; the screen opens that
		// article's FragmentInsidePage rather than the feed.
		String rString = "{\"response\":{\"category\":\"Shows\",\"article\":"
				+ "{\"id_article\":4,\"category_id\":2,\"genre_id\":0,\"place_id\":1}}}";
		ActSecondScreen screen = AppHarness.launch(
				new Intent(RuntimeEnvironment.getApplication(), ActSecondScreen.class).putExtra("rString", rString));

		assertTrue(screen.getCurrentFragment() instanceof FragmentInsidePage);
		assertEquals("Ice Show", FeedTest.text(screen, R.id.nameEventTextView));
	}

	private static void push(Intent intent) {
		// create and handleIntent run onHandleIntent synchronously on the test thread; idling then
		// runs the work it posted to the main looper.
		Robolectric.buildIntentService(GCMIntentService.class, intent).create().handleIntent();
		AppHarness.idle();
	}

	/** A push message as the service delivers it, then time for the app to fetch and merge. */
	private void pushMessage(String idArticle, String promptDialog) {
		// The count is taken before the push so the wait ends only on a request made after it.
		int requests = server.requests().size();
		push(new Intent().putExtra("id_article", idArticle).putExtra("prompt_dialog", promptDialog));
		AppHarness.waitFor(() -> server.requests().size() > requests);
	}
}
