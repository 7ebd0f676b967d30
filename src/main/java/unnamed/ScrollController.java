package unnamed;

import android.content.Context;
import android.util.FloatMath;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

/**
 * This class encapsulates scrolling. The duration of the scroll
 * can be passed to startScroll and specifies the maximum time that
 * the scrolling animation should take. Past this time, the scrolling is
 * automatically moved to its final stage and computeScrollOffset()
 * will always return false to indicate that scrolling is over.
 */
public class ScrollController {
    /**
     * The bounds are set only by fling and are used only while in FLING_MODE.
     */
    private int minX;
    private int maxX;
    private int minY;
    private int maxY;

    /**
     * Holds SCROLL_MODE or FLING_MODE. The last start call sets it, and it picks the branch in
     * computeScrollOffset.
     */
    private int mode;

    private int duration;
    private long startTime;

    private int startX;
    private int startY;
    private int finalX;
    private int finalY;

    private int currX;
    private int currY;
    /**
     * Starts true, so computeScrollOffset returns false until startScroll or fling is called.
     */
    private boolean finished = true;
    private boolean flywheelEnabled;
    private Interpolator interpolator;

    private float deceleration;
    private final float pixelDensityScale;

    private static final int SCROLL_MODE = 0;
    private static final int FLING_MODE = 1;

    /**
     * ln 0.75 / ln 0.9, about 2.73. Fling uses it as the exponent ratio for both duration and
     * distance.
     */
    private static float decayLogRatio = (float) (Math.log(0.75) / Math.log(0.9));
    private static float velocityLimit = 800;

    private float durationReciprocal;
    private float deltaX;
    private float deltaY;
    private static final float SPLINE_INFLEXION = 0.4f;
    private static final float SPLINE_COMPLEMENT = 1.0f - SPLINE_INFLEXION;
    /**
     * Entry i is the distance fraction reached at time fraction i/100. There are 101 entries so
     * that index + 1 stays in range.
     */
    private static final float SPLINE_POSITIONS[] = new float[101];
    private float currVelocity;
    private static float VISCOUS_SCALE = 8.0f;
    private static float VISCOUS_NORMALIZE = 1.0f;

    static {
        // start is not reset per entry. The searched curve 1.2t - 0.6t² + 0.4t³ rises from 0 to 1
        // with slope 1.2 - 1.2t + 1.2t² > 0, so each root lies at or beyond the previous one.
        float start = 0.0f;
        for (int i = 0; i <= 100; ++i) {
            float p = i / 100.0f;
            float end = 1.0f;
            float h;
            float t;
            float calc;
            // Bisection stops once the curve is within 0.00001 of p.
            while (true) {
                t = (end - start) / 2.0f + start;
                float ratio = 3.0f * t * (1.0f - t);
                calc = ratio * ((1.0f - t) * SPLINE_INFLEXION + SPLINE_COMPLEMENT * t) + t * t * t;
                h = calc - p;
                if (Math.abs(h) < 0.00001)
                    break;
                if (h > 0)
                    end = t;
                else
                    start = t;
            }
            // The stored value is 3t(1-t) + t³ at the found t, not the searched curve itself.
            final float finalRatio = 3.0f * t * (1.0f - t);
            SPLINE_POSITIONS[i] = t * t * t + finalRatio;
        }
        // Bisection only lands near 1, so the last entry is pinned to exactly 1.0.
        SPLINE_POSITIONS[100] = 1.0f;

        // This controls the viscous fluid effect (how much of it).
        VISCOUS_SCALE = 8.0f;

        // This must be 1 before the call below, because viscousFluid multiplies by it. The result
        // makes viscousFluid(1) return exactly 1.
        VISCOUS_NORMALIZE = 1.0f;
        VISCOUS_NORMALIZE = 1.0f / viscousFluid(1.0f);
    }


    /**
     * Create a Scroller with the specified interpolator. If the interpolator is
     * null, the default (viscous) interpolator will be used.
     */
    public ScrollController(Context context, Interpolator interpolator) {
        this(context, interpolator, true);
    }

    /**
     * Create a Scroller with the specified interpolator. If the interpolator is
     * null, the default (viscous) interpolator will be used. Specify whether or
     * not to support progressive "flywheel" behavior in flinging.
     */
    public ScrollController(Context context, Interpolator interpolator, boolean flywheel) {
        this.interpolator = interpolator;
        // Pixels per inch. For example, density 2.0 gives 320.
        float ppi = context.getResources().getDisplayMetrics().density * 160.0f;
        pixelDensityScale = ppi;
        deceleration = getDeceleration(ViewConfiguration.getScrollFriction());
        flywheelEnabled = flywheel;
    }

    /**
     * Converts a friction coefficient into a deceleration in pixels per
     * second squared for the current screen density.
     */
    private float getDeceleration(float friction) {
        // 386.0878 is standard gravity in inches per second squared, so multiplying by pixels per
        // inch gives pixels per second squared. Example: 320 ppi and friction 0.015 give about
        // 1853.
        return 386.0878f * pixelDensityScale * friction;
    }


    /**
     *
     * Returns whether the scroller has finished scrolling.
     *
     * @return True if the scroller has finished scrolling, false otherwise.
     */
    public final boolean isFinished() {
        return finished;
    }

    /**
     * Force the finished field to a particular value.
     *
     * @param finished The new finished value.
     */
    public final void setFinished(boolean finished) {
        this.finished = finished;
    }

    /**
     * Returns the current Y offset in the scroll.
     *
     * @return The new Y offset as an absolute distance from the origin.
     */
    public final int getCurrY() {
        return currY;
    }

    /**
     * @hide
     * Returns the current velocity.
     *
     * @return The original velocity less the deceleration. Result may be
     * negative.
     */
    public float getCurrVelocity() {
        // Decays linearly with elapsed ms. For example, 2000 px/s with deceleration 1853 reaches
        // zero after about 2158 ms and goes negative after that.
        return currVelocity - deceleration * timePassed() / 2000.0f;
    }

    /**
     * Returns the start Y offset in the scroll.
     *
     * @return The start Y offset as an absolute distance from the origin.
     */
    public final int getStartY() {
        return startY;
    }

    /**
     * Returns the final Y offset in the scroll.
     *
     * @return The final Y offset as an absolute distance from the origin.
     */
    public final int getFinalY() {
        return finalY;
    }

    /**
     * Call this when you want to know the new location, and whether not
     * the animation has finished.
     */
    public boolean computeScrollOffset() {
        // The call that reaches the end also returns true, so callers still apply the final
        // position once.
        if (finished) {
            return false;
        }

        // Elapsed ms since the last start. The else branch also covers a duration of zero or less.
        int timePassedInt = (int) (AnimationUtils.currentAnimationTimeMillis() - startTime);

        if (timePassedInt < duration) {
            switch (mode) {
                case SCROLL_MODE:
                    // The value is in [0, 1) here because elapsed < duration.
                    float sc = timePassedInt * durationReciprocal;
                    float sc_interpo;
                    if (interpolator == null) {
                        sc_interpo = viscousFluid(sc);
                    } else {
                        sc_interpo = interpolator.getInterpolation(sc);
                    }

                    currX = startX + Math.round(sc_interpo * deltaX);
                    currY = startY + Math.round(sc_interpo * deltaY);
                    break;

                case FLING_MODE:
                    final float timePassed = timePassedInt / (float) duration;
                    // The index is 0..99 because timePassed < 1, so index + 1 never exceeds 100.
                    // Example: 0.255 gives index 25, halfway between entries 25 and 26.
                    final int index = (int) (100 * timePassed);

                    float t_inf = index / 100.0f;
                    float t_sup = (index + 1) / 100.0f;
                    float distance_coef = SPLINE_POSITIONS[index];
                    float interval = SPLINE_POSITIONS[index + 1] - distance_coef;
                    float currentFonPhai = distance_coef + (timePassed - t_inf) / (t_sup - t_inf) * interval;

                    // Position is clamped each frame. Because fling clamped the targets the same
                    // way, hitting a bound counts as reaching the end.
                    currX = startX + Math.round(currentFonPhai * (finalX - startX));
                    currX = Math.min(currX, maxX);
                    currX = Math.max(currX, minX);

                    currY = startY + Math.round(currentFonPhai * (finalY - startY));
                    currY = Math.min(currY, maxY);
                    currY = Math.max(currY, minY);

                    // The fling may finish before its duration runs out; this call still returns
                    // true.
                    if (currX == finalX && currY == finalY) {
                        finished = true;
                    }
                    break;
            }
        }
        else {
            // Time is up, so the position snaps exactly to the targets whatever the interpolation
            // rounding was.
            currX = finalX;
            currY = finalY;
            finished = true;
        }
        return true;
    }

    /**
     * Start scrolling by providing a starting point and the distance to travel.
     *
     * @param startX Starting horizontal scroll offset in pixels. Positive
     *        numbers will scroll the content to the left.
     * @param startY Starting vertical scroll offset in pixels. Positive numbers
     *        will scroll the content up.
     * @param dx Horizontal distance to travel. Positive numbers will scroll the
     *        content to the left.
     * @param dy Vertical distance to travel. Positive numbers will scroll the
     *        content up.
     * @param duration Duration of the scroll in milliseconds.
     */
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        mode = SCROLL_MODE;
        finished = false;
        this.duration = duration;
        startTime = AnimationUtils.currentAnimationTimeMillis();
        this.startX = startX;
        this.startY = startY;
        finalX = startX + dx;
        finalY = startY + dy;
        deltaX = dx;
        deltaY = dy;
        // With duration 0 this is infinite but never used, because the first computeScrollOffset
        // jumps straight to the end.
        durationReciprocal = 1.0f / duration;

    }

    /**
     * Start scrolling based on a fling gesture. The distance travelled will
     * depend on the initial velocity of the fling.
     *
     * @param startX Starting point of the scroll (X)
     * @param startY Starting point of the scroll (Y)
     * @param velocityX Initial velocity of the fling (X) measured in pixels per
     *        second.
     * @param velocityY Initial velocity of the fling (Y) measured in pixels per
     *        second
     * @param minX Minimum X value. The scroller will not scroll past this
     *        point.
     * @param maxX Maximum X value. The scroller will not scroll past this
     *        point.
     * @param minY Minimum Y value. The scroller will not scroll past this
     *        point.
     * @param maxY Maximum Y value. The scroller will not scroll past this
     *        point.
     */
    public void fling(int startX, int startY, int velocityX, int velocityY,
                      int minX, int maxX, int minY, int maxY) {
        // Continue a scroll or fling in progress
        if (flywheelEnabled && !finished) {
            // Takes the remaining speed of the running animation along its overall start-to-final
            // direction.
            float oldVel = getCurrVelocity();

            float dx = (finalX - this.startX);
            float dy = (finalY - this.startY);
            float hyp = FloatMath.sqrt((dx * dx) + (dy * dy));

            // If start equals final, hyp is 0 and these become NaN. signum(NaN) equals nothing, so
            // no speed is added.
            float ndx = dx / hyp;
            float ndy = dy / hyp;

            float oldVelocityX = ndx * oldVel;
            float oldVelocityY = ndy * oldVel;
            // The old speed is added only when both axis signs match. The += truncates the sum
            // back to int.
            if (Math.signum(velocityX) == Math.signum(oldVelocityX) &&
                    Math.signum(velocityY) == Math.signum(oldVelocityY)) {
                velocityX += oldVelocityX;
                velocityY += oldVelocityY;
            }
        }

        mode = FLING_MODE;
        finished = false;

        final float velocity = FloatMath.sqrt(velocityX * velocityX + velocityY * velocityY);

        currVelocity = velocity;

        // Example: velocity 2000 gives ln(0.4 * 2000 / 800) = 0, so the duration is 1000 ms and
        // the distance 800 px. Velocity 4000 gives about 1492 ms and 2388 px.
        final double l = Math.log(SPLINE_INFLEXION * velocity / velocityLimit);
        duration = (int) (Math.exp(l / (decayLogRatio - 1.0d)) * 1000.0d);
        startTime = AnimationUtils.currentAnimationTimeMillis();

        this.startX = startX;
        this.startY = startY;

        // Checking for zero avoids dividing by zero. log(0) is negative infinity, so duration and
        // distance both become 0 and the next compute snaps to the clamped start.
        final float coeffX = velocity == 0 ? 1.0f : velocityX / velocity;
        final float coeffY = velocity == 0 ? 1.0f : velocityY / velocity;

        int totalDistance = (int) (velocityLimit * Math.exp(decayLogRatio / (decayLogRatio - 1.0d) * l));

        this.minX = minX;
        this.maxX = maxX;
        this.minY = minY;
        this.maxY = maxY;

        // Targets are clamped so the fling stops at the bounds.
        finalX = Math.round(coeffX * totalDistance) + startX;
        finalX = Math.min(finalX, this.maxX);
        finalX = Math.max(finalX, this.minX);

        finalY = Math.round(coeffY * totalDistance) + startY;
        finalY = Math.min(finalY, this.maxY);
        finalY = Math.max(finalY, this.minY);        
    }

    /**
     * Default easing when no interpolator is given. Input in [0,1] is scaled by 8. The two pieces
     * meet at 1/e where the scaled value is 1, and the output is normalized so that input 1 gives
     * 1.
     */
    static float viscousFluid(float x) {
        x *= VISCOUS_SCALE;
        float val;
        if (x < 1.0f) {
            val = x - (1.0f - (float) Math.exp(-x));
        }
        else {
            float start = 0.36787944117f;   // 1/e == exp(-1)
            x = 1.0f - (float) Math.exp(1.0f - x);
            val = start + x * (1.0f - start);
        }
        val *= VISCOUS_NORMALIZE;
        return val;
    }

    /**
     * Ms since the last startScroll or fling, in either mode. It keeps growing after finishing.
     */
    public int timePassed() {
        long time = AnimationUtils.currentAnimationTimeMillis();
        return (int) (time - startTime);
    }
}
