/*
 * Before each test it starts a local HTTP server on a free port and clears the recorded native
 * calls. It then replaces the AppSet instance and points its notice and cross URLs at that server,
 * so a test can serve bodies by path before calling startGame. Tests idle the main looper
 * themselves. After each test the activity, Glide, the server, the sign-in state, the pending
 * Google step and the permission flag are reset.
 */
package com.dalrilio.assist;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ace.googleplayservice.GooglePlayGameService;
import com.bumptech.glide.Glide;
import com.dalrilio.framework.AppManager;
import com.dalrilio.nativegame.ShadowG;
import com.sun.net.httpserver.HttpServer;

import org.cocos2dx.cpp.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

/**
 * Starts the game's activity as Android would, with AppSet's settings served from 127.0.0.1, and
 * resets the singletons and statics that outlive one test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	/** Bodies by path; any other path answers 404. */
	protected final Map<String, byte[]> served = new ConcurrentHashMap<>();
	protected ActivityController<AppActivity> controller;
	protected AppActivity activity;
	private HttpServer server;

	@Before
	public void setUpSettingsServer() throws Exception {
		// Port 0 lets the system pick a free port, which is read back below to build the base URL.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = served.get(exchange.getRequestURI().getPath());
			// A length of -1 sends the 404 with no body. A 200 declares the exact body length
			// before the body is written.
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			if (body != null) exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		String baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		ShadowG.calls.clear();

		// The instance is cleared by reflection so each test gets fresh settings fields. They are
		// set here before the activity starts and fetches from them.
		Field instance = AppSet.class.getDeclaredField("m_instance");
		instance.setAccessible(true);
		instance.set(null, null);
		AppSet set = AppSet.GetInstance();
		set.noticeUrl = baseUrl + "notice";
		set.sCrossImgUrl = baseUrl + "cross/";
		set.crossSettingUrl = set.sCrossImgUrl + "cross_setting.txt";
	}

	@After
	public void tearDown() {
		// Skipped when a test already destroyed the activity, which shows as a null main activity.
		if (controller != null && AppManager.GetMainActivity() != null) controller.pause().stop().destroy();
		Glide.tearDown();
		server.stop(0);
		// The sign-in state, the pending step and the permission flag are statics, so they are
		// reset to keep one test's state out of the next.
		GooglePlayGameService.LogOut();
		G.m_iGoogleLoginNext = G.GOOGLE_LOGIN_NEXT_NONE;
		AppManager.permissionCheck = false;
	}

	protected void serve(String path, String body) {
		served.put(path, body.getBytes(StandardCharsets.UTF_8));
	}

	protected AppActivity startGame() {
		controller = Robolectric.buildActivity(AppActivity.class).setup();
		activity = controller.get();
		return activity;
	}

	/** Runs the main looper until done holds, for at most five seconds. */
	protected static void idleUntil(BooleanSupplier done) throws InterruptedException {
		// 500 rounds of idling plus a 10 ms sleep give the five seconds. The sleep leaves time for
		// background threads, and the final assert fails with "timed out".
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue("timed out", done.getAsBoolean());
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The arguments of each call that the game got under that name. */
	protected static List<Object[]> nativeCalls(String name) {
		return ShadowG.callsOf(name);
	}
}
