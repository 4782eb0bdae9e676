package com.beltavel.datestampwatchface;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows only the datestamp_appwidget layout and holds no state.
 */
public class DateStampWidgetActivity extends Activity { 
	/** Called when the activity is first created. */ 
	@Override 
	public void onCreate(Bundle savedInstanceState)   { 
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.datestamp_appwidget); 
	} 
}
