/*
 * Robolectric tests for shared helpers: Helper.uTCToLocal under a fixed default zone, the wording
 * Helper.getMyPrettyDate picks for near and far days, the request WebViewVM.downloadFile hands to
 * DownloadManager, CustomLoadingPb's showing state, and that MovieListingActivity reaches RESUMED.
 * The tests share no fields. The one that changes the JVM default time zone restores it in a
 * finally block, so the other tests see the original zone.
 */
package com.obtaria.uk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.util.Pair;
import android.webkit.CookieManager;

import androidx.lifecycle.Lifecycle;

import com.obtaria.uk.helper.CustomLoadingPb;
import com.obtaria.uk.helper.Helper;
import com.obtaria.uk.view.listing_activity.MovieListingActivity;
import com.obtaria.uk.viewmodel.WebViewVM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class HelperTest {
    @Test
    public void uTCToLocalConvertsToTheLocalZoneAndKeepsABadDate() {
        // TimeZone.setDefault affects the whole process, so the old zone is kept here and put back
        // below even when an assertion fails.
        TimeZone before = TimeZone.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
            // Asia/Kolkata is five and a half hours ahead of UTC with no daylight saving, so
            // 10:30:00 UTC becomes 16:00, and the output pattern drops the seconds.
            assertEquals("2020-01-15 16:00", Helper.uTCToLocal("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "2020-01-15 10:30:00"));
            // Text that the input pattern cannot parse comes back unchanged instead of raising an
            // error.
            assertEquals("not a date", Helper.uTCToLocal("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "not a date"));
        } finally {
            TimeZone.setDefault(before);
        }
    }

    @Test
    public void prettyDateNamesNearDaysInTheMonthAndFormatsOthers() {
        Calendar now = Calendar.getInstance();
        String[] near = {"Yesterday", "Today", "Tomorrow"};
        // shift runs -1, 0, 1 and indexes near as shift + 1, giving Yesterday, Today and Tomorrow.
        for (int shift = -1; shift <= 1; shift++) {
            Calendar day = noon();
            day.add(Calendar.DAY_OF_MONTH, shift);
            // The code names a near day only inside the current month; across a month it shows the date.
            String want = day.get(Calendar.MONTH) == now.get(Calendar.MONTH) ? near[shift + 1] + " at 12:00"
                    : new SimpleDateFormat(day.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                    ? "MMMM d, HH:mm" : "MMMM dd yyyy, HH:mm").format(day.getTime());
            // On the first of a month, shift -1 falls in the previous month, so the date pattern
            // is expected instead of Yesterday; on the first of January that day is also in the
            // previous year, so the padded pattern with the year applies.
            assertEquals(want, Helper.getMyPrettyDate(day.getTimeInMillis()));
        }
        Calendar thisYear = noon();
        thisYear.set(Calendar.DAY_OF_MONTH, 5);
        // Setting day 5 before the month keeps the date valid in every month. Six months on,
        // modulo 12, is far from today, and the year field is left alone; for a current month
        // index of 9 this picks index 3 of the same year.
        thisYear.set(Calendar.MONTH, (now.get(Calendar.MONTH) + 6) % 12);
        assertEquals(new SimpleDateFormat("MMMM").format(thisYear.getTime()) + " 5, 12:00",
                Helper.getMyPrettyDate(thisYear.getTimeInMillis()));
        Calendar otherYear = noon();
        // The three-argument set keeps noon's 12:00, and a different year switches to the padded
        // day with the year.
        otherYear.set(2001, Calendar.MARCH, 5);
        assertEquals("March 05 2001, 12:00", Helper.getMyPrettyDate(otherYear.getTimeInMillis()));
    }

    /**
     * Today at 12:00 in the default zone; seconds and milliseconds keep their current values,
     * which the hour-and-minute patterns checked here do not show.
     */
    private static Calendar noon() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 12);
        c.set(Calendar.MINUTE, 0);
        return c;
    }

    @Test
    public void downloadFileEnqueuesWithCookieAgentAndFileName() {
        String url = "http://files.example.org/get/movie.mp4";
        // The cookie stored for this URL is expected to reach the request as its cookie header.
        CookieManager.getInstance().setCookie(url, "sid=42");
        WebViewVM vm = new WebViewVM(RuntimeEnvironment.getApplication());
        vm.downloadFile(url);
        ShadowDownloadManager dm = shadowOf(RuntimeEnvironment.getApplication().getSystemService(DownloadManager.class));
        assertEquals(1, dm.getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(dm.getRequest(0));
        assertEquals(url, request.getUri().toString());
        assertTrue(request.getRequestHeaders().contains(Pair.create("cookie", "sid=42")));
        assertTrue(request.getRequestHeaders().contains(Pair.create("User-Agent", vm.userAgent)));
        // Guessed from the URL; the code's octet-stream mime type makes Android swap the extension.
        String name = request.getTitle().toString();
        assertTrue(name.startsWith("movie."));
        // The file is placed in the public Download folder under the same name as the request
        // title.
        assertTrue(request.getDestination().toString().endsWith("/Download/" + name));
        assertEquals("Downloading File", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loadingDialogShowsAndDismisses() {
        Activity activity = Robolectric.buildActivity(MovieListingActivity.class).setup().get();
        CustomLoadingPb pb = new CustomLoadingPb(activity);
        assertFalse(pb.isShowing());
        pb.show();
        assertTrue(pb.isShowing());
        pb.dismiss();
        assertFalse(pb.isShowing());
    }

    @Test
    public void movieListingActivityOpens() {
        // setup() drives create, start and resume, so reaching RESUMED means all three callbacks
        // completed.
        MovieListingActivity activity = Robolectric.buildActivity(MovieListingActivity.class).setup().get();
        assertEquals(Lifecycle.State.RESUMED, activity.getLifecycle().getCurrentState());
    }
}
