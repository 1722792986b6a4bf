package chat.meme.inke.im.messagelist;

/**
 * The conversations with users not followed and nearby greetings, reached from the entry row of
 * MessageListFragment.
 */
public class UnFollowMessageListFragment extends MessageListFragment {

    @Override
    protected boolean acceptsRelationShip(int relationShip) {
        return relationShip == 0 || relationShip == 3;
    }

    @Override
    protected boolean showsEntries() {
        return false;
    }
}
