/*
 * Exercises MainFragentActivity under Robolectric in four areas: the side menu and its four list
 * rows with and without a stored user, the back-key exit dialog, and the update flow from the
 * version check to the queued download and the install intent. Login state comes from DATAConfig
 * on the shared application. Update offers come from rows that addVersion puts into the test
 * server's versions array. The update tests share the static URLConfig.downloadID, which
 * addVersion resets to -1 so that download() can wait for a newly stored request id.
 */
package com.velrono.qrscan.main.frament;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velrono.R;
import com.velrono.ScreenTest;
import com.velrono.collect.activity.CollectActivity;
import com.velrono.qrscan.config.DATAConfig;
import com.velrono.qrscan.config.URLConfig;
import com.velrono.qrscan.ui.Settings.SettingsActivity;
import com.velrono.qrscan.ui.about.AboutActivity;
import com.velrono.qrscan.ui.qrcode.ScanRecordActivity;
import com.velrono.user.activity.LoginActivity;
import com.velrono.user.activity.UserDetailsAcitvity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MainScreenTest extends ScreenTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The config writes to the same application the activity reads, so a userId set before the
	 * screen is built or restarted changes what it shows.
	 */
	private final DATAConfig config = new DATAConfig(app);

	/**
	 * Clicks a row of listMore, the side menu list, by its position from 0 to 3.
	 */
	private void row(Activity main, int position) {
		shadowOf((ListView) main.findViewById(R.id.listMore)).performItemClick(position);
	}

	private void started(Activity from, Class<?> screen) {
		// Each check pops one start from the shadow's queue, so a later check sees only the starts
		// that came after it.
		assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Adds a 1.1.0 row whose update_url is file 1 on the test server. It returns that URL so a
	 * test can compare it with the URI of the queued download request.
	 */
	private String addVersion(boolean forced) {
		JsonObject v = new JsonObject();
		v.addProperty("version", "1.1.0");
		v.addProperty("is_force_update", forced);
		v.addProperty("update_url", server.url() + "/rc/v1/common/get_file/1");
		server.db.getAsJsonArray("versions").add(v);
		// -1 means no download has been queued yet; download() waits for the id to move away from
		// it.
		URLConfig.downloadID = -1;
		return v.get("update_url").getAsString();
	}

	private AlertDialog awaitDialog() {
		// The dialog may not be showing yet when open or a click returns, so the test waits for it
		// rather than reading it at once.
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Presses yes and answers the update URL of the download it queued. */
	private String download(AlertDialog dialog) {
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		await(() -> URLConfig.downloadID != -1);
		DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
		// The URI of the DownloadManager request stored under downloadID is what the dialog's yes
		// button asked to download.
		return shadowOf(shadowOf(dm).getRequest(URLConfig.downloadID)).getUri().toString();
	}

	private Intent downloadDone(long id) {
		// Broadcasts a download completion for id and returns the activity the app then started,
		// or null if it started none.
		app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
		await(() -> true);
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void menuOpensClosesAndItsRowsAskForALogin() {
		MainFragentActivity main = open(MainFragentActivity.class, new Intent());
		View dim = main.findViewById(R.id.View_GONE);
		main.findViewById(R.id.home_show_Menus).performClick();
		assertEquals(View.VISIBLE, dim.getVisibility());
		View screen = main.getWindow().getDecorView();
		// The tap lands at nine tenths of the width and half the height, to the right of the open
		// menu. On a 480-pixel-wide window x is 432.
		float x = screen.getWidth() * 9 / 10f, y = screen.getHeight() / 2f;
		// A down followed by an up makes one complete tap; a tap outside the menu must hide both
		// overlays.
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
		}
		assertEquals(View.GONE, dim.getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.View_GONE2).getVisibility());
		main.findViewById(R.id.home_show_Menus).performClick();
		// Without a user, row 0 gives only the login toast: no screen is started, and the menu
		// closes.
		row(main, 0);
		assertEquals(app.getString(R.string.nologin_toast_show), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());
		assertEquals(View.GONE, dim.getVisibility());
		// The reset keeps the row 1 check from passing on the toast left by row 0.
		ShadowToast.reset();
		row(main, 1);
		assertEquals(app.getString(R.string.nologin_toast_show), ShadowToast.getTextOfLatestToast());
		// Rows 2 and 3 open their screens even without a login.
		row(main, 2);
		started(main, SettingsActivity.class);
		row(main, 3);
		started(main, AboutActivity.class);
		// Without a user, both the head area and the login button lead to LoginActivity.
		main.findViewById(R.id.headLayout).performClick();
		started(main, LoginActivity.class);
		main.findViewById(R.id.login_bu).performClick();
		started(main, LoginActivity.class);
	}

	@Test
	public void loggedInRowsOpenTheirScreensAndALogOutAndBackInSwitchesTheLoginButton() {
		// The user is stored before the activity is built, so creation already sees a logged-in
		// user with a name.
		config.setUserId("1001");
		config.setMemberName("UserName", "张小明");
		ActivityController<MainFragentActivity> c = Robolectric.buildActivity(MainFragentActivity.class, new Intent()).setup();
		MainFragentActivity main = c.get();
		View login = main.findViewById(R.id.login_bu);
		assertEquals(View.INVISIBLE, login.getVisibility());
		assertEquals("张小明", ((TextView) main.findViewById(R.id.sys_user_name)).getText().toString());
		row(main, 0);
		started(main, ScanRecordActivity.class);
		row(main, 1);
		started(main, CollectActivity.class);
		main.findViewById(R.id.headLayout).performClick();
		started(main, UserDetailsAcitvity.class);
		// Removing userId and cycling through restart makes the screen read the stored user again:
		// the login button comes back. Storing the user again hides it and shows the name.
		config.Remove("userId");
		c.pause().stop().restart().start().resume();
		assertEquals(View.VISIBLE, login.getVisibility());
		config.setUserId("1001");
		c.pause().stop().restart().start().resume();
		assertEquals(View.INVISIBLE, login.getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.sys_user_name).getVisibility());
	}

	@Test
	public void backAsksBeforeLeavingAndCancelStays() {
		MainFragentActivity main = open(MainFragentActivity.class, new Intent());
		// Only a key-down is sent; it is enough to open the exit dialog.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = awaitDialog();
		assertEquals(app.getString(R.string.hint_system_exit2), shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		await(() -> !dialog.isShowing());
		// The negative button only closes the dialog; the activity keeps running.
		assertFalse(main.isFinishing());
	}

	@Test
	public void updateOnOpeningQueuesTheDownloadAndItsEndInstallsTheApk() {
		String url = addVersion(false);
		open(MainFragentActivity.class, new Intent());
		AlertDialog dialog = awaitDialog();
		// An update that is not forced can be dismissed.
		assertTrue(shadowOf(dialog).isCancelable());
		assertEquals(url, download(dialog));
		// The completion for the queued id leads to an ACTION_VIEW intent typed as an Android
		// package, which is the install.
		Intent install = downloadDone(URLConfig.downloadID);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
	}

	@Test
	public void forcedUpdateCannotBeRefusedAndAnotherDownloadInstallsNothing() {
		String url = addVersion(true);
		open(MainFragentActivity.class, new Intent());
		AlertDialog dialog = awaitDialog();
		// A forced update can't be cancelled and shows no negative button, so yes is the only way
		// out.
		assertFalse(shadowOf(dialog).isCancelable());
		assertFalse(dialog.getButton(AlertDialog.BUTTON_NEGATIVE).isShown());
		assertEquals(url, download(dialog));
		// A completion for any other id, here downloadID + 1, starts nothing.
		assertNull(downloadDone(URLConfig.downloadID + 1));
	}

	@Test
	public void settingsChecksForUpdatesAndAboutShowsTheVersion() {
		MainFragentActivity main = open(MainFragentActivity.class, new Intent());
		// Waits until the version check made on opening has stored app_version_info in DATAConfig,
		// before settings runs its own check.
		await(() -> config.getMemberName("app_version_info") != null);
		row(main, 2);
		SettingsActivity settings = next(main, SettingsActivity.class);
		settings.findViewById(R.id.settings_update).performClick();
		// Before any version is added, the settings check only toasts that the app is current and
		// shows no dialog.
		await(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		String url = addVersion(false);
		// Once the newer 1.1.0 row exists, the same button offers the update and queues its URL.
		settings.findViewById(R.id.settings_update).performClick();
		assertEquals(url, download(awaitDialog()));
		row(main, 3);
		AboutActivity about = next(main, AboutActivity.class);
		// The app reports version 1.0.0, which is why the added 1.1.0 counts as newer.
		assertEquals("版本号：1.0.0", ((TextView) about.findViewById(R.id.about_version)).getText().toString());
		about.findViewById(R.id.top_left).performClick();
		assertTrue(about.isFinishing());
	}
}
