/*
 * Plays one video URL, taken from the launching intent, with ExoPlayer in a full-screen activity
 * that keeps the screen on. onCreate reads the URL, and onStart builds the player and prepares it
 * through preparePlayer and buildMediaSource. onStop saves the position and releases the player,
 * so the next onStart resumes from that point. Any playback error is shown as a snackbar that asks
 * the user to reload.
 */
package com.obtaria.uk.videoplayer

import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import android.view.WindowManager
import android.widget.TextView
import android.widget.VideoView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.material.snackbar.Snackbar
import com.obtaria.uk.R
import com.obtaria.uk.helper.Helper
import com.swipper.library.CircularSeekBar
import com.swipper.library.CustomView
import com.swipper.library.SeekView

class ExoPlayerDemo : AppCompatActivity(), Player.EventListener {

    /**
     * Written by releasePlayer and applied again by initializePlayer, so playback carries over a
     * stop and start. It is zero on first launch.
     */
    private var playbackPosition = 0L
    private lateinit var simpleExoplayer: SimpleExoPlayer
    private val checkBrightness = true
    private  var seekView: SeekView?=null
    private var seekdistance: Float = 0F
    private var per: Double =0.0
    private var volper: Double = 0.0
    private val checkVolume = true
    private val checkSeek = true
    private var customView: CustomView?=null
    private var mediaPlayer:MediaPlayer?=null
    var color: String = "#FB5B0A"
    private var mActivePointerId = MotionEvent.INVALID_POINTER_ID
    private var videoView:VideoView?=null
    private var distanceCovered: Float = 0F
    private var audio: AudioManager? = null
    private var brightness = 0.0f
    private var circularSeekBar: CircularSeekBar?=null
    private var url: String = ""
    /**
     * Built on first use by the dash branch of buildMediaSource. The progressive branch creates
     * its own factory instead.
     */
    private val dataSourceFactory: DataSource.Factory by lazy {
        DefaultDataSourceFactory(
            this,
            "exoplayer-sample"
        )
    }
    private var currentVolume = 0
    private var maxVolume = 0
    private var onHorizontal: String? = null
    private var onVertical: String? = null
    private var onCircular: String? = null
    private var touchDownMs: Long = 0
    private var lastTapTimeMs: Long = 0
    private var numberOfTaps: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Forces light mode for AppCompat components, whatever the system setting is.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // Keeps the display awake while the video is showing.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.layout_exoplayer)


            // Close the app while a VPN is active
            if (Helper.vpnActive(this))
            {
                // Closes this activity and the ones below it in the task. The rest of onCreate
                // still runs after this call.
                finishAffinity()
            }

        onHorizontal = "Brightness"
        onVertical = "Volume"

        // If the extra is absent, toString on null yields the text "null", and that text becomes
        // the URL to play.
        url = intent.getStringExtra( "URL").toString()

    }


    override fun onStart() {
        super.onStart()
        // The player is created here and freed in onStop, so it exists only while the activity is
        // visible.
        initializePlayer()
    }


    override fun onStop() {
        super.onStop()
        releasePlayer()
    }


    /**
     * A new player is built on every start, because the previous one was released in onStop and
     * cannot be reused.
     */
    private fun initializePlayer() {
        simpleExoplayer = SimpleExoPlayer.Builder(
            this
        ).setTrackSelector(DefaultTrackSelector(this)).build()

        // An empty type makes buildMediaSource choose a progressive source.
        preparePlayer(url, "")

        findViewById<PlayerView>(R.id.exoplayerView).player = simpleExoplayer
        // The seek comes after prepare, so a restarted activity continues from the saved position.
        simpleExoplayer.seekTo(playbackPosition)
        simpleExoplayer.playWhenReady = true
        simpleExoplayer.addListener(this)

    }

    private fun buildMediaSource(uri: Uri, type: String): MediaSource {
        // Only the exact string "dash" selects a DASH source. Any other value falls through to a
        // progressive source for single-file media.
        return if (type == "dash") {
            DashMediaSource.Factory(dataSourceFactory)
                .createMediaSource(uri)
        } else {
            ProgressiveMediaSource.Factory(
                DefaultDataSourceFactory(
                    this,
                    "exoplayer-sample"
                )
            )
                .setExtractorsFactory(DefaultExtractorsFactory())
                .createMediaSource(uri)
        }
    }

    private fun preparePlayer(videoUrl: String, type: String) {
        val uri = Uri.parse(videoUrl)
        val mediaSource = buildMediaSource(uri, type)
        simpleExoplayer.prepare(mediaSource)
    }

    private fun releasePlayer() {
        // The position has to be read before release, because a released player cannot report it.
        playbackPosition = simpleExoplayer.currentPosition
        simpleExoplayer.release()
    }




    /**
     * State changes are ignored, and this listener only reacts to errors.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {

    }

    override fun onPlayerError(error: ExoPlaybackException) {
        // Every playback error is reported with the same message. LENGTH_INDEFINITE keeps the
        // snackbar up until it is dismissed or replaced.
        val snackbar = Snackbar.make(
            findViewById<PlayerView>(R.id.player_view), "Token expired ! please reload",
            Snackbar.LENGTH_INDEFINITE
        )
        val snackbarView = snackbar.view
        val textView =
            snackbarView.findViewById<TextView>(R.id.snackbar_text)
        // Raises the snackbar text's line limit so that a longer message is less likely to be cut
        // off.
        textView.maxLines = 5
        snackbar.show()

    }




}
