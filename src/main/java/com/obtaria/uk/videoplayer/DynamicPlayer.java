/*
 * Plays an HLS stream full screen from the URI in the launching intent, sending every HTTP request
 * with the headers passed in the "header_map" extra. onCreate sets the window flags and checks for
 * an active VPN, then calls hlsPlayer, which builds the track selector, the player, the control
 * listeners and the media source, and starts playback. The activity is the player's own event
 * listener: buffering shows the loading panel and any error shows a snackbar. Above API 23 the
 * player is released in onStop and rebuilt in onStart; at API 23 and below it is only paused in
 * onPause and released in onDestroy.
 */
package com.obtaria.uk.videoplayer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.ts.DefaultTsPayloadReaderFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.DefaultHlsExtractorFactory;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.FixedTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionUtil;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.TrackSelectionDialogBuilder;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.google.android.material.snackbar.Snackbar;
import com.obtaria.uk.R;
import com.obtaria.uk.helper.Helper;

import java.util.HashMap;
import java.util.Map;

public class DynamicPlayer extends AppCompatActivity implements ExoPlayer.EventListener {
    SimpleExoPlayer exoPlayer;
    int height;

    /*
     * resize screen for its kinds
     * default is 3 which is match screen resolution
     * soonner it will switch according to its respective case
     * */
    int resizeState = 0;
    PlayerView playerView;
    Context context;
    String userAgent;

    ImageView qualitySelectorImageView;//select video quality in HLS video
    ImageView videoResizeImage;//reszie video acc to screen size

    /**
     * Stream URI read from the intent data in onCreate, kept so onStart can rebuild the player on
     * the same stream after onStop released it.
     */
    Uri address;


    boolean cookieStatus = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /*
        * Disable night mode
        * */
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.exo_player_layout);

        qualitySelectorImageView = findViewById(R.id.qualitySelectorImageViiew);
        videoResizeImage = findViewById(R.id.videoResizeImage);
        videoResizeImage.setVisibility(View.INVISIBLE);
        //check vpn connection is active or not
        try {
            // If a VPN is active the user is told and finishAffinity closes this activity and
            // those below it in the task. onCreate still runs on past this block. An exception
            // from the check only shows a toast, and setup goes on.
            if (Helper.vpnActive(this)) {
                Toast.makeText(DynamicPlayer.this, "Please turn of active VPN", Toast.LENGTH_LONG).show();
                finishAffinity();
            }
        } catch (Exception e) {
            Toast.makeText(DynamicPlayer.this, "Please check internet", Toast.LENGTH_LONG).show();
        }

        // get intent data
        Intent intent = getIntent();
         /*
         * If intent has no extras then handling not required
         * */
        Bundle bundle = intent.getExtras();
        cookieStatus = false;
        // Without extras no player is built. With extras the URI comes from the intent data and
        // the headers from the serializable "header_map" extra, which hlsPlayer reads on every
        // request, so it must be non-null.
        if (bundle != null) {
            address = intent.getData();
            HashMap<String, String> hashMap = (HashMap<String, String>) intent.getSerializableExtra("header_map");
            hlsPlayer(address, hashMap);
        }
    }


    /**
     * Builds a fresh player, selector and listeners each time it is called: once from onCreate and
     * again from onStart after releasePlayer has set playerView to null.
     */
    private void hlsPlayer(Uri uri, final HashMap<String, String> addRequestHeaderPropertyMap) {
        playerView = findViewById(R.id.player_view);
        ExoTrackSelection.Factory videoTrackSelectionFactory = new ExoTrackSelection.Factory() {
            @Override
            public ExoTrackSelection[] createTrackSelections(ExoTrackSelection.Definition[] definitions, BandwidthMeter bandwidthMeter, MediaSource.MediaPeriodId mediaPeriodId, Timeline timeline) {
                // Each track group gets a FixedTrackSelection of its first listed track,
                // definition.tracks[0], so playback stays on one variant and the bandwidth meter
                // is not consulted; other tracks can only be picked through the quality dialog.
                return TrackSelectionUtil.createTrackSelectionsForDefinitions(definitions, definition -> new FixedTrackSelection(definition.group, definition.tracks[0]));
            }
        };
        final DefaultTrackSelector trackSelector = new DefaultTrackSelector(DynamicPlayer.this, videoTrackSelectionFactory);
        DefaultLoadControl defaultLoadControl = new DefaultLoadControl();

        playerView.setControllerVisibilityListener(new PlayerControlView.VisibilityListener() {
            @Override
            public void onVisibilityChange(int visibility) {
                // The quality button is shown and hidden together with the playback controls.
                if (visibility == View.VISIBLE)
                    qualitySelectorImageView.setVisibility(View.VISIBLE);
                else
                    qualitySelectorImageView.setVisibility(View.INVISIBLE);
            }
        });
        qualitySelectorImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
                if (mappedTrackInfo != null) {
                    // Adaptive choices are offered when renderer 0 is video, or when renderer 0 is
                    // audio and the stream has no video tracks; an audio-only stream therefore
                    // still gets them.
                    boolean allowAdaptiveSelections = mappedTrackInfo.getRendererType(0) == C.TRACK_TYPE_VIDEO;
                    // audio renderer first and no video tracks at all
                    if (mappedTrackInfo.getRendererType(0) == C.TRACK_TYPE_AUDIO && mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_VIDEO) == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_NO_TRACKS) {
                        allowAdaptiveSelections = true;
                    }
                    // Renderer index 0 is the one the dialog lists, the same index checked above,
                    // and the chosen tracks are applied through trackSelector.
                    // setShowDisableOption adds an entry that turns that renderer off.
                    final TrackSelectionDialogBuilder dialogBuilder = new TrackSelectionDialogBuilder(DynamicPlayer.this, "Select Quality", trackSelector, 0);
                    dialogBuilder.setShowDisableOption(true);
                    dialogBuilder.setAllowAdaptiveSelections(allowAdaptiveSelections);
                    dialogBuilder.build().show();
                }
            }
        });


        // EXTENSION_RENDERER_MODE_PREFER puts extension decoders, when the app bundles any, ahead
        // of the platform ones.
        exoPlayer = new SimpleExoPlayer.Builder(DynamicPlayer.this, new DefaultRenderersFactory(this).setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER)).setTrackSelector(trackSelector).setLoadControl(defaultLoadControl).build();
        playerView.setPlayer(exoPlayer);

        // FILL in the view and SCALE_TO_FIT in the player are the pair that resizeState 0 stands
        // for, so resize() starts its cycle from here.
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
        exoPlayer.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT);
        videoResizeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resize();
            }
        });

        // FLAG_ALLOW_NON_IDR_KEYFRAMES lets the TS reader treat keyframes that are not IDR frames
        // as sync points.
        DefaultHlsExtractorFactory extractorFactory = new DefaultHlsExtractorFactory(DefaultTsPayloadReaderFactory.FLAG_ALLOW_NON_IDR_KEYFRAMES, true);

        // every request carries the headers passed in with the intent
        HlsMediaSource mediaSource = new HlsMediaSource.Factory(new DataSource.Factory() {
            @Override
            public HttpDataSource createDataSource() {
                // The "User-Agent" entry becomes the data source's user agent, null if the map
                // lacks it; the loop then sets every entry, User-Agent included, as a request
                // property on each new data source.
                HttpDataSource dataSource = new DefaultHttpDataSource(addRequestHeaderPropertyMap.get("User-Agent"));
                for (Map.Entry<String, String> entry : addRequestHeaderPropertyMap.entrySet()) {
                    dataSource.setRequestProperty(entry.getKey(), entry.getValue());
                }
                return dataSource;
            }
        }).setExtractorFactory(extractorFactory).setAllowChunklessPreparation(true).createMediaSource(uri);
        // The listener is added before prepare so the first buffering state already reaches
        // onPlayerStateChanged.
        exoPlayer.addListener(this);
        exoPlayer.prepare(mediaSource);
        playerView.requestFocus();
        exoPlayer.setPlayWhenReady(true);

    }

    /**
     * Four clicks go round the cycle: 0 to 1 sets the view to FIT, 1 to 2 back to FILL, 2 to 3
     * sets the player to crop, 3 to 0 back to scale-to-fit. Any other value of resizeState changes
     * nothing.
     */
    private void resize() {
        if (resizeState == 0) {
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
            resizeState = 1;
        } else if (resizeState == 1) {
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
            resizeState = 2;
        } else if (resizeState == 2) {
            exoPlayer.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
            resizeState = 3;
        } else if (resizeState == 3) {
            exoPlayer.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT);
            resizeState = 0;
        }

    }

// release player if player is in background
    private void releasePlayer() {
        // A null playerView marks the player as released, so a second call, such as onDestroy
        // after onStop, does nothing; setting it to null is also what lets onStart rebuild.
        if (playerView != null) {
            exoPlayer.stop();
            exoPlayer.setPlayWhenReady(false);
            exoPlayer.seekTo(0);
            exoPlayer.clearVideoSurface();
            exoPlayer.release();
            playerView = null;
        }
    }

    private void pause() {
        exoPlayer.setPlayWhenReady(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Above API 23 the player released in onStop is built again when the screen returns.
        if (Util.SDK_INT > 23 && playerView == null && getIntent().getExtras() != null) {
            hlsPlayer(address, (HashMap<String, String>) getIntent().getSerializableExtra("header_map"));
        }
    }

    // app is on screen
    @Override
    public void onResume() {
        super.onResume();
    }

    // pause when player is not in view
    @Override
    public void onPause() {
        super.onPause();
        // At API 23 and below the player is only paused here and kept until onDestroy.
        if (Util.SDK_INT <= 23) {
            pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePlayer();
    }


    @Override
    public void onStop() {
        super.onStop();
        // Above API 23 the player is released whenever the activity stops and rebuilt in onStart.
        if (Util.SDK_INT > 23) {
            releasePlayer();
        }
    }

    private void hideSystemUi() {
        playerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Only buffering shows the loading panel; ended, idle and ready all hide it.
        switch (playbackState) {
            case Player.STATE_BUFFERING:
                findViewById(R.id.loadingPanel).setVisibility(View.VISIBLE);
                break;
            case Player.STATE_ENDED:
                findViewById(R.id.loadingPanel).setVisibility(View.GONE);
                break;
            case Player.STATE_IDLE:
                findViewById(R.id.loadingPanel).setVisibility(View.GONE);
                break;
            case Player.STATE_READY:
                findViewById(R.id.loadingPanel).setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // Every playback error shows the same message, whatever its cause, and nothing retries
        // playback.
        showAlertDialog("Token expired ! please reload");
    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onSeekProcessed() {

    }

    private void showAlertDialog(String title) {
        // LENGTH_INDEFINITE keeps the snackbar up until it is dismissed or replaced, and
        // setMaxLines(5) lets a longer message wrap to five lines.
        Snackbar snackbar = Snackbar
                .make(playerView, title, Snackbar.LENGTH_INDEFINITE);

        TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setMaxLines(5);

        snackbar.show();

    }



}
