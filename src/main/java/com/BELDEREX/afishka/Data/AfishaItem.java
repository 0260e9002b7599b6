/*
 * Holds one listing entry as a serializable value. It carries a category enum, four numeric ids,
 * descriptive text, venue details, raw date strings and two image URL strings. All of these are
 * set through one constructor and can be changed through setters. Most text getters turn a null
 * field, or the literal text "null" in any letter case, into an empty string, so their results can
 * be shown without a null check. Date strings are parsed into Calendar values only on demand, by
 * the two calendar getters, through the shared JsonParser.dateParseFormatter.
 */
package com.BELDEREX.afishka.Data;

import com.BELDEREX.afishka.Utils.JsonParser;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Calendar;

public class AfishaItem implements Serializable {

	/**
	 * Category tag stored next to the numeric categoryId; nothing in this class keeps the two in
	 * agreement. Java serializes enum constants by name, so renaming a constant stops saved items
	 * holding it from being read back.
	 */
	public enum AFISHA_CATEGORY {
		UNKNOWN, PREMIERE_FILM, SHOW, PARTY, CONCERT, EXHIBITION, SPORT, OTHER, SHOPING, LANGUAGE
	}

	/**
	 * Changing this number makes AfishaItem objects serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = -5936077834952727258L;

	private AFISHA_CATEGORY afishaCategory;

	/**
	 * Numeric ids are kept beside their text forms (categoryString, genreString, placeString), and
	 * no getter or setter checks that an id and its text match.
	 */
	private int categoryId;
	private int placeId;
	private int genreId;
	private int idArticle;

	private String categoryString;
	private String yearString;
	private String directedByString;
	private String castString;
	private String genreString;
	private String nameString;
	/**
	 * Dates are kept as the raw text received and are only parsed when a calendar getter is
	 * called.
	 */
	private String dateStartString;
	private String dateFinishString;
	private String noticeString;
	private String descriptionString;

	private String placeString;
	private String addressString;
	private String telephoneString;
	private String landmarkString;

	/**
	 * Image URLs come back from their getters unchanged, with no mapping of null or "null" to an
	 * empty string.
	 */
	private String smallImageURLString;
	private String bigImageURLString;

	/**
	 * Stores every argument as given, in declaration order, with no checks; a null or "null"
	 * string reaches the getters, and each getter decides whether to mask it.
	 */
	public AfishaItem(final AFISHA_CATEGORY afishaCategory,
			final int categoryId, final int placeId, final int genreId, final int idArticle, final String categoryString,
			final String yearString, final String directedByString,
			final String castString, final String genreString,
			final String nameString, final String dateStartString,
			final String dateFinishString, final String noticeString,
			final String descriptionString, final String placeString,
			final String addressString, final String telephoneString,
			final String landmarkString, final String smallImageURLString,
			final String bigImageURLString) {

		this.afishaCategory = afishaCategory;

		this.categoryId = categoryId;
		this.placeId = placeId;
		this.genreId = genreId;
		this.idArticle = idArticle;
		this.categoryString = categoryString;
		this.yearString = yearString;
		this.directedByString = directedByString;
		this.castString = castString;
		this.genreString = genreString;
		this.nameString = nameString;
		this.dateStartString = dateStartString;
		this.dateFinishString = dateFinishString;
		this.noticeString = noticeString;
		this.descriptionString = descriptionString;
		this.placeString = placeString;
		this.addressString = addressString;
		this.telephoneString = telephoneString;
		this.landmarkString = landmarkString;
		this.smallImageURLString = smallImageURLString;
		this.bigImageURLString = bigImageURLString;
	}

	public int getPlaceId() {
		return placeId;
	}

	public void setPlaceId(int placeId) {
		this.placeId = placeId;
	}

	public int getGenreId() {
		return genreId;
	}

	public void setGenreId(int genreId) {
		this.genreId = genreId;
	}

	public int getIdArticle() {
		return idArticle;
	}

	public void setIdArticle(int idArticle) {
		this.idArticle = idArticle;
	}


	public AFISHA_CATEGORY getAfishaCategory() {
		return afishaCategory;
	}

	public void setAfishaCategory(AFISHA_CATEGORY afishaCategory) {
		this.afishaCategory = afishaCategory;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	/**
	 * Both a real null and the text "null" give "", so "NULL" or "Null" also give "". Any other
	 * value, including blank or whitespace text, is returned unchanged. The null test comes first
	 * so equalsIgnoreCase is never called on a null field.
	 */
	public String getCategoryString() {

		if (categoryString == null || categoryString.equalsIgnoreCase("null")){
			return "";
		}

		return categoryString;
	}

	public void setCategoryString(String categoryString) {
		this.categoryString = categoryString;
	}

	/**
	 * Same masking as getCategoryString; the year is plain text, so no numeric range is enforced.
	 */
	public String getYearString() {

		if (yearString == null || yearString.equalsIgnoreCase("null")){
			return "";
		}
		return yearString;
	}

	public void setYearString(String yearString) {
		this.yearString = yearString;
	}

	public String getDirectedByString() {
		if (directedByString == null || directedByString.equalsIgnoreCase("null")){
			return "";
		}
		return directedByString;
	}

	public void setDirectedByString(String directedByString) {
		this.directedByString = directedByString;
	}

	public String getCastString() {

		if (castString == null || castString.equalsIgnoreCase("null")){
			return "";
		}

		return castString;
	}

	public void setCastString(String castString) {
		this.castString = castString;
	}

	public String getGenreString() {

		if (genreString == null || genreString.equalsIgnoreCase("null")){
			return "";
		}

		return genreString;
	}

	public void setGenreString(String genreString) {
		this.genreString = genreString;
	}

	public String getNameString() {

		if (nameString == null || nameString.equalsIgnoreCase("null")){
			return "";
		}

		return nameString;
	}

	public void setNameString(String nameString) {
		this.nameString = nameString;
	}

	/**
	 * Returns the raw field without the masking used by the text getters, so the result may be
	 * null or the text "null".
	 */
	public String getDateStartString() {
		return dateStartString;
	}
	
	/**
	 * Parses dateStartString with JsonParser.dateParseFormatter and returns null when it is
	 * missing or cannot be parsed.
	 */
	public Calendar getDateStartStringCalendar() {
		
		// Starts from the current time in the default time zone, and setTimeInMillis then replaces
		// it with the parsed instant. For example, text the formatter parses to epoch millis M
		// gives a Calendar at M.
		Calendar calendar = Calendar.getInstance();

		try {
			// Any NullPointerException raised here, for example from a null parse result whose
			// getTime() is called, is caught below together with ParseException and gives null.
			calendar.setTimeInMillis(JsonParser.dateParseFormatter.parse(dateStartString).getTime());

		} catch (ParseException | NullPointerException e) {
			// A null result means the date is missing or could not be parsed, so callers must
			// check for it.
			calendar = null;
		}

		return calendar;
	}
	
	/**
	 * Same rules as getDateStartStringCalendar, applied to dateFinishString, except that a missing
	 * date throws; callers check for it first.
	 */
	public Calendar getDateFinishStringCalendar() {
		
		// Only ParseException is caught here, so a NullPointerException raised while parsing
		// reaches the caller instead of producing null.
		Calendar calendar = Calendar.getInstance();

		try {

			calendar.setTimeInMillis(JsonParser.dateParseFormatter.parse(dateFinishString).getTime());

		} catch (ParseException e) {
			calendar = null;
		}

		return calendar;
	}
	

	public void setDateStartString(String dateStartString) {
		this.dateStartString = dateStartString;
	}

	/**
	 * Raw value, unmasked, as with getDateStartString.
	 */
	public String getDateFinishString() {
		return dateFinishString;
	}

	public void setDateFinishString(String dateFinishString) {
		this.dateFinishString = dateFinishString;
	}

	public String getNoticeString() {
		if (noticeString == null || noticeString.equalsIgnoreCase("null")){
			return "";
		}

		return noticeString;
	}

	public void setNoticeString(String noticeString) {
		this.noticeString = noticeString;
	}

	public String getDescriptionString() {

		if (descriptionString == null || descriptionString.equalsIgnoreCase("null")){
			return "";
		}
		return descriptionString;
	}

	public void setDescriptionString(String descriptionString) {
		this.descriptionString = descriptionString;
	}

	/**
	 * Gives the same result as the one-line checks in the other getters, split into two tests. The
	 * null test must stay first, because equalsIgnoreCase on a null field would throw.
	 */
	public String getPlaceString() {

		if (placeString == null){
			return "";
		}
		
		if (placeString.equalsIgnoreCase("null")){
			return "";
		}
		
		
		return placeString;
	}

	public void setPlaceString(String placeString) {
		this.placeString = placeString;
	}

	public String getAddressString() {
		
		if (addressString == null || addressString.equalsIgnoreCase("null")){
			return "";
		}
		return addressString;
	}

	public void setAddressString(String addressString) {
		this.addressString = addressString;
	}

	public String getTelephoneString() {
		
		if (telephoneString == null || telephoneString.equalsIgnoreCase("null")){
			return "";
		}
		return telephoneString;
	}

	public void setTelephoneString(String telephoneString) {
		this.telephoneString = telephoneString;
	}

	public String getLandmarkString() {
		
		if (landmarkString == null  || landmarkString.equalsIgnoreCase("null")){
			return "";
		}
		return landmarkString;
	}

	public void setLandmarkString(String landmarkString) {
		this.landmarkString = landmarkString;
	}


	public String getSmallImageURLString() {
		return smallImageURLString;
	}

	public void setSmallImageURLString(String smallImageURLString) {
		this.smallImageURLString = smallImageURLString;
	}

	public String getBigImageURLString() {
		return bigImageURLString;
	}

	public void setBigImageURLString(String bigImageURLString) {
		this.bigImageURLString = bigImageURLString;
	}

}
