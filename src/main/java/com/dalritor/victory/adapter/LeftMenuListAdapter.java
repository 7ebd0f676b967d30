/*
 * Builds the rows of the left menu list from a list of Task objects. Each row shows the task's
 * title, a colour block for finished or unfinished today, and a grey highlight when it is the
 * selected row. The selection is held only as a position, so setSelectedPosition redraws the list
 * to move the highlight.
 */
package com.dalritor.victory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalritor.victory.R;
import com.dalritor.victory.dao.Task;

import java.util.List;

/**
 * 左侧菜单列表Task的适配器
 *
 */
public class LeftMenuListAdapter extends BaseAdapter{
	private List tasks;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Position of the highlighted row; a value that matches no row leaves every row unhighlighted.
	 */
	private int selectedPosition;
	
	public LeftMenuListAdapter(List tasks, Context context, int selectedPosition){
		this.tasks = tasks;
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.selectedPosition = selectedPosition;
	}
	
	public void setSelectedPosition(int selectedPosition){
		this.selectedPosition = selectedPosition;
		// Without this redraw, the previously selected row keeps its grey until it is bound again.
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.tasks.size();
	}

	@Override
	public Object getItem(int position) {
		return this.tasks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(this.tasks == null){
			convertView = null;
		}else{
			// Recycled rows are reused. Every branch below sets both backgrounds, so a reused row
			// never keeps the colours of the task it showed before.
			if(convertView == null)
				convertView = inflater.inflate(R.layout.drawer_list_item, null);
			LinearLayout layoutTitle = (LinearLayout) convertView.findViewById(R.id.layout_title);
			TextView txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
			LinearLayout layoutIsFinished = (LinearLayout) convertView.findViewById(R.id.layoutIsFinished);
			Task task = (Task) this.tasks.get(position);
			txtTitle.setText(task.getTitle());
			if(task.getIsTodayFinished()){
				layoutIsFinished.setBackgroundColor(this.context.getResources().getColor(R.color.finish));
			}else{
				layoutIsFinished.setBackgroundColor(this.context.getResources().getColor(R.color.noFinish));
			}
			if(position == this.selectedPosition){
				layoutTitle.setBackgroundColor(Color.parseColor("#777777"));
			}else{
				layoutTitle.setBackgroundColor(Color.TRANSPARENT);
			}
		}
		
		return convertView;
	}

}
