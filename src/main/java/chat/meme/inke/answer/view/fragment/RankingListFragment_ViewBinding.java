/*
 * Connects the ranking list fragment's fields to views in its layout, and later clears them again.
 * The constructor first lets the base binding fill the inherited fields. It then looks up the
 * refresh layout, the list, five views for each of the three top places, the current user's own
 * row and a progress bar. unbind reverses this: it nulls the same fields, then calls the base
 * unbind, and a second call fails.
 */
package chat.meme.inke.answer.view.fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import chat.meme.inke.answer.base.BaseOnlineFragment_ViewBinding;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.view.FollowAnimView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import ludoking.chat.R;

public class RankingListFragment_ViewBinding extends BaseOnlineFragment_ViewBinding {
  /**
   * Holds the fragment being bound. It is set once in the constructor and nulled by unbind, which
   * is how a repeated unbind is detected.
   */
  private RankingListFragment target;

  public RankingListFragment_ViewBinding(RankingListFragment target, View source) {
    // The base binding runs first, so inherited fields are bound before this class binds its own.
    super(target, source);

    this.target = target;

    // Each lookup searches source by id and casts the view. A missing id or a view of another type
    // makes the constructor throw, with the quoted field name in the message, rather than leave a
    // null field.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.common_swipe_refresh_view, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.common_recycler_view, "field 'recyclerView'", RecyclerView.class);
    // The three top places use parallel ids that differ only in the 1, 2 or 3 suffix. A layout
    // change to one place must keep all five ids of that place present.
    target.rankingTop1Layout = Utils.findRequiredViewAsType(source, R.id.ranking_top1_layout, "field 'rankingTop1Layout'", ConstraintLayout.class);
    target.rankingTop1Head = Utils.findRequiredViewAsType(source, R.id.ranking_top1_head, "field 'rankingTop1Head'", MeMeDraweeView.class);
    target.rankingTop1Name = Utils.findRequiredViewAsType(source, R.id.ranking_top1_name, "field 'rankingTop1Name'", AppCompatTextView.class);
    target.rankingTop1Number = Utils.findRequiredViewAsType(source, R.id.ranking_top1_win_number, "field 'rankingTop1Number'", AppCompatTextView.class);
    target.rankingTop1Attention = Utils.findRequiredViewAsType(source, R.id.ranking_top1_follow, "field 'rankingTop1Attention'", FollowAnimView.class);
    target.rankingTop2Layout = Utils.findRequiredViewAsType(source, R.id.ranking_top2_layout, "field 'rankingTop2Layout'", ConstraintLayout.class);
    target.rankingTop2Head = Utils.findRequiredViewAsType(source, R.id.ranking_top2_head, "field 'rankingTop2Head'", MeMeDraweeView.class);
    target.rankingTop2Name = Utils.findRequiredViewAsType(source, R.id.ranking_top2_name, "field 'rankingTop2Name'", AppCompatTextView.class);
    target.rankingTop2Number = Utils.findRequiredViewAsType(source, R.id.ranking_top2_win_number, "field 'rankingTop2Number'", AppCompatTextView.class);
    target.rankingTop2Attention = Utils.findRequiredViewAsType(source, R.id.ranking_top2_follow, "field 'rankingTop2Attention'", FollowAnimView.class);
    target.rankingTop3Layout = Utils.findRequiredViewAsType(source, R.id.ranking_top3_layout, "field 'rankingTop3Layout'", ConstraintLayout.class);
    target.rankingTop3Head = Utils.findRequiredViewAsType(source, R.id.ranking_top3_head, "field 'rankingTop3Head'", MeMeDraweeView.class);
    target.rankingTop3Name = Utils.findRequiredViewAsType(source, R.id.ranking_top3_name, "field 'rankingTop3Name'", AppCompatTextView.class);
    target.rankingTop3Number = Utils.findRequiredViewAsType(source, R.id.ranking_top3_win_number, "field 'rankingTop3Number'", AppCompatTextView.class);
    target.rankingTop3Attention = Utils.findRequiredViewAsType(source, R.id.ranking_top3_follow, "field 'rankingTop3Attention'", FollowAnimView.class);
    // The current user's row is bound from its own ids, apart from the three top places.
    target.myRankingNumber = Utils.findRequiredViewAsType(source, R.id.my_ranking_number, "field 'myRankingNumber'", AppCompatTextView.class);
    target.myRankingHead = Utils.findRequiredViewAsType(source, R.id.my_ranking_head, "field 'myRankingHead'", MeMeDraweeView.class);
    target.myRankingName = Utils.findRequiredViewAsType(source, R.id.my_ranking_name, "field 'myRankingName'", AppCompatTextView.class);
    target.myRankingWin = Utils.findRequiredViewAsType(source, R.id.my_ranking_win, "field 'myRankingWin'", AppCompatTextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.dialog_loading_progress, "field 'progress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    RankingListFragment target = this.target;
    // target is copied to a local and the field is cleared before any view is nulled, so unbind
    // can succeed only once; a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view reference lets the fragment outlive its view without holding on to the
    // destroyed hierarchy.
    target.refreshLayout = null;
    target.recyclerView = null;
    target.rankingTop1Layout = null;
    target.rankingTop1Head = null;
    target.rankingTop1Name = null;
    target.rankingTop1Number = null;
    target.rankingTop1Attention = null;
    target.rankingTop2Layout = null;
    target.rankingTop2Head = null;
    target.rankingTop2Name = null;
    target.rankingTop2Number = null;
    target.rankingTop2Attention = null;
    target.rankingTop3Layout = null;
    target.rankingTop3Head = null;
    target.rankingTop3Name = null;
    target.rankingTop3Number = null;
    target.rankingTop3Attention = null;
    target.myRankingNumber = null;
    target.myRankingHead = null;
    target.myRankingName = null;
    target.myRankingWin = null;
    target.progress = null;

    // The base unbind runs last, the reverse of the constructor's order.
    super.unbind();
  }
}
