package unnamed;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.dalritor.victory.dialog.SendWeiboDialog;

/**
 * Asks the gallery for an image; the dialog's onActivityResult handles request code 1.
 */
public class SendWeiboAddPhotoListener implements View.OnClickListener {
    final SendWeiboDialog dialog;

    public SendWeiboAddPhotoListener(SendWeiboDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
    }
}
