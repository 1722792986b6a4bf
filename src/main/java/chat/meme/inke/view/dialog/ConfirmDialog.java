/*
 * A confirmation dialog with a title, a message and OK and cancel buttons built from a fixed
 * layout. The constructors load the views first, then fill each text through helpers that hide any
 * view left without text. Both buttons cancel the dialog before notifying the optional listener.
 * On start the window is set to 90% of the display width, and when hideSystemUi is set, immersive
 * mode is reapplied whenever the dialog regains focus.
 */
package chat.meme.inke.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import chat.meme.inke.utils.DisplayUtils;

import ludoking.chat.R;

public class ConfirmDialog extends Dialog implements View.OnClickListener{

    /**
     * onCancelClick has an empty default, so callers only need to implement onOkClick.
     */
    public interface OnDialogClickListener {
        void onOkClick();

        default void onCancelClick() {
        }
    }
    private TextView titleView;
    private FrameLayout contentView;
    private TextView messageView;
    private AppCompatButton okButton;
    private AppCompatButton cancelButton;

    private OnDialogClickListener clickListener;
    /**
     * Set once in the constructor; it also selects the full-screen style passed to the Dialog
     * constructor.
     */
    private boolean hideSystemUi;

    /**
     * Must run before any setter, because the setters write into these view fields; the main
     * constructor calls it first.
     */
    private void initViews() {
        setContentView(R.layout.dialog_common_confirm);
        titleView = (TextView)findViewById(R.id.dialog_confirm_title);
        contentView = (FrameLayout) findViewById(R.id.dialog_confirm_content);
        messageView = (TextView) findViewById(R.id.dialog_confirm_msg);
        okButton = (AppCompatButton)findViewById(R.id.dialog_confirm_ok);
        cancelButton = (AppCompatButton)findViewById(R.id.dialog_confirm_cancel);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }

    /**
     * setText(int) throws for an unknown resource id such as 0; the view is then hidden instead of
     * the exception reaching the caller.
     */
    private void setResTextOrHide(TextView view, int res) {
        try {
            view.setText(res);
            view.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Null or empty text hides the view, so a dialog built with null button text shows no such
     * button.
     */
    private void setTextOrHide(TextView view, String text) {
        if (!TextUtils.isEmpty(text)) {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    public void setCancelTextRes(int res) {
        setResTextOrHide(cancelButton, res);
    }

    public void setCancelText(String text) {
        setTextOrHide(cancelButton, text);
    }

    public void setOkTextColor(int color) {
        okButton.setTextColor(color);
    }

    public void setMessageTextRes(int res) {
        setResTextOrHide(messageView, res);
    }

    public void setMessageText(String content) {
        setTextOrHide(messageView, content);
    }

    public void setOkTextRes(int res) {
        setResTextOrHide(okButton, res);
    }

    public void setOkText(String content) {
        setTextOrHide(okButton, content);
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Overrides Dialog.setTitle(int) so the text goes into the layout's title view rather than the
     * window title.
     */
    @Override
    public void setTitle(int res) {
        setResTextOrHide(titleView, res);
    }

    public void setTitleText(String text) {
        setTextOrHide(titleView, text);
    }

    @Override
    public void onClick(View v) {
        // cancel() runs before the listener, so the dialog is already closing when onOkClick or
        // onCancelClick runs.
        switch (v.getId()) {
            case R.id.dialog_confirm_cancel:
                this.cancel();
                if (clickListener != null) {
                    clickListener.onCancelClick();
                }
                break;
            case R.id.dialog_confirm_ok:
                this.cancel();
                if (clickListener != null) {
                    clickListener.onOkClick();
                }
                break;
        }
    }

    @Override
    public void onStart () {
        super.onStart();
        Window window = this.getWindow();
        if (window != null) {
            // The same value passed as both flags and mask turns that window flag bit on.
            window.setFlags(1024, 1024);
            Display display = window.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams layoutParams =window.getAttributes();
            // The dialog takes 90% of the display width; a 1080 px wide display gives 972 px.
            layoutParams.width = (int) (display.getWidth() * 0.9D);
            window.setAttributes(layoutParams);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplied on every focus gain, because the system bars can reappear while focus is
        // elsewhere.
        if (hideSystemUi && hasFocus) {
            DisplayUtils.setImmersiveSticky(this.getWindow());
        }
    }

    /**
     * Leads to all-null texts, so title, message and both buttons stay hidden until setters are
     * called.
     */
    public ConfirmDialog(Context context) {
        this(context, false);
    }

    public ConfirmDialog(Context context, boolean hideSystemUI) {
        this(context, hideSystemUI, null, null, null, null);
    }

    /**
     * Resource ids are resolved here with getString, so a bad id throws
     * Resources.NotFoundException from the constructor, unlike the setters, which just hide the
     * view.
     */
    public ConfirmDialog(Context context, boolean hideSystemUI, int title, int msg, int ok, int cancel) throws Resources.NotFoundException {
        this(context, hideSystemUI, context.getString(title), context.getString(msg),
                context.getString(ok), context.getString(cancel));
    }
    public ConfirmDialog(Context context, boolean hideSystemUI, String title, String msgTxt, String okTxt, String cancelTxt) {
        this(context, hideSystemUI, title, msgTxt, okTxt, cancelTxt, null);
    }

    public ConfirmDialog(Context context, boolean hideSystemUI, String title, String msgTxt, String okTxt, String cancelTxt, OnDialogClickListener listener) {
        // Theme 0 selects the context's default dialog theme.
        super(context, hideSystemUI ? R.style.FullScreen_Dialog : 0);
        initViews();
        this.hideSystemUi = hideSystemUI;
        this.setTitleText(title);
        this.setMessageText(msgTxt);
        this.setOkText(okTxt);
        this.setCancelText(cancelTxt);
        this.clickListener = listener;
    }
}
