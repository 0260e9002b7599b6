/*
 * Pairs a text with a STRING_TYPE tag (UNKNOWN, TITLE or CATEGORY) in one serializable value.
 */
package com.BELDEREX.afishka.Data;

import java.io.Serializable;

public class StringData implements Serializable {

	public enum STRING_TYPE {
		UNKNOWN, TITLE,CATEGORY
	}

	private static final long serialVersionUID = 1365940440624963725L;
	private STRING_TYPE stringType;
	private String text;

	public StringData(STRING_TYPE stringType, String text) {

		this.stringType = stringType;
		this.text = text;
	}

	public STRING_TYPE getStringType() {
		return stringType;
	}

	public void setStringType(STRING_TYPE stringType) {
		this.stringType = stringType;
	}

	/**
	 * The literal text "null", in any case, comes back as "". Because text is dereferenced
	 * directly, it must be non-null when this is called.
	 */
	public String getText() {
		
		if (text.equalsIgnoreCase("null")){
			return "";
		}
		
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}


}
