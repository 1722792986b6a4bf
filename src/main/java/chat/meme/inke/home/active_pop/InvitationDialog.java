/*
 * Shows the home popup described by a PopData from the fragment arguments, in a full-screen dialog
 * that cannot be cancelled. Type 1 shows an image that opens its target when tapped. Type 2 shows
 * a themed form whose code is submitted through InvitationPresenter, which reports back through
 * the anonymous view built in initPresenter. Any other type, or missing data, dismisses the dialog
 * straight away. Touches outside the window and on its empty areas only hide the keyboard.
 */
package chat.meme.inke.home.active_pop;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Lifecycle;

import chat.meme.inke.activity.BannerNotificationActivity;
import chat.meme.inke.bean.response.JavaBaseResponse;
import chat.meme.inke.foundation.BaseContract;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.view.CustomToast;

import com.facebook.drawee.view.SimpleDraweeView;

import ludoking.chat.R;

public class InvitationDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Key under which newInstance stores the PopData and onCreate reads it back.
     */
    private static final String KEY_POP_DATA = "pop_data";

    /**
     * Created only for type 2 popups, so it stays null for image popups.
     */
    private InvitationPresenter presenter;

    private SimpleDraweeView bgImage;
    private View contentRoot;
    private TextView titleView;
    private TextView descView;
    private EditText inputView;
    private TextView tipsView;
    private AppCompatButton commitButton;

    /**
     * Null when the arguments lack the data; onViewCreated then dismisses.
     */
    private PopData popData;

    /**
     * Uses inputView's window token, so it does nothing before the views are bound.
     */
    private void hideKeyboard() {
        if (inputView != null && getContext() != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
            }
        }
    }

    private void initPresenter() {
        // Passes this fragment's lifecycle to the presenter, which checks isDestroy before calling
        // back.
        presenter = new InvitationPresenter(new BaseContract.BaseLifecycleView<JavaBaseResponse>() {

            @Override
            public void onBusinessSuccess(JavaBaseResponse data) {
                // On success the configured toast, if any, is shown before the dialog closes.
                if (!TextUtils.isEmpty(popData.getToast())) {
                    CustomToast.makeShortText(getContext(), popData.getToast()).show();
                }
                dismiss();
            }

            @Override
            public Lifecycle getLifecycle() {
                return InvitationDialog.this.getLifecycle();
            }

            @Override
            public void onBusinessFailed(String errorMessage) {
                // An empty message leaves the tips line as it was; it is hidden before each
                // submit.
                if (!TextUtils.isEmpty(errorMessage)) {
                    tipsView.setVisibility(View.VISIBLE);
                    tipsView.setText(errorMessage);
                }
            }
        });
    }

    /**
     * The data is stored as a Parcelable argument, so it survives the fragment being recreated.
     */
    public static InvitationDialog newInstance(PopData popData) {
        InvitationDialog dialog = new InvitationDialog();
        Bundle args = new Bundle();
        args.putParcelable(KEY_POP_DATA, popData);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.invitation_commit_btn:
                Editable edit = inputView.getText();
                // Whitespace-only input counts as empty: a toast asks for input and no request is
                // sent. Otherwise the trimmed text is submitted.
                if (null == edit || TextUtils.isEmpty(edit.toString().trim())) {
                    CustomToast.makeTextFromResource(getContext(), R.string.home_popup_required).show();
                    return;
                }
                // Clears the previous error before the new request.
                tipsView.setVisibility(View.INVISIBLE);

                if (presenter != null) {
                    presenter.submitCode(edit.toString().trim());
                }
                break;

            case R.id.invitation_bg:
                hideKeyboard();
                // type 1: image popup that opens its target
                if (popData.getType() == 1) {
                    // Only a non-empty target opens the page and closes the dialog; otherwise the
                    // tap just hides the keyboard.
                    if (!TextUtils.isEmpty(popData.getTarget())) {
                        startActivity(BannerNotificationActivity.createIntent(getContext(), popData.getTarget()));
                        dismiss();
                    }
                }
                break;

            case R.id.invitation_content_root:
            case R.id.invitation_content_ll:
            case R.id.invitation_root:
                hideKeyboard();
                break;

            case R.id.invitation_close:
                // setCancelable(false) in onViewCreated blocks dismissal by back press and outside
                // taps, so this button is how the user closes the form.
                dismiss();
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            popData = bundle.getParcelable(KEY_POP_DATA);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // A Dialog subclass built with this fragment's getTheme, so outside touches can be
        // intercepted.
        return new Dialog(getActivity(), getTheme()) {
            private boolean isTouchOutside(Context context, MotionEvent event) {
                // Coordinates are relative to the window. A point is outside once it is more than
                // the touch slop beyond an edge: with a 1080-pixel-wide decor view and a slop of
                // 16, x = 1097 is outside and x = 1096 is not.
                int x = (int) event.getX();
                int y = (int) event.getY();
                int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
                View decorView = getWindow().getDecorView();
                return (x < -slop) || (y < -slop)
                        || (x > (decorView.getWidth() + slop))
                        || (y > (decorView.getHeight() + slop));
            }

            private boolean shouldDismissOnTouch(Context context, MotionEvent event) {
                // Only the ACTION_DOWN of an outside gesture is intercepted; the rest of the
                // gesture reaches super.onTouchEvent.
                return ((event.getAction() == MotionEvent.ACTION_DOWN)
                        && isTouchOutside(context, event))
                        && getWindow().getDecorView() != null;
            }

            @Override
            public boolean onTouchEvent(@NonNull MotionEvent event) {
                // Consumes the outside touch and hides the keyboard instead of passing the touch
                // to the default handling.
                if (shouldDismissOnTouch(getContext(), event)) {
                    hideKeyboard();
                    return true;
                }
                return super.onTouchEvent(event);
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_invitation, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Returns before any listener is set, so onClick never runs with null popData or unbound
        // views.
        if (popData == null) {
            dismiss();
            return;
        }
        setCancelable(false);
        view.setOnClickListener(this);
        view.findViewById(R.id.invitation_close).setOnClickListener(this);
        view.findViewById(R.id.invitation_root).setOnClickListener(this);
        view.findViewById(R.id.invitation_content_ll).setOnClickListener(this);

        bgImage = view.findViewById(R.id.invitation_bg);
        contentRoot = view.findViewById(R.id.invitation_content_root);
        titleView = view.findViewById(R.id.invitation_title_tv);
        descView = view.findViewById(R.id.invitation_desc_tv);
        inputView = (EditText) view.findViewById(R.id.invitation_input_et);
        tipsView = (TextView) view.findViewById(R.id.invitation_tips_tv);
        commitButton = (AppCompatButton) view.findViewById(R.id.invitation_commit_btn);
        commitButton.setOnClickListener(this);
        bgImage.setOnClickListener(this);

        contentRoot.setOnClickListener(this);

        // type 1: image popup, type 2: invitation code popup
        int type = popData.getType();
        // A type 1 popup with an empty image matches neither branch and is dismissed.
        if (type == 1 && !TextUtils.isEmpty(popData.getImage())) {
            ImageLoader.with(bgImage)
                    .load(popData.getImage());
            contentRoot.setVisibility(View.GONE);

        } else if (type == 2) {
            int bgType = popData.getBgType();
            contentRoot.setVisibility(View.VISIBLE);

            // bgType 1: image url, bgType 2: color
            if (bgType == 1) {
                String url = popData.getBgContent();
                // Only strings starting with http are loaded; anything else leaves the default
                // background.
                if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                    ImageLoader.with(bgImage)
                            .load(url);
                }

            } else if (bgType == 2) {
                String colorStr = popData.getBgContent();
                try {
                    // mutate gives this view its own drawable state before tinting, so other users
                    // of the same background keep their color. parseColor throws on a malformed or
                    // null string; the catch absorbs this and the background stays untinted.
                    Drawable drawable = bgImage.getBackground();
                    if (drawable != null) {
                        drawable.mutate().setColorFilter(Color.parseColor(colorStr), PorterDuff.Mode.SRC_ATOP);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            int fontColor;
            try {
                fontColor = Color.parseColor(popData.getFontColor());
            } catch (Exception e) {
                e.printStackTrace();
                //默认黑色. 如果解析失败则取黑色
                fontColor = getResources().getColor(R.color.color_3c3c3c);
            }

            // Title and description share one color: the parsed fontColor or the fallback.
            titleView.setTextColor(fontColor);
            descView.setTextColor(fontColor);
            titleView.setText(popData.getTitle());
            descView.setText(popData.getDesc());
            commitButton.setText(popData.getButtonText());
            inputView.setHint(popData.getHintText());
            tipsView.setVisibility(View.INVISIBLE);
            // Created only here, so the null check in onClick covers image popups.
            initPresenter();

        } else {
            dismiss();
        }
    }

    @Override
    public int getTheme() {
        // Also the theme given to the custom Dialog in onCreateDialog.
        return R.style.FullScreen_Dialog;
    }
}
