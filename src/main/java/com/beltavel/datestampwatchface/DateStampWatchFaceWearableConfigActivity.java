/*
 * Builds a wearable settings screen as a scrolling list of config keys, each row showing an icon,
 * a title and the key's current value, where a tap cycles that key to its next value. onCreate
 * records the screen width in a static that every row uses to size its icon, then builds the list
 * and a Google API client that connects in onStart and disconnects in onStop. Once connected, the
 * stored config DataMap is fetched into the static fetchedConfig, and each row on screen is
 * refreshed from it. A tap takes the saved value or the key's default, computes the next value,
 * updates the row and fetchedConfig, then writes the change to the stored config and messages it
 * to the watch face.
 */
package com.beltavel.datestampwatchface;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.wearable.view.BoxInsetLayout;
import android.support.wearable.view.WearableListView;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltavel.android.BeltavelConst;
import com.beltavel.android.BeltavelRoot;
import com.beltavel.android.BeltavelSync;
import com.beltavel.android.BeltavelWatchFaceConfig;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Wearable;

public class DateStampWatchFaceWearableConfigActivity extends Activity implements WearableListView.ClickListener, WearableListView.OnScrollListener
{
	/**
	 * Tag for the connection callbacks' logs, which print only when debug logging is enabled for
	 * this tag.
	 */
	private static final String TAG = "WatchFaceConfig";

	/**
	 * Static and shared with every WatchMenuItem: null before the first connection, an empty map
	 * from onConnected until the fetch returns, then the stored config, which taps keep updating.
	 */
	private static DataMap fetchedConfig;
	/**
	 * Screen width in pixels, set in onCreate before the adapter is attached; each WatchMenuItem
	 * makes its icon a fifth of this wide.
	 */
	private static int scrW;

	private GoogleApiClient mGoogleApiClient;
	private TextView mHeader;

	/**
	 * Maps an array of config keys to rows, one row per key, in array order.
	 */
	private class MenuListAdapter extends WearableListView.Adapter
	{
		private final String[] myMenuItems;

		public MenuListAdapter(String[] menuItems)
		{
			myMenuItems = menuItems;
		}

		// Create a new menu item view and wrap it in a view holder
		@Override
		public WatchMenuItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
		{
			return new WatchMenuItemViewHolder(new WatchMenuItem(parent.getContext()));
		}

		// Replace the contents of a view (wearable invokes this method)
		@Override
		public void onBindViewHolder(final WearableListView.ViewHolder holder, int position)
		{
			WatchMenuItemViewHolder watchMenuItemViewHolder = (WatchMenuItemViewHolder) holder;
			String menuItemKey = myMenuItems[position];
			// Sets the row's key and shows a loading label and icon until config values arrive
			// through the fetch callback or a center-proximity change.
			watchMenuItemViewHolder.myMenuItem.setMenuItemInfo(menuItemKey);

			// Add margins to first and last item to make it possible for user to tap on them
			int tappableMarginTop = (int) getResources().getDimension(R.dimen.digital_config_color_picker_item_margin);

			RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);

			// Only the first row gets a top margin and only the last a bottom margin. With a
			// single key, position 0 matches first, so that row gets just the top margin.
			if (position == 0)
				layoutParams.setMargins(0, tappableMarginTop, 0, 0);
			else if (position == myMenuItems.length - 1)
				layoutParams.setMargins(0, 0, 0, tappableMarginTop);
			else
				layoutParams.setMargins(0, 0, 0, 0);

			watchMenuItemViewHolder.itemView.setLayoutParams(layoutParams);
		}

		@Override
		public int getItemCount()
		{
			return myMenuItems.length;
		}
	}

	/**
	 * Keeps a typed reference to the row so onClick can reach its key and labels.
	 */
	private static class WatchMenuItemViewHolder extends WearableListView.ViewHolder
	{
		private final WatchMenuItem myMenuItem;

		public WatchMenuItemViewHolder(WatchMenuItem watchMenuItem)
		{
			super(watchMenuItem);
			myMenuItem = watchMenuItem;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Display dis = getWindowManager().getDefaultDisplay();
		Point siz = new Point();

		dis.getSize(siz);
		// Must be set before rows are built, because the WatchMenuItem constructor reads it.
		scrW = siz.x;

		// One match-parent params object is shared by the inset layout and the list.
		LinearLayout.LayoutParams matchLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

		BoxInsetLayout lay = new BoxInsetLayout(this);
		lay.setLayoutParams(matchLP);
		lay.setBackgroundColor(Color.GRAY);

		final WearableListView menuLV = new WearableListView(this);
		menuLV.setLayoutParams(matchLP);
		menuLV.setBackgroundColor(Color.TRANSPARENT);
		lay.addView(menuLV);

		setContentView(lay);

		menuLV.setHasFixedSize(true);
		menuLV.setClickListener(this);
		menuLV.addOnScrollListener(this);
		// Six keys are shown, in this order; updateConfigDataItem accepts a wider set of keys.
		String[] switchKeys = new String[] { BeltavelConst.K_SKIN, BeltavelConst.K_SKIN_COLOR, BeltavelConst.K_BATTERY_WATCH, BeltavelConst.K_BATTERY_PHONE, BeltavelConst.K_AMPM, BeltavelConst.K_STATE };

		MenuListAdapter adapter = new MenuListAdapter(switchKeys);
		menuLV.setAdapter(adapter);

		// The client is only built here; onStart connects it, which leads to onConnected and the
		// config fetch.
		mGoogleApiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks()
		{
			@Override
			public void onConnected(Bundle connectionHint)
			{
				if (Log.isLoggable(TAG, Log.DEBUG))
					Log.d(TAG, "onConnected: " + connectionHint);

				// Reset on each connect, so a tap made before the fetch returns cycles from the
				// key's default instead of being ignored.
				fetchedConfig = new DataMap();

				BeltavelWatchFaceConfig.fetchConfigDataMap(mGoogleApiClient, new BeltavelWatchFaceConfig.FetchConfigDataMapCallback()
				{
					@Override
					public void onConfigDataMapFetched(DataMap config)
					{
						fetchedConfig = config;

						// Only rows currently attached to the list are refreshed here; rows shown
						// later fill in their values in onCenterPosition or onNonCenterPosition.
						for (int i = 0; i < menuLV.getChildCount(); i++)
						{
							if (menuLV.getChildAt(i).getClass() == WatchMenuItem.class)
							{
								WatchMenuItem item = (WatchMenuItem) menuLV.getChildAt(i);

								Log.d("FETCHED", "ITEM TAG :: " + item.mTag);

								// A string value sets the label and an icon named
								// "datestamp_menu_icons_" plus that value; otherwise the value is
								// read as a float and handed to updateMenuItemUI.
								if (fetchedConfig.getString(item.mTag) != null)
								{
									Log.d("FETCHED", "FETCHED CONFIG :: " + fetchedConfig.getString(item.mTag));

									item.mInfoLabel.setText(BeltavelRoot.getResString(getApplicationContext(), fetchedConfig.getString(item.mTag)));

									BeltavelRoot.setImageDrawable(getApplicationContext(), item.mIcon, "datestamp_menu_icons_" + fetchedConfig.getString(item.mTag));
								}
								else
								{
									Log.d("FETCHED", "FETCHED CONFIG :: " + fetchedConfig.getFloat(item.mTag));

									updateMenuItemUI(getApplicationContext(), item, fetchedConfig.getFloat(item.mTag));
								}
							}
						}

						Log.d("CONFIG", "FETCHED");
					}
				});
			}

			@Override
			public void onConnectionSuspended(int cause)
			{
				if (Log.isLoggable(TAG, Log.DEBUG))
					Log.d(TAG, "onConnectionSuspended: " + cause);
			}
		}).addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener()
		{
			@Override
			public void onConnectionFailed(ConnectionResult result)
			{
				if (Log.isLoggable(TAG, Log.DEBUG))
					Log.d(TAG, "onConnectionFailed: " + result);
			}
		}).addApi(Wearable.API).build();

	}

	@Override
	protected void onStart()
	{
		super.onStart();

		mGoogleApiClient.connect();
	}

	@Override
	protected void onStop()
	{
		// Disconnects only while connected or connecting, which pairs each connect in onStart with
		// this stop.
		if (null != mGoogleApiClient && (mGoogleApiClient.isConnected() || mGoogleApiClient.isConnecting()))
		{
			mGoogleApiClient.disconnect();
		}

		super.onStop();
	}

	@Override // WearableListView.ClickListener
	public void onClick(WearableListView.ViewHolder viewHolder)
	{
		// The cast holds because this adapter only creates WatchMenuItemViewHolder rows.
		WatchMenuItemViewHolder menuItemViewHolder = (WatchMenuItemViewHolder) viewHolder;

		updateConfigDataItem(menuItemViewHolder);
	}

	/**
	 * This and the scroll callbacks below are empty; they exist only to satisfy the listener
	 * interfaces.
	 */
	@Override // WearableListView.ClickListener
	public void onTopEmptyRegionClick()
	{

	}

	@Override
	public void onScroll(int scroll)
	{

	}

	@Override
	public void onAbsoluteScrollChange(int scroll)
	{

	}

	@Override
	public void onScrollStateChanged(int scrollState)
	{

	}

	@Override
	public void onCentralPositionChanged(int centralPosition)
	{

	}

	/**
	 * Example: a tap on the AM/PM row with no saved value uses AMPM_DEFAULT, asks
	 * BeltavelConst.nextValue for its successor, shows that value, stores it in fetchedConfig and
	 * sends it as the only key in the change map.
	 */
	private void updateConfigDataItem(WatchMenuItemViewHolder holder)
	{
		// Before the client connects there is no config to cycle, so the tap is ignored.
		if (fetchedConfig == null)
			return;

		String key = holder.myMenuItem.mTag;

		Log.d("CONFIG", "UPDATE ON CLICK");

		DataMap configKeysToOverwrite = new DataMap();

		// For a key outside this list, configKeysToOverwrite stays empty, and that empty map is
		// still written and sent below.
		if (key.equals(BeltavelConst.K_SKIN) || key.equals(BeltavelConst.K_SKIN_COLOR) || key.equals(BeltavelConst.K_STATE) || key.equals(BeltavelConst.K_ACCEL_3D) || key.equals(BeltavelConst.K_DIGITAL) || key.equals(BeltavelConst.K_CLOCK) || key.equals(BeltavelConst.K_DATE) || key.equals(BeltavelConst.K_AMPM) || key.equals(BeltavelConst.K_BATTERY_WATCH) || key.equals(BeltavelConst.K_BATTERY_PHONE) || key.equals(BeltavelConst.K_SAVE_BATTERY_SEC) || key.equals(BeltavelConst.K_SAVE_BATTERY_NIGHT))
		{
			String savedValue = fetchedConfig.getString(key);
			Log.d("CONFIG", "SAVED = " + savedValue);

			// create defaults

			if (savedValue == null || savedValue.equals(""))
			{
				if (key.equals(BeltavelConst.K_SKIN))
					savedValue = BeltavelConst.SKIN_DEFAULT;
				else if (key.equals(BeltavelConst.K_SKIN_COLOR))
					savedValue = BeltavelConst.SKIN_COLOR_DEFAULT;
				else if (key.equals(BeltavelConst.K_STATE))
					savedValue = BeltavelConst.STATE_DEFAULT;
				else if (key.equals(BeltavelConst.K_CLOCK))
					savedValue = BeltavelConst.CLOCK_DEFAULT;
				else if (key.equals(BeltavelConst.K_ACCEL_3D))
					savedValue = BeltavelConst.ACCEL_3D_DEFAULT;
				else if (key.equals(BeltavelConst.K_DIGITAL))
					savedValue = BeltavelConst.DIGITAL_DEFAULT;
				else if (key.equals(BeltavelConst.K_DATE))
					savedValue = BeltavelConst.DATE_DEFAULT;
				else if (key.equals(BeltavelConst.K_AMPM))
					savedValue = BeltavelConst.AMPM_DEFAULT;
				else if (key.equals(BeltavelConst.K_BATTERY_WATCH))
					savedValue = BeltavelConst.BATTERY_WATCH_DEFAULT;
				else if (key.equals(BeltavelConst.K_BATTERY_PHONE))
					savedValue = BeltavelConst.BATTERY_PHONE_DEFAULT;
				else if (key.equals(BeltavelConst.K_SAVE_BATTERY_SEC))
					savedValue = BeltavelConst.SAVE_BATTERY_SEC_DEFAULT;
				else if (key.equals(BeltavelConst.K_SAVE_BATTERY_NIGHT))
					savedValue = BeltavelConst.SAVE_BATTERY_NIGHT_DEFAULT;
			}

			// The current value and DateStampPro's flag go to nextValue.
			String nextValue = BeltavelConst.nextValue(savedValue, DateStampPro.getProOK());

			holder.myMenuItem.mInfoLabel.setText(BeltavelRoot.getResString(getApplicationContext(), nextValue));

			BeltavelRoot.setImageDrawable(getApplicationContext(), holder.myMenuItem.mIcon, "datestamp_menu_icons_" + nextValue);

			// Updating the shared map lets the next tap cycle on from this value and lets rows
			// that re-center redraw it without another fetch.
			fetchedConfig.putString(key, nextValue);
			configKeysToOverwrite.putString(key, nextValue);

			Log.d("CONFIG", key + " > " + nextValue);
		}

		BeltavelWatchFaceConfig.overwriteKeysInConfigDataMap(mGoogleApiClient, configKeysToOverwrite);

		// send the changed keys to the watch face (if it is running)
		BeltavelSync.sendMessage(mGoogleApiClient, BeltavelConst.PATH_WITH_FEATURE, configKeysToOverwrite.toByteArray());
	}

	/**
	 * Receives values that fetchedConfig holds as something other than a string; the body is
	 * empty, so such rows keep the label and icon they already show.
	 */
	@SuppressWarnings("UnusedParameters")
	private static void updateMenuItemUI(Context c, WatchMenuItem menuItem, float val)
	{
	}

	/**
	 * Row view with the icon on the left and the title over the value. When a row reaches the
	 * center, its icon scales to 1 and its text alpha rises to 1; away from the center they drop
	 * to 0.8 and 0.5, over 150 ms when animated. Each change also redraws the value from
	 * fetchedConfig.
	 */
	@SuppressWarnings("FieldCanBeLocal")
	private static class WatchMenuItem extends RelativeLayout implements WearableListView.OnCenterProximityListener
	{
		private static final float SHRINK_CIRCLE_RATIO = .75f;
		private static final int ANIMATION_DURATION_MS = 150;
		private static final float EXPAND_LABEL_ALPHA = 1f;
		private static final float SHRINK_LABEL_ALPHA = .5f;

		private final ImageView mIcon;
		private final TextView mTitleLabel, mInfoLabel;
		private final LinearLayout ll;

		private final AnimatorSet mExpandAnimator;
		private final ObjectAnimator mExpandCircleAnimatorX;
		private final ObjectAnimator mExpandCircleAnimatorY;
		private final ObjectAnimator mExpandLabelAnimator;
		private final AnimatorSet mShrinkAnimator;
		private final ObjectAnimator mShrinkCircleAnimatorX;
		private final ObjectAnimator mShrinkCircleAnimatorY;
		private final ObjectAnimator mShrinkLabelAnimator;

		/**
		 * Config key bound by setMenuItemInfo and used to read fetchedConfig; null until the row
		 * is bound.
		 */
		private String mTag;

		public WatchMenuItem(final Context context)
		{
			super(context);

			// Example: a 320 px wide screen gives 64 px square icons.
			int iconW = (int) (scrW / 5f);

			RelativeLayout.LayoutParams icon_LP = new RelativeLayout.LayoutParams(iconW, iconW);
			icon_LP.addRule(ALIGN_PARENT_LEFT);
			icon_LP.addRule(CENTER_VERTICAL);

			RelativeLayout.LayoutParams ll_LP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			ll_LP.addRule(ALIGN_PARENT_LEFT);
			ll_LP.addRule(CENTER_VERTICAL);

			mIcon = new ImageView(context);

			ll = new LinearLayout(context);
			ll.setOrientation(LinearLayout.VERTICAL);

			mTitleLabel = new TextView(context);

			mInfoLabel = new TextView(context);
			mInfoLabel.setTextColor(Color.WHITE);

			// The icon sits inside this left padding, so on a 64 px icon it spans 64 to 128 px;
			// the text column also starts at 64 but adds its own 74 px padding, so the text begins
			// at 138 px, 10 px right of the icon.
			setPadding(iconW, 4, 4, 4);

			mIcon.setLayoutParams(icon_LP);

			ll.setPadding(iconW + 10, 0, 0, 0);
			ll.setLayoutParams(ll_LP);

			mTitleLabel.setTextColor(Color.WHITE);
			ll.addView(mTitleLabel);
			ll.addView(mInfoLabel);

			addView(mIcon);
			addView(ll);

			// Shrink scales the icon from 1 to 0.8 and fades the text column from 1 to 0.5; expand
			// runs the reverse, and both sets play their three animators together for 150 ms.
			mShrinkCircleAnimatorX = ObjectAnimator.ofFloat(mIcon, View.SCALE_X, 1f, 0.8f);
			mShrinkCircleAnimatorY = ObjectAnimator.ofFloat(mIcon, View.SCALE_Y, 1f, 0.8f);
			mShrinkLabelAnimator = ObjectAnimator.ofFloat(ll, "alpha", 1f, SHRINK_LABEL_ALPHA);

			mShrinkAnimator = new AnimatorSet().setDuration(ANIMATION_DURATION_MS);
			mShrinkAnimator.playTogether(mShrinkCircleAnimatorX, mShrinkCircleAnimatorY, mShrinkLabelAnimator);

			mExpandCircleAnimatorX = ObjectAnimator.ofFloat(mIcon, View.SCALE_X, 0.8f, 1f);
			mExpandCircleAnimatorY = ObjectAnimator.ofFloat(mIcon, View.SCALE_Y, 0.8f, 1f);
			mExpandLabelAnimator = ObjectAnimator.ofFloat(ll, "alpha", SHRINK_LABEL_ALPHA, EXPAND_LABEL_ALPHA);

			mExpandAnimator = new AnimatorSet().setDuration(ANIMATION_DURATION_MS);
			mExpandAnimator.playTogether(mExpandCircleAnimatorX, mExpandCircleAnimatorY, mExpandLabelAnimator);
		}

		@Override // OnCenterProximityListener
		public void onCenterPosition(boolean animate)
		{
			// The opposite animation is cancelled first so the two never run together, and a
			// running expand is left to finish. The scale targets get only an end value, so they
			// start from the icon's current scale; the alpha starts from the current alpha, so a
			// half-done shrink turns back smoothly.
			if (animate)
			{
				mShrinkAnimator.cancel();

				if (!mExpandAnimator.isRunning())
				{
					mExpandCircleAnimatorX.setFloatValues(1f);
					mExpandCircleAnimatorY.setFloatValues(1f);
					mExpandLabelAnimator.setFloatValues(ll.getAlpha(), EXPAND_LABEL_ALPHA);
					mExpandAnimator.start();
				}
			}
			else
			{
				mExpandAnimator.cancel();

				// Without animation the icon and label jump straight to full size and alpha.
				mIcon.setScaleX(1f);
				mIcon.setScaleY(1f);
				ll.setAlpha(EXPAND_LABEL_ALPHA);
			}

			// Redrawn on each proximity change, which fills rows that were bound after the fetch
			// callback ran.
			if (fetchedConfig != null)
			{
				if (fetchedConfig.getString(mTag) != null)
				{
					mInfoLabel.setText(BeltavelRoot.getResString(getContext(), fetchedConfig.getString(mTag)));
					BeltavelRoot.setImageDrawable(getContext(), mIcon, "datestamp_menu_icons_" + fetchedConfig.getString(mTag));
				}
				else
					updateMenuItemUI(getContext(), this, fetchedConfig.getFloat(mTag));
			}
		}

		@Override // OnCenterProximityListener
		public void onNonCenterPosition(boolean animate)
		{
			// Mirrors onCenterPosition, heading to scale 0.8 and alpha 0.5 instead.
			if (animate)
			{
				mExpandAnimator.cancel();

				if (!mShrinkAnimator.isRunning())
				{
					mShrinkCircleAnimatorX.setFloatValues(0.8f);
					mShrinkCircleAnimatorY.setFloatValues(0.8f);
					mShrinkLabelAnimator.setFloatValues(ll.getAlpha(), SHRINK_LABEL_ALPHA);
					mShrinkAnimator.start();
				}
			}
			else
			{
				mShrinkAnimator.cancel();

				mIcon.setScaleX(0.8f);
				mIcon.setScaleY(0.8f);
				ll.setAlpha(SHRINK_LABEL_ALPHA);
			}

			if (fetchedConfig != null)
			{
				if (fetchedConfig.getString(mTag) != null)
				{
					mInfoLabel.setText(BeltavelRoot.getResString(getContext(), fetchedConfig.getString(mTag)));
					BeltavelRoot.setImageDrawable(getContext(), mIcon, "datestamp_menu_icons_" + fetchedConfig.getString(mTag));
				}
				else
					updateMenuItemUI(getContext(), this, fetchedConfig.getFloat(mTag));
			}
		}

		/**
		 * The title is the resource string named by the key; the loading label and icon stay until
		 * config values reach the row.
		 */
		private void setMenuItemInfo(final String info)
		{
			mTag = info;
			mTitleLabel.setText(BeltavelRoot.getResString(getContext(), mTag));
			mInfoLabel.setText(getResources().getString(R.string.menu_loading));
			BeltavelRoot.setImageDrawable(getContext(), mIcon, "datestamp_menu_icons_loading");
		}
	}
}
