/*
 * Shows the app's settings screen and saves each change to preferences as soon as it is made.
 * onCreateView reads the stored full-screen, keep-screen-on, push and default-section values, uses
 * set_checkbox to tick the boxes, and wires a click listener to each control. The full-screen
 * value at opening is kept in fullscreenOnOpen and each later toggle updates fullscreenNow. The
 * back button asks getIsFullscreenSet whether they differ, and restarts the host activity if so or
 * only toggles its menu if not. The host activity is cast to ActSecondScreen in several listeners.
 */
package com.BELDEREX.afishka;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;

import com.BELDEREX.afishka.CustomUI.TextViewPlus;
import com.BELDEREX.afishka.Utils.Constants;
import com.BELDEREX.afishka.Utils.DialogUtility;
import com.BELDEREX.afishka.Utils.Utility;
import com.google.android.gcm2.mSaveData;

import java.util.ArrayList;

public class FragmentOptionSettings extends Fragment {

	private CheckBox CheckBoxFullScreen;
	private CheckBox CheckBoxLightScreen;
	private CheckBox CheckBoxPush;
	private String appName;
	/**
	 * Labels for the default-section dialog; a label's list position is the number saved to and
	 * read back from the sectionDefault preference.
	 */
	ArrayList<String> arrayList;
	Dialog dialog;
	/**
	 * fullscreenOnOpen holds the fullscreen value read when the view was built and is never
	 * changed afterwards; fullscreenNow follows every later toggle. getIsFullscreenSet compares
	 * the two.
	 */
	private String fullscreenOnOpen, fullscreenNow;
	/**
	 * Holds -1 until getIsFullscreenSet finds a change, then 1 or 0; it is reset to -1 each time
	 * the view is built.
	 */
	private int isFullscreenSet;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_option_settings, null);
		final TextViewPlus sectionDefaultTextViewPlus = (TextViewPlus) view.findViewById(R.id.sectionDefaultText);
		appName=getActivity().getPackageName();
		arrayList = new ArrayList<String>();
		arrayList.add(getString(R.string.noticeTopDown));
		arrayList.add(getString(R.string.menuFilm));
		arrayList.add(getString(R.string.menuShow));
		arrayList.add(getString(R.string.menuTranslate));
		arrayList.add(getString(R.string.menuParty));
		arrayList.add(getString(R.string.menuShoping));
		arrayList.add(getString(R.string.menuConcert));
		arrayList.add(getString(R.string.menuExhibition));
		arrayList.add(getString(R.string.menuSport));
		arrayList.add(getString(R.string.menuOtherEvents));
		arrayList.add(getString(R.string.menuTaxi));
		arrayList.add(getString(R.string.menuDeliveri));

		CheckBoxFullScreen = (CheckBox) view.findViewById(R.id.CheckBoxFullScreen);
		CheckBoxLightScreen = (CheckBox) view.findViewById(R.id.CheckBoxLight);
		CheckBoxPush = (CheckBox) view.findViewById(R.id.CheckBoxPush);
		isFullscreenSet = -1;
		try {
			// If loading throws, fullscreenOnOpen keeps its previous value, and a null value falls
			// back to "0" just below.
			fullscreenOnOpen = Utility.loadPref(getActivity(), Constants.fullscreenFlag);
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		if (fullscreenOnOpen == null) {
			fullscreenOnOpen = "0";
		}
		// Starting both strings equal makes getIsFullscreenSet return -1 until the checkbox is
		// clicked.
		fullscreenNow = fullscreenOnOpen;

		String PrefString = Utility.loadPref(getActivity(), Constants.fullscreenFlag);
		if (PrefString == null) {
			PrefString = "0";
		}
		try {
			set_checkbox(Constants.fullscreenFlag, PrefString);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		PrefString = Utility.loadPref(getActivity(), Constants.lightscreenFlag);
		if (PrefString == null) {
			PrefString = "0";
		}
		try {
			set_checkbox(Constants.lightscreenFlag, PrefString);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		PrefString = Utility.loadPref(getActivity(), Constants.PushFlag);
		if (PrefString == null) {
			// Push defaults to "1", so notifications show as enabled until the user turns them
			// off, while the other flags default to "0".
			PrefString = "1";
		}
		try {
			set_checkbox(Constants.PushFlag, PrefString);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		PrefString = Utility.loadPref(getActivity(), Constants.sectionDefault);
		if (PrefString == null) {
			PrefString = "0";
		}
		// Text that is not a number makes parseInt throw here.
		int section = Integer.parseInt(PrefString);
		// Maps the saved index to the same label order as arrayList, so 0 to 11 match the dialog
		// entries; 12 shows the same label as 0, and any other number leaves the layout's own
		// text.
		switch (section) {
		case 0:
			sectionDefaultTextViewPlus.setText(getString(R.string.noticeTopDown));
			break;
		case 1:
			sectionDefaultTextViewPlus.setText(getString(R.string.menuFilm));
			break;
		case 2:
			sectionDefaultTextViewPlus.setText(getString(R.string.menuShow));
			break;
		case 3:
			sectionDefaultTextViewPlus.setText(getString(R.string.menuTranslate));
			break;
		case 4:
			sectionDefaultTextViewPlus.setText(getString(R.string.menuParty));
			break;
		case 5:
			sectionDefaultTextViewPlus.setText(getString(R.string.menuShoping));
			break;
		case 6:
			sectionDefaultTextViewPlus.setText(getString(R.string.menuConcert));
			break;
		case 7:
			sectionDefaultTextViewPlus.setText(getString(R.string.menuExhibition));
			break;
		case 8:
			sectionDefaultTextViewPlus.setText(getString(R.string.menuSport));
			break;
		case 9:
			sectionDefaultTextViewPlus.setText(getString(R.string.menuOtherEvents));
			break;
		case 10:
			sectionDefaultTextViewPlus.setText(getString(R.string.menuTaxi));
			break;
		case 11:
			sectionDefaultTextViewPlus.setText(getString(R.string.menuDeliveri));
			break;
		case 12:
			sectionDefaultTextViewPlus.setText(getString(R.string.noticeTopDown));
			break;
		}
		PackageInfo pInfo = null;
		try {
			// Reads this package's own version name for display; if the lookup fails, pInfo stays
			// null and the label is set to an empty string.
			pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		((TextViewPlus) view.findViewById(R.id.versionOfApp)).setText(pInfo != null ? pInfo.versionName + "" : "");
		view.findViewById(R.id.sectionDefaultbtn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Choosing an entry saves its position as text, so picking the third label saves
				// "2", and the switch above shows menuShow the next time the screen opens.
				dialog = DialogUtility.onCreateDialog(getActivity(), arrayList, true, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						sectionDefaultTextViewPlus.setText(arrayList.get(which));
						Utility.savePref(getActivity(), Constants.sectionDefault, Integer.toString(which));
						dialog.cancel();
					}

				});
			}
		});
		CheckBoxFullScreen.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Saves the preference at once but leaves the window unchanged; the new mode only
				// takes effect through the restart that the back button triggers.
				if (((CheckBox) v).isChecked()) {
					Utility.savePref(getActivity(), Constants.fullscreenFlag, Integer.toString(1));
					fullscreenNow = "1";
				} else {
					Utility.savePref(getActivity(), Constants.fullscreenFlag, Integer.toString(0));
					fullscreenNow = "0";
				}

			}
		});
		CheckBoxLightScreen.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Unlike full-screen, this applies the keep-screen-on flag to the current window
				// straight away; if the host is not ActSecondScreen, the cast throws and only the
				// saved preference changes.
				if (((CheckBox) v).isChecked()) {
					Utility.savePref(getActivity(), Constants.lightscreenFlag, Integer.toString(1));
					try {
						((ActSecondScreen) getActivity()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					Utility.savePref(getActivity(), Constants.lightscreenFlag, Integer.toString(0));
					try {
						((ActSecondScreen) getActivity()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}
		});
		CheckBoxPush.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The second store holds the opposite value: checked saves PushFlag "1" and
				// saveNotActive(0), unchecked saves "0" and 1.
				mSaveData mSaveData = new mSaveData(getActivity());
				if (((CheckBox) v).isChecked()) {
					Utility.savePref(getActivity(), Constants.PushFlag, Integer.toString(1));
					mSaveData.saveNotActive(0);

				} else {
					Utility.savePref(getActivity(), Constants.PushFlag, Integer.toString(0));
					mSaveData.saveNotActive(1);
				}
			}
		});
		view.findViewById(R.id.Backbtn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Restarts the host only when full-screen differs from its value at opening, so
				// toggling it twice returns to the plain menu change.
				if (getIsFullscreenSet() != -1) {
					((ActSecondScreen) getActivity()).restart();
				} else {
					((ActSecondScreen) getActivity()).changeMenuState();
				}
			}
		});
		view.findViewById(R.id.estimateVersionTextView).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// Opens the app's store listing through the market scheme, and falls back to
					// the web listing when no installed app handles that scheme.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appName)));
				}
				catch (ActivityNotFoundException anfe) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appName)));
				}
			}
		});
		return view;
	}

	/**
	 * Only a value equal to "1", ignoring case, ticks the box and any other value clears it; a key
	 * that matches none of the three flags changes nothing.
	 */
	public void set_checkbox(String checkString, String value) {
		boolean checked = false;
		if (value.equalsIgnoreCase("1")) {
			checked = true;
		}
		if (checkString.equalsIgnoreCase(Constants.fullscreenFlag)) {
			try {
				CheckBoxFullScreen.setChecked(checked);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		if (checkString.equalsIgnoreCase(Constants.lightscreenFlag)) {
			try {
				CheckBoxLightScreen.setChecked(checked);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (checkString.equalsIgnoreCase(Constants.PushFlag)) {
			try {
				CheckBoxPush.setChecked(checked);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns -1 when unchanged, otherwise the new state. Example: opened with "0" and toggled
	 * once gives 1. Toggling twice returns to "0" and gives -1. Requires onCreateView to have set
	 * fullscreenOnOpen and fullscreenNow first.
	 */
	public int getIsFullscreenSet() {
		// Both strings are non-null once onCreateView has run, because each gets "0" when nothing
		// is stored.
		if (!fullscreenOnOpen.equalsIgnoreCase(fullscreenNow)) {
			if (fullscreenNow.equalsIgnoreCase("1")) {
				isFullscreenSet = 1;
			} else {
				isFullscreenSet = 0;
			}
			return isFullscreenSet;
		} else {
			return -1;
		}
	}
}
