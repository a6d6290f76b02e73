package com.dalbevia.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.dalbevia.R;

/**
 * This is a scroll view which has a configurable maximum dimensions.
 * When maximum dimensions are set this scroll view will always be smaller than those
 * dimensions even when its children is bigger.  When the children fits into the maximum
 * dimensions this scroll view behaves just like a normal scroll view.
 */
public class MaxSizeScrollView extends ScrollView {

    private final int mMaxHeight;
    private final int mMaxWidth;
    
 // required when create a view from java code
	public MaxSizeScrollView(Context context) {
		super(context);
		// Instances built in code are unbounded and act as a plain ScrollView.
		mMaxHeight = 0;
		mMaxWidth = 0;

	}

    public MaxSizeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.BoundedView);
        // Index 0 of BoundedView is read as max width and 1 as max height; a missing attribute
        // yields 0, which means no cap.
        mMaxWidth = a.getDimensionPixelSize(0, 0);
        mMaxHeight = a.getDimensionPixelSize(1, 0);
        a.recycle();
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        int measureSpecWidth = widthMeasureSpec;
        int measureSpecHeight = heightMeasureSpec;

        final int w = MeasureSpec.getSize(widthMeasureSpec);
        // The cap applies only when it is positive and smaller than the parent's offer.
        if (mMaxWidth > 0 && mMaxWidth < w) {
            final int mode = MeasureSpec.getMode(widthMeasureSpec);
            // Keeping the parent's mode means EXACTLY stays exact, just at the smaller size.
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
