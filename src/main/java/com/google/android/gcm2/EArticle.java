/*
 * Holds one article record as public boxed fields so Instruments can fill them from JSON by
 * matching key names ignoring case; a field left null is omitted by objToJson and objToGetUrl.
 */
package com.google.android.gcm2;

public class EArticle {
	public Integer id_article;
	public String date_create;
	public String anons;
	public String article;
	public String image;
	public String noticeString;
	public String director;
	public String casts;
	public String genre;
	public String landmark;
	public String address;
	public String phone;
	public String description;
	public String pre_image;
	public String year;
	public Integer category_id;
	public Integer genre_id;
	public String place;
	public Integer place_id;
	public String date_start;
	public String date_finish;
	public Integer film_id;

	public Integer is_active;
	
}
