/*
 * Collects a portrait and a nickname from the user, sends each to the server by its own path, and
 * closes with RESULT_OK once both are accepted. The portrait goes from the picker panel through
 * onComplete to an avatar check. A true TextFlagEvent reports success, and a LoadMoreEvent wipes
 * the choice. The nickname goes out in submitUserInfo when confirm is tapped. The flags
 * portraitReady and nicknameReady record server acceptance, while portraitUri and the edit text
 * hold only local input. Either answer can reach finishIfComplete, so whichever arrives last ends
 * the activity.
 */
package chat.meme.inke.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.inke.bean.parameter.UpdateUserParams;
import chat.meme.inke.event.LoadMoreEvent;
import chat.meme.inke.event.TextFlagEvent;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.navigation.StreamServiceHelper;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.utils.PortraitPicker;
import chat.meme.inke.view.CustomToast;

import ludoking.chat.R;

import org.greenrobot.eventbus.Subscribe;

public class CompleteUserInfoActivity extends BaseActivity implements PortraitPicker.CropCallback {
    @BindView(R.id.nickname_edit)
    EditText editText;
    @BindView(R.id.camera_button)
    MeMeDraweeView cameraButton;
    @BindView(R.id.portrait_picker)
    public ViewGroup portraitPickerView;
    private PortraitPicker portraitPicker;
    @BindView(R.id.confirm_button)
    Button confirmButton;

    /**
     * Holds either the cropped local file from the picker or the parsed URL of a portrait already
     * on the account; hasPortrait checks only that its path is non-empty.
     */
    private Uri portraitUri = null;
    /**
     * True once the portrait counts as accepted: set by a true TextFlagEvent or in onCreate for an
     * existing portrait, and cleared on each new crop or LoadMoreEvent.
     */
    private boolean portraitReady = false;
    /**
     * Set only after a successful nickname update or in onCreate, and never cleared, so a later
     * failed update keeps an earlier success.
     */
    private boolean nicknameReady = false;
    /**
     * Recreated on every valid confirm; whether it is showing decides if a late portrait verdict
     * may finish the activity.
     */
    private ProgressDialog progressDialog;

    @Subscribe
    public void CheckImageIlleaglEvent(LoadMoreEvent loadmore) {
        // On a LoadMoreEvent the wait ends and the portrait is dropped, so hasPortrait turns
        // false, the button goes gray and the next confirm asks for a portrait again.
        cancelProgress();
        portraitReady = false;
        portraitUri = null;
        confirmButton.setBackground(getResources().getDrawable(R.drawable.bg_general_round_gray));

    }
    /**
     * A true flag counts the portrait as done and, once confirm has shown the progress dialog,
     * tries to finish. A false flag only closes the
     * progress dialog and shows a toast, leaving portraitReady unchanged.
     */
    @Subscribe
    public void OnEventMainThread(TextFlagEvent event) {
        if (event.flag == true) {
            PersonalInfoHandler.fetchUserInfo();
            portraitReady = true;
            // With no dialog showing, the user has not confirmed yet, so the activity stays open
            // until the tap.
            if (progressDialog != null && progressDialog.isShowing()) finishIfComplete();
        } else {
            cancelProgress();
            new CustomToast(this, getString(R.string.network_anomaly)).show();
        }
    }

    /**
     * Returns whether a showing dialog was actually cancelled, which lets onBackPressed spend one
     * back press just on ending the wait.
     */
    private boolean cancelProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
            return true;
        } else {
            return false;
        }
    }

    @OnClick(R.id.camera_button)
    public void clickCamera() {
        // A fresh picker is built on every tap and registered for crop results; it lives only
        // until clickCancell nulls it.
        portraitPicker = new PortraitPicker(this, getString(R.string.portrait_select));
        portraitPicker.setCropCallback(this);
        portraitPickerView.setVisibility(View.VISIBLE);
    }
    @OnClick(R.id.confirm_button)
    public void clickConfirm() {
        ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
        // The portrait is checked before the nickname, so with both missing only the portrait
        // toast appears.
        if (!hasPortrait()) new CustomToast(this, getString(R.string.portrait_select)).show();
        else if (!hasNickname()) new CustomToast(this, getString(R.string.nickname_hint)).show();
        else{
            // The nickname is sent on every valid tap, even when nicknameReady is already true,
            // and each success runs finishIfComplete again.
            submitUserInfo();
            progressDialog=new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            // If both flags are already true, for example on an account that had both in onCreate,
            // no dialog appears and onNext finishes the activity directly.
            if (!nicknameReady || !portraitReady){
                progressDialog.show();
            }
        }
    }

    /**
     * Gallery and camera taps do nothing once the picker has been cancelled or has delivered a
     * crop, because both paths null portraitPicker.
     */
    @OnClick(R.id.text_gallery)
    public void clickGallery() { if (portraitPicker != null) portraitPicker.openGallery(); }

    @OnClick(R.id.text_camera)
    public void clickTextCamera() {
        if (portraitPicker != null) portraitPicker.openCamera();
    }

    @OnClick(R.id.iv_close)
    public void closeClick(){
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach the picker only while it exists; after onComplete or cancel it is null and
        // later results are dropped.
        if (portraitPicker != null) portraitPicker.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (cancelProgress()) return;
        super.onBackPressed();
    }

    @Override
    public void onComplete(Uri resultUri) {
        // The picker closes before the upload starts. portraitReady is cleared here until the
        // check answers, and the local uri is set.
        clickCancell();
        portraitReady = false;
        StreamServiceHelper.requestAvatarCheck(this,resultUri.getPath());
        portraitUri = resultUri;
        if (cameraButton != null) {
            cameraButton.setPadding(0, 0, 0, 0);
            ImageLoader loader = ImageLoader.with(cameraButton);
            loader.setPlaceholder(R.drawable.default_head);
            loader.loadUri(portraitUri);
        }
        updateConfirmButton();

    }

    @Override
    public void onError(String message) {}

    /**
     * Also called from onComplete, so a finished crop hides the panel and drops the picker just as
     * the cancel text does.
     */
    @OnClick(R.id.text_cancel)
    public void clickCancell() {
        portraitPicker = null;
        portraitPickerView.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_user_info);
        ButterKnife.bind(this);

        TextWatcher watcher = new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {}
            @Override public void afterTextChanged(Editable s) {}

            @Override public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Each keystroke recolours confirm. The watcher is added before the nickname
                // prefill below, so that setText also recolours it.
                updateConfirmButton();
            }
        };
        editText.addTextChangedListener(watcher);
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // A portrait counts as already accepted only when the account marks its cover as updated
        // and has a non-empty portrait URL; otherwise a camera icon shows and portraitUri stays
        // null.
        if (PersonalInfoHandler.getUserInfo().isCoverUpdated() && !TextUtils.isEmpty(PersonalInfoHandler.getUserInfo().getPortraitUrl())) {
            portraitUri = Uri.parse(PersonalInfoHandler.getUserInfo().getPortraitUrl());
            ImageLoader loader = ImageLoader.with(cameraButton);
            loader.setPlaceholder(R.drawable.default_head);
            loader.loadUrl(PersonalInfoHandler.getUserInfo().getPortraitUrl());
            portraitReady = true;

        } else ImageLoader.with(cameraButton).loadResource(R.drawable.guide_icon_camera);
        // An account whose nickname is marked updated starts with nicknameReady true, so confirm
        // then waits only on the portrait.
        if (PersonalInfoHandler.getUserInfo().isNicknameUpdated()) {
            editText.setText(PersonalInfoHandler.getUserInfo().getNickName());
            nicknameReady = true;
        }
        setStatusBarPadding(false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (portraitPicker != null) portraitPicker.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public boolean hasNickname() { return !TextUtils.isEmpty(editText.getText().toString()); }

    public boolean hasPortrait() { return portraitUri != null && !TextUtils.isEmpty(portraitUri.getPath()); }

    private void updateConfirmButton() {
        // Only the background changes; the button stays clickable and clickConfirm does the real
        // checks.
        if (hasPortrait() && hasNickname()) confirmButton.setBackground(getResources().getDrawable(R.drawable.bg_common_round_50));
        else confirmButton.setBackground(getResources().getDrawable(R.drawable.bg_general_round_gray));
    }

    private void finishIfComplete() {
        // Called after each server answer; only when both have succeeded does it close the dialog
        // and return RESULT_OK with the intent that started the activity.
        if (nicknameReady && portraitReady) {
            cancelProgress();
            setResult(RESULT_OK, getIntent());
            finish();
        }
    }

    private void submitUserInfo() {
        // Only the nickname goes in this request; the portrait travels separately through
        // requestAvatarCheck in onComplete.
        UpdateUserParams params = new UpdateUserParams();
        params.setNickname(editText.getText().toString());
        // Work runs on the io scheduler and callbacks arrive on the main thread, so the flags and
        // views below are touched only there.
        FpnnClient.updateUserInfo(this, LifeCycleEvent.ON_DESTROY, rx.schedulers.Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(), params
                , new SimpleSubscriber<Object>(this) {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failure ends the wait and leaves nicknameReady as it was, so another
                        // confirm tap retries.
                        cancelProgress();
                        new CustomToast(CompleteUserInfoActivity.this,getString(R.string.network_anomaly)).show();
                    }

                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        PersonalInfoHandler.fetchUserInfo();
                        nicknameReady = true;
                        finishIfComplete();
                    }
                });
    }
}
