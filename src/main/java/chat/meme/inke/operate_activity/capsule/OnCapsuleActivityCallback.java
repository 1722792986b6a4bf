package chat.meme.inke.operate_activity.capsule;

import chat.meme.inke.rtm.RTMMessage;

/**
 * Where CapsuleActivityManager shows a capsule reward: as a chat message, as a top banner, or both.
 */
public interface OnCapsuleActivityCallback {

    void onShowCapsuleRewardMessage(RTMMessage message);

    void onShowCapsuleRewardBanner(boolean isCustom, String tar, String title, String desc, boolean showDraw);
}
