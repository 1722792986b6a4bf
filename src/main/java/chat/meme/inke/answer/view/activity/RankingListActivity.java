/*
 * Screen that shows the ranking list by placing RankingListFragment into the shared
 * single-container layout.
 */
package chat.meme.inke.answer.view.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.activity.BaseActivity;
import chat.meme.inke.answer.view.fragment.RankingListFragment;

import ludoking.chat.R;

public class RankingListActivity extends BaseActivity {

  @BindView(R.id.activity_comm_container)
  FrameLayout container;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_comm_frame);
    // Binding must follow setContentView, or the container id cannot be found.
    ButterKnife.bind(this);
    RankingListFragment fragment = RankingListFragment.newInstance();
    FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
    beginTransaction.add(R.id.activity_comm_container, fragment);
    // A plain commit throws if state is already saved; inside onCreate it is not, so the stricter
    // form works here.
    beginTransaction.commit();
  }
}
