/*
 * Shows a user's nickname, level and avatar in a red packet ranking row. ButterKnife binds the
 * child views once the row is inflated, and setUser stores the user and fills those views.
 * rankImage and rankText are bound but are not set by this class.
 */
package chat.meme.inke.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.bean.response.UserInfo;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class RedPacketRankCell extends RelativeLayout {

    @BindView(R.id.rankImage)
    ImageView rankImage;

    @BindView(R.id.rankText)
    TextView rankText;

    @BindView(R.id.avatar)
    MeMeDraweeView avatarImage;

    @BindView(R.id.nickname)
    TextView nicknameText;

    @BindView(R.id.levelView)
    LevelView levelView;

    private UserInfo user;

    public RedPacketRankCell(Context context) {
        super(context);
    }

    public RedPacketRankCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RedPacketRankCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public UserInfo getUser() {
        return user;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    /**
     * Requires a non-null user and views already bound by onFinishInflate. An empty portrait URL
     * shows the default head drawable; otherwise the URL is loaded with that drawable as the
     * placeholder.
     */
    public void setUser(UserInfo user) {
        this.user = user;

        nicknameText.setText(user.getNickName());
        levelView.setLevel(user.getLevel());

        if (TextUtils.isEmpty(user.getPortraitUrl())) {
            ImageLoader.with(avatarImage).loadDrawable(R.drawable.default_head);
        } else {
            ImageLoader loader = ImageLoader.with(avatarImage);
            loader.placeholder(R.drawable.default_head);
            loader.load(user.getPortraitUrl());
        }
    }
}
