/*
 * Runs one quiz screen. It reads a content id and the starting counts from its arguments, shows a
 * countdown view, then swaps state views (loading, question, reload) inside answerContainer as
 * EventBus events and LiveData updates arrive. AnswerModel draws each state. AnswerQuesModel
 * fetches questions and publishes them through LiveData. AnswerRtmModel publishes live answerer
 * and revive counts. The fragment subscribes to EventBus from onCreate to onDestroy, and all of
 * its handlers run on the main thread. initViews calls answerModel, which only initData assigns,
 * so initData must run before initViews.
 */
package chat.meme.inke.answer.view.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import chat.meme.inke.answer.base.BaseOnlineFragment;
import chat.meme.inke.answer.model.entity.AnswerStatusEntity;
import chat.meme.inke.answer.model.entity.QuesEntity;
import chat.meme.inke.answer.model.entity.IntPair;
import chat.meme.inke.answer.utils.AnswerState;
import chat.meme.inke.answer.view.status.AnswerSurfaceBackGround;
import chat.meme.inke.answer.viewModel.AnswerModel;
import chat.meme.inke.answer.viewModel.AnswerQuesModel;
import chat.meme.inke.answer.viewModel.AnswerRtmModel;
import chat.meme.inke.answer.bean.AnswerErrorEvent;
import chat.meme.inke.event.answer.bus.AnswerCloseEvent;
import chat.meme.inke.answer.bean.CodeHolder;
import chat.meme.inke.feature.answer.event.CountDownEndEvent;
import chat.meme.inke.answer.bean.CountHolder;
import chat.meme.inke.event.answer.model.AnswerFailConfirmEvent;
import chat.meme.inke.feature.answer.event.ReloadEvent;
import chat.meme.inke.feedhot.ui.PreviewFrameLayout;
import chat.meme.inke.view.CustomToast;

import util.log.Logger;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AnswerFragment extends BaseOnlineFragment {

    @BindView(R.id.answer_container)
    public FrameLayout answerContainer;
    @BindView(R.id.answer_number)
    public AppCompatTextView answerNumber;
    @BindView(R.id.close_fragment)
    public AppCompatImageView closeFragment;
    @BindView(R.id.resurrection_number)
    public AppCompatTextView resurrectionNumber;
    @BindView(R.id.surface_preview_root)
    public PreviewFrameLayout surfacePreview;

    /**
     * These four values are filled by initArguments from the keys that newInstance writes; a
     * missing key leaves the default 0 (or null for contentId).
     */
    private String contentId;
    private int onlineCount;
    private int reviveCount;
    private int seqIdCount;

    /**
     * Each view model is obtained in initData and scoped to this fragment.
     */
    private AnswerQuesModel questionModel;
    private AnswerModel answerModel;
    private AnswerRtmModel rtmModel;

    /**
     * The observers are kept in fields so that releaseResources can remove these exact instances.
     */
    private Observer<QuesEntity> questionObserver;
    private Observer<IntPair> statusObserver;

    private AnswerSurfaceBackGround surfaceBackground;

    /**
     * The keys written here must match the ones initArguments reads back; statusEntity.contentInfo
     * must be non-null.
     */
    public static AnswerFragment newInstance(AnswerStatusEntity statusEntity) {
        Bundle args = new Bundle();
        args.putString("contentId", statusEntity.contentInfo.sContentId);
        args.putInt("online", statusEntity.online);
        args.putInt("reviveCount", statusEntity.reviveCount);
        args.putInt("seqIdCount", statusEntity.seqIdCount);

        AnswerFragment answerFragment = new AnswerFragment();
        answerFragment.setArguments(args);
        return answerFragment;
    }

    /**
     * On confirm, AnswerCloseEvent is posted before the activity is finished, so subscribers
     * receive it while the activity is still alive; cancel only dismisses.
     */
    private void showCloseDialog(Context context) {
        new AlertDialog.Builder(context)
                .setCancelable(true)
                .setTitle("")
                .setPositiveButton(R.string.btn_ok, (dialog, which) -> {
                    dialog.dismiss();
                    EventBus.getDefault().post(new AnswerCloseEvent());
                    finishActivity();
                })
                .setNegativeButton(R.string.dati_cancel, (dialog, which) -> {
                    dialog.dismiss();
                })
                .setMessage(R.string.dati_close).show();
    }

    public void showToast(String msg) {
        // Null or empty messages show nothing.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        CustomToast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_answer;
    }

    /**
     * The loading view is shown first so the container is not blank while the fetch runs; the
     * question itself arrives later through questionObserver.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void countDownEnd(CountDownEndEvent event) {
        //显示loading界面
        answerModel.showLoadingState(getLayoutInflater(), answerContainer);
        //显示答题，开始拉取问题
        questionModel.loadQuestion(contentId, getHostActivity());
    }

    @Override
    protected boolean isTitleBarVisible() {
        return false;
    }

    @Override
    protected void initArguments() {
        Bundle args = getArguments();
        // With no arguments, the fields keep their defaults: contentId stays null and the counts
        // stay 0.
        if (args == null) {
            showToast("contentId is not null");
            return;
        }
        contentId = args.getString("contentId");
        onlineCount = args.getInt("online", 0);
        reviveCount = args.getInt("reviveCount", 0);
        seqIdCount = args.getInt("seqIdCount", 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate rather than with the view keeps the subscription alive until
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The unregister call is guarded by isRegistered, and any exception is logged rather than
        // rethrown.
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
            Logger.e(e);
        }
    }

    @Override
    protected void initViews() {

        //显示所有用户人数
        answerNumber.setText(onlineCount + "");
        //显示所有用户复活次数
        resurrectionNumber.setText(reviveCount + "");
        //显示开始答题前的倒计时界面
        answerModel.showCountDownState(getLayoutInflater(), answerContainer);

        closeFragment.setOnClickListener(view -> {
            showCloseDialog(getHostActivity());
        });

        surfaceBackground = new AnswerSurfaceBackGround();
        // The background video plays from a file bundled in the app assets.
        surfaceBackground.setupPlayback(getActivity(), surfacePreview, "file:///android_asset/answer_bg.mp4");
    }

    @Override
    protected void initData() {
        // ViewModelProviders.of(this) returns the same instances for the rest of this fragment's
        // lifetime.
        rtmModel = ViewModelProviders.of(this).get(AnswerRtmModel.class);
        answerModel = ViewModelProviders.of(this).get(AnswerModel.class);
        questionModel = ViewModelProviders.of(this).get(AnswerQuesModel.class);

        // Each new question replaces the container with the main answering view, passing along
        // seqIdCount and contentId.
        questionObserver = new Observer<QuesEntity>() {
            @Override
            public void onChanged(QuesEntity quesEntity) {
                //显示问题界面
                answerModel.showMainState(getLayoutInflater(), quesEntity,
                        answerContainer, seqIdCount,
                        contentId, getChildFragmentManager());
            }
        };
        questionModel.getQuestionLiveData().observe(this, questionObserver);

        statusObserver = new Observer<IntPair>() {
            @Override
            public void onChanged(IntPair intPair) {
                // A null pair is skipped; the first value is the answerer count and the second is
                // the revive count.
                if (intPair != null) {
                    answerNumber.setText(intPair.getFirst() + "");
                    resurrectionNumber.setText(intPair.getSecond() + "");
                }
            }
        };
        rtmModel.getRtmLiveData().observe(this, statusObserver);
    }

    @Override
    protected void releaseResources() {
        // The observers are removed before the models are disposed, so no late update touches
        // views that are being torn down.
        questionModel.getQuestionLiveData().removeObserver(questionObserver);
        rtmModel.getRtmLiveData().removeObserver(statusObserver);

        questionModel.dispose();
        answerModel.destroyStateView();
        // surfaceBackground is null if initViews never ran.
        if (surfaceBackground != null) {
            surfaceBackground.onDestroy();
        }
    }


    /**
     * Shows the revive dialog using the reason and code carried by the error event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void countDownEnd(AnswerErrorEvent answerErrorEvent) {
        //显示失败复活弹窗
        answerModel.showFailDialog(getChildFragmentManager(),
                answerErrorEvent.getReason(), answerErrorEvent.getCode());
    }

    /**
     * Any CodeHolder event switches the container to the reload view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetFailEvent(CodeHolder codeHolder) {
        answerModel.showReloadState(getLayoutInflater(), answerContainer);
    }

    /**
     * Repeats the countdown-end steps: show the loading view, then fetch the question again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReloadEvent(ReloadEvent event) {
        //显示loading界面
        answerModel.showLoadingState(getLayoutInflater(), answerContainer);
        //显示答题，开始拉取问题
        questionModel.loadQuestion(contentId, getHostActivity());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResurgenceEvent(CountHolder countHolder) {
        // The value is written both to the shared static AnswerState.currentQuestion and to the
        // revive label.
        AnswerState.currentQuestion = countHolder.getValue();
        resurrectionNumber.setText(countHolder.getValue() + "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResurgenceEvent(IntPair intPair) {
        //更新答题人数和复活次数
        if (resurrectionNumber != null) {
            answerNumber.setText(intPair.getFirst() + "");
            resurrectionNumber.setText(intPair.getSecond() + "");
        }
    }

    /**
     * Confirming a failure closes the host activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void countDownEnd(AnswerFailConfirmEvent value) {
        finishActivity();
    }
}
