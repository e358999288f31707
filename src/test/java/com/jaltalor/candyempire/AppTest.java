package com.jaltalor.candyempire;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import leaderboard.LeaderboardServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTabHost;

/**
 * Runs the app as a phone does: screens are found through the manifest from the intents that
 * the code sends, and driven by clicking their real views.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	static final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();

	/** The leaderboard stand-in from stubs/, new for each test. */
	static HttpServer board;

	@Before
	public void resetGame() throws IOException {
		Game.getInstance().stop();
		Game.getInstance().setGameType(0);
		controllers.clear();
		board = LeaderboardServer.start(0);
		System.setProperty("leaderboard.url", "http://127.0.0.1:" + board.getAddress().getPort() + LeaderboardServer.PATH);
	}

	@After
	public void stopBoard() {
		board.stop(0);
	}

	/** Runs the main looper until the task has delivered its result. */
	static void await(AsyncTask<?, ?, ?> task) throws InterruptedException {
		for (int i = 0; i < 1000 && task.getStatus() != AsyncTask.Status.FINISHED; i++) {
			Thread.sleep(10);
			idle();
		}
	}

	static Game game() {
		return Game.getInstance();
	}

	static Player player() {
		return game().getPlayer();
	}

	/** Starts the screen that the manifest names for this intent. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T open(Intent intent) {
		ResolveInfo found = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
		assertNotNull("no screen for " + intent, found);
		try {
			Class<T> screen = (Class<T>) Class.forName(found.activityInfo.name);
			ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
			controllers.put(controller.get(), controller);
			idle();
			return controller.get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	static <T extends Activity> T launch() {
		return open(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName()));
	}

	/** The next intent that any screen sent, or null. */
	static Intent sent() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static <T extends Activity> T openSent() {
		Intent intent = sent();
		assertNotNull("no screen was started", intent);
		return open(intent);
	}

	/** Pauses and resumes a screen, as when another screen covered it and closed. */
	static void cover(Activity screen) {
		controllers.get(screen).pause().stop().restart().start().resume();
		idle();
	}

	static void destroy(Activity screen) {
		controllers.get(screen).pause().stop().destroy();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void click(View root, int id) {
		root.findViewById(id).performClick();
		idle();
	}

	static void click(Activity screen, int id) {
		click(screen.getWindow().getDecorView(), id);
	}

	static void menu(Activity screen, int item) {
		shadowOf(screen).clickMenuItem(item);
		idle();
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	static void type(View root, int id, String value) {
		((TextView) root.findViewById(id)).setText(value);
	}

	static void type(Activity screen, int id, String value) {
		type(screen.getWindow().getDecorView(), id, value);
	}

	static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	static View view(Dialog dialog) {
		return dialog.getWindow().getDecorView();
	}

	static AlertDialog alert() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		idle();
	}

	/** The tab of the scores screen with this tag. */
	static ShadowTabHost.ShadowTabSpec tab(Scores scores, String tag) {
		TabHost tabs = (TabHost) scores.findViewById(android.R.id.tabhost);
		return shadowOf(shadowOf(tabs).getSpecByTag(tag));
	}

	/** Starts a game of this type from the main menu's New Game dialog and opens Home. */
	static Home startGame(int type) {
		Activity menu = launch();
		click(menu, R.id.btnNew);
		shadowOf(alert()).clickOnItem(type);
		idle();
		return openSent();
	}
}
