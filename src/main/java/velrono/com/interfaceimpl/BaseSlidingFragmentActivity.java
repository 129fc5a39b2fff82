/*
 * Puts each screen's own layout on top of a SlidingMenu whose menu layout is set first.
 */
package velrono.com.interfaceimpl;

import velrono.com.slidingmenu.SlidingMenu;

/**
 * 带左侧菜单的界面基类：initSlidingMenu 设置菜单，setContentView 设置菜单上面的内容
 */
public class BaseSlidingFragmentActivity extends BaseActivity {
	protected SlidingMenu sm;

	/**
	 * Must run before setContentView, which places the layout into sm and fails while sm is still
	 * null.
	 */
	public void initSlidingMenu(int menuLayout) {
		sm = new SlidingMenu(this);
		sm.setMenu(getLayoutInflater().inflate(menuLayout, sm, false));
		super.setContentView(sm);
	}

	@Override
	public void setContentView(int layoutResID) {
		sm.setContent(getLayoutInflater().inflate(layoutResID, sm, false));
	}

	public void showMenu() {
		sm.showMenu();
	}
}
