/*
 * Checks that starting the application uploads crash dumps. With no server the two files stay.
 * Once the CrashServer stub listens, a second onCreate posts both unchanged and empties the
 * folder.
 */
package com.melverio.xiyou;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.CrashServer;

@RunWith(RobolectricTestRunner.class)
public class XiyouAppTest {
	@Test
	public void dumpsGoUpAtStartAndStayWhileTheServerIsAway() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		File folder = new File(app.getFilesDir(), "crashdump");
		folder.mkdirs();
		// A zero byte and 0xff make sure the bytes are sent as they are, not as text.
		byte[] first = {1, 2, 3, 0, (byte)0xff};
		byte[] second = "second dump".getBytes("UTF-8");
		Files.write(new File(folder, "1.dmp").toPath(), first);
		Files.write(new File(folder, "2.dmp").toPath(), second);

		// No server is listening yet, so each POST fails to connect and both files are kept.
		app.onCreate();
		waitForUploads();
		assertEquals(2, folder.list().length);

		CrashServer server = new CrashServer();
		try {
			app.onCreate();
			waitForUploads();
			assertArrayEquals(first, server.dumps.get("1.dmp"));
			assertArrayEquals(second, server.dumps.get("2.dmp"));
			assertEquals(0, folder.list().length);
		} finally {
			server.stop();
		}
	}

	/**
	 * getAllStackTraces lists only live threads: a finished upload thread is skipped, and a
	 * running one is waited on for up to 10 seconds.
	 */
	private static void waitForUploads() throws InterruptedException {
		for(Thread thread : Thread.getAllStackTraces().keySet()) {
			if(thread.getName().equals("CrashDumpUploader")) {
				thread.join(10000);
			}
		}
	}
}
