/*
 * Builds the end-of-game bingo screen from a game-info object and a list of bonus users passed
 * through fragment arguments. newInstance packs them into a Bundle and onCreate unpacks them, so
 * both must run before onViewCreated, which fills the texts. The game's end status decides whether
 * the horizontal winner list or the auto-scroller is shown. hasWinner is set in onViewCreated and
 * read later by onClick. Together with the inherited isCasting flag, it picks the main button's
 * label, whether the gift button shows, and where a tap goes.
 */
package chat.meme.inke.operate_activity.bingo.finish;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.operate_activity.bingo.common.BingoBaseFragment;
import chat.meme.inke.operate_activity.bingo.model.BingoBonusUser;
import chat.meme.inke.operate_activity.bingo.model.BingoGameInfo;
import chat.meme.inke.operate_activity.bingo.record.BingoRecordFragment;
import chat.meme.inke.operate_activity.bingo.scrollview.BingoGameAutoScrollView;
import chat.meme.inke.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

public class BingoFinishFragment extends BingoBaseFragment implements View.OnClickListener {
    private int gameType;
    private BingoGameInfo gameInfo;
    /**
     * Set only in onViewCreated from the end status; it stays false when no game info arrived,
     * which makes the main button go home.
     */
    private boolean hasWinner;
    //中奖人
    private List<BingoBonusUser> bonusUsers;
    private RecyclerView winsList;
    private BingoGameAutoScrollView scrollerContainer;

    private void goHome() {
        // Delegates to the base class status switch with status 0 and no extra payload.
        moveToStatus(0, null, null, null);
    }

    private void showRecord() {
        showSubFragment(BingoRecordFragment.newInstance(), getString(R.string.bingo_record), true, false);
    }

    public static BingoFinishFragment newInstance(BingoGameInfo bingoGameInfo, ArrayList<BingoBonusUser> bonusUsers) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("game_info", bingoGameInfo);
        bundle.putParcelableArrayList("bonus_users", bonusUsers);
        BingoFinishFragment finishFragment = new BingoFinishFragment();
        finishFragment.setArguments(bundle);
        return finishFragment;
    }

    /**
     * Does nothing before the view exists; each time it is made visible it hands the current
     * bonus-user list to the scroller again, with the argument 2.
     */
    private void updateScroller(boolean visible) {
        if (scrollerContainer != null) {
            scrollerContainer.setVisibility(visible ? View.VISIBLE: View.GONE);
            if (visible)
                scrollerContainer.setRecords(bonusUsers, 2);
        }
    }

    private void setWinsListVisible(boolean visible) {
        if (winsList != null) {
            winsList.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bingo_finish_btn:
                // Kept in step with the label set in onViewCreated: only a non-casting user with a
                // winner sees "check record", so only that case opens the record sub-fragment.
                if (!isCasting && hasWinner)
                    showRecord();
                else
                    goHome();
                break;
            case R.id.bingo_finish_gift_btn:
                showGiftPanel();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Missing arguments leave gameInfo and bonusUsers null and gameType 0.
        if (args != null) {
            gameInfo = args.getParcelable("game_info");
            bonusUsers = args.getParcelableArrayList("bonus_users");
            if (gameInfo != null) {
                gameType = gameInfo.getType();
            }
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bingo_finish, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView mode = view.findViewById(R.id.bingo_game_mode_tv);
        TextView modeSub = view.findViewById(R.id.bingo_game_mode_sub_tv);
        TextView resultTv = view.findViewById(R.id.bingo_finish_result_tv);
        winsList = view.findViewById(R.id.bingo_finish_wins_list);
        scrollerContainer = view.findViewById(R.id.bingo_finish_scroller_container);
        TextView goHomeOrCheckBtn = view.findViewById(R.id.bingo_finish_btn);
        goHomeOrCheckBtn.setOnClickListener(this);
        View sendGiftBtn = view.findViewById(R.id.bingo_finish_gift_btn);
        sendGiftBtn.setOnClickListener(this);

        // Only gameType 1 picks bingo_guding; any other value, including the default 0 when no
        // game info arrived, picks bingo_wuxian.
        mode.setText(gameType == 1
                ? R.string.bingo_guding : R.string.bingo_wuxian);

        if (gameInfo != null) {
            int totalBonus = gameInfo.getTotalBonus();
            modeSub.setText(getString(R.string.bingo_prize_pool_bb, CommonUtils.formatInt(totalBonus)));
            // end status 2 means the game ended with a winner
            hasWinner = gameInfo.getEndStatus() == 2;
            resultTv.setText(hasWinner ? getString(R.string.bingo_success_prompt_bb, CommonUtils.formatInt(totalBonus))
                    : getString(R.string.bingo_no_user_success_prompt_bb));
            // Exactly one of the two views is shown: the scroller when nobody won, the winner list
            // when someone did.
            updateScroller(!hasWinner);
            setWinsListVisible(hasWinner);
        }

        LinearLayoutManager manager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false);
        winsList.setLayoutManager(manager);
        // The adapter is built even when the list is hidden; it reports zero items for a null user
        // list.
        BingoWinnerAdapter adapter = new BingoWinnerAdapter(bonusUsers);
        winsList.setAdapter(adapter);
        ViewCompat.setNestedScrollingEnabled(winsList, false);
        ViewCompat.setNestedScrollingEnabled(scrollerContainer, false);

        // No winner gives a hidden gift button and "go home". A winner seen by a non-casting user
        // gives "check record" with the gift button. A winner seen while casting gives "go home"
        // with the gift button hidden.
        if (!hasWinner) {
            sendGiftBtn.setVisibility(View.GONE);
            goHomeOrCheckBtn.setText(R.string.bingo_go_home);
        } else {
            goHomeOrCheckBtn.setText(!isCasting ? R.string.bingo_check_record : R.string.bingo_go_home);
            sendGiftBtn.setVisibility(isCasting ? View.GONE : View.VISIBLE);
        }

    }

}
