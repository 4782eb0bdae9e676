package com.beltavel.android;

import android.net.Uri;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;

/**
 * Reads and writes the watch face config: the data item at BeltavelConst.PATH_WITH_FEATURE of the
 * local node.
 */
public class BeltavelWatchFaceConfig
{
	public interface FetchConfigDataMapCallback
	{
		void onConfigDataMapFetched(DataMap config);
	}

	/**
	 * Hands the stored config to the callback on the main thread, or an empty map when no config
	 * has been stored yet.
	 */
	public static void fetchConfigDataMap(final GoogleApiClient _client, final FetchConfigDataMapCallback _callback)
	{
		Wearable.NodeApi.getLocalNode(_client).setResultCallback(new ResultCallback<NodeApi.GetLocalNodeResult>()
		{
			@Override
			public void onResult(NodeApi.GetLocalNodeResult _localNodeResult)
			{
				Uri _uri	= new Uri.Builder().scheme("wear").authority(_localNodeResult.getNode().getId()).path(BeltavelConst.PATH_WITH_FEATURE).build();

				Wearable.DataApi.getDataItem(_client, _uri).setResultCallback(new ResultCallback<DataApi.DataItemResult>()
				{
					@Override
					public void onResult(DataApi.DataItemResult _dataItemResult)
					{
						DataItem _item	= _dataItemResult.getDataItem();

						_callback.onConfigDataMapFetched(_item != null ? DataMapItem.fromDataItem(_item).getDataMap() : new DataMap());
					}
				});
			}
		});
	}

	public static void putConfigDataItem(GoogleApiClient _client, DataMap _config)
	{
		PutDataMapRequest _request	= PutDataMapRequest.create(BeltavelConst.PATH_WITH_FEATURE);

		_request.getDataMap().putAll(_config);

		Wearable.DataApi.putDataItem(_client, _request.asPutDataRequest());
	}

	/**
	 * Only the given keys change: the stored config is fetched, they are put over it and the whole
	 * map is written back.
	 */
	public static void overwriteKeysInConfigDataMap(final GoogleApiClient _client, final DataMap _configKeysToOverwrite)
	{
		fetchConfigDataMap(_client, new FetchConfigDataMapCallback()
		{
			@Override
			public void onConfigDataMapFetched(DataMap _currentConfig)
			{
				DataMap _overwrittenConfig	= new DataMap();

				_overwrittenConfig.putAll(_currentConfig);
				_overwrittenConfig.putAll(_configKeysToOverwrite);

				putConfigDataItem(_client, _overwrittenConfig);
			}
		});
	}
}
