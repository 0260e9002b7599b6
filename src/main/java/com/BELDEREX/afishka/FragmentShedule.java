/*
 * Shows a schedule page in a WebView, taking its title, category and URL from the fragment
 * arguments. Missing labels are hidden, and the URL is kept only when isOnline reports a network;
 * otherwise an error toast is shown and nothing loads. Any link clicked in the page swaps the
 * content for an embedded informer frame. After a fixed delay the fragment asks the host activity
 * to hide its progress dialog and splash.
 */
package com.BELDEREX.afishka;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.BELDEREX.afishka.CustomUI.TextViewPlus;
import com.BELDEREX.afishka.Utils.Constants;
import com.BELDEREX.afishka.Utils.Utility;

public class FragmentShedule extends Fragment {
	/**
	 * Argument keys that callers must use when filling the Bundle passed to this fragment.
	 */
	public static final String TITLE_STRING = "title_string";
	public static final String CATEGORY_STRING = "category_string";
	public static final String SHEDULE_URL_STRING = "shedule_url_string";

	private String shedule_url, title, category;
	private TextViewPlus contentTextView, categoryTextView;
	private WebView sheduleWebView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_shedule, null);
		contentTextView = (TextViewPlus) view.findViewById(R.id.contentTextView);
		categoryTextView = (TextViewPlus) view.findViewById(R.id.categoryTextView);
		sheduleWebView = (WebView) view.findViewById(R.id.sheduleWebView);
		view.findViewById(R.id.menuChangeStatebtn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((ActSecondScreen) getActivity()).changeMenuState();
			}
		});
		Bundle bundle = getArguments();
		if (bundle != null) {
			if (bundle.containsKey(TITLE_STRING)) {
				title = bundle.getString(TITLE_STRING);
			}
			if (bundle.containsKey(CATEGORY_STRING)) {
				category = bundle.getString(CATEGORY_STRING);
			}
			if (bundle.containsKey(SHEDULE_URL_STRING)) {
				// Offline, shedule_url stays null, so the web view below is left empty while the
				// title and category still show.
				if (isOnline(getActivity())) {
					shedule_url = bundle.getString(SHEDULE_URL_STRING);
				} else {
					Utility.showToast(getActivity(), R.string.error_01);
				}
			}
		}
		// A missing category or title hides its TextView rather than showing empty text.
		if (category != null) {
			categoryTextView.setText(category);
		} else {
			categoryTextView.setVisibility(View.GONE);
		}
		if (title != null) {
			contentTextView.setText(title);
		} else {
			contentTextView.setVisibility(View.GONE);
		}
		if (shedule_url != null) {
			sheduleWebView.loadUrl(shedule_url);
			// The client is set after loadUrl, and it governs only later navigations from the
			// loaded page.
			sheduleWebView.setWebViewClient(new WebViewClient() {

				// Any navigation replaces the page with the embedded schedule informer
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					view.loadDataWithBaseURL("x-data://base", "<iframe frameborder=\"0\" style=\"-moz-box-shadow: 0 2px 3px rgba(0, 0, 0, 0.5); -webkit-box-shadow: 0 2px 3px rgba(0, 0, 0, 0.5); box-shadow: 0 2px 3px rgba(0, 0, 0, 0.5); overflow: hidden; border: 0; width: 700px; height: 982px;\" src=\"" + Constants.train_shedule_url + "\"></iframe>", "text/html", "utf-8", null);
					return false;
				}
			});
		}
		// Runs after DIALOG_CLOSE_DELAY whether or not the page has loaded; exceptions are caught
		// because the fragment may be detached by then, and getActivity may return null.
		view.postDelayed(new Runnable() {

			@Override
			public void run() {
				try {
					((ActSecondScreen) getActivity()).hideDialog();
					((ActSecondScreen) getActivity()).hideSplash();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, Constants.DIALOG_CLOSE_DELAY);
		return view;
	}

	/**
	 * Returns false when there is no active network, because getActiveNetworkInfo then returns
	 * null and the NullPointerException is caught.
	 */
	public static boolean isOnline(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean isOnline = false;
		try {
			isOnline = cm.getActiveNetworkInfo().isConnectedOrConnecting();
		} catch (NullPointerException e) {
		}
		return isOnline;
	}
}
