/*
 * A radio button that, when marked new, paints a flag drawable from its XML attributes over its
 * last non-null compound drawable. The flag is read at inflation, and setNew toggles it and
 * triggers a redraw.
 */
package net.cybelia.nba.live.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

import net.cybelia.nba.live.R;

public class FlagRadioButton extends RadioButton {

	private Drawable mFlagDrawable;
	private boolean mNew = false;

	/**
	 * Without attributes init is skipped, so mFlagDrawable stays null and no flag is ever drawn.
	 */
	public FlagRadioButton(Context context) {
		super(context);
	}

	public FlagRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public FlagRadioButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}

	private void init(AttributeSet attrs) {
		final Context context = getContext();
		final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FlagRadioButton, 0, 0);
		mFlagDrawable = typedArray.getDrawable(R.styleable.FlagRadioButton_flagDrawable);
		typedArray.recycle();
	}

	public void setNew(boolean isNew) {
		mNew = isNew;
		// Forces onDraw to run again so the flag shows or hides.
		invalidate();
	}

	public boolean isNew() {
		return mNew;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Use the last non-null compound drawable as the anchor for the flag
		final Drawable[] compoundDrawables = getCompoundDrawables();
		Drawable button = null;
		for (final Drawable d : compoundDrawables) {
			if (d != null) {
				button = d;
			}
		}

		// Draws only with an anchor drawable, the new state set, and a flag supplied.
		if (button != null && mNew && mFlagDrawable != null) {
			// Anchor right 40 and view width 200 give x 140; a 20x16 flag then spans left 130 to
			// 150 and top 8 to 24.
			final int x = button.getBounds().right + this.getWidth() / 2;
			final int y = 0;
			final int width = mFlagDrawable.getIntrinsicWidth();
			final int height = mFlagDrawable.getIntrinsicHeight();
			final int left = x - width / 2;
			final int top = y + height / 2;
			final int right = left + width;
			final int bottom = top + height;
			mFlagDrawable.setBounds(left, top, right, bottom);
			mFlagDrawable.draw(canvas);
		}
	}

}
