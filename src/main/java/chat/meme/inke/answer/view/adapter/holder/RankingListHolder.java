/*
 * Binds one ranking row: rank number, weekly score text, avatar, nickname and a follow button. The
 * button state comes from the entry's followed flag, and the entry's invisible flag can then
 * override the visibility set from it. Tapping the button starts a follow request through
 * PersonalInfoHandler, and FollowStateCallback sets the final image on the main thread. Tapping
 * the avatar opens the user's profile unless the user is hidden.
 */
package chat.meme.inke.answer.view.adapter.holder;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.activity.GeneralUserInfoActivity;
import chat.meme.inke.answer.model.entity.RankingEntity;
import chat.meme.inke.bean.parameter.FollowParams;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.helpers.NobleUtils;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.view.FollowAnimView;

import java.util.List;

import ludoking.chat.R;

import rx.Observable;

public class RankingListHolder extends RecyclerView.ViewHolder {
    private final Context context;
    @BindView(R.id.ranking_label)
    AppCompatTextView rankingLabel;
    @BindView(R.id.ranking_head)
    MeMeDraweeView rankingHead;
    @BindView(R.id.user_name)
    AppCompatTextView userName;
    @BindView(R.id.add_favor)
    FollowAnimView addFavor;
    @BindView(R.id.ranking_number)
    AppCompatTextView rankingNumber;


    public RankingListHolder(Context ct, View itemView) {
        super(itemView);
        this.context = ct;
        ButterKnife.bind(this, itemView);
    }

    /**
     * Reads the entry at position and resets every view and click listener, so a recycled holder
     * shows nothing left over from the previous row; the list must hold an element at position.
     */
    public void bindRanking(List<RankingEntity.UserInfoDTO> list, int position) {
        RankingEntity.UserInfoDTO info = list.get(position);
        rankingLabel.setText(info.getRank() + "");
        // The score is turned into a string and put into the week_rank_win template; a score of 12
        // fills the template's placeholder with "12".
        rankingNumber.setText((String.format(context.getResources().getString(R.string.week_rank_win), info.getScore() + "")));

        //判断关注状态
        switch (info.getFollowed()) {
            // -1 hides the button, 0 shows the follow image and 1 shows the following image; any
            // other value leaves the button as the last bind left it.
            case -1:
                addFavor.setVisibility(View.INVISIBLE);

                break;
            case 0:
                addFavor.setImageForState(false, R.drawable.cmn_btn_follow_line_black, R.drawable.cmn_btn_following_line_black);
                addFavor.setVisibility(View.VISIBLE);

                break;
            case 1:
                addFavor.setImageForState(true, R.drawable.cmn_btn_follow_line_black, R.drawable.cmn_btn_following_line_black);
                addFavor.setVisibility(View.VISIBLE);
                break;
        }


        // This block runs after the switch, so the visibility it sets is the one that takes effect
        // for every row.
        if (info.getInvisible() == 1) {
            //隐身
            userName.setText(NobleUtils.getNicknameText(context, info.getUid()));
            rankingHead.setImageResource(NobleUtils.getCommentInvisibleAvatarRes());
            addFavor.setVisibility(View.INVISIBLE);
        } else {
            ImageLoader.with(rankingHead).load(info.getAvatar());
            userName.setText(info.getNick());
            addFavor.setVisibility(View.VISIBLE);
        }


        // The listener reads followed from the entry captured at bind time; only the image is
        // changed after the request, so the entry's followed value is not updated here.
        addFavor.setOnClickListener(v -> {
            //关注
            if (info.getFollowed() == 0) {
                FollowParams params = new FollowParams(info.getUid(), 1);

                // The result is wrapped in an Observable and observed on the Android main thread,
                // because FollowStateCallback changes a view.
                PersonalInfoHandler.followByParams(params,
                        ((v1, passiveFollow) ->
                                Observable.just(passiveFollow)
                                        .subscribeOn(rx.schedulers.Schedulers.io())
                                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                        .subscribe(new FollowStateCallback(this, v))
                        ),
                        "live_answer",
                        null);
            }
        });
        // Hidden users keep their identity private, so a tap on their avatar does nothing.
        rankingHead.setOnClickListener(v -> {
            if (info.getInvisible() == 1) {
                return;
            }
            GeneralUserInfoActivity.start(context, info.getUid());
        });
    }
}
