/*
 * Fetches a URL with GET off the main thread and hands the reply text to the subclass, which can
 * branch on typeOperation to tell one load from another. open and readReply are package statics
 * that the POST task reuses, so both tasks share the timeouts, the 200-only rule and the
 * disconnect. Any exception in the request ends as a null result.
 */
package com.BELDEREX.afishka.Task;

import android.os.AsyncTask;

import com.BELDEREX.afishka.Utils.Constants;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GET request task: execute(context, TYPE_GET_OPERATION, url). The result is the reply body, or
 * null when the request fails.
 */
public abstract class AbstractAsyncRequestGet extends AsyncTask<Object, Void, String> {

	public enum TYPE_GET_OPERATION {
		LOAD_ARTICLE, LOAD_TAPE_EVENT, LOAD_NEW_ARTICLE, LOAD_BANNER, LOAD_FILM, LOAD_SHOW, LOAD_LANGUAGE,
		LOAD_PARTY, LOAD_SHOPING, LOAD_CONCERTS, LOAD_EXHIBITION, LOAD_SPORT, LOAD_OTHER_EVENTS, LOAD_TAXI,
		LOAD_DELIVERY
	}

	protected TYPE_GET_OPERATION typeOperation;

	@Override
	protected String doInBackground(Object... params) {
		// The casts sit outside the try, so only failures of the request itself become null;
		// params[0] is not read here.
		typeOperation = (TYPE_GET_OPERATION) params[1];
		try {
			return readReply(open((String) params[2]));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	static HttpURLConnection open(String url) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(Constants.CONNECTION_TIMEOUT);
		connection.setReadTimeout(Constants.CONNECTION_TIMEOUT);
		return connection;
	}

	/**
	 * Reads a 200 reply as UTF-8 text; any other status counts as a failed request.
	 */
	static String readReply(HttpURLConnection connection) throws Exception {
		try {
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Copies in 4096-byte chunks until read returns -1 at the end of the stream.
			for (int n; (n = in.read(buffer)) != -1; ) {
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}
}
