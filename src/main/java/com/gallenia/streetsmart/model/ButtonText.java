/*
 * A Button that, when inflated from XML, loads fonts/ProximaNova-Regular.ttf from assets and uses
 * it. Each instance loads the file again.
 */
package com.gallenia.streetsmart.model;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A Button in the app's ProximaNova-Regular font.
 */
public class ButtonText extends Button {

	public ButtonText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/ProximaNova-Regular.ttf"));
	}
}
