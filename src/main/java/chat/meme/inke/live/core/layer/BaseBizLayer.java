/*
 * Base for live-room business layers: each instance ties itself to a FragmentActivity's lifecycle,
 * takes activity-scoped view models and keeps the room data handed over in onLiveReady. Helpers
 * that read streamFeed and streamInfo return false or -1 until onLiveReady has run. Cross-layer
 * events reach a layer through handleEvent only once isCareEvent says yes, and by default no event
 * does.
 */
package chat.meme.inke.live.core.layer;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModelProvider;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.activity.CastActivity;
import chat.meme.inke.bean.response.StreamFeed;
import chat.meme.inke.bean.response.StreamInfo;
import chat.meme.inke.live.LiveRoomCommunication;
import chat.meme.inke.live.core.vm.CasterGlobalVarVM;
import chat.meme.inke.live.core.vm.GlobalVarViewModel;

public class BaseBizLayer implements BizLayer {
    protected StreamInfo streamInfo;
    protected StreamFeed streamFeed;

    public LiveRoomCommunication liveRoomCommunication;
    public CasterGlobalVarVM casterGlobalVarVM;
    protected final ViewModelProvider viewModelProvider;
    protected final GlobalVarViewModel globalVarViewModel;
    protected FragmentActivity activity;
    protected String className = getClass().getSimpleName();
    private final Lifecycle lifecycle;
    public BaseBizLayer(FragmentActivity activity) {
        this.activity = activity;
        lifecycle = activity.getLifecycle();
        // addObserver brings the observer up to the activity's current state at once, so if the
        // activity is already started, overridden onActivityStart and onActivityResume run here,
        // before the view models below are assigned and before the subclass constructor body runs.
        lifecycle.addObserver(this);

        // Scoped to the activity, so all layers on one activity get the same GlobalVarViewModel
        // and CasterGlobalVarVM instances and can share state through them.
        viewModelProvider = new ViewModelProvider(activity);
        // casterGlobalVarVM stays null outside CastActivity hosts; getLiveRoomType and
        // unregisterFromGlobalVar rely on that split.
        if (isCasterRoom()) {
            casterGlobalVarVM = viewModelProvider.get(CasterGlobalVarVM.class);
        }
        globalVarViewModel = viewModelProvider.get(GlobalVarViewModel.class);
        if (activity instanceof LiveRoomCommunication) {
            liveRoomCommunication = ((LiveRoomCommunication) activity);
        }
    }

    /**
     * Private and separate from the overridable onDestroy, so a subclass cannot skip this cleanup
     * by leaving out a super call.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onDestroyInternal() {
        if (lifecycle != null) {
            lifecycle.removeObserver(this);
        }
        unregisterFromGlobalVar();
    }
    @Override
    public void onViewReady(View view) {

    }
    /**
     * 检测房间的是否为横屏/竖屏
     */
    protected boolean isLandScreenRoom() {
        return streamFeed != null && streamFeed.isLandScreenRoom();
    }

    /**
     * is portrait screen
     */
    protected boolean isPortrait() {
        // Only an explicit SCREEN_ORIENTATION_PORTRAIT request counts; sensor or unspecified
        // orientations return false whatever way the device is held.
        return activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    /**
     * 获得房间类型
     * @return LiveRoomType
     */
    protected int getLiveRoomType() {
        // Hosts read the type from the start-cast response and viewers read it from streamInfo;
        // either way -1 means the data has not arrived yet, for example before onLiveReady.
        if (isCasterRoom()) {
            if (casterGlobalVarVM.getStartCastResponse() != null) {
                return  casterGlobalVarVM.getStartCastResponse().roomType;
            }
            return -1;
        } else {
            return streamInfo != null ? streamInfo.newLiveRoomType : -1;
        }
    }

    protected FragmentActivity getActivity() {
        return activity;
    }

    protected Context getContext() {
        return activity;
    }

    protected String getString(final int resID) {
        return getContext().getString(resID);
    }

    protected FragmentManager getFragmentManager() {
        if (activity == null) return null;
        return activity.getSupportFragmentManager();
    }

    protected boolean isCasterRoom() {
        return activity instanceof CastActivity;
    }

    /**
     * 判断当前LifeCycle是否为DEAD/新创建的
     */
    protected boolean isLifecycleDeadOrNew() {
        // INITIALIZED is the state before onCreate has finished, so this also returns true while
        // the activity is still being created.
        Lifecycle.State s = lifecycle.getCurrentState();
        return s == Lifecycle.State.DESTROYED || s == Lifecycle.State.INITIALIZED;
    }

    /**
     * 判断当前Activity是否为正在销毁/已经销毁
     */
    protected boolean isActivityFinishing() {
        return activity == null || activity.isFinishing();
    }

    protected boolean isSpecialRoomType() {
        // When no room data has arrived, the type is -1, which matches neither value, so this
        // stays false until the type is known.
        return 4 == getLiveRoomType() || 8 == getLiveRoomType();
    }

    protected boolean isFlaggedRoomType() {
        return 128 == getLiveRoomType();
    }

    @Override
    public void onDestroy() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onActivityStart() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onActivityResume() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onActivityPause() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onActivityStop() {

    }

    @Override
    public void onLiveReady(StreamFeed streamFeed, StreamInfo streamInfo) {
        // Overwritten on every room entry, so the helpers reflect the current room; subclasses
        // that override this must call super to keep both fields set.
        this.streamInfo = streamInfo;
        this.streamFeed = streamFeed;
    }

    @Override
    public void onLeaveRoom() {

    }

    protected void runOnBackground(Runnable runnable) {
        StreamingApplication.getInstance().getAppExecutors().getMainExecutor().execute(runnable);
    }

    protected void executeOnBackground(Runnable runnable) {
        StreamingApplication.getInstance().getAppExecutors().getMainExecutor().execute(runnable);
    }

    /**
     * Like runOnBackground and executeOnBackground, this goes through the application-wide
     * AppExecutors main executor, here with a delay in milliseconds.
     */
    protected void postDelayed(Runnable runnable, long delayMills) {
        StreamingApplication.getInstance().getAppExecutors().getMainExecutor().executeDelayed(runnable, delayMills);
    }

    public long getStreamId() {
        return streamInfo == null ? -1 : streamInfo.getStreamId();
    }

    /**
     * removeObservers(activity) drops every observer on the start-cast data that has this activity
     * as owner, including any added by other layers on the same activity.
     */
    public void unregisterFromGlobalVar() {
        if (casterGlobalVarVM != null && activity != null) {
            casterGlobalVarVM.getStartCastData().removeObservers(activity);
        }
    }

    @Override
    public void handleEvent(int eventId, Object... objects) {
        // The default does nothing and isCareEvent returns false, so BizLayerManager never calls
        // handleEvent on a layer unless the layer overrides isCareEvent.
        EventPipelineDefaults.handleEvent(this, eventId, objects);
    }

    @Override
    public boolean isCareEvent(int eventId) {
        return EventPipelineDefaults.isCareEvent(this, eventId);
    }

    @Override
    public void onReleaseResource() {

    }

    @Override
    public void onLiveFinish() {
        LiveRoomLifecycleDefaults.onLiveFinish(this);
    }
}
