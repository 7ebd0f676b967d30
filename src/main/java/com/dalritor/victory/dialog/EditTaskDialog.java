/*
 * Shows one dialog for both adding and editing a task. With a taskId argument, it loads that task
 * and fills in the title and the alert hour and minute. Otherwise it starts with a blank title at
 * the current time. The OK and cancel buttons pass the dialog itself to listener classes, which
 * can reach its public fields titleEdit, timePicker, task and dbHelper.
 */
package com.dalritor.victory.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.actionbarsherlock.app.SherlockDialogFragment;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.dalritor.victory.R;
import com.dalritor.victory.dao.Task;
import com.dalritor.victory.dao.TaskDBHelper;

import java.sql.SQLException;
import java.util.Calendar;

import net.simonvt.timepicker.TimePicker;

import unnamed.EditTaskCancelListener;
import unnamed.EditTaskClickListener;

/*
 * 增加和修改计划共用一个Dialog
 */
public class EditTaskDialog extends SherlockDialogFragment {
	private String tag = EditTaskDialog.class.getName();
	public EditText titleEdit;
	public TimePicker timePicker;
	public Task task;
	Dao taskDao;
	public TaskDBHelper dbHelper = OpenHelperManager.getHelper(this.getActivity(), TaskDBHelper.class);
	
	// For unnamed classes to get the dialog tag
	public static String getDialogTag(EditTaskDialog editTaskDialog){
		return editTaskDialog.tag;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		View view = LayoutInflater.from(this.getActivity()).inflate(R.layout.dialog_edit_task, null);
		this.titleEdit = (EditText) view.findViewById(R.id.txtTitle);
		this.timePicker = (TimePicker) view.findViewById(R.id.timePicker);
		String title;
		// Any arguments bundle means edit mode; getInt returns 0 if the bundle lacks taskId.
		if(this.getArguments() != null){
			int taskId = this.getArguments().getInt("taskId");
			try {
				this.taskDao = this.dbHelper.getTaskDao();
				this.task = (Task) this.taskDao.queryForId(taskId);
			} catch (SQLException e) {
				e.printStackTrace();
			}
			// If no task is found, the fields keep their layout defaults, but the dialog title
			// still says edit.
			if(this.task != null){
				this.titleEdit.setText(this.task.getTitle());
				this.timePicker.setIs24HourView(true);
				Calendar calendar = Calendar.getInstance();
				// Only the hour and minute are taken, so an alert time of 07:30 on any day sets
				// the picker to 7 and 30.
				calendar.setTime(this.task.getAlertTime());
				this.timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
				this.timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
			}
			title = "修改";
		}else{
			// In add mode the picker starts at the current time; for example, 14:05 shows as 14
			// and 05 in 24-hour form.
			this.titleEdit.setText("");
			this.timePicker.setIs24HourView(true);
			Calendar calendar = Calendar.getInstance();
			this.timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
			this.timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
			title = "添加";
		}
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
		builder.setTitle(title).setView(view)
			.setPositiveButton(android.R.string.ok, new EditTaskClickListener(this))
			.setNegativeButton(android.R.string.cancel, new EditTaskCancelListener(this));
		
		return builder.create();
	}
}
