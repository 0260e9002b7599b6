/*
 * Serializable value for one reminder option: an id, a name, an int time_before and a time string.
 * All are stored as given and exposed through plain getters and setters, with no validation.
 */
package com.BELDEREX.afishka.Data;

import java.io.Serializable;

public class ReminderData implements Serializable {

	private static final long serialVersionUID = -5936077834952727258L;

	private int reminder_idInt;
	private String reminder_nameString;
	/**
	 * Only the number is stored; this class fixes no unit and checks no range or sign, so zero and
	 * negative values are kept.
	 */
	private int reminder_time_before;
	/**
	 * Kept as raw text; it is not parsed or compared with time_before here.
	 */
	private String reminder_time;

	public ReminderData(int reminder_idInt, String reminder_nameString,
			int reminder_time_before, String reminder_time) {

		this.reminder_idInt = reminder_idInt;
		this.reminder_nameString = reminder_nameString;
		this.reminder_time_before = reminder_time_before;
		this.reminder_time = reminder_time;
	}

	public int getReminder_idInt() {
		return reminder_idInt;
	}

	public int getReminder_time_before() {
		return reminder_time_before;
	}

	public void setReminder_time_before(int reminder_time_before) {
		this.reminder_time_before = reminder_time_before;
	}

	public void setReminder_idInt(int reminder_idInt) {
		this.reminder_idInt = reminder_idInt;
	}

	public String getReminder_nameString() {
		return reminder_nameString;
	}

	public void setReminder_nameString(String reminder_nameString) {
		this.reminder_nameString = reminder_nameString;
	}

	public String getReminder_time() {
		return reminder_time;
	}

	public void setReminder_time(String reminder_time) {
		this.reminder_time = reminder_time;
	}

}
