/*
 * Contract a live-room host implements for reading its picture-in-picture state, toggling bottom
 * buttons and leaving or tearing down the room; defaults give an empty caster name and no-op
 * broadcast and cast closing.
 */
package chat.meme.inke.live;

public interface LiveRoomCommunication {
    default String getCasterName() {
        return "";
    }

    void setBottomButtons(boolean show);
    boolean isFromPipMode();
    boolean isUserEnterPipMode();


    /**
     * 退出直播间
     */
    void exitLive();

    void openFinishView();

    void releaseManager();

    default void showBroadcastMessage(CharSequence cs) {
    }

    @Deprecated
    boolean isPking(boolean isFinish, long roomId);

    @Deprecated
    boolean isInOperateRoomTypes(int roomType);


    default void closeCastLive() {
    }

}
