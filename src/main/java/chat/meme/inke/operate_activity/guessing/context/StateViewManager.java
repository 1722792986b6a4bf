/*
 * Owns the single state view shown inside the guessing container and swaps it when the state
 * changes. attachStateView clears the container, records the new view and adds the layout that
 * view builds from the stored inflater and arguments. The init, destroy and remove calls pass
 * through to whichever view is current, and do nothing when there is none.
 */
package chat.meme.inke.operate_activity.guessing.context;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import chat.meme.inke.operate_activity.guessing.model.IBaseStateView;

public class StateViewManager {
    private ViewGroup container;
    private IBaseStateView stateView;
    private LayoutInflater inflater;
    private Bundle args;


    public StateViewManager(LayoutInflater inflater, ViewGroup container, Bundle args) {
        this.inflater = inflater;
        this.container = container;
        this.args = args;
    }

    public IBaseStateView getStateView() {
        return stateView;
    }

    public void init(long streamId,long selfId,Parcelable stateOpeda) {
        if (stateView != null)
            stateView.init(streamId,selfId,stateOpeda);
    }

    public void destroy() {
        if (stateView != null)
            stateView.onDestroy();
    }

    public void remove(int pos) {
        if (stateView != null) {
            stateView.remove(pos);
        }
    }

    /**
     * With a null container nothing happens, and the previous state view stays current.
     */
    public void attachStateView(IBaseStateView stateView) {
        if (container != null) {
            container.removeAllViews();
            this.stateView = stateView;
            container.addView(stateView.createStateView(inflater, container, args));
        }
    }

    /**
     * Unlike attachStateView, this only replaces the reference and leaves the container's children
     * as they are.
     */
    public void setStateView(IBaseStateView baseStateView) {
        this.stateView = baseStateView;
    }
}
