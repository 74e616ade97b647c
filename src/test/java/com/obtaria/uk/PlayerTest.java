/*
 * Drives the two video players end to end against a loopback Web server. Each test opens
 * WebViewActivity the way the home screen does and lets it start a player, then builds that player
 * from the captured intent. The HLS test holds the answer for a segment that fails with 403, so it
 * can check the buffering state before the error. The WAV test plays a generated one-second file,
 * checks that seeking survives a stop and restart, and checks that a missing file shows the error
 * text. setUp starts a fresh server and tearDown stops it, so no test sees another test's routes
 * or requests.
 */
package com.obtaria.uk;

import static com.obtaria.uk.Web.texts;
import static com.obtaria.uk.Web.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.obtaria.uk.videoplayer.DynamicPlayer;
import com.obtaria.uk.videoplayer.ExoPlayerDemo;
import com.obtaria.uk.view.WebViewActivity;
import com.sun.net.httpserver.Headers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * A single 320x180 variant, which is why the quality dialog lists only None, Auto and 320 ×
     * 180.
     */
    static final String MASTER = "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=500000,RESOLUTION=320x180,CODECS=\"avc1.42e00a\"\n"
            + "media.m3u8\n";
    /**
     * One 2-second segment followed by an end tag, so the stream is not live and seg0.ts is the
     * only segment requested.
     */
    static final String MEDIA = "#EXTM3U\n#EXT-X-TARGETDURATION:2\n#EXTINF:2.0,\nseg0.ts\n#EXT-X-ENDLIST\n";
    /**
     * The error text the players are expected to show; showsError searches every TextView in the
     * window for it.
     */
    static final String ERROR = "Token expired ! please reload";
    Web web;

    @Before
    public void setUp() throws Exception {
        // /h serves the header sets of WebViewActivityTest, and seg0.ts answers 403 with one byte,
        // so playback fails as soon as the segment arrives.
        web = new Web().html("/", "<p>home</p>").data("/h", WebViewActivityTest.HEADERS)
                .serve("/live.m3u8", 200, "application/vnd.apple.mpegurl", MASTER.getBytes(StandardCharsets.UTF_8))
                .serve("/media.m3u8", 200, "application/vnd.apple.mpegurl", MEDIA.getBytes(StandardCharsets.UTF_8))
                .serve("/seg0.ts", 403, "text/plain", new byte[1]);
    }

    @After
    public void tearDown() {
        web.server.stop(0);
    }

    /** The intent that the action starts from WebViewActivity, opened as the home screen opens it. */
    Intent from(Consumer<WebViewActivity> action) {
        Intent i = new Intent().putExtra("URL", web.url("/")).putExtra("header_url", web.url("/h"));
        WebViewActivity a = Robolectric.buildActivity(WebViewActivity.class, i).setup().get();
        // The header page loads asynchronously, and running the action before it is decoded would
        // hand the player an empty header map.
        until(() -> !a.getHeaderStringForPlayer().isEmpty());
        action.accept(a);
        // getNextStartedActivity consumes the queued intent, so each call returns the intent that
        // its own action started.
        return shadowOf(a).getNextStartedActivity();
    }

    static boolean showsError(Activity a) {
        return texts(a.getWindow().getDecorView()).contains(ERROR);
    }

    @Test
    public void dynamicPlayerSendsTheHeadersShowsQualityBufferingAndError() {
        CountDownLatch segment = new CountDownLatch(1);
        // Holds the segment's answer, which keeps the player buffering with the panel visible
        // until countDown.
        web.held.put("/seg0.ts", segment);
        Intent intent = from(a -> {
            WebView wv = a.findViewById(R.id.webView);
            // The weblinkplay1 marker selects the second header set (r1, k1, ua1), as
            // WebViewActivityTest shows.
            shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, web.url("/live.m3u8?weblinkplay1"));
        });
        ActivityController<DynamicPlayer> c = Robolectric.buildActivity(DynamicPlayer.class, intent).setup();
        DynamicPlayer p = c.get();
        until(() -> web.got("/seg0.ts").size() == 1);
        // The master playlist, the media playlist and the segment requests must all carry the same
        // three headers.
        for (String path : new String[] {"/live.m3u8", "/media.m3u8", "/seg0.ts"}) {
            Headers h = web.got(path).get(0);
            assertEquals("r1 k1 ua1", h.getFirst("Referer") + " " + h.getFirst("X-Key") + " " + h.getFirst("User-Agent"));
        }
        Player player = ((PlayerView) p.findViewById(R.id.player_view)).getPlayer();
        View panel = p.findViewById(R.id.loadingPanel);
        assertEquals(Player.STATE_BUFFERING, player.getPlaybackState());
        assertEquals(View.VISIBLE, panel.getVisibility());
        p.findViewById(R.id.qualitySelectorImageViiew).performClick();
        // The double bar comes from an empty TextView between the title and the options.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Select Quality||None|Auto|320 × 180"));
        ShadowDialog.getLatestDialog().dismiss();

        segment.countDown();
        until(() -> showsError(p));
        assertEquals(View.GONE, panel.getVisibility());
        // Any retries of the failing segment still send the chosen Referer.
        for (Headers h : web.got("/seg0.ts")) assertEquals("r1", h.getFirst("Referer"));
        c.pause().stop();
        // Leaving the screen must leave the player idle.
        assertEquals(Player.STATE_IDLE, player.getPlaybackState());
        // back on screen, the stream plays again in a new player
        c.restart();
        assertNotSame(player, ((PlayerView) p.findViewById(R.id.player_view)).getPlayer());
        // A second request for the master playlist shows that the new player loaded the stream
        // again.
        until(() -> web.got("/live.m3u8").size() == 2);
    }

    /** A 1 s, 8 kHz, 8-bit mono WAV file. */
    static byte[] wav() {
        // A 44-byte RIFF header followed by 8000 zero bytes, which is one second of silence at
        // 8000 one-byte samples per second.
        ByteBuffer b = ByteBuffer.allocate(44 + 8000).order(ByteOrder.LITTLE_ENDIAN);
        // The chunk size 36 + 8000 counts everything after its own field. The fmt fields are PCM
        // format 1, one channel, 8000 Hz, byte rate 8000 × 1 × 1 = 8000, block align 1 and 8 bits
        // per sample, followed by the data size 8000.
        b.put("RIFF".getBytes()).putInt(36 + 8000).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes()).putInt(8000);
        return b.array();
    }

    @Test
    public void exoPlayerDemoPlaysKeepsItsPositionAndShowsErrors() {
        web.serve("/f/song.wav", 200, "audio/wav", wav());
        Intent intent = from(a -> {
            a.showDownloadPlayDialog(web.url("/f/song.wav"));
            // The negative button of the player dialog starts ExoPlayerDemo with the file's URL.
            Web.tap("Please choose a player !", DialogInterface.BUTTON_NEGATIVE);
        });
        ActivityController<ExoPlayerDemo> c = Robolectric.buildActivity(ExoPlayerDemo.class, intent).setup();
        PlayerView view = c.get().findViewById(R.id.exoplayerView);
        Player first = view.getPlayer();
        until(() -> first.getPlaybackState() == Player.STATE_ENDED);
        // At the end of the one-second file the position is 1000 ms.
        assertEquals(1000, first.getCurrentPosition());
        first.seekTo(600);
        c.pause().stop().restart();
        assertNotSame(first, view.getPlayer());
        // The rebuilt player resumes at the saved 600 ms instead of starting from zero.
        assertEquals(600, view.getPlayer().getCurrentPosition());
        until(() -> view.getPlayer().getPlaybackState() == Player.STATE_ENDED);

        // Copies the intent but points URL at a path the server answers with 404.
        ExoPlayerDemo missing = Robolectric.buildActivity(ExoPlayerDemo.class,
                new Intent(intent).putExtra("URL", web.url("/f/gone.wav"))).setup().get();
        until(() -> showsError(missing));
    }
}
