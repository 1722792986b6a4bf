/*
 * Host-screen hooks AgentManager uses for ids, change notices and outgoing messages.
 */
package chat.meme.inke.agent;

public interface ILiveControlCallback {
    long getStreamFeedId();

    ILiveControlManager getLiveControlManger();

    void onAgentOk();

    void onGetAgents();

    void sendMessageHelper(final String msg, final byte type);
}
