/*
 * Runs a timed arithmetic drill on a three-tab screen. The start button resets the round and calls
 * createMathSubject, which shows the next MathItem and keeps it in mCurrent and its answer in
 * result. Keypad presses build the answer in the sum view. A matching answer, or a wrong one in
 * continue-on-error mode, posts a message to myMessageHandler, which times the item, files it in
 * mList and asks the next question or ends the round. When a round ends, the best round time for
 * the current settings is kept in shared preferences and a summary dialog is shown, while spinners
 * on the settings tab change range, count, type and error mode.
 */
package selrefen.com;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.youmi.android.AdManager;

public class ChantOut1 extends Activity {

	private TextView summand;
	private ImageView operator;
	private TextView addend;
	private TextView sum;
	private GridView gridView;
	private ArrayAdapter<String> arrayAdapter;
	private TabHost.TabSpec ts;
	private TextView tvrl;
	/**
	 * maxnum is the operand range passed to MathSubject, totalnum the questions per round, and
	 * totalCount the questions shown so far in this round, counting the one on screen.
	 */
	private int maxnum = 20;
	private int totalnum = 30;
	private int totalCount = 0;
	/**
	 * Set when the start button is pressed; SUBJECT_END subtracts it from endTime to get the round
	 * length in whole seconds.
	 */
	private long startTime;
	private long endTime;
	private LinearLayout fight;
	private LinearLayout countLayout;
	private ListView mListView;
	private ListView mRecordView;
	private Resources res;
	private MediaPlayer mp;
	private MathSubject ms;
	private PowerManager.WakeLock mWakeLock;
	// Frees each one-off sound player once its sound has played.
	private final MediaPlayer.OnCompletionListener releaseOnCompletion =
			new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer player) {
					player.release();
				}
			};

	/**
	 * Message codes for myMessageHandler; only their distinctness matters.
	 */
	protected final static int SUBJECT_RIGHT = 0x0118;
	protected final static int SUBJECT_END = 0x0119;
	protected static final int SUBJECT_ERROR = 0x0120;

	/**
	 * Keypad labels indexed by grid position; the empty entries add nothing to the answer when
	 * pressed.
	 */
	private String[] numbers;
	/**
	 * Expected answer of mCurrent, copied from its sum field in createMathSubject.
	 */
	private int result;

	/**
	 * mList is shared with the statistics list adapter, so changes appear only after
	 * notifyDataSetChanged; the start button clears it each round.
	 */
	private List<MathItem> mList;
	private List<RecordItem> mRecordList;
	private ContentComp mComp;

	/**
	 * mCurrent.time holds the moment the question appeared until it is answered, when the handler
	 * turns it into elapsed milliseconds.
	 */
	private MathItem mCurrent;

	// 定义一个Handler, 用于答案比较成功后下一题的显示
	Handler myMessageHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUBJECT_RIGHT:
				tvrl.setText(res.getString(R.string.fight) + "("
						+ Integer.toString(totalCount) + "/"
						+ Integer.toString(totalnum) + ")");
				mp.start();
				// Example: shown at 10000 ms and answered at 13500 ms gives time 3500.
				mCurrent.time = System.currentTimeMillis() - mCurrent.time;
				mCurrent.result = true;
				mList.add(mCurrent);
				// ContentComp puts the slowest answers first.
				Collections.sort(mList, mComp);
				// createMathSubject already counted this subject, so reaching totalnum means the
				// last one was just answered. A count lowered during the round ends it at the
				// next answer.
				if (totalCount >= totalnum) {
					Message m = new Message();
					m.what = SUBJECT_END;
					myMessageHandler.sendMessage(m);
					return;
				} else
					createMathSubject();
				break;
			case SUBJECT_END:
				endTime = System.currentTimeMillis();
				// Example: a 125000 ms round gives duration 125, so minutes 2 and seconds 5.
				long duration = (endTime - startTime) / 1000;
				long minutes = duration / 60;
				long seconds = duration % 60;
				// The record key joins range, question count and count type, so each combination
				// keeps its own best time.
				String recordItem = Settings.combine(maxnum, totalnum,
						Settings.countType);
				SharedPreferences.Editor edit = Settings.settings.edit();
				String records = Settings.settings.getString(recordItem, "");
				// listAdd returns the smaller of the stored and new times, or the new one when
				// nothing is stored. Example: stored "95" and new 80 gives "80"; stored "95" and
				// new 100 keeps "95", as does a tie.
				String newRecords = AppUtility.listAdd(records,
						Long.toString(duration));
				edit.putString(recordItem, newRecords);
				edit.commit();

				// The strings differ only when this round replaced the stored best, including the
				// first round for a key.
				if (!newRecords.equals(records)) {
					MediaPlayer mp = MediaPlayer.create(ChantOut1.this,
							R.raw.great);
					// This local player shadows the field and is released by the listener once it
					// finishes.
					mp.setOnCompletionListener(releaseOnCompletion);
					mp.start();

					new AlertDialog.Builder(ChantOut1.this)
							.setTitle("好消息")
							.setMessage(
									"你破纪录了！！！在" + Long.toString(minutes) + "分钟"
											+ Long.toString(seconds) + "秒完成"
											+ Integer.toString(totalnum) + "道题!")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialoginterface,
												int i) {
										}
									}).show();
				} else {
					new AlertDialog.Builder(ChantOut1.this).setTitle("好消息")
							.setMessage(
									"你在" + Long.toString(minutes) + "分钟"
											+ Long.toString(seconds) + "秒完成"
											+ Integer.toString(totalnum) + "道题!")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialoginterface,
												int i) {
										}
									}).show();
				}
				// Shows the start panel again. fight and countLayout were looked up by the start
				// button, which always runs before a round can end.
				ts.setContent(R.id.fight);
				fight.setVisibility(View.VISIBLE);
				countLayout.setVisibility(View.GONE);
				break;
			case SUBJECT_ERROR:
				// Same steps as a right answer except result is false; the keypad has already put
				// the wrong entry in mCurrent.sum.
				tvrl.setText(res.getString(R.string.fight) + "("
						+ Integer.toString(totalCount) + "/"
						+ Integer.toString(totalnum) + ")");
				mp.start();
				mCurrent.time = System.currentTimeMillis() - mCurrent.time;
				mCurrent.result = false;
				mList.add(mCurrent);
				Collections.sort(mList, mComp);
				if (totalCount >= totalnum) {
					Message m = new Message();
					m.what = SUBJECT_END;
					myMessageHandler.sendMessage(m);
					return;
				} else
					createMathSubject();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);

		res = getResources(); // Resource object to get Drawables

		// Settings.settings must be set here, before getRecordsData and the handler read it.
		Settings.settings = getSharedPreferences(Settings.sharedPrefsFile,
				Context.MODE_PRIVATE);

		// 初始化广告SDK
		AdManager.init(this, "YOUR_APP_ID", "YOUR_APP_SECRET", 30, false);

		// 获取电源管理器对象
		PowerManager mPowerManager = (PowerManager) this
				.getSystemService(Context.POWER_SERVICE);
		// Keeps the screen bright while practising. onPause releases it and onResume takes it
		// again; the exit dialog releases it too.
		mWakeLock = mPowerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
				| PowerManager.ON_AFTER_RELEASE, "ChantOut1");
		mWakeLock.acquire();

		// One player created once and restarted for every answered question.
		mp = MediaPlayer.create(this, R.raw.right);
		ms = new MathSubject(maxnum);
		mList = new ArrayList<MathItem>();
		mRecordList = new ArrayList<RecordItem>();

		// 设置列表
		mListView = (ListView) findViewById(R.id.statisticsList);
		// Final so the tab and grid listeners can refresh it after mList changes.
		final StatisticsListAdapter mAdapter = new StatisticsListAdapter(this,
				mList);
		mListView.setAdapter(mAdapter);

		// 设置纪录列表
		getRecordsData();
		mRecordView = (ListView) findViewById(R.id.recordList);
		final RecordListAdapter rAdapter = new RecordListAdapter(this,
				mRecordList);
		mRecordView.setAdapter(rAdapter);

		// create the TabHost that will contain the Tabs
		TabHost mTabHost = (TabHost) findViewById(R.id.TabHostChantList);

		mTabHost.setup();

		// ts is kept so the start button and the end of a round can swap the first tab's content
		// between the start and quiz panels.
		ts = mTabHost.newTabSpec("fight");
		mTabHost.addTab(ts.setIndicator(res.getString(R.string.fight),
				res.getDrawable(R.drawable.fight)).setContent(R.id.fight));
		mTabHost.addTab(mTabHost
				.newTabSpec("statistics")
				.setIndicator(res.getString(R.string.statistics),
						res.getDrawable(R.drawable.statistics))
				.setContent(R.id.statistics));
		mTabHost.addTab(mTabHost
				.newTabSpec("settings")
				.setIndicator(res.getString(R.string.settings),
						res.getDrawable(R.drawable.options))
				.setContent(R.id.settings));

		// The session list is refreshed only when its tab is opened.
		mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				if (tabId.equals("statistics")) {
					mAdapter.notifyDataSetChanged();
				}
			}

		});

		// Each tab indicator is taken to be a RelativeLayout whose second child is the title text;
		// tvrl is later reused to show progress such as "(3/30)".
		RelativeLayout tabrl = (RelativeLayout) mTabHost.getTabWidget()
				.getChildAt(0);
		tvrl = (TextView) tabrl.getChildAt(1);
		tvrl.setTextSize(12);
		tvrl.setTextColor(Color.MAGENTA);

		RelativeLayout tabrl1 = (RelativeLayout) mTabHost.getTabWidget()
				.getChildAt(1);
		TextView tvrl1 = (TextView) tabrl1.getChildAt(1);
		tvrl1.setTextSize(12);
		tvrl1.setTextColor(Color.MAGENTA);

		RelativeLayout tabrl2 = (RelativeLayout) mTabHost.getTabWidget()
				.getChildAt(2);
		TextView tvrl2 = (TextView) tabrl2.getChildAt(1);
		tvrl2.setTextSize(12);
		tvrl2.setTextColor(Color.MAGENTA);

		// 初始化界面
		numbers = new String[] { "", "0", "1", "", "2", "3", "4", "5", "6", "7",
				"8", "9" };

		gridView = (GridView) findViewById(R.id.inputGrid);
		summand = (TextView) findViewById(R.id.summand);
		operator = (ImageView) findViewById(R.id.operator);
		addend = (TextView) findViewById(R.id.addend);
		sum = (TextView) findViewById(R.id.sum);

		Button start = (Button) findViewById(R.id.start);
		start.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Switches the first tab to the quiz panel and resets the round before asking the
				// first question.
				ts.setContent(R.id.count_layout);

				fight = (LinearLayout) findViewById(R.id.fight);
				countLayout = (LinearLayout) findViewById(R.id.count_layout);
				fight.setVisibility(View.GONE);
				countLayout.setVisibility(View.VISIBLE);

				// createMathSubject raises this to 1 for the first question.
				totalCount = 0;
				tvrl.setText(res.getString(R.string.fight));
				mList.clear();
				startTime = System.currentTimeMillis();

				arrayAdapter = new ArrayAdapter<String>(ChantOut1.this,
						R.layout.simple_list_item_1_small, numbers);

				gridView.setAdapter(arrayAdapter);
				createMathSubject();
			}
		});

		// 数字键盘被点击，代表用户输入
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {

				// Input stops at two characters; further presses are ignored until the eraser or
				// the next question clears it.
				if (sum.length() != 2) {
					sum.setText(sum.getText().toString() + numbers[position]);
					// Each press checks the whole entry. Example with result 12: "1" neither
					// matches nor, in continue mode, is long enough to count as wrong, so input
					// waits; "12" posts SUBJECT_RIGHT, while "13" in continue mode posts
					// SUBJECT_ERROR. In other modes a wrong entry just stays until erased.
					if (!sum.getText().toString().equals(""))
						if (result == Integer
								.parseInt(sum.getText().toString())) {
							Message m = new Message();
							m.what = SUBJECT_RIGHT;
							myMessageHandler.sendMessage(m);
						} else if (Settings.errorType == Settings.ERROR_CONTINUE
								&& sum.length() >= String.valueOf(result)
										.length()) {
							// Keeps the wrong entry so the statistics list can show it.
							mCurrent.sum = Integer.parseInt(sum.getText()
									.toString());

							Message m = new Message();
							m.what = SUBJECT_ERROR;
							myMessageHandler.sendMessage(m);

							Toast.makeText(ChantOut1.this, "出错了！", Toast.LENGTH_SHORT)
									.show();
						}
				}
			}
		});

		// 这是快速擦除用户输入的橡皮擦！
		Button eraser = (Button) findViewById(R.id.eraser);
		eraser.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				sum.setText("");
			}
		});

		// 这是尝试按钮
		Button next = (Button) findViewById(R.id.next);
		// Empty or wrong entries play the error sound and show a toast. A right entry calls
		// createMathSubject directly, which skips the handler's timing, the mList entry and the
		// end-of-round check.
		next.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (sum.getText().toString().equals("")) {
					MediaPlayer mp = MediaPlayer.create(ChantOut1.this,
							R.raw.error);
					mp.setOnCompletionListener(releaseOnCompletion);
					mp.start();
					Toast.makeText(ChantOut1.this, "请输入结果！", Toast.LENGTH_SHORT)
							.show();
				} else if (result != Integer
						.parseInt(sum.getText().toString())) {
					MediaPlayer mp = MediaPlayer.create(ChantOut1.this,
							R.raw.error);
					mp.setOnCompletionListener(releaseOnCompletion);
					mp.start();
					Toast.makeText(ChantOut1.this, "出错了！", Toast.LENGTH_SHORT)
							.show();
				} else
					createMathSubject();
			}
		});

		// 这是Manager的gridView
		GridView gv = (GridView) findViewById(R.id.statisticsGrid);
		// The grid has two cells from getGridData; their order matches the positions handled
		// below.
		ManagerListAdapter adapter = new ManagerListAdapter(this, getGridData());
		gv.setAdapter(adapter);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 shows this round's answers; position 1 re-reads stored records from
				// preferences.
				switch (position) {
				default:
					break;
				case 0:
					mListView.setVisibility(View.VISIBLE);
					mRecordView.setVisibility(View.GONE);
					mAdapter.notifyDataSetChanged();
					break;
				case 1:
					mListView.setVisibility(View.GONE);
					mRecordView.setVisibility(View.VISIBLE);
					// Cleared first because getRecordsData only appends.
					mRecordList.clear();
					getRecordsData();
					rAdapter.notifyDataSetChanged();
					break;
				}
			}
		});

		// 读取范围和数量设置
		Spinner scope = (Spinner) findViewById(R.id.scopeSpinner);
		Spinner number = (Spinner) findViewById(R.id.numberSpinner);
		Spinner type = (Spinner) findViewById(R.id.typeSpinner);
		Spinner errorsub = (Spinner) findViewById(R.id.typeErrorSub);

		ArrayAdapter<String> scopeAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, Settings.strScope);
		ArrayAdapter<String> numberAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, Settings.strNumber);
		ArrayAdapter<String> typeAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, Settings.strType);
		ArrayAdapter<String> typeErrorSub = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, Settings.strErrorSub);

		scopeAdapter.setDropDownViewResource(R.layout.myspinner_dropdown);
		numberAdapter.setDropDownViewResource(R.layout.myspinner_dropdown);
		typeAdapter.setDropDownViewResource(R.layout.myspinner_dropdown);
		typeErrorSub.setDropDownViewResource(R.layout.myspinner_dropdown);

		scope.setAdapter(scopeAdapter);
		number.setAdapter(numberAdapter);
		type.setAdapter(typeAdapter);
		errorsub.setAdapter(typeErrorSub);

		scope.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The range is given to MathSubject at construction, so a new one is built; during
				// a round the next question uses it.
				maxnum = Integer.parseInt(Settings.strScope[position]);
				ms = new MathSubject(maxnum);
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		number.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				totalnum = Integer.parseInt(Settings.strNumber[position]);
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The position is stored as the count type and also becomes part of the record
				// key.
				Settings.countType = position;
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		errorsub.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The keypad compares this position with Settings.ERROR_CONTINUE to decide whether
				// a full-length wrong entry is reported.
				Settings.errorType = position;
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// Created last, but the handler only uses it after an answer arrives.
		mComp = new ContentComp();
	}

	/**
	 * Fills the question views from the next MathItem, stamps its start time, clears the answer,
	 * counts it toward totalCount and makes it current.
	 */
	void createMathSubject() {
		MathItem i = ms.get();
		summand.setText(Integer.toString(i.summand));
		// 根据操作符的类型显示不同的图标
		if (i.type == OperType.PLUS) {
			operator.setImageResource(R.drawable.plus);
		} else if (i.type == OperType.MINUS) {
			operator.setImageResource(R.drawable.minus);
		} else if (i.type == OperType.MULTI) {
			operator.setImageResource(R.drawable.mult);
		} else {
			operator.setImageResource(R.drawable.divide);
		}
		i.time = System.currentTimeMillis();
		addend.setText(Integer.toString(i.addend));
		sum.setText("");

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Example: a 720 px wide screen gives width 118.
		i.width = dm.widthPixels / 6 - 2;

		// Counted when shown, so after the last question is answered totalCount equals totalnum.
		totalCount++;
		result = i.sum;
		mCurrent = i;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The lock taken in onCreate is still held on the first resume, so it is only re-acquired
		// after onPause released it.
		if (!mWakeLock.isHeld()) {
			mWakeLock.acquire();
		}
	}

	@Override
	protected void onPause() {
		// Lets the screen dim while the activity is not in front.
		if (mWakeLock.isHeld()) {
			mWakeLock.release();
		}
		super.onPause();
	}

	// 按键响应，这是手机自带的退出按键
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens a confirm dialog and returning true consumes the key; the positive button
		// releases the wake lock before finishing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new AlertDialog.Builder(this)
					.setTitle("退出提示")
					.setMessage("确定要退出吗?")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialoginterface, int i) {
									if (mWakeLock != null && mWakeLock.isHeld()) {
										mWakeLock.release();
									}
									finish();
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {

								}
							}).show();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/* 按下menu键时被调用的方法 */
	public boolean onCreateOptionsMenu(Menu menu) {
		/* 设置menu */
		menu.add(0, 0, 0, "关于");
		return super.onCreateOptionsMenu(menu);
	}

	/* 点击menu上面按钮的响应事件 */
	public boolean onOptionsItemSelected(MenuItem item) {
		// Item id 0 is the only item added in onCreateOptionsMenu; every selection returns true.
		super.onOptionsItemSelected(item);
		switch (item.getItemId()) {
		case 0:
			// 打开一个提示框
			openOptionsDialog();
			break;
		default:
			break;
		}
		return true;
	}

	private void openOptionsDialog() {
		new AlertDialog.Builder(this)
				.setTitle("口算天天练 版本1.4")
				.setMessage("示例工作室(contact@example.com), 关心下一代的软件！")
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialoginterface, int i) {
							}
						}).show();
	}

	/**
	 * The order here fixes the positions the statistics grid listener switches on.
	 */
	private List<StatisticsElement> getGridData() {
		List<StatisticsElement> list = new ArrayList<StatisticsElement>();

		// Statistics Managers
		Bitmap bm = BitmapFactory.decodeResource(getResources(),
				R.drawable.onerecord);
		list.add(new StatisticsElement(bm, "单次练习统计"));

		bm = BitmapFactory.decodeResource(getResources(), R.drawable.records);
		list.add(new StatisticsElement(bm, "我的记录"));

		return list;
	}

	private void getRecordsData() {
		// For each key from Settings, reads the stored best time and skips keys with nothing
		// stored; the loop index goes to the RecordItem as a string.
		List<String> reclist = Settings.getAllProfileAttrs();
		for (int i = 0; i < reclist.size(); i++) {
			Log.i("Chant", reclist.get(i));
			String records = Settings.settings.getString(reclist.get(i), "");
			if (!records.equals("")) {
				RecordItem ri = new RecordItem(reclist.get(i),
						Integer.toString(i), records);
				mRecordList.add(ri);
			}
		}
	}
}
