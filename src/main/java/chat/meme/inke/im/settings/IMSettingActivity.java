/*
 * Hosts the IM settings fragment for one user passed in through createIntent. onCreate reads that
 * user from the intent and gives it to the fragment declared in the layout. On back, it sets a
 * result code from the fragment's inBlackList and blocked flags and from the changed flag.
 */
package chat.meme.inke.im.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.activity.BaseActivity;
import chat.meme.inke.im.mdouleImpl.MeMeUserInfo;

import ludoking.chat.R;

public class IMSettingActivity extends BaseActivity {
    private MeMeUserInfo userInfo;
    IMSettingFragment settingFragment;
    @BindView(R.id.toolbar) Toolbar toolbar;
    /**
     * Package-visible and read only in onBackPressed here. It picks the "changed" form of each
     * result code.
     */
    boolean changed = false;
    /**
     * The user travels as a Serializable extra under "extra_userinfo", the same key onCreate
     * reads.
     */
    public static Intent createIntent(Context context, MeMeUserInfo userInfo) {
        return new Intent(context, IMSettingActivity.class)
                .putExtra("extra_userinfo", userInfo);
    }

    @Override
    public void onBackPressed() {
        timber.log.Timber.e("onBackPressed");
        // Result codes: inBlackList true and blocked false gives 14 if changed, else 12.
        // inBlackList false and blocked true gives 13 or 11. When both flags agree, 10 is set only
        // if changed; otherwise no result is set. For example, inBlackList false, blocked true,
        // changed false gives 11.
        if (settingFragment.inBlackList && !settingFragment.blocked) {
            if (changed) {
                setResult(14, null);
            } else
                setResult(12, null);
        } else if (!settingFragment.inBlackList && settingFragment.blocked) {
            if (changed) {
                setResult(13, null);
            } else
                setResult(11, null);
        } else if (changed) {
            setResult(10, null);
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_setting);
        ButterKnife.bind(this);


        userInfo = (MeMeUserInfo) getIntent().getSerializableExtra("extra_userinfo");

        if (userInfo == null) {
            finish();
        }

        // The fragment is declared in activity_im_setting, so it can only be found after
        // setContentView.
        settingFragment = (IMSettingFragment) getSupportFragmentManager().findFragmentById(R.id.im_setting_fragment);
        // The user must be set before refreshUserInfo, which runs right after.
        settingFragment.setUserInfo(userInfo);
        settingFragment.refreshUserInfo();
        setupToolbar(toolbar, getString(R.string.im_settings));
    }

}
