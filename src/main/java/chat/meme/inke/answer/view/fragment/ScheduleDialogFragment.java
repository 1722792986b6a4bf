/*
 * Bottom sheet that lists scheduled contents loaded by AnswerScheduleModel. onCreate registers on
 * the default EventBus, creates the view model, starts loading and attaches an observer to its
 * LiveData. onCreateView then binds the views and shows the spinner. Each emission hides the
 * spinner and shows either the list or the empty-schedule text. While registered,
 * ContextInfoEntity events are forwarded to the model as subscribe requests. onDismiss reverses
 * all three registrations: observer, EventBus and view bindings.
 */
package chat.meme.inke.answer.view.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import chat.meme.inke.answer.model.entity.ContextEntity;
import chat.meme.inke.answer.view.adapter.ScheduleAdapter;
import chat.meme.inke.answer.viewModel.AnswerScheduleModel;

import com.fenvonor.meme.common.ui.BaseBottomSheet;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScheduleDialogFragment extends BaseBottomSheet {

    @BindView(R.id.schedule_recycle)
    RecyclerView scheduleRecycle;

    @BindView(R.id.dati_no_schedule)
    AppCompatTextView datiNoSchedule;

    @BindView(R.id.schedule_loading_pb)
    ProgressBar scheduleLoading;

    private AnswerScheduleModel scheduleModel;
    private Unbinder unbinder;
    private Observer<ContextEntity> contextObserver;

    /**
     * Each non-empty emission builds a new layout manager and adapter, so every update replaces
     * the whole list instead of patching the old one.
     */
    private void showSchedules(ContextEntity contextEntity) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        scheduleRecycle.setLayoutManager(layoutManager);
        ScheduleAdapter scheduleAdapter = new ScheduleAdapter(getActivity(), contextEntity.getContentInfos());
        scheduleRecycle.setAdapter(scheduleAdapter);
    }

    public static ScheduleDialogFragment newInstance() {
        return new ScheduleDialogFragment();
    }

    /**
     * Runs on the main thread for any ContextInfoEntity posted between onCreate and onDismiss,
     * forwarding only its content id to the model.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlerSubscribe(ContextEntity.ContextInfoEntity contextEntity) {
        scheduleModel.subscribe(contextEntity.getsContentId());
    }

    /**
     * The model must be assigned before observeSchedules reads its LiveData; loadContents starts
     * the load whose result the observer renders.
     */
    protected void initViewModel() {
        scheduleModel = new ViewModelProvider(this).get(AnswerScheduleModel.class);
        scheduleModel.loadContents();
        observeSchedules();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDismiss, so events are received for the sheet's whole
        // shown life.
        EventBus.getDefault().register(this);
        initViewModel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_bottom_schedule, container, false);
        // The unbinder is kept so onDismiss can null the bound view fields.
        unbinder = ButterKnife.bind(this, rootView);
        // The spinner stays visible until the first LiveData value reaches the observer.
        scheduleLoading.setVisibility(View.VISIBLE);
        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Removes the exact observer instance stored when observing began.
        stopObservingSchedules();
        EventBus.getDefault().unregister(this);
        try {
            // Nulling the unbinder after the first unbind keeps a repeated dismiss from unbinding
            // twice, which the binding class rejects with an exception.
            if (unbinder != null) {
                unbinder.unbind();
                unbinder = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Observing with the fragment as lifecycle owner means LiveData only calls onChanged once the
     * fragment is started, which is after onCreateView has bound the views used here.
     */
    protected void observeSchedules() {
        contextObserver = new Observer<ContextEntity>() {
            @Override
            public void onChanged(ContextEntity contextEntity) {
                scheduleLoading.setVisibility(View.GONE);
                // Three cases: a null entity or null list shows the empty text, an empty list also
                // shows it, and only a list of size one or more is handed to showSchedules.
                if (contextEntity != null && contextEntity.getContentInfos() != null) {
                    if (contextEntity.getContentInfos().size() > 0) {
                        datiNoSchedule.setVisibility(View.GONE);
                        scheduleRecycle.setVisibility(View.VISIBLE);
                        showSchedules(contextEntity);
                    } else {
                        datiNoSchedule.setVisibility(View.VISIBLE);
                        scheduleRecycle.setVisibility(View.GONE);
                    }
                } else {
                    scheduleRecycle.setVisibility(View.GONE);
                    datiNoSchedule.setVisibility(View.VISIBLE);
                }
            }
        };
        scheduleModel.getContextLiveData().observe(this, contextObserver);
    }

    protected void stopObservingSchedules() {
        scheduleModel.getContextLiveData().removeObserver(contextObserver);
    }

    @Override
    protected float getDimAmount() {
        // Dims the window behind the sheet to half strength.
        return 0.5F;
    }

    @Override
    public int getTheme() {
        return R.style.BottomSheetOpaque;
    }
}
