/*
 * Calls each HttpConnection request form against the ScreenTest server and checks both what
 * reaches the server and what comes back. An uploaded file is read back by GET. Each POST overload
 * records a download with the user it carries. Failures come back as codes read by JsonUtil: a
 * status other than 200 gives that status, a refused connection gives 110002, and no network gives
 * 110000. HttpPost alone throws on a refused connection.
 */
package velrono.com.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.google.gson.JsonElement;
import com.velrono.ScreenTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.net.ConnectException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import velrono.com.base.HttpRequestHead;
import velrono.com.config.URLCommonConfig;
import velrono.com.utils.JsonUtil;

public class HttpConnectionTest extends ScreenTest {
	private static final String ADD = "qrcode/add_download_info";
	/**
	 * The body names file 1; the first six replies expect code 0, so the server holds this file.
	 */
	private static final String FILE = "{\"fileId\":\"1\"}";
	private final Activity act = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void uploadedFileComesBackByGet() throws Exception {
		File f = File.createTempFile("upload", ".txt");
		// Mixed CJK and ASCII text checks that the bytes come back unchanged.
		Files.write(f.toPath(), "收藏的资源 bytes 123".getBytes(StandardCharsets.UTF_8));
		String reply = new HttpConnection().HttpPostFile(act, URLCommonConfig.UPLOAD_FILE_URL, f.getPath(), "1001");
		// The reply's file_id is the key into the server's files object, whose user_id must be the
		// uid given to HttpPostFile.
		String id = JsonUtil.getReturnData(reply, "file_id");
		assertEquals("1001", server.db.getAsJsonObject("files").getAsJsonObject(id).get("user_id").getAsString());
		// The GET address is GetUrl, HOME_URL and GETUSERIMAGELIST_URL followed by the id, and it
		// must return the uploaded text.
		String got = new HttpConnection().HttpGet(URLCommonConfig.GetUrl() + URLCommonConfig.HOME_URL
				+ URLCommonConfig.GETUSERIMAGELIST_URL + id);
		assertEquals("收藏的资源 bytes 123", got);
	}

	/** Each POST form reaches the server; the user it records comes from the form's headers (or the body). */
	@Test
	public void eachPostFormCarriesItsUser() throws Exception {
		HttpRequestHead head = new HttpRequestHead();
		// This header's userId, 1003, is the user expected for the HttpRequestHead form.
		head.userId = "1003";
		String[] replies = {
				new HttpConnection().HttpPost(act, ADD, FILE, "1001"),
				new HttpConnection().taskPost(act, ADD, FILE, "1002"),
				new HttpConnection().taskPost(act, URLCommonConfig.HOME_URL, ADD, FILE, "1001"),
				new HttpConnection().taskPost((Context) act, ADD, FILE, head),
				new HttpConnection().taskPost1(act, ADD, "{\"fileId\":\"1\",\"userId\":\"1002\"}"),
				new HttpConnection().taskPost1(act, ADD, FILE, "1003"),
				new HttpConnection().taskPost(act, ADD, FILE)};
		// Only the first six forms must succeed; the seventh is checked on its own below.
		for (int i = 0; i < 6; i++) {
			assertEquals(0, JsonUtil.getReturnCode(replies[i]));
		}
		// taskPost(activity, url, data) sends an empty user: the server knows no user.
		assertEquals(URLCommonConfig.LOGIN_TIMEOU, JsonUtil.getReturnCode(replies[6]));
		List<String> users = new ArrayList<String>();
		for (JsonElement e : server.db.getAsJsonArray("downloads")) {
			users.add(e.getAsJsonObject().get("userId").getAsString());
		}
		// The six records follow the forms in order. The first taskPost1 takes 1002 from its
		// body's userId, and the seventh form adds nothing.
		assertEquals(List.of("1001", "1002", "1001", "1003", "1002", "1003"), users);
	}

	@Test
	public void errorCodes() throws Exception {
		// A status other than 200 comes back as its own code.
		assertEquals(404, JsonUtil.getReturnCode(new HttpConnection().taskPost(act, "no/such", FILE, "1001")));
		// HOME_URL1 gives a path the server does not serve, so the reply is 404 even for a known
		// route.
		assertEquals(404, JsonUtil.getReturnCode(new HttpConnection().taskPost(act, URLCommonConfig.HOME_URL1, ADD, FILE, "1001")));
		assertEquals(404, JsonUtil.getReturnCode(new HttpConnection().HttpGet(server.url() + "/rc/v1/common/get_file/99")));
		// A refused connection: 110002 from the task forms; HttpPost throws.
		int port;
		// The socket is closed as soon as its free port is read, so connections to that port are
		// refused.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		URLCommonConfig.COMMUN_HOME_IP = "http://127.0.0.1:" + port;
		assertEquals(110002, JsonUtil.getReturnCode(new HttpConnection().taskPost(act, ADD, FILE, "1001")));
		assertEquals(110002, JsonUtil.getReturnCode(new HttpConnection().taskPost1(act, ADD, FILE)));
		assertThrows(ConnectException.class, () -> new HttpConnection().HttpPost(act, ADD, FILE, "1001"));
		// No network: 110000 before any connection.
		shadowOf((ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
		assertEquals(110000, JsonUtil.getReturnCode(new HttpConnection().taskPost(act, ADD, FILE, "1001")));
		assertEquals(110000, JsonUtil.getReturnCode(new HttpConnection().HttpPost(act, ADD, FILE, "1001")));
		// Even HttpPostFile with the nonexistent path "none" answers 110000, so the network check
		// comes before the file is read.
		assertEquals(110000, JsonUtil.getReturnCode(new HttpConnection().HttpPostFile(act, ADD, "none", "1001")));
	}
}
