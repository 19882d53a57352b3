package com.bellebex.gameEngine.Form;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/** The video view of the CG dialog's layout (gamecg.xml). */
public class MyVideoView extends VideoView {

	/**
	 * The two-argument constructor is the one the layout inflater uses to build this view from
	 * XML.
	 */
	public MyVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
