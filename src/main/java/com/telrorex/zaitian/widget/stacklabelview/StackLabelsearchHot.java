/*
 * A StackLabel with nothing of its own: labels, taps and long-press delete mode all come from the
 * parent.
 */
package com.telrorex.zaitian.widget.stacklabelview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The search screen's hot words: a StackLabel.
 */
public class StackLabelsearchHot extends StackLabel {

    public StackLabelsearchHot(Context context) {
        super(context);
    }

    public StackLabelsearchHot(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
