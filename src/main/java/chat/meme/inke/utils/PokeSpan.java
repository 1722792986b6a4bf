/*
 * Makes a tappable poke link inside a TextView message and handles its taps. The constructor
 * attaches itself to the given SpannableStringBuilder, either over text already at its end
 * (pokeType 0) or over appended text with a rounded background (pokeType 1), then installs the
 * text and LinkMovementMethod. A tap is debounced; type 0 then opens a PokeDialog when a
 * per-performer preference allows it, and type 1 sends a poke through PokeAudiencePresenter or,
 * when the balance is too low, fetches products and opens the charge dialog.
 */
package chat.meme.inke.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import chat.meme.inke.bean.response.GetProductResponse;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.network.FunbankClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.pay.PayManager;
import chat.meme.inke.poke.IPokePresenter;
import chat.meme.inke.poke.PokeAudiencePresenter;
import chat.meme.inke.poke.PokeChargeDialogActivity;
import chat.meme.inke.poke.PokeDialog;
import chat.meme.inke.poke.bean.PokeBean;
import chat.meme.inke.poke.proto.CPlusCommonParams;

import com.fenvonor.meme.common.utils.PrefsManager;

public class PokeSpan extends ClickableSpan {
    Context context;
    PokeBean pokeBean;
    SpannableStringBuilder text;
    PokeDialog dialog;
    TextView textView;
    private int pokeType = 0;
    private long lastClickTime = 0L;
    /**
     * Minimum gap between accepted clicks; onClick compares it with lastClickTime.
     */
    private long clickIntervalMs = 1000L;

    public PokeSpan(
        SpannableStringBuilder sp,
        String t,
        TextView textView,
        PokeBean pokeBean,
        final Context context,
        int pokeType
    ) {
        this.context = context;
        this.pokeBean = pokeBean;
        this.text = sp;
        this.textView = textView;
        this.pokeType = pokeType;
        // Sets fromMsg to 1 on the bean at construction, before any tap, so later dialogs and
        // pokes carry it.
        pokeBean.setFromMsg(1);
        if (pokeType == 0) {
            // Type 0 expects sp to end with t already: for sp of length 20 and t of length 4 the
            // span covers 16 to 20.
            text.setSpan(
                this,
                sp.length() - t.length(),
                sp.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
        } else if (pokeType == 1) {
            RoundedTextSpan roundedTextSpan = new RoundedTextSpan(
                Color.parseColor("#ccff1e76"),
                DisplayUtils.dpToPxDefault(10),
                DisplayUtils.dpToPxDefault(10),
                Color.parseColor("#FFFFFF"),
                0,
                0,
                0,
                1
            );
            // Type 1 appends a space and t itself; for sp of length 10 and t of length 4 the
            // length becomes 15 and both spans cover 11 to 15. Any other pokeType attaches no
            // span.
            sp.append(' ');
            sp.append(t);
            int start = sp.length() - t.length();
            int end = sp.length();
            sp.setSpan(this, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            sp.setSpan(roundedTextSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // Highlight color 0 is transparent, hiding the tap highlight; LinkMovementMethod is what
        // routes touches on the text to ClickableSpan.onClick.
        textView.setHighlightColor(0);
        textView.setText(sp);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Draws the linked range in blue, at 14 dp and underlined, over the defaults set by the
     * superclass.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#2a95ff"));
        ds.setTextSize(DisplayUtils.dpToPxDefault(14));
        ds.setUnderlineText(true);
    }

    /**
     * Unwraps ContextWrapper layers until a FragmentActivity is found, so a wrapped activity
     * context still works; an application context reaches the throw.
     */
    private FragmentActivity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        throw new IllegalStateException("The MediaRouteButton's Context is not an Activity.");
    }

    @Override
    public void onClick(final View view) {
        // Taps within 1000 ms of the last accepted tap are dropped; only accepted taps update
        // lastClickTime.
        if (System.currentTimeMillis() - lastClickTime < clickIntervalMs) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        final FragmentActivity activity;
        if (pokeType == 0) {
            // The dialog opens only when the boolean preference under performUid plus
            // _personal_msg is true, and not while an earlier dialog is still showing.
            final String key = pokeBean.getPerformUid() + "_personal_msg";
            final boolean isMsg = PrefsManager
                .getInstance()
                .getBoolean(key, false);
            if (!isMsg) {
                return;
            }
            if (pokeBean == null) {
                return;
            }
            if (dialog != null &&
                dialog.getDialog() != null &&
                dialog.getDialog().isShowing()) {
                return;
            }
            dialog = PokeDialog.newInstance(pokeBean);
            activity = findActivity(context);
            dialog.showDialog(activity);
        } else if (pokeType == 1) {
            final IPokePresenter mPresenter;
            // Both branches build the presenter from the host activity's Lifecycle; above API 19
            // the span's stored context is unwrapped, otherwise the clicked view's context.
            if (Build.VERSION.SDK_INT > 19) {
                mPresenter = new PokeAudiencePresenter(findActivity(context).getLifecycle());
            } else {
                mPresenter = new PokeAudiencePresenter(findActivity(view.getContext()).getLifecycle());
            }
            CPlusCommonParams params = new CPlusCommonParams(pokeBean.getPerformUid());
            params.pokeId = (pokeBean.getPokeId() + "");
            params.streamId = RtmConnectionManager.getGroupId();
            // A group id of 0 from RtmConnectionManager falls back to the stream id stored in the
            // bean.
            if (RtmConnectionManager.getGroupId() == 0) {
                params.streamId = pokeBean.getStreamId();
            }
            params.pokeType = 3;
            pokeBean.setPokeType(3);
            // When the balance is below the poke's diamond price, no poke is sent and the charge
            // flow starts instead.
            if (PersonalInfoHandler.getUserInfo().getBalance() < pokeBean.getPokeDiamond()) {
                loadProductAndCharge(view.getContext());
                PayManager.checkPayDataFromCoinList();
            } else {
                if (
                    TextUtils.isEmpty(
                        PrefsManager
                            .getInstance()
                            .getString(PersonalInfoHandler.getUserInfo().getUid() + "")
                    )
                ) {
                    // isPotentials is 1 when the preference string keyed by the user's uid is
                    // empty or null.
                    params.isPotentials = 1;
                } else {
                    params.isPotentials = 0;
                }
                mPresenter.pokePerformer(params, pokeType, pokeBean);
            }
        }
    }

    /**
     * Opens PokeChargeDialogActivity only for a response with code 0 and a body; a null or
     * non-zero response does nothing here, and errors are left to SimpleSubscriber.
     */
    private void loadProductAndCharge(final Context context) {
        FunbankClient.getProduction(
            new SimpleSubscriber<GetProductResponse>(context) {
                @Override
                public void onNext(GetProductResponse productResponse) {
                    super.onNext(productResponse);
                    if (productResponse == null) {
                        return;
                    }
                    if (productResponse.code == 0 && productResponse.body != null) {
                        PokeChargeDialogActivity.start(
                            context,
                            productResponse.body,
                            pokeBean,
                            1
                        );
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                }
            }
        );
    }
}
