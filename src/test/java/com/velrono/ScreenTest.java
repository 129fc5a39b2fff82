/*
 * Base for the screen tests. Before each test it starts a fresh StubServer and points
 * URLCommonConfig.COMMUN_HOME_IP at it; after each test it stops that server and any gateway the
 * test created. Subclasses open activities with open, follow started intents with next, and wait
 * on background work with await.
 */
package com.velrono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;
import velrono.com.config.URLCommonConfig;

/** Runs each test's screens under Robolectric against a fresh stub server. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
	protected StubServer server;
	private HttpServer gateway;

	@Before
	public void startServer() {
		server = StubServer.start();
		// The address is a static field that outlives a test, so it is set again every time;
		// otherwise screens would reach the previous test's stopped server.
		URLCommonConfig.COMMUN_HOME_IP = server.url();
	}

	@After
	public void stopServer() {
		server.stop();
		if (gateway != null) {
			gateway.stop(0);
		}
	}

	/** Points the app at a server that answers every request with this body, as a gateway might. */
	protected void gateway(String body) throws IOException {
		// Port 0 lets the system choose a free port, which is read back below to build the base
		// address.
		gateway = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		gateway.createContext("/", ex -> {
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			// The length is given in bytes, not characters, because UTF-8 encodes each Chinese
			// character in more than one byte.
			ex.sendResponseHeaders(200, bytes.length);
			ex.getResponseBody().write(bytes);
			ex.close();
		});
		gateway.start();
		URLCommonConfig.COMMUN_HOME_IP = "http://127.0.0.1:" + gateway.getAddress().getPort();
	}

	/** Runs the main looper until the condition holds: AsyncTasks work on real threads. */
	protected static void await(BooleanSupplier condition) {
		// Ten-second deadline. The looper is idled before each check so that results posted back
		// to the main thread are delivered, and the 20 ms sleep gives worker threads time between
		// polls.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
		// setup drives the activity through create, start, resume and visible, so the returned
		// screen is fully shown.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Opens the screen that the activity started last, checking that it is the expected one. */
	protected static <T extends Activity> T next(Activity from, Class<T> screen) {
		// getNextStartedActivity removes the intent it returns, so each started screen can be
		// followed only once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return open(screen, intent);
	}
}
