package unnamed;

import android.content.DialogInterface;

/**
 * The 取消 button of the drawer row's edit / delete dialog: it only closes the dialog.
 */
class TaskDialogCancelListener implements DialogInterface.OnClickListener {
    final TaskLongClickListener parent;

    TaskDialogCancelListener(TaskLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
