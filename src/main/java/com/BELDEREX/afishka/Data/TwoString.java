/*
 * Holds a left and a right string as one serializable pair. Both are stored as given and may be
 * null, and setters let either side be replaced after creation.
 */
package com.BELDEREX.afishka.Data;

import java.io.Serializable;

public class TwoString implements Serializable{

	private static final long serialVersionUID = -5936077834952727258L;
	private String leftString;
	private String rightString;

	public TwoString(String leftString, String rightString) {

		this.leftString = leftString;
		this.rightString = rightString;
	}

	public void setLeftString(String leftString) {
		this.leftString = leftString;
	}

	public String getLeftString() {
		return leftString;
	}

	public void setRightString(String rightString) {
		this.rightString = rightString;
	}

	public String getRightString() {
		return rightString;
	}

}
