/*
 * Checks three app services without a device: the Firebase messaging service posting a
 * notification, App.fetchAll broadcasting the fetched base URL on RxBus, and ApiRequest handing a
 * parsed HomeDataList to its callback. Each test builds its own inputs. Shared state it changes is
 * put back in a finally block: the remoteconfig.values property and the RxBus subscription in one
 * test, the loopback server in another.
 */
package com.obtaria.uk;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.obtaria.uk.helper.RxBus;
import com.obtaria.uk.helper.StaticData;
import com.obtaria.uk.model.api.ApiClientTemp;
import com.obtaria.uk.model.api.ApiRequest;
import com.obtaria.uk.model.api.ServerCallback;
import com.obtaria.uk.model.pojo.HomeDataList;
import com.obtaria.uk.view.MainActivity;

import io.reactivex.disposables.Disposable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServiceAndApiTest {
    @Test
    public void notificationMessageIsPostedAndOpensMain() {
        FirebaseNotification service = Robolectric.buildService(FirebaseNotification.class).create().get();
        NotificationManager nm = service.getSystemService(NotificationManager.class);
        service.onNewToken("tok1");
        // onNewToken is expected to log the token under the tag "token".
        assertEquals("onNewToken: tok1", ShadowLog.getLogsForTag("token").get(0).msg);
        Bundle data = new Bundle();
        data.putString("title", "data only");
        // A message with only data keys carries no notification payload, so nothing is posted.
        service.onMessageReceived(new RemoteMessage(data));
        assertEquals(0, shadowOf(nm).size());

        Bundle bundle = new Bundle();
        // The gcm.n.e flag together with the gcm.notification keys makes RemoteMessage report a
        // notification payload with this title and body.
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.notification.title", "New film");
        bundle.putString("gcm.notification.body", "Out now");
        service.onMessageReceived(new RemoteMessage(bundle));
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("New film", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Out now", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The notification's channel must exist and use default importance.
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT, nm.getNotificationChannel(n.getChannelId()).getImportance());
        // The content intent of the notification opens MainActivity.
        assertEquals(MainActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void fetchAllBroadcastsBaseUrlOnlyWhenFetchSucceeds() throws Exception {
        File values = File.createTempFile("remoteconfig", ".json");
        // A JSON file of config values, handed over through the remoteconfig.values property set
        // below.
        Files.write(values.toPath(), "{\"BASE_URL\":\"https://example.org/home\"}".getBytes());
        List<StaticData> got = new ArrayList<>();
        // Subscribes before fetchAll, so a StaticData posted during the fetch is not missed.
        Disposable sub = RxBus.INSTANCE.listenApiResponse(StaticData.class).subscribe(got::add);
        App app = (App) RuntimeEnvironment.getApplication();
        try {
            System.setProperty("remoteconfig.values", values.getPath());
            app.fetchAll();
            // Runs the fetch's callbacks that were posted to the main looper before the results
            // are counted.
            shadowOf(getMainLooper()).idle();
            assertEquals(1, got.size());
            assertEquals("https://example.org/home", got.get(0).baseUrl);

            // A path that does not exist makes the fetch fail, and the count must stay at 1, so a
            // failed fetch broadcasts nothing.
            System.setProperty("remoteconfig.values", values.getPath() + ".missing");
            app.fetchAll();
            shadowOf(getMainLooper()).idle();
            assertEquals(1, got.size());
        } finally {
            System.setProperty("remoteconfig.values", "");
            // Disposing keeps later broadcasts from reaching got after this test.
            sub.dispose();
        }
    }

    @Test
    public void apiRequestDeliversServedHomeDataList() throws Exception {
        Web web = new Web().serve("/home.json", 200, "application/json",
                "{\"currentVersion\":\"13.0\",\"data\":[{},{}]}".getBytes());
        List<Object> calls = new ArrayList<>();
        // The dynamic proxy records each callback's method name and, when it has arguments, the
        // first one, so a success gives [onSuccess, list, onComplete].
        ServerCallback callback = (ServerCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ServerCallback.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    if (args != null) calls.add(args[0]);
                    return null;
                });
        try {
            // Points the shared API client at the loopback server, so getAllList("home.json")
            // fetches /home.json.
            ApiClientTemp.INSTANCE.setBaseUrl(web.url("/"));
            Context context = RuntimeEnvironment.getApplication();
            new ApiRequest().requestApi(context,
                    Collections.singletonList(ApiClientTemp.INSTANCE.getApiInterface().getAllList("home.json")), callback);
            Web.until(() -> calls.contains("onComplete"));
            // Exactly onSuccess, its HomeDataList and onComplete, in that order.
            assertEquals(3, calls.size());
            assertEquals("onSuccess", calls.get(0));
            HomeDataList list = (HomeDataList) calls.get(1);
            assertEquals("13.0", list.getCurrentVersion());
            // The two empty objects in data parse into two list entries.
            assertEquals(2, list.getDataList().size());
            assertEquals("onComplete", calls.get(2));
            // a failed request reaches the callback's onError
            calls.clear();
            new ApiRequest().requestApi(context,
                    Collections.singletonList(ApiClientTemp.INSTANCE.getApiInterface().getAllList("missing.json")), callback);
            // The server answers missing.json with 404.
            Web.until(() -> calls.contains("onError"));
        } finally {
            web.server.stop(0);
        }
    }
}
