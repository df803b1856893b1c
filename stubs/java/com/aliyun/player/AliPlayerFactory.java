/*
 * Stand-in for the Aliyun player SDK's com.aliyun.player.AliPlayerFactory (not available here).
 * The player it makes decodes nothing and reaches no Aliyun server: it plays a silent timeline of
 * MEDIA_DURATION_MS for any source that has a vid and a play auth, and drives the same callbacks
 * as the real player on the main thread: states initalized, prepared, started, paused, stopped,
 * completion and error, onPrepared, onRenderingStart, and a CurrentPosition info every
 * POSITION_INTERVAL_MS while started. A preview time in the source's config ends the timeline
 * there. A source without vid or play auth fails at prepare with an error.
 */
package com.aliyun.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Surface;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.source.VidAuth;

public class AliPlayerFactory {
    /** Length of the timeline every source plays. */
    public static final long MEDIA_DURATION_MS = 900_000L;
    /** Interval of the CurrentPosition infos while playing. */
    public static final long POSITION_INTERVAL_MS = 500L;
    /** Code of the error a source without vid or play auth gives. */
    public static final int ERROR_CODE_INVALID_SOURCE = 0x20010001;

    /**
     * The context is ignored, and each call gives a new player that has no native resources behind
     * it.
     */
    public static AliPlayer createAliPlayer(Context context) {
        return new TimelinePlayer();
    }

    private static final class TimelinePlayer implements AliPlayer {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private OnErrorListener errorListener;
        private OnPreparedListener preparedListener;
        private OnInfoListener infoListener;
        private OnStateChangedListener stateChangedListener;
        private OnRenderingStartListener renderingStartListener;
        private VidAuth source;
        private boolean autoPlay;
        private int state = idle;
        private long duration;
        /** Position at startedAt, in milliseconds. */
        private long position;
        private long startedAt;
        private boolean renderingStarted;

        private final Runnable tick = new Runnable() {
            @Override
            public void run() {
                if (state != started) {
                    return;
                }
                long now = currentPosition();
                long end = endPosition();
                if (now >= end) {
                    position = end;
                    startedAt = SystemClock.uptimeMillis();
                    reportPosition(end);
                    // The position callback may have stopped or paused the player.
                    if (state == started) {
                        changeState(completion);
                    }
                    return;
                }
                reportPosition(now);
                if (state == started) {
                    handler.postDelayed(this, POSITION_INTERVAL_MS);
                }
            }
        };

        @Override
        public void setDataSource(VidAuth vidAuth) {
            // A position set with seekTo before the source is kept as the start position.
            this.source = vidAuth;
            changeState(initalized);
        }

        @Override
        public void prepare() {
            handler.removeCallbacks(tick);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (source == null || TextUtils.isEmpty(source.getVid()) || TextUtils.isEmpty(source.getPlayAuth())) {
                        changeState(error);
                        if (errorListener != null) {
                            ErrorInfo errorInfo = new ErrorInfo();
                            errorInfo.setCode(ERROR_CODE_INVALID_SOURCE);
                            errorInfo.setMsg("视频源无效：缺少视频ID或播放凭证");
                            errorListener.onError(errorInfo);
                        }
                        return;
                    }
                    duration = MEDIA_DURATION_MS;
                    position = Math.min(position, endPosition());
                    changeState(prepared);
                    if (preparedListener != null) {
                        preparedListener.onPrepared();
                    }
                    if (autoPlay && state == prepared) {
                        start();
                    }
                }
            });
        }

        @Override
        public void start() {
            if (state != prepared && state != paused && state != completion && state != started) {
                return;
            }
            if (state == completion) {
                position = 0;
            }
            if (state != started) {
                startedAt = SystemClock.uptimeMillis();
                changeState(started);
                if (!renderingStarted) {
                    renderingStarted = true;
                    if (renderingStartListener != null) {
                        renderingStartListener.onRenderingStart();
                    }
                }
                handler.removeCallbacks(tick);
                handler.postDelayed(tick, POSITION_INTERVAL_MS);
            }
        }

        @Override
        public void pause() {
            if (state != started) {
                return;
            }
            position = currentPosition();
            handler.removeCallbacks(tick);
            changeState(paused);
        }

        @Override
        public void stop() {
            handler.removeCallbacks(tick);
            if (state == idle || state == stopped) {
                return;
            }
            position = 0;
            renderingStarted = false;
            changeState(stopped);
        }

        @Override
        public void release() {
            // Drops what is pending, so a released player sends no more callbacks and does not start.
            handler.removeCallbacksAndMessages(null);
            state = idle;
        }

        @Override
        public void seekTo(long position) {
            long end = duration > 0 ? endPosition() : Long.MAX_VALUE;
            this.position = Math.max(0, Math.min(position, end));
            this.startedAt = SystemClock.uptimeMillis();
        }

        @Override
        public long getDuration() {
            return duration;
        }

        @Override
        public void setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
        }

        /**
         * Does nothing in this stub, whereas the real player switches between hardware and
         * software decoding.
         */
        @Override
        public void enableHardwareDecoder(boolean enable) {
        }

        /**
         * Ignored here, so nothing is cached to disk, unlike the real player.
         */
        @Override
        public void setCacheConfig(CacheConfig cacheConfig) {
        }

        /**
         * The surface is ignored and no frame is drawn, although onRenderingStart still fires on
         * the first start.
         */
        @Override
        public void setSurface(Surface surface) {
        }

        @Override
        public void surfaceChanged() {
        }

        @Override
        public void setOnErrorListener(OnErrorListener listener) {
            this.errorListener = listener;
        }

        @Override
        public void setOnPreparedListener(OnPreparedListener listener) {
            this.preparedListener = listener;
        }

        @Override
        public void setOnInfoListener(OnInfoListener listener) {
            this.infoListener = listener;
        }

        @Override
        public void setOnStateChangedListener(OnStateChangedListener listener) {
            this.stateChangedListener = listener;
        }

        @Override
        public void setOnRenderingStartListener(OnRenderingStartListener listener) {
            this.renderingStartListener = listener;
        }

        private long currentPosition() {
            if (state != started) {
                return position;
            }
            return Math.min(position + SystemClock.uptimeMillis() - startedAt, endPosition());
        }

        // The preview time, when set, ends the timeline before the full duration.
        private long endPosition() {
            VidPlayerConfigGen config = source == null ? null : source.getPlayConfig();
            if (config != null && config.getPreviewTime() > 0) {
                return Math.min(duration, config.getPreviewTime() * 1000L);
            }
            return duration;
        }

        private void reportPosition(long value) {
            if (infoListener != null) {
                InfoBean infoBean = new InfoBean();
                infoBean.setCode(InfoCode.CurrentPosition);
                infoBean.setExtraValue(value);
                infoListener.onInfo(infoBean);
            }
        }

        private void changeState(int newState) {
            state = newState;
            if (stateChangedListener != null) {
                stateChangedListener.onStateChanged(newState);
            }
        }
    }
}
