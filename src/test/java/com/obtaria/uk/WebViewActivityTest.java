/*
 * Covers how WebViewActivity handles links, against a loopback page. Each test opens the activity
 * on "/" with header_url pointing at the encoded HEADERS page, then waits until both have loaded.
 * Clicks go through the WebView client's shouldOverrideUrlLoading, whose return value says whether
 * the activity took the link. The tests then check the started intents, downloads, toasts and
 * dialogs. They cover playlist links opening DynamicPlayer with the chosen header set, the
 * download-or-play dialogs for files, app links with and without the app installed, SSL approval,
 * and back through history.
 */
package com.obtaria.uk;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.obtaria.uk.Web.tap;
import static com.obtaria.uk.Web.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.util.Pair;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import com.obtaria.uk.videoplayer.DynamicPlayer;
import com.obtaria.uk.videoplayer.ExoPlayerDemo;
import com.obtaria.uk.view.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    /**
     * Two header sets: the first, with only Referer r0, goes with plain playlist links. The
     * second, whose one-pair entries merge into one map, goes with links marked weblinkplay1.
     */
    static final String HEADERS = "[{\"mode\":\"normal\",\"play_header\":[{\"Referer\":\"r0\"}]},"
            + "{\"mode\":\"normal\",\"play_header\":[{\"Referer\":\"r1\"},{\"X-Key\":\"k1\"},{\"User-Agent\":\"ua1\"}]}]";
    Web web;
    WebViewActivity activity;
    WebView wv;

    @Before
    public void setUp() throws Exception {
        web = new Web().html("/", "<p>home</p>").data("/h", HEADERS);
    }

    @After
    public void tearDown() {
        web.server.stop(0);
    }

    void open(String path) {
        Intent i = new Intent().putExtra("URL", web.url(path)).putExtra("header_url", web.url("/h"));
        activity = Robolectric.buildActivity(WebViewActivity.class, i).setup().get();
        wv = activity.findViewById(R.id.webView);
        // The header page and the requested page load asynchronously; requiring a count of exactly
        // 1 also checks the page was not fetched twice.
        until(() -> !activity.getHeaderStringForPlayer().isEmpty() && web.got(path).size() == 1);
    }

    boolean click(String url) {
        return shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, url);
    }

    Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsPageDecodesHeadersAndOpensPlayerLinks() {
        open("/");
        Dialog loading = ShadowDialog.getShownDialogs().get(0);
        // The loading dialog shown while the page loaded must be dismissed once loading finished.
        assertTrue(shadowOf(loading).hasBeenDismissed() && !loading.isShowing());
        assertEquals(1, web.got("/").size());

        // True means the activity took the link instead of letting the WebView load it.
        assertTrue(click(web.url("/live.m3u8?t=x&weblinkplay1")));
        Intent player = next();
        assertEquals(DynamicPlayer.class.getName(), player.getComponent().getClassName());
        // The &weblinkplay1 marker is removed from the URL handed to the player.
        assertEquals(web.url("/live.m3u8?t=x"), player.getDataString());
        // The one-pair entries of the second set arrive merged into a single map.
        assertEquals(Map.of("Referer", "r1", "X-Key", "k1", "User-Agent", "ua1"), player.getSerializableExtra("header_map"));

        assertTrue(click(web.url("/b.m3u8")));
        player = next();
        assertEquals(web.url("/b.m3u8"), player.getDataString());
        // A link without the marker uses the first set.
        assertEquals("r0", ((Map<?, ?>) player.getSerializableExtra("header_map")).get("Referer"));
    }

    DownloadManager.Request lastDownload() {
        ShadowDownloadManager dm = shadowOf(activity.getSystemService(DownloadManager.class));
        // The last enqueued request, since each download adds one.
        return dm.getRequest(dm.getRequestCount() - 1);
    }

    static String header(DownloadManager.Request request, String name) {
        // Null when the request has no header of that name.
        for (Pair<String, String> h : shadowOf(request).getRequestHeaders()) if (h.first.equals(name)) return h.second;
        return null;
    }

    @Test
    public void mediafireLinkAndPageDownloadOfferDownloadOrPlay() {
        // One page with a #downloadButton link, one page without it, and the file the button
        // points at.
        web.html("/mediafire/f", "<a id=\"downloadButton\" href=\"/f/movie\">get</a>")
                .html("/mediafire/none", "<p>no button</p>")
                .serve("/f/movie", 200, "video/mp4", new byte[16]);
        open("/");
        CookieManager.getInstance().setCookie(web.url("/"), "s=1");
        String file = web.url("/f/movie");
        // a page without the download button offers nothing
        assertTrue(click(web.url("/mediafire/none")));
        // Waits for the page request and for the loading dialog to close, then idles once more so
        // any dialog the page would open has appeared.
        until(() -> web.got("/mediafire/none").size() == 1 && !activity.getCustomLoadingPb().isShowing());
        Web.idle();
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // mediafire: the second page's #downloadButton gives the file
        assertTrue(click(web.url("/mediafire/f")));
        // Loading this page leads to the download-or-play dialog for the button's href.
        until(() -> web.got("/mediafire/f").size() == 1 && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        tap("Download or Play online ?", BUTTON_POSITIVE);
        tap("Please choose a downloader !", BUTTON_POSITIVE);
        assertEquals(file, shadowOf(lastDownload()).getUri().toString());
        // This path expects a title ending in .mkv, while the WebView download path below expects
        // .mp4 from the mime type.
        assertTrue(shadowOf(lastDownload()).getTitle().toString().endsWith(".mkv"));
        // The cookie set for the page's host is copied into the download request.
        assertEquals("s=1", header(lastDownload(), "cookie"));
        assertEquals("Downloading File", ShadowToast.getTextOfLatestToast());
        // the page's cookies go to its own host alone
        activity.showDialogWithOptions(file.replace("127.0.0.1", "localhost"));
        tap("Download or Play online ?", BUTTON_POSITIVE);
        tap("Please choose a downloader !", BUTTON_POSITIVE);
        assertEquals(null, header(lastDownload(), "cookie"));
        activity.showDialogWithOptions(file);
        tap("Download or Play online ?", BUTTON_POSITIVE);
        // The negative downloader button offers other apps through a chooser that wraps a view
        // intent for the file.
        tap("Please choose a downloader !", BUTTON_NEGATIVE);
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(file, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
        activity.showDialogWithOptions(file);
        tap("Download or Play online ?", BUTTON_NEGATIVE);
        // Playing online with the negative player button starts ExoPlayerDemo with the URL extra.
        tap("Please choose a player !", BUTTON_NEGATIVE);
        Intent exo = next();
        assertEquals(ExoPlayerDemo.class.getName(), exo.getComponent().getClassName());
        assertEquals(file, exo.getStringExtra("URL"));

        // a link to a file: the WebView hands it to its DownloadListener
        assertFalse(click(file));
        wv.loadUrl(file);
        until(() -> web.got("/f/movie").size() == 1);
        // This dialog differs from the earlier one only by its lower-case "play".
        tap("Download or play online ?", BUTTON_POSITIVE);
        tap("Please choose a downloader !", BUTTON_POSITIVE);
        assertEquals(file, shadowOf(lastDownload()).getUri().toString());
        assertTrue(shadowOf(lastDownload()).getTitle().toString().endsWith(".mp4"));
        activity.webViewDownloadOrPlayDialog(file, "", "video/mp4");
        tap("Download or play online ?", BUTTON_NEGATIVE);
        tap("Please choose a player !", BUTTON_POSITIVE);
        Intent view = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(file, view.getDataString());
        assertEquals("video/*", view.getType());
        activity.webViewDownloadOrPlayDialog(file, "", "video/mp4");
        // The neutral button closes the dialog without starting anything.
        tap("Download or play online ?", BUTTON_NEUTRAL);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void appLinksOpenTheirAppsOrSayTheyAreMissing() {
        open("/");
        String tg = "https://telegram.me/chan", wa = "whatsapp://send?text=hi";
        String store = "https://play.google.com/store/apps/details?id=com.example.game";
        // With no app installed, the tg link is opened by an intent with no package set.
        assertTrue(click(tg));
        assertEquals(null, next().getPackage());
        assertTrue(click(wa));
        // The wa link has no fallback and only shows a toast.
        assertEquals("Whatsapp not installed.", ShadowToast.getTextOfLatestToast());
        assertTrue(click(store));
        Intent i = next();
        assertEquals(store, i.getDataString());
        // The store link is opened with FLAG_ACTIVITY_NEW_TASK.
        assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        ShadowPackageManager pm = shadowOf(activity.getPackageManager());
        // Registers a MAIN/LAUNCHER activity for each package, so the package manager reports the
        // apps as installed.
        for (String p : new String[] {"org.telegram.messenger", "com.whatsapp", "com.example.game"}) {
            ComponentName c = new ComponentName(p, p + ".Main");
            pm.addActivityIfNotPresent(c);
            IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
            main.addCategory(Intent.CATEGORY_LAUNCHER);
            pm.addIntentFilterForActivity(c, main);
        }
        assertTrue(click(tg));
        i = next();
        // The link now goes to the installed app's package and keeps the link as its data.
        assertEquals("org.telegram.messenger", i.getPackage());
        assertEquals(tg, i.getDataString());
        assertTrue(click(wa));
        assertEquals(wa, next().getDataString());
        assertTrue(click(store));
        assertEquals("com.example.game", next().getPackage());
    }

    @Test
    public void sslErrorDialogAndBackThroughHistory() {
        open("/");
        boolean[] answer = new boolean[2];
        // Records proceed in answer[0] and cancel in answer[1], so the test can tell which button
        // the dialog chose.
        SslErrorHandler handler = new SslErrorHandler() {
            public void proceed() {
                answer[0] = true;
            }

            public void cancel() {
                answer[1] = true;
            }
        };
        SslError error = new SslError(SslError.SSL_INVALID, (SslCertificate) null, web.url("/"));
        shadowOf(wv).getWebViewClient().onReceivedSslError(wv, handler, error);
        // An SSL_INVALID error gives the approval dialog the title SSL Cert Invalid.
        assertEquals("SSL Cert Invalid", Web.text(ShadowDialog.getLatestDialog().findViewById(R.id.alertTitle)));
        tap("SSL Approval", BUTTON_POSITIVE);
        assertTrue(answer[0] && !answer[1]);
        shadowOf(wv).getWebViewClient().onReceivedSslError(wv, handler, error);
        tap("SSL Approval", BUTTON_NEGATIVE);
        // The same handler is reused, so answer[0] stays true and only answer[1] is checked.
        assertTrue(answer[1]);

        web.html("/b", "<p>b</p>");
        // Same-host pages are not overridden, so the WebView loads /b and adds it to its history.
        assertFalse(click(web.url("/b")));
        wv.loadUrl(web.url("/b"));
        until(() -> web.got("/b").size() == 1);
        activity.onBackPressed();
        // Back returns to the previous page, which is fetched a second time, and the activity
        // stays open.
        until(() -> web.got("/").size() == 2);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        // With no history left, back finishes the activity.
        assertTrue(activity.isFinishing());
    }
}
