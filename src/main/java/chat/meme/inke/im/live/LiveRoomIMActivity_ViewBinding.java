/*
 * Binds the views of a LiveRoomIMActivity using Butter Knife. The constructor finds the root view
 * and the main container inside the given view and stores them on the activity's fields. It also
 * gives the container a debounced click listener that calls onContainerClick. unbind undoes this
 * only once: it clears the fields and the listener, and a second call throws IllegalStateException
 * because target is already null.
 */
package chat.meme.inke.im.live;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class LiveRoomIMActivity_ViewBinding implements Unbinder {
    private LiveRoomIMActivity target;
    private View containerView;

    public LiveRoomIMActivity_ViewBinding(final LiveRoomIMActivity liveRoomIMActivity, View view) {
        this.target = liveRoomIMActivity;
        liveRoomIMActivity.rootView = Utils.findRequiredView(view, R.id.root_view, "field 'rootView'");
        View containerView = Utils.findRequiredView(view, R.id.main_container, "field 'mainContainerView' and method 'onContainerClick'");
        liveRoomIMActivity.mainContainerView = (FrameLayout) Utils.castView(containerView, R.id.main_container, "field 'mainContainerView'", FrameLayout.class);
        // The container is kept here so unbind can remove its click listener after the activity's
        // fields are cleared.
        this.containerView = containerView;
        containerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                liveRoomIMActivity.onContainerClick();
            }
        });
    }

    @Override
    public void unbind() {
        LiveRoomIMActivity liveRoomIMActivity = this.target;
        if(liveRoomIMActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        else {
            this.target = null;
            liveRoomIMActivity.rootView = null;
            liveRoomIMActivity.mainContainerView = null;
            this.containerView.setOnClickListener(null);
            this.containerView = null;
        }
    }
}
