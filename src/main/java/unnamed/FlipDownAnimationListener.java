package unnamed;

import android.view.animation.Animation;

import com.prividex.clock.FlipClockDigit;

/**
 * First half of a flip: the current top half falls on the flipping image while the upper image
 * already shows the new top behind it. At the end the flipping image takes the new top and the
 * flip-up animation starts on the static image (the new bottom half, see FlipAnimationListener).
 */
public class FlipDownAnimationListener implements Animation.AnimationListener {
    final FlipClockDigit digit;

    public FlipDownAnimationListener(FlipClockDigit digit) {
        this.digit = digit;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        FlipClockDigit.getUpperImage(digit).setImageBitmap(FlipClockDigit.getNewTopBitmap(digit));
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        FlipClockDigit.getFlippingImage(digit).setImageBitmap(FlipClockDigit.getNewTopBitmap(digit));
        FlipClockDigit.setCurrentTopBitmap(digit, FlipClockDigit.getNewTopBitmap(digit));
        FlipClockDigit.getStaticImage(digit).startAnimation(FlipClockDigit.getFlipUpAnimation(digit));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
