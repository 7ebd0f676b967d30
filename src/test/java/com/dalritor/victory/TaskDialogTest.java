/*
 * Drives MainActivity's task edit dialog under Robolectric and checks its results. The first two
 * tests open the dialog, fill in the title and time picker, press the positive button, and then
 * check the stored Task, the activity's selection and the started service. The dialog is always
 * found by its fragment tag, and the main looper is idled after clicks so that posted work
 * finishes before the assertions run. The last test taps the minute wheel at 7:59 and checks that
 * the minute wraps to 0 while the hour becomes 8.
 */
package com.dalritor.victory;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.dalritor.victory.activity.MainActivity;
import com.dalritor.victory.dao.Task;
import com.dalritor.victory.dialog.EditTaskDialog;
import com.dalritor.victory.service.AlertService;

import net.simonvt.numberpicker.NumberPicker;
import net.simonvt.timepicker.TimePicker;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Calendar;

import unnamed.DateUtil;

public class TaskDialogTest extends AppTest {

	@Test
	public void addStoresTheTaskLastAndSelectsIt() throws Exception {
		addTask("读书", 2, 8, 0);
		MainActivity activity = startMain();
		openDrawer(activity);
		clickMenu(activity, 1);
		// Forgets the services started so far, so getNextStartedService below returns the one
		// started by saving the new task.
		shadowOf(activity).clearStartedServices();
		EditTaskDialog dialog = dialog(activity);
		dialog.titleEdit.setText("跑步");
		dialog.timePicker.setCurrentHour(7);
		dialog.timePicker.setCurrentMinute(30);
		ok(dialog);

		Task task = (Task) db().getTaskDao().queryForEq("title", "跑步").get(0);
		assertEquals("07:30", DateUtil.formatTime(task.getAlertTime()));
		assertEquals(DateUtil.formatDate(Calendar.getInstance().getTime()), task.getStartDate());
		// With one task stored before it, the new task gets order 1.
		assertEquals(1, task.getTaskOrder());
		assertEquals(task.getId(), activity.tasks.get(activity.selectedTaskIndex).getId());
		assertEquals(AlertService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void editShowsTheTaskAndStoresTheChange() throws Exception {
		addTask("读书", 2, 8, 0);
		Task task = addTask("跑步", 2, 21, 5);
		MainActivity activity = startMain();
		// Long-presses drawer position 1, the second task added ("跑步"); clicking item 0 of the
		// dialog that appears leads to the edit dialog checked below.
		activity.drawerList.getOnItemLongClickListener().onItemLongClick(activity.drawerList, null, 1, 1);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		shadowOf(Looper.getMainLooper()).idle();
		EditTaskDialog dialog = dialog(activity);
		assertEquals("跑步", dialog.titleEdit.getText().toString());
		assertEquals(21, (int) dialog.timePicker.getCurrentHour());
		assertEquals(5, (int) dialog.timePicker.getCurrentMinute());
		dialog.titleEdit.setText("慢跑");
		dialog.timePicker.setCurrentHour(6);
		dialog.timePicker.setCurrentMinute(45);
		ok(dialog);

		Task stored = (Task) db().getTaskDao().queryForId(task.getId());
		assertEquals("慢跑", stored.getTitle());
		assertEquals("06:45", DateUtil.formatTime(stored.getAlertTime()));
		// The edited task stays selected at its drawer index.
		assertEquals(1, activity.selectedTaskIndex);
	}

	@Test
	public void minuteWrappingPastFiftyNineMovesTheHourOn() throws Exception {
		MainActivity activity = startMain();
		openDrawer(activity);
		clickMenu(activity, 1);
		TimePicker picker = dialog(activity).timePicker;
		picker.setCurrentHour(7);
		picker.setCurrentMinute(59);
		// The user taps the row below the middle of the minute wheel.
		NumberPicker minute = TimePicker.getMinuteSpinner(picker);
		long now = SystemClock.uptimeMillis();
		// The tap lands 5 px above the wheel's bottom edge, below the middle row, so the wheel
		// scrolls one step forward.
		float x = minute.getWidth() / 2f, y = minute.getHeight() - 5;
		minute.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		minute.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		// Steps the looper in 16 ms frames, at most 60 of them (960 ms), and calls computeScroll
		// so the scroll settles; it stops early once the minute reads 0.
		for (int i = 0; i < 60 && minute.getValue() != 0; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			minute.computeScroll();
		}

		assertEquals(0, (int) picker.getCurrentMinute());
		assertEquals(8, (int) picker.getCurrentHour());
	}

	private EditTaskDialog dialog(MainActivity activity) {
		// findFragmentByTag gives null when no fragment has this tag.
		return (EditTaskDialog) activity.getSupportFragmentManager().findFragmentByTag("editTask");
	}

	private void ok(EditTaskDialog dialog) {
		((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work the click posted before the caller's assertions.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
