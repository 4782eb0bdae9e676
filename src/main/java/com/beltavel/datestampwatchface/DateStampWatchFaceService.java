/*
 * Runs a canvas watch face whose engine keeps a DateStampDrawer in step with settings, time,
 * battery level and the accelerometer, then draws it each frame. Settings come from two places:
 * the app's shared preferences, read in onCreate and on every change, and a Wearable data item
 * fetched once the API client connects and again on each change. Both paths end in the
 * updateUiForKey overloads, which set drawer fields. Visibility and ambient changes connect or
 * disconnect the client, register receivers and the sensor, and start or stop a one-second handler
 * timer. The drawer is created in onCreate and must exist before the other callbacks run.
 */
package com.beltavel.datestampwatchface;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.wearable.watchface.CanvasWatchFaceService;
import android.support.wearable.watchface.WatchFaceService;
import android.support.wearable.watchface.WatchFaceStyle;
import android.text.format.Time;
import android.util.Log;
import android.view.SurfaceHolder;

import com.beltavel.android.BeltavelConst;
import com.beltavel.android.BeltavelWatchFaceConfig;
import com.beltavel.android.BeltavelWatchFaceDrawer;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.Wearable;

import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class DateStampWatchFaceService extends CanvasWatchFaceService {  
	/**
	 * The only message code the handler acts on; it is used both to schedule and to cancel ticks.
	 */
	static final int MSG_UPDATE_TIME = 0;
	private static final String TAG = "WatchFaceService";
	/**
	 * One-second period; the handler aligns each tick to the next whole second.
	 */
	private static final long INTERACTIVE_UPDATE_RATE_MS =
			TimeUnit.SECONDS.toMillis(1);

	@Override
	public Engine onCreateEngine() {
		return new Engine();
	}

    /* implement service callback methods */
	private class Engine extends CanvasWatchFaceService.Engine 
			implements DataApi.DataListener,
			GoogleApiClient.ConnectionCallbacks,
            GoogleApiClient.OnConnectionFailedListener,
            SensorEventListener,
            SharedPreferences.OnSharedPreferenceChangeListener {

    	/* member vars */
		SharedPreferences appSharedPrefs;
		/**
		 * Vertical scale applied in onDraw, eased toward a target on each interactive frame and
		 * set directly in ambient mode.
		 */
		float scale = 1;
		DateStampDrawer drawer;
        boolean mMute;
		private SensorManager sensorManager;
		/**
		 * Created at the end of onCreate; reset by the time-zone receiver and on becoming visible,
		 * and set to the current time on each draw.
		 */
		Time mTime;
		
        /**
         * On MSG_UPDATE_TIME, redraws and then re-posts itself for the next whole second while
         * visible and interactive. For example, with timeMs 12345 the remainder is 345, so the
         * delay is 655 and the next tick lands at 13000.
         */
        final Handler mUpdateTimeHandler = new Handler() {
            @Override
			public void handleMessage(Message message) {
                switch (message.what) {
                    case MSG_UPDATE_TIME:
                        invalidate();
                        if (shouldTimerBeRunning()) {
                            long timeMs = System.currentTimeMillis();
                            long delayMs = INTERACTIVE_UPDATE_RATE_MS
                                    - (timeMs % INTERACTIVE_UPDATE_RATE_MS);
                            mUpdateTimeHandler.sendEmptyMessageDelayed(MSG_UPDATE_TIME, delayMs);
                        }
                        break;
                }
            }
        };
        
		/**
		 * Built with the engine; it is connected when the face becomes visible and disconnected
		 * when it is hidden, and onConnected attaches the data listener.
		 */
		GoogleApiClient mGoogleApiClient = new GoogleApiClient.Builder(DateStampWatchFaceService.this)
		.addConnectionCallbacks(this)
		.addOnConnectionFailedListener(this)
		.addApi(Wearable.API)
		.build();
        
		/**
		 * Switches mTime to the zone named in the intent's "time-zone" extra, then reloads the
		 * current time.
		 */
		final BroadcastReceiver mTimeZoneReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				mTime.clear(intent.getStringExtra("time-zone"));
				mTime.setToNow();
			}
		};
		/**
		 * Guard so the time-zone receiver is registered and unregistered at most once per pairing.
		 */
		boolean mRegisteredTimeZoneReceiver = false;
		private BroadcastReceiver batteryLevelReceiver;
        
        /**
         * The one-second timer runs only while the face is visible and not in ambient mode.
         */
        private boolean shouldTimerBeRunning() {
            return isVisible() && !isInAmbientMode();
        }

        /**
         * Stops pending ticks and unregisters the battery receiver that onCreate registered.
         */
        @Override
        public void onDestroy() {
            mUpdateTimeHandler.removeMessages(MSG_UPDATE_TIME);
            DateStampWatchFaceService.this.unregisterReceiver(batteryLevelReceiver);
            super.onDestroy();
        }

        /**
         * Pending ticks are removed first, so at most one message chain exists; a new chain starts
         * only in tick mode (saveBatterySecOK).
         */
        private void updateTimer() {
            mUpdateTimeHandler.removeMessages(MSG_UPDATE_TIME);
            if (shouldTimerBeRunning() && drawer.saveBatterySecOK) {
                mUpdateTimeHandler.sendEmptyMessage(MSG_UPDATE_TIME);
            }
        }
		
        /*implement lifecycle callbacks*/
		@Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}

		@Override
        public void onSensorChanged(SensorEvent event) {
	    	// Stores the raw x, y and z acceleration on the drawer; other sensor types are
	    	// ignored.
	    	if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
				drawer.ax = event.values[0];
				drawer.ay = event.values[1];
				drawer.az = event.values[2];
			}
		}

        @Override//DataApi.DataListener
		public void onDataChanged(DataEventBuffer dataEvents) {
			try {
                for (DataEvent dataEvent : dataEvents) {
                    if (dataEvent.getType() != DataEvent.TYPE_CHANGED) {
                        continue;
                    }
                    DataItem dataItem = dataEvent.getDataItem();
                    if (!dataItem.getUri().getPath().equals(BeltavelConst.PATH_WITH_FEATURE)) {
                        continue;
                    }
                    
                    DataMapItem dataMapItem = DataMapItem.fromDataItem(dataItem);
                    DataMap config = dataMapItem.getDataMap();
                    updateUiForConfigDataMap(config);
                }
			} finally {
				dataEvents.close();
			}
		}

        @Override// GoogleApiClient.ConnectionCallbacks
		public void onConnected(Bundle connectionHint) {
			// The listener is added before the startup fetch, so later changes are still
			// delivered.
			Wearable.DataApi.addListener(mGoogleApiClient, Engine.this);
			updateConfigDataItemAndUiOnStartup();
		}

        @Override// GoogleApiClient.ConnectionCallbacks
		public void onConnectionSuspended(int cause) {
		}

        @Override// GoogleApiClient.OnConnectionFailedListener
		public void onConnectionFailed(ConnectionResult result) {
		}
		
		/**
		 * Fetches the stored config, fills absent keys with defaults, writes the completed map
		 * back and then applies it to the drawer.
		 */
		private void updateConfigDataItemAndUiOnStartup() {
			BeltavelWatchFaceConfig.fetchConfigDataMap(mGoogleApiClient,
					new BeltavelWatchFaceConfig.FetchConfigDataMapCallback() {
                @Override
				public void onConfigDataMapFetched(DataMap startupConfig) {
					setDefaultValuesForMissingConfigKeys(startupConfig);
					BeltavelWatchFaceConfig.putConfigDataItem(mGoogleApiClient, startupConfig);
                    updateUiForConfigDataMap(startupConfig);
                }
            }
					);
		}
		
        /**
         * Adds the same seven string keys that setDefaultValuesForMissingPrefsKeys adds to
         * preferences. The map is changed in place.
         */
        private void setDefaultValuesForMissingConfigKeys(DataMap config) {
			addStringKeyIfMissing(config, BeltavelConst.K_SKIN, BeltavelConst.SKIN_DEFAULT );
            addStringKeyIfMissing(config, BeltavelConst.K_SKIN_COLOR, BeltavelConst.SKIN_COLOR_DEFAULT );
			addStringKeyIfMissing(config, BeltavelConst.K_SAVE_BATTERY_SEC, BeltavelConst.SAVE_BATTERY_SEC_DEFAULT );
			addStringKeyIfMissing(config, BeltavelConst.K_AMPM, BeltavelConst.AMPM_DEFAULT );
			addStringKeyIfMissing(config, BeltavelConst.K_STATE, BeltavelConst.STATE_DEFAULT );

			addStringKeyIfMissing(config, BeltavelConst.K_BATTERY_WATCH, BeltavelConst.BATTERY_WATCH_DEFAULT );
			addStringKeyIfMissing(config, BeltavelConst.K_BATTERY_PHONE, BeltavelConst.BATTERY_PHONE_DEFAULT );
			
		}
        /**
         * Each absent key is written with its own synchronous commit. Because the listener is
         * already registered, each write also reaches onSharedPreferenceChanged.
         */
        private void setDefaultValuesForMissingPrefsKeys() {
			addStringKeyIfMissing(BeltavelConst.K_SKIN, BeltavelConst.SKIN_DEFAULT );
            addStringKeyIfMissing(BeltavelConst.K_SKIN_COLOR, BeltavelConst.SKIN_COLOR_DEFAULT );
			addStringKeyIfMissing(BeltavelConst.K_SAVE_BATTERY_SEC, BeltavelConst.SAVE_BATTERY_SEC_DEFAULT );
			addStringKeyIfMissing(BeltavelConst.K_STATE, BeltavelConst.STATE_DEFAULT );
			addStringKeyIfMissing(BeltavelConst.K_AMPM, BeltavelConst.AMPM_DEFAULT );
			addStringKeyIfMissing(BeltavelConst.K_BATTERY_WATCH, BeltavelConst.BATTERY_WATCH_DEFAULT );
			addStringKeyIfMissing(BeltavelConst.K_BATTERY_PHONE, BeltavelConst.BATTERY_PHONE_DEFAULT );
			
		}
		/**
		 * Writes only when the key is absent, so existing user values are never overwritten.
		 */
		private void addIntKeyIfMissing(String key, int val) {
			if (!appSharedPrefs.contains(key)) {
                SharedPreferences.Editor editor = appSharedPrefs.edit();
                editor.putInt(key, val);
                editor.commit();
			}
		}
		private void addFloatKeyIfMissing(String key, float val) {
			if (!appSharedPrefs.contains(key)) {
                SharedPreferences.Editor editor = appSharedPrefs.edit();
                editor.putFloat(key, val);
                editor.commit();
			}
		}
		private void addStringKeyIfMissing(String key, String val) {
			if (!appSharedPrefs.contains(key)) {
                SharedPreferences.Editor editor = appSharedPrefs.edit();
                editor.putString(key, val);
                editor.commit();
			}
		}
		/**
		 * DataMap counterpart: puts the default into the map in place only when the key is absent.
		 */
		private void addIntKeyIfMissing(DataMap config, String key, int val) {
			if (!config.containsKey(key)) {
				config.putInt(key, val);
			}
		}
		private void addFloatKeyIfMissing(DataMap config, String key, float val) {
			if (!config.containsKey(key)) {
				config.putFloat(key, val);
			}
		}
		private void addStringKeyIfMissing(DataMap config, String key, String val) {
			if (!config.containsKey(key)) {
				config.putString(key, val);
			}
		}
		/**
		 * Picks the overload by the runtime class of each value (String, Integer or Float) and
		 * skips other types. It invalidates once at the end if any call returned true. Because the
		 * int and float overloads always return true, any int or float key causes a redraw.
		 */
		private void updateUiForConfigDataMap(final DataMap config) {
			boolean uiUpdated = false;
			for (String configKey : config.keySet()) {
				if (!config.containsKey(configKey)) {
					continue;
				}
                if(config.get(configKey).getClass() == String.class) {
                    String value = config.getString(configKey);
                    if (updateUiForKey(configKey, value)) {
                        uiUpdated = true;
                    }
                } else if(config.get(configKey).getClass() == Integer.class) {
                    int value = config.getInt(configKey);
                    if (updateUiForKey(configKey, value)) {
                        uiUpdated = true;
                    }
                } else if(config.get(configKey).getClass() == Float.class) {
                    float value = config.getFloat(configKey);
                    if (updateUiForKey(configKey, value)) {
                        uiUpdated = true;
                    }
                }
			}
			if (uiUpdated) {
                invalidate();
			}
		}
		/**
		 * Same dispatch as updateUiForConfigDataMap, but over every entry in shared preferences,
		 * reading each value back with its typed getter.
		 */
		private void updateUiForPrefs() {
			boolean uiUpdated = false;
            Map<String,?> keys = appSharedPrefs.getAll();
            String value;
            for(Map.Entry<String,?> entry : keys.entrySet()) {
            	String key = entry.getKey();
            	if(entry.getValue().getClass().equals(String.class)) {
                    value = appSharedPrefs.getString(key, "");
                    if (updateUiForKey(key, value)) {
                        uiUpdated = true;
                    }
	            } else if(entry.getValue().getClass().equals(Integer.class)) {
                    int ivalue = appSharedPrefs.getInt(key, 0);
                    if (updateUiForKey(key, ivalue)) {
                        uiUpdated = true;
                    }
                } else if(entry.getValue().getClass().equals(Float.class)) {
                    float fvalue = appSharedPrefs.getFloat(key, 0);
                    if (updateUiForKey(key, fvalue)) {
                        uiUpdated = true;
                    }
                }
            }
			if (uiUpdated) {
                invalidate();
			}
		}
		/**
		 * Only the two sync battery keys set drawer fields, yet the method returns true for every
		 * key, including unknown ones.
		 */
		private boolean updateUiForKey(String configKey, int configValue) {
			switch (configKey) {
				case BeltavelConst.K___SYNC_BATTERY_WATCH:
					drawer.batteryPercWatch = configValue;
					break;
				case BeltavelConst.K___SYNC_BATTERY_PHONE:
					drawer.batteryPercPhone = configValue;
					break;
			}
			return true;
		}
		/**
		 * Float values are accepted but change nothing; the true result still makes the caller
		 * redraw.
		 */
		private boolean updateUiForKey(String configKey, float configValue) {
			return true;
		}
        @Override
        public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        	Log.d("PREFS", "CHANGED");
        	int ivalue;
        	float fvalue;
        	long lvalue;
        	String svalue;
        	
			// Try each preference type in turn until the stored type matches
			try {
				svalue = appSharedPrefs.getString(key, "");
		        updateUiForKey(key, svalue);
            	Log.d("PREFS", "STRING VALUE::"+svalue);
			} catch(Exception e) {
				Log.d("APP PREFS EXCEPTION", e.toString());
				try {
					fvalue = appSharedPrefs.getFloat(key, 0);
			        updateUiForKey(key, fvalue);
	            	Log.d("PREFS", "FLOAT VALUE::"+fvalue);
				} catch(Exception ex2) {
					Log.d("APP PREFS EXCEPTION", ex2.toString());
					try {
						ivalue = appSharedPrefs.getInt(key, 0);
				        updateUiForKey(key, ivalue);
		            	Log.d("PREFS", "INT VALUE::"+ivalue);
					} catch(Exception ex3) {
						Log.d("APP PREFS EXCEPTION", ex3.toString());
						try {
							lvalue = appSharedPrefs.getLong(key, 0);
			            	Log.d("PREFS", "LONG VALUE::"+lvalue);
						} catch(Exception ex4) {
							Log.d("APP PREFS EXCEPTION", ex4.toString());
							try {
								appSharedPrefs.getBoolean(key, false);
							} catch(Exception ex5) {
								Log.d("APP PREFS EXCEPTION", ex5.toString());
							}
						}
					}
				}
			}
        }
        /**
         * A skin change rebuilds paints and bitmaps, while a colour change rebuilds only paints.
         * The toggle keys become booleans by comparing against their ON or 12-hour constants.
         * Unknown keys are logged and return false, so they do not force a redraw.
         */
        private boolean updateUiForKey(String configKey, String configValue) {
			if (configKey.equals(BeltavelConst.K_SKIN)) {
				drawer.skin = configValue;		            
				drawer.setupPaints();
				drawer.setupBitmaps();
			} else if (configKey.equals(BeltavelConst.K_SKIN_COLOR)) {
				drawer.skin_color_key = configValue;
				drawer.setupPaints();
			} else if (configKey.equals(BeltavelConst.K_STATE)) {
				drawer.state = configValue;
			} else if (configKey.equals(BeltavelConst.K_AMPM)) {
				drawer.ampmOK = configValue.equals(BeltavelConst.AMPM_12);

			} else if (configKey.equals(BeltavelConst.K_BATTERY_WATCH)) {
				drawer.batteryWatchOK = configValue.equals(BeltavelConst.BATTERY_WATCH_ON);
			} else if (configKey.equals(BeltavelConst.K_BATTERY_PHONE)) {
				drawer.batteryPhoneOK = configValue.equals(BeltavelConst.BATTERY_PHONE_ON);

			} else if (configKey.equals(BeltavelConst.K_SAVE_BATTERY_SEC)) {
				// In tick mode the handler drives one-second redraws. Otherwise, invalidating here
				// restarts onDraw's own continuous redraw loop.
				drawer.saveBatterySecOK = configValue.equals(BeltavelConst.SAVE_BATTERY_SEC_TICK);
				if (drawer.saveBatterySecOK) {
		            updateTimer();
				} else {
		            invalidate();
				}
			} else {
				Log.w(TAG, "Ignoring unknown config key: " + configKey);
	            return false;
			}
			return true;
        }

		@Override
		public void onTimeTick() {
			// Per-minute system tick; this is the only periodic redraw in ambient mode.
			super.onTimeTick();
			invalidate();
		}

		@Override
		public void onPropertiesChanged(Bundle properties) {
			super.onPropertiesChanged(properties);
			// Defaults to false when the property is absent.
			drawer.isLowBitAmbient = properties.getBoolean(WatchFaceService.PROPERTY_LOW_BIT_AMBIENT, false);
		}

		@Override
		public void onAmbientModeChanged(boolean inAmbientMode) {
            super.onAmbientModeChanged(inAmbientMode);
			// Reapplies the drawer's mode and paints, then clears the wake animation frame and the
			// _ax, _ay and _az values.
			drawer.setAmbientMode(inAmbientMode);
			drawer.setupPaints();

            drawer.wakeAnimFrame = 0;

			drawer._ax = 0;
			drawer._ay = 0;
			drawer._az = 0;
			// The sensor is touched only if a manager was obtained earlier, in onVisibilityChanged
			// when accel3dOK is set. Entering ambient mode stops the listener, and leaving it
			// re-registers at the fastest rate.
			if (sensorManager != null) {
				if (inAmbientMode) {
					sensorManager.unregisterListener(this);
				} else {
				    if (drawer.accel3dOK) {
						sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
						sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_FASTEST);
					}
				}
			}

            // updateTimer stops ticks when entering ambient mode and restarts them on leaving it,
            // if tick mode is on.
            invalidate();
            updateTimer();
		}

		@Override
		public void onInterruptionFilterChanged(int interruptionFilter) {
			super.onInterruptionFilterChanged(interruptionFilter);
			// Mute means only INTERRUPTION_FILTER_NONE, and a redraw happens only when the state
			// actually flips.
			boolean inMuteMode = (interruptionFilter == WatchFaceService.INTERRUPTION_FILTER_NONE);
			if (mMute != inMuteMode) {
                mMute = inMuteMode;
                invalidate();
            }
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);
			if (visible) {
				// Connects only when the client is neither connected nor already connecting, so
				// repeated visibility events start no duplicate connection.
				if (!mGoogleApiClient.isConnected() && !mGoogleApiClient.isConnecting()) {
					mGoogleApiClient.connect();
				}
				registerReceiver();				
			    if (drawer.accel3dOK) {
					sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
					sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_FASTEST);
				}
				// Resets mTime to the current default zone in case a zone change was missed while
				// hidden.
				mTime.clear(TimeZone.getDefault().getID());
				mTime.setToNow();
                // In tick mode the updateTimer call below posts an immediate message that redraws,
                // so a direct invalidate is needed only otherwise.
                if (!drawer.saveBatterySecOK) {
		            invalidate();
                }
			} else {
				unregisterReceiver();
				if (sensorManager != null) {
					sensorManager.unregisterListener(this);
				}
				// The data listener is removed before disconnecting; onConnected adds it again on
				// the next connection.
				if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
					Wearable.DataApi.removeListener(mGoogleApiClient, this);
					mGoogleApiClient.disconnect();
				}
			}
            // Runs on both branches, starting the tick chain when visible and removing pending
            // ticks when hidden.
            updateTimer();
		}

		/**
		 * The flag makes repeated calls a no-op.
		 */
		private void registerReceiver() {
			if (mRegisteredTimeZoneReceiver) {
				return;
			}
			mRegisteredTimeZoneReceiver = true;
			IntentFilter filter = new IntentFilter(Intent.ACTION_TIMEZONE_CHANGED);
			DateStampWatchFaceService.this.registerReceiver(mTimeZoneReceiver, filter);
		}

		private void unregisterReceiver() {
			if (!mRegisteredTimeZoneReceiver) {
				return;
			}
			mRegisteredTimeZoneReceiver = false;
			DateStampWatchFaceService.this.unregisterReceiver(mTimeZoneReceiver);
		}
		
		@SuppressWarnings("deprecation")
		@Override
		public void onCreate(SurfaceHolder holder) {
			super.onCreate(holder);
			
			// The drawer is created before anything else, because the receivers, preferences and
			// callbacks below all write to it.
			drawer = new DateStampDrawer (getApplicationContext(), BeltavelWatchFaceDrawer.APP_WALLPAPER);

            setWatchFaceStyle(new WatchFaceStyle.Builder(DateStampWatchFaceService.this)
                .setCardPeekMode(WatchFaceStyle.PEEK_MODE_SHORT)
				.setBackgroundVisibility(WatchFaceStyle.BACKGROUND_VISIBILITY_INTERRUPTIVE)
                .setShowSystemUiTime(false)
				.setViewProtection(WatchFaceStyle.PROTECT_STATUS_BAR | WatchFaceStyle.PROTECT_HOTWORD_INDICATOR)
                .build());

            batteryLevelReceiver = new BroadcastReceiver() {
                @Override
				public void onReceive(Context context, Intent intent) {
                  	// Converts the level to a whole percentage. For example, level 57 and scale
                  	// 100 give 0.57 × 100, which floors to 57.
                  	int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                  	int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

                  	drawer.batteryPercWatch = (int)Math.floor(((float)level / scale) * 100);

		            // Redraws only when interactive and visible; in ambient mode the new value
		            // appears on the next minute tick.
		            if (isVisible() && !isInAmbientMode()) {
			            invalidate();
					}

                }
              };
              IntentFilter batteryLevelFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
              DateStampWatchFaceService.this.registerReceiver(batteryLevelReceiver, batteryLevelFilter);

            appSharedPrefs =
					getApplicationContext()
							.getSharedPreferences(
									BeltavelConst.SHARED_PREFERENCES_NAME,
									Context.MODE_PRIVATE
							);
            // Registered before the defaults are written, so those writes also pass through the
            // change listener.
            appSharedPrefs.registerOnSharedPreferenceChangeListener(this);

            setDefaultValuesForMissingPrefsKeys();
            // Applies every stored preference to the drawer once the defaults are in place.
            updateUiForPrefs();
            
            mTime = new Time();
		}

		@Override
		public void onDraw(Canvas canvas, Rect bounds) {
			// Bounds are passed on every frame, so size changes take effect without a separate
			// callback.
			drawer.setupWH(bounds);

			long now = System.currentTimeMillis();
			mTime.set(now);
			// Millisecond within the current second; for example, now ending in ...123456 gives
			// 456.
			int ms = (int)(now % 1000);
			
			drawer.setIsRound(false);
			drawer.setTime(mTime.hour, mTime.minute, mTime.second, ms);
			drawer.setDrawSeconds(true);
			drawer.setDrawBattery(true);

			// With a peek card showing, the target scale is the card's top edge divided by the
			// screen height, and it is 1 otherwise. Ambient mode jumps straight to the target,
			// while interactive frames close 20% of the gap each frame. For example, with scale 1,
			// top 240 and sh 320 the target is 0.75, giving 0.95 and then 0.91.
			if (!getPeekCardPosition().isEmpty()) {
				if (isInAmbientMode()) {
					scale = (float)getPeekCardPosition().top/drawer.sh;
				} else {
					scale -= (scale - (float)getPeekCardPosition().top/drawer.sh) * .2F;	
				}
			} else {
				if (isInAmbientMode()) {
					scale = 1;	
				} else {
					scale -= (scale - 1) * .2F;
				}
			}
			canvas.save();
			// The pivot is the horizontal centre at the top edge, so the face shrinks upward and
			// stays above the card.
			canvas.scale(scale, scale, drawer.screenCenterX, 0);
			drawer.drawClock(canvas);
			canvas.restore();

            // Keep redrawing continuously while interactive unless tick mode drives the updates
            if (isVisible() && !isInAmbientMode() && !drawer.saveBatterySecOK) {
                invalidate();
            }
		}
		
		
		
	}
}
