/*
 * Runs the app for manual inspection. It starts the stub server and points the app's base address
 * at it. It then builds each activity named by the current intent and prints its name, stopping at
 * the main screen.
 */
package com.velrono;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.velrono.qrscan.main.frament.MainFragentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;
import velrono.com.config.URLCommonConfig;

/**
 * Starts the app: the stub server in-process, then the manifest's launcher activity under
 * Robolectric, printing each screen reached on the way to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		StubServer server = StubServer.start();
		URLCommonConfig.COMMUN_HOME_IP = server.url();
		System.out.println("stub server: " + server.url());
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.velrono");
		while (true) {
			Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
			System.out.println("screen: " + screen.getSimpleName());
			if (activity instanceof MainFragentActivity) {
				break;
			}
			// Screens that move on by themselves leave an intent here. When none has started, the
			// guide's start button is tapped to continue, which is how the first-run guide is
			// passed.
			intent = shadowOf(activity).getNextStartedActivity();
			if (intent == null) {
				activity.findViewById(R.id.guide_start).performClick();
				intent = shadowOf(activity).getNextStartedActivity();
			}
		}
		// The server is stopped only after the main screen has been reached.
		server.stop();
	}
}
