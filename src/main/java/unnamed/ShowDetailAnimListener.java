/*
 * When the detail panel's show animation ends, this clears the animation, leaves the panel visible
 * and attaches new close and action handlers. Both handlers reach the activity through this
 * listener's activity field.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.dalritor.victory.activity.MainActivity;

public class ShowDetailAnimListener implements Animation.AnimationListener {
    final MainActivity activity;

    public ShowDetailAnimListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.detailLayer.clearAnimation();
        activity.detailLayer.setVisibility(View.VISIBLE);
        // Close replays the hide animation, while the action button chooses between undo and
        // back-fill based on detailIdText.
        activity.closeButton.setOnClickListener(new AnimationClickListener(this));
        activity.actionButton.setOnClickListener(new UndoClickListener(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
