/*
 * Posts the dialog's text and photoPath with the stored token. SinaWeiboUtil.send returns false on
 * a WeiboException, and that result chooses between a success toast and one asking the user to log
 * in to Sina Weibo again.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.Toast;

import com.dalritor.victory.dialog.SendWeiboDialog;

/**
 * 发送: posts the dialog's text and photo through SinaWeiboUtil; a toast tells the outcome.
 */
public class SendWeiboConfirmListener implements DialogInterface.OnClickListener {
    final SendWeiboDialog dialog;

    public SendWeiboConfirmListener(SendWeiboDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        boolean sent = SinaWeiboUtil.getInstance(dialog.getActivity())
                .send(dialog.contentEdit.getText().toString(), dialog.photoPath);
        Toast.makeText(dialog.getActivity(), sent ? "微博发送成功。" : "微博发送失败，请重新登录新浪微博。",
                Toast.LENGTH_SHORT).show();
    }
}
