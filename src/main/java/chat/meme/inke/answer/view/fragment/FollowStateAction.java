/*
 * Rx callback that passes the received Boolean to the follow view, which picks between the white
 * follow and following line drawables; the fragment argument is not stored.
 */
package chat.meme.inke.answer.view.fragment;

import chat.meme.inke.view.FollowAnimView;

import ludoking.chat.R;

import rx.functions.Action1;

class FollowStateAction implements Action1<Boolean> {

    final FollowAnimView followView;

    FollowStateAction(RankingListFragment rankingListFragment, FollowAnimView followAnimView) {
        this.followView = followAnimView;
    }

    @Override
    public void call(Boolean followed) {
        followView.setImageForState(followed, R.drawable.cmn_btn_follow_line_white, R.drawable.cmn_btn_following_line_white);
    }
}
