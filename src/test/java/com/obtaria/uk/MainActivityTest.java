/*
 * Robolectric tests of MainActivity's home screen. Each one is driven by a home JSON document that
 * start() serves at /home through the Web helper and names as privacy_url in a values file given
 * by the remoteconfig.values system property. Tests vary that document and the emulated device,
 * such as network country, VPN, installed packages, stored location and permissions, and then
 * check the lists, slider, dialogs and started intents. reset() returns the static switches and
 * the country to gb before every test, because statics outlive a single test. Several tests call
 * start() more than once, and each call replaces /home and the controller.
 */
package com.obtaria.uk;

import static com.obtaria.uk.Web.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.Manifest;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.obtaria.uk.helper.AdmobIds;
import com.obtaria.uk.helper.StaticData;
import com.obtaria.uk.view.MainActivity;
import com.obtaria.uk.view.WebViewActivity;
import com.obtaria.uk.view.listing_activity.CategoryListingActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Holds the values files written by start(); the TemporaryFolder rule deletes them after each
     * test.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private Web web;
    /**
     * Refers to the activity from the latest start(), so the slider test can destroy it.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void reset() throws Exception {
        web = new Web();
        // These statics keep their values across tests in one process, so each test starts with
        // the switches off and the links empty.
        AdmobIds.isAdmobEnabled = false;
        AdmobIds.isStartappEnabled = false;
        AdmobIds.share_link = "";
        StaticData.privacy_policy = "";
        // gb is listed by InGb and ExGb in home(), and the default filtering expectations are
        // written for it.
        country("gb");
    }

    @After
    public void stop() {
        web.server.stop(0);
    }

    static JSONObject item(String title, String webUrl, String loadType, String action, String country) throws Exception {
        return new JSONObject().put("title", title).put("webUrl", webUrl).put("loadType", loadType)
                .put("action", action).put("country", country).put("header_path", "http://h/" + title);
    }

    /**
     * Defaults to currentVersion 12.0, which the tests treat as not newer than the installed app:
     * 12.1 and 13.0 bring up the update dialog, while 11.9 and 12.0 do not. The Channels items
     * cover each action. INCLUDE shows an item only in its listed countries, EXCLUDE hides it
     * there, and GLOBAL always shows it, so under gb the list is InGb, ExIn, All. Slider's three
     * items become three pages.
     */
    static JSONObject home() throws Exception {
        return new JSONObject().put("isUnderMaintenance", false).put("isForceUpdateRequired", false)
                .put("currentVersion", "12.0").put("share_link", "").put("share_text", "Get it")
                .put("data", new JSONArray()
                        .put(new JSONObject().put("title", "Channels").put("url", "http://category")
                                .put("items", new JSONArray()
                                        .put(item("InGb", "http://a", "WEB", "INCLUDE", "gb,us"))
                                        .put(item("InIn", "http://b", "JSON", "INCLUDE", "in"))
                                        .put(item("ExGb", "http://c", "JSON", "EXCLUDE", "gb"))
                                        .put(item("ExIn", "", "JSON", "EXCLUDE", "in"))
                                        .put(item("All", "http://e", "JSON", "GLOBAL", ""))))
                        .put(new JSONObject().put("title", "Recent").put("url", "http://recent")
                                .put("items", new JSONArray().put(item("R1", "http://r1", "WEB", "", ""))))
                        .put(new JSONObject().put("title", "Slider").put("items", new JSONArray()
                                .put(item("S1", "", "", "", "")).put(item("S2", "", "", "", ""))
                                .put(item("S3", "", "", "", "")))));
    }

    private void country(String code) {
        // The activity filters items by this network country ISO; an empty code means no country
        // is known.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso(code);
    }

    private MainActivity start(JSONObject home, String policy) throws Exception {
        // Registering /home again lets each start() serve a different document on the same Web.
        web.data("/home", home.toString());
        File values = folder.newFile();
        // privacy_url is aimed at /home, and the home lists these tests check come from the
        // document served there.
        Files.writeString(values.toPath(), new JSONObject().put("privacy_url", web.url("/home"))
                .put("privacy_policy", policy).toString());
        // Set before setup(), so the activity built next reads this file's values.
        System.setProperty("remoteconfig.values", values.getPath());
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Lets the fetch and the UI work it posts run before the caller inspects the activity.
        idle();
        return activity;
    }

    static void idle() {
        // Ten passes over the main looper, because handling one message can post the next; a chain
        // longer than that would be left unrun.
        for (int i = 0; i < 10; i++) shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Titles come from the adapter's own item list, so no layout pass is needed.
            titles.add(((com.obtaria.uk.view.adapters.HomeItemsAdapter) list.getAdapter()).getItemsList().get(i).getTitle());
        }
        return titles;
    }

    private static void click(RecyclerView list, int position) {
        // RecyclerView creates view holders only during layout, so it is measured and laid out at
        // 1000 by 1000 first; without that, findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(com.obtaria.uk.R.id.imageView).performClick();
    }

    private void vpn() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities vpn = ShadowNetworkCapabilities.newInstance();
        shadowOf(vpn).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
        // Gives the active network's capabilities a VPN transport, which the activity's VPN check
        // then sees.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), vpn);
    }

    private static boolean captures(Runnable lambda, Object value) throws Exception {
        // Reads the lambda's captured fields by reflection and compares each by identity; the
        // slider test uses this to single out the posted step that refers to its activity.
        for (java.lang.reflect.Field f : lambda.getClass().getDeclaredFields()) {
            f.setAccessible(true);
            if (f.get(lambda) == value) return true;
        }
        return false;
    }

    @Test
    public void homeShowsTitlesAndListsFilteredByCountry() throws Exception {
        MainActivity activity = start(home(), "");
        assertEquals("Channels", activity.mainActivityVM.getMainDataTitle().get());
        assertEquals("Recent", activity.mainActivityVM.getUpcomingTitle().get());
        assertEquals(List.of("InGb", "ExIn", "All"), titles(activity.mainBinding.rvHome));
        assertEquals(List.of("R1"), titles(activity.mainBinding.rvRecentAdded));
        // Three Slider items give three pages.
        assertEquals(3, activity.mainBinding.cardviewHome.getAdapter().getItemCount());
        // No dialog appears: 12.0 is not newer, maintenance is off and no previousPackage is set.
        assertNull(ShadowDialog.getLatestDialog());
        // The slider's timer posts its step to the main looper; three steps of this activity's slider show every page in turn.
        Runnable step = null;
        // The slider's Timer runs on its own thread, so the test really sleeps, up to 200 rounds
        // of 50 ms, until the step has been posted.
        for (int i = 0; step == null && i < 200; i++) {
            Thread.sleep(50);
            // The timer thread can enqueue while the list is walked, and MessageQueue guards that
            // list with its own monitor, so holding it keeps the walk consistent.
            synchronized (Looper.getMainLooper().getQueue()) {
                // mMessages heads the pending messages, which are linked through next; reflection
                // reads them because the queue has no public way to list them.
                for (Message m = getField(Looper.getMainLooper().getQueue(), "mMessages"); m != null; m = getField(m, "next")) {
                    if (m.getCallback() != null && captures(m.getCallback(), activity)) step = m.getCallback();
                }
            }
        }
        assertNotNull(step);
        Set<Integer> pages = new HashSet<>();
        for (int i = 0; i < 3; i++) {
            step.run();
            pages.add(activity.mainBinding.cardviewHome.getCurrentItem());
        }
        // A set ignores order, so the check holds whichever page the three steps start from.
        assertEquals(Set.of(0, 1, 2), pages);
        // Loading the home screen again, and leaving it, stops the slider's timers.
        Timer first = activity.getTimer();
        activity.getDataFromFirebase();
        idle();
        // Timer.schedule throws IllegalStateException once its Timer is cancelled, so this shows
        // that getDataFromFirebase cancelled the earlier timer.
        assertThrows(IllegalStateException.class, () -> first.schedule(new TimerTask() { public void run() { } }, 1));
        controller.destroy();
        // After destroy, the current timer is cancelled as well.
        assertThrows(IllegalStateException.class, () -> activity.getTimer().schedule(new TimerTask() { public void run() { } }, 1));

        // Without a network country, items for listed countries are hidden and items barred there are shown.
        country("");
        // With an empty country, InGb and InIn drop out while ExGb, ExIn and All stay.
        assertEquals(List.of("ExGb", "ExIn", "All"), titles(start(home(), "").mainBinding.rvHome));
    }

    @Test
    public void newerVersionOpensUpdateDialogAndAutoUpdateInstallsTheDownload() throws Exception {
        // canRequestPackageInstalls is made true for the install step that follows the download.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        // As on a device, the public Downloads folder lies in external storage.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(android.os.Environment
                .getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        // Registers an activity that handles ACTION_INSTALL_PACKAGE for the APK type, so the
        // install intent resolves to a target.
        android.content.ComponentName installer = new android.content.ComponentName("installer", "Installer");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(installer);
        IntentFilter apk = new IntentFilter(Intent.ACTION_INSTALL_PACKAGE);
        apk.addDataType("application/vnd.android.package-archive");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(installer, apk);
        // 12.1 is newer than the installed version and the update is forced, so the dialog below
        // cannot be cancelled.
        MainActivity activity = start(home().put("currentVersion", "12.1").put("isForceUpdateRequired", true)
                .put("updateUrl", "http://host/app.apk").put("update_title", "Update").put("update_des", "New"), "");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        // This first positive click, made without storage permission, leads to the permission
        // dialog instead of a download.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Without the storage permission, a dialog with a visible button asks for it.
        String needed = "Permission needed for downloading new update";
        assertEquals(View.VISIBLE, Web.alert(needed).getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
        Web.tap(needed, AlertDialog.BUTTON_POSITIVE);
        assertEquals(56, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // With both permissions granted, the same update dialog is shown again, and its positive
        // button now enqueues the download.
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        org.robolectric.shadows.ShadowDownloadManager shadowManager = shadowOf(manager);
        assertEquals(1, shadowManager.getRequestCount());
        assertEquals("http://host/app.apk", shadowOf(shadowManager.getRequest(0)).getUri().toString());
        // Marks the request successful, so the completion handling finds a finished download.
        shadowOf(shadowManager.getRequest(0)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        assertTrue(activity.mProgressDialog.isShowing());
        // Sends the completion broadcast for download id 0; the progress dialog then closes and an
        // install intent starts.
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        idle();
        assertFalse(activity.mProgressDialog.isShowing());
        Intent started = next(activity);
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, started.getAction());
        // The APK is handed over as a content URI under the com.obtaria.uk.provider authority, not
        // as a file path.
        assertEquals("content", started.getData().getScheme());
        assertEquals("com.obtaria.uk.provider", started.getData().getAuthority());

        // 13.0 without isForceUpdateRequired gives a cancellable dialog, and its neutral button
        // opens updateUrl directly as the intent's data.
        MainActivity optional = start(home().put("currentVersion", "13.0").put("updateUrl", "http://host/app.apk"), "");
        assertTrue(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).isCancelable());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        assertEquals("http://host/app.apk", next(optional).getData().toString());
    }

    @Test
    public void noUpdateDialogWhenNotNewerOrUnderMaintenance() throws Exception {
        start(home().put("currentVersion", "11.9"), "");
        start(home().put("currentVersion", "13.0").put("isUnderMaintenance", true), "");
        // Only the latest dialog is checked. It stays null after both starts, so neither start
        // showed one, because a dialog from the first start would still be the latest.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void installedOldVersionAsksForRemoval() throws Exception {
        // A previousPackage that is not installed shows nothing.
        start(home().put("previousPackage", "com.old.missing"), "");
        assertNull(ShadowDialog.getLatestDialog());
        PackageInfo old = new PackageInfo();
        old.packageName = "com.old.app";
        // Installing com.old.app in the package manager shadow makes the next start show the
        // removal dialog.
        shadowOf(app.getPackageManager()).installPackage(old);
        MainActivity activity = start(home().put("previousPackage", "com.old.app"), "");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Old Version Detected", ((android.widget.TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The positive button asks to uninstall the old package through a package: URI.
        Intent uninstall = next(activity);
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, uninstall.getAction());
        assertEquals("package:com.old.app", uninstall.getData().toString());
    }

    @Test
    public void headerButtonsOpenDownloadsShareAndPrivacy() throws Exception {
        MainActivity activity = start(home(), "");
        activity.mainBinding.imageView3.performClick();
        // imageView3 opens the system downloads view.
        assertEquals(DownloadManager.ACTION_VIEW_DOWNLOADS, next(activity).getAction());
        activity.mainBinding.imageView5.performClick();
        // With privacy_policy empty, imageView5 starts nothing.
        assertNull(next(activity));
        activity.mainBinding.imageViewShare.performClick();
        AlertDialog share = (AlertDialog) ShadowDialog.getLatestDialog();
        // An empty share_link hides the share dialog's negative button, and the positive one opens
        // a chooser.
        assertEquals(View.GONE, share.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        share.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Intent.ACTION_CHOOSER, next(activity).getAction());

        // This start sets share_link and privacy_policy, which enables the privacy page and the
        // Share link button.
        activity = start(home().put("share_link", "http://share"), "http://policy");
        activity.mainBinding.imageView5.performClick();
        Intent privacy = next(activity);
        assertEquals(WebViewActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("http://policy", privacy.getStringExtra("URL"));
        activity.mainBinding.imageViewShare.performClick();
        Button link = ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("Share link", link.getText().toString());
        link.performClick();
        idle();
        Intent send = next(activity);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // ACTION_SEND carries share_text as its text.
        assertEquals("Get it", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void adsFollowTheSwitchesAndViewAllOpensRecentAndCategoryPages() throws Exception {
        for (boolean admob : new boolean[] {false, true}) {
            // admob and startapp are opposite in each round, so exactly one banner shows: adView
            // when admob is on, startAppBanner when it is off.
            MainActivity activity = start(home().put("admob", admob).put("fullscreen_id", "ad").put("banner_id", "b")
                    .put("startapp", !admob), "");
            assertEquals(admob ? View.VISIBLE : View.GONE, activity.mainBinding.adView.getVisibility());
            assertEquals(admob ? View.GONE : View.VISIBLE, activity.mainBinding.startAppBanner.getVisibility());
            activity.mainBinding.button.performClick();
            // button opens the Recent section's url and button2 opens the Channels section's url
            // in WebViewActivity, whatever the ad settings.
            assertEquals("http://recent", next(activity).getStringExtra("URL"));
            activity.mainBinding.button2.performClick();
            Intent category = next(activity);
            assertEquals(WebViewActivity.class.getName(), category.getComponent().getClassName());
            assertEquals("http://category", category.getStringExtra("URL"));
        }
    }

    @Test
    public void itemClicksOpenWebOrListingAndFallBackToRecentUrl() throws Exception {
        MainActivity activity = start(home(), "");
        RecyclerView list = activity.mainBinding.rvHome;
        // Position 0 is InGb, a WEB item, so it opens WebViewActivity with its webUrl and with its
        // header_path as header_url.
        click(list, 0);
        Intent web = next(activity);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://a", web.getStringExtra("URL"));
        assertEquals("http://h/InGb", web.getStringExtra("header_url"));
        // Position 2 is All, a JSON item, which opens CategoryListingActivity instead.
        click(list, 2);
        Intent listing = next(activity);
        assertEquals(CategoryListingActivity.class.getName(), listing.getComponent().getClassName());
        assertEquals("http://e", listing.getStringExtra("URL"));
        // Position 1 is ExIn, whose webUrl is empty, so the click falls back to the Recent
        // section's url.
        click(list, 1);
        assertEquals("http://recent", next(activity).getStringExtra("URL"));
        // Once a VPN is active, an item click finishes the activity and starts nothing.
        vpn();
        click(list, 0);
        assertTrue(activity.isFinishing());
        assertNull(next(activity));
    }

    @Test
    public void indiaLoadsOnlyAfterTheLatitudePasses() throws Exception {
        country("in");
        // With country in, a stored LAT_LONG decides: 11.5 lets the home screen load, while 28.6
        // leaves mainBinding null.
        app.getSharedPreferences("LOCATION", Context.MODE_PRIVATE).edit().putString("LAT_LONG", "11.5").commit();
        assertNotNull(start(home(), "").mainBinding);
        app.getSharedPreferences("LOCATION", Context.MODE_PRIVATE).edit().putString("LAT_LONG", "28.6").commit();
        assertNull(start(home(), "").mainBinding);

        // With no stored location and both providers off, the activity asks for fine location
        // permission.
        app.getSharedPreferences("LOCATION", Context.MODE_PRIVATE).edit().clear().commit();
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        MainActivity asking = start(home(), "");
        String[] fine = {Manifest.permission.ACCESS_FINE_LOCATION};
        assertEquals(List.of(fine), List.of(shadowOf(asking).getLastRequestedPermission().requestedPermissions));
        // Request code 40 with result -1, PERMISSION_DENIED, takes the denied branch.
        asking.onRequestPermissionsResult(40, fine, new int[] {-1});
        idle();
        // denied: no location settings check, the permission request stays the last screen asked for
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(asking).getNextStartedActivityForResult().intent.getAction());
        shadowOf(app).grantPermissions(fine);
        // Result 0 is PERMISSION_GRANTED; with the providers still off, the location source
        // settings screen is opened for a result.
        asking.onRequestPermissionsResult(40, fine, new int[] {0});
        idle();
        org.robolectric.shadows.ShadowActivity.IntentForResult settings = shadowOf(asking).getNextStartedActivityForResult();
        assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // 12.97 arrives through the settings result on the waiting activity and 28.6 through a
        // fresh start; the stored location is cleared first, so LAT_LONG comes from the new
        // reading.
        for (double latitude : new double[] {12.97, 28.6}) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(latitude);
            shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
            app.getSharedPreferences("LOCATION", Context.MODE_PRIVATE).edit().clear().commit();
            MainActivity activity = asking;
            if (latitude == 12.97) {
                shadowOf(asking).receiveResult(settings.intent, android.app.Activity.RESULT_OK, null);
                idle();
            } else {
                activity = start(home(), "");
            }
            // Only 12.97 lets the screen load, yet both latitudes are saved as text under
            // LAT_LONG.
            assertEquals(latitude == 12.97, activity.mainBinding != null);
            assertEquals(String.valueOf(latitude),
                    app.getSharedPreferences("LOCATION", Context.MODE_PRIVATE).getString("LAT_LONG", ""));
        }
    }

    @Test
    public void activeVpnEndsTheScreen() throws Exception {
        vpn();
        // An active VPN at startup finishes the activity and shows a toast.
        MainActivity activity = start(home(), "");
        assertTrue(activity.isFinishing());
        assertEquals("Please turn of active VPN", ShadowToast.getTextOfLatestToast());
    }
}
