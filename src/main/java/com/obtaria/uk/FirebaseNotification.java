/*
 * Handles Firebase Cloud Messaging callbacks by logging each new registration token and showing a
 * message with an empty data map as a system notification that opens MainActivity when tapped.
 * onMessageReceived picks its branch from the data map's size and hands the notification title and
 * body to normalMsg.
 */
package com.obtaria.uk;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.obtaria.uk.view.MainActivity;

public class FirebaseNotification extends FirebaseMessagingService {
    Context context;
    public static String address;


    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        Log.d("token", "onNewToken: "+s);
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {


        // A message with at least one data entry takes the first branch; only an empty data map
        // reaches the notification payload below.
        if (message.getData().size()>0){
            String title =message.getData().get("title");
            String address2 =message.getData().get("url2");
            String image =message.getData().get("imageurl");
        }
        else {
            String msgbody = message.getNotification().getBody();

            normalMsg(message.getNotification().getTitle(), msgbody);

        }
    }

    public void normalMsg(String title, String msgbody){
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,intent,PendingIntent.FLAG_ONE_SHOT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "default");
        builder.setContentTitle(title);
        builder.setContentText(msgbody);
        builder.setAutoCancel(true);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setDefaults(NotificationCompat.DEFAULT_SOUND);
        builder.setContentIntent(pendingIntent);
        NotificationManagerCompat manager = NotificationManagerCompat.from(this);
        // The default channel must exist before notify on Android 8 and later, and its id matches
        // the one given to the builder.
        manager.createNotificationChannel(new NotificationChannelCompat.Builder("default", NotificationManagerCompat.IMPORTANCE_DEFAULT).setName(getString(R.string.app_name)).build());
        // The fixed id 0 makes each new notification replace the previous one.
        manager.notify(0, builder.build());
    }

}
