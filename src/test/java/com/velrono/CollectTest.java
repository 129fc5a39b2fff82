/*
 * Drives the collection screen end to end against the stub server. openCollection seeds four
 * collection rows for one user into the server's in-memory table. It then opens the main screen,
 * follows its second menu entry to CollectActivity, waits for the list and lays it out. Each test
 * works on the laid-out rows through row, clicks or reads them, and checks both the visible list
 * and the server table through collected. layout must run again after any change to the list
 * contents, because child views exist only after a measure and layout pass.
 */
package com.velrono;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velrono.collect.activity.CollectActivity;
import com.velrono.qrscan.config.DATAConfig;
import com.velrono.qrscan.main.frament.MainFragentActivity;
import com.velrono.tools.activity.OpenWebActivity;
import com.velrono.tools.activity.QuestionActivity;
import com.velrono.tools.activity.WebActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class CollectTest extends ScreenTest {
	private CollectActivity collect;
	private ListView list;

	/** User 1001 has collected 20001 (text), 20002 (video), 20003 (quiz), 20004 (image); opens the screen from the main menu. */
	private void openCollection() {
		// The user id is stored before the screen opens, so the collection request is made for
		// user 1001 and matches the seeded rows.
		new DATAConfig(RuntimeEnvironment.getApplication()).setMemberName("userId", "1001");
		String[] ids = {"20001", "20002", "20003", "20004"};
		for (int i = 0; i < ids.length; i++) {
			JsonObject row = new JsonObject();
			// collectid runs from 1 to 4 in the same order as ids, so the text row carries
			// collectid 1, which the first test expects back as the string "1".
			row.addProperty("collectid", i + 1);
			row.addProperty("userId", "1001");
			row.addProperty("objectId", ids[i]);
			row.addProperty("create_time", "2024-10-0" + (i + 1) + " 10:00:00");
			// Rows go straight into the stub server's table, so the screen sees them only through
			// its own request.
			server.db.getAsJsonArray("collections").add(row);
		}
		MainFragentActivity main = open(MainFragentActivity.class, new Intent());
		ListView menu = main.findViewById(R.id.listMore);
		// The test expects position 1 of the menu list to lead to CollectActivity; next fails if
		// any other screen starts.
		menu.performItemClick(null, 1, 1);
		collect = next(main, CollectActivity.class);
		list = collect.findViewById(R.id.collect_list);
		// The list fills asynchronously, so the wait polls the main looper until all four rows are
		// in the adapter.
		await(() -> list.getCount() == 4);
		layout();
	}

	private void layout() {
		// Idles pending main-thread work first, then forces a fixed 480 by 800 pass so that
		// getChildAt returns real rows with positions and sizes.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
	}

	/**
	 * Indexes the currently visible children, which match adapter positions only while the list is
	 * scrolled to the top.
	 */
	private View row(int i) {
		return list.getChildAt(i);
	}

	private int collected() {
		return server.db.getAsJsonArray("collections").size();
	}

	private Intent opened(int i) {
		// The click is followed by reading the intent the screen started, without opening it, so
		// only the target class and extras are checked.
		list.performItemClick(row(i), i, i);
		return shadowOf(collect).getNextStartedActivity();
	}

	@Test
	public void listsTheCollectionAndOpensEachRowByItsType() {
		openCollection();
		assertEquals("分数示意图", ((TextView) row(3).findViewById(R.id.tv_title)).getText().toString());
		assertEquals("2024-10-04 10:00:00", ((TextView) row(3).findViewById(R.id.tv_msg)).getText().toString());
		// Expected icon for each row in seed order: text, video, quiz, image. getCreatedFromResId
		// reports which drawable resource each ImageView was given.
		int[] icons = {R.drawable.collect_file, R.drawable.collect_video, R.drawable.question_image, R.drawable.collect_image};
		for (int i = 0; i < 4; i++) {
			ImageView icon = row(i).findViewById(R.id.iv_icon);
			assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
		}
		Intent web = opened(0);
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals(server.url() + "/mobile.do?action=rscDetail&rscId=20001", web.getStringExtra("URL"));
		assertEquals("1", web.getStringExtra("collectid"));
		Intent video = opened(1);
		assertEquals(OpenWebActivity.class.getName(), video.getComponent().getClassName());
		assertEquals("20002", video.getStringExtra("SID"));
		Intent quiz = opened(2);
		assertEquals(QuestionActivity.class.getName(), quiz.getComponent().getClassName());
		assertEquals("20003", quiz.getStringExtra("resource_id"));
	}

	@Test
	public void swipingARowShowsItsDeleteWhichDeletesIt() {
		openCollection();
		View row = row(1);
		// The touch lands at the row's vertical middle so all three events hit the same row, and x
		// moves from 400 to 100, a leftward drag of 300 pixels.
		int y = row.getTop() + row.getHeight() / 2;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 250, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, y, 0));
		View right = row.findViewById(R.id.item_right);
		// After the drag the row should rest scrolled left by exactly the width of its hidden
		// right part, which holds the delete view.
		assertEquals(right.getWidth(), row.getScrollX());
		right.performClick();
		await(() -> list.getCount() == 3);
		assertEquals(3, collected());
		// The scroll is back at 0 after the delete, so the reused row view shows no open delete
		// area.
		assertEquals(0, row.getScrollX());
		layout();
		// With the video row gone, the quiz row moves up to position 1, which is why its title
		// appears there.
		assertEquals("分数小测验", ((TextView) row(1).findViewById(R.id.tv_title)).getText().toString());
	}

	@Test
	public void editSelectsAndUnselectsRowsAndDeletesTheSelected() {
		openCollection();
		collect.findViewById(R.id.top_right).performClick();
		layout();
		View del = collect.findViewById(R.id.collect_del);
		assertEquals(View.VISIBLE, del.getVisibility());
		// Rows 0, 2 and 3 are ticked and row 3 is ticked a second time, so only 0 and 2 stay
		// selected; the delete then leaves the video and image rows, 4 - 2 = 2.
		for (int i : new int[] {0, 2, 3, 3}) {
			row(i).findViewById(R.id.yes_no).performClick();
		}
		ImageView mark = row(3).findViewById(R.id.yes_no);
		// The second tap on row 3 returns its mark to the unselected drawable.
		assertEquals(R.drawable.no, shadowOf(mark.getDrawable()).getCreatedFromResId());
		del.performClick();
		await(() -> list.getCount() == 2);
		assertEquals(2, collected());
		layout();
		assertEquals("分数的意义（视频）", ((TextView) row(0).findViewById(R.id.tv_title)).getText().toString());
		assertEquals("分数示意图", ((TextView) row(1).findViewById(R.id.tv_title)).getText().toString());
	}
}
