package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.prividex.clock.FlipClockDigit;

/**
 * Animation listener bound to one FlipClockDigit. The new bottom bitmap is shown first on the
 * static image and then on the lower image.
 */
public class FlipAnimationListener implements Animation.AnimationListener {
    final FlipClockDigit digit;

    public FlipAnimationListener(FlipClockDigit digit) {
        this.digit = digit;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // update the lower bitmap with the new one
        FlipClockDigit.getLowerImage(digit).setImageBitmap(FlipClockDigit.getNewBottomBitmap(digit));

        // hide the static view (upper bottom part)
        FlipClockDigit.getStaticImage(digit).setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // update the upper bottom part with the new bitmap, before to start the animation
        FlipClockDigit.getStaticImage(digit).setImageBitmap(FlipClockDigit.getNewBottomBitmap(digit));
    }
}
