package cn.fenrilio.android.widget.contacts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 联系人侧边栏: draws the texts evenly down its height and reports the one under the finger.
 */
public class ContactsSideBar extends View {

	/**
	 * Starts empty, so onDraw draws nothing until setTexts is called.
	 */
	private String[] texts = new String[0];
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnLetterTouchListener onLetterTouchListener;

	/**
	 * 侧边栏触摸监听
	 */
	public interface OnLetterTouchListener {

		/**
		 * 手指按下或滑动到某个标识字符上时调用
		 *
		 * @param text 标识字符
		 * @param position 标识字符在数组中的位置
		 */
		void onLetterTouch(String text, int position);

		/**
		 * 手指离开侧边栏时调用
		 */
		void onActionUp();
	}

	public ContactsSideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.DKGRAY);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setTexts(String[] texts) {
		this.texts = texts;
		invalidate();
	}

	public void setOnLetterTouchListener(OnLetterTouchListener onLetterTouchListener) {
		this.onLetterTouchListener = onLetterTouchListener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Each text gets an equal share of the height. The text is 80% of the smaller of that
		// share and the width: height 520, 26 texts and width 40 give cells of 20 and a text size
		// of 16.
		float cell = (float) getHeight() / texts.length;
		paint.setTextSize(Math.min(cell, getWidth()) * 0.8f);
		for (int i = 0; i < texts.length; i++) {
			// The baseline sits so the letter is centred in its cell.
			canvas.drawText(texts[i], getWidth() / 2f, cell * i + (cell - paint.ascent() - paint.descent()) / 2, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// The cell under the finger; a finger dragged above or below the bar keeps the first or
			// last text.
			int position = Math.max(0, Math.min(texts.length - 1, (int) (event.getY() / getHeight() * texts.length)));
			// Example: y 130 in a 520-tall bar with 26 texts gives 6.5, which truncates to cell 6.
			onLetterTouchListener.onLetterTouch(texts[position], position);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			onLetterTouchListener.onActionUp();
			break;
		default:
			break;
		}
		// Every event is consumed, so the moves and the final up of a gesture that started on the
		// bar keep coming here.
		return true;
	}
}
