/*
 * Runs a captcha round for an SMS request. The caller hands over the request builder and the
 * base64 captcha image, the user types the code, and Confirm sends the builder, with the code
 * added, to the SMS check API from the system config. The response decides the next step: the two
 * captcha error codes keep the dialog open with a toast, and a new image if one arrives, while any
 * other code dismisses it. The builder is shared state, set by setSmsRequestBuilder and changed by
 * each attempt.
 */
package chat.meme.inke.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import ludoking.chat.R;
import chat.meme.inke.bean.request.SendSmsNoBrushRequestBuilder;
import chat.meme.inke.bean.response.SendSmsNoBrushResponse;
import chat.meme.inke.bean.response.SystemConfig;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.view.CustomToast;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Captcha prompt shown when the SMS request answers 100012: shows the captcha image the server
 * sent (base64), and resends the same SMS request with the typed code.
 */
public class VerifyCodeInputDialog extends Dialog {
    private final ImageView captchaView;
    private final EditText codeInput;
    /**
     * Null until setSmsRequestBuilder is called; while it is null, Confirm does nothing.
     */
    private SendSmsNoBrushRequestBuilder requestBuilder;

    public VerifyCodeInputDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        captchaView = new ImageView(context);
        captchaView.setAdjustViewBounds(true);
        codeInput = new EditText(context);
        codeInput.setSingleLine(true);
        Button confirm = new Button(context);
        confirm.setText(R.string.confirm);
        confirm.setOnClickListener(v -> resend());
        content.addView(captchaView);
        content.addView(codeInput);
        content.addView(confirm);
        setContentView(content);
    }

    public void setCaptchaImage(String base64Image) {
        try {
            // Drops any prefix by taking the text after the first comma; with no comma, indexOf
            // gives -1, so the whole string is decoded.
            String data = base64Image.substring(base64Image.indexOf(',') + 1);
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            // decodeByteArray returns null for bytes that are not an image, which leaves the view
            // empty.
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            captchaView.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The input is cleared even when decoding fails, so the next attempt starts from an empty
        // field.
        codeInput.setText("");
    }

    public void setSmsRequestBuilder(SendSmsNoBrushRequestBuilder requestBuilder) {
        this.requestBuilder = requestBuilder;
    }

    private void resend() {
        // Trimmed, so a code of only spaces counts as empty.
        String code = codeInput.getText().toString().trim();
        SystemConfig config = SettingsHandler.getSystemConfig();
        // Any missing piece ends the click without a request or a message.
        if (TextUtils.isEmpty(code) || requestBuilder == null || config == null || config.getSmsCheckApi() == null) {
            return;
        }
        // Writes into the shared builder, so a later attempt overwrites this code.
        requestBuilder.setVerifyCode(code);
        // The request runs on an IO thread, and its result comes back on the main thread, where
        // the dialog and the toasts are touched.
        ConfigClient.getInstance()
                .sendSmsNoBrush(SendSmsNoBrushRequestBuilder.getRequestUrl(config.getSmsCheckApi()), requestBuilder.build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<SendSmsNoBrushResponse>(null) {
                    @Override
                    public void onNext(SendSmsNoBrushResponse response) {
                        super.onNext(response);
                        // Either captcha error keeps the dialog open for another try; any other
                        // code closes it.
                        if (response.errorCode == SendSmsNoBrushResponse.CODE_GENERATE_VERIFY_CODE
                                || response.errorCode == SendSmsNoBrushResponse.CODE_VERIFY_CODE_WRONG) {
                            // A wrong code brings a fresh captcha when the server sends one.
                            if (response.data != null && !TextUtils.isEmpty(response.data.verifyCode)) {
                                setCaptchaImage(response.data.verifyCode);
                            }
                            CustomToast.makeText(getContext(), R.string.multi_toast6, Toast.LENGTH_SHORT).show();
                        } else {
                            dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed request keeps the dialog open and shows the same toast as a
                        // wrong code.
                        CustomToast.makeText(getContext(), R.string.multi_toast6, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
