package com.prividex.clock;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.Callback;
import unnamed.ClockMode;
import unnamed.ClockTickHandler;
import unnamed.ClockViewIds;
import unnamed.FlipClockTimerTask;
import unnamed.LayoutIds;
import unnamed.Sign;

/**
 * this class is a container class that includes 4 {@link com.prividex.clock.FlipClockDigit} instances.
 */
public class FlipClock extends LinearLayout{
	/**
	 * the hours of flip clock
	 */
	private int hours = 0;
	
	/**
	 * the minutes of flip clock
	 */
	private int minutes = 0;
	
	/**
	 * the seconds of flip clock 
	 */
	private int seconds = 0;	
	
	public ImageView spliterImage;	
	
	/**
	 * the instance of 4 digit
	 */
	private FlipClockDigit hoursFirstDigit,hoursSecondDigit,minutesFirstDigit,minutesSecondDigit;
	
	Context context;
	
	/**
	 * the mode of flip clock, stop watcher or watcher.
	 */
	private ClockMode mode = ClockMode.STOP_WATCHER;
	
	// a ticker that runs the tick task every second
	private Timer tickTimer;
	/**
	 * a second timer, created but not scheduled.
	 */
	private Timer timer;
	/**
	 * clock handler.
	 */
	private Handler handler;
	/**
	 * timer task instance.
	 */
	private TimerTask tickTask;
	
	
	
	public FlipClock(Context context) {
		super(context);
		setupClock(context);
	}
	
	public FlipClock(Context context,AttributeSet attrs) {
		super(context, attrs);
		setupClock(context);
	}
	
	@SuppressLint("NewApi")
	public FlipClock(Context context,AttributeSet attrs,int defStyle) {
		super(context, attrs,defStyle);
		setupClock(context);
	}
	
	/**
	 * Static accessors give code outside this class access to private state. Each takes the clock
	 * whose field it reads or writes.
	 */
	public static FlipClockDigit getMinutesSecondDigit(FlipClock flipClock){
		return flipClock.minutesSecondDigit;
	}
	
	public static FlipClockDigit getHoursFirstDigit(FlipClock flipClock){
		return flipClock.hoursFirstDigit;
	}
	
	public static FlipClockDigit getHoursSecondDigit(FlipClock flipClock){
		return flipClock.hoursSecondDigit;
	}
	
	public static FlipClockDigit getMinutesFirstDigit(FlipClock flipClock){
		return flipClock.minutesFirstDigit;
	}
	
	public static Handler getClockHandler(FlipClock flipClock){
		return flipClock.handler;
	}
	
	public static int getSeconds(FlipClock flipClock){
		return flipClock.seconds;
	}
	
	public static void setSeconds(FlipClock flipClock,int seconds){
		flipClock.seconds = seconds;
	}
	
	public static ClockMode getMode(FlipClock flipClock){
		return flipClock.mode;
	}
	
	/**
	 * loading layout and data from layout files.
	 * @param context
	 */
	private void setupClock(Context context){
		this.context = context;		
		handler = new ClockTickHandler(this);
		// With attachToRoot true, the layout's children are added to this clock and the returned
		// view is the clock itself.
		View view = LayoutInflater.from(this.context).inflate(LayoutIds.flip_clock, this, true);		
		hoursFirstDigit = (FlipClockDigit) view.findViewById(ClockViewIds.HoursFirstDigit);
		hoursSecondDigit = (FlipClockDigit)view.findViewById(ClockViewIds.HoursSecondDigit);
		minutesFirstDigit =(FlipClockDigit) view.findViewById(ClockViewIds.MinutesFirstDigit);
		minutesSecondDigit =(FlipClockDigit) view.findViewById(ClockViewIds.MinutesSecondDigit);		
		spliterImage = (ImageView) view.findViewById(ClockViewIds.spliter);		
		hoursFirstDigit.maxNumber = 2; // 00 - 23 hours
		// Each digit carries into the one on its left: minute units into minute tens, then hour
		// units, then hour tens. The hour tens digit has no linked digit, so a carry stops there.
		hoursSecondDigit.setLinkedFlipClockDigit(hoursFirstDigit);
		hoursSecondDigit.maxNumber = 9;
		hoursSecondDigit.maxNumberAtLinkedMax = 3; // 20 - 23 hours
		minutesFirstDigit.setLinkedFlipClockDigit(hoursSecondDigit);
		minutesFirstDigit.maxNumber = 5; // 00-59 minutes
		minutesSecondDigit.setLinkedFlipClockDigit(minutesFirstDigit);
		minutesSecondDigit.maxNumber = 9;				
		timer = new Timer();
		tickTimer = new Timer();
		tickTask = new FlipClockTimerTask(this);
		// Ticking starts here in the constructor, with no delay and then every 1000 ms on the
		// Timer's own thread. It starts before setWatch or setStopWatch is called.
		tickTimer.schedule(tickTask, 0, 1000);
	}	
	
	/**
	 * The clock leaves its window when its screen is destroyed. The Timers' threads would otherwise
	 * live on and keep this clock and its bitmaps.
	 */
	@Override
	protected void onDetachedFromWindow() {
		tickTimer.cancel();
		timer.cancel();
		super.onDetachedFromWindow();
	}
	
	public Callback listener;
	
	/**
	 * set the anti-clockwise watch.
	 * @param green green or red.
	 * @param hours initial hours.
	 * @param minutes initial minutes.
	 * @param seconds initial seconds.
	 * @param listener the callback kept by the clock.
	 */
	public void setStopWatch(boolean green,int hours,int minutes,int seconds,Callback listener){		
		mode = ClockMode.STOP_WATCHER;
		// Replaces any callback set by an earlier call.
		this.listener = listener;
		this.hours = hours;
		this.minutes = minutes;
		// Seconds are only stored here; no digit shows them.
		this.seconds = seconds;		
		hoursFirstDigit.greenStyle = green;
		hoursSecondDigit.greenStyle = green;
		minutesFirstDigit.greenStyle = green;
		minutesSecondDigit.greenStyle = green;
		// MINUS makes every digit count down and borrow from its left neighbour when it passes 0.
		hoursFirstDigit.setFlipType(Sign.MINUS);
		hoursSecondDigit.setFlipType(Sign.MINUS);
		minutesFirstDigit.setFlipType(Sign.MINUS);
		minutesSecondDigit.setFlipType(Sign.MINUS);		
		// Values below 10 get a leading zero, e.g. 7 shows as 0 and 7.
		if(this.hours<10){
			hoursFirstDigit.setNumber(0);
			hoursSecondDigit.setNumber(this.hours);
		}else{
			// Subtracting 48, the code of '0', turns a digit character into its value, so 17 gives
			// 1 and 7. Only the first two characters are read.
			String i =String.valueOf(this.hours);			
			hoursFirstDigit.setNumber(i.charAt(0)-48);
			hoursSecondDigit.setNumber(i.charAt(1)-48); 
		}
		if(this.minutes<10){
			minutesFirstDigit.setNumber(0);
			minutesSecondDigit.setNumber(this.minutes);
		}else{
			String i =String.valueOf(this.minutes);			
			minutesFirstDigit.setNumber(i.charAt(0)-48);
			minutesSecondDigit.setNumber(i.charAt(1)-48); 
		}		
		
	}
	
	/**
	 * set the clockwise watch.
	 * @param green green or red.
	 * @param hours initial hours.
	 * @param minutes initial minutes.
	 * @param seconds initial seconds.
	 * @param listener the callback kept by the clock.
	 */
	public void setWatch(boolean green,int hours,int minutes,int seconds,Callback listener){		
		// Same setup as setStopWatch, except for the mode and PLUS, so the digits count up and
		// carry past their maximum.
		mode = ClockMode.WATCHER;
		this.listener = listener;
		this.hours = hours;
		this.minutes = minutes;
		this.seconds = seconds;		
		hoursFirstDigit.greenStyle = green;
		hoursSecondDigit.greenStyle = green;
		minutesFirstDigit.greenStyle = green;
		minutesSecondDigit.greenStyle = green;
		hoursFirstDigit.setFlipType(Sign.PLUS);
		hoursSecondDigit.setFlipType(Sign.PLUS);
		minutesFirstDigit.setFlipType(Sign.PLUS);
		minutesSecondDigit.setFlipType(Sign.PLUS);		
		if(this.hours<10){
			hoursFirstDigit.setNumber(0);
			hoursSecondDigit.setNumber(this.hours);
		}else{
			String i =String.valueOf(this.hours);			
			hoursFirstDigit.setNumber(i.charAt(0)-48);
			hoursSecondDigit.setNumber(i.charAt(1)-48); 
		}
		if(this.minutes<10){
			minutesFirstDigit.setNumber(0);
			minutesSecondDigit.setNumber(this.minutes);
		}else{
			String i =String.valueOf(this.minutes);			
			minutesFirstDigit.setNumber(i.charAt(0)-48);
			minutesSecondDigit.setNumber(i.charAt(1)-48); 
		}		
		
	}
}
