/*
 * Fetches a URL with one HTTP GET on a new thread and hands the result back on the activity's UI
 * thread. Get starts the thread. Read opens the connection with ten-second connect and read
 * timeouts, copies the body in 4096-byte chunks and decodes it as UTF-8. Any exception gives null,
 * including the one getInputStream throws for an error status. The finally block disconnects any
 * connection that was opened.
 */
package com.dalrilio.framework;

import android.app.Activity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One HTTP GET off the main thread. The listener gets the body as UTF-8 text on the main thread,
 * or null when the request fails.
 */
public class WebTask {
	public interface StringListener {
		void onComplete(String buffer);
	}

	private static final int TIMEOUT_MS = 10000;

	Activity m_Activity;

	public WebTask(Activity activity) {
		m_Activity = activity;
	}

	public void Get(final String url, final StringListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String buffer = Read(url);
				m_Activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						listener.onComplete(buffer);
					}
				});
			}
		}).start();
	}

	private static String Read(String url) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(TIMEOUT_MS);
			connection.setReadTimeout(TIMEOUT_MS);
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] chunk = new byte[4096];
			// read returns -1 only at the end of the stream, and each write copies just the n
			// bytes that were read.
			for (int n; (n = in.read(chunk)) != -1; ) out.write(chunk, 0, n);
			in.close();
			return out.toString("UTF-8");
		} catch (Exception e) {
			return null;
		} finally {
			if (connection != null) connection.disconnect();
		}
	}
}
