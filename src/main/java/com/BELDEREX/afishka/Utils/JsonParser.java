/*
 * Turns JSON reply strings into the app's model objects: a sectioned list of headers and event
 * items, banners, taxi and delivery entries, a single event item, and an error string from a push
 * request reply. Each public static method parses its own input on its own and keeps nothing
 * between calls. The list parsers return an empty list, never null, when the reply has an "error"
 * key or lacks its payload key; if parsing throws midway, the entries added so far are returned.
 * newArticleParse returns null in those cases instead.
 */
package com.BELDEREX.afishka.Utils;

import android.util.Log;

import com.BELDEREX.afishka.Data.AfishaItem;
import com.BELDEREX.afishka.Data.AfishaItem.AFISHA_CATEGORY;
import com.BELDEREX.afishka.Data.BannerData;
import com.BELDEREX.afishka.Data.StringData;
import com.BELDEREX.afishka.Data.StringData.STRING_TYPE;
import com.BELDEREX.afishka.Data.TaxiDeliveriData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonParser {

	/**
	 * Matches the "yyyy-MM-dd HH:mm:ss" shape of the date strings in these replies. It is one
	 * shared static instance and SimpleDateFormat keeps internal state, so two threads must not
	 * use it at the same time.
	 */
	public static SimpleDateFormat dateParseFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
	
	/**
	 * Builds one flat list that mixes header rows and items for a sectioned display. It expects
	 * result.article and result.shopping arrays and appends all shopping entries after all article
	 * entries. Each entry adds a CATEGORY header when its id_category differs from the previous
	 * entry's, then a TITLE row with the genre for premieres, then an AfishaItem.
	 */
	public static ArrayList<Object> articleParser(String result){
		ArrayList<Object> tempArrayList = new ArrayList<Object>();
		
		try {
			JSONObject jsonObject = new JSONObject(result);
			
			if (!jsonObject.has("error")){
				if (jsonObject.has("result")){
					JSONObject resultObject = jsonObject.getJSONObject("result");
					JSONArray jsonArray = resultObject.getJSONArray("article");
					// Holds the previous entry's id_category. Starting at 0 means the first entry
					// always gets a header unless its id is 0. Example: ids 2, 2, 4 give header,
					// item, item, header, item.
					int category_flag = 0;
						
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject tempJSONObject = jsonArray.getJSONObject(i);
						// A JSON null becomes -1. A non-null value that is not an integer string
						// makes parseInt throw, which ends the whole parse in the catch block with
						// only the earlier entries kept.
						int id_article = (tempJSONObject.isNull("id_article")) ? -1 : Integer.parseInt(tempJSONObject.getString("id_article"));
						// getString throws when the key is absent, so every key read below must be
						// present in each entry, or parsing stops at that entry.
						String article = tempJSONObject.getString("article");
						String anons = tempJSONObject.getString("anons");
						// The description is wrapped in html tags before it is stored, so the
						// model receives it as a full html string.
						String description = "<html>" + tempJSONObject.getString("description") + "</html>";
						String image = tempJSONObject.getString("image");
						int genre_id = (tempJSONObject.isNull("genre_id")) ? -1 : Integer.parseInt(tempJSONObject.getString("genre_id"));
						String date_create = tempJSONObject.getString("date_create");
						int place_id = (tempJSONObject.isNull("place_id")) ? -1 : Integer.parseInt(tempJSONObject.getString("place_id"));
						int film_id = (tempJSONObject.isNull("film_id")) ? -1 : Integer.parseInt(tempJSONObject.getString("film_id"));
						int is_active = (tempJSONObject.isNull("is_active")) ? -1 : Integer.parseInt(tempJSONObject.getString("is_active"));
						
						int id_category =(tempJSONObject.isNull("id_category")) ? -1 : Integer.parseInt(tempJSONObject.getString("id_category")); 
						String category = tempJSONObject.getString("category");
						int id_genre = (tempJSONObject.isNull("id_genre")) ? -1 : Integer.parseInt(tempJSONObject.getString("id_genre"));
						String genre = tempJSONObject.getString("genre");
						int id_film = (tempJSONObject.isNull("id_film")) ? -1 : Integer.parseInt(tempJSONObject.getString("id_film"));
						String film = tempJSONObject.getString("film");
						String year = tempJSONObject.getString("year");
						String director = tempJSONObject.getString("director");
						String casts = tempJSONObject.getString("casts");
						int id_place = (tempJSONObject.isNull("id_place")) ? -1 : Integer.parseInt(tempJSONObject.getString("id_place"));
						String place = tempJSONObject.getString("place");
						String address = tempJSONObject.getString("address");
						String phone = tempJSONObject.getString("phone");
						String landmark = tempJSONObject.getString("landmark");
						
						String pre_image = tempJSONObject.getString("pre_image");
						String date_start = tempJSONObject.getString("date_start");
						// The all-zero timestamp is turned into null, so consumers see a missing
						// date as null rather than as a string.
						date_start = (date_start.equalsIgnoreCase("0000-00-00 00:00:00")) ? null : date_start;
						String date_finish = tempJSONObject.getString("date_finish");
						date_finish = (date_finish.equalsIgnoreCase("0000-00-00 00:00:00")) ? null : date_finish;
						
						// Headers depend only on the previous entry, so the array must be grouped
						// by category. Ids 1, 2, 1 produce three headers, not two.
						if (category_flag != id_category){
							tempArrayList.add(new StringData(STRING_TYPE.CATEGORY, category));
						}
						
						// Premieres get a genre TITLE row before every item, not only when the
						// genre changes.
						if (id_category == 1)
							tempArrayList.add(new StringData(STRING_TYPE.TITLE, genre));
						
						// Maps the numeric id to the item's category enum. Ids outside 1 to 9,
						// including -1 from a null id, add no item, though the header from above
						// may already have been added.
						switch (id_category) {
						case 1:
							//Premiere
							tempArrayList.add(new AfishaItem(AFISHA_CATEGORY.PREMIERE_FILM, id_category, place_id,
									id_genre, id_article, category, year, director, casts, genre, article, date_start, date_finish,
									anons, description, place, address, phone, landmark, pre_image, image));
							break;
						case 2:
							//Show							
							tempArrayList.add(new AfishaItem(AFISHA_CATEGORY.SHOW, id_category, place_id,
									id_genre, id_article, category, year, director, casts, genre, article, date_start, date_finish,
									anons, description, place, address, phone, landmark, pre_image, image));
							break;
						case 3:
							//Party							
							tempArrayList.add(new AfishaItem(AFISHA_CATEGORY.PARTY, id_category, place_id,
									id_genre, id_article, category, year, director, casts, genre, article, date_start, date_finish,
									anons, description, place, address, phone, landmark, pre_image, image));
							break;
						case 4:
							//Concert							
							tempArrayList.add(new AfishaItem(AFISHA_CATEGORY.CONCERT, id_category, place_id,
									id_genre, id_article, category, year, director, casts, genre, article, date_start, date_finish,
									anons, description, place, address, phone, landmark, pre_image, image));
							break;
						case 5:
							//Exhibition							
							tempArrayList.add(new AfishaItem(AFISHA_CATEGORY.EXHIBITION, id_category, place_id,
									id_genre, id_article, category, year, director, casts, genre, article, date_start, date_finish,
									anons, description, place, address, phone, landmark, pre_image, image));
							break;
						case 6:
							//Sport							
							tempArrayList.add(new AfishaItem(AFISHA_CATEGORY.SPORT, id_category, place_id,
									id_genre, id_article, category, year, director, casts, genre, article, date_start, date_finish,
									anons, description, place, address, phone, landmark, pre_image, image));
							break;
						case 7:
							//Other							
							tempArrayList.add(new AfishaItem(AFISHA_CATEGORY.OTHER, id_category, place_id,
									id_genre, id_article, category, year, director, casts, genre, article, date_start, date_finish,
									anons, description, place, address, phone, landmark, pre_image, image));
							break;
						case 8:
							//Shopping							
							tempArrayList.add(new AfishaItem(AFISHA_CATEGORY.SHOPING, id_category, place_id,
									id_genre, id_article, category, year, director, casts, genre, article, date_start, date_finish,
									anons, description, place, address, phone, landmark, pre_image, image));
							break;
						case 9:
							//Language							
							tempArrayList.add(new AfishaItem(AFISHA_CATEGORY.LANGUAGE, id_category, place_id,
									id_genre, id_article, category, year, director, casts, genre, article, date_start, date_finish,
									anons, description, place, address, phone, landmark, pre_image, image));
							break;
						default:
							break;
						}
						
						// Updated for every entry, including skipped ones, so a skipped entry
						// still resets the header check for the next one.
						category_flag = id_category;
					}
					
					// getJSONArray throws if "shopping" is absent; the catch then returns the
					// article rows already collected. The flag is reset so that the shopping
					// section starts with its own header even when the last article had the same
					// id.
					jsonArray = resultObject.getJSONArray("shopping");
					category_flag = 0;
					
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject tempJSONObject = jsonArray.getJSONObject(i);
						int id_article = (tempJSONObject.isNull("id_article")) ? -1 : Integer.parseInt(tempJSONObject.getString("id_article"));
						String article = tempJSONObject.getString("article");
						String anons = tempJSONObject.getString("anons");
						String description = "<html>" + tempJSONObject.getString("description") + "</html>";
						String image = tempJSONObject.getString("image");
						int genre_id = (tempJSONObject.isNull("genre_id")) ? -1 : Integer.parseInt(tempJSONObject.getString("genre_id"));
						String date_create = tempJSONObject.getString("date_create");
						int place_id = (tempJSONObject.isNull("place_id")) ? -1 : Integer.parseInt(tempJSONObject.getString("place_id"));
						int film_id = (tempJSONObject.isNull("film_id")) ? -1 : Integer.parseInt(tempJSONObject.getString("film_id"));
						int is_active = (tempJSONObject.isNull("is_active")) ? -1 : Integer.parseInt(tempJSONObject.getString("is_active"));
						
						int id_category =(tempJSONObject.isNull("id_category")) ? -1 : Integer.parseInt(tempJSONObject.getString("id_category")); 
						String category = tempJSONObject.getString("category");
						int id_genre = (tempJSONObject.isNull("id_genre")) ? -1 : Integer.parseInt(tempJSONObject.getString("id_genre"));
						String genre = tempJSONObject.getString("genre");
						int id_film = (tempJSONObject.isNull("id_film")) ? -1 : Integer.parseInt(tempJSONObject.getString("id_film"));
						String film = tempJSONObject.getString("film");
						String year = tempJSONObject.getString("year");
						String director = tempJSONObject.getString("director");
						String casts = tempJSONObject.getString("casts");
						int id_place = (tempJSONObject.isNull("id_place")) ? -1 : Integer.parseInt(tempJSONObject.getString("id_place"));
						String place = tempJSONObject.getString("place");
						String address = tempJSONObject.getString("address");
						String phone = tempJSONObject.getString("phone");
						String landmark = tempJSONObject.getString("landmark");
						
						String pre_image = tempJSONObject.getString("pre_image");
						String date_start = tempJSONObject.getString("date_start");
						date_start = (date_start.equalsIgnoreCase("0000-00-00 00:00:00")) ? null : date_start;
						String date_finish = tempJSONObject.getString("date_finish");
						date_finish = (date_finish.equalsIgnoreCase("0000-00-00 00:00:00")) ? null : date_finish;
						
						// Shopping entries keep the same grouping rule: a header only when
						// id_category changes from the previous shopping entry.
						if (category_flag != id_category){
							tempArrayList.add(new StringData(STRING_TYPE.CATEGORY, category));
						}
						
						// Every shopping entry gets a genre TITLE row, whatever its category.
						tempArrayList.add(new StringData(STRING_TYPE.TITLE, genre));
						
						
						// Shopping entries are always typed SHOPING, whatever their id_category,
						// unlike the switch used for articles.
						tempArrayList.add(new AfishaItem(AFISHA_CATEGORY.SHOPING, id_category, place_id,
								id_genre, id_article, category, year, director, casts, genre, article, date_start, date_finish,
								anons, description, place, address, phone, landmark, pre_image, image));
						
						category_flag = id_category;
					}
					
					return tempArrayList;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		// Reached when the reply has "error", lacks "result", or parsing threw; the list is then
		// empty or holds only the rows added before the failure.
		return tempArrayList;
	}
	
	/**
	 * Reads the top-level "data" array, not a "result" object, and adds one BannerData per entry
	 * in array order.
	 */
	public static ArrayList<Object> bannerParser(String result){
		ArrayList<Object> tempArrayList = new ArrayList<Object>();
		
		try {
			JSONObject jsonObject = new JSONObject(result);
			
			if (!jsonObject.has("error")){
				if (jsonObject.has("data")){
					JSONArray jsonArray = jsonObject.getJSONArray("data");
					
					for (int i = 0; i < jsonArray.length(); i++){
						JSONObject tempJSONObject = jsonArray.getJSONObject(i);
						
						// A null id or is_active becomes -1; a non-numeric string throws and stops
						// the loop, keeping the earlier banners.
						int id_banner = tempJSONObject.isNull("id_banner") ? -1 : Integer.parseInt(tempJSONObject.getString("id_banner"));
						String banner = tempJSONObject.getString("banner");
						String image = tempJSONObject.getString("image");
						String image2 = tempJSONObject.getString("image2");
						String url = tempJSONObject.getString("url");
						int is_active = tempJSONObject.isNull("is_active") ? -1 : Integer.parseInt(tempJSONObject.getString("is_active"));
						
						tempArrayList.add(new BannerData(id_banner, banner, image, image2, url, is_active));
					}
					
					return tempArrayList;
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		
		// Empty when the reply has "error" or no "data"; partial if an entry failed to parse.
		return tempArrayList;
	}
	
	/**
	 * Reads result.taxi and adds one TaxiDeliveriData of type TAXI per entry, in array order.
	 */
	public static ArrayList<Object> taxiParser(String result){
		ArrayList<Object> tempArrayList = new ArrayList<Object>();
		
		try {
			JSONObject jsonObject = new JSONObject(result);
			
			if (!jsonObject.has("error")){
				if (jsonObject.has("result")){
					JSONObject resultObject = jsonObject.getJSONObject("result");
					JSONArray jsonArray = resultObject.getJSONArray("taxi");
					
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject tempJSONObject = jsonArray.getJSONObject(i);
						
						// A null id becomes -1; each entry must also have title, phone, anons and
						// date_create, or getString throws and the remaining entries are dropped.
						int id_taxi = tempJSONObject.isNull("id_taxi") ? -1 : Integer.parseInt(tempJSONObject.getString("id_taxi"));
						String title = tempJSONObject.getString("title");
						String phone = tempJSONObject.getString("phone");
						String anons = tempJSONObject.getString("anons");
						String date_create = tempJSONObject.getString("date_create");
						
						tempArrayList.add(new TaxiDeliveriData(TaxiDeliveriData.DELIVERY_TYPE.TAXI, id_taxi, title, phone, anons, date_create));
					}
					
					return tempArrayList;
				}
			}
		}
		catch (Exception e){
			e.printStackTrace();
		}
		
		return tempArrayList;
	}
	
	/**
	 * Same shape as taxiParser but reads result.delivery, takes its id from id_delivery and tags
	 * each entry as DELIVERY, so both kinds share one model type.
	 */
	public static ArrayList<Object> deliveriParser(String result){
		ArrayList<Object> tempArrayList = new ArrayList<Object>();
		
		try {
			JSONObject jsonObject = new JSONObject(result);
			
			if (!jsonObject.has("error")){
				if (jsonObject.has("result")){
					JSONObject resultObject = jsonObject.getJSONObject("result");
					JSONArray jsonArray = resultObject.getJSONArray("delivery");
					
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject tempJSONObject = jsonArray.getJSONObject(i);
						
						// A null id becomes -1, and a missing or non-numeric value ends the loop
						// through the catch block.
						int id_delivery = tempJSONObject.isNull("id_delivery") ? -1 : Integer.parseInt(tempJSONObject.getString("id_delivery"));
						String title = tempJSONObject.getString("title");
						String phone = tempJSONObject.getString("phone");
						String anons = tempJSONObject.getString("anons");
						String date_create = tempJSONObject.getString("date_create");
						
						tempArrayList.add(new TaxiDeliveriData(TaxiDeliveriData.DELIVERY_TYPE.DELIVERY, id_delivery, title, phone, anons, date_create));
					}
					
					return tempArrayList;
				}
			}
		}
		catch (Exception e){
			e.printStackTrace();
		}
		
		return tempArrayList;
	}
	
	/**
	 * Returns the reply's "error" text, or the initial empty string when there is no "error" key,
	 * when only "success" is present, or when the input is not valid JSON. Callers can therefore
	 * treat a non-empty result as a server error.
	 */
	public static String pushRequestParser(String result){
		String error = "";
		
		try {
			JSONObject object = new JSONObject(result);
			
			// "error" is checked first, so a reply holding both keys counts as an error.
			if (object.has("error")){
				error = object.getString("error");
				// Both outcomes are logged at error level under the tag "TEST"; nothing else is
				// done with "success".
				Log.e("TEST", "ERROR parsing");
			} else if (object.has("success")){
				Log.e("TEST", "success parsing");
			}
		}
		catch (Exception e){
			e.printStackTrace();
		}
		
		return error;
	}

	/**
	 * Builds one item from the first element of result.article with the same field rules as
	 * articleParser, but adds no header or title rows. It returns null when the reply has "error",
	 * lacks "result", the array is empty (getJSONObject(0) throws), any field fails to parse, or
	 * id_category is outside 1 to 9.
	 */
	public static AfishaItem newArticleParse(String result){
        AfishaItem article = null;

        try {
            JSONObject jsonObject = new JSONObject(result);

            if (!jsonObject.has("error")){
                if (jsonObject.has("result")){
                    JSONObject resultObject = jsonObject.getJSONObject("result");
                    JSONArray jsonArray = resultObject.getJSONArray("article");
                    // Only index 0 is read; any further entries in the array are ignored.
                    JSONObject tempJSONObject = jsonArray.getJSONObject(0);

                    int id_article = (tempJSONObject.isNull("id_article")) ? -1 : Integer.parseInt(tempJSONObject.getString("id_article"));
                    String article_str = tempJSONObject.getString("article");
                    String anons = tempJSONObject.getString("anons");
                    String description = "<html>" + tempJSONObject.getString("description") + "</html>";
                    String image = tempJSONObject.getString("image");
                    int genre_id = (tempJSONObject.isNull("genre_id")) ? -1 : Integer.parseInt(tempJSONObject.getString("genre_id"));
                    String date_create = tempJSONObject.getString("date_create");
                    int place_id = (tempJSONObject.isNull("place_id")) ? -1 : Integer.parseInt(tempJSONObject.getString("place_id"));
                    int film_id = (tempJSONObject.isNull("film_id")) ? -1 : Integer.parseInt(tempJSONObject.getString("film_id"));
                    int is_active = (tempJSONObject.isNull("is_active")) ? -1 : Integer.parseInt(tempJSONObject.getString("is_active"));

                    int id_category =(tempJSONObject.isNull("id_category")) ? -1 : Integer.parseInt(tempJSONObject.getString("id_category"));
                    String category = tempJSONObject.getString("category");
                    int id_genre = (tempJSONObject.isNull("id_genre")) ? -1 : Integer.parseInt(tempJSONObject.getString("id_genre"));
                    String genre = tempJSONObject.getString("genre");
                    int id_film = (tempJSONObject.isNull("id_film")) ? -1 : Integer.parseInt(tempJSONObject.getString("id_film"));
                    String film = tempJSONObject.getString("film");
                    String year = tempJSONObject.getString("year");
                    String director = tempJSONObject.getString("director");
                    String casts = tempJSONObject.getString("casts");
                    int id_place = (tempJSONObject.isNull("id_place")) ? -1 : Integer.parseInt(tempJSONObject.getString("id_place"));
                    String place = tempJSONObject.getString("place");
                    String address = tempJSONObject.getString("address");
                    String phone = tempJSONObject.getString("phone");
                    String landmark = tempJSONObject.getString("landmark");

                    String pre_image = tempJSONObject.getString("pre_image");
                    String date_start = tempJSONObject.getString("date_start");
                    // As in the list parser, the all-zero start and finish timestamps become null.
                    date_start = (date_start.equalsIgnoreCase("0000-00-00 00:00:00")) ? null : date_start;
                    String date_finish = tempJSONObject.getString("date_finish");
                    date_finish = (date_finish.equalsIgnoreCase("0000-00-00 00:00:00")) ? null : date_finish;

                    // Same id-to-category mapping as articleParser; an unmatched id leaves article
                    // null.
                    switch (id_category) {
                        case 1:
                            //Premiere
                            article = (new AfishaItem(AFISHA_CATEGORY.PREMIERE_FILM, id_category, place_id,
                                    id_genre, id_article, category, year, director, casts, genre, article_str, date_start, date_finish,
                                    anons, description, place, address, phone, landmark, pre_image, image));
                            break;
                        case 2:
                            //Show
                            article = (new AfishaItem(AFISHA_CATEGORY.SHOW, id_category, place_id,
                                    id_genre, id_article, category, year, director, casts, genre, article_str, date_start, date_finish,
                                    anons, description, place, address, phone, landmark, pre_image, image));
                            break;
                        case 3:
                            //Party
                            article = (new AfishaItem(AFISHA_CATEGORY.PARTY, id_category, place_id,
                                    id_genre, id_article, category, year, director, casts, genre, article_str, date_start, date_finish,
                                    anons, description, place, address, phone, landmark, pre_image, image));
                            break;
                        case 4:
                            //Concert
                            article = (new AfishaItem(AFISHA_CATEGORY.CONCERT, id_category, place_id,
                                    id_genre, id_article, category, year, director, casts, genre, article_str, date_start, date_finish,
                                    anons, description, place, address, phone, landmark, pre_image, image));
                            break;
                        case 5:
                            //Exhibition
                            article = (new AfishaItem(AFISHA_CATEGORY.EXHIBITION, id_category, place_id,
                                    id_genre, id_article, category, year, director, casts, genre, article_str, date_start, date_finish,
                                    anons, description, place, address, phone, landmark, pre_image, image));
                            break;
                        case 6:
                            //Sport
                            article = (new AfishaItem(AFISHA_CATEGORY.SPORT, id_category, place_id,
                                    id_genre, id_article, category, year, director, casts, genre, article_str, date_start, date_finish,
                                    anons, description, place, address, phone, landmark, pre_image, image));
                            break;
                        case 7:
                            //Other
                            article = (new AfishaItem(AFISHA_CATEGORY.OTHER, id_category, place_id,
                                    id_genre, id_article, category, year, director, casts, genre, article_str, date_start, date_finish,
                                    anons, description, place, address, phone, landmark, pre_image, image));
                            break;
                        case 8:
                            //Shopping
                            article = (new AfishaItem(AFISHA_CATEGORY.SHOPING, id_category, place_id,
                                    id_genre, id_article, category, year, director, casts, genre, article_str, date_start, date_finish,
                                    anons, description, place, address, phone, landmark, pre_image, image));
                            break;
                        case 9:
                            //Language
                            article = (new AfishaItem(AFISHA_CATEGORY.LANGUAGE, id_category, place_id,
                                    id_genre, id_article, category, year, director, casts, genre, article_str, date_start, date_finish,
                                    anons, description, place, address, phone, landmark, pre_image, image));
                            break;
                        default:
                            break;
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return article;
    }
	
}
