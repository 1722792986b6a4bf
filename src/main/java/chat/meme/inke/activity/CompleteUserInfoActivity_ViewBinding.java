/*
 * Connects CompleteUserInfoActivity to its inflated layout. The constructor looks up each view,
 * stores the ones the activity keeps as fields, and attaches debouncing click listeners that call
 * the activity's handlers. Each clicked view is also kept in a field here, so unbind can later
 * detach every listener and drop every reference.
 */
package chat.meme.inke.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class CompleteUserInfoActivity_ViewBinding implements Unbinder {
  private CompleteUserInfoActivity target;

  private View cameraView;
  private View confirmView;
  private View textCameraView;
  private View textGalleryView;
  private View closeView ;
  private View cancelView;

  public CompleteUserInfoActivity_ViewBinding(CompleteUserInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once with the quoted description if the id is missing or has
    // the wrong type, so a layout change shows up here instead of as a null later.
    target.editText = Utils.findRequiredViewAsType(source, R.id.nickname_edit, "field 'editText'", EditText.class);
    View view;
    // The camera view is both a field and a click source, so it is found once and then cast; the
    // description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.camera_button, "field 'cameraButton' and method 'clickCamera'");
    target.cameraButton = Utils.castView(view, R.id.camera_button, "field 'cameraButton'", MeMeDraweeView.class);
    cameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.clickCamera();
      }
    });

    target.portraitPickerView = Utils.findRequiredViewAsType(source, R.id.portrait_picker, "field 'portraitPickerView'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.confirm_button, "field 'confirmButton' and method 'clickConfirm'");
    target.confirmButton = Utils.castView(view, R.id.confirm_button, "field 'confirmButton'", Button.class);
    confirmView = view;
    // Each listener calls through target, so taps reach the activity instance bound here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.clickConfirm();
      }
    });
    // text_camera, text_gallery, iv_close and text_cancel are click-only: their views are kept
    // here for unbinding but never assigned to the activity.
    view = Utils.findRequiredView(source, R.id.text_camera, "method 'clickTextCamera'");
    textCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.clickTextCamera();
      }
    });

    view = Utils.findRequiredView(source, R.id.text_gallery, "method 'clickGallery'");
    textGalleryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.clickGallery();
      }
    });

    view = Utils.findRequiredView(source, R.id.iv_close, "method 'closeClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.closeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_cancel, "method 'clickCancell'");
    this.cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.clickCancell();
      }
    });
  }

  @Override
  public void unbind() {
    CompleteUserInfoActivity target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.cameraButton = null;
    target.portraitPickerView = null;
    target.confirmButton = null;

   // Listeners are removed as well as fields cleared, so the views no longer reach the activity
   // through their click callbacks.
   cameraView.setOnClickListener(null);
    cameraView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    textCameraView.setOnClickListener(null);
    textCameraView = null;
    textGalleryView.setOnClickListener(null);
    textGalleryView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
