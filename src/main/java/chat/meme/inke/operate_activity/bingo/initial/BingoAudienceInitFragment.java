/*
 * Shows the audience's opening screen of a bingo game: it binds the win label, the play-record
 * strip and the record link, and fills the strip from the game handed over through setBingo.
 * setBingo must run before onViewCreated, because the strip is filled only there and a later call
 * changes the field but not the screen.
 */
package chat.meme.inke.operate_activity.bingo.initial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import chat.meme.inke.click.ClickThrottleListener;
import chat.meme.inke.operate_activity.bingo.common.BingoBaseFragment;
import chat.meme.inke.operate_activity.bingo.model.Bingo;
import chat.meme.inke.operate_activity.bingo.record.BingoRecordFragment;
import chat.meme.inke.operate_activity.bingo.scrollview.BingoGameAutoScrollView;

import ludoking.chat.R;

public class BingoAudienceInitFragment extends BingoBaseFragment implements View.OnClickListener {

  /**
   * Game model set by the host; while it is null the play-record strip stays empty.
   */
  Bingo bingo;
  private TextView recordView;
  private BingoGameAutoScrollView playRecordView;
  private TextView winText;

  public void setBingo(Bingo bingo) {
    this.bingo = bingo;
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.bingo_game_init_record_view:
        // Only the record link is routed here; the record list opens as a sub-fragment titled with
        // the record string.
        showSubFragment(BingoRecordFragment.newInstance(), getString(R.string.bingo_record), true, false);
        break;
    }
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Nullable @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_bingo_init_audience, container, false);
  }

  @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    winText = view.findViewById(R.id.bingo_game_1_view);
    playRecordView = view.findViewById(R.id.bingo_game_init_play_record_view);
    recordView = view.findViewById(R.id.bingo_game_init_record_view);
    // The fragment is wrapped instead of being set directly, so taps reach onClick only through
    // ClickThrottleListener.
    recordView.setOnClickListener(new ClickThrottleListener(this));
    if (bingo != null) {
      // The bonus users of the supplied game feed the auto-scrolling strip.
      playRecordView.setRecords(bingo.getBonusUsers(), 1);
    }
    winText.setText(R.string.bingo_win_mcoin_bb);
  }
}
