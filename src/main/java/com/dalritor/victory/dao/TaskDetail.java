/*
 * One check-in for a task, linked to Task.id by taskId. SendWeiboDialog counts these rows per task
 * to get the day number.
 */
package com.dalritor.victory.dao;

import com.j256.ormlite.field.DatabaseField;

import unnamed.FinishMode;

/**
 * 每日打卡记录
 *
 */
public class TaskDetail {

	@DatabaseField(generatedId = true ) public int id;
	@DatabaseField public int taskId;
	@DatabaseField public String doneTime;
	/**
	 * Date and done time are kept as plain strings, so their format is up to the callers to keep
	 * consistent.
	 */
	@DatabaseField public String date;
	@DatabaseField public FinishMode finishType;
	
	public String getDate() {
		return date;
	}
	public String getDoneTime() {
		return doneTime;
	}
	public FinishMode getFinishType() {
		return finishType;
	}
	public int getId() {
		return id;
	}
	public int getTaskId() {
		return taskId;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public void setDoneTime(String doneTime) {
		this.doneTime = doneTime;
	}
	public void setFinishType(FinishMode finishType) {
		this.finishType = finishType;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setTaskId(int taskId) {
		this.taskId = taskId;
	}
}
