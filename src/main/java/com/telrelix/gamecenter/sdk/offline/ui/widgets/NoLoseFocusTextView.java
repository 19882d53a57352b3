/*
 * TextView that always reports itself as focused and ignores focus changes, so behaviour tied to
 * focus, such as marquee scrolling, keeps running.
 */
package com.telrelix.gamecenter.sdk.offline.ui.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

public class NoLoseFocusTextView extends TextView {
    public NoLoseFocusTextView(Context context) {
        super(context);
    }

    public NoLoseFocusTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoLoseFocusTextView(Context context, AttributeSet attrs,int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean isFocused() {
        return true;
    }

    /**
     * Super is not called, so focus changes never reach TextView's own handling.
     */
    @Override
    protected void onFocusChanged(boolean focused, int direction,
            Rect previouslyFocusedRect) {
    }
}
