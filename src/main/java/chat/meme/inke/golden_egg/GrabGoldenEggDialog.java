/*
 * Dialog that smashes one golden egg as soon as its views are ready and shows the outcome.
 * newInstance stores the egg data in the fragment arguments. initViews reads that data back,
 * creates a presenter if none exists, shows the loading layer and sends the smash request with the
 * egg id and the current group id. On success the loading layer gives way to the result panel, and
 * on failure to the error panel; in both cases the optional callback runs afterwards. The room egg
 * list callbacks go to the empty defaults.
 */
package chat.meme.inke.golden_egg;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import chat.meme.infrastructure.ui.BaseDialogFragment;
import chat.meme.inke.gift.panel.bag.BagUpdateNotifier;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.operate_activity.bean.GoldEggExt;
import chat.meme.inke.operate_activity.bean.GoldEggListBean;
import chat.meme.inke.operate_activity.bean.SmashEggResponse;

import ludoking.chat.R;

public class GrabGoldenEggDialog extends BaseDialogFragment implements GoldEggBusinessContract$EggBusinessView {

    public interface GrabEggDialogCallback {
        void goldEggDialogCallback();
    }

    @BindView(R.id.egg_result_img)
    ImageView mEggResultImg;
    @BindView(R.id.bottom_text)
    TextView mBottomText;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.desc)
    TextView mDesc;
    @BindView(R.id.result)
    View mResultView;
    @BindView(R.id.loading_progress_layout)
    View mProgressLayout;
    @BindView(R.id.net_error)
    View mNetErrorView;
    @BindView(R.id.dialog_loading_progress)
    View mProgress;
    private GoldEggExt eggExt;
    private GrabEggDialogCallback callback;

    GoldEggBusinessContract$IGoldEggPresenter presenter;

    /**
     * The egg data is stored under the key "data" in the fragment arguments, so it is still there
     * when the fragment is re-created.
     */
    public static GrabGoldenEggDialog newInstance(GoldEggExt eggExt) {
        Bundle args = new Bundle();
        GrabGoldenEggDialog fragment = new GrabGoldenEggDialog();
        args.putParcelable("data", eggExt);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        Bundle arguments = getArguments();
        // eggExt is overwritten only when the arguments hold a non-null value under that key.
        if (arguments != null && arguments.getParcelable("data") != null) {
            eggExt = arguments.getParcelable("data");
        }
        // A presenter set before this runs is kept; otherwise one is created with this dialog as
        // its view.
        if (presenter == null) {
            presenter = new GrabEggPresenter(this);
        }
        // Only the loading layer is visible until one of the presenter callbacks switches panels.
        mProgressLayout.setVisibility(View.VISIBLE);
        mResultView.setVisibility(View.GONE);
        mNetErrorView.setVisibility(View.GONE);
        presenter.doGetGoldEggResult(eggExt.eggId, RtmConnectionManager.getGroupId());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_grab_egg_view;
    }

    @Override
    protected void onContentAdded() {
        // Tapping outside the dialog dismisses it.
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @OnClick(R.id.close)
    public void onClose() {
        dismiss();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onGetGoldEggResult(SmashEggResponse response) {
        timber.log.Timber.e("dev:::抢egg success");
        // A winning smash posts a bag update before the result is drawn.
        if (response.isSmashRes()) {
            BagUpdateNotifier.getInstance().postUpdate();
        }
        showResult(response);
    }

    @Override
    public void onGetGoldEggResultFailed() {
        timber.log.Timber.e("dev:::抢egg failed");
        // After this only the error panel is visible.
        mProgressLayout.setVisibility(View.GONE);
        mResultView.setVisibility(View.GONE);
        mNetErrorView.setVisibility(View.VISIBLE);
        if (callback != null) {
            callback.goldEggDialogCallback();
        }
    }

    public void setCallback(GrabEggDialogCallback callback) {
        this.callback = callback;
    }

    /**
     * With a null response the panels still switch and the callback still runs, but the texts and
     * the image keep whatever they already show.
     */
    private void showResult(SmashEggResponse eggResult) {
        mProgressLayout.setVisibility(View.GONE);
        mResultView.setVisibility(View.VISIBLE);
        mNetErrorView.setVisibility(View.GONE);
        if (eggResult != null) {
            SmashEggResponse.SmashInfoBean smashInfo = eggResult.getSmashInfo();
            // The texts are set only when smash info exists; otherwise they keep their previous
            // contents.
            if (smashInfo != null) {
                mTitle.setText(smashInfo.getTitle());
                mDesc.setText(smashInfo.getAwardText());
                mBottomText.setText(smashInfo.getTips());
            }
            // A win shows the money image together with the tips line; any other result shows the
            // egg image and hides the tips.
            if (eggResult.isSmashRes()) {
                mEggResultImg.setImageResource(R.drawable.pop_ic_bbmoney);
                mBottomText.setVisibility(View.VISIBLE);
            } else {
                mEggResultImg.setImageResource(R.drawable.pop_ic_jindan);
                mBottomText.setVisibility(View.GONE);
            }
        }

        if (callback != null) {
            callback.goldEggDialogCallback();
        }
    }

    @Override
    public void onBusinessFailed(String message) {
    }

    @Override
    public void onGetCurrRoomEggs(GoldEggListBean bean) {
        // Delegates to the empty defaults, so this dialog ignores room egg list results.
        GoldEggBusinessDefaults.onGetCurrRoomEggs(this, bean);
    }

    @Override
    public void onGetCurrRoomEggsFail() {
        GoldEggBusinessDefaults.onGetCurrRoomEggsFail(this);
    }

    @Override
    public void onBusinessSuccess(SmashEggResponse response) {
    }


}
