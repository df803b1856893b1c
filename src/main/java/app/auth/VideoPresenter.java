/*
 * Forwards video playback reports and video fetches to PromoteApiClient, running each request on
 * the io scheduler and delivering results on the main thread. requireContext is called when the
 * method is invoked, before any subscription exists.
 */
package app.auth;

import android.content.Context;

import com.draranex.promote.bean.http.GetVideoResp;

import app.mvp.UpdateModel;

import app.contract.VideoContract;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.http.PromoteApiClient;

public final class VideoPresenter extends UpdateModel implements VideoContract.VideoModel {

    /*
     * 上报视频播放
     */
    @Override
    public Observable<Boolean> reportVideoEvent(String playUid, int eventType, int timing) {
        Context context = requireContext();
        return PromoteApiClient.companion.get().reportVideoEvent(context, playUid, eventType, timing)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /*
     * 获取视频
     */
    @Override
    public Observable<GetVideoResp> fetchVideo(String classId) {
        Context context = requireContext();
        return PromoteApiClient.companion.get().getVideo(context, classId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
