/*
 * Dialog shown when the quiz fails. newInstance puts the message and code into the arguments,
 * onCreate reads them back, and initViews shows them. The single button dismisses the dialog and
 * posts AnswerFailConfirmEvent. For code 2003 the button is relabelled and also opens
 * ResurgenceActivity.
 */
package chat.meme.inke.answer.view.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import chat.meme.infrastructure.ui.BaseDialogFragment;
import chat.meme.inke.answer.view.activity.ResurgenceActivity;
import chat.meme.inke.event.answer.model.AnswerFailConfirmEvent;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>答题失败的dialog</p>
 */
public class AnswerFailDialogFragment extends BaseDialogFragment {

    @BindView(R.id.dialog_answer_fail)
    AppCompatTextView dialogAnswerFail;
    @BindView(R.id.dialog_call_main)
    AppCompatButton callMain;
    private String message;
    private int code;

    /**
     * <p/>
     *
     * @param text 提示语
     * @return instance
     */
    public static AnswerFailDialogFragment newInstance(String text, int code) {

        // The keys "Message" and "Code" must match the ones onCreate reads.
        Bundle args = new Bundle();
        args.putString("Message", text);
        args.putInt("Code", code);
        AnswerFailDialogFragment fragment = new AnswerFailDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        // A null or empty message leaves the layout's own text in place.
        if (!TextUtils.isEmpty(message)) {
            dialogAnswerFail.setText(message);
        }
        // The dialog is dismissed first, ResurgenceActivity is started only for code 2003, and
        // AnswerFailConfirmEvent is posted for every code.
        callMain.setOnClickListener(v -> {
            dismiss();
            if (code == 2003) {
                startActivity(new Intent(getActivity(), ResurgenceActivity.class));
            }
            EventBus.getDefault().post(new AnswerFailConfirmEvent());

        });
        //复活
        if (code == 2003) {
            callMain.setText(getString(R.string.dati_get_card));
        }

    }

    @Override
    protected void onContentAdded() {
        // A touch outside the dialog cancels it, so the confirm event is not posted in that case.
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an arguments bundle the fields keep their Java defaults, null and 0; with a
        // bundle, missing keys give "" and -1.
        Bundle extras = getArguments();
        if (extras != null) {
            message = extras.getString("Message", "");
            code = extras.getInt("Code", -1);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_answer_fail;
    }
}
