/*
 * Shows the result of a finished answer round as a bottom sheet and lets the user share it. A
 * NextGetQues set through setNextGetQues is checked in onActivityCreated. A failed check shows a
 * toast and dismisses. A passing result fills the bean and bonus labels and wires a button that
 * dismisses and posts MainCallbackEvent. initShare builds the ShareHandler that the share view,
 * the ShareText handler and the host activity's result callback all read.
 */
package chat.meme.inke.answer.view.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import chat.meme.inke.activity.BaseActivity;
import chat.meme.inke.answer.model.entity.NextGetQues;
import chat.meme.inke.answer.utils.AnswerState;
import chat.meme.inke.answer.view.status.AnswerShareView;
import chat.meme.inke.event.answer.model.MainCallbackEvent;
import chat.meme.inke.answer.bean.ShareText;
import chat.meme.inke.utils.LocaleUtils;
import chat.meme.inke.utils.share.ShareHandler;
import chat.meme.inke.utils.share.SharePanel;
import chat.meme.inke.view.CustomToast;

import com.fenvonor.meme.common.ui.BaseBottomSheet;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Bottom sheet for the end of an answer session. It shows the bonus and bean count and offers a
 * share panel and a button that posts MainCallbackEvent.
 */
public class AnswerSuccessDialogFragment extends BaseBottomSheet {
    @BindView(R.id.answer_recycle_view)
    AnswerShareView answerRecycleView;
    @BindView(R.id.answer_share_bb)
    AppCompatTextView answerShareBb;
    @BindView(R.id.answer_share_money)
    AppCompatTextView answerShareMoney;
    @BindView(R.id.dialog_call_main)
    AppCompatButton callMainBtn;
    /**
     * Kept from onCreateView so onDismiss can release the bindings; it is nulled afterwards so a
     * second dismiss does not unbind twice.
     */
    private Unbinder unbinder;

    /**
     * Must be set before onActivityCreated, otherwise the sheet shows the failure toast and
     * dismisses itself.
     */
    private NextGetQues nextGetQues;
    /**
     * Created by initShare and null until then; read by onAnswerShareUrlEvent and the activity
     * result callback.
     */
    private ShareHandler shareManage;

    private void initShare() {
        shareManage = new ShareHandler();
        String shareTitle = getResources().getString(R.string.dati);
        shareManage.setShareTitle(shareTitle);
        String shareContent = String.format(getResources().getString(R.string.dati_share_msg2), nextGetQues.getBonus());
        shareManage.setShareContent(shareContent);
        shareManage.setActivity(getActivity());
        // Chinese and Japanese locales get the second banner image; every other locale gets the
        // first.
        if (LocaleUtils.isChinese() || LocaleUtils.isJapanese()) {
            shareManage.setImageUrl("https://assets.example/resources/banners/share-banner-2.png");
        } else {
            shareManage.setImageUrl("https://assets.example/resources/banners/share-banner-1.png");
        }
        // 设置当前的shareHandler
        answerRecycleView.setShareManage(shareManage);
    }

    public static AnswerSuccessDialogFragment newInstance() {
        return new AnswerSuccessDialogFragment();
    }

    public void setNextGetQues(NextGetQues nextGetQues) {
        this.nextGetQues = nextGetQues;
    }

    protected void onSetup() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_answer_share, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //基础数据展示
        if (nextGetQues == null || nextGetQues.getIsEnd() != 1) {
            CustomToast.makeText(getContext(), getString(R.string.login_failed_notify), Toast.LENGTH_LONG).show();
            this.dismiss();
        } else {
            // Labels are filled only when reasonCode is 0 and isRight is 1; otherwise they keep
            // their layout text, but the button is still wired.
            if (nextGetQues.getReasonCode() == 0 && nextGetQues.getIsRight() == 1) {
                // A zero bean count shows "0" and the no-bonus text; for example, bonus 5 with
                // aqBean 3 shows "3" beans and "5" followed by AnswerState.sessionTag.
                if (nextGetQues.getAqBean() == 0) {
                    answerShareBb.setText("0");
                    answerShareMoney.setText(getString(R.string.dati_non_bonus));
                } else {
                    answerShareMoney.setText(nextGetQues.getBonus() + AnswerState.sessionTag);
                    answerShareBb.setText(nextGetQues.getAqBean() + "");
                }
            }
            callMainBtn.setOnClickListener(v -> {
                this.dismiss();
                EventBus.getDefault().post(new MainCallbackEvent());
            });
        }
        // initShare runs for any non-null result, including one that failed the check above and
        // was dismissed.
        if (nextGetQues != null) {
            initShare();
        }
    }

    /**
     * Receives ShareText on the main thread and opens a SharePanel from the stored title, content
     * and image plus the event's content; it depends on initShare having built shareManage.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAnswerShareUrlEvent(ShareText shareText) {
        SharePanel.newInstance(getActivity().getResources().getString(R.string.monster_share),
                shareManage.getShareTitle(),
                shareManage.getShareContent(),
                shareText.getContent(),
                shareManage.getImageUrl())
                .show(getChildFragmentManager(), "showShareView");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This registration is undone in onDismiss, not onDestroy, so share events stop arriving
        // once the sheet is dismissed.
        EventBus.getDefault().register(this);
        onSetup();
        ((BaseActivity) getActivity()).setActivityResultCallback(new BaseActivity.OnCallActivityResult() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                // Results are forwarded only once initShare has created shareManage; earlier ones
                // are dropped.
                if (shareManage != null) shareManage.handleActivityResult(requestCode, resultCode, data);
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        try {
            if (unbinder != null) {
                unbinder.unbind();
                unbinder = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        ((BaseActivity) getActivity()).setActivityResultCallback(null);
        super.onDestroy();
    }

    @Override
    public int getTheme() {
        return R.style.BottomSheetOpaque;
    }
}
