/*
 * Checks the two start-up paths from SplashActivity, using stored preference values as evidence.
 * With nothing stored, the guide appears and its start button leads through StartActivity to the
 * main screen. When isFirstIn is already stored, the splash goes straight to the main screen and
 * fills the section and city lists in the background.
 */
package com.velrono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;

import com.velrono.qrscan.config.DATAConfig;
import com.velrono.qrscan.main.frament.MainFragentActivity;
import com.velrono.user.activity.GuideActivity;
import com.velrono.user.activity.SplashActivity;
import com.velrono.user.activity.StartActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LaunchTest extends ScreenTest {

	private DATAConfig config() {
		return new DATAConfig(RuntimeEnvironment.getApplication());
	}

	@Test
	public void firstRunShowsTheGuideThenTheMainScreen() {
		Activity splash = open(SplashActivity.class, new Intent());
		GuideActivity guide = next(splash, GuideActivity.class);
		guide.findViewById(R.id.guide_start).performClick();
		// Tapping start must store a value for isFirstIn, which the later-run path relies on to
		// skip the guide.
		assertNotNull(config().getMemberName("isFirstIn"));
		StartActivity start = next(guide, StartActivity.class);
		next(start, MainFragentActivity.class);
	}

	@Test
	public void laterRunRefreshesTheCommonListsAndOpensTheMainScreen() {
		config().setMemberName("isFirstIn", "no");
		// section is absent before launch, so its presence afterwards can only come from this
		// run's refresh.
		assertNull(config().getMemberName("section"));
		Activity splash = open(SplashActivity.class, new Intent());
		next(splash, MainFragentActivity.class);
		// The refresh happens off the main thread, so the test waits for isOpenAPP before
		// comparing it with SaveCache.
		await(() -> config().getMemberName("isOpenAPP") != null);
		assertEquals(config().getMemberName("isOpenAPP"), config().getMemberName("SaveCache"));
		assertNotNull(config().getMemberName("section"));
		assertNotNull(config().getMemberName("city"));
	}
}
