/*
 * A click passes the dialog to the static SendWeiboDialog.resetPhoto. The listener holds no state
 * besides that dialog reference.
 */
package unnamed;

import android.view.View;

import com.dalritor.victory.dialog.SendWeiboDialog;

/**
 * Removes the attached photo from the Weibo dialog.
 */
public class SendWeiboRemoveImageListener implements View.OnClickListener {
    final SendWeiboDialog dialog;

    public SendWeiboRemoveImageListener(SendWeiboDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        SendWeiboDialog.resetPhoto(dialog);
    }
}
