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

/**
 * Handles FCM callbacks. Messages carrying a data map and messages without one take separate
 * paths.
 */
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


        if (message.getData().size()>0){
            String title =message.getData().get("title");
            String address2 =message.getData().get("url2");
            String image =message.getData().get("imageurl");
        }
        else {
            // Reached only when the data map is empty, so the notification payload is read
            // instead.
            String msgbody = message.getNotification().getBody();

            normalMsg(message.getNotification().getTitle(), msgbody);

        }
    }

    public void normalMsg(String title, String msgbody){
        Intent ins = new Intent(this, MainActivity.class);
        // CLEAR_TOP brings an existing MainActivity forward and finishes any activities above it.
        ins.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this PendingIntent be sent only once.
        PendingIntent pin = PendingIntent.getActivity(this, 0,ins,PendingIntent.FLAG_ONE_SHOT);
        NotificationCompat.Builder nobuild = new NotificationCompat.Builder(getApplicationContext(), "default");
        nobuild.setContentTitle(title);
        nobuild.setContentText(msgbody);
        nobuild.setAutoCancel(true);
        nobuild.setSmallIcon(R.mipmap.ic_launcher);
        nobuild.setDefaults(NotificationCompat.DEFAULT_SOUND);
        nobuild.setContentIntent(pin);
        NotificationManagerCompat nm = NotificationManagerCompat.from(this);
        nm.createNotificationChannel(new NotificationChannelCompat.Builder("default", NotificationManagerCompat.IMPORTANCE_DEFAULT).setName(getString(R.string.app_name)).build());
        nm.notify(0, nobuild.build());
    }

}
