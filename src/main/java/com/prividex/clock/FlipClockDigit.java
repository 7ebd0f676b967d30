/*
 * A single flip-clock digit: it inflates four image views, shows a digit image split into top and
 * bottom halves, and animates changes with a flip-down followed by a flip-up. flipToNext counts
 * down or up by flipType, wrapping at zero or at a maximum and first passing a carry to the linked
 * digit, whose current number can lower that maximum. setNumber decodes the new image and stores
 * its halves, which the animation listeners reach through the static getters.
 */
package com.prividex.clock;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import unnamed.BitmapSplitter;
import unnamed.ClockViewIds;
import unnamed.DigitDrawables;
import unnamed.FlipAnimationListener;
import unnamed.FlipDownAnimationListener;
import unnamed.LayoutIds;
import unnamed.Sign;

public class FlipClockDigit extends RelativeLayout {

	public FlipClockDigit(Context context) {
		super(context);
		setupClock(context);
	}	

	public FlipClockDigit(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupClock(context);
	}

	public FlipClockDigit(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupClock(context);

	}

	private ImageView upperImage, lowerImage,flippingImage,staticImage;

	private Rotate3dAnimation flipDownAnimation;

	private Rotate3dAnimation flipUpAnimation;

	/**
	 * The next more significant digit: it takes this digit's carry, and its number picks the limit
	 * in getMaxNumber. Null ends the carry chain.
	 */
	FlipClockDigit linkedDigit;

	private Sign flipType = Sign.MINUS;
	
	/**
	 * the current number.
	 */
	public int number;
	
	/**
	 * the maxmine number.
	 */
	public int maxNumber;
	
	/**
	 * the maximum number while the linked digit shows its own maximum, e.g. 3 for the hours' units
	 * after a 2; -1 when it is maxNumber then too.
	 */
	public int maxNumberAtLinkedMax = -1;
	
	/**
	 * the remaining top part of current bitmap
	 */
	private Bitmap currentTopBitmap;

	/**
	 * the new top bitmap calculated by new number of digit
	 */
	private Bitmap newTopBitmap;	

	/**
	 * the new bottom bitmap calculated by new number of digit
	 */
	private Bitmap newBottomBitmap;	

	boolean greenStyle = true;

	public static ImageView getFlippingImage(FlipClockDigit digit){
		return digit.flippingImage;
	}

	public static void setCurrentTopBitmap(FlipClockDigit digit,Bitmap bitmap){
		digit.currentTopBitmap = bitmap;
	}

	public static Bitmap getNewTopBitmap(FlipClockDigit digit){
		return digit.newTopBitmap;
	}
	
	public static ImageView getStaticImage(FlipClockDigit digit){
		return digit.staticImage;
	}
	
	public static Rotate3dAnimation getFlipUpAnimation(FlipClockDigit digit){
		return digit.flipUpAnimation;
	}
	
	public static ImageView getUpperImage(FlipClockDigit digit){
		return digit.upperImage;
	}
	
	public static ImageView getLowerImage(FlipClockDigit digit){
		return digit.lowerImage;
	}
	
	public static Bitmap getNewBottomBitmap(FlipClockDigit digit){
		return digit.newBottomBitmap;
	}

	/**
	 * Load layout \ calculate image information
	 * @param context
	 */
	private void setupClock(Context context){
		// Inflated without a parent, then added to this layout by addView below.
		View view = LayoutInflater.from(context).inflate(LayoutIds.flip_clock_digit, null);
		// set up images 
		upperImage = (ImageView) view.findViewById(ClockViewIds.imageView1);
		lowerImage = (ImageView) view.findViewById(ClockViewIds.imageView3);
		flippingImage = (ImageView) view.findViewById(ClockViewIds.imageView2);
		staticImage = (ImageView) view.findViewById(ClockViewIds.imageView4);
		// greenStyle still holds its initial true when the constructors call this, so the first
		// face is always the green zero.
		Bitmap origin =  BitmapFactory.decodeResource(this.getResources(), greenStyle?DigitDrawables.zero_green: DigitDrawables.zero_red);
		// Index 0 is the top half and index 1 the bottom: the top goes to the upper and flipping
		// images, the bottom to the lower.
		Bitmap[] b = BitmapSplitter.splitBitmap(origin, origin.getHeight()/2, origin.getWidth());
		origin.recycle();
		currentTopBitmap = b[0];
		upperImage.setImageBitmap(b[0]);
		lowerImage.setImageBitmap(b[1]);
		lowerImage.setVisibility(View.VISIBLE);

		addView(view);
		invalidate();

		// Both halves of the flip take 500 ms: the flip-down accelerates and the flip-up
		// decelerates, and each listener is bound to this digit.
		flipDownAnimation = new Rotate3dAnimation(0,90, 84, 107, 0, false);
		flipDownAnimation.setInterpolator(new AccelerateInterpolator());
		flipDownAnimation.setDuration(500);
		flippingImage.setImageBitmap(b[0]);
		flipDownAnimation.setAnimationListener(new FlipDownAnimationListener(this));

		flipUpAnimation = new Rotate3dAnimation(90, 0, 84, 0, 0, false);
		flipUpAnimation.setInterpolator(new DecelerateInterpolator());
		flipUpAnimation.setDuration(500);
		flipUpAnimation.setAnimationListener(new FlipAnimationListener(this));

	}

	/**
	 * flip to next state.
	 */
	public void flipToNext(){
		switch(flipType){
		case MINUS:
			// Carry comes before the wrap so getMaxNumber sees the linked digit's new value: hours
			// at 20 counting down make the tens 1, then the units take 9, giving 19.
			if(number == 0){
				carryOver();
				setNumber(getMaxNumber());
			}else{
				setNumber(--number);
			}
			break;
		case PLUS:
			// At the maximum the digit carries and restarts at 0: with the tens at 2, units at 3
			// are at their maximum, so 23 rolls the tens over to 0 and shows 00.
			if(number == getMaxNumber()){
				carryOver();
				setNumber(0);
			}else{
				setNumber(++number);
			}		
		default:
			;
		}

		flippingImage.startAnimation(flipDownAnimation);		
	}	

	/**
	 * the highest number this digit shows next to its linked digit's current number.
	 */
	private int getMaxNumber(){
		// The >= 0 test runs first, so a digit left at -1 never reads linkedDigit, which may be
		// null. Units with maxNumber 9 and maxNumberAtLinkedMax 3 give 3 while the tens show 2,
		// else 9.
		return maxNumberAtLinkedMax >= 0 && linkedDigit.number == linkedDigit.maxNumber ? maxNumberAtLinkedMax : maxNumber;
	}

	/**
	 * carry over to the next digit.
	 */
	public void carryOver(){
		if(linkedDigit != null){
			linkedDigit.flipToNext();
		}
	}

	public Sign getFlipType() {
		return flipType;
	}

	public FlipClockDigit getLinkedFlipClockDigit() {
		return linkedDigit;
	}

	public void setFlipType(Sign flipType) {

		this.flipType = flipType;

	}

	public void setLinkedFlipClockDigit(FlipClockDigit linkedFlipClockDigit) {
		this.linkedDigit = linkedFlipClockDigit;
	}

	public void setNumber(int number) {		
		int res = 0;
		switch(number){
		case 0:
			res = greenStyle?DigitDrawables.zero_green:DigitDrawables.zero_red;
			break;
		case 1:
			res = greenStyle? DigitDrawables.one_green: DigitDrawables.one_red;
			break;
		case 2:
			res = greenStyle?DigitDrawables.two_green:DigitDrawables.two_red;
			break;
		case 3:
			res = greenStyle?DigitDrawables.three_green:DigitDrawables.three_red;
			break;
		case 4:
			res = greenStyle? DigitDrawables.four_green: DigitDrawables.four_red;
			break;
		case 5:
			res = greenStyle? DigitDrawables.five_green:  DigitDrawables.five_red;
			break;
		case 6:
			res = greenStyle? DigitDrawables.six_green: DigitDrawables.six_red;
			break;
		case 7:
			res = greenStyle? DigitDrawables.seven_green: DigitDrawables.seven_red;
			break;
		case 8:
			res = greenStyle? DigitDrawables.eight_green: DigitDrawables.eight_red;
			break;
		case 9:
			res = greenStyle? DigitDrawables.nine_green: DigitDrawables.nine_red;
			break;
		default:
			;
		}
		Bitmap b = BitmapFactory.decodeResource(this.getResources(), res);
		// Only a decoded image changes number and the stored halves; otherwise the previous values
		// stay.
		if(b!=null){
			Bitmap[] bs = BitmapSplitter.splitBitmap(b, b.getHeight()/2, b.getWidth());
			b.recycle();
			// These halves are what the animation listeners read through getNewTopBitmap and
			// getNewBottomBitmap.
			newTopBitmap = bs[0];
			newBottomBitmap = bs[1];
			this.number = number;
		}
		flippingImage.startAnimation(flipDownAnimation);
	}

	/**
	 * Only later setNumber calls pick the other colour; the halves already shown keep theirs.
	 */
	public void setStyleGreen(boolean isgreen){
		this.greenStyle = isgreen;
	}
}
