/*
 * Runs the main screen of a task tracker: a drawer list of tasks loaded from an ORMLite database,
 * a calendar that colours the selected task's done and missed days, and a flip clock that counts
 * down to, or up from, today's alert time. onCreate finds views, then attaches listeners, then
 * starts the alert service; onResume calls refresh, which picks a task and goes through selectTask
 * or switchToTask, then loadTasks and showTaskDetail. The tasks list, selectedTaskIndex and
 * taskDetails are public state shared with the listener classes. showTaskDetail ends by
 * invalidating the menu, so onPrepareOptionsMenu rebuilds the action items from the selected
 * task's isTodayFinished flag.
 */
package com.dalritor.victory.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.prividex.clock.FlipClock;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.dalritor.victory.R;
import com.dalritor.victory.adapter.LeftMenuListAdapter;
import com.dalritor.victory.dao.Task;
import com.dalritor.victory.dao.TaskDBHelper;
import com.dalritor.victory.dao.TaskDetail;
import com.dalritor.victory.dialog.EditTaskDialog;
import com.dalritor.victory.dialog.SendWeiboDialog;
import com.dalritor.victory.service.AlertService;
import com.dalritor.victory.widget.calendarview.CalendarView;
import com.mobeta.android.dslv.DragSortListView;

import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import unnamed.MainDrawerToggle;
import unnamed.FinishMode;
import unnamed.DateUtil;
import unnamed.PreferenceStore;
import unnamed.TimeSelectListener;
import unnamed.SinaWeiboUtil;
import unnamed.Callback;
import unnamed.AlertServiceConnection;
import unnamed.CollapseListener;
import unnamed.ExpandListener;
import unnamed.WeiboLoginCallback;
import unnamed.ShowDetailAnimListener;
import unnamed.HideAnimationListener;
import unnamed.CalendarDateListener;
import unnamed.TaskItemClickListener;
import unnamed.TaskLongClickListener;
import unnamed.TaskDragListener;

@SuppressLint("NewApi")
public class MainActivity extends SherlockFragmentActivity implements
		TimeSelectListener {
	
	public final String logTag = MainActivity.class.getName();
	
	/**
	 * Bound in onStart and unbound in onStop, so the two calls always pair within one visible
	 * period.
	 */
	private ServiceConnection alertConnection = new AlertServiceConnection(this);
	
	public AlertService alertService;
	
	CalendarView calendarView;
	
	public LeftMenuListAdapter leftMenuAdapter;
	
	public Animation showAnimation;
	public Animation hideAnimation;
	
	public TextView dateText;
	public TextView detailIdText;
	public TextView doneTimeText;
	public TextView statusText;
	public FrameLayout detailLayer;
	public LinearLayout closeButton;
	public LinearLayout actionButton;
	public TextView actionText;
	FlipClock flipClock;
	
	LinearLayout stopWatchLayout;
	TextView stopWatchMessage;
	LinearLayout finishMessageLayout;
	LinearLayout noTaskMessageLayout;
	
	/**
	 * A position in tasks, not a task id; onPrepareOptionsMenu and menu items 3 and 4 read
	 * tasks.get(selectedTaskIndex).
	 */
	public int selectedTaskIndex = 0;
	public DrawerLayout drawerLayout;
	public DragSortListView drawerList;
	ActionBarDrawerToggle drawerToggle;

	public TaskDBHelper dbHelper;

	/**
	 * Created once in initViews and passed to the adapter; loadTasks refills this same list in
	 * place, ordered by taskOrder.
	 */
	public List<Task> tasks;
	
	/**
	 * Completion records of the task last shown by showTaskDetail; stays null until a query
	 * succeeds.
	 */
	public List<TaskDetail> taskDetails = null;
	
	/**
	 * Passed to the flip clock by updateCountdown: showTimerListener with the countdown,
	 * hideTimerListener with the elapsed count.
	 */
	Callback showTimerListener;
	Callback hideTimerListener;
	
	/**
	 * Static entry so other classes can reach the private updateCountdown of a given instance.
	 */
	public static void updateCountdown(MainActivity instance, boolean mode){
		instance.updateCountdown(mode);
	}
	
	/**
	 * Needs a non-empty tasks list and an in-range selectedTaskIndex. The stored alert time keeps
	 * its clock time but takes today's date, so an alert of 08:30 becomes today at 08:30. With
	 * mode true the difference runs from now to that time; with mode false the arguments are
	 * swapped so it runs from that time to now. showTaskDetail passes true only when now is before
	 * the alert, so the earlier time always goes first.
	 */
	private void updateCountdown(boolean mode){
		Task selectedTask = this.tasks.get(this.selectedTaskIndex);
		Calendar nowTime = Calendar.getInstance();
		Calendar alertTime = Calendar.getInstance();
		alertTime.setTime(selectedTask.getAlertTime());
		alertTime.set(Calendar.YEAR, nowTime.get(Calendar.YEAR));
		alertTime.set(Calendar.MONTH, nowTime.get(Calendar.MONTH));
		alertTime.set(Calendar.DAY_OF_MONTH, nowTime.get(Calendar.DAY_OF_MONTH));
		if(mode){
			long[] interval = DateUtil.getTimeDifference(nowTime.getTime(), alertTime.getTime());
			this.stopWatchMessage.setText("距离预定时间 " + DateUtil.formatTime(selectedTask.getAlertTime()) + " 还有");
			this.flipClock.setStopWatch(true, (int)interval[1], (int)interval[2]+1, (int)interval[3], this.showTimerListener);
		}else{
			long[] interval = DateUtil.getTimeDifference(alertTime.getTime(), nowTime.getTime());
			this.stopWatchMessage.setText("已超过预定时间 " + DateUtil.formatTime(selectedTask.getAlertTime()));
			this.flipClock.setWatch(false, (int)interval[1], (int)interval[2], (int)interval[3], this.hideTimerListener);
		}
	}
	
	/**
	 * Static entry returning saveTaskDetail's result for the given instance.
	 */
	public static boolean addTaskDetail(MainActivity instance, TaskDetail taskDetail){
		return instance.saveTaskDetail(taskDetail);
	}
	
	
	/**
	 * Returns true only when create finishes without an SQLException; on failure it shows a toast
	 * and returns false, and menu item 3 refreshes only on true.
	 */
	private boolean saveTaskDetail(TaskDetail taskDetail){
		boolean result = false;
		try {
			this.dbHelper.getTaskDetailDao().create(taskDetail);
			result = true;
		} catch (SQLException e) {
			Toast.makeText(MainActivity.this, "添加任务失败。", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
		return result;
	}
	

	/**
	 * Reads the flag from the private "victory" preferences with a default of false. This class
	 * never writes it, so the intro starts on every create until the flag holds true.
	 */
	private void showIntroIfFirstRun() {
		SharedPreferences victorySP = this.getSharedPreferences("victory",
				Activity.MODE_PRIVATE);
		boolean isRunedApp = victorySP.getBoolean("isRunedApp", false);
		if (!isRunedApp) {
			Intent intent = new Intent(this, IntroduceActivity.class);
			startActivity(intent);
		}
	}

	private void initWeibo() {
		SinaWeiboUtil sinaWeiboUtil = SinaWeiboUtil.getInstance(this);
		sinaWeiboUtil.checkLoginStatus(new WeiboLoginCallback(this));
	}

	/**
	 * Takes a task id, not an index, and 0 means no task. Paints the calendar, then shows exactly
	 * one of three layouts: the no-task message, the finished message or the clock.
	 */
	private void showTaskDetail(int selectTaskId) {
		this.calendarView.refresh();
		
		// The early return leaves the calendar repainted but unfilled, and shows only the no-task
		// message.
		if (this.tasks == null || this.tasks.size() < 1
				|| selectTaskId == 0) {
			this.calendarView.refreshDays();
			this.noTaskMessageLayout.setVisibility(android.view.View.VISIBLE);
			this.finishMessageLayout.setVisibility(android.view.View.INVISIBLE);
			this.stopWatchLayout.setVisibility(android.view.View.INVISIBLE);
			return;
		}
		
		this.noTaskMessageLayout.setVisibility(android.view.View.INVISIBLE);
		
		Task selectedTask = null;
		for (Task task : this.tasks) {
			if (task.getId() == selectTaskId) {
				selectedTask = task;
				break;
			}
		}
		
		// If the query throws, taskDetails keeps whatever it held before, so the calendar below is
		// painted from older records.
		try {
			Dao taskDetailDao = this.dbHelper.getTaskDetailDao();
			if (selectedTask != null) {
				this.taskDetails = taskDetailDao.queryForEq("taskId",
						selectedTask.getId());
			}
		} catch (SQLException e) {
			Toast.makeText(this, "读取任务失败。", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}

		Date beginDate = DateUtil.parseDate(selectedTask.getStartDate());
		Date todayDate = Calendar.getInstance().getTime();
		
		// Highlights every day from the task's start date up to now.
		this.calendarView.setSelectedRange(beginDate, todayDate);
		
		// The map serves as a set of dates that have records. The flag is reset first and set
		// again only by a record dated today.
		HashMap<String, String> taskDetailMap = new HashMap<String, String>();
		selectedTask.setIsTodayFinished(false);
		for (TaskDetail taskDetail : this.taskDetails) {
			taskDetailMap.put(taskDetail.getDate(), taskDetail.getDate());
			if (taskDetail.getDate().equals(
					DateUtil.formatDate(Calendar.getInstance().getTime()))) {
				selectedTask.setIsTodayFinished(true);
			}
		}

		Calendar calendar1 = Calendar.getInstance();
		calendar1.setTime(DateUtil.parseDate(selectedTask.getStartDate()));

		Calendar calendar2 = Calendar.getInstance();

		// Walks day by day from the start date while calendar1 is not after the current moment.
		// Days with a record get the finish colour, and days without one get the noFinish colour,
		// except today, which is left uncoloured because it can still be done. Example: start
		// Monday, today Thursday, records on Monday and Thursday gives Monday finish, Tuesday and
		// Wednesday noFinish, Thursday finish.
		while (calendar1.getTime().compareTo(calendar2.getTime()) <= 0) {
			if (taskDetailMap.containsKey(DateUtil.formatDate(calendar1
					.getTime()))) {
				this.calendarView.setDayValue(calendar1.getTime(),
						this.getResources().getColor(R.color.finish));
			} else {
				if (!DateUtil.formatDate(calendar1.getTime()).equals(
						DateUtil.formatDate(Calendar.getInstance().getTime()))) {
					this.calendarView.setDayValue(calendar1.getTime(),
							this.getResources().getColor(R.color.noFinish));
				}
			}
			
			calendar1.add(Calendar.DAY_OF_MONTH, 1);
		}
		
		// Repaints once, after every day value has been set.
		this.calendarView.refreshDays();

		if (!selectedTask.getIsTodayFinished()) {
			this.stopWatchLayout.setVisibility(android.view.View.VISIBLE);
			this.finishMessageLayout.setVisibility(android.view.View.INVISIBLE);
			
			Calendar nowTime = Calendar.getInstance();
			Calendar alertTime = Calendar.getInstance();
			alertTime.setTime(selectedTask.getAlertTime());
			alertTime.set(Calendar.YEAR, nowTime.get(Calendar.YEAR));
			alertTime.set(Calendar.MONTH, nowTime.get(Calendar.MONTH));
			alertTime.set(Calendar.DAY_OF_MONTH, nowTime.get(Calendar.DAY_OF_MONTH));
			
			// Before today's alert time the clock counts down; from the alert time on it counts
			// the time already passed.
			if(nowTime.getTime().compareTo(alertTime.getTime()) < 0){
				updateCountdown(true);
			}else{
				updateCountdown(false);
			}
			
		} else {
			this.finishMessageLayout.setVisibility(android.view.View.VISIBLE);
			this.stopWatchLayout.setVisibility(android.view.View.INVISIBLE);
		}
		
		// Makes onPrepareOptionsMenu run again, so the Finish or share item follows the flag just
		// computed.
		this.invalidateOptionsMenu();
	}

	/**
	 * Must run before initListeners and refresh, because both use the views and dbHelper assigned
	 * here.
	 */
	private void initViews() {
		super.setContentView(R.layout.activity_main);
		
		this.drawerLayout = (DrawerLayout) super.findViewById(R.id.drawer_layout);
		this.drawerList = (DragSortListView) super.findViewById(R.id.left_drawer);

		
		this.flipClock = (FlipClock) super.findViewById(R.id.flipCLock);
		this.calendarView = (CalendarView) super.findViewById(R.id.CalnedarView);
		this.detailLayer = (FrameLayout) super.findViewById(R.id.CalendarViewDetail);
		this.dateText = (TextView) super.findViewById(R.id.CalendarViewDetailDate);
		this.statusText = (TextView) super.findViewById(R.id.CalendarViewDetailResult);
		this.doneTimeText = (TextView) super.findViewById(R.id.CalendarViewDetailTime);
		this.closeButton = (LinearLayout) super.findViewById(R.id.CalendarViewDetailInfo);
		this.actionButton = (LinearLayout) super.findViewById(R.id.CalendarViewDetailBack);
		this.actionText = (TextView) super.findViewById(R.id.CalendarViewDetailBackText);
		this.detailIdText = (TextView) super.findViewById(R.id.CalendarViewDetailId);
		this.stopWatchLayout = (LinearLayout) super.findViewById(R.id.stop_watch);
		this.stopWatchMessage = (TextView) super.findViewById(R.id.textview_stop_watch_message);
		this.finishMessageLayout = (LinearLayout) super.findViewById(R.id.stop_watch_finish_message);
		this.noTaskMessageLayout = (LinearLayout) super.findViewById(R.id.stop_watch_notask_message);
		
		this.dbHelper = OpenHelperManager.getHelper(this, TaskDBHelper.class);
		
		// Starts empty; the first refresh therefore takes its fallback branch and loads tasks
		// through selectTask(0).
		this.tasks = new LinkedList();
		this.leftMenuAdapter = new LeftMenuListAdapter(this.tasks, this, this.selectedTaskIndex);
		this.drawerList.setAdapter(this.leftMenuAdapter);

		super.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		super.getSupportActionBar().setHomeButtonEnabled(true);
	}

	private void initListeners() {
		this.showAnimation = AnimationUtils.loadAnimation(this, R.anim.calendar_day_show);
		this.hideAnimation = AnimationUtils.loadAnimation(this, R.anim.calendar_day_hide);
		this.showAnimation.setAnimationListener(new ShowDetailAnimListener(this));
		this.hideAnimation.setAnimationListener(new HideAnimationListener(this));
		this.calendarView.setOnSelectDateLinstener(new CalendarDateListener(this));
		this.drawerList.setOnItemClickListener(new TaskItemClickListener(this));
		this.drawerList.setOnItemLongClickListener(new TaskLongClickListener(
				this));
		this.drawerList.setDragSortListener(new TaskDragListener(this));

		this.drawerToggle = new MainDrawerToggle(this, this, this.drawerLayout,
				R.drawable.ic_drawer, R.string.leftDrawerOpen, R.string.leftDrawerClose);
		this.drawerLayout.setDrawerListener(this.drawerToggle);
		// The clock callbacks must exist before updateCountdown first runs, which happens in
		// onResume, after onCreate.
		this.showTimerListener = new CollapseListener(this);
		this.hideTimerListener = new ExpandListener(this);
	}

	/**
	 * Replaces the contents of tasks, not the list object. If query() throws, the list has already
	 * been cleared and stays empty. If the second query throws, the tasks are loaded but their
	 * flags keep default or earlier values.
	 */
	private void loadTasks() {
		try {
			QueryBuilder queryBuilder = this.dbHelper.getTaskDao().queryBuilder();
			queryBuilder.orderBy("taskOrder", true);
			this.tasks.clear();
			this.tasks.addAll(queryBuilder.query());
			
			List todayTasks = this.dbHelper.getTaskDetailDao().queryForEq("date", DateUtil.formatDate(Calendar
					.getInstance().getTime()));
			// Used as a set of task ids that have a record dated today; several records for one
			// task collapse into one key.
			HashMap<Integer, Object> todayTaksMap = new HashMap<Integer, Object>();
			for (TaskDetail todayTask : (List<TaskDetail>) todayTasks) {
				if (!todayTaksMap.containsKey(todayTask.taskId)) {
					todayTaksMap.put(todayTask.taskId, null);
				}
			}

			for (Task task : this.tasks) {
				if (todayTaksMap.containsKey(task.getId())) {
					task.setIsTodayFinished(true);
				} else {
					task.setIsTodayFinished(false);
				}
			}
		} catch (SQLException e) {
			Toast.makeText(this, "读取任务列表失败。", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	/**
	 * Picks the task in this order: a taskId extra on the intent, then the current
	 * selectedTaskIndex, then index 0. The extra is reset to 0 on the activity's intent so that
	 * later resumes don't jump to that task again. Example: on the first resume tasks is still
	 * empty, so selectTask(0) loads the list and shows its first task.
	 */
	public void refresh() {
		
		Intent intent = this.getIntent();
		int taskId = intent.getIntExtra("taskId", 0);
		
		if(taskId != 0){
			Log.d(this.logTag, "刷新界面-从通知栏跳转到预定时间的任务，TaskId:" + taskId);
			intent.putExtra("taskId", 0);
			this.switchToTask(taskId);
		}else if(this.tasks != null && this.tasks.size() > 0){
			Log.d(this.logTag, "刷新界面-根据侧滑菜单选择项");
			this.selectTask(this.selectedTaskIndex);
		}else{
			this.selectTask(0);
		}	
	}

	/**
	 * Reloads before indexing, so the index refers to the fresh list. The highlight follows
	 * selectedTaskIndex while the shown task follows selectedIndex; an index outside the list
	 * shows the no-task state.
	 */
	public void selectTask(int selectedIndex) {
		this.loadTasks();
		this.leftMenuAdapter.setSelectedPosition(this.selectedTaskIndex);
		this.drawerLayout.closeDrawer(this.drawerList);
		if (selectedIndex >= 0 && this.tasks != null && this.tasks.size() > 0
				&& selectedIndex < this.tasks.size()) {
			Task task = this.tasks.get(selectedIndex);
			this.showTaskDetail(task.getId());
		} else {
			this.showTaskDetail(0);
		}
	}

	@Override
	public void onReset() {
		// Select the position after the current last entry; the list is reloaded before selecting
		this.selectedTaskIndex = this.tasks.size();
		this.selectTask(this.selectedTaskIndex);
	}

	/**
	 * If no task has this id, e.g. a deleted task's notification, selectedTaskIndex keeps its
	 * previous value and that task is shown.
	 */
	public void switchToTask(int taskId) {
		// Reloads first so that a task id created since the last load can still be found.
		this.loadTasks();
		for (int i = 0; i < this.tasks.size(); i++) {
			if (taskId == this.tasks.get(i).getId()) {
				this.selectedTaskIndex = i;
				break;
			}
		}

		this.leftMenuAdapter.setSelectedPosition(this.selectedTaskIndex);
		this.drawerLayout.closeDrawer(this.drawerList);
		// An index past the end, for example after tasks were deleted, shows the no-task state
		// instead of throwing.
		this.showTaskDetail(this.selectedTaskIndex < this.tasks.size() ? this.tasks.get(this.selectedTaskIndex).getId() : 0);
	}

	/**
	 * Maps the id to a position in the list as currently loaded; an id not in it changes nothing.
	 */
	@Override
	public void onSelect(int taskId) {
		for (int i = 0; i < this.tasks.size(); i++) {
			if (this.tasks.get(i).getId() == taskId) {
				this.selectedTaskIndex = i;
				this.selectTask(this.selectedTaskIndex);
				break;
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Forwards the change so the drawer indicator matches the new configuration.
		this.drawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(this.logTag,"===onCreate===");
		
		// Starting the intro does not stop this activity; setup below still runs.
		showIntroIfFirstRun();
		initViews();
		initListeners();
		initWeibo();
		// Starting the service keeps it running apart from the bind and unbind in onStart and
		// onStop.
		super.startService(new Intent(this, AlertService.class));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The ids match the items added in onPrepareOptionsMenu: 0 settings, 1 new task, 3 finish,
		// 4 share. Every case then falls through to super.
		switch (item.getItemId()) {
		case android.R.id.home:
			if (this.drawerLayout.isDrawerOpen(this.drawerList)) {
				this.drawerLayout.closeDrawer(this.drawerList);
			} else {
				this.drawerLayout.openDrawer(this.drawerList);
			}

			break;
		case 0:
			super.startActivity(new Intent(this, SettingActivity.class));

			break;
		case 1:
			new EditTaskDialog().show(super.getSupportFragmentManager(), "editTask");

			break;
		case 3:
			// Records today's date and the current time as a FINISH entry for the selected task,
			// then refreshes so the calendar, the clock and the menu show it as done.
			if (this.tasks != null && this.tasks.size() > 0) {
				Task task = this.tasks.get(this.selectedTaskIndex);
				TaskDetail taskDetail = new TaskDetail();
				taskDetail.setTaskId(task.getId());
				taskDetail.setDate(DateUtil.formatDate(Calendar.getInstance()
						.getTime()));
				taskDetail.setDoneTime(DateUtil.formatTime(Calendar
						.getInstance().getTime()));
				taskDetail.setFinishType(FinishMode.FINISH);
				boolean result = this.saveTaskDetail(taskDetail);

				if (result) {
					this.refresh();
				}
			}

			break;
		case 4:
			SendWeiboDialog sendWeiboDialog = new SendWeiboDialog();
			Bundle bundle = new Bundle();
			// Sends the selected task's id to the dialog as the "taskId" argument.
			bundle.putInt("taskId", this.tasks
					.get(this.selectedTaskIndex).getId());
			sendWeiboDialog.setArguments(bundle);
			sendWeiboDialog.show(super.getSupportFragmentManager(), "send_weibo");
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Syncs the indicator after the drawer's restored state is known.
		this.drawerToggle.syncState();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Cleared each time, so the items reflect only the current drawer state and task.
		menu.clear();
		if (this.drawerLayout.isDrawerOpen(this.drawerList)) {
			MenuItem menuItem = menu.add(0, 0, 0, "设置");
			menuItem.setIcon(R.drawable.icon_settings);
			menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS
					| MenuItem.SHOW_AS_ACTION_WITH_TEXT);

			menuItem = menu.add(0, 1, 1, "新建");
			menuItem.setIcon(R.drawable.icon_new);
			menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS
					| MenuItem.SHOW_AS_ACTION_WITH_TEXT);

			super.getSupportActionBar().setTitle("坚持就是胜利");
		} else {
			if (this.tasks != null && this.tasks.size() > 0) {
				if (!this.tasks.get(this.selectedTaskIndex).getIsTodayFinished()) {

					MenuItem menuItem = menu.add(3, 3, 3, "完成");
					menuItem.setIcon(R.drawable.icon_finish);
					menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS
							| MenuItem.SHOW_AS_ACTION_WITH_TEXT);

				} else {
					// The share item appears only for a task finished today, and only when a
					// non-empty access token is stored.
					String sinaToken = PreferenceStore.getInstance(this).getString("SINA_ACCESS_TOKEN", "");
					if (!TextUtils.isEmpty(sinaToken)) {

						MenuItem menuItem = menu.add(4, 4, 4, "发微博");
						menuItem.setIcon(R.drawable.icon_sina_weibo);
						menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS
								| MenuItem.SHOW_AS_ACTION_WITH_TEXT);

					}
				}

				super.getSupportActionBar().setTitle(
						"坚持 "
								+ this.tasks
										.get(this.selectedTaskIndex)
										.getTitle());
			} else {
				super.getSupportActionBar().setTitle("坚持就是胜利");
			}
		}

		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	protected void onResume() {
		Log.i(this.logTag, "===onResume===");
		this.refresh();
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		super.bindService(new Intent(this, AlertService.class), this.alertConnection, Service.BIND_AUTO_CREATE);
	}

	@Override
	protected void onStop() {
		super.onStop();
		super.unbindService(this.alertConnection);
	}

	@Override
	protected void onDestroy() {
		// Pairs with getHelper in initViews.
		OpenHelperManager.releaseHelper();
		super.onDestroy();
	}
}
