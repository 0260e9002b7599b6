/*
 * Serializable value for one banner: a numeric id, a name, two image strings, a URL string and an
 * integer active flag. All are set together by the constructor and read or replaced through plain
 * getters and setters. Unlike AfishaItem, no getter here masks null or the text "null"; each
 * returns the stored value as is.
 */
package com.BELDEREX.afishka.Data;

import java.io.Serializable;

public class BannerData implements Serializable {

	/**
	 * Changing this number makes BannerData objects serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = -5936077834952727258L;

	private int banner_idInteger;
	private String banner_nameString;
	private String banner_imageString;
	private String banner_image2String;
	private String banner_urlString;
	/**
	 * The flag is an int rather than a boolean, and nothing here limits its values, so callers
	 * decide what counts as active.
	 */
	private int banner_activeInteger;

	public BannerData(int banner_idInteger, String banner_nameString,
			String banner_imageString, String banner_image2String,
			String banner_urlString, int banner_activeInteger) {

		this.banner_idInteger = banner_idInteger;
		this.banner_nameString = banner_nameString;
		this.banner_imageString = banner_imageString;
		this.banner_image2String = banner_image2String;
		this.banner_urlString = banner_urlString;
		this.banner_activeInteger = banner_activeInteger;
	}

	public int getBanner_idInteger() {
		return banner_idInteger;
	}

	public void setBanner_idInteger(int banner_idInteger) {
		this.banner_idInteger = banner_idInteger;
	}

	public String getBanner_nameString() {
		return banner_nameString;
	}

	public void setBanner_nameString(String banner_nameString) {
		this.banner_nameString = banner_nameString;
	}

	public String getBanner_imageString() {
		return banner_imageString;
	}

	public void setBanner_imageString(String banner_imageString) {
		this.banner_imageString = banner_imageString;
	}

	public String getBanner_image2String() {
		return banner_image2String;
	}

	public void setBanner_image2String(String banner_image2String) {
		this.banner_image2String = banner_image2String;
	}

	public String getBanner_urlString() {
		return banner_urlString;
	}

	public void setBanner_urlString(String banner_urlString) {
		this.banner_urlString = banner_urlString;
	}

	public int getBanner_activeInteger() {
		return banner_activeInteger;
	}

	public void setBanner_activeInteger(int banner_activeInteger) {
		this.banner_activeInteger = banner_activeInteger;
	}

}
