package app.bridge;

import com.draranex.promote.bean.http.GetVideoResp;

import auth.VideoPresenterImpl;
import app.contract.VideoContract;
import app.mvp.UpdatePresenter;

public final class VideoPresenter extends UpdatePresenter<VideoContract.Presenter,
        VideoContract.View, VideoContract.Model> implements VideoContract.Presenter {

    @Override
    public VideoContract.Model createModel() {
        return new VideoPresenterImpl();
    }

    @Override
    public void requestVideo(String classId) {
        getDisposables().a(getModel().fetchVideo(classId)
                .subscribe(e -> onVideoLoaded(this, e), e -> onVideoError(this, e)));
    }

    public static final void onVideoLoaded(VideoPresenter t, GetVideoResp e) {
        VideoContract.View v = t.getView();
        if (v != null) v.showVideo(e);
    }

    public static final void onVideoError(VideoPresenter t, Throwable e) {
        VideoContract.View v = t.getView();
        // getLocalizedMessage may be null for an exception without a message.
        if (v != null) v.showToast(e.getLocalizedMessage());
    }

    @Override
    public void requestPage(String playUid, int page, int pageSize) {
        // Both handlers are empty, so the checkPage outcome is discarded, failure included.
        getDisposables().a(getModel().checkPage(playUid, page, pageSize)
                .subscribe(e -> ignoreResult(e), e -> ignoreError(e)));
    }

    public static final void ignoreResult(Boolean e) {
    }

    public static final void ignoreError(Throwable e) {
    }
}
