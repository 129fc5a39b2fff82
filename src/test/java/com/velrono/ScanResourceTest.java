/*
 * Exercises scanning and the screens reached from a scan, all against the stub server. The camera
 * tests drive MipcaActivityCapture with synthetic NV21 preview frames that carry a QR code
 * generated by ZXing. The other tests open ResourceActivity, QuestionActivity, WebActivity,
 * OpenWebActivity, VFeedBackActivity and ScanRecordActivity directly, passing the extras those
 * screens read. Server effects are checked through deep copies of the stub's tables, and local
 * effects through the scan-record JSON kept in DATAConfig. Asynchronous loads are awaited by
 * polling until an adapter is set, a title or icon changes, or a table reaches the expected size.
 */
package com.velrono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.velrono.mipca.MipcaActivityCapture;
import com.velrono.qrscan.config.DATAConfig;
import com.velrono.qrscan.main.frament.MainFragentActivity;
import com.velrono.qrscan.ui.qrcode.ScanRecordActivity;
import com.velrono.tools.activity.OpenWebActivity;
import com.velrono.tools.activity.QuestionActivity;
import com.velrono.tools.activity.ResourceActivity;
import com.velrono.tools.activity.VFeedBackActivity;
import com.velrono.tools.activity.WebActivity;
import com.velrono.utils.JsonTools;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Scan a code, its resources, quiz preview, feedback, resource pages, scan records. */
public class ScanResourceTest extends ScreenTest {

	private static DATAConfig config() {
		return new DATAConfig(RuntimeEnvironment.getApplication());
	}

	/**
	 * The copy is taken while holding server.db's monitor and is a deep copy, so later changes to
	 * the live table do not alter what the assertions read.
	 */
	private JsonArray table(String name) {
		synchronized (server.db) {
			return server.db.getAsJsonArray(name).deepCopy();
		}
	}

	/**
	 * Some views carry their image as a background rather than a drawable, so the drawable is used
	 * when present and the background otherwise. The result is the resource id Robolectric
	 * recorded when the image was created.
	 */
	private static int icon(View v) {
		ImageView image = (ImageView) v;
		return shadowOf(image.getDrawable() != null ? image.getDrawable() : image.getBackground()).getCreatedFromResId();
	}

	/** The camera's surface appears and the activity's camera is returned. */
	private static Camera startPreview(MipcaActivityCapture capture) {
		// Each callback registered on the fake holder is told by the test that the surface exists,
		// as a real device would report. Only then is the private camera field read by reflection.
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) capture.findViewById(R.id.preview_view)).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		return ReflectionHelpers.getField(capture, "camera");
	}

	/** An NV21 preview frame: white, with the QR code of text drawn in its luminance plane. */
	private static byte[] frame(Camera camera, String text) throws Exception {
		// An NV21 frame holds a full-size luminance plane followed by chroma, 1.5 bytes per pixel;
		// for a 640 by 480 preview that is 640 * 480 * 3 / 2 = 460800 bytes.
		Camera.Size size = camera.getParameters().getPreviewSize();
		byte[] data = new byte[size.width * size.height * 3 / 2];
		// Every byte starts at 0xff, so the luminance plane is white wherever no module is drawn.
		java.util.Arrays.fill(data, (byte) 0xff);
		if (text != null) {
			// The code is square with a side equal to the preview height, so it fits at the left
			// of the frame whenever the width is at least the height. A null text leaves a blank
			// frame for the no-code test.
			BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.height, size.height);
			for (int y = 0; y < size.height; y++) {
				for (int x = 0; x < size.height; x++) {
					if (m.get(x, y)) {
						// The pixel at (x, y) lives at y * width + x within the luminance plane,
						// and a dark module is written as 0; with a width of 640, pixel (3, 2) is
						// at index 1283.
						data[y * size.width + x] = 0;
					}
				}
			}
		}
		return data;
	}

	/**
	 * The adapter being set is taken as the sign that the screen's asynchronous load has finished,
	 * so counts and views are read from the loaded data.
	 */
	private static ListView loaded(Activity a, int id) {
		ListView list = (ListView) a.findViewById(id);
		await(() -> list.getAdapter() != null);
		return list;
	}

	@Test
	public void j6ScanButtonThenAFrameWithACodeOpensItsResources() throws Exception {
		// CAMERA is granted before the main screen opens, so any permission check on the way to
		// the capture screen passes.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		MainFragentActivity main = open(MainFragentActivity.class, new Intent());
		main.findViewById(R.id.sousou_bu).performClick();
		MipcaActivityCapture capture = next(main, MipcaActivityCapture.class);
		Camera camera = startPreview(capture);
		// A single frame with code 10001 goes to the preview callback. The expected result is
		// ResourceActivity with that text as SID, and the capture screen finishing.
		shadowOf(camera).invokePreviewCallback(frame(camera, "10001"));
		ResourceActivity resources = next(capture, ResourceActivity.class);
		assertEquals("10001", resources.getIntent().getStringExtra("SID"));
		assertTrue(capture.isFinishing());
	}

	@Test
	public void frameWithoutACodeKeepsScanningAndPauseReleasesTheCamera() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		ActivityController<MipcaActivityCapture> c = Robolectric.buildActivity(MipcaActivityCapture.class).setup();
		Camera camera = startPreview(c.get());
		// A blank frame must start nothing and leave the preview running, so scanning continues
		// with the next frame.
		shadowOf(camera).invokePreviewCallback(frame(camera, null));
		assertNull(shadowOf(c.get()).getNextStartedActivity());
		assertTrue(shadowOf(camera).isPreviewing());
		// Pausing through the controller is expected to release the camera.
		c.pause();
		assertTrue(shadowOf(camera).isReleased());
	}

	@Test
	public void j7ResourcesAreListedRecordedAndAQuizOpensThePreview() {
		// Logged in as 1001, so the scan record must carry that user id in the stored JSON.
		config().setUserId("1001");
		ResourceActivity res = open(ResourceActivity.class, new Intent().putExtra("SID", "10001"));
		ListView list = loaded(res, R.id.sListView);
		// Code 10001 has four resources. getView is called on the adapter directly, so no layout
		// pass is needed to read rows.
		assertEquals(4, list.getAdapter().getCount());
		View quiz = list.getAdapter().getView(2, null, list);
		assertEquals("分数小测验", ((TextView) quiz.findViewById(R.id.tv_title)).getText().toString());
		assertEquals(R.drawable.question_image, icon(quiz.findViewById(R.id.iv_icon)));
		assertEquals(R.drawable.collect_video, icon(list.getAdapter().getView(1, null, list).findViewById(R.id.iv_icon)));
		assertEquals(R.drawable.collect_image, icon(list.getAdapter().getView(3, null, list).findViewById(R.id.iv_icon)));
		// The records string is also the assertion message, so a failure shows the whole stored
		// JSON.
		String records = config().getMemberName(DATAConfig.CAMERA_SCAN_LIST_JSON);
		assertTrue(records, records.contains("\"name\":\"三年级数学 第八单元 分数的初步认识\"") && records.contains("\"userId\":\"1001\""));
		// Tapping the quiz row at position 2 should start QuestionActivity with the quiz's
		// resource id; the intent is read, not opened.
		list.performItemClick(quiz, 2, 2);
		Intent intent = shadowOf(res).getNextStartedActivity();
		assertEquals(QuestionActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("20003", intent.getStringExtra("resource_id"));
	}

	@Test
	public void unknownCodeShowsItsMessageAndLoggedOutScansWriteNoRecord() {
		// An unknown code leads only to a toast that arrives after the asynchronous request, hence
		// the wait on its text.
		open(ResourceActivity.class, new Intent().putExtra("SID", "99999"));
		await(() -> "此二维码不存在".equals(ShadowToast.getTextOfLatestToast()));
		// No user id is set in this test, so a known code still lists its two resources but must
		// write no scan record.
		ListView list = loaded(open(ResourceActivity.class, new Intent().putExtra("SID", "10002")), R.id.sListView);
		assertEquals(2, list.getAdapter().getCount());
		assertNull(config().getMemberName(DATAConfig.CAMERA_SCAN_LIST_JSON));
	}

	@Test
	public void j8QuizPreviewShowsItsQuestionsAndTogglesTheCollection() {
		config().setUserId("1001");
		QuestionActivity q = open(QuestionActivity.class, new Intent().putExtra("resource_id", "20003"));
		TextView title = (TextView) q.findViewById(R.id.top_text);
		// The title and the question list load separately, so each is awaited on its own before
		// counting questions.
		ListView list = loaded(q, R.id.qListView);
		await(() -> "分数小测验".equals(title.getText().toString()));
		assertEquals(3, list.getAdapter().getCount());
		WebView web = (WebView) list.getAdapter().getView(0, null, list).findViewById(R.id.question_web);
		// Questions are rendered as HTML through loadDataWithBaseURL, so the test reads the last
		// data string given to the WebView.
		String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.contains("把一个蛋糕平均分成4份") && html.contains("B．四分之一"));
		View collect = q.findViewById(R.id.collection_lin);
		// Each tap flips the collected state. The sequence add, delete, add is checked both in the
		// server table and in the icon resource.
		collect.performClick();
		await(() -> table("collections").size() == 1);
		assertEquals(R.drawable.collection_in_checked, icon(q.findViewById(R.id.collection_imgview)));
		collect.performClick();
		await(() -> table("collections").size() == 0);
		assertEquals(R.drawable.collection_in, icon(q.findViewById(R.id.collection_imgview)));
		collect.performClick();
		await(() -> table("collections").size() == 1);
		// Opened again, a collected resource starts checked and the next tap deletes it.
		QuestionActivity again = open(QuestionActivity.class, new Intent().putExtra("resource_id", "20003"));
		// The wait is on the icon because the checked state of a freshly opened screen comes from
		// its detail request.
		await(() -> icon(again.findViewById(R.id.collection_imgview)) == R.drawable.collection_in_checked);
		again.findViewById(R.id.collection_lin).performClick();
		await(() -> table("collections").size() == 0);
	}

	@Test
	public void detailWithoutACollectIdStartsNotCollected() throws Exception {
		// The gateway answers every request with a detail that has resultcode 0 but no collectid,
		// so the screen must show the not-collected icon.
		gateway("{\"responseStatus\":{\"resultcode\":0},\"resource_info\":{\"resource_name\":\"分数小测验\"}}");
		QuestionActivity q = open(QuestionActivity.class, new Intent().putExtra("resource_id", "20003"));
		TextView title = (TextView) q.findViewById(R.id.top_text);
		await(() -> "分数小测验".equals(title.getText().toString()));
		assertEquals(R.drawable.collection_in, icon(q.findViewById(R.id.collection_imgview)));
	}

	@Test
	public void loggedOutCollectAndFeedbackAskForLogin() {
		// No user id is set, so both collect and feedback must stop at the login toast, and
		// feedback must start no screen.
		QuestionActivity q = open(QuestionActivity.class, new Intent().putExtra("resource_id", "20003"));
		q.findViewById(R.id.collection_lin).performClick();
		assertEquals("请先登录!", ShadowToast.getTextOfLatestToast());
		// Toasts are reset between checks so that each assertion sees only the toast from the tap
		// just before it.
		ShadowToast.reset();
		q.findViewById(R.id.feedback_lin).performClick();
		assertEquals("请先登录!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(q).getNextStartedActivity());
		ShadowToast.reset();
		// WebActivity gets collectid "0", the same extra the collection list passes. A tap without
		// a user must still leave the server table empty.
		WebActivity web = open(WebActivity.class, new Intent().putExtra("URL", server.url() + "/mobile.do?action=rscDetail&rscId=20001").putExtra("collectid", "0"));
		web.findViewById(R.id.collection_lin).performClick();
		assertEquals("请先登录!", ShadowToast.getTextOfLatestToast());
		assertEquals(0, table("collections").size());
	}

	@Test
	public void j9FeedbackStoresTheChosenOption() {
		config().setUserId("1001");
		QuestionActivity q = open(QuestionActivity.class, new Intent().putExtra("resource_id", "20003"));
		q.findViewById(R.id.feedback_lin).performClick();
		VFeedBackActivity fb = next(q, VFeedBackActivity.class);
		// Picking the helpful option opens a confirm dialog. Confirming finishes the feedback
		// screen, and the row reaches the server table asynchronously.
		fb.findViewById(R.id.feed_havehelp_id).performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.buttonfeed_cofirm).performClick();
		assertTrue(fb.isFinishing());
		await(() -> table("feedback").size() == 1);
		JsonObject row = table("feedback").get(0).getAsJsonObject();
		// The stored content is the option's string resource, stored together with the quiz id and
		// the user id.
		assertEquals(fb.getString(R.string.feed_havahelptxt), row.get("feedbackcontent").getAsString());
		assertEquals("20003", row.get("resourcesId").getAsString());
		assertEquals("1001", row.get("userId").getAsString());
	}

	@Test
	public void j10PageAndVideoOpenFromTheListAndTheirCollectToggleWorks() {
		config().setUserId("1001");
		ResourceActivity res = open(ResourceActivity.class, new Intent().putExtra("SID", "10001"));
		ListView list = loaded(res, R.id.sListView);
		// Position 0 is the text resource, which opens in WebActivity on the detail URL. Position
		// 1 is the video, which opens in OpenWebActivity.
		list.performItemClick(null, 0, 0);
		WebActivity web = next(res, WebActivity.class);
		assertEquals(server.url() + "/mobile.do?action=rscDetail&rscId=20001",
				shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
		web.findViewById(R.id.collection_lin).performClick();
		// The page's collect toggle adds a row for 20001, and a second tap removes it, so the
		// table is empty again before the video is tried.
		await(() -> table("collections").size() == 1);
		assertEquals("20001", table("collections").get(0).getAsJsonObject().get("objectId").getAsString());
		web.findViewById(R.id.collection_lin).performClick();
		await(() -> table("collections").size() == 0);
		list.performItemClick(null, 1, 1);
		OpenWebActivity video = next(res, OpenWebActivity.class);
		assertEquals(server.url() + "/mobile.do?action=rscDetail&rscId=20002",
				shadowOf((WebView) video.findViewById(R.id.web_view)).getLastLoadedUrl());
		video.findViewById(R.id.collection_lin).performClick();
		await(() -> table("collections").size() == 1);
		assertEquals(R.drawable.collection_in_checked, icon(video.findViewById(R.id.collection_imgview)));
	}

	@Test
	public void j11RecordsShowThisUsersScansAndReopenWithoutASecondRecord() {
		// Records are written directly through JsonTools.addLog, one under user 1002 and one under
		// 1001, so the records screen must filter to the current user and show one row.
		config().setUserId("1002");
		MainFragentActivity main = open(MainFragentActivity.class, new Intent());
		JsonTools.addLog(main, "10002", "三年级英语 Unit 1 Hello", 1);
		config().setUserId("1001");
		JsonTools.addLog(main, "10001", "三年级数学 第八单元 分数的初步认识", 1);
		// The stored JSON is captured here so the last assertion can show that opening a resource
		// from the records list adds no second record.
		String before = config().getMemberName(DATAConfig.CAMERA_SCAN_LIST_JSON);
		ListView menu = (ListView) main.findViewById(R.id.listMore);
		menu.performItemClick(null, 0, 0);
		ScanRecordActivity records = next(main, ScanRecordActivity.class);
		ListView list = loaded(records, R.id.rListView);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("三年级数学 第八单元 分数的初步认识", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
		// Tapping the record should reopen ResourceActivity with the record's code as SID.
		list.performItemClick(row, 0, 0);
		ResourceActivity res = next(records, ResourceActivity.class);
		assertEquals("10001", res.getIntent().getStringExtra("SID"));
		assertEquals(4, loaded(res, R.id.sListView).getAdapter().getCount());
		assertEquals(before, config().getMemberName(DATAConfig.CAMERA_SCAN_LIST_JSON));
	}

	@Test
	public void recordsPastThe21stKeepTheirUser() {
		config().setUserId("1001");
		Activity a = open(ScanRecordActivity.class, new Intent());
		// Writes 22 records for user 1001, with codes "10" to "121" and titles 码0 to 码21.
		for (int i = 0; i < 22; i++) {
			JsonTools.addLog(a, "1" + i, "码" + i, 1);
		}
		ListView list = loaded(open(ScanRecordActivity.class, new Intent()), R.id.rListView);
		// Only 21 rows are listed and the first is 码1, so the oldest record was dropped. The
		// newest, 码21, still shows under 1001's filter, so it kept its user.
		assertEquals(21, list.getAdapter().getCount());
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("码1", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
		View last = list.getAdapter().getView(20, null, list);
		assertEquals("码21", ((TextView) last.findViewById(R.id.tv_title)).getText().toString());
	}
}
