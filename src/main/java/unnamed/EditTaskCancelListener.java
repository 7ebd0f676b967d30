/*
 * Keeps the dialog it was built for and, on a click, only dismisses it. No task is written and
 * AlertService is not started.
 */
package unnamed;

import android.content.DialogInterface;

import com.dalritor.victory.dialog.EditTaskDialog;

/**
 * Cancel button of EditTaskDialog: closes it without saving.
 */
public class EditTaskCancelListener implements DialogInterface.OnClickListener {
    final EditTaskDialog dialog;

    public EditTaskCancelListener(EditTaskDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialog.dismiss();
    }
}
