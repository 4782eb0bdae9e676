/*
 * Keeps watch-face settings consistent between SharedPreferences and a Wearable DataMap.
 * updatePrefsWithConfig copies every entry of the map into the preferences. syncPrefsWithConfig
 * uses timestamp keys to decide, setting by setting, which side is newer, copies the newer value
 * across, sends the merged map to every connected node and then commits. configToPrefs and
 * prefsToConfig move single entries and handle only String, Float and Integer values.
 */
package com.beltavel.android;

import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;

import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

public class BeltavelSync 
{
	/**
	 * Returns milliseconds since the epoch, equal to System.currentTimeMillis() at the time of the
	 * call.
	 */
	public static long syncTimer()
	{
		Calendar		_c		= Calendar.getInstance();
						_c				.setTime(new Date());

		long	timer		= _c			.getTimeInMillis();
		
		Log.d("SYNC TIMER", 			"MILLIS::" + timer);
		
		return timer;
	}
	
	public static void sendMessage( final GoogleApiClient _googleApiClient, final String _path, final byte[] _bytes ) 
	{
		Log.d("MESSAGE API", "SEND::" + _path);
		
	    // The node lookup and each send block on await(), so they run on a new thread. Each call
	    // starts its own thread and returns before anything is sent, and overlapping calls have no
	    // ordering between them.
	    new Thread( new Runnable() 
	    {
	        @Override
	        public void run() 
	        {
	            // With no connected node the loop does nothing, and the send results are
	            // discarded, so a failed delivery goes unreported.
	            NodeApi.GetConnectedNodesResult nodes = Wearable.NodeApi.getConnectedNodes(_googleApiClient).await();
	            	
	            	for (Node node : nodes.getNodes()) 
	            	{
	                Wearable.MessageApi.sendMessage( _googleApiClient, node.getId(), _path, _bytes).await();

	            	}
	        }
	    }).start();
	}

	public static void updatePrefsWithConfig(SharedPreferences _prefs, DataMap _config)
	{
		SharedPreferences.Editor _prefsEditor = _prefs.edit();

				String 		_key;
		
		// Timestamp entries stored as longs are skipped, because configToPrefs copies only String,
		// Float and Integer values.
		for (Iterator<String> iterator = _config.keySet().iterator(); iterator.hasNext(); ) 
		{
			_key	= iterator.next();
			
			configToPrefs(_key, _config, _prefsEditor);
		}

		_prefsEditor.commit();
	}

	public static DataMap syncPrefsWithConfig(GoogleApiClient _googleApiClient, SharedPreferences _prefs, DataMap _config)
	{
		SharedPreferences.Editor _prefsEditor = _prefs.edit();

			String 		_key;
			
			long 		_syncTimerWEARABLE		= 0;
			long 		_syncTimerMOBILE		= 0;
			
			for (Iterator<String> iterator = _config.keySet().iterator(); iterator.hasNext(); ) 
			{
				_key							= iterator.next();
				
				if (!_key.contains(BeltavelConst.K_SYNC_TIMER_MOBILE) && !_key.contains(BeltavelConst.K_SYNC_TIMER_WEARABLE))
				{	
					_syncTimerWEARABLE			= 0;
						
						if (_config.containsKey(_key+BeltavelConst.K_SYNC_TIMER_WEARABLE))
							_syncTimerWEARABLE	= _config.getLong(_key+BeltavelConst.K_SYNC_TIMER_WEARABLE);

					// A setting with no timestamp on either side reads 0 on both sides, and a tie
					// goes to the map. For example, a map timer of 1000 and a prefs timer of 2000
					// copy the prefs value into the map instead.
					_syncTimerMOBILE			= _prefs.getLong(_key+BeltavelConst.K_SYNC_TIMER_MOBILE, 0);

					// The side with the newer timestamp wins
					if (_syncTimerWEARABLE>=_syncTimerMOBILE)
					{
						configToPrefs(_key, _config, _prefsEditor);
					}
					else
					{
						prefsToConfig(_key, _config, _prefs);
					}
				}
			}

		// The merged map is sent before the preference edits are committed, so nodes receive it
		// even if the commit fails.
		sendMessage(_googleApiClient, BeltavelConst.PATH_WITH_FEATURE, _config.toByteArray());

		_prefsEditor.commit();
		
		// Returns the same DataMap that was passed in, updated in place.
		return _config;
	}
	
	private	static void configToPrefs(String _key, DataMap _config, SharedPreferences.Editor _prefsEditor)
	{
		if (_config.containsKey(_key))
		{
			Log.d("CONFIG TO PREFS", 			"HAS KEY:::" + _key);
			
			if (_config.get(_key)!=null)
			{
				// This is an exact class match, so Long, Boolean and other types never reach the
				// preferences, and no line is logged for them.
				if (_config.get(_key).getClass().equals(String.class))
				{
					Log.d("CONFIG TO PREFS", 			"IS STRING");
					
					_prefsEditor.putString(_key, _config.getString(_key));	
				}
				else if (_config.get(_key).getClass().equals(Float.class))
				{
					Log.d("CONFIG TO PREFS", 			"IS FLOAT");
					
					_prefsEditor.putFloat(_key, _config.getFloat(_key));	
				}
				else if (_config.get(_key).getClass().equals(Integer.class))
				{
					Log.d("CONFIG TO PREFS", 			"IS INTEGER");
					
					_prefsEditor.putInt(_key, _config.getInt(_key));
				}
			}
		}
		else
		{
			Log.d("CONFIG TO PREFS", 			"NO KEY:::" + _key);
		}
	}
	
	private	static void prefsToConfig(String _key, DataMap _config, SharedPreferences _prefs)
	{
		// If the preferences lack the key, the map keeps its own value even though the mobile
		// timestamp was newer.
		if (_prefs.contains(_key))
		{
			Log.d("PREFS TO CONFIG", 			"HAS KEY:::" + _key);
			
			if (_config.containsKey(_key))
			{				
				if (_config.get(_key)!=null)
				{
					if (_config.get(_key).getClass().equals(String.class))
					{
						Log.d("PREFS TO CONFIG", 			"IS STRING");
						
						_config.putString(_key, _prefs.getString(_key, ""));	
					}
					else if (_config.get(_key).getClass().equals(Float.class))
					{
						Log.d("PREFS TO CONFIG", 			"IS FLOAT");
						
						_config.putFloat(_key, _prefs.getFloat(_key, 0));	
					}
					else if (_config.get(_key).getClass().equals(Integer.class))
					{
						Log.d("PREFS TO CONFIG", 			"IS INTEGER");
						
						_config.putInt(_key, _prefs.getInt(_key, 0));
					}
				}
			}
			else
			{
				// Type is unknown: try String, then Float, then Integer
				try
				{
					// SharedPreferences getters throw ClassCastException when the stored value has
					// a different type, which sends control to the next attempt.
					_config.putString(_key, _prefs.getString(_key, ""));
				}
				catch (Exception e)
				{	
					Log.d("APP PREFS EXCEPTION", 			""+e.toString());
					
						try
						{
							_config.putFloat(_key, _prefs.getFloat(_key, 0));
						}
						catch (Exception e1)
						{	
							Log.d("APP PREFS EXCEPTION", 			""+e1.toString());
							
							try
							{
								_config.putInt(_key, _prefs.getInt(_key, 0));
							}
							catch (Exception e2)
							{	
								Log.d("APP PREFS EXCEPTION", 			""+e2.toString());
							}
						}
				}
					
			}
		}
		else
		{
			Log.d("PREFS TO CONFIG", 			"NO KEY:::" + _key);
		}
	}
}
