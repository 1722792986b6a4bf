/*
 * Rx action that receives a follow result and sets the given view, cast to FollowAnimView, to its
 * following or not-following image; RankingListHolder uses it to update a ranking row's follow
 * button after a follow request.
 */
package chat.meme.inke.answer.view.adapter.holder;

import android.view.View;

import chat.meme.inke.view.FollowAnimView;

import ludoking.chat.R;

import rx.functions.Action1;

class FollowStateCallback implements Action1<Boolean> {
    final View view;

    FollowStateCallback(RankingListHolder rankingListHolder,View v) {
        view=v;
    }

    @Override
    public void call(Boolean success) {
        ((FollowAnimView) view).setImageForState(success, R.drawable.cmn_btn_follow_line_black, R.drawable.cmn_btn_following_line_black);
    }
}
