/*
 * Response envelope whose nested article field Instruments fills recursively from a JSON object.
 */
package com.google.android.gcm2;

public class EResponse {
	public String status;
	public String category;
	public EArticle article;
}
