/*
 * Shows a text-input panel in the parent container when the selected gift from the shared GiftVM
 * is a text gift, and hides it otherwise, sliding it up when it is shown. The EditText itself
 * never takes focus. Tapping it opens a FakeInputDialog seeded with the current text, and the
 * dialog's text changes are copied back into the EditText. While the dialog is visible, the
 * window's soft-input mode is adjust-nothing, sendPending is true and the panel is hidden. After
 * the dialog closes, the panel returns, and a SoftInputRestorer posted 100 ms later restores the
 * saved mode and clears the flag.
 */
package chat.meme.inke.gift.panel.ext;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import chat.meme.inke.gift.GiftVM;
import chat.meme.inke.gift.IGiftItem;
import chat.meme.inke.gift.panel.BaseFrag;
import chat.meme.inke.manager.SensiWordManager;

import ludoking.chat.R;

public class GiftTextInputFragment extends BaseFrag {

    private Observer<IGiftItem> giftObserver;
    private GiftVM viewModel;
    private ViewGroup container;
    private EditText inputEt;
    /**
     * Must be set before onViewCreated to tint the container; it is also passed to each new dialog
     * as its gray background.
     */
    private boolean highlighted;
    /**
     * True from when the dialog becomes visible until SoftInputRestorer runs; it is
     * package-private so the restorer can clear it.
     */
    volatile boolean sendPending;
    /**
     * Window mode captured when the view is created, and restored by SoftInputRestorer.
     */
    int savedSoftInputMode;

    private FakeInputDialog inputDialog;

    /**
     * Kept so onDestroyView can cancel a restore that is still pending.
     */
    private Runnable restoreRunnable;

    /**
     * On show, the panel starts offset by its own height and fully transparent, then animates into
     * place over 400 ms. On hide, it goes GONE at once with no animation.
     */
    private void animatePanel(boolean show) {
        if (container == null) return;

        if (show) {
            container.setTranslationY(container.getHeight());
            container.setAlpha(0f);
            container.animate().alpha(1f).translationY(0).setDuration(400).start();
        }

        container.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns null before the view exists. Empty input is replaced by a string resource, and the
     * result passes through sensitive-word replacement.
     */
    public String getInputText() {
        if (inputEt == null) return null;
        String words = inputEt.getText().toString();
        if (TextUtils.isEmpty(words)) {
            words = getString(R.string.wordgift_goodday);
        }
        return SensiWordManager.getInstance().replaceSensiWords(words);
    }

    public boolean isSendPending() {
        return sendPending;
    }

    public boolean isPanelVisible() {
        return container != null && container.getVisibility() == View.VISIBLE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.container = container;
        return inflater.inflate(R.layout.fragment_gift_text_input, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels a pending restore so it does not run after the view is gone.
        if (getView() != null) {
            getView().removeCallbacks(restoreRunnable);
        }
        viewModel.getItemLiveData().removeObserver(giftObserver);
    }

    @Override
    public void onViewCreated(android.view.View view, android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        inputEt = view.findViewById(R.id.gift_input_et);
        // Not focusable, so the keyboard never attaches to this field; all typing happens in the
        // dialog.
        inputEt.setFocusable(false);
        inputEt.setFocusableInTouchMode(false);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            inputEt.setFocusedByDefault(false);
        }
        // Captured before any click changes the mode.
        savedSoftInputMode = getActivity().getWindow().getAttributes().softInputMode;
        inputEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adjust-nothing keeps the window from resizing or panning while the dialog's
                // keyboard is up.
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                inputDialog = new FakeInputDialog();
                inputDialog.setInitialText(inputEt.getText().toString());
                inputDialog.setGrayBackground(highlighted);
                // When the dialog becomes visible, sendPending is set and the panel hides. When it
                // is dismissed, the restore is scheduled 100 ms later and the panel shows again.
                inputDialog.setOnVisibleChangeListener(visible -> {
                    if (!visible) {
                        if (getView() != null) {
                            restoreRunnable = new SoftInputRestorer(GiftTextInputFragment.this);
                            getView().postDelayed(restoreRunnable, 100);
                        }
                    } else {
                        sendPending = true;
                    }
                    animatePanel(!visible);
                });
                inputDialog.setOnTextChangeListener(text -> inputEt.setText(text));
                inputDialog.show(getChildFragmentManager(), "fake_input");
            }

        });
        viewModel = ViewModelProviders.of(getActivity()).get(GiftVM.class);
        giftObserver = new Observer<IGiftItem>() {

            // Each view creation builds a new observer, so this dedupe starts fresh with every
            // view.
            private IGiftItem lastGift;

            @Override
            public void onChanged(IGiftItem igift) {
                // Skipping a repeated id keeps the slide animation from replaying.
                if (lastGift != null && igift != null && lastGift.getId() == igift.getId()) {
                    return;
                }
                if (igift != null && igift.isTextGift()) {
                    animatePanel(true);
                } else {
                    animatePanel(false);
                }
                lastGift = igift;
            }
        };
        viewModel.getItemLiveData().observe(getViewLifecycleOwner(), giftObserver);

        // Applied only here, so calling setHighlighted after the view exists affects only dialogs
        // opened later.
        if (highlighted) {
            container.setBackgroundColor(0xffededed);
        }
    }

    public void setHighlighted(boolean status) {
        highlighted = status;
    }
}
