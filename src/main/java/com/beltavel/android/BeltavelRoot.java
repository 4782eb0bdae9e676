/*
 * Resolves app resources by name at run time and reads the current weekday. getIdentifier returns
 * 0 for an unknown name; setImageDrawable then leaves the view unchanged and getResString returns
 * an empty string.
 */
package com.beltavel.android;

import android.content.Context;
import android.widget.ImageView;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class BeltavelRoot
{
	public static	void			setImageDrawable(Context _c, ImageView _iv, String _name)
	{
		// Resource names are ASCII, so lower-case them independently of the device locale
		int _resId 	= _c.getResources().getIdentifier(_name.toLowerCase(Locale.US), "drawable", _c.getPackageName());
		
			if (_resId>0)
				_iv.setImageDrawable(_c.getResources().getDrawable(_resId));
	}
	
	public static	String			getResString(Context _c, String _name)
	{		
		String _ret		= "";
		
		// The name is used as given, not lower-cased, so it must match the resource name exactly.
		int _resId 		= _c.getResources().getIdentifier(_name, "string", _c.getPackageName());
		
			if (_resId>0)
				_ret	= _c.getResources().getString(_resId);
		
		return _ret;
	}
	
	public static	int				getDayNum ()
	{
	    Calendar c 	= Calendar.getInstance();
	    
	    			c			.setTime(new Date());
	    
	    // The value runs from 1 (Sunday) to 7 (Saturday), in the default time zone.
	    int day = c.get(Calendar.DAY_OF_WEEK);

	    return day;
	}
}
