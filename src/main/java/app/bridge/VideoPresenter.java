/*
 * Video presenter backed by an app.auth.VideoPresenter model. requestVideo fetches a GetVideoResp
 * for the view, or shows the error's localized message as a toast. reportVideoEvent sends playback
 * events, and each subscription is added to getDisposables.
 */
package app.bridge;

import com.draranex.promote.bean.http.GetVideoResp;

import app.contract.VideoContract;
import app.mvp.UpdatePresenter;

public final class VideoPresenter extends UpdatePresenter<VideoContract.VideoPresenter,
        VideoContract.VideoView, VideoContract.VideoModel> implements VideoContract.VideoPresenter {

    @Override
    public VideoContract.VideoModel createModel() {
        return new app.auth.VideoPresenter();
    }

    @Override
    public void requestVideo(String classId) {
        // The class id goes unchanged to the model, and the response is shown only if a view is
        // still attached.
        getDisposables().add(getModel().fetchVideo(classId)
                .subscribe(e -> onVideoLoaded(this, e), e -> onVideoError(this, e)));
    }

    public static final void onVideoLoaded(VideoPresenter t, GetVideoResp e) {
        VideoContract.VideoView v = t.getView();
        if (v != null) v.showVideo(e);
    }

    public static final void onVideoError(VideoPresenter t, Throwable e) {
        VideoContract.VideoView v = t.getView();
        // The toast text is the throwable's localized message, which can be null when the
        // exception carries none.
        if (v != null) v.showToast(e.getLocalizedMessage());
    }

    @Override
    public void reportVideoEvent(String playUid, int eventType, int timing) {
        // Both handlers are empty, so the report's outcome is discarded, failure included.
        getDisposables().add(getModel().reportVideoEvent(playUid, eventType, timing)
                .subscribe(e -> ignoreResult(e), e -> ignoreError(e)));
    }

    public static final void ignoreResult(Boolean e) {
    }

    public static final void ignoreError(Throwable e) {
    }
}
