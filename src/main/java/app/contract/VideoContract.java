/*
 * Declares the video screen's contracts and a launcher for it. The model fetches a video response
 * by key and reports playback events with a play id, event type and timing, each returned as an
 * RxJava stream. The presenter has the same two calls with no return values, and the view receives
 * the fetched response through showVideo.
 */
package app.contract;

import android.content.Context;
import android.content.Intent;

import com.draranex.promote.bean.http.GetVideoResp;

import io.reactivex.Observable;
import app.mvp.UpdatePresenterContract;
import app.mvp.UpdateSource;
import app.mvp.UpdateView;
import app.router.ActivityRouter;

public interface VideoContract {

    interface VideoModel extends UpdateSource {
        Observable<Boolean> reportVideoEvent(String playUid, int eventType, int timing);
        Observable<GetVideoResp> fetchVideo(String key);
    }

    interface VideoPresenter extends UpdatePresenterContract<VideoPresenter, VideoView, VideoModel> {
        void reportVideoEvent(String playUid, int eventType, int timing);
        void requestVideo(String key);
    }

    interface VideoView extends UpdateView<VideoView, VideoPresenter> {

        void showVideo(GetVideoResp resp);
    }


    VideoContract.VideoLauncher launcher = VideoContract.VideoLauncher.INSTANCE;

    public static final class VideoLauncher {
        public final static VideoContract.VideoLauncher INSTANCE = new VideoContract.VideoLauncher();

        /**
         * Stores the class id and the try-text flag under their own extra keys. Unlike
         * PhoneLauncher's phone, a null class id is passed to putExtra rather than skipped.
         */
        public final Intent createIntent(Context context, String classId, boolean showTryText) {
            Intent intent = ActivityRouter.INSTANCE.intentFor(context, VideoContract.VideoView.class);
            intent.putExtra("extra_key_class_id", classId);
            intent.putExtra("extra_key_show_try_text", showTryText);
            return intent;
        }
    }
}
