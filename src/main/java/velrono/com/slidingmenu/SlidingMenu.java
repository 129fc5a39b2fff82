/*
 * A FrameLayout that stacks the menu under the content and opens by sliding the content to the
 * right. setMenu must come before setContent so the menu sits underneath, and both must come
 * before showMenu. While the menu is open, touches over the shifted content are caught, and
 * lifting the finger closes the menu. The listeners hear each open and close.
 */
package velrono.com.slidingmenu;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 侧滑菜单：菜单在下面，内容在上面；打开时内容向右移出菜单的宽度
 */
public class SlidingMenu extends FrameLayout {
	private View menu;
	private View content;
	private boolean showing;
	private OnOpenListener openListener;
	private OnCloseListener closeListener;

	public interface OnOpenListener {
		void onOpen();
	}

	public interface OnCloseListener {
		void onClose();
	}

	public SlidingMenu(Context context) {
		super(context);
	}

	public void setMenu(View view) {
		menu = view;
		// The inflated view needs layout params, which inflating with this view as parent
		// supplies; for example, a 1080 px screen gives an 864 px menu.
		menu.getLayoutParams().width = getResources().getDisplayMetrics().widthPixels * 4 / 5;
		menu.setVisibility(View.INVISIBLE);
		addView(menu);
	}

	public void setContent(View view) {
		content = view;
		addView(content);
	}

	public boolean isMenuShowing() {
		return showing;
	}

	public void showMenu() {
		showing = true;
		menu.setVisibility(View.VISIBLE);
		content.setTranslationX(menu.getLayoutParams().width);
		if (openListener != null) {
			openListener.onOpen();
		}
	}

	public void showContent() {
		showing = false;
		content.setTranslationX(0);
		menu.setVisibility(View.INVISIBLE);
		if (closeListener != null) {
			closeListener.onClose();
		}
	}

	/** 菜单打开时，点在菜单旁边的内容上只关闭菜单 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Touches left of the content's shifted edge are not caught, so they still reach the
		// visible menu.
		return showing && ev.getX() >= content.getTranslationX();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!onInterceptTouchEvent(ev)) {
			return false;
		}
		// Closing waits for the lift, so the whole press is swallowed.
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			showContent();
		}
		return true;
	}

	public void toggle() {
		if (showing) {
			showContent();
		} else {
			showMenu();
		}
	}

	public void setOnOpenListener(OnOpenListener listener) {
		openListener = listener;
	}

	public void setOnCloseListener(OnCloseListener listener) {
		closeListener = listener;
	}
}
