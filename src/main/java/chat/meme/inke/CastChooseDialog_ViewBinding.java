/*
 * Connects the dialog's view fields to views found by id inside the given source. Every id is
 * required, and each option's icon and title both get a click listener routed to the same handler,
 * while the close view goes to onCloseClick. The constructor must run before any click can reach
 * the dialog. A second copy of each view is kept here, so unbind can still detach the listeners
 * after it nulls the dialog's fields. unbind works once and clears both sets of references.
 */
package chat.meme.inke;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class CastChooseDialog_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, and that null is also how a repeated unbind is detected.
     */
    private CastChooseDialog target;

    /**
     * Each bound view is also held by this class, independent of the dialog's fields, for listener
     * removal in unbind.
     */
    private View viewCast;

    private View viewCastTitle;

    private View viewRadio;

    private View viewRadioTitle;

    private View viewVoice;

    private View viewVoiceTitle;

    private View viewMoments;

    private View viewMomentsTitle;

    private View viewClose;

    public CastChooseDialog_ViewBinding(final CastChooseDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source, with this description used in
        // the message.
        view = Utils.findRequiredView(source, R.id.cast_view, "field 'castView' and method 'onCastClick'");
        target.castView = view;
        viewCast = view;
        // ButterKnife's debouncing listener ignores clicks until its re-enable step, posted to the
        // main thread, has run, so quick repeat taps reach the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCastClick();
            }
        });
        // Title and icon share one handler, so either one works as the tap target for an option.
        view = Utils.findRequiredView(source, R.id.cast_title_view, "field 'castTitleView' and method 'onCastClick'");
        target.castTitleView = view;
        viewCastTitle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCastClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.radio_view, "field 'radioView' and method 'onRadioClick'");
        target.radioView = view;
        viewRadio = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRadioClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.radio_title_view, "field 'radioTitleView' and method 'onRadioClick'");
        target.radioTitleView = view;
        viewRadioTitle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRadioClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.voice_view, "field 'voiceView' and method 'onVoiceClick'");
        target.voiceView = view;
        viewVoice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onVoiceClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.voice_title_view, "field 'voiceTitleView' and method 'onVoiceClick'");
        // Only this view is type-checked as a TextView, matching its field type, which initViews
        // sets text on.
        target.voiceTitleView = Utils.castView(view, R.id.voice_title_view, "field 'voiceTitleView'", TextView.class);
        viewVoiceTitle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onVoiceClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.moments_view, "field 'momentView' and method 'onMomentsClick'");
        target.momentView = view;
        viewMoments = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMomentsClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.moments_title_view, "field 'momentTitleView' and method 'onMomentsClick'");
        target.momentTitleView = view;
        viewMomentsTitle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMomentsClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.close_view, "field 'closeView' and method 'onCloseClick'");
        target.closeView = view;
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCloseClick();
            }
        });
    }

    @Override
    public void unbind() {
        CastChooseDialog target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.castView = null;
        target.castTitleView = null;
        target.radioView = null;
        target.radioTitleView = null;
        target.voiceView = null;
        target.voiceTitleView = null;
        target.momentView = null;
        target.momentTitleView = null;
        target.closeView = null;

        // Listeners are removed through this class's own references, because the dialog's fields
        // were nulled just above.
        viewCast.setOnClickListener(null);
        viewCast = null;
        viewCastTitle.setOnClickListener(null);
        viewCastTitle = null;
        viewRadio.setOnClickListener(null);
        viewRadio = null;
        viewRadioTitle.setOnClickListener(null);
        viewRadioTitle = null;
        viewVoice.setOnClickListener(null);
        viewVoice = null;
        viewVoiceTitle.setOnClickListener(null);
        viewVoiceTitle = null;
        viewMoments.setOnClickListener(null);
        viewMoments = null;
        viewMomentsTitle.setOnClickListener(null);
        viewMomentsTitle = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
    }
}
