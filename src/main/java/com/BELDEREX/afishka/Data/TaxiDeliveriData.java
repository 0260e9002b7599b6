/*
 * Serializable value for one entry tagged TAXI, DELIVERY or UNKNOWN, with an id, title, phone,
 * anons text and creation date string. All are stored as given and read back unchanged by plain
 * getters, with no masking of null or "null".
 */
package com.BELDEREX.afishka.Data;

import java.io.Serializable;

public class TaxiDeliveriData implements Serializable {


	public enum DELIVERY_TYPE {
		UNKNOWN, TAXI, DELIVERY
	}

	private static final long serialVersionUID = -5936077834952727258L;

	/**
	 * The tag is held in a field named stringType and exposed as getStringType, the same names
	 * StringData uses, but the type here is DELIVERY_TYPE.
	 */
	private DELIVERY_TYPE stringType;
	private int idInt;
	private String titleString;
	private String phoneString;
	private String anonsString;
	/**
	 * Creation date is kept as raw text and never parsed here, so its format is whatever the
	 * constructor or setter received.
	 */
	private String date_createString;

	public TaxiDeliveriData(DELIVERY_TYPE stringType, int idInt,
			String titleString, String phoneString, String anonsString, String date_createString) {

		this.stringType = stringType;
		this.idInt = idInt;
		this.titleString = titleString;
		this.phoneString = phoneString;
		this.anonsString = anonsString;
		this.date_createString = date_createString;
	}

	public DELIVERY_TYPE getStringType() {
		return stringType;
	}

	public void setStringType(DELIVERY_TYPE stringType) {
		this.stringType = stringType;
	}

	public int getIdInt() {
		return idInt;
	}


	/**
	 * Only the id is replaced; the other fields keep their values, so no id is checked against the
	 * title or phone.
	 */
	public void setIdInt(int idInt) {
		this.idInt = idInt;
	}

	public String getTitleString() {
		return titleString;
	}

	public void setTitleString(String titleString) {
		this.titleString = titleString;
	}

	public String getPhoneString() {
		return phoneString;
	}

	public void setPhoneString(String phoneString) {
		this.phoneString = phoneString;
	}

	public String getAnonsString() {
		return anonsString;
	}

	public void setAnonsString(String anonsString) {
		this.anonsString = anonsString;
	}

	public String getDate_createString() {
		return date_createString;
	}

	public void setDate_createString(String date_createString) {
		this.date_createString = date_createString;
	}

}
