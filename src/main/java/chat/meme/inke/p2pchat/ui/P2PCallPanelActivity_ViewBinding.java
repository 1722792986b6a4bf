/*
 * Connects the call panel's views to P2PCallPanelActivity. The constructor finds the root view and
 * the video, voice and cancel items in source, and stores the root in target.rootView. Clicks on
 * each go through debouncing listeners to onClickRoot, onClickVideo, onClickVoice and
 * onClickCancel. unbind undoes all of this once.
 */
package chat.meme.inke.p2pchat.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class P2PCallPanelActivity_ViewBinding implements Unbinder {
    private P2PCallPanelActivity target;
    private View rootClickView;

    private View videoView;
    private View voiceView;
    private View cancelView;

    /**
     * findRequiredView fails if an id is missing from source; the description string names the
     * field or method that needed the view.
     */
    public P2PCallPanelActivity_ViewBinding(P2PCallPanelActivity target, View source) {
        this.target = target;
        View root = Utils.findRequiredView(source, R.id.root_view, "field 'rootView' and method 'onClickRoot'");
        target.rootView = root;
        rootClickView = root;
        root.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickRoot();
            }
        });

        videoView = Utils.findRequiredView(source, R.id.item_1v1_call_video, "method 'onClickVideo'");
        videoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickVideo();
            }
        });
        voiceView = Utils.findRequiredView(source, R.id.item_1v1_call_voice, "method 'onClickVoice'");
        voiceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickVoice();
            }
        });
        cancelView = Utils.findRequiredView(source, R.id.item_1v1_call_cancel, "method 'onClickCancel'");
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickCancel();
            }
        });
    }

    @Override
    public void unbind() {
        P2PCallPanelActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rootView = null;
        rootClickView.setOnClickListener(null);
        rootClickView = null;

        videoView.setOnClickListener(null);
        videoView = null;
        voiceView.setOnClickListener(null);
        voiceView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
