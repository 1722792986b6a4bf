/*
 * Callbacks that deliver server responses for the join queue: a join, a cancelled join, the
 * applicant list and a refusal.
 */
package chat.meme.inke.groupchat.presenter.listener;

import chat.meme.inke.bean.response.CodeFpnnResponse;
import chat.meme.inke.groupchat.protocol.JoinApplyListResp;

public interface IGroupChatListener$GroupChatJoinViewPresenter extends BaseGroupChatViewListener {
    void joinResult(CodeFpnnResponse resp);

    void cancelJoinResult(CodeFpnnResponse resp);

    void bindJoinList(JoinApplyListResp resp);

    /**
     * otherUid identifies the refused applicant.
     */
    void refuseJoinResult(CodeFpnnResponse resp, long otherUid);
}
