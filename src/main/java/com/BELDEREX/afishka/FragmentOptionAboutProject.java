package com.BELDEREX.afishka;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * About page; its header button opens the side menu, as on the other option screens.
 */
public class FragmentOptionAboutProject extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_option_about_project, null);
		view.findViewById(R.id.Backbtn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((ActSecondScreen) getActivity()).changeMenuState();
			}
		});
		return view;
	}
}
