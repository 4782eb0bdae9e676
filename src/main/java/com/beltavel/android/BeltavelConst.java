/*
 * Defines the setting keys, the string values each setting can hold and a default for each group.
 * It also provides nextValue, which maps any listed value to the next value in its own group.
 * BeltavelSync copies setting entries between SharedPreferences and a Wearable DataMap, and builds
 * per-key timestamp keys from the K_SYNC_TIMER suffixes defined here. The class also holds the
 * message paths sent to connected nodes and the identifiers for the cloud messaging and identity
 * services.
 */
package com.beltavel.android;

import com.amazonaws.regions.Regions;

/**
 * Holds preference keys (K_ prefix) and the string values each one may take. Every *_DEFAULT
 * aliases one of its group's values, so it compares equal to that value. Option values are
 * strings, not booleans, because BeltavelSync copies only String, Float and Integer entries. Saved
 * settings and synced config hold these exact strings, so renaming a value orphans what is already
 * stored.
 */
@SuppressWarnings("unused")
public class	BeltavelConst
{	
	/**
	 * As a static final boolean this is a compile-time constant, so any code that tests it has the
	 * value fixed when that code is compiled, and changing it needs every reader rebuilt.
	 */
	public static final boolean	IS_WEARABLE_SERVICE	= false;
	
	//PRO VERSION
	public static final	String	IAB_SKU_INAPP_PRO					= "com.beltavel.datestampwatchface.pro";
	
	//PREFERENCES
	public static final String	SHARED_PREFERENCES_NAME				= "datestamp___PREFS";
	public static final String	RESOURCES_PREFIX					= "datestamp";
	public static final String	CLOCK_WIDGET_UPDATE					= "com.beltavel.datestampwatchface.DATESTAMP_WIDGET_UPDATE";
	
	//DATA
	public static final String	K_DATE_STAMP_PRO					= "K_DATE_STAMP_PRO";
	
	//STATE
	public static final String	K_STATE							= "K_STATE";
	/**
	 * Takes the SAVE_BATTERY_SEC_* values below and defaults to SAVE_BATTERY_SEC_SMOOTH.
	 */
	public static final String	K_SAVE_BATTERY_SEC					= "K_SAVE_BATTERY_SEC";
	/**
	 * Takes the SAVE_BATTERY_NIGHT_* values below and defaults to SAVE_BATTERY_NIGHT_OFF.
	 */
	public static final String	K_SAVE_BATTERY_NIGHT				= "K_SAVE_BATTERY_NIGHT";
	/**
	 * nextValue toggles between STATE_DYNAMIC and STATE_STATIC, and the default is STATE_DYNAMIC.
	 */
	public static final String	STATE_DYNAMIC					= "STATE_DYNAMIC";
	public static final String	STATE_STATIC					= "STATE_STATIC";
	//X DEFAULT
		public static final String	STATE_DEFAULT					= STATE_DYNAMIC;
	
	//SAVE BATTERY SEC
	public static final String	SAVE_BATTERY_SEC_TICK				= "SAVE_BATTERY_SEC_TICK";
	/**
	 * nextValue swaps TICK and SMOOTH, so two calls starting from the default SMOOTH come back to
	 * SMOOTH.
	 */
	public static final String	SAVE_BATTERY_SEC_SMOOTH				= "SAVE_BATTERY_SEC_SMOOTH";
	//X DEFAULT
		public static final String	SAVE_BATTERY_SEC_DEFAULT		= SAVE_BATTERY_SEC_SMOOTH;
	
	//SAVE_BATTERY_NIGHT
	public static final String	SAVE_BATTERY_NIGHT_ON				= "SAVE_BATTERY_NIGHT_ON";
	/**
	 * nextValue toggles this value against SAVE_BATTERY_NIGHT_ON, and OFF is the default.
	 */
	public static final String	SAVE_BATTERY_NIGHT_OFF				= "SAVE_BATTERY_NIGHT_OFF";
	//X DEFAULT
		public static final String	SAVE_BATTERY_NIGHT_DEFAULT		= SAVE_BATTERY_NIGHT_OFF;
	
	//PRO_ACTIVE
	public static final String	K_PRO_ACTIVE						= "K_PRO_ACTIVE";
	/**
	 * nextValue has no branch for PRO_ACTIVE_TRUE or PRO_ACTIVE_FALSE, so passing either one
	 * returns an empty string rather than the other value.
	 */
	public static final String	PRO_ACTIVE_TRUE					= "PRO_ACTIVE_TRUE";
	public static final String	PRO_ACTIVE_FALSE					= "PRO_ACTIVE_FALSE";
	//X DEFAULT
		public static final String	PRO_ACTIVE_DEFAULT				= PRO_ACTIVE_FALSE;
	
	//SKIN COLOR
	public static final String	K_SKIN_COLOR							= "K_SKIN_COLOR";
	/**
	 * nextValue cycles these in the order declared here, from SKIN_COLOR_GRAY_RG back to
	 * SKIN_COLOR_YELLOW.
	 */
	public static final String	SKIN_COLOR_YELLOW					= "SKIN_COLOR_YELLOW";
	/**
	 * SKIN_COLOR_DEFAULT is this value, so a fresh setting starts at the second step of the cycle:
	 * one nextValue call gives YELLOW_LG, a second gives YELLOW_RG and a third gives ORANGE.
	 */
	public static final String	SKIN_COLOR_YELLOW_L 				= "SKIN_COLOR_YELLOW_L";
	public static final String	SKIN_COLOR_YELLOW_LG				= "SKIN_COLOR_YELLOW_LG";
	public static final String	SKIN_COLOR_YELLOW_RG				= "SKIN_COLOR_YELLOW_RG";
	/**
	 * Each hue takes four consecutive steps (base, _L, _LG, _RG), and the _RG step leads to the
	 * next hue's base. Ten hues give a 40-step cycle, so 40 calls bring any colour back to itself.
	 */
	public static final String	SKIN_COLOR_ORANGE					= "SKIN_COLOR_ORANGE";
	public static final String	SKIN_COLOR_ORANGE_L 				= "SKIN_COLOR_ORANGE_L";
	public static final String  	SKIN_COLOR_ORANGE_LG				= "SKIN_COLOR_ORANGE_LG";
	public static final String  	SKIN_COLOR_ORANGE_RG				= "SKIN_COLOR_ORANGE_RG";
	/**
	 * Adding a colour needs a new constant plus two nextValue changes: a branch from the new
	 * value, and a new target on the branch of the value before it. A colour without its own
	 * branch makes nextValue return an empty string whenever the setting holds it.
	 */
	public static final String	SKIN_COLOR_RED						= "SKIN_COLOR_RED";
	public static final String	SKIN_COLOR_RED_L 					= "SKIN_COLOR_RED_L";
	public static final String  	SKIN_COLOR_RED_LG					= "SKIN_COLOR_RED_LG";
	public static final String	SKIN_COLOR_RED_RG					= "SKIN_COLOR_RED_RG";
	public static final String	SKIN_COLOR_NAVY						= "SKIN_COLOR_NAVY";
	public static final String	SKIN_COLOR_NAVY_L					= "SKIN_COLOR_NAVY_L";
	public static final String	SKIN_COLOR_NAVY_LG					= "SKIN_COLOR_NAVY_LG";
	public static final String	SKIN_COLOR_NAVY_RG					= "SKIN_COLOR_NAVY_RG";
	public static final String	SKIN_COLOR_BLUE						= "SKIN_COLOR_BLUE";
	public static final String	SKIN_COLOR_BLUE_L					= "SKIN_COLOR_BLUE_L";
	public static final String	SKIN_COLOR_BLUE_LG					= "SKIN_COLOR_BLUE_LG";
	public static final String	SKIN_COLOR_BLUE_RG					= "SKIN_COLOR_BLUE_RG";
	public static final String	SKIN_COLOR_GREEN					= "SKIN_COLOR_GREEN";
	public static final String	SKIN_COLOR_GREEN_L					= "SKIN_COLOR_GREEN_L";
	public static final String	SKIN_COLOR_GREEN_LG				= "SKIN_COLOR_GREEN_LG";
	public static final String	SKIN_COLOR_GREEN_RG				= "SKIN_COLOR_GREEN_RG";
	public static final String	SKIN_COLOR_PINK						= "SKIN_COLOR_PINK";
	public static final String	SKIN_COLOR_PINK_L					= "SKIN_COLOR_PINK_L";
	public static final String	SKIN_COLOR_PINK_LG					= "SKIN_COLOR_PINK_LG";
	public static final String	SKIN_COLOR_PINK_RG					= "SKIN_COLOR_PINK_RG";
	public static final String	SKIN_COLOR_PURPLE					= "SKIN_COLOR_PURPLE";
	public static final String	SKIN_COLOR_PURPLE_L 				= "SKIN_COLOR_PURPLE_L";
	public static final String	SKIN_COLOR_PURPLE_LG				= "SKIN_COLOR_PURPLE_LG";
	public static final String	SKIN_COLOR_PURPLE_RG				= "SKIN_COLOR_PURPLE_RG";
	public static final String	SKIN_COLOR_WHITE					= "SKIN_COLOR_WHITE";
	public static final String	SKIN_COLOR_WHITE_L					= "SKIN_COLOR_WHITE_L";
	public static final String	SKIN_COLOR_WHITE_LG 				= "SKIN_COLOR_WHITE_LG";
	public static final String	SKIN_COLOR_WHITE_RG 				= "SKIN_COLOR_WHITE_RG";
	public static final String	SKIN_COLOR_GRAY 					= "SKIN_COLOR_GRAY";
	public static final String	SKIN_COLOR_GRAY_L 					= "SKIN_COLOR_GRAY_L";
	public static final String	SKIN_COLOR_GRAY_LG 					= "SKIN_COLOR_GRAY_LG";
	public static final String	SKIN_COLOR_GRAY_RG 					= "SKIN_COLOR_GRAY_RG";
	//X DEFAULT
		public static final String	SKIN_COLOR_DEFAULT						= SKIN_COLOR_YELLOW_L;
	
	//SKIN
	public static final String	K_SKIN							= "K_SKIN";
	/**
	 * nextValue cycles the four skins in the order ORIGINAL, ORIGINAL_WHITE_TEXT, DARK,
	 * DARK_WHITE_BACK. From the default, three calls reach DARK_WHITE_BACK and a fourth returns to
	 * ORIGINAL.
	 */
	public static final String	SKIN_ORIGINAL					= "SKIN_ORIGINAL";
	public static final String	SKIN_ORIGINAL_WHITE_TEXT			= "SKIN_ORIGINAL_WHITE_TEXT";
	public static final String	SKIN_DARK						= "SKIN_DARK";
	public static final String	SKIN_DARK_WHITE_BACK			= "SKIN_DARK_WHITE_BACK";
	//X DEFAULT
		public static final String	SKIN_DEFAULT					= SKIN_ORIGINAL;
	
	//D - DIGITAL
	public static final String	K_DIGITAL						= "K_DIGITAL";
	/**
	 * The values of K_DIGITAL and K_CLOCK are different strings (DIGITAL_ON versus CLOCK_DIGITAL).
	 * nextValue depends on this because it finds the group from the value alone.
	 */
	public static final String	DIGITAL_ON					= "DIGITAL_ON";
	public static final String	DIGITAL_OFF					= "DIGITAL_OFF";
	//X DEFAULT
		public static final String	DIGITAL_DEFAULT				= DIGITAL_ON;
	
	//C - CLOCK
	public static final String	K_CLOCK							= "K_CLOCK";
	/**
	 * nextValue toggles these two values, and analog is the default.
	 */
	public static final String	CLOCK_ANALOG						= "CLOCK_ANALOG";
	public static final String	CLOCK_DIGITAL					= "CLOCK_DIGITAL";
	//X DEFAULT
		public static final String	CLOCK_DEFAULT						= CLOCK_ANALOG;
	
	//A - AMPM
	public static final String	K_AMPM							= "K_AMPM";
	/**
	 * The default is AMPM_24, and nextValue swaps the two values.
	 */
	public static final String	AMPM_12						= "AMPM_12";
	public static final String	AMPM_24						= "AMPM_24";
	//X DEFAULT
		public static final String	AMPM_DEFAULT					= AMPM_24;
	
	//D - DATE
	public static final String	K_DATE							= "K_DATE";
	/**
	 * nextValue alternates DATE_NONE and DATE_MMMDEEE, and the default is DATE_MMMDEEE.
	 */
	public static final String	DATE_NONE					= "DATE_NONE";
	public static final String	DATE_MMMDEEE					= "DATE_MMMDEEE";
	//X DEFAULT
		public static final String	DATE_DEFAULT						= DATE_MMMDEEE;
	
	//B - WATCH BATTERY
	public static final String	K___SYNC_BATTERY_WATCH			= "K___SYNC_BATTERY_WATCH";
	/**
	 * Takes BATTERY_WATCH_ON or BATTERY_WATCH_OFF and defaults to ON, and nextValue swaps the two.
	 */
	public static final String	K_BATTERY_WATCH					= "K_BATTERY_WATCH";
	public static final String	BATTERY_WATCH_OFF					= "BATTERY_WATCH_OFF";
	public static final String	BATTERY_WATCH_ON				= "BATTERY_WATCH_ON";
	//X DEFAULT
		public static final String	BATTERY_WATCH_DEFAULT				= BATTERY_WATCH_ON;
	
	//B - PHONE BATTERY
	public static final String	K___SYNC_BATTERY_PHONE			= "K___SYNC_BATTERY_PHONE";
	/**
	 * Uses the same on/off pattern as the watch battery, but with distinct strings, so nextValue
	 * never confuses the two groups.
	 */
	public static final String	K_BATTERY_PHONE					= "K_BATTERY_PHONE";
	public static final String	BATTERY_PHONE_OFF				= "BATTERY_PHONE_OFF";
	public static final String	BATTERY_PHONE_ON				= "BATTERY_PHONE_ON";
	//X DEFAULT
		public static final String	BATTERY_PHONE_DEFAULT				= BATTERY_PHONE_ON;
	
	//ACCEL 3D
	public static final String	K_ACCEL_3D						= "K_ACCEL_3D";
	/**
	 * nextValue toggles ON and OFF, and ON is the default.
	 */
	public static final String	ACCEL_3D_ON						= "ACCEL_3D_ON";
	public static final String	ACCEL_3D_OFF					= "ACCEL_3D_OFF";
	//X DEFAULT
		public static final String	ACCEL_3D_DEFAULT					= ACCEL_3D_ON;
	
	//DEVELOPER
	public static final String	K_DEVELOPER						= "K_DEVELOPER";
	public static final String	K_DEVELOPER_GOOGLEPLUS					= "K_DEVELOPER_GOOGLEPLUS";
	
	//HELP
	public static final String	K_HELP_FAQ						= "K_HELP_FAQ";
	
	//SYNC TIME
	public static final String	K_SYNC_TIMER_WEARABLE			= "K_SYNC_TIMER_WEARABLE";
	/**
	 * BeltavelSync appends these suffixes to a setting key to form that key's timestamp key, for
	 * example "K_CLOCK" + "K_SYNC_TIMER_MOBILE" gives "K_CLOCKK_SYNC_TIMER_MOBILE". Any key
	 * containing either suffix is treated as a timestamp and skipped during sync, so no setting
	 * key may contain them.
	 */
	public static final String	K_SYNC_TIMER_MOBILE			= "K_SYNC_TIMER_MOBILE";
		/**
		 * syncPrefsWithConfig sends the serialized merged DataMap to each connected node on this
		 * path, so a receiver that matches paths needs this exact string.
		 */
		public static final String	PATH_WITH_FEATURE				= "/watch_face_config/datestamp";
		/**
		 * This string is PATH_WITH_FEATURE plus /battery_sync written out in full, so renaming
		 * PATH_WITH_FEATURE does not change it.
		 */
		public static final String	PATH_BATTERY_SYNC				= "/watch_face_config/datestamp/battery_sync";
	
	//DEVELOPER LINKS
	public static final	String	DEVELOPER_PLAY_STORE_LINK			= "market://search?q=pub:SAMPLEDEV/";
	public static final	String	DEVELOPER_GOOGLEPLUS_LINK			= "https://developer.example/posts";
	
	/**
	 * Gives the value that follows _state within its group. Two-valued options toggle, and the
	 * skins and skin colours advance around their cycles. Only the exact strings listed here are
	 * recognised, and a null _state throws NullPointerException. _proOK is DateStampPro's flag;
	 * none of these cycles depends on it.
	 */
	public static String nextValue(String _state, boolean _proOK)
	{
		// _ret starts as an empty string and keeps that value when nothing matches. An unlisted
		// value or a PRO_ACTIVE value therefore yields "" rather than null, and a caller that
		// saves the result stores an empty setting.
		String 	_ret	= "";
		
		// The branches test only the value, in this order, and the first match wins, so every
		// value string must be unique across all groups. For example, nextValue(CLOCK_ANALOG,
		// true) returns CLOCK_DIGITAL whatever the flag is.
		if 		(_state.equals(CLOCK_ANALOG))					_ret 	= CLOCK_DIGITAL;
		else if 	(_state.equals(CLOCK_DIGITAL))				_ret	= CLOCK_ANALOG;
		else if 	(_state.equals(DATE_NONE))					_ret	= DATE_MMMDEEE;
		else if 	(_state.equals(DATE_MMMDEEE))					_ret	= DATE_NONE;
		else if 	(_state.equals(ACCEL_3D_ON))					_ret 	= ACCEL_3D_OFF;
		else if 	(_state.equals(ACCEL_3D_OFF))					_ret	= ACCEL_3D_ON;
		else if 	(_state.equals(DIGITAL_ON))					_ret 	= DIGITAL_OFF;
		else if 	(_state.equals(DIGITAL_OFF))					_ret	= DIGITAL_ON;
		else if 	(_state.equals(AMPM_12))						_ret 	= AMPM_24;
		else if 	(_state.equals(AMPM_24))						_ret	= AMPM_12;
		else if 	(_state.equals(BATTERY_WATCH_OFF))			_ret 	= BATTERY_WATCH_ON;
		else if 	(_state.equals(BATTERY_WATCH_ON))				_ret	= BATTERY_WATCH_OFF;
		else if 	(_state.equals(BATTERY_PHONE_OFF))			_ret 	= BATTERY_PHONE_ON;
		else if 	(_state.equals(BATTERY_PHONE_ON))				_ret	= BATTERY_PHONE_OFF;
		else if 	(_state.equals(SAVE_BATTERY_SEC_SMOOTH))		_ret 	= SAVE_BATTERY_SEC_TICK;
		else if 	(_state.equals(SAVE_BATTERY_SEC_TICK))		_ret	= SAVE_BATTERY_SEC_SMOOTH;
		else if 	(_state.equals(SAVE_BATTERY_NIGHT_ON))		_ret 	= SAVE_BATTERY_NIGHT_OFF;
		else if 	(_state.equals(SAVE_BATTERY_NIGHT_OFF))		_ret	= SAVE_BATTERY_NIGHT_ON;
		else if 	(_state.equals(STATE_DYNAMIC))				_ret 	= STATE_STATIC;
		else if 	(_state.equals(STATE_STATIC))					_ret	= STATE_DYNAMIC;
		else if 	(_state.equals(SKIN_ORIGINAL))				_ret	= SKIN_ORIGINAL_WHITE_TEXT;
		else if 	(_state.equals(SKIN_ORIGINAL_WHITE_TEXT))		_ret 	= SKIN_DARK;
		else if 	(_state.equals(SKIN_DARK))					_ret 	= SKIN_DARK_WHITE_BACK;
		else if 	(_state.equals(SKIN_DARK_WHITE_BACK))			_ret	= SKIN_ORIGINAL;
		else if 	(_state.equals(SKIN_COLOR_YELLOW))			_ret	= SKIN_COLOR_YELLOW_L;
		else if 	(_state.equals(SKIN_COLOR_YELLOW_L))			_ret	= SKIN_COLOR_YELLOW_LG;
		else if 	(_state.equals(SKIN_COLOR_YELLOW_LG))			_ret	= SKIN_COLOR_YELLOW_RG;
		else if 	(_state.equals(SKIN_COLOR_YELLOW_RG))			_ret	= SKIN_COLOR_ORANGE;
		else if 	(_state.equals(SKIN_COLOR_ORANGE))			_ret	= SKIN_COLOR_ORANGE_L;
		else if 	(_state.equals(SKIN_COLOR_ORANGE_L))			_ret	= SKIN_COLOR_ORANGE_LG;
		else if 	(_state.equals(SKIN_COLOR_ORANGE_LG))			_ret	= SKIN_COLOR_ORANGE_RG;
		else if 	(_state.equals(SKIN_COLOR_ORANGE_RG))			_ret	= SKIN_COLOR_RED;
		else if 	(_state.equals(SKIN_COLOR_RED))			_ret	= SKIN_COLOR_RED_L;
		else if 	(_state.equals(SKIN_COLOR_RED_L))			_ret	= SKIN_COLOR_RED_LG;
		else if 	(_state.equals(SKIN_COLOR_RED_LG))			_ret	= SKIN_COLOR_RED_RG;
		else if 	(_state.equals(SKIN_COLOR_RED_RG))			_ret	= SKIN_COLOR_NAVY;
		else if 	(_state.equals(SKIN_COLOR_NAVY))			_ret	= SKIN_COLOR_NAVY_L;
		else if 	(_state.equals(SKIN_COLOR_NAVY_L))			_ret	= SKIN_COLOR_NAVY_LG;
		else if 	(_state.equals(SKIN_COLOR_NAVY_LG))			_ret	= SKIN_COLOR_NAVY_RG;
		else if 	(_state.equals(SKIN_COLOR_NAVY_RG))			_ret	= SKIN_COLOR_BLUE;
		else if 	(_state.equals(SKIN_COLOR_BLUE))			_ret	= SKIN_COLOR_BLUE_L;
		else if 	(_state.equals(SKIN_COLOR_BLUE_L))			_ret	= SKIN_COLOR_BLUE_LG;
		else if 	(_state.equals(SKIN_COLOR_BLUE_LG))			_ret	= SKIN_COLOR_BLUE_RG;
		else if 	(_state.equals(SKIN_COLOR_BLUE_RG))			_ret	= SKIN_COLOR_GREEN;
		else if 	(_state.equals(SKIN_COLOR_GREEN))			_ret	= SKIN_COLOR_GREEN_L;
		else if 	(_state.equals(SKIN_COLOR_GREEN_L))			_ret	= SKIN_COLOR_GREEN_LG;
		else if 	(_state.equals(SKIN_COLOR_GREEN_LG))			_ret	= SKIN_COLOR_GREEN_RG;
		else if 	(_state.equals(SKIN_COLOR_GREEN_RG))			_ret	= SKIN_COLOR_PINK;
		else if 	(_state.equals(SKIN_COLOR_PINK))			_ret	= SKIN_COLOR_PINK_L;
		else if 	(_state.equals(SKIN_COLOR_PINK_L))			_ret	= SKIN_COLOR_PINK_LG;
		else if 	(_state.equals(SKIN_COLOR_PINK_LG))			_ret	= SKIN_COLOR_PINK_RG;
		else if 	(_state.equals(SKIN_COLOR_PINK_RG))			_ret	= SKIN_COLOR_PURPLE;
		else if 	(_state.equals(SKIN_COLOR_PURPLE))			_ret	= SKIN_COLOR_PURPLE_L;
		else if 	(_state.equals(SKIN_COLOR_PURPLE_L))			_ret	= SKIN_COLOR_PURPLE_LG;
		else if 	(_state.equals(SKIN_COLOR_PURPLE_LG))			_ret	= SKIN_COLOR_PURPLE_RG;
		else if 	(_state.equals(SKIN_COLOR_PURPLE_RG))			_ret	= SKIN_COLOR_WHITE;
		else if 	(_state.equals(SKIN_COLOR_WHITE))			_ret	= SKIN_COLOR_WHITE_L;
		else if 	(_state.equals(SKIN_COLOR_WHITE_L))			_ret	= SKIN_COLOR_WHITE_LG;
		else if 	(_state.equals(SKIN_COLOR_WHITE_LG))			_ret	= SKIN_COLOR_WHITE_RG;
		else if 	(_state.equals(SKIN_COLOR_WHITE_RG))			_ret	= SKIN_COLOR_GRAY;
		else if 	(_state.equals(SKIN_COLOR_GRAY))			_ret	= SKIN_COLOR_GRAY_L;
		else if 	(_state.equals(SKIN_COLOR_GRAY_L))			_ret	= SKIN_COLOR_GRAY_LG;
		else if 	(_state.equals(SKIN_COLOR_GRAY_LG))			_ret	= SKIN_COLOR_GRAY_RG;
		else if 	(_state.equals(SKIN_COLOR_GRAY_RG))			_ret	= SKIN_COLOR_YELLOW;
				
		// The result is never null: it is either the successor or the empty string from the
		// initial assignment.
		return _ret;
	}
	
	//GOOGLE PLAY SERVICES
	public static final String GOOGLE_DEVELOPERS_APPLICATION_PROJECT_NUMBER = "YOUR_GCM_PROJECT_NUMBER";
	
	//AMAZON COGNITO
	public static final String	AMAZON_AWS_ACCOUNT_ID 				= "YOUR_AWS_ACCOUNT_ID";
	/**
	 * The SNS ARNs below spell out the same region in their text, so this constant and those
	 * strings must change together.
	 */
	public static final Regions AMAZON_AWS_REGION					= Regions.EU_WEST_1;
	public static final String AMAZON_AWS_COGNITO_IDENTITY_POOL_ID		= "YOUR_COGNITO_IDENTITY_POOL_ID";
	/**
	 * The unauthenticated and authenticated role ARNs differ only in the role name. Both spell out
	 * the account id literally instead of concatenating AMAZON_AWS_ACCOUNT_ID.
	 */
	public static final String AMAZON_AWS_COGNITO_UNAUTH_ROLE_ARN			= "arn:aws:iam::YOUR_AWS_ACCOUNT_ID:role/Cognito_AndroidWatchFaceDateStampUnauth_Role";
	public static final String AMAZON_AWS_COGNITO_AUTH_ROLE_ARN			= "arn:aws:iam::YOUR_AWS_ACCOUNT_ID:role/Cognito_AndroidWatchFaceDateStampAuth_Role";
	
	//AMAZON SNS
	public static final String AMAZON_AWS_SNS_APPLICATION_ARN			= "arn:aws:sns:eu-west-1:YOUR_AWS_ACCOUNT_ID:app/GCM/Android_WatchFace_DateStamp";
	/**
	 * Like the other ARNs, these topics write the account and region inline, so they do not follow
	 * changes to AMAZON_AWS_ACCOUNT_ID or AMAZON_AWS_REGION.
	 */
	public static final String AMAZON_AWS_SNS_TOPIC_ARN_PLAY_STORE		= "arn:aws:sns:eu-west-1:YOUR_AWS_ACCOUNT_ID:Android_WatchFace_DateStamp";
	public static final String AMAZON_AWS_SNS_TOPIC_ARN_SANDBOX 		= "arn:aws:sns:eu-west-1:YOUR_AWS_ACCOUNT_ID:Android_WatchFace_SANDBOX";
}
