/*
 * Draws a bar whose width follows shownProgress; onDraw advances it by one and redraws until it
 * reaches the target set by setProgress.
 */
package com.bridalin.community.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 横向进度条：setProgress给出目标进度（0-100），画出的进度每帧前进一点，慢慢追上目标
 */
public class SlowlyProgressBar extends View {

	private final Paint paint = new Paint();
	private int progress;
	private int shownProgress;

	public SlowlyProgressBar(Context context) {
		super(context);
		paint.setColor(Color.GREEN);
	}

	public SlowlyProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.GREEN);
	}

	public void setProgress(int progress) {
		this.progress = progress;
		// A lower target is shown at once; only increases are animated.
		if (progress < shownProgress) {
			shownProgress = progress;
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawRect(0, 0, getWidth() * shownProgress / 100f, getHeight(), paint);
		if (shownProgress < progress) {
			// Each step is one percent every 10 ms, so going from 0 to 100 takes about a second.
			shownProgress++;
			postInvalidateDelayed(10);
		}
	}
}
