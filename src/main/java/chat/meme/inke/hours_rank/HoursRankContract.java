package chat.meme.inke.hours_rank;

/**
 * Groups the hourly rank view, callback and presenter interfaces. HoursRankSheetFragment
 * implements the view side, and HoursRankPresenter implements IPresenter.
 */
public interface HoursRankContract {


    /**
     * The topN value returned here comes from setHourConfig in the fragment. It stays null until
     * that is called.
     */
    interface HotTimeInterface {

        String getTopN();

        /**
         * 是否拼人气时间
         *
         * @return
         */
        boolean isHotTime();

        /**
         * 显示帮助说明
         */
        void onCheckHelping();
    }

    interface IHoursRankView extends HotTimeInterface {
        /**
         * 显示时间非均匀计时
         *
         * @param millis
         */
        void onAdjustTimer(long millis);
    }

    /**
     * HoursRankPresenter calls this with the config's open flag on success. On a failed request it
     * always passes true.
     */
    interface OnHoursRankCallback {

        /**
         * 是否开启配置回调
         *
         * @param open
         */
        void onHoursRankConfig(boolean open);
    }

    /**
     * The messages argument can be null when the status type has no template set or no config has
     * arrived yet.
     */
    interface OnHoursRankMsgCallback {

        /**
         * 消息设置回调
         *
         * @param rid
         * @param messages
         */
        void onMsgChanged(int rid, String[] messages);
    }

    /**
     * Config and status load independently. Messages are rebuilt by whichever of the two responses
     * arrives second.
     */
    interface IPresenter {

        /**
         * 获取构建后的真实话术
         *
         * @param status
         */
        String[] getRealMsg(final HoursRankStatus status);

        /**
         * 获取配置
         *
         * @return
         */
        HoursRankConfig getConfig();

        /**
         * 获取当前rid
         *
         * @return
         */
        int getCurrentRid();

        /**
         * 获取配置
         *
         * @param uid
         */
        void getHoursRankConfig(long uid, OnHoursRankCallback callback);

        /**
         * 获取榜单状态
         *
         * @return
         */
        HoursRankStatus getStatus();

        /**
         * 初始化榜单状态
         *
         * @param roomId
         * @param uid
         */
        void initHoursRankStatus(long roomId, long uid);

        /**
         * 是否开启
         *
         * @return
         */
        boolean isOpen();

        /**
         * 设置话术回调
         *
         * @param callback
         */
        void setOnHoursRankMsgCallback(OnHoursRankMsgCallback callback);

        /**
         * 更新rid
         *
         * @param rid
         */
        void updateCurrentRid(int rid);

        /**
         * 更新真实话术
         *
         * @param status
         */
        void updateRealMsg(final HoursRankStatus status);

        /**
         * 更新状态
         *
         * @param status
         */
        void updateStatus(final HoursRankStatus status);
    }
}
