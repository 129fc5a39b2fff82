/*
 * Unit tests, run under Robolectric without ScreenTest, for URLCommonConfig's static helpers and
 * for DATAConfig. They cover the choice of base URL between HOME_IP and the COMMUN_HOME_IP
 * override, the app folders made on external storage, UTF-8 URL encoding both ways, and stored
 * values read across DATAConfig instances.
 */
package velrono.com.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.velrono.qrscan.config.DATAConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class URLCommonConfigTest {

	@Test
	public void getUrlTakesTheOverrideOnlyWhenSet() {
		// COMMUN_HOME_IP is a shared static field, so the test starts from empty and puts it back
		// to empty at the end.
		URLCommonConfig.COMMUN_HOME_IP = "";
		assertEquals(URLCommonConfig.HOME_IP, URLCommonConfig.GetUrl());
		// A non-empty override is not enough: "x" still gives HOME_IP, while the full http address
		// below is taken.
		URLCommonConfig.COMMUN_HOME_IP = "x";
		assertEquals(URLCommonConfig.HOME_IP, URLCommonConfig.GetUrl());
		URLCommonConfig.COMMUN_HOME_IP = "http://127.0.0.1:8080";
		assertEquals("http://127.0.0.1:8080", URLCommonConfig.GetUrl());
		URLCommonConfig.COMMUN_HOME_IP = "";
	}

	@Test
	public void sysDirPathCreatesTheFoldersAndAnswersTheImagesFolder() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String root = "" + Environment.getExternalStorageDirectory();
		// GetSysDirPath returns the images folder, and the same call must have created all four
		// folders under StudyApp.
		assertEquals(root + "/StudyApp/images", URLCommonConfig.GetSysDirPath());
		for (String dir : new String[] {"word", "images", "voice", "APP"}) {
			assertTrue(dir, new File(root + "/StudyApp/" + dir).isDirectory());
		}
	}

	@Test
	public void utf8EncodeAndDecode() {
		// A space becomes "+" and "/" becomes %2F; each of the two CJK characters is three UTF-8
		// bytes, so there are six percent escapes.
		assertEquals("%E6%94%B6%E8%97%8F+a%2Fb", URLCommonConfig.EncoderUTF8("收藏 a/b"));
		assertEquals("收藏 a/b", URLCommonConfig.DecoderUTF8("%E6%94%B6%E8%97%8F+a%2Fb"));
	}

	@Test
	public void dataConfigSetGetRemove() {
		DATAConfig config = new DATAConfig(RuntimeEnvironment.getApplication());
		// With nothing stored, getUserId gives "", whereas a removed name read through
		// getMemberName gives null.
		assertEquals("", config.getUserId());
		config.setUserId("1001");
		config.setMemberName("UserName", "张小明");
		// A fresh instance reads the stored userId, so values live in storage shared by instances,
		// not in the object.
		assertEquals("1001", new DATAConfig(RuntimeEnvironment.getApplication()).getMemberName(DATAConfig.userId));
		assertEquals("张小明", config.getMemberName("UserName"));
		config.Remove("UserName");
		assertNull(config.getMemberName("UserName"));
		assertEquals("1001", config.getUserId());
	}
}
