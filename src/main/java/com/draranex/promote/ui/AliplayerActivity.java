/*
 * Screen that plays one video with the Aliyun player and reports playback events to its presenter.
 * initView reads the class id from the intent and asks the presenter for the video. showVideo then
 * builds the player, registers its listeners, sets the data source and attaches the TextureView's
 * surface. The player listeners keep the shared flags and the seek bar in step, and the seek bar's
 * progress in milliseconds is the position that is read back for reports in seconds. A preview
 * mode caps playback by setting the seek bar's maximum to the trial length and stopping when
 * progress reaches it.
 */
package com.draranex.promote.ui;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.VidPlayerConfigGen;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.source.VidAuth;
import com.draranex.promote.R;
import com.draranex.promote.base.AbsBaseActivity;
import com.draranex.promote.bean.http.GetVideoResp;

import java.util.LinkedHashMap;
import java.util.Map;

import pl.droidsonroids.gif.GifImageView;

import app.bridge.VideoPresenter;
import common.TimeUtils;
import app.common.TitleBarHelper;
import app.contract.PhoneContract;
import app.contract.VideoContract;
import app.resource.ViewIds;

/**
 * Plays one video, fetched by class id, and reports playback events through reportVideoEvent(playUid,
 * code, position). The codes sent are 1 on start, 2 on pause or stop, 4 after a seek and 6 for
 * periodic position.
 */
public final class AliplayerActivity extends AbsBaseActivity<VideoContract.VideoView, VideoContract.VideoPresenter> implements VideoContract.VideoView, TextureView.SurfaceTextureListener, SeekBar.OnSeekBarChangeListener, View.OnClickListener {
    /**
     * Views found by findCachedView, keyed by view id. The map is filled on first lookup and never
     * cleared while the screen lives.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Null until showVideo runs. onStopTrackingTouch and onDestroy check for null; other code
     * relies on flags such as isPlaying, which only the player's own callbacks set.
     */
    public AliPlayer aliPlayer;
    /**
     * Id from the video reply, sent with every reportVideoEvent call. It stays empty until
     * showVideo sets it.
     */
    public String playUid = "";
    /**
     * Read from the intent in initView, defaulting to true. When it is false, showVideo never
     * enters preview mode, even if the reply has a trial length.
     */
    public boolean showTryText = true;
    /**
     * Position in whole seconds that was last sent with code 6. Zero means nothing was sent yet,
     * so the info listener reports on every position tick until the position reaches one second.
     */
    public int reportedPosition;
    /**
     * Becomes true only after a started state and false after a paused or stopped state. The play
     * button, back handling and onPause use it to choose between pause, start and stop.
     */
    public boolean isPlaying;
    /**
     * Set when playback ends by error or by reaching the seek bar's maximum. It is cleared on
     * start or on a loop restart. A seek made while it is set prepares the player again first.
     */
    public boolean playFinished;
    /**
     * Full length in milliseconds, as the player reports it once prepared.
     */
    public long duration;
    /**
     * True when showVideo set up a preview. The prepared listener then leaves the seek bar maximum
     * and the total-time text at the trial length.
     */
    public boolean isTryPlay;
    /**
     * Follows the last configuration change. Back handling only rotates to portrait while it is
     * true.
     */
    public boolean isLandscape;
    /**
     * Whether the title bar and operation bar are hidden. A tap on the video toggles on this flag.
     */
    public boolean barsHidden;
    /**
     * The one surface the player draws on, made when the texture becomes available and released
     * with it.
     */
    public Surface surface;

    /**
     * Shows the player's error message, stops playback and marks it finished, so a later seek
     * prepares the source again.
     */
    public final class PlayerErrorListener implements IPlayer.OnErrorListener {
        @Override
        public final void onError(ErrorInfo errorInfo) {
            AliplayerActivity.this.showToast(errorInfo.getMsg());
            AliplayerActivity.this.aliPlayer.stop();
            AliplayerActivity.this.playFinished = true;
        }
    }

    /**
     * Runs once the source is prepared: it hides the loading animation, stores the duration and
     * only then wires the play button. Taps on the button before preparation do nothing.
     */
    public final class PlayerPreparedListener implements IPlayer.OnPreparedListener {
        @Override
        public final void onPrepared() {
            ((GifImageView) AliplayerActivity.this.findCachedView(ViewIds.player_loading_view)).setVisibility(View.GONE);
            AliplayerActivity.this.duration = AliplayerActivity.this.aliPlayer.getDuration();
            // In preview mode showVideo has already set the maximum and the total-time text to the
            // trial length, so they are left alone. Otherwise the maximum is the duration in
            // milliseconds and the text uses whole seconds, for example 125000 ms gives a maximum
            // of 125000 and 125 seconds of text.
            if (!AliplayerActivity.this.isTryPlay) {
                ((TextView) AliplayerActivity.this.findCachedView(ViewIds.text_view_total_time)).setText("/" + TimeUtils.formatTime((int) (AliplayerActivity.this.duration / 1000)));
                ((SeekBar) AliplayerActivity.this.findCachedView(ViewIds.seek_bar_player)).setMax((int) AliplayerActivity.this.duration);
            }
            ((ImageView) AliplayerActivity.this.findCachedView(ViewIds.play_image_button)).setOnClickListener(new PlayButtonClickListener(AliplayerActivity.this));
        }
    }

    /**
     * Moves the seek bar and the time text on each position tick, sends throttled code-6 reports
     * and ends playback when the bar reaches its maximum.
     */
    public final class PlayerInfoListener implements IPlayer.OnInfoListener {
        @Override
        public final void onInfo(InfoBean infoBean) {
            InfoCode code = infoBean.getCode();
            // Only CurrentPosition and LoopingStart are handled. A loop restart clears
            // playFinished so that a seek does not prepare again, and every other code is ignored.
            if (code != InfoCode.CurrentPosition) {
                if (code == InfoCode.LoopingStart) {
                    AliplayerActivity.this.playFinished = false;
                    return;
                }
                return;
            }
            // The position is in milliseconds. It becomes the seek bar progress, so the bar and
            // its maximum use the same unit.
            long extraValue = (long) ((int) infoBean.getExtraValue());
            ((SeekBar) AliplayerActivity.this.findCachedView(ViewIds.seek_bar_player)).setProgress((int) extraValue);
            ((TextView) AliplayerActivity.this.findCachedView(ViewIds.text_view_current_time)).setText(TimeUtils.formatTime((int) (extraValue / 1000)));
            AliplayerActivity aliplayerActivity = AliplayerActivity.this;
            // Report the position in seconds at most every four seconds.
            if (aliplayerActivity.reportedPosition == 0) {
                aliplayerActivity.reportedPosition = ((SeekBar) aliplayerActivity.findCachedView(ViewIds.seek_bar_player)).getProgress() / 1000;
                aliplayerActivity.getPresenter().reportVideoEvent(aliplayerActivity.playUid, 6, aliplayerActivity.reportedPosition);
            } else if (((SeekBar) aliplayerActivity.findCachedView(ViewIds.seek_bar_player)).getProgress() - aliplayerActivity.reportedPosition * 1000 >= 4000) {
                aliplayerActivity.reportedPosition = ((SeekBar) aliplayerActivity.findCachedView(ViewIds.seek_bar_player)).getProgress() / 1000;
                aliplayerActivity.getPresenter().reportVideoEvent(aliplayerActivity.playUid, 6, aliplayerActivity.reportedPosition);
            }
            // This is how a preview ends. With a 30 s trial the maximum is 30000, and the first
            // tick at or past that value stops the player and marks playback finished. A full
            // video stops at its duration in the same way.
            if (((SeekBar) AliplayerActivity.this.findCachedView(ViewIds.seek_bar_player)).getProgress() >= ((SeekBar) AliplayerActivity.this.findCachedView(ViewIds.seek_bar_player)).getMax()) {
                AliplayerActivity.this.aliPlayer.stop();
                AliplayerActivity.this.playFinished = true;
            }
        }
    }

    /**
     * Keeps isPlaying, the play or pause icon and the preview label in step with the player, and
     * sends the start (1) and pause-or-stop (2) reports. It keeps the reply so it can check the
     * trial length on stop.
     */
    public final class PlayerStateChangedListener implements IPlayer.OnStateChangedListener {
        public final GetVideoResp videoResp;

        public PlayerStateChangedListener(GetVideoResp getVideoResp) {
            this.videoResp = getVideoResp;
        }

        @Override
        public final void onStateChanged(int newState) {
            TextView textView;
            String str;
            // Only the started, paused and stopped states are handled; any other state changes
            // nothing.
            if (newState != IPlayer.started) {
                if (newState != IPlayer.paused && newState != IPlayer.stopped) {
                    return;
                }
                AliplayerActivity aliplayerActivity = AliplayerActivity.this;
                aliplayerActivity.isPlaying = false;
                ((ImageView) aliplayerActivity.findCachedView(ViewIds.play_image_button)).setImageResource(R.drawable.icon_play_96);
                aliplayerActivity.getPresenter().reportVideoEvent(aliplayerActivity.playUid, 2, ((SeekBar) aliplayerActivity.findCachedView(ViewIds.seek_bar_player)).getProgress() / 1000);
                // On a stop with a trial length of zero or more, the label shows the preview-ended
                // text. On a pause, only the report and the icon change.
                if (newState == IPlayer.stopped && this.videoResp.getTryDuration() >= 0.0d) {
                    textView = (TextView) aliplayerActivity.findCachedView(ViewIds.text_view_try_play);
                    str = "试看结束";
                } else {
                    return;
                }
            } else {
                AliplayerActivity aliplayerActivity = AliplayerActivity.this;
                aliplayerActivity.isPlaying = true;
                // Starting clears playFinished, so a seek after a restart does not prepare the
                // player again.
                aliplayerActivity.playFinished = false;
                ((ImageView) aliplayerActivity.findCachedView(ViewIds.play_image_button)).setImageResource(R.drawable.icon_pause_96);
                // Reports code 1 with the position in whole seconds.
                aliplayerActivity.getPresenter().reportVideoEvent(aliplayerActivity.playUid, 1, ((SeekBar) aliplayerActivity.findCachedView(ViewIds.seek_bar_player)).getProgress() / 1000);
                // Outside preview mode the label text is left as it is.
                if (!aliplayerActivity.isTryPlay) {
                    return;
                }
                textView = (TextView) aliplayerActivity.findCachedView(ViewIds.text_view_try_play);
                str = "正在试看";
            }
            textView.setText(str);
        }
    }

    public final class PlayerRenderingStartListener implements IPlayer.OnRenderingStartListener {
        @Override
        public final void onRenderingStart() {
        }
    }

    /**
     * Pauses or starts from isPlaying. The state listener then flips the flag and the icon when
     * the player reports its new state.
     */
    public static final class PlayButtonClickListener implements View.OnClickListener {
        public final AliplayerActivity activity;

        public PlayButtonClickListener(AliplayerActivity aliplayerActivity) {
            this.activity = aliplayerActivity;
        }

        @Override
        public final void onClick(View view) {
            if (this.activity.isPlaying) {
                this.activity.aliPlayer.pause();
                return;
            }
            this.activity.aliPlayer.start();
        }
    }

    /**
     * Takes the same steps as onBackPressed, for the on-screen back text.
     */
    public static final class BackClickListener implements View.OnClickListener {
        public final AliplayerActivity activity;

        public BackClickListener(AliplayerActivity aliplayerActivity) {
            this.activity = aliplayerActivity;
        }

        @Override
        public final void onClick(View view) {
            if (!this.activity.isLandscape) {
                if (this.activity.isPlaying) {
                    this.activity.aliPlayer.stop();
                }
                this.activity.setResult(RESULT_OK, this.activity.getIntent());
                this.activity.finish();
                return;
            }
            this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public static final class RotateClickListener implements View.OnClickListener {
        public final AliplayerActivity activity;

        public RotateClickListener(AliplayerActivity aliplayerActivity) {
            this.activity = aliplayerActivity;
        }

        @Override
        public final void onClick(View view) {
            // The first request asks for landscape. The second is based on the configuration at
            // the time of the click: it asks for portrait if the screen was already landscape and
            // for landscape otherwise. As the later request, it is the one that stays in effect.
            this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            this.activity.setRequestedOrientation(this.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * A tap on the video shows or hides the title bar and the operation bar.
     */
    public static final class TextureClickListener implements View.OnClickListener {
        public final AliplayerActivity activity;

        public TextureClickListener(AliplayerActivity aliplayerActivity) {
            this.activity = aliplayerActivity;
        }

        @Override
        public final void onClick(View view) {
            if (this.activity.barsHidden) {
                this.activity.showBars();
            } else {
                this.activity.hideBars();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_aliplayer;
    }

    @Override
    public void setupWindow(Bundle bundle) {
        // Keeps the screen awake during playback.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void initTitleBar() {
        // Hides the shared title bar. This screen draws its own bar.
        new TitleBarHelper(this).setContainerVisibility(View.GONE);
        // Dark icons on the white status bar colour.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * Wires the clicks and asks the presenter for the video. The player is built later in
     * showVideo, so nothing wired here touches it.
     */
    @Override
    public void initView() {
        ((TextView) findCachedView(ViewIds.text_view_try_play)).setOnClickListener(this);
        // A missing class id becomes an empty string, which is still sent to the presenter.
        String stringExtra = getIntent().getStringExtra("extra_key_class_id");
        if (stringExtra == null) {
            stringExtra = "";
        }
        this.showTryText = getIntent().getBooleanExtra("extra_key_show_try_text", true);
        getPresenter().requestVideo(stringExtra);
        ((TextView) findCachedView(ViewIds.text_view_back)).setOnClickListener(new BackClickListener(this));
        ((SeekBar) findCachedView(ViewIds.seek_bar_player)).setOnSeekBarChangeListener(this);
        ((ImageView) findCachedView(ViewIds.rotate_image_button)).setOnClickListener(new RotateClickListener(this));
        ((TextureView) findCachedView(ViewIds.texture_view_player)).setOnClickListener(new TextureClickListener(this));
    }

    // Looks up a view by id once and keeps it for later calls.
    public View findCachedView(int id) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(id);
        if (view == null) {
            View findViewById = findViewById(id);
            // A lookup that finds nothing returns null without storing it, so a later call tries
            // findViewById again.
            if (findViewById == null) {
                return null;
            }
            map.put(id, findViewById);
            return findViewById;
        }
        return view;
    }

    /**
     * Fades both bars out over 1000 ms and sets them GONE. barsHidden is set first so that the
     * next tap shows the bars again.
     */
    public final void hideBars() {
        this.barsHidden = true;
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(1000);
        ((LinearLayout) findCachedView(ViewIds.liner_layout_operation_bar)).startAnimation(alphaAnimation);
        ((ConstraintLayout) findCachedView(ViewIds.contraint_layout_title_bar)).startAnimation(alphaAnimation);
        ((LinearLayout) findCachedView(ViewIds.liner_layout_operation_bar)).setVisibility(View.GONE);
        ((ConstraintLayout) findCachedView(ViewIds.contraint_layout_title_bar)).setVisibility(View.GONE);
    }

    @Override
    public VideoContract.VideoPresenter createPresenter() {
        return new VideoPresenter();
    }

    /**
     * Does the reverse of hideBars, with a shorter fade-in of 500 ms.
     */
    public final void showBars() {
        this.barsHidden = false;
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(500);
        ((LinearLayout) findCachedView(ViewIds.liner_layout_operation_bar)).startAnimation(alphaAnimation);
        ((ConstraintLayout) findCachedView(ViewIds.contraint_layout_title_bar)).startAnimation(alphaAnimation);
        ((LinearLayout) findCachedView(ViewIds.liner_layout_operation_bar)).setVisibility(View.VISIBLE);
        ((ConstraintLayout) findCachedView(ViewIds.contraint_layout_title_bar)).setVisibility(View.VISIBLE);
    }

    @Override
    public int getStatusBarColor() {
        return ContextCompat.getColor(this, R.color.white);
    }

    @Override
    public void showVideo(GetVideoResp getVideoResp) {
        // The play id is stored first so that every later report carries it.
        this.playUid = getVideoResp.getPlayUid();
        // The source is a VOD id and play auth using Aliyun VOD encryption, with the cover image
        // taken from the reply.
        VidAuth vidAuth = new VidAuth();
        VidPlayerConfigGen vidPlayerConfigGen = new VidPlayerConfigGen();
        vidPlayerConfigGen.setEncryptType(VidPlayerConfigGen.EncryptType.AliyunVodEncryption);
        vidAuth.setPlayConfig(vidPlayerConfigGen);
        vidAuth.setVid(getVideoResp.getVideoId());
        vidAuth.setPlayAuth(getVideoResp.getPlayAuth());
        vidAuth.setCoverPath(getVideoResp.getCoverURL());
        // Preview mode needs a positive trial length that differs from the full duration, and
        // showTryText must be true. For example, a trial of 60 with a duration of 300 enters
        // preview mode, while 300 and 300 plays the whole video.
        if (getVideoResp.getTryDuration() > 0.0d && getVideoResp.getTryDuration() != getVideoResp.getDuration() && this.showTryText) {
            ((TextView) findCachedView(ViewIds.text_view_try_play)).setVisibility(View.VISIBLE);
            VidPlayerConfigGen vidPlayerConfigGen2 = new VidPlayerConfigGen();
            // This config is set on vidAuth in place of the earlier one, so it carries the
            // encryption type too.
            vidPlayerConfigGen2.setEncryptType(VidPlayerConfigGen.EncryptType.AliyunVodEncryption);
            // The same trial value sets the player's preview limit, a seek bar maximum of trial ×
            // 1000 ms and the total-time text; a trial of 60 gives a maximum of 60000.
            vidPlayerConfigGen2.setPreviewTime((int) getVideoResp.getTryDuration());
            vidAuth.setPlayConfig(vidPlayerConfigGen2);
            ((SeekBar) findCachedView(ViewIds.seek_bar_player)).setMax(((int) getVideoResp.getTryDuration()) * 1000);
            ((TextView) findCachedView(ViewIds.text_view_total_time)).setText("/" + TimeUtils.formatTime((int) getVideoResp.getTryDuration()));
            this.isTryPlay = true;
        }
        // A new player is built for each reply with the screen's context and released in
        // onDestroy.
        this.aliPlayer = AliPlayerFactory.createAliPlayer(getViewContext());
        // Local caching is limited to 100 seconds of media and 200 MB, stored in the given
        // directory.
        CacheConfig cacheConfig = new CacheConfig();
        cacheConfig.mEnable = true;
        cacheConfig.mMaxDurationS = 100;
        cacheConfig.mDir = "\u7f13\u5b58\u7684\u6587\u4ef6\u76ee\u5f55";
        cacheConfig.mMaxSizeMB = 200;
        this.aliPlayer.setCacheConfig(cacheConfig);
        this.aliPlayer.enableHardwareDecoder(true);
        // Resumes from the reply's end position, which is in seconds and is converted to
        // milliseconds: 42 becomes 42000.
        this.aliPlayer.seekTo(((long) getVideoResp.getEndPosition()) * 1000);
        // With auto play, playback starts after prepare without a tap, which brings the started
        // state and the code-1 report.
        this.aliPlayer.setAutoPlay(true);
        // Every listener is registered before setDataSource and prepare, so the prepared and state
        // callbacks from this preparation reach them.
        this.aliPlayer.setOnErrorListener(new PlayerErrorListener());
        this.aliPlayer.setOnPreparedListener(new PlayerPreparedListener());
        this.aliPlayer.setOnInfoListener(new PlayerInfoListener());
        this.aliPlayer.setOnStateChangedListener(new PlayerStateChangedListener(getVideoResp));
        this.aliPlayer.setOnRenderingStartListener(new PlayerRenderingStartListener());
        this.aliPlayer.setDataSource(vidAuth);
        this.aliPlayer.prepare();
        // The surface listener is registered only now, after the player exists, so its callbacks
        // always find aliPlayer set. If the texture is already available, no available callback
        // comes for it, so the surface is attached here directly.
        TextureView textureView = (TextureView) findViewById(R.id.texture_view_player);
        textureView.setSurfaceTextureListener(this);
        if (textureView.isAvailable()) {
            this.surface = new Surface(textureView.getSurfaceTexture());
            this.aliPlayer.setSurface(this.surface);
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape, back only rotates the screen to portrait and the screen stays open.
        if (this.isLandscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }
        if (this.isPlaying) {
            this.aliPlayer.stop();
        }
        // Returns the launching intent unchanged as an OK result.
        setResult(RESULT_OK, getIntent());
        finish();
    }

    @Override
    public void onClick(View view) {
        // Only the preview label is handled here; a tap on it opens the phone screen.
        if (view.getId() == R.id.text_view_try_play) {
            launch(PhoneContract.launcher.createIntent(this, null), false);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        boolean landscape;
        super.onConfigurationChanged(configuration);
        // The status bar is hidden only in landscape.
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            landscape = true;
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            landscape = false;
        }
        // Back handling reads this flag, so it has to follow every orientation change.
        this.isLandscape = landscape;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player exists only once the video reply has come.
        if (this.aliPlayer != null) {
            this.aliPlayer.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses only while playing. isPlaying is set only by the player's own callbacks, so it is
        // false before the player exists.
        if (this.isPlaying) {
            this.aliPlayer.pause();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // With no seek bar, the seek goes to position 0.
        int progress = 0;
        if (seekBar != null) {
            progress = seekBar.getProgress();
        }
        // Before the video reply there is no player to seek.
        if (this.aliPlayer == null) {
            return;
        }
        // After an error or after reaching the maximum the player is stopped, so it is prepared
        // again before the seek.
        if (this.playFinished) {
            this.aliPlayer.prepare();
        }
        // Progress is in milliseconds, the unit seekTo takes. The code-4 report sends whole
        // seconds, so 65400 ms is sent as 65.
        this.aliPlayer.seekTo(progress);
        getPresenter().reportVideoEvent(this.playUid, 4, progress / 1000);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // Each new texture gets a fresh Surface, which replaces the one released in
        // onSurfaceTextureDestroyed.
        this.surface = new Surface(surfaceTexture);
        this.aliPlayer.setSurface(this.surface);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // The player is detached before the surface is released, so it no longer draws on a
        // released surface.
        this.aliPlayer.setSurface(null);
        this.surface.release();
        // Returning true lets the TextureView release the SurfaceTexture; a new one comes with
        // onSurfaceTextureAvailable.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        // Tells the player that the surface changed size.
        this.aliPlayer.surfaceChanged();
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        // Called on every frame update. The player keeps drawing on the surface it already has.
    }
}
