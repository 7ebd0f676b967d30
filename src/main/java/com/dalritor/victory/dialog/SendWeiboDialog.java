/*
 * Builds the dialog for posting a check-in to Sina Weibo. For a taskId argument, it prefills text
 * naming the task and its day count, and it lets the user attach one photo. A picked photo comes
 * back through onActivityResult, which turns the content URI into a file path and passes it to
 * loadPhoto. loadPhoto decodes a scaled bitmap and shows it with a remove button, while clearPhoto
 * undoes this. photoPath is the shared state: the loaded image's path, or null when none is
 * attached. Button and image clicks go to listener classes that receive this dialog.
 */
package com.dalritor.victory.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockDialogFragment;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.dalritor.victory.R;
import com.dalritor.victory.dao.Task;
import com.dalritor.victory.dao.TaskDBHelper;

import java.io.File;
import java.sql.SQLException;

import unnamed.SendWeiboAddPhotoListener;
import unnamed.SendWeiboCancelListener;
import unnamed.SendWeiboConfirmListener;
import unnamed.SendWeiboRemoveImageListener;
import unnamed.ToastUtil;

public class SendWeiboDialog extends SherlockDialogFragment {
	public EditText contentEdit;
	ImageView addPhotoView;
	ImageView removePhotoView;
	public String photoPath = null;
	Task task;
	TaskDBHelper dbHelper = OpenHelperManager.getHelper(this.getActivity(), TaskDBHelper.class);
	
	private void clearPhoto(){
		this.photoPath = null;
		this.removePhotoView.setVisibility(View.INVISIBLE);
		this.addPhotoView.setImageResource(R.drawable.icon_blank_photo);
	}
	
	// 给inner类使用
	public static void resetPhoto(SendWeiboDialog dialog) {
		dialog.clearPhoto();
	}
	
	private void loadPhoto(String path) {
		// A null or blank path is ignored and leaves any current photo in place.
		if (path != null && !"".equals(path.trim())) {
			File pathFile = new File(path);
			if (pathFile.exists()) {
				try {
					BitmapFactory.Options opts = new BitmapFactory.Options();
					// The first pass reads only the image size, so no pixel memory is used.
					opts.inJustDecodeBounds =true;
					Bitmap bm = BitmapFactory.decodeFile(path, opts);
					float scale = (float)opts.outWidth / ToastUtil.getScreenWidth(this.getActivity());
					// The sample size is the image width divided by the screen width, cut to an
					// integer. A 2160-pixel-wide image on a 1080-pixel screen gives 2, which is
					// half size; 1600 on 1080 gives 1, which is full size.
					opts.inSampleSize = (int)scale;
					opts.inJustDecodeBounds = false;
					bm = BitmapFactory.decodeFile(path, opts);
					if (bm == null) { // the file is no image BitmapFactory can read
						this.clearPhoto();
						return;
					}
					
					this.photoPath = path;
					this.removePhotoView.setVisibility(View.VISIBLE);
					this.addPhotoView.setImageBitmap(bm);
					// A wrap-content size with adjusted bounds lets the view take on the picture's
					// proportions.
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					this.addPhotoView.setLayoutParams(params);
					this.addPhotoView.setAdjustViewBounds(true);
				} catch (Exception e) {
					this.clearPhoto();
					e.printStackTrace();
				}
			} else {
				this.clearPhoto();
				Toast.makeText(this.getActivity(), "照片不存在，请重试。", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				// Only request code 1 is handled; other results just go to the superclass.
				case 1:
					Uri uri = data.getData();
					String[] projection = new String[]{
						MediaStore.Images.Media.DATA
					};
					Cursor cursor = this.getActivity().getContentResolver().query(uri, projection, null, null, null);
					cursor.moveToFirst();
		
					// The DATA column gives the file path of the picked image.
					String picturePath = cursor.getString(cursor.getColumnIndex(projection[0]));
					cursor.close();
		
					this.loadPhoto(picturePath);
					break;
				default:
					break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		View view = LayoutInflater.from(this.getActivity()).inflate(R.layout.dialog_send_weibo, null);
		this.contentEdit = (EditText) view.findViewById(R.id.txtWeiboContent);
		if(this.getArguments() != null){
			int taskId = this.getArguments().getInt("taskId");
			try {
				this.task = (Task) this.dbHelper.getTaskDao().queryForId(taskId);
				if(this.task != null){
					// The day number is the count of check-in records for this task, so three
					// records give day 3.
					int finishDays = this.dbHelper.getTaskDetailDao().queryForEq("taskId", task.getId()).size();
					contentEdit.setText("坚持"+this.task.getTitle()+"第"+finishDays+"天。 #坚持"+this.task.getTitle()+"#");
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
		builder.setTitle("发送新浪微博").setView(view)
			.setPositiveButton(R.string.send_sina_weibo, new SendWeiboConfirmListener(this))
			.setNegativeButton(android.R.string.cancel, new SendWeiboCancelListener(this));
		// Both photo views come from the same inflated layout, and loadPhoto and clearPhoto rely
		// on these fields being set.
		this.addPhotoView = (ImageView) view.findViewById(R.id.imgWeiboAddPhoto);
		this.addPhotoView.setOnClickListener(new SendWeiboAddPhotoListener(this));
		this.removePhotoView = (ImageView) view.findViewById(R.id.imgWeiboRemovePhoto);
		this.removePhotoView.setOnClickListener(new SendWeiboRemoveImageListener(this));
		
		return builder.create();
	}
	
}
