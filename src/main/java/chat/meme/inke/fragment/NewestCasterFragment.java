package chat.meme.inke.fragment;

import android.os.Bundle;

/**
 * The "new star" tab: the latest feed page fed with the newest caster list (feed type 3).
 */
public class NewestCasterFragment extends LatestFeedFragment {

  public static FeedSubFragment newInstance(String title) {
    FeedSubFragment fragment = new NewestCasterFragment();
    Bundle arguments = new Bundle();
    arguments.putString("title", title);
    fragment.setArguments(arguments);
    return fragment;
  }

  @Override
  protected String getFeedTag() {
    return "newstar";
  }

  @Override
  protected int getFeedType() {
    return 3;
  }
}
