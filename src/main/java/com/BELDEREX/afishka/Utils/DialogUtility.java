/*
 * Builds the app's custom dialogs on the R.style.Dialog theme: a wait dialog with optional text, a
 * two-choice picker, a remove confirmation, an image banner and a plain list picker. Each builder
 * inflates its layout, attaches only the listeners it is given, optionally shows the dialog and
 * returns it either way, so the caller can dismiss it later. The int overloads resolve the string
 * resource and pass it on, so every wait dialog is built by the four-argument String version.
 */
package com.BELDEREX.afishka.Utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.BELDEREX.afishka.AfishkaApplication;
import com.BELDEREX.afishka.CustomUI.TextViewPlus;
import com.BELDEREX.afishka.R;

import java.util.ArrayList;

public class DialogUtility {

	/**
	 * Passes false for isCancel, so the back key cannot dismiss this wait dialog.
	 */
	public static Dialog getWaitDialog(Context mContext, int textResId, boolean show) {
		return getWaitDialog(mContext, mContext.getString(textResId),show, false);
	}

	public static Dialog getWaitDialog(Context mContext, String message, boolean show) {
		return getWaitDialog(mContext, message, show, false);
	}

	public static Dialog getWaitDialog(Context mContext, int textResId, boolean show,
									   boolean isCancel) {
		return getWaitDialog(mContext, mContext.getString(textResId), show, isCancel);
	}

	public static Dialog getWaitDialog(Context mContext, String message, boolean show,
									   boolean isCancel) {
		Dialog dialog = new Dialog(mContext, R.style.Dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_wait);
		// With isCancel false the user cannot close the dialog, so the caller must dismiss the
		// returned instance itself.
		dialog.setCancelable(isCancel);
		TextView textTextView = (TextView) dialog.findViewById(R.id.textTextView);
		// A null or empty message hides the text view instead of leaving an empty text area in the
		// layout.
		if (message != null && message.length()!= 0)
		{
			textTextView.setVisibility(View.VISIBLE);
			textTextView.setText(message);
		}
		else
		{
			textTextView.setVisibility(View.GONE);
		}
		if (show) {
			// A failure in show is printed and swallowed, so the caller still receives the built
			// dialog even if it never appeared.
			try {
				dialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return dialog;
	}
	
	public static Dialog getChooseDialog(Context mContext, String message, boolean show,
										 OnClickListener first,
			OnClickListener second) {
		Dialog dialog = new Dialog(mContext, R.style.Dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_choose);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		
		TextView textTextView = (TextView) dialog.findViewById(R.id.textTextView);		
		TextViewPlus reminder_3hoursTextPlus = (TextViewPlus) dialog.findViewById(R.id.firstLineReminderTextView);
		TextViewPlus reminder_hourTextPlus = (TextViewPlus) dialog.findViewById(R.id.secondLineReminderTextView);
		// A null listener leaves that line without a click handler; tapping a line does only what
		// its listener does, so closing the dialog is up to that listener.
		if (first != null)
		{
			reminder_3hoursTextPlus.setOnClickListener(first);
		}
		
		if (second != null)
		{
			reminder_hourTextPlus.setOnClickListener(second);
		}
		if (message != null && message.length()!= 0)
		{
			textTextView.setVisibility(View.VISIBLE);
			textTextView.setText(message);
		}
		else
		{
			textTextView.setVisibility(View.GONE);
		}
		if (show) {
			try {
				dialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return dialog;
	}
	
	public static Dialog getRemoveDialog(Context mContext, boolean show,
			OnClickListener first,
			OnClickListener second) {
		final Dialog dialog = new Dialog(mContext, R.style.Dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_remove_reminder);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		
		TextViewPlus cancelTextPlus = (TextViewPlus) dialog.findViewById(R.id.cancelClick);
		TextViewPlus yesTextPlus = (TextViewPlus) dialog.findViewById(R.id.yesClick);
		// first is attached to the cancel text and second to the yes text; either may be null.
		if (first != null)
		{
			cancelTextPlus.setOnClickListener(first);
		}
		
		if (second != null)
		{
			yesTextPlus.setOnClickListener(second);
		}
		
		if (show) {
			try {
				dialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return dialog;
	}

	public static Dialog getBannerDialog(Context mContext, boolean show, final String url,
                                         OnClickListener ok)
	{
		final Dialog dialog = new Dialog(mContext,R.style.Dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_banner);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);

		final ImageView imageBtn = (ImageView) dialog.findViewById(R.id.dialog_banner_btn);
		final ImageView imageFon = (ImageView) dialog.findViewById(R.id.bannerFon);
		final RelativeLayout bannerRelativeLayout =  (RelativeLayout) dialog.findViewById(R.id.bannerRelativeLayout);
		// A null or empty url skips image loading altogether; the dialog is still built and shown.
		if (url != null && !url.equalsIgnoreCase("")) {
			final float scale = mContext.getResources().getDisplayMetrics().density;
			// Divides by screen density, e.g. density 2.0 gives 300 / 2 = 150 as the requested
			// image height.
			int imageHeight  = (int)(300/scale);
			AfishkaApplication.loadImage(mContext, imageFon, url, false, imageHeight, new AfishkaApplication.OnLoadCompleteInterface() {
				@Override
				public void OnLoadError() {
				}

				@Override
				public void OnLoadComplete() {
				}

				@Override
				public void OnLoadComplete(int width, int height) {
					// Grows the loaded size so the button fits with a 20 / scale margin; e.g. a
					// button 100 px tall, scale 2.0 and an 80-pixel image give height 100 + 10 =
					// 110.
					if (imageBtn.getMeasuredHeight() + (20 / scale) > height) {
						height =  (int)(imageBtn.getMeasuredHeight() + (20 / scale));
					}
					if (imageBtn.getMeasuredWidth() > width) {
						width =  imageBtn.getMeasuredWidth();
					}

					ViewGroup.LayoutParams lp = bannerRelativeLayout.getLayoutParams();

					if (lp == null)
					{
						lp = new RelativeLayout.LayoutParams(width, height);
					}
					else
					{
						lp.height = height;
						lp.width = width;
					}

					// The image view's existing params are changed in place to the same width and
					// height as the container.
					ViewGroup.LayoutParams lparam =  imageFon.getLayoutParams();
					lparam.height = height;
					lparam.width = width;
				}
			});
		}

		if (ok != null)
		{
			imageBtn.setOnClickListener(ok);
		}

		if (show) {
			try {
				dialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return dialog;
	}

	public static Dialog onCreateDialog(Context ctx, ArrayList<String> temp, final boolean show, final DialogInterface.OnClickListener onClickListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);

		// Sizing the array to the list lets toArray fill it in place; an empty list yields a
		// titled dialog with no items.
		CharSequence[] tempArrayList = new CharSequence[temp.size()];

		tempArrayList = temp.toArray(tempArrayList);
		// The listener receives the tapped item's index, which matches its position in temp.
		builder.setTitle(R.string.settingsSectionDefaultTextView)
				.setItems(tempArrayList, onClickListener);

		Dialog dialog = builder.create();
		// Unlike the other builders, show is not wrapped in a try here, so a failure propagates to
		// the caller.
		if (show) {
			dialog.show();
		}
		return dialog;
	}

}
