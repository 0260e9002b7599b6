/*
 * Shows a simple text page whose category header and content text come from the arguments, each
 * hidden when it is null. The menu button toggles the host ActSecondScreen's menu. A delayed task
 * then hides the host's dialog and splash screen.
 */
package com.BELDEREX.afishka;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.BELDEREX.afishka.CustomUI.TextViewPlus;
import com.BELDEREX.afishka.Utils.Constants;

public class FragmentLanguage extends Fragment {
	 
	public static final String TITLE_STRING = "title_string";
	public static final String CATEGORY_STRING = "category_string";
	private TextViewPlus contentTextView;
	private TextViewPlus categoryTextView;
	private String title;
	private String category;

	 @Override
	 public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		 @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.fragment_language, null);
		 contentTextView = (TextViewPlus) view.findViewById(R.id.contentTextView);
		 categoryTextView = (TextViewPlus) view.findViewById(R.id.categoryTextView);
		 view.findViewById(R.id.menuChangeStatebtn).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					((ActSecondScreen)getActivity()).changeMenuState();
				}
			});
		 
		 Bundle bundle = getArguments();
		 if(bundle!=null){
			 if (bundle.containsKey(TITLE_STRING)) {
				 title = bundle.getString(TITLE_STRING);
			 }
			 if (bundle.containsKey(CATEGORY_STRING)) {
				 category = bundle.getString(CATEGORY_STRING);
			 }
		 }
		 
		 // A null category or title, whether its key is missing or a null was stored, hides its
		 // view instead of leaving it empty.
		 if (category != null){
			 categoryTextView.setText(category);
		 } else {
			 categoryTextView.setVisibility(View.GONE); 
		 }
		 if (title != null) {
			 contentTextView.setText(title);			 
		 } else {
			 contentTextView.setVisibility(View.GONE);
		 }
		 
		 // Runs after Constants.DIALOG_CLOSE_DELAY ms; any exception, such as a null activity once
		 // the fragment is detached, is swallowed.
		 view.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				try{
					((ActSecondScreen)getActivity()).hideDialog();
					((ActSecondScreen)getActivity()).hideSplash();
				} catch (Exception e) {}
			}
		}, Constants.DIALOG_CLOSE_DELAY);
		 return view;
	 }
	 
}
