package app.auth;

import android.content.Context;

import com.draranex.promote.bean.http.GetVideoResp;

import app.mvp.UpdateModel;

import app.contract.VideoContract;

import v6.l_2;

import app.http.PromoteApiClient;

public final class VideoPresenter extends UpdateModel implements VideoContract.VideoModel {

    /*
     * 上报视频播放
     */
    @Override
    public l_2<Boolean> checkPage(String playUid, int pno, int limit) {
        Context context = requireContext();
        return PromoteApiClient.Companion.getSource().reportPlay(context, playUid, pno, limit)
                .subscribeOn(s7.a_2.b()).observeOn(x6.a_2.a());
    }

    /*
     * 获取视频
     */
    @Override
    public l_2<GetVideoResp> fetchVideo(String classId) {
        Context context = requireContext();
        return PromoteApiClient.Companion.getSource().getVideo(context, classId)
                .subscribeOn(s7.a_2.b()).observeOn(x6.a_2.a());
    }
}
