/*
 * Draws a progress ring sized to the view's shorter side: a grey full circle, a red arc covering
 * progress/100 of a turn clockwise from the top, and the percentage text in the middle.
 */
package com.bridalin.community.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条：灰色底环上按进度（0-100）画出红色弧，中间显示百分比
 */
public class RoundProgressBar extends View {

	private static final int MAX = 100;

	private Paint paint;
	private final RectF oval = new RectF();
	private float roundWidth;
	/**
	 * Values outside 0–100 are drawn as given; 150 draws a full red ring and the text 150%.
	 */
	private int progress;

	public RoundProgressBar(Context context) {
		super(context);
		init();
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		roundWidth = 6 * getResources().getDisplayMetrics().density;
	}

	/**
	 * 设置进度，0-100
	 */
	public void setProgress(int progress) {
		this.progress = progress;
		// postInvalidate, unlike invalidate, may be called from a non-UI thread.
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float centre = getWidth() / 2f;
		// Half the stroke is subtracted so the ring stays inside the view: a 100px view with a
		// 12px stroke gets radius 44.
		float radius = Math.min(getWidth(), getHeight()) / 2f - roundWidth / 2;

		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(roundWidth);
		paint.setColor(Color.LTGRAY);
		canvas.drawCircle(centre, getHeight() / 2f, radius, paint);

		paint.setColor(Color.RED);
		oval.set(centre - radius, getHeight() / 2f - radius, centre + radius, getHeight() / 2f + radius);
		// -90 degrees starts the arc at the top; progress 25 sweeps 90 degrees.
		canvas.drawArc(oval, -90, 360f * progress / MAX, false, paint);

		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(0);
		paint.setTextSize(radius / 2);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(Color.RED);
		// Adding a third of the text size lowers the baseline so the digits sit roughly centred
		// vertically.
		canvas.drawText(progress + "%", centre, getHeight() / 2f + paint.getTextSize() / 3, paint);
	}
}
