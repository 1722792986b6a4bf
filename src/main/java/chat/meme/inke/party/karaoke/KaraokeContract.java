package chat.meme.inke.party.karaoke;

import chat.meme.inke.foundation.BaseContract;
import chat.meme.inke.party.karaoke.db.LocalRecord;
import chat.meme.inke.party.karaoke.lrc.LrcLine;
import chat.meme.inke.party.karaoke.model.KaraokeInfo;

import java.util.ArrayList;

/**
 * Contract between the karaoke view and its presenter. The view receives KaraokeInfo and lyric
 * events, and the presenter issues sing, pause, resume and stop requests.
 */
public interface KaraokeContract {

    interface IView extends BaseContract.BaseLifecycleView<KaraokeInfo> {
        /**
         * 当有歌词准备好了
         *
         * @param lrcLines
         */
        void onLrcReady(ArrayList<LrcLine> lrcLines);

        /**
         * 没有歌词或者歌词加载失败了
         */
        void onLrcLoadFailed();

        /**
         * Receives the id of the song the lyric feedback concerns.
         */
        void onLrcFeedback(long songId);

        void onKaraokePause();

        void onKaraokeResume();

        void onKaraokeStateChanged(KaraokeInfo resources);
    }

    /**
     * The songId arguments identify the song being requested or currently sung.
     */
    interface IPresenter extends BaseContract.ILifecyclePresenter {
        /**
         * 申请点歌
         */
        void joinSing(long songId);

        /**
         * 麦上/歌曲演唱时长, 包括副歌部分
         *
         * @param songId   正在唱的歌曲id
         * @param duration 麦上/歌曲已演唱时长
         */
        void reportProgress(long songId, long duration, boolean isSing);

        /**
         * 歌曲暂停
         *
         * @param songId 正在演唱的歌曲
         */
        void pauseSing(long songId);

        /**
         * 歌曲继续演唱
         *
         * @param songId 正在演唱的歌曲
         */
        void resumeSing(long songId);

        /**
         * 下麦
         *
         * @param on_mic 麦上/歌曲演唱时长, 包括副歌部分
         */
        void stopSing(int type, long on_mic);

        /**
         * 点歌置顶
         *
         * @param songId
         */
        void topSong(long songId);

        /**
         * Looks up the locally stored record for one song id.
         */
        LocalRecord getLocalInfo(long songId);

        /**
         * @param url       歌词url
         * @param localPath 歌词本地缓存路径
         * @return 解析后的歌词串
         */
        String checkAndDownloadLrc(String url, String localPath);

        /**
         * 调用服务端接口获取服务端的当前房间 唱歌信息
         */
        void getCurrentInfo();
    }

    /**
     * Empty type that declares no constants or methods.
     */
    interface LrcPositionType {
    }
}
