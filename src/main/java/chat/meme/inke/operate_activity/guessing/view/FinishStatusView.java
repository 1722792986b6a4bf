/*
 * Shows a finished guessing round. init wires the report button, fills the results list from the
 * state's guess info, and registers a listener that sizes the root and the list by the number of
 * guesses on each layout pass. onDestroy cancels the countdown timer if one is set.
 */
package chat.meme.inke.operate_activity.guessing.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.login.utils.MeMeRxCountDown;
import chat.meme.inke.operate_activity.guessing.model.entity.GuessingState;
import chat.meme.inke.operate_activity.guessing.view.adapter.FinishGuessingAdapter;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.view.CustomToast;

import ludoking.chat.R;

public class FinishStatusView extends BaseGuessingView<GuessingState> {
    @BindView(R.id.recycler_finish_view)
    RecyclerView recyclerView;
    @BindView(R.id.guess_report)
    AppCompatTextView guessReport;

    private MeMeRxCountDown countDownTimer;

    public FinishStatusView(Context context) {
        super(context);
    }

    /**
     * Builds the layout manager and adapter from the given state; init calls it once.
     */
    @SuppressLint("WrongConstant")
    private void setupRecycler(GuessingState state) {
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(getOrientation());
        recyclerView.setLayoutManager(manager);
        FinishGuessingAdapter adapter = createAdapter(state);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public View createStateView(LayoutInflater inflater, ViewGroup button, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_guess_finish, button, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Overridable hook for the results adapter, fed from the state's guess info.
     */
    protected FinishGuessingAdapter createAdapter(GuessingState state) {
        return new FinishGuessingAdapter(context, state.getGuessInfo());
    }

    /**
     * Overridable hook for the results list orientation.
     */
    protected int getOrientation() {
        return RecyclerView.VERTICAL;
    }

    @Override
    public void init(long roomId, long inkeId, GuessingState state) {
        // The click logs an analytics event with the stream id passed both as a number and as
        // text, then shows the success toast right away without waiting on any response.
        guessReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.traceEventDetailed("report_click", state.getStreamId(), 0,
                        "", "" + state.getStreamId(), 0, "");
                CustomToast.makeText(context, context.getResources()
                                       .getString(R.string.report_success), Toast.LENGTH_LONG)
                  .show();
            }
        });
        setupRecycler(state);
        // Never removed, so it runs on every layout pass. More than one guess gives a 340dp root,
        // a 300dp list and a bottom padding of 150 raw pixels, not dp; otherwise it is 287dp,
        // 230dp and no padding.
        rootView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int size = state.getGuessInfo()
                                .size();
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rootView.getLayoutParams();
                        ViewGroup.LayoutParams rs = recyclerView.getLayoutParams();
                        if (size > 1) {
                            recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView
                                    .getPaddingTop(), recyclerView.getPaddingRight(), 150);
                            layoutParams.height = DisplayUtils.dpToPxDefault(340f);
                            rs.height = DisplayUtils.dpToPxDefault(300f);
                        } else {
                            rs.height = DisplayUtils.dpToPxDefault(230f);
                            layoutParams.height = DisplayUtils.dpToPxDefault(287f);
                            recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView
                                    .getPaddingTop(), recyclerView.getPaddingRight(), 0);
                        }
                        rootView.setLayoutParams(layoutParams);
                        recyclerView.setLayoutParams(rs);
                        rootView.setLayoutParams(layoutParams);
                    }
                });
    }

    /**
     * Runs the base cleanup first, then cancels the timer only if one was set.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancelCountDown();
        }
    }
}
