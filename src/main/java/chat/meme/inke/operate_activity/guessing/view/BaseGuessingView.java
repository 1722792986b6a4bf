/*
 * Base class for the guessing panel's state views. A subclass inflates its layout into rootView
 * and then calls bindTitleViews, so that the title bar's left and right image buttons send clicks
 * to onLeftClick and onRightClick, which subclasses may override. By default the left click only
 * logs, and the right click opens a help-center article through the Zendesk support SDK. The class
 * also provides a confirm dialog and a toggle for the left button's visibility. It has empty
 * onDestroy and remove methods, so a subclass overrides only the ones it uses.
 */
package chat.meme.inke.operate_activity.guessing.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import chat.meme.inke.operate_activity.guessing.presenter.GuessingBeanHolder;
import chat.meme.inke.operate_activity.guessing.model.IBaseStateView;
import chat.meme.inke.operate_activity.guessing.model.entity.ExtensionGuessingBean;
import chat.meme.inke.utils.CommonUtils;

import ludoking.chat.R;

import zendesk.support.guide.ArticleUiConfig;
import zendesk.support.guide.ViewArticleActivity;

public abstract class BaseGuessingView<T> implements IBaseStateView<T> {

    /**
     * Set by a subclass's createStateView. bindTitleViews needs this layout to contain the title
     * ids.
     */
    protected View rootView;

    private AppCompatImageView leftButton;
    private AppCompatImageView rightButton;
    protected RelativeLayout titleLayout;

    protected long guessId;
    /**
     * Stays null until a subclass assigns it (SettingStatusView does this in init).
     * getGuessingBean reads through it.
     */
    protected GuessingBeanHolder guessingSession;

    protected Context context;



    public BaseGuessingView(Context context) {
        this.context = context;
    }

    public ExtensionGuessingBean getGuessingBean() {
        return this.guessingSession.getBean();
    }

    public AppCompatImageView getLeftButton() {
        return leftButton;
    }

    public AppCompatImageView getRightButton() {
        return rightButton;
    }

    /**
     * Call this only after the layout is inflated. The lambdas call the overridable handlers, so a
     * subclass override takes effect without rebinding.
     */
    protected void bindTitleViews(View rootView) {
        leftButton = rootView.findViewById(R.id.guessing_title_left);
        rightButton = rootView.findViewById(R.id.guessing_title_right);
        titleLayout = rootView.findViewById(R.id.guess_title_layout);
        getLeftButton().setOnClickListener(v -> onLeftClick(v));
        getRightButton().setOnClickListener(v -> onRightClick(v));
    }

    public void openHelpCenter() {
        try {
            CommonUtils.setZendeskIdentity();
            ArticleUiConfig.Builder articleUiBuilder = ViewArticleActivity.builder(Long.valueOf(""));
            articleUiBuilder.withContactUsButtonVisible(true);
            articleUiBuilder.withDeflectionEnabled(true);
            articleUiBuilder.show(this.context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    protected void onLeftClick(View rootView) {
        timber.log.Timber.d("");
    }


    protected void onRightClick(View rootView) {
        timber.log.Timber.d("");
        openHelpCenter();
    }

    /**
     * Does nothing until bindTitleViews has found the left button.
     */
    protected void setLeftVisibility(int visibility) {
        if (leftButton != null) {
            leftButton.setVisibility(visibility);
        }
    }

    /**
     * OK passes the dialog to okListener, and Cancel cancels the dialog. Building with context
     * means it must be able to show a dialog.
     */
    protected void showConfirmDialog(
            String msg,
            DialogInterface.OnClickListener okListener
    ) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(msg)
                .setTitle("")
                .setPositiveButton(android.R.string.ok, okListener)
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.cancel())
                .show();
    }

    @Override
    public void onDestroy() {

    }



    @Override
    public void remove(int index) {
    }


}
