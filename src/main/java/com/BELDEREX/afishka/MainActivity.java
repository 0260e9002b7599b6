/*
 * A start screen that spins the loading image and at once opens ActSecondScreen, then finishes
 * itself. Two further methods walk a JSON response, article records under "result" or banner
 * records under "data", reading each record's string fields.
 */
package com.BELDEREX.afishka;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {
	private ImageView loadingImageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start_page);
		loadingImageView = (ImageView) findViewById(R.id.imgLoad);

		Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.img_rotate);
		loadingImageView.startAnimation(anim);
		startActSecondScreen();
	}

	public void startActSecondScreen() {
		Intent intent = new Intent(this, ActSecondScreen.class);
		startActivity(intent);
		// Finishing removes the start screen, so going back from the next screen does not return
		// here.
		finish();
	}

	@SuppressWarnings("unused")
	public void articleParser(String data) {
		try {
			JSONObject jsonObj = new JSONObject(data);

			// Records are read only when the response has no "error" key and has "result". A
			// record missing any of the keys makes getString throw, which ends the loop for all
			// later records and is only printed.
			if (!jsonObj.has("error") && jsonObj.has("result")) {
				JSONArray resultArray = jsonObj.getJSONArray("result");
				for (int i = 0; i < resultArray.length(); i++) {

					JSONObject tempJSONObject = resultArray.getJSONObject(i);

					String id_article = tempJSONObject.getString("id_article");
					String article = tempJSONObject.getString("article");
					String category_id = tempJSONObject.getString("category_id");
					String date_start = tempJSONObject.getString("date_start");
					String date_finish = tempJSONObject.getString("date_finish");
					String time_from = tempJSONObject.getString("time_from");
					String time_to = tempJSONObject.getString("time_to");
					String anons = tempJSONObject.getString("anons");
					String description = tempJSONObject.getString("description");
					String image = tempJSONObject.getString("image");
					String genre_id = tempJSONObject.getString("genre_id");
					String date_create = tempJSONObject.getString("date_create");
					String place_id = tempJSONObject.getString("place_id");
					String film_id = tempJSONObject.getString("film_id");
					String is_active = tempJSONObject.getString("is_active");
					String id_category = tempJSONObject.getString("id_category");
					String category = tempJSONObject.getString("category");
					String id_genre = tempJSONObject.getString("id_genre");
					String genre = tempJSONObject.getString("genre");
					String pre_image = tempJSONObject.getString("pre_image");

				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unused")
	public void bannerParser(String data) {
		try {
			JSONObject jsonObj = new JSONObject(data);
			// Same pattern as articleParser, for the "data" array of banners.
			if (!jsonObj.has("error") && jsonObj.has("data")) {
				JSONArray dataArray = jsonObj.getJSONArray("data");
				for (int i = 0; i < dataArray.length(); i++) {
					JSONObject tempJSONObject = dataArray.getJSONObject(i);
					String id_banner = tempJSONObject.getString("id_banner");
					String banner = tempJSONObject.getString("banner");
					String image = tempJSONObject.getString("image");
					String url = tempJSONObject.getString("url");
					String is_active = tempJSONObject.getString("is_active");

				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
