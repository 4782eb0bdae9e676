package com.beltavel.android;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

public class BeltavelGcmBroadcastReceiver extends WakefulBroadcastReceiver 
{
 @Override
 public void onReceive(Context context, Intent intent) 
 {
     // Explicitly specify that BeltavelGcmIntentService will handle the intent.
     ComponentName comp = new ComponentName(context.getPackageName(), BeltavelGcmIntentService.class.getName());

     // Start the service, keeping the device awake while it is launching.
     startWakefulService(context, (intent.setComponent(comp)));
     // Marks the broadcast as handled here; the service does the work and must release the wake
     // lock.
     setResultCode(Activity.RESULT_OK);
 }
}
