// Stand-in for the ActionsContentView side-menu library (no registry serves it): a horizontal
// layout whose first child is the menu ("actions") and whose second child is the content.
package shared.ui.actionscontentview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class ActionsContentView extends LinearLayout {

	private boolean swipingEnabled = true;
	private final GestureDetector swipeDetector;

	public ActionsContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		swipeDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
				if (Math.abs(velocityX) <= Math.abs(velocityY)) {
					return false;
				}
				if (velocityX > 0) {
					showActions();
				} else {
					showContent();
				}
				return true;
			}
		});
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		showContent();
	}

	public void showActions() {
		getChildAt(0).setVisibility(VISIBLE);
	}

	public void showContent() {
		getChildAt(0).setVisibility(GONE);
	}

	public boolean isActionsShown() {
		return getChildAt(0).getVisibility() == VISIBLE;
	}

	public void setSwipingEnabled(boolean enabled) {
		swipingEnabled = enabled;
	}

	/** A horizontal swipe toggles menu and content only while swiping is enabled. */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (swipingEnabled) {
			swipeDetector.onTouchEvent(event);
		}
		return super.dispatchTouchEvent(event);
	}
}
