/*
 * Drives the ChantOut1 activity under Robolectric the way a user would, through keypad taps,
 * button clicks, tab switches and dialog buttons. setUp fixes the static settings to plus and
 * minus sums with ERROR_CONTINUE, seeds one stored best time, and launches the activity through
 * the package's launcher intent. The helpers read the current sum off the screen and compute right
 * or wrong replies from it. They also type digits through the keypad grid and change the settings
 * spinners. Time passes only when the main looper's clock is advanced, which is how the tests
 * control the seconds the activity measures.
 */
package selrefen.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Runs each job of ../shared/JOBS.md through ChantOut1 as a person would. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "selrefen.com")
public class ChantOut1Test {
	/**
	 * Keypad cells in grid order, where empty strings mark cells with no digit, so indexOf on a
	 * digit gives its cell position; for example "0" is position 1 and "2" is position 4.
	 */
	private static final List<String> KEYS = Arrays.asList("", "0", "1", "", "2", "3", "4", "5", "6", "7", "8", "9");
	private Intent launch;
	private ActivityController<ChantOut1> controller;
	private ChantOut1 activity;
	private TabHost tabs;

	@Before
	public void setUp() {
		// ShadowMediaPlayer needs media info registered for each data source before it can be
		// prepared, so the three raw sounds get a 100 ms duration with no preparation delay.
		for (int id : new int[] { R.raw.error, R.raw.great, R.raw.right }) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://selrefen.com/" + id),
					new ShadowMediaPlayer.MediaInfo(100, 0));
		}
		// Settings keeps these values in static fields, which outlive each test in the same JVM,
		// so they are reset before every launch.
		Settings.countType = Settings.TYPE_PLUS;
		Settings.errorType = Settings.ERROR_CONTINUE;
		// Seeds one best time under key "50_60_2", so the records list starts with exactly one
		// row.
		RuntimeEnvironment.getApplication()
				.getSharedPreferences(Settings.sharedPrefsFile, Context.MODE_PRIVATE).edit()
				.putString("50_60_2", "75").commit();
		// Started as Android starts the app: through the manifest's launcher intent.
		launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("selrefen.com");
		// setup() takes the activity through create, start and resume and makes it visible, so
		// every test begins with the screen shown.
		controller = Robolectric.buildActivity(ChantOut1.class, launch).setup();
		activity = controller.get();
		tabs = (TabHost) activity.findViewById(R.id.TabHostChantList);
	}

	private View view(int id) {
		return activity.findViewById(id);
	}

	private String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void idleFor(Duration time) {
		shadowOf(Looper.getMainLooper()).idleFor(time);
	}

	private int operatorImage() {
		// The operator appears on screen only as an image, so the drawable's source resource id
		// identifies which operator it is.
		return shadowOf(((ImageView) view(R.id.operator)).getDrawable()).getCreatedFromResId();
	}

	/**
	 * Clicks the cell through the adapter view with a null row view, passing the position as the
	 * id too.
	 */
	private void tap(String key) {
		int position = KEYS.indexOf(key);
		((AdapterView<?>) view(R.id.inputGrid)).performItemClick(null, position, position);
	}

	private String tabTitle(int index) {
		// Reads the label view inside the tab's indicator, which exists because RealTabHost and
		// RealTabSpec let the framework build indicators.
		return ((TextView) tabs.getTabWidget().getChildAt(index).findViewById(android.R.id.title)).getText().toString();
	}

	/** The answer to the sum on screen, read from its numbers and the operator's image. */
	private int answer() {
		int a = Integer.parseInt(text(R.id.summand));
		int b = Integer.parseInt(text(R.id.addend));
		int op = operatorImage();
		// Any image other than plus, minus or mult is treated as integer division, so 18 with
		// divide and 3 gives 6.
		return op == R.drawable.plus ? a + b : op == R.drawable.minus ? a - b : op == R.drawable.mult ? a * b : a / b;
	}

	/** A wrong answer of the same length as the right one. */
	private int wrong() {
		int right = answer();
		// Adding one keeps the digit count unless the last digit is 9: 19 becomes 18 rather than
		// 20. Because the length matches the right answer, the activity takes the reply as
		// complete and judges it.
		return right % 10 == 9 ? right - 1 : right + 1;
	}

	private void type(int value) {
		for (char c : Integer.toString(value).toCharArray()) {
			tap(String.valueOf(c));
		}
		// Runs the work the taps posted to the main looper, so the activity has reacted to the
		// last digit before anything is asserted.
		idle();
	}

	/** Shows the settings tab, so that the spinners report, then picks the given positions. */
	private void choose(int scope, int number, int type, int mode) {
		tabs.setCurrentTab(2);
		idle();
		// Parallel arrays: the spinner at ids[i] is set to positions[i], in the order scope,
		// count, type and error mode.
		int[] ids = { R.id.scopeSpinner, R.id.numberSpinner, R.id.typeSpinner, R.id.typeErrorSub };
		int[] positions = { scope, number, type, mode };
		for (int i = 0; i < ids.length; i++) {
			((Spinner) view(ids[i])).setSelection(positions[i]);
			// Lets the posted selection callback run before the next spinner changes.
			idle();
		}
		tabs.setCurrentTab(0);
		idle();
	}

	/** Answers every sum of a round right, each after the given seconds. */
	private void playRound(int total, int seconds) {
		view(R.id.start).performClick();
		for (int i = 0; i < total; i++) {
			// Advancing the looper clock before each answer makes each sum take that long. For
			// example, 30 sums at 3 seconds make a 90 second round.
			idleFor(Duration.ofSeconds(seconds));
			type(answer());
		}
	}

	private String latestDialogMessage() {
		// Used for both the round-end message and the about dialog.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void startShowsThreeTabsHoldsWakeLockAndReadsRecords() {
		// The launcher intent resolves to ChantOut1, so the manifest names it as the entry
		// activity.
		assertEquals(ChantOut1.class.getName(), launch.getComponent().getClassName());
		assertEquals(3, tabs.getTabWidget().getTabCount());
		assertEquals("练习", tabTitle(0));
		assertEquals("统计", tabTitle(1));
		assertEquals("设置", tabTitle(2));
		for (int i = 0; i < 3; i++) {
			assertNotNull(((ImageView) tabs.getTabWidget().getChildAt(i).findViewById(android.R.id.icon)).getDrawable());
		}
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		// That one row comes from the key seeded in setUp.
		assertEquals(1, ((ListView) view(R.id.recordList)).getAdapter().getCount());

		// Leaving with the home key lets the screen go dark; coming back keeps it bright again.
		controller.pause().stop();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		controller.restart().start().resume();
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	@Test
	public void practiceRoundShowsKeypadAndMovesOnAfterRightAnswer() {
		view(R.id.start).performClick();
		assertEquals(View.GONE, view(R.id.fight).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.count_layout).getVisibility());
		assertEquals("", text(R.id.sum));

		String right = Integer.toString(answer());
		for (int i = 0; i < right.length(); i++) {
			// Each tap appends one digit, so before tap i the field shows the first i digits. The
			// reply is judged only once its length matches the answer, after which the field
			// clears and the tab counts one answered sum of 30.
			assertEquals(right.substring(0, i), text(R.id.sum));
			tap(right.substring(i, i + 1));
		}
		idle();
		assertEquals("", text(R.id.sum));
		assertEquals("练习(1/30)", tabTitle(0));
	}

	@Test
	public void roundEndTellsTimeAndKeepsBestTime() {
		// 30 sums × 3 s = 90 s, reported as 1 min 30 s. This is the first time for key "20_30_0",
		// so it is stored as the best time. The second round takes 30 × 4 = 120 s, which is
		// slower, so the stored best stays "90".
		playRound(30, 3);
		assertEquals("你破纪录了！！！在1分钟30秒完成30道题!", latestDialogMessage());
		assertEquals("90", Settings.settings.getString("20_30_0", ""));
		assertEquals(View.VISIBLE, view(R.id.fight).getVisibility());
		assertEquals(View.GONE, view(R.id.count_layout).getVisibility());

		playRound(30, 4);
		assertEquals("你在2分钟0秒完成30道题!", latestDialogMessage());
		assertEquals("90", Settings.settings.getString("20_30_0", ""));
	}

	@Test
	public void testModeRecordsWrongAnswerAndPracticeModeWaits() {
		// Error mode position 1 judges a wrong reply at once: it shows a toast, still advances the
		// count, clears the field, and records the item with result false.
		choose(0, 0, 0, 1);
		view(R.id.start).performClick();
		type(wrong());
		assertEquals("出错了！", ShadowToast.getTextOfLatestToast());
		assertEquals("练习(1/30)", tabTitle(0));
		assertEquals("", text(R.id.sum));
		MathItem recorded = (MathItem) ((ListView) view(R.id.statisticsList)).getAdapter().getItem(0);
		assertFalse(recorded.result);

		choose(0, 0, 0, 0);
		ShadowToast.reset();
		// Joining both operands gives a quick fingerprint of the sum, which shows the question did
		// not change.
		String sum = text(R.id.summand) + text(R.id.addend);
		int typed = wrong();
		// With mode position 0, a wrong reply stays in the field and waits, with no toast and no
		// new sum.
		type(typed);
		assertEquals(Integer.toString(typed), text(R.id.sum));
		assertEquals(sum, text(R.id.summand) + text(R.id.addend));
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void eraserClearsAndTryButtonChecksTheAnswer() {
		choose(0, 0, 0, 0);
		view(R.id.start).performClick();
		int typed = wrong();
		type(typed);
		view(R.id.eraser).performClick();
		assertEquals("", text(R.id.sum));

		// An empty field makes the try button ask for input. A wrong reply keeps the reply in the
		// field and shows the error toast.
		view(R.id.next).performClick();
		assertEquals("请输入结果！", ShadowToast.getTextOfLatestToast());
		type(typed);
		view(R.id.next).performClick();
		assertEquals("出错了！", ShadowToast.getTextOfLatestToast());
		assertEquals(Integer.toString(typed), text(R.id.sum));

		((TextView) view(R.id.sum)).setText(Integer.toString(answer()));
		view(R.id.next).performClick();
		assertEquals("", text(R.id.sum));
	}

	@Test
	public void statisticsShowsLastRoundSlowestFirstAndRecords() {
		view(R.id.start).performClick();
		// 1.5 s and 4 s of looper time before the two replies become the times the statistics rows
		// show.
		idleFor(Duration.ofMillis(1500));
		type(answer());
		idleFor(Duration.ofSeconds(4));
		type(wrong());
		tabs.setCurrentTab(1);
		idle();

		AdapterView<?> grid = (AdapterView<?>) view(R.id.statisticsGrid);
		assertEquals(2, grid.getAdapter().getCount());
		// Grid cell 0 shows the last round's list, and cell 1 switches to the records list.
		grid.performItemClick(null, 0, 0);
		ListView list = (ListView) view(R.id.statisticsList);
		assertEquals(View.VISIBLE, list.getVisibility());
		// Passing a null convertView makes the adapter inflate a fresh row, so its text can be
		// read without laying out the list.
		View slowest = list.getAdapter().getView(0, null, list);
		// ContentComp sorts the slowest first, so the 4 s wrong reply is row 0.
		assertEquals("4.0 秒", ((TextView) slowest.findViewById(R.id.time)).getText().toString());
		assertEquals("错", ((TextView) slowest.findViewById(R.id.subresult)).getText().toString());
		View fastest = list.getAdapter().getView(1, null, list);
		assertEquals("1.5 秒", ((TextView) fastest.findViewById(R.id.time)).getText().toString());
		assertEquals("对", ((TextView) fastest.findViewById(R.id.subresult)).getText().toString());

		// This key is added after launch, yet the records list then holds two rows, so clicking
		// the records cell reads the stored preferences again. The row title is built from the
		// key's range, count and type index.
		Settings.settings.edit().putString("100_30_1", "200").commit();
		grid.performItemClick(null, 1, 1);
		ListView records = (ListView) view(R.id.recordList);
		assertEquals(View.VISIBLE, records.getVisibility());
		assertEquals(View.GONE, list.getVisibility());
		assertEquals(2, records.getAdapter().getCount());
		View row = records.getAdapter().getView(1, null, records);
		assertEquals("100以内 30题 乘除", ((TextView) row.findViewById(R.id.title)).getText().toString());
		assertEquals("200 秒", ((TextView) row.findViewById(R.id.result)).getText().toString());
	}

	@Test
	public void settingsChangeTheNextRound() {
		// Picks the third scope, the second count and type index 1 with error mode 1, which
		// together make the round key "100_60_1". The first wrong reply still advances, and the
		// remaining 59 right replies finish the 60-sum round, which stores that key.
		choose(2, 1, 1, 1);
		view(R.id.start).performClick();
		type(wrong());
		assertEquals("练习(1/60)", tabTitle(0));
		for (int i = 1; i < 60; i++) {
			int op = operatorImage();
			assertTrue(op == R.drawable.mult || op == R.drawable.divide);
			type(answer());
		}
		assertTrue(Settings.settings.contains("100_60_1"));
	}

	@Test
	public void backKeyAsksBeforeFinishing() {
		// The negative button keeps the activity running with the wake lock held. The positive
		// button finishes the activity and releases the lock.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(activity.isFinishing());
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(activity.isFinishing());
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	@Test
	public void menuOpensAboutDialog() {
		// RoboMenu lets the activity fill a menu with no action bar present; the single item opens
		// the about dialog.
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		assertEquals(1, menu.size());
		assertEquals("关于", menu.getItem(0).getTitle().toString());
		activity.onOptionsItemSelected(menu.getItem(0));
		assertEquals("示例工作室(contact@example.com), 关心下一代的软件！", latestDialogMessage());
	}
}
