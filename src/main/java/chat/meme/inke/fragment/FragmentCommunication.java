package chat.meme.inke.fragment;

/**
 * Lets a tab fragment tell its host activity that it has become visible.
 */
public interface FragmentCommunication {
    void onFragmentResumeAndVisible(String tag);

    void onFragmentVisible(String tag);
}
