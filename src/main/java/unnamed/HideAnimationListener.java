/*
 * Completes hiding of the detail panel once the hide animation ends. It clears the animation,
 * removes the panel's click listener and sets the panel to GONE, so it takes no layout space.
 * Start and repeat do nothing.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.dalritor.victory.activity.MainActivity;

public class HideAnimationListener implements Animation.AnimationListener {
    final MainActivity activity;

    public HideAnimationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.detailLayer.clearAnimation();
        activity.detailLayer.setOnClickListener(null);
        activity.detailLayer.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
