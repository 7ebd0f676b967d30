/*
 * Draws one calendar day cell. It draws a thin ring, then a background chosen by DayType, then an
 * inner disc in paintFillColor, and finally the day number with an optional lunar date below it.
 * START and END extend the background to the right or left edge, and OVER covers the whole cell.
 * update stores the colours and requests a redraw; the plain setters only store values, so callers
 * must redraw themselves.
 */
package com.dalritor.victory.widget.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.dalritor.victory.R;

import java.util.Date;

import unnamed.DateUtil;
import unnamed.DayType;
import unnamed.DensityUtil;
import unnamed.Lunar;

public class CalendarDay extends View
{
  /**
   * Radii come from half the shorter side. The START_EQ_END circle sits ringOffset inside that
   * half, and the ring sits a further ringInset inside.
   */
  private final float ringInset = 2.0F;

  private final float ringOffset = 5.0F;

  private int textColor = 0;
  private int ringColor = Color.rgb(150, 150, 150);
  private int fillColor = Color.rgb(170, 170, 170);
  private int paintFillColor = Color.WHITE;
  private int alpha = 70;
  private DayType type = DayType.NORMAL;
  private Boolean visible = true;

  private Paint paint = new Paint();
  private Date date;
  private Rect textBounds = new Rect();

  private boolean showLunar = true;

  public CalendarDay(Context context)
  {
    super(context);
  }

  public CalendarDay(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CalendarDay(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public void update(Date date, int paintFillColor, int ringColor, int alpha)
  {
    this.date = date;
    this.paintFillColor = paintFillColor;
    this.ringColor = ringColor;
    this.alpha = alpha;
    // postInvalidate allows this to be called off the UI thread.
    postInvalidate();
  }

  public Date getDate() {
    return this.date;
  }

  public int getPaintFillColor() {
    return this.paintFillColor;
  }

  public DayType getType() {
    return this.type;
  }

  public Boolean getVisiable() {
    return this.visible;
  }

  @Override
  protected void onDraw(Canvas canvas)
  {
    if (this.date == null) {
      return;
    }

    if (!this.visible)
    {
      return;
    }

    // Integer division truncates before the result becomes a float.
    float x = getWidth() / 2;
    float y = getHeight() / 2;
    float fillRad;
    float halfRad;
    float ringRad;

    // 以较短的边计算半径
    if (getHeight() < getWidth()) {
      // For a 100 by 81 cell the height is the shorter side, and 81/2 is 40 in integer division,
      // giving halfRad 40, fillRad 35 and ringRad 33.
      ringRad = getHeight() / 2 - this.ringInset - this.ringOffset;
      fillRad = getHeight() / 2 - this.ringOffset;
      halfRad = getHeight() / 2;
    } else {
      ringRad = getWidth() / 2 - this.ringInset - this.ringOffset;
      fillRad = getWidth() / 2 - this.ringOffset;
      halfRad = getWidth() / 2;
    }

    this.paint.setAntiAlias(true);
    this.paint.setStyle(Paint.Style.STROKE);
    this.paint.setStrokeWidth(2.0F);
    this.paint.setColor(this.ringColor);
    // setAlpha must follow setColor, because setColor also replaces the alpha; so the alpha
    // affects only the ring.
    this.paint.setAlpha(this.alpha);
    canvas.drawCircle(x, y, ringRad, this.paint);
    this.paint.setStyle(Paint.Style.FILL);
    this.paint.setStrokeWidth(0.0F);
    this.paint.setColor(this.fillColor);

    // The background is drawn after the ring and reaches past its stroke for every type except
    // NORMAL, so the ring shows only on normal days.
    switch (this.type) {
    case START:
      canvas.drawCircle(x, y, halfRad, this.paint);
      canvas.drawRect(getWidth() / 2, 0.0F, getWidth(), getHeight(), this.paint);
      break;
    case END:
      canvas.drawCircle(x, y, halfRad, this.paint);
      canvas.drawRect(0.0F, 0.0F, getWidth() / 2, getHeight(), this.paint);
      break;
    case OVER:
      canvas.drawRect(0.0F, 0.0F, getWidth(), getHeight(), this.paint);
      break;
    case START_EQ_END:
      canvas.drawCircle(x, y, fillRad, this.paint);
      break;
    case NORMAL:
    default:
      break;
    }

    // On any fill but white the text is white, and on a white fill it uses the calendar_text
    // color.
    if (this.paintFillColor != Color.WHITE)
      this.textColor = Color.WHITE;
    else {
      this.textColor = getResources().getColor(R.color.calendar_text);
    }
    this.paint.setStyle(Paint.Style.FILL);
    this.paint.setColor(this.paintFillColor);
    // The disc is drawn after the background at ringRad, so the day's own colour sits on top of
    // any range background.
    canvas.drawCircle(x, y, ringRad, this.paint);
    String dateText = DateUtil.formatDay(this.date);

    this.paint.getTextBounds(dateText, 0, dateText.length(), this.textBounds);

    this.paint.setColor(this.textColor);

    if (this.showLunar) {
      // In lunar mode the day number's baseline is at the centre, and the 8dp lunar text sits 12dp
      // lower.
      this.paint.setTextSize(DensityUtil.dpToPx(getContext(), 16));
      canvas.drawText(dateText, x - this.paint.measureText(dateText) / 2.0F, y, this.paint);
      String lunarString = new Lunar(this.date).toString();

      this.paint.getTextBounds(lunarString, 0, lunarString.length(), this.textBounds);

      this.paint.setColor(this.textColor);

      this.paint.setTextSize(DensityUtil.dpToPx(getContext(), 8));
      canvas.drawText(lunarString, x - this.paint.measureText(lunarString) / 2.0F, DensityUtil.dpToPx(getContext(), 12) + y, this.paint);
    }
    else {
      this.paint.setTextSize(DensityUtil.dpToPx(getContext(), 16));
      // Without the lunar line, the baseline sits 10 pixels below the centre.
      canvas.drawText(dateText, x - this.paint.measureText(dateText) / 2.0F, 10.0F + y, this.paint);
    }
  }

  public void setDate(Date date) {
    this.date = date;
  }

  public void setPaintFillColor(int paintFillColor) {
    this.paintFillColor = paintFillColor;
  }

  public void setShowLauar(boolean showLauar) {
    this.showLunar = showLauar;
  }

  public void setType(DayType type) {
    this.type = type;
  }

  /**
   * A hidden cell draws nothing but still takes its space in the layout.
   */
  public void setVisiable(Boolean visible) {
    this.visible = visible;
  }
}
