/*
 * Robolectric tests of the code-lookup screens. They cover opening the lookup from the main
 * screen's search box, the lookup screen's two input boxes, its download dialog, its help screen
 * and its back handling. They also cover what empty boxes and a missing network do. Every lookup
 * here ends at the licence-check toast. Unqualified R means this package's resources, while ids on
 * the main screen come from com.velrono.R.
 */
package com.renrevex.androidlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.velrono.ScreenTest;
import com.velrono.qrscan.main.frament.MainFragentActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LookupTest extends ScreenTest {

	/**
	 * Sets the box's text directly, with no key events.
	 */
	private static void type(Activity a, int box, String text) {
		((EditText) a.findViewById(box)).setText(text);
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/**
	 * The toast text every lookup in these tests ends with, read from the lookup's resources.
	 */
	private static String licenceToast(Activity a) {
		return a.getString(R.string.daoxuehaolib_check_dxhdata);
	}

	@Test
	public void mainSearchBoxOpensTheLookupWhichStopsAtTheLicenceCheck() {
		MainFragentActivity main = open(MainFragentActivity.class, new Intent());
		// The code is typed with spaces around it and still reaches the lookup screen.
		type(main, com.velrono.R.id.et_home_imput, " 123456 ");
		click(main, com.velrono.R.id.ll_home_search);
		RenreVexLibMainActivity lib = next(main, RenreVexLibMainActivity.class);
		assertEquals(licenceToast(lib), ShadowToast.getTextOfLatestToast());
		// The middle panel is hidden and the web view is shown, yet the web view has loaded no URL
		// because the licence check stopped the lookup.
		assertEquals(View.GONE, lib.findViewById(R.id.daoxuehaolib_activity_mid).getVisibility());
		assertEquals(View.VISIBLE, lib.findViewById(R.id.daoxuehaolib_dxhwebview).getVisibility());
		assertNull(shadowOf((WebView) lib.findViewById(R.id.daoxuehaolib_dxhwebview)).getLastLoadedUrl());
	}

	@Test
	public void lookupScreenBoxesDownloadDialogHelpAndBack() {
		RenreVexLibMainActivity lib = open(RenreVexLibMainActivity.class, new Intent());
		// Opened directly, the lookup screen shows its middle panel first.
		assertEquals(View.VISIBLE, lib.findViewById(R.id.daoxuehaolib_activity_mid).getVisibility());
		// Clears earlier toasts, so each check below sees only the toast from its own click.
		ShadowToast.reset();
		type(lib, R.id.daoxuehaolib_dxh_input, "123456");
		click(lib, R.id.daoxuehaolib_btn_confirm);
		assertEquals(licenceToast(lib), ShadowToast.getTextOfLatestToast());
		// After the first lookup, the bottom panel with its own input box becomes visible.
		assertEquals(View.VISIBLE, lib.findViewById(R.id.daoxuehaolib_activity_bottom).getVisibility());
		ShadowToast.reset();
		type(lib, R.id.daoxuehaolib_dxh_input_bottom, "654321");
		click(lib, R.id.btn_go);
		assertEquals(licenceToast(lib), ShadowToast.getTextOfLatestToast());

		click(lib, com.velrono.R.id.daoxuehaolib_download);
		Dialog dlg = ShadowDialog.getLatestDialog();
		assertTrue(dlg.isShowing());
		dlg.findViewById(R.id.daoxuehaolib_dxhdlg_btncancle).performClick();
		assertFalse(dlg.isShowing());
		// Cancel closes the dialog and starts nothing.
		assertNull(shadowOf(lib).getNextStartedActivity());
		click(lib, com.velrono.R.id.daoxuehaolib_download);
		dlg.findViewById(R.id.daoxuehaolib_dxhdlg_btnsure).performClick();
		assertFalse(dlg.isShowing());
		// Confirm closes the dialog and starts an ACTION_VIEW intent with an http address.
		Intent browser = shadowOf(lib).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http", browser.getData().getScheme());

		click(lib, com.velrono.R.id.daoxuehaolib_help);
		RenreVexLibHelperActivity help = next(lib, RenreVexLibHelperActivity.class);
		assertEquals(help.getString(R.string.daoxuehaolib_helper), ((TextView) help.findViewById(R.id.text_title)).getText().toString());
		// The help screen loads some URL into its web view; which one is not checked.
		assertNotNull(shadowOf((WebView) help.findViewById(R.id.daoxuehaolib_dxhwebview_helper)).getLastLoadedUrl());
		click(help, R.id.btn_back);
		assertTrue(help.isFinishing());
		WebView web = lib.findViewById(R.id.daoxuehaolib_dxhwebview);
		shadowOf(web).setCanGoBack(true);
		// A volume key reaches onKeyDown but must not step the web view back.
		lib.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertEquals(0, shadowOf(web).getGoBackInvocations());
		// Back is consumed and steps the web view back exactly once while it can go back.
		assertTrue(lib.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		// The screen's own back button finishes the lookup screen.
		click(lib, R.id.btn_back);
		assertTrue(lib.isFinishing());
	}

	@Test
	public void emptyBoxesSearchNothingAndHelpNeedsTheNetwork() {
		MainFragentActivity main = open(MainFragentActivity.class, new Intent());
		click(main, com.velrono.R.id.ll_home_search);
		// An empty main search box shows a fixed prompt toast and starts no screen.
		assertEquals("请输入导学号...", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());
		RenreVexLibMainActivity lib = open(RenreVexLibMainActivity.class, new Intent());
		ShadowToast.reset();
		// An empty bottom box is ignored, without even a toast.
		click(lib, R.id.btn_go);
		assertNull(ShadowToast.getTextOfLatestToast());
		ConnectivityManager cm = (ConnectivityManager) lib.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the help button shows the network message instead of opening
		// help.
		shadowOf(cm).setActiveNetworkInfo(null);
		click(lib, com.velrono.R.id.daoxuehaolib_help);
		assertEquals(lib.getString(R.string.daoxuehaolib_check_network), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(lib).getNextStartedActivity());
	}
}
