/*
 * Kept for the dialog's negative button. A click only dismisses the dialog and leaves the stored
 * Weibo token and user name as they are.
 */
package unnamed;

import android.content.DialogInterface;

import com.dalritor.victory.dialog.SendWeiboDialog;

/**
 * Cancel: closes the Weibo dialog without posting.
 */
public class SendWeiboCancelListener implements DialogInterface.OnClickListener {
    final SendWeiboDialog dialog;

    public SendWeiboCancelListener(SendWeiboDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialog.dismiss();
    }
}
