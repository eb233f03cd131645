package com.renvetix;

import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renvetix.backend.BackendServer;
import com.renvetix.networking.AbstractApiModel;
import com.renvetix.utils.ui.ClearableEditText;

/**
 * What the tests and the start share: the backend stand-in, running the app's background tasks
 * and main thread until they are quiet, following the screens it opens, and reading what a screen
 * shows.
 */
public final class AppTestSupport {

	private AppTestSupport() {
	}

	/**
	 * Starts a backend with fresh data and points the app and its video host at it. The installed
	 * package also gets a signing certificate, as an installed app has, since the splash and login
	 * screens read it.
	 */
	public static BackendServer startBackend() {
		Application application = RuntimeEnvironment.getApplication();
		shadowOf(application.getPackageManager()).getInternalMutablePackageInfo(application.getPackageName()).signatures =
				new Signature[] { new Signature("0123456789abcdef") };
		ShadowPausedAsyncTask.overrideExecutor(COUNTING);
		BackendServer backend = BackendServer.start();
		AbstractApiModel.SERVER_BASE_API_URL = backend.apiUrl();
		VideoUploadActivity.VIDEO_HOST_URL = backend.apiUrl() + "video/";
		return backend;
	}

	/** Gives the athlete credits in the stand-in's data, as if bought before this test. */
	public static void giveCredits(BackendServer backend, String athleteId, int credits) {
		backend.athleteById(athleteId).addProperty("credits", credits);
	}

	/** Records a current 30-day WOD subscription for the athlete in the stand-in's data, as a paid unlock would. */
	public static void subscribeToWod(BackendServer backend, String athleteId) {
		long now = System.currentTimeMillis() / 1000;
		JsonObject record = new JsonObject();
		record.addProperty("athleteId", athleteId);
		record.addProperty("transactionId", "test-" + athleteId);
		record.addProperty("creditPackageId", 7);
		record.addProperty("transactionDate", now);
		record.addProperty("startDate", now);
		record.addProperty("endDate", now + 30 * 86400L);
		backend.data().getAsJsonArray("wodSubscriptions").add(record);
	}

	/** Background tasks of the app that have not finished yet. */
	private static final AtomicInteger RUNNING = new AtomicInteger();

	private static final ExecutorService POOL = Executors.newCachedThreadPool();

	/** Runs every AsyncTask of the app on a pool that counts the tasks still running. */
	private static final Executor COUNTING = new Executor() {
		public void execute(final Runnable task) {
			RUNNING.incrementAndGet();
			POOL.execute(new Runnable() {
				public void run() {
					try {
						task.run();
					} finally {
						RUNNING.decrementAndGet();
					}
				}
			});
		}
	};

	/**
	 * Runs the main thread and waits for the app's background tasks until neither has work left.
	 * A task posts its result to the main thread before it counts as finished, so the next idle
	 * delivers it.
	 */
	public static void settle() {
		ShadowPausedAsyncTask.overrideExecutor(COUNTING);
		long deadline = System.currentTimeMillis() + 20000;
		int quietRounds = 0;
		while (quietRounds < 2 && System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			if (RUNNING.get() == 0) {
				quietRounds++;
			} else {
				quietRounds = 0;
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					return;
				}
			}
		}
	}

	/** Lets the app's clock run on, then settles. */
	public static void advance(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		settle();
	}

	/** Starts the activity that `from` asked to open, and settles. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T openNext(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			throw new AssertionError(from.getClass().getSimpleName() + " opened no screen");
		}
		try {
			Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
			T activity = Robolectric.buildActivity(screen, intent).setup().get();
			settle();
			return activity;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Logs in through the login screen and returns the dashboard it opens. */
	public static DashboardContainerActivity loginAs(String email, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((ClearableEditText) login.findViewById(R.id.et_login_email)).setText(email);
		((ClearableEditText) login.findViewById(R.id.et_login_password)).setText(password);
		login.findViewById(R.id.ibtn_sign_in).performClick();
		settle();
		return openNext(login);
	}

	/** The text of the TextView with this id below root. */
	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The texts a person sees on the screen, in layout order. */
	public static List<String> visibleTexts(View root) {
		List<String> texts = new ArrayList<String>();
		collect(root, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.toString().trim().length() > 0) {
				texts.add(text.toString().trim());
			}
		} else if (view.getContentDescription() != null) {
			texts.add("[" + view.getContentDescription() + "]");
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}

	/** Collects the views of the given class below root. */
	public static <T extends View> void findAll(View root, Class<T> type, List<T> found) {
		if (type.isInstance(root)) {
			found.add(type.cast(root));
		}
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				findAll(group.getChildAt(i), type, found);
			}
		}
	}

	/** The texts of the dialog on top, or an empty list when none shows. */
	public static List<String> dialogTexts() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog == null || !dialog.isShowing()) {
			return new ArrayList<String>();
		}
		return visibleTexts(dialog.getWindow().getDecorView());
	}

	/** The rows the list holds, loaded or not yet laid out. */
	public static int rowCount(PullToRefreshListView list) {
		ListView rows = list.getRefreshableView();
		return rows.getAdapter() == null ? 0 : rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount();
	}

	/**
	 * Pulls the list up past its end, as a person asks for the next page: a list whose paging is
	 * off ignores it; otherwise it starts refreshing and calls its refresh listener.
	 */
	@SuppressWarnings("unchecked")
	public static void pullUp(PullToRefreshListView list) throws Exception {
		if (!list.isPullToRefreshEnabled()) {
			return;
		}
		Field listener = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener");
		listener.setAccessible(true);
		list.setRefreshing(false);
		((PullToRefreshBase.OnRefreshListener<ListView>) listener.get(list)).onRefresh(list);
		settle();
	}
}
