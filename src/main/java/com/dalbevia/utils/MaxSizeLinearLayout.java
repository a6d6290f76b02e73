package com.dalbevia.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.dalbevia.R;

/**
 * This is a linear layout which has a configurable maximum dimensions.
 * When maximum dimensions are set this linear layout will always be smaller than those
 * dimensions even when its children is bigger.  When the layout fits into the maximum
 * dimensions this linear layout behaves just like a normal linear layout.
 */
public class MaxSizeLinearLayout extends LinearLayout {

    private final int mMaxHeight;
    private final int mMaxWidth;
    
 // required when create a view from java code
	public MaxSizeLinearLayout(Context context) {
		super(context);
		// Views built in code have no limits; 0 disables capping in onMeasure.
		mMaxHeight = 0;
		mMaxWidth = 0;

	}

    public MaxSizeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.BoundedView);
        // Index 0 of BoundedView is the max width and index 1 the max height; an absent attribute
        // gives 0, meaning no limit.
        mMaxWidth = a.getDimensionPixelSize(0, 0);
        mMaxHeight = a.getDimensionPixelSize(1, 0);
        a.recycle();
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        int measureSpecWidth = widthMeasureSpec;
        int measureSpecHeight = heightMeasureSpec;

        final int w = MeasureSpec.getSize(widthMeasureSpec);
        // This only ever shrinks: a max equal to or above the offered size leaves the spec
        // untouched.
        if (mMaxWidth > 0 && mMaxWidth < w) {
            final int mode = MeasureSpec.getMode(widthMeasureSpec);
            // The mode is kept, so an offered 800px AT_MOST with a max of 500 becomes 500px
            // AT_MOST. An UNSPECIFIED spec of size 0 is never capped.
            measureSpecWidth = MeasureSpec.makeMeasureSpec(mMaxWidth, mode);
        }

        final int h = MeasureSpec.getSize(heightMeasureSpec);
        if (mMaxHeight > 0 && mMaxHeight < h) {
            final int mode = MeasureSpec.getMode(heightMeasureSpec);
            measureSpecHeight = MeasureSpec.makeMeasureSpec(mMaxHeight, mode);
        }

        super.onMeasure(measureSpecWidth, measureSpecHeight);
    }
}
