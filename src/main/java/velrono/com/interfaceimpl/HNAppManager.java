/*
 * Keeps activities in one lazily created shared stack, in the order they were added.
 * finishAllActivity finishes each one and then empties the stack, so a later call finishes nothing
 * twice.
 */
package velrono.com.interfaceimpl;

import android.app.Activity;

import java.util.Stack;

/**
 * 应用的界面栈，退出时关闭全部界面
 */
public class HNAppManager {
	private static HNAppManager instance;
	private final Stack<Activity> activityStack = new Stack<Activity>();

	public static HNAppManager getAppManager() {
		if (instance == null) {
			instance = new HNAppManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	public void finishAllActivity() {
		for (Activity activity : activityStack) {
			activity.finish();
		}
		activityStack.clear();
	}
}
