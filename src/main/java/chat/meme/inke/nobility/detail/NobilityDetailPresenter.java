/*
 * Combines two independent loads into the detail view: getNobleConfig fetches the rank
 * configuration through NobilityConfigPresenter, and getDetailInfo fetches the user's rank info
 * through FpnnClient. Each result is stored in a field and then refreshView runs. refreshView
 * returns early until both fields are set, so the two loads can finish in any order, and the one
 * that finishes second draws the view. After that, each new result redraws everything and sends
 * the pointers and tabs to the view again. Rank info is cached in PrefsManager under "noble_info"
 * and read back if its request fails.
 */
package chat.meme.inke.nobility.detail;

import android.text.TextUtils;

import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.bean.response.UserLiteInfo;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.nobility.model.NobleConfigResponse;
import chat.meme.inke.nobility.model.NobleInfoRequestParams;
import chat.meme.inke.nobility.model.NobleRankInfo;
import chat.meme.inke.utils.JsonUtils;

import com.fenvonor.meme.common.utils.PrefsManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NobilityDetailPresenter implements NobilityContract.IPresenter {

    /**
     * Fields updated by the two async loads and read together by refreshView.
     */
    private final NobilityContract.DetailView view;
    private NobleConfigResponse nobleConfig;
    private NobleRankInfo nobleInfo;

    public NobilityDetailPresenter(NobilityContract.DetailView view) {
        this.view = view;
    }

    @Override
    public void getDetailInfo() {
        NobleInfoRequestParams nobleInfoRequestParams = new NobleInfoRequestParams();
        FpnnClient.getNobleInfo(nobleInfoRequestParams, new SimpleSubscriber<ObjectReturn<NobleRankInfo>>(null) {
            @Override
            public void onNext(ObjectReturn<NobleRankInfo> nobleRankInfoObjectReturn) {
                super.onNext(nobleRankInfoObjectReturn);
                // Stored before refreshView, which reads this field.
                nobleInfo = nobleRankInfoObjectReturn.getReturnObject(NobleRankInfo.class);
                // The view is drawn before the cache write, so a serialization error cannot block
                // it.
                refreshView();
                try {
                    PrefsManager.getInstance().putString("noble_info", JsonUtils.toJson(nobleInfo));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // With no cached value, nobleInfo keeps whatever it held before and no redraw
                // happens.
                final String cache = PrefsManager.getInstance().getString("noble_info");
                if (!TextUtils.isEmpty(cache)) {
                    nobleInfo = JsonUtils.fromJson(cache, NobleRankInfo.class);
                    refreshView();
                }
            }
        });
    }

    private void refreshView() {
        try {
            // Both loads must have succeeded, so the first result to arrive draws nothing.
            if (nobleConfig == null || nobleInfo == null) {
                return;
            }
            // 解析用户爵位当前等级和下一等级
            final int curRank = nobleInfo.curNobleRank;
            final List<NobleConfigResponse.NobleConfig> configList = nobleConfig.getNobleConfig();
            final ArrayList<NobleConfigResponse.NobleItem> nobleItemMap = nobleConfig.getNobleItem();
            final int displayNobleRank = nobleInfo.displayNobleRank;

            // 初始化当前爵位和下一爵位
            String curNobleName = null;
            String displayNobleName = null;
            int[] curNoblePrivilege = null;
            int curNobleIndex = 0;

            if (configList != null) {

                // 爵位升序
                Collections.sort(configList);
                int currentIndex = 0;
                view.onInitAxisPointer(configList.size());

                for (NobleConfigResponse.NobleConfig config : configList) {
                    final String nobleName = config.getNobleName();
                    final double lastPoints = config.getUpAmount();
                    final double curPoints = config.getKeepAmount();
                    final int nobleRank = config.getNobleLevel();
                    final int[] noblePrivilege = config.getNobleRights();

                    // If no configuration has the user's current rank, the name stays null, the
                    // index stays 0 and the privilege count below becomes 0.
                    if (nobleRank == curRank) {
                        curNobleName = nobleName;
                        curNoblePrivilege = noblePrivilege;
                        curNobleIndex = currentIndex;
                    }

                    // 下个等级爵位
                    if (nobleRank == displayNobleRank) {
                        displayNobleName = nobleName;
                    }

                    // Amounts are scaled down by 10000, so a keep amount of 25000 gives a bar
                    // height of 2.5; the up amount becomes the deco height.
                    view.onAddPointer(currentIndex, curPoints / 10000, lastPoints / 10000, nobleName);
                    // Each tab gets both the user's current and display ranks and this entry's own
                    // level, so it can compare them.
                    view.onAddPrivilegeTab(currentIndex, config.getId(), curRank, displayNobleRank, nobleRank, nobleName, noblePrivilege, nobleItemMap);
                    ++currentIndex;
                }
            }

            String portrait = null;
            String nickname = null;
            final UserLiteInfo userInfo = PersonalInfoHandler.getUserInfo();
            if (null != userInfo) {
                portrait = userInfo.getPortraitUrl();
                nickname = userInfo.getNickName();
            }

            int privilegeCount = 0;
            if (curNoblePrivilege != null) {
                privilegeCount = curNoblePrivilege.length;
            }

            // curRank is passed as the experience level and displayNobleRank as the next level,
            // with the names found in the loop.
            view.onDataProcessed(portrait, nickname, privilegeCount, curNobleIndex, curRank, curNobleName,
                    displayNobleRank, displayNobleName, nobleInfo.pointsLastMonth, nobleInfo.points, nobleInfo.displayPointsGap);
        } catch (Exception e) {
            // An exception partway through leaves the view with whatever calls were already made,
            // without onDataProcessed.
            e.printStackTrace();
        }

    }

    @Override
    public void getNobleConfig() {
        NobilityConfigPresenter presenter = new NobilityConfigPresenter();
        presenter.getNobleConfig(new NobilityContract.Callback() {
            @Override
            public void onSuccess(NobleConfigResponse response) {
                nobleConfig = response;
                refreshView();
            }

            @Override
            public void onFailed() {
                // Clearing the config makes a later rank-info result skip drawing instead of using
                // an older configuration.
                nobleConfig = null;
            }
        });
    }

}
