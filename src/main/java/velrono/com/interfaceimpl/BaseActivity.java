/*
 * Base activity whose initView is an empty hook that subclasses override.
 */
package velrono.com.interfaceimpl;

import android.app.Activity;

/**
 * 界面基类；子类在 initView 中初始化控件
 */
public class BaseActivity extends Activity {

	public void initView() {
	}
}
