package com.renvetix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;

import com.renvetix.backend.BackendServer;

/**
 * The app's start here (README: mvn -q test -Dtest=AppStart): runs the launcher screen under
 * Robolectric against the backend stand-in, lets the splash finish, and prints the screen it ends
 * on with its visible texts. Its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() {
		BackendServer backend = AppTestSupport.startBackend();
		try {
			Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
			AppTestSupport.settle();
			AppTestSupport.advance(3000);
			Activity screen = AppTestSupport.openNext(splash);
			System.out.println("Screen: " + screen.getClass().getSimpleName());
			for (String text : AppTestSupport.visibleTexts(screen.getWindow().getDecorView())) {
				System.out.println("  " + text);
			}
		} finally {
			backend.stop();
		}
	}
}
