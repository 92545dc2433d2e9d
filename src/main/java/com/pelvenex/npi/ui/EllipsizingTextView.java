/*
 * Turns on end ellipsizing once in the constructor, so a layout needs only to limit the lines. The
 * only constructor is the (Context, AttributeSet) one that XML inflation calls.
 */
package com.pelvenex.npi.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose text, when longer than its maximum lines, ends in an ellipsis.
 */
public class EllipsizingTextView extends TextView {

	public EllipsizingTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setEllipsize(TextUtils.TruncateAt.END);
	}
}
