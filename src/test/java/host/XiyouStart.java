package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import stubs.CrashServer;
import stubs.NativeGame;

/**
 * The host's part, which Android plays on a device: starts the app as a launcher tap does, lets the
 * splash pass and opens the activity that the loader started. Run it with the README's start command;
 * it is not part of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class XiyouStart {
	private static CrashServer crashServer;

	@BeforeClass
	public static void startCrashServer() throws Exception {
		ShadowLog.stream = System.out;
		crashServer = new CrashServer();
	}

	@AfterClass
	public static void stopCrashServer() {
		crashServer.stop();
	}

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		ActivityInfo launcher = app.getPackageManager().getActivityInfo(launch.getComponent(), 0);
		Activity loader = Robolectric.buildActivity(Class.forName(launcher.name).asSubclass(Activity.class), launch)
				.setup().get();
		System.out.println("showing: " + loader.getClass().getName());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent started = shadowOf(loader).getNextStartedActivity();
		Activity game = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
				.asSubclass(Activity.class), started).setup().get();
		System.out.println("showing: " + game.getClass().getName() + (loader.isFinishing() ? ", the loader closed" : ""));
		System.out.println("native received: " + NativeGame.calls);
	}
}
