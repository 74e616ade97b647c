/*
 * Groups stateless utilities: converting UTC time strings to the device zone, phrasing timestamps
 * relative to today, checking for an installed package or an active VPN, and downloading and
 * installing an update APK. The download path runs in order. hasPermissionToDownload gates the
 * call, DownloadManager enqueues the file, and a one-shot receiver waits for the matching
 * completion broadcast. The receiver then hands the file to the system installer through a
 * FileProvider URI. download and its receiver assume the Activity is a MainActivity, whose
 * progress dialog and wake lock they release.
 */
package com.obtaria.uk.helper;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.text.format.DateFormat;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.obtaria.uk.view.MainActivity;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class Helper {

     /**
      * Parses the input as UTC and reformats it in the device's current zone; with pattern HH:mm,
      * 10:00 becomes 11:00 where the zone is one hour ahead of UTC. If parsing fails, the input
      * string is returned unchanged.
      */
     public static String uTCToLocal(String dateFormatInPut, String dateFormatOutPut, String dateToConvert){

        SimpleDateFormat parser = new SimpleDateFormat(dateFormatInPut);
        parser.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormatOutPut);
        TimeZone tz = Calendar.getInstance().getTimeZone();
        formatter.setTimeZone(tz);
        Log.d("TAG", "uTCToLocal: "+ TimeZone.getDefault());

       Log.d("Time zone: ", tz.getDisplayName());
        try {
            dateToConvert = formatter.format(parser.parse(dateToConvert));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return dateToConvert;

    }

    /**
     * Labels a timestamp in the default zone: Tomorrow, Today or Yesterday with HH:mm inside the
     * current month, month name and day for other dates this year, and the full date with year
     * otherwise.
     */
    public static String getMyPrettyDate(long timeMillis){
        Calendar today = Calendar.getInstance();
        Calendar dateToDisplay = Calendar.getInstance();

        dateToDisplay.setTimeInMillis(timeMillis);
        if(dateToDisplay.get(Calendar.YEAR) == today.get(Calendar.YEAR) &&
                dateToDisplay.get(Calendar.MONTH) == today.get(Calendar.MONTH)){

            // Day distances are compared only within the same year and month; with today on day
            // 14, day 15 gives Tomorrow, day 13 gives Yesterday, and day 20 falls to the
            // month-name format.
            int distance =  dateToDisplay.get(Calendar.DAY_OF_MONTH) - today.get(Calendar.DAY_OF_MONTH);
            if(distance == 1)
                return "Tomorrow at " + DateFormat.format("HH:mm", dateToDisplay);
            else if(today.get(Calendar.DAY_OF_MONTH) == dateToDisplay.get(Calendar.DAY_OF_MONTH))
                return "Today at " + DateFormat.format("HH:mm", dateToDisplay);
            else if(today.get(Calendar.DAY_OF_MONTH) - dateToDisplay.get(Calendar.DAY_OF_MONTH) == 1)
                return "Yesterday at " + DateFormat.format("HH:mm", dateToDisplay);
            else{
                return DateFormat.format("MMMM d, HH:mm", dateToDisplay).toString();
            }
        }
        else if(dateToDisplay.get(Calendar.YEAR) == today.get(Calendar.YEAR)){
            return DateFormat.format("MMMM d, HH:mm", dateToDisplay).toString();
        }

        return DateFormat.format("MMMM dd yyyy, HH:mm", dateToDisplay).toString();
    }


    /**
     * appName is used as a package name; getPackageInfo throws NameNotFoundException when no such
     * package is installed, which maps to false.
     */
    public static boolean isAppAvailable(Context context, String appName){
        PackageManager pm = context.getPackageManager();
        try {
             pm.getPackageInfo(appName, PackageManager.GET_ACTIVITIES);
             return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }

    }

    /**
     * NetworkCapabilities needs Lollipop, so older devices always report no VPN.
     */
    public static boolean vpnActive(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            return false;

        final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetwork needs API 23, so Lollipop devices scan every network instead and return
        // true if any has VPN transport; null capabilities count as no VPN.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network activeNetwork = cm.getActiveNetwork();
            NetworkCapabilities caps = cm.getNetworkCapabilities(activeNetwork);
            return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
        } else {
            for (Network network : cm.getAllNetworks()) {
                NetworkCapabilities caps = cm.getNetworkCapabilities(network);
                if (caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN))
                    return true;
            }
            return false;
        }
    }


    /**
     * On API 23 and later, storage is a runtime permission. When it is missing, a dialog that only
     * OK closes asks for it, and the method returns false at once without waiting, so the caller
     * must retry after the grant. Older versions always get true.
     */
    public static boolean hasPermissionToDownload(Activity context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
            alertBuilder.setMessage("Permission needed for downloading new update");
            alertBuilder.setCancelable(false);
            alertBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // The grant result returns to the Activity's onRequestPermissionsResult
                        // under request code 56.
                        context.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 56);
                    }
                }
            });

            AlertDialog alert = alertBuilder.create();
            alert.show();
            return false;
        }
        else {
            return true;
        }
    }

    /**
     * The file always goes to Downloads/Update.apk, over Wi-Fi or mobile data, with a visible
     * notification.
     */
    public static void download(Activity context, String link) {
        if (!hasPermissionToDownload(context)) {
            return;
        }

        // A null link shows a toast and closes MainActivity's progress dialog, so the context must
        // be a MainActivity.
        if (link == null) {
            Toast.makeText(context, "Cant download", Toast.LENGTH_LONG).show();
            ((MainActivity) context).mProgressDialog.dismiss();
            return;
        }

        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(link);
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "Update.apk");
        // The enqueue id is kept so the receiver can tell this download from any other that
        // completes.
        Long downloadReference = downloadManager.enqueue(request);

        final IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                long downloadId = intent.getLongExtra(
                        DownloadManager.EXTRA_DOWNLOAD_ID, 0);
                // Broadcasts for other ids return early and leave the receiver registered.
                if (downloadId != downloadReference) {
                    return;
                }

                ((MainActivity) context).mProgressDialog.dismiss();
                // The progress dialog and held wake lock are released before the status check, so
                // success and failure both clear them.
                PowerManager.WakeLock wakeLock = ((MainActivity) context).getMWakeLock();
                if (wakeLock != null && wakeLock.isHeld()) {
                    wakeLock.release();
                }

                // Unregistering here makes the receiver one-shot, and it happens before any early
                // return below.
                context.unregisterReceiver(this);

                DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(downloadId);
                Cursor cursor = manager.query(query);
                // No row for the id means the record is gone, so the method returns without a
                // message.
                if (!cursor.moveToFirst()) {
                    cursor.close();
                    return;
                }
                int status = cursor.getInt(cursor
                        .getColumnIndex(DownloadManager.COLUMN_STATUS));
                if (DownloadManager.STATUS_SUCCESSFUL != status) {
                    cursor.close();
                    Toast.makeText(context, "Download failed", Toast.LENGTH_LONG).show();
                    return;
                }

                String uriString = cursor.getString(cursor
                        .getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                cursor.close();

                // The local file URI becomes a content URI under the package name plus .provider;
                // that authority must match a declared FileProvider whose paths cover Downloads,
                // or getUriForFile throws IllegalArgumentException.
                Uri apkUri = FileProvider.getUriForFile(context,
                        context.getApplicationContext().getPackageName() + ".provider",
                        new File(Uri.parse(uriString).getPath()));


                // From Nougat, ACTION_INSTALL_PACKAGE with a read grant lets the installer open
                // the content URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Intent installIntent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
                    installIntent.setData(apkUri);
                    installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                    installIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    // Resolving an activity first avoids ActivityNotFoundException when nothing
                    // handles the intent; a toast is shown instead.
                    List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(installIntent, 0);
                    if (resInfoList.size() > 0) {
                        context.startActivity(installIntent);
                    } else {
                        Toast.makeText(context, "Failed to open file", Toast.LENGTH_LONG).show();
                    }
                }
                else{
                    // Older versions open the APK with ACTION_VIEW in a new task.
                    Intent installIntent = new Intent(Intent.ACTION_VIEW);
                    installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                    installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(installIntent, 0);
                    if (resInfoList.size() > 0) {
                        context.startActivity(installIntent);
                    } else {
                        Toast.makeText(context, "Failed to open file", Toast.LENGTH_LONG).show();
                    }
                }
            }

        }, intentFilter);

    }
}
