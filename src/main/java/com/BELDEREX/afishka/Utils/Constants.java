/*
 * Gathers string keys, endpoint addresses and numeric settings as static final fields for other
 * classes to read; nothing here is computed or changed at run time.
 */
package com.BELDEREX.afishka.Utils;

public class Constants {

	public static final String PushFlag = "push"; 
	/**
	 * Holds the four-letter text "null", not a null reference, so it can be stored or compared
	 * like any other string.
	 */
	public static final String nothing = "null";
	public static final int DIALOG_CLOSE_DELAY = 500;
	public static final String url_setRegistratioID = "http://news.example/api/api/set_registration_id";
	public static final String url_getBannerString = "http://news.example/api/api/get_banner";
	/**
	 * Ends with a question mark, so callers append query parameters straight after it without
	 * adding a separator.
	 */
	public static final String url_getArticleStart = "http://news.example/api/api/get_article?";
	public static final String API ="http://login.example/login?";


	public static final String PREF_BACKUP_NOTIFICATION_INTENT = "pref_backup_notification_intent";
	public static final String ID = "ID";
	public static final String sectionDefault = "sectionDefault";
	public static final String fullscreenFlag = "fullscreen";
	public static final String lightscreenFlag = "lightscreen";




	/**
	 * a0 through a13 hold their own suffix as decimal text, from "0" up to "13".
	 */
	public static final String a0 = "0";
	public static final String a1 = "1";
	public static final String a2 = "2";
	public static final String a3 = "3";
	public static final String a4 = "4";
	public static final String a5 = "5";
	public static final String a6 = "6";
	public static final String a7 = "7";
	public static final String a8 = "8";
	public static final String a9 = "9";
	public final static String a10 = "10";
	public final static String a11 = "11";
	public final static String a12 = "12";
	public final static String a13 = "13";
	
	public static final int timer = 300;
	public static final int CONNECTION_TIMEOUT = 15000;
	//url's
	public static final String avia_shedule_url = "http://rasp.yandex.ua/informers/station/9623553/size=25&amp;color=2&amp;type=tabloiframe";
	public static final String train_shedule_url = "http://rasp.yandex.ru/informers/station/9620603/?size=25&amp;color=2&amp;type=schedule";
}
