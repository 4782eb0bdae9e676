package com.beltavel.android;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.beltavel.datestampwatchface.DateStampWatchFaceWearableConfigActivity;
import com.beltavel.datestampwatchface.R;
import com.google.android.gms.gcm.GoogleCloudMessaging;

/**
 * onHandleIntent runs on the IntentService worker thread, one intent at a time. Every path through
 * it has to reach completeWakefulIntent, or the wake lock taken in the receiver is kept.
 */
public class BeltavelGcmIntentService extends IntentService 
{
/**
 * All messages post under this single ID, so each new notification replaces the previous one
 * instead of stacking.
 */
public static final int NOTIFICATION_ID = 1;
 private NotificationManager mNotificationManager;
 NotificationCompat.Builder builder;

 public BeltavelGcmIntentService() 
 {
     super("GcmIntentService");
 }

 @Override
 protected void onHandleIntent(Intent intent) 
 {
     Bundle extras = intent.getExtras();
     GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
     // The getMessageType() intent parameter must be the intent you received
     // in your BroadcastReceiver.
     String messageType = gcm.getMessageType(intent);

     // Send-error and deleted message types fall through with no action, and only regular messages
     // raise a notification.
     if (!extras.isEmpty()) 
     {  // has effect of unparcelling Bundle
         /*
          * Filter messages based on message type. Since it is likely that GCM
          * will be extended in the future with new message types, just ignore
          * any message types you're not interested in, or that you don't
          * recognize.
          */
         if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) 
         {
         } 
         else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) 
         {
         } 
         else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) 
         {
             sendNotification(extras);
             Log.i("", "Received: " + extras.toString());
         }
     }
     // Release the wake lock provided by the WakefulBroadcastReceiver.
     BeltavelGcmBroadcastReceiver.completeWakefulIntent(intent);
 }

 // Put the message into a notification and post it.
 @SuppressWarnings("deprecation")
private void sendNotification(Bundle msg) 
 {
     mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

     PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(this, DateStampWatchFaceWearableConfigActivity.class), 0);
     
     String 	_title		= getString(R.string.app_name);
     
     // The title falls back to the app name. For the body, "default" takes precedence over
     // "message", and if neither key is present the text is empty.
     if (msg.containsKey("title"))
    	 _title				= msg.getString("title");

     String 	_msgText	= "";
     
     if (msg.containsKey("default"))
    	 _msgText			= msg.getString("default");
     else if (msg.containsKey("message")) 
    	 _msgText			= msg.getString("message");
     
     NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
     .setSmallIcon(R.drawable.ic_launcher)
     .setContentTitle(_title)
     .setStyle(new NotificationCompat.BigTextStyle()
     .bigText(_msgText))
     .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
     .setLights(0xffff00ff, 1000, 1000)
     .setAutoCancel(true)
     .setContentText(_msgText);

     mBuilder.setContentIntent(contentIntent);
     mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
 }
}
