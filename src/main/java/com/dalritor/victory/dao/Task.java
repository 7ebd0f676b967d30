/*
 * Holds one daily task as stored by ORMLite: its title, start date, alert time, count of finished
 * days and list order. It also carries a today-finished flag that the left menu reads to pick a
 * row colour.
 */
package com.dalritor.victory.dao;

import com.j256.ormlite.field.DatabaseField;

import java.util.Date;

/**
 * 每日任务
 *
 */
public class Task {
	/**
	 * The database assigns the id on insert, so a new task holds 0 here until it is created.
	 */
	@DatabaseField(generatedId = true ) private int id;
	@DatabaseField private String title;
	/**
	 * The start date is stored as text, not as a Date.
	 */
	@DatabaseField private String startDate;
	@DatabaseField private Date alertTime;
	@DatabaseField private int finishDays;
	/**
	 * Databases older than version 2 gain this column through TaskDBHelper.onUpgrade.
	 */
	@DatabaseField private int taskOrder;
	private boolean isTodayFinished = false; // 不存入数据库，用于显示完成状态的颜色
	
	public Date getAlertTime() {
		return alertTime;
	}
	public int getFinishDays() {
		return finishDays;
	}
	public int getId() {
		return id;
	}
	public boolean getIsTodayFinished() {
		return isTodayFinished;
	}
	public String getStartDate() {
		return startDate;
	}
	public int getTaskOrder() {
		return taskOrder;
	}
	public String getTitle() {
		return title;
	}
	public void setAlertTime(Date alertTime) {
		this.alertTime = alertTime;
	}
	public void setFinishDays(int finishDays) {
		this.finishDays = finishDays;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setIsTodayFinished(boolean isTodayFinished) {
		this.isTodayFinished = isTodayFinished;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	public void setTaskOrder(int order) {
		this.taskOrder = order;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	@Override
	public String toString() {
		return "Task [id=" + id + ", title=" + title + ", startDate=" + startDate + ", alertTime=" + alertTime
				+ ", finishDays=" + finishDays + ", isTodayFinished=" + isTodayFinished + ", order=" + taskOrder + "]";
	}
}
