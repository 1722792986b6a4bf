/*
 * Setup screen where a host builds up to five guessing questions, picks a duration and starts the
 * guess. createStateView inflates the layout and binds the views. init then stores the guess id,
 * wraps the config bean and calls setupViews, which creates the GuessInitPresenter, restores
 * cached questions and builds both lists. The question list gets a new adapter each time a
 * question is added or removed, and then scrolls to its last row. The duration choice lives in
 * QuestionState.stage and is read back when the confirm dialog's OK is pressed, so that duration
 * can be submitted. onDestroy caches the questions through the presenter.
 */
package chat.meme.inke.operate_activity.guessing.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.feedhot.ui.HotItemColumnDecoration;
import chat.meme.inke.operate_activity.guessing.presenter.GuessInitPresenter;
import chat.meme.inke.operate_activity.guessing.presenter.GuessingBeanHolder;
import chat.meme.inke.operate_activity.guessing.model.IGuessInitView;
import chat.meme.inke.operate_activity.guessing.model.entity.ExtensionGuessingBean;
import chat.meme.inke.operate_activity.guessing.view.adapter.GuessingTimeAdapter;
import chat.meme.inke.operate_activity.guessing.view.adapter.SettingGuessingAdapter;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.view.CustomToast;

import ludoking.chat.R;

public class SettingStatusView extends BaseGuessingView<ExtensionGuessingBean> implements IGuessInitView {

    @BindView(R.id.guessing_time_layout)
    RecyclerView guessingTimeRecycler;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.start_guessing_btn)
    AppCompatButton startGuessingBtn;


    private SettingGuessingAdapter settingAdapter;

    private GuessingTimeAdapter timeAdapter;

    private GuessInitPresenter presenter;

    public SettingStatusView(Context context) {
        super(context);
    }

    /**
     * The durations come from the config bean, so init must already have set guessingSession. A
     * null bean fails here with a NullPointerException.
     */
    private GuessingTimeAdapter createTimeAdapter() {
        if (getGuessingBean() == null) throw new NullPointerException("配置信息不能为空");

        return new GuessingTimeAdapter(context, getGuessingBean().getDurations());
    }

    /**
     * Called from setupViews after the presenter exists, because the question adapter reads the
     * presenter's list.
     */
    private void initRecyclers() {
        initSettingRecycler();
        initTimeRecycler();
    }

    /**
     * Builds a new layout manager and adapter on every call. onLeftClick and remove rely on this
     * to show the changed question list. The lint suppression covers passing the LinearLayout
     * constant returned by getOrientation.
     */
    @SuppressLint("WrongConstant")
    private void initSettingRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(getOrientation());
        recyclerView.setLayoutManager(linearLayoutManager);

        //设置缓存
        recyclerView.setItemViewCacheSize(10);

        settingAdapter = createSettingAdapter();
        recyclerView.setAdapter(settingAdapter);
    }


    /**
     * Horizontal row of duration choices. The adapter keeps its selection in QuestionState.stage,
     * not in this view.
     */
    @SuppressLint("WrongConstant")
    private void initTimeRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, OrientationHelper.HORIZONTAL, false);
        guessingTimeRecycler.setLayoutManager(linearLayoutManager);
        timeAdapter = createTimeAdapter();
        guessingTimeRecycler.setAdapter(timeAdapter);
        guessingTimeRecycler.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener());
        guessingTimeRecycler.addItemDecoration(new HotItemColumnDecoration(DisplayUtils.dpToPxDefault(2.0F), 5, 0));
    }

    @Override
    public View createStateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_guess_setting, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void onLeftClick(View v) {
        // If five or more questions already exist, only the guess_num message is shown and nothing
        // is added.
        if (presenter.getGuessInfo().size() >= 5) {
            showErrorMessage(v.getContext().getResources().getString(R.string.guess_num));
            return;
        }
        presenter.initQuestion(v, guessId);
        initSettingRecycler();
        // Scrolls to the newest row. For example, with three questions it scrolls to position 2.
        recyclerView.getLayoutManager().smoothScrollToPosition(recyclerView, null, settingAdapter.getItemCount() - 1);
    }

    /**
     * Overridable so that a subclass can lay out the question list another way.
     */
    protected int getOrientation() {
        return LinearLayout.HORIZONTAL;
    }

    protected SettingGuessingAdapter createSettingAdapter() {
        return new SettingGuessingAdapter(presenter.getGuessInfo());
    }

    @Override
    public void onDestroy() {
        if (presenter != null) presenter.cacheQuestion();
    }

    /**
     * Must follow createStateView, because bindTitleViews and setupViews use rootView and the
     * bound views.
     */
    @Override
    public void init(long guessId, long streamId, ExtensionGuessingBean extensions) {
        this.guessId = guessId;
        guessingSession = new GuessingBeanHolder(this.context, extensions);
        bindTitleViews(this.rootView);
        this.setupViews();
    }

    public void setupViews() {
        // The lambda reads presenter at click time, so assigning presenter a few lines later is
        // enough.
        startGuessingBtn.setOnClickListener(v -> presenter.validateAndStart(v));

        setLeftVisibility(View.VISIBLE);

        presenter = new GuessInitPresenter(context, this);
        // Restores before initRecyclers so that the first adapter already shows the cached
        // questions.
        presenter.restoreQuestion(guessId);
        initRecyclers();

        titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);//强制隐藏键盘
            }
        });
    }

    /**
     * Returns early when context is null. Otherwise it removes the question at index, rebuilds the
     * list and scrolls to its last row.
     */
    @Override
    public void remove(int index) {
        if (context == null) return;
        presenter.removeGuessInfo(index);
        initSettingRecycler();
        recyclerView.getLayoutManager().smoothScrollToPosition(recyclerView, null, settingAdapter.getItemCount() - 1);
    }

    @Override
    public void showErrorMessage(String message) {
        CustomToast.makeText(context, message, Toast.LENGTH_LONG).show();
    }


    @Override
    public void showStartGuessDialog() {
        showConfirmDialog(context.getResources().getString(R.string.guess_start_guess), (dialog, which) -> {
            dialog.dismiss();
            // The chosen duration is looked up by QuestionState.stage. With durations [60, 300]
            // and stage 1, the presenter receives 300.
            int itemTime = getGuessingBean().getDurations().get(timeAdapter.getSelectedIndex());
            presenter.submitQuestion(itemTime);
        });
    }


    @Override
    public void updateRecyclerPotion(int currPosition) {
        // Scrolls only when currPosition is below the item count. For example, position 3 is
        // ignored when there are three rows.
        if (recyclerView != null && settingAdapter.getItemCount() > currPosition)
            recyclerView.getLayoutManager().smoothScrollToPosition(recyclerView, null, currPosition);
    }
}
