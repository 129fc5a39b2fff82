/*
 * Drives DownloadUtil against the ScreenTest server and checks both ways a download can end. When
 * the server records the download, a row is added to server.db's downloads and a CustomDialog is
 * shown. When the server refuses, the test expects either LoginActivity started for a result or a
 * failure toast, and no record in either case. Every case goes through download(), which first
 * expects the buffer dialog to show and then waits for it to close before the outcome is read.
 */
package com.velrono.qrscan.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import com.velrono.R;
import com.velrono.ScreenTest;
import com.velrono.qrscan.config.URLConfig;
import com.velrono.qrscan.view.CustomDialog;
import com.velrono.user.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class DownloadUtilTest extends ScreenTest {
	/**
	 * Both downloads in a test share this host activity, so the toast and started-activity checks
	 * after the second call read the same shadow.
	 */
	private final Activity act = Robolectric.buildActivity(Activity.class).setup().get();

	/** Runs DownloadUtil for the user and file until its buffer dialog is dismissed. */
	private void download(String userId, String fileId) {
		new DownloadUtil(act).execute(userId, fileId);
		// This is read right after execute, so the latest dialog is the buffer dialog of this call
		// and not the result dialog of an earlier one.
		Dialog buffer = ShadowDialog.getLatestDialog();
		assertTrue(buffer.isShowing());
		// Outcomes are read only after the buffer closes; an earlier read would find no new
		// dialog, toast or started activity.
		await(() -> !buffer.isShowing());
	}

	@Test
	public void recordedDownloadShowsTheDialog() {
		download("1001", "1");
		assertEquals("1001", server.db.getAsJsonArray("downloads").get(0).getAsJsonObject().get("userId").getAsString());
		Dialog done = ShadowDialog.getLatestDialog();
		assertTrue(done instanceof CustomDialog && done.isShowing());
		done.findViewById(R.id.custom_dialog_ok).performClick();
		assertFalse(done.isShowing());
	}

	@Test
	public void unknownUserLogsInAndOtherCodesFail() {
		download("9999", "1");
		ShadowActivity.IntentForResult login = shadowOf(act).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
		assertEquals(URLConfig.NEW_LOGIN, login.requestCode);
		// For the unknown user the only outcome is the login screen; no toast is shown.
		assertNull(ShadowToast.getTextOfLatestToast());
		download("1001", "99");
		assertEquals("下载失败！", ShadowToast.getTextOfLatestToast());
		// Neither refused call, the unknown user nor file 99, leaves a download record.
		assertEquals(0, server.db.getAsJsonArray("downloads").size());
	}
}
