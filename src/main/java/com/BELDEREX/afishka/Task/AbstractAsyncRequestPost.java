/*
 * Sends params[2], a StringEntity, as a form-encoded POST to the URL in params[3]. It reuses the
 * GET task's open for the timeouts and its readReply, so a non-200 status and any exception both
 * give null.
 */
package com.BELDEREX.afishka.Task;

import android.os.AsyncTask;

import java.io.OutputStream;
import java.net.HttpURLConnection;

import org.apache.http.entity.StringEntity;

/**
 * Form POST task: execute(context, TYPE_POST_OPERATION, body, url). The result is the reply body,
 * or null when the request fails.
 */
public abstract class AbstractAsyncRequestPost extends AsyncTask<Object, Void, String> {

	public enum TYPE_POST_OPERATION {
		PUSH_ID
	}

	protected TYPE_POST_OPERATION typeOperation;

	@Override
	protected String doInBackground(Object... params) {
		typeOperation = (TYPE_POST_OPERATION) params[1];
		try {
			HttpURLConnection connection = AbstractAsyncRequestGet.open((String) params[3]);
			// Output and method must be set before getOutputStream connects; they cannot change
			// afterwards.
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = connection.getOutputStream();
			((StringEntity) params[2]).writeTo(out);
			out.close();
			return AbstractAsyncRequestGet.readReply(connection);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
