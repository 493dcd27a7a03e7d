/*
 * A palette swatch view that holds a color and its index, both read from layout attributes. When
 * selected, it redraws with a white bar across its bottom third, and EditorActivity turns that
 * state on and off as the user picks colors.
 */
package com.obtalia.rememberit.editor;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.obtalia.rememberit.R;

public class ColorButton extends View {
	public int color;
	public int colorIndex;

	Context context;
	boolean selected = false;
	ShapeDrawable selectionBar;

	public ColorButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Both attributes are optional: the index defaults to 0 and the color to R.color.red. The
		// TypedArray must be recycled after reading.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ColorButton);
		colorIndex = a.getInt(R.styleable.ColorButton_color_button_index, 0);
		color = a.getColor(R.styleable.ColorButton_color_button_color, context.getResources().getColor(R.color.red));
		a.recycle();

		this.context = context;
		selectionBar = new ShapeDrawable(new RectShape());
		selectionBar.getPaint().setColor(Color.WHITE);
	}

	@Override
	public boolean isSelected() {
		return this.selected;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		if (selected) {
			ViewGroup.LayoutParams params = this.getLayoutParams();
			// The bar covers the bottom third of the height given in the layout params; for
			// example, a height of 90 gives bounds from 60 to 90.
			selectionBar.setBounds(0, params.height - params.height / 3, params.width, params.height);
			selectionBar.draw(canvas);
		}
	}

	@Override
	public void setSelected(boolean selected) {
		// Keeps its own flag instead of calling super, and invalidate makes onDraw show or hide
		// the bar.
		if (selected) {
			this.selected = true;
		} else {
			this.selected = false;
		}
		invalidate();
	}
}
