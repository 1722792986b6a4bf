/*
 * Shows the account's bound phone number masked and offers a button that opens PhoneBindActivity
 * with fromType 0 to replace it. The number arrives in the "phone_num" extra. After a successful
 * rebind, the ContentEvent posted by PhoneBindActivity replaces the shown text.
 */
package chat.meme.inke.bind;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.inke.activity.BaseActivity;
import chat.meme.inke.event.ContentEvent;

import ludoking.chat.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhoneRebindActivity extends BaseActivity {

    @BindView(R.id.phone_num)
    TextView phoneNumView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private String phoneNum;

    /**
     * Keeps the last four characters behind seven asterisks, so "13812345678" gives "*******5678".
     * With four or fewer characters start stays 0, so "1234" gives "*******1234"; null or empty
     * gives "".
     */
    private String maskPhoneNumber(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return "";
        }
        int start = 0;
        if (phone.length() - 4 > 0) {
            start = phone.length() - 4;
        }
        return "*******" + phone.substring(start);
    }

    private void refreshPhoneNumView() {
        phoneNumView.setText(maskPhoneNumber(phoneNum));
    }

    public static void startPhoneRebind(Context context, String phoneNum) {
        Intent intent = new Intent(context, PhoneRebindActivity.class);
        intent.putExtra("phone_num", phoneNum);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.color.color_121212);
        setContentView(R.layout.activity_account_rebind);
        ButterKnife.bind(this);
        setupToolbar(toolbar, getString(R.string.account_binding_security));

        phoneNum = getIntent().getStringExtra("phone_num");
        refreshPhoneNumView();
    }

    @OnClick
    void onReBindClick(){
        // fromType 0 is the launch mode whose success posts the ContentEvent handled below.
        PhoneBindActivity.startPhoneBind(this, 0);
    }

    /**
     * Runs on the main thread. It shows event.content as posted, without masking, and leaves
     * phoneNum unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhoneBindSuccess(ContentEvent event) {
        if (phoneNumView != null && event != null) {
            phoneNumView.setText(event.content);
        }
    }
}
