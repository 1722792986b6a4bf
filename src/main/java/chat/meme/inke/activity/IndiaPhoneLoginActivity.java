/*
 * Runs sign-in by phone number and verification code. The user picks a country, and the code asks
 * the SMS-check API from the system config to send a code by SMS or by call. It then submits the
 * number, the code and the last sequence id through AccountHandler.phoneLogIn. Results come back
 * to the @Subscribe handlers on the main thread: a LoginEvent routes the user onward, and an
 * ErrorStatusEvent shows a ban notice with a mail link. The fields countryCode, verifySeqId and
 * countingDown are shared by the click handlers, the send callback and the text watchers.
 */
package chat.meme.inke.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.infrastructure.ui.alert.AlertItem;
import chat.meme.infrastructure.ui.alert.AlertListAdapter;
import chat.meme.inke.StreamingApplication;
import chat.meme.inke.bean.request.SendSmsNoBrushRequestBuilder;
import chat.meme.inke.bean.response.HostInfo;
import chat.meme.inke.bean.response.SendSmsNoBrushResponse;
import chat.meme.inke.bean.response.SystemConfig;
import chat.meme.inke.event.ErrorStatusEvent;
import chat.meme.inke.event.LoginEvent;
import chat.meme.inke.handler.AccountHandler;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.im.network.ImNetworkManager;
import chat.meme.inke.login.LoginChooseActivity;
import chat.meme.inke.login.utils.MeMeRxCountDown;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.pay.PayManager;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DateUtils2;
import chat.meme.inke.utils.DialCodeUtils;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.utils.LogPointUtil;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.utils.NetworkUtils;
import chat.meme.inke.utils.SpanBuilder;
import chat.meme.inke.view.CustomToast;
import chat.meme.inke.view.dialog.VerifyCodeInputDialog;

import java.net.URLEncoder;
import java.util.Map;

import ludoking.chat.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import zendesk.support.guide.ArticleUiConfig;
import zendesk.support.guide.ViewArticleActivity;

public class IndiaPhoneLoginActivity extends BaseActivity {

	/**
	 * Used in setupLegalText: firstColor paints the hint and secondColor paints the underlined
	 * link.
	 */
	@BindColor(R.color.color_bcbcbc)
	int firstColor;
	@BindColor(R.color.color_bcbcbc)
	int secondColor;

	@BindView(R.id.country_code)
	AppCompatTextView countryCodeText;
	@BindView(R.id.phone_num)
	AppCompatEditText phoneNumText;
	@BindView(R.id.clear_phone)
	AppCompatImageView clearPhoneButton;
	@BindView(R.id.legal_terms)
	AppCompatTextView legalTerms;
	@BindView(R.id.verify_code)
	EditText verifyCodeText;
	@BindView(R.id.confirm_button)
	AppCompatTextView loginButton;
	@BindView(R.id.verify_count_down)
	AppCompatTextView countDownView;
	@BindView(R.id.other_type_login)
	AppCompatTextView otherTypeLogin;

	/**
	 * The dial code. onCreate sets it from the saved login info or the device context, and
	 * onActivityResult replaces it after a pick. It is narrowed to int for formatNumber and sent
	 * as a string in the SMS request.
	 */
	private long countryCode;
	/**
	 * Cleared on every send response and filled only when smsRet parses with a usage other than
	 * "unRegister". confirmButton passes it to phoneLogIn as it stands, so it is null if no code
	 * was requested.
	 */
	private String verifySeqId;
	/**
	 * startCountDown cancels and unregisters the previous timer before making a new one, so only
	 * one timer ticks at a time.
	 */
	private MeMeRxCountDown countDown;
	/**
	 * Kept so onLoginResult can skip the generic failure dialog while a ban notice is showing.
	 */
	private Dialog banDialog;
	/**
	 * Read by PhoneNumTextWatcher, so typing a number cannot re-enable the resend button in the
	 * middle of a countdown.
	 */
	private boolean countingDown;

	private DialCodeUtils.CountryInfo countryInfo;

	/**
	 * Called on each countdown tick. A positive value, such as 42, shows count_down with "42" and
	 * disables the button. Zero re-enables it with the verify_again text, and verifyCodeClicked
	 * compares against that text to decide between the method dialog and a direct SMS.
	 */
	private void updateCountDown(long time) {
		countingDown = time > 0;
		if (time > 0) {
			countDownView.setText(String.format(this.getString(R.string.count_down), Long.toString(time)));
			countDownView.setEnabled(false);
		} else {
			countDownView.setEnabled(true);
			countDownView.setText(getResources().getString(R.string.verify_again));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mobile_login_india);
		// Binding must run first, because every line below uses the bound views.
		ButterKnife.bind(this);
		// The watchers are attached before setText below, so prefilling the number already runs
		// onTextChanged and sets the enabled states.
		phoneNumText.addTextChangedListener(new PhoneNumTextWatcher());
		verifyCodeText.addTextChangedListener(new VerifyCodeTextWatcher(this));
		// Saved info prefills the number and chooses its country, falling back to the device
		// context when that code is unknown. Without saved info the device context picks the
		// country.
		SettingsHandler.LoginInfo loginInfo =  SettingsHandler.getLoginInfo();
		if (loginInfo != null) {
			this.countryInfo = DialCodeUtils.getCountryByCode(loginInfo.getCountryCode());
			if (this.countryInfo == null) {
				this.countryInfo = DialCodeUtils.getCountryForContext(this);
			}
			phoneNumText.setText(loginInfo.getPhoneNumber());
		} else {
			this.countryInfo = DialCodeUtils.getCountryForContext(this);
			verifyCodeText.setText(null);
		}
		// If no country resolves, countryCode stays 0 and the label keeps its layout text.
		if (this.countryInfo != null) {
			this.countryCode = countryInfo.countryCode;
			countryCodeText.setText(this.countryInfo.getShortDisplayName());
		}
		setupLegalText();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.getLifecycle().removeObserver(countDown);
	}

	private void setupLegalText() {
		String hint = getString(R.string.legal_hint);
		String link = getString(R.string.legal_link);
		// The hint gets firstColor, and the link gets secondColor plus an underline. A tap on the
		// whole view is handled by onClickTerms.
		SpanBuilder sb = new SpanBuilder();
		sb.openSpan(new ForegroundColorSpan(firstColor));
		sb.appendString(hint);
		sb.closeSpan();
		sb.openSpan(new ForegroundColorSpan(secondColor));
		sb.openSpan(new UnderlineSpan());
		sb.appendString(link);
		sb.closeSpan();
		legalTerms.setText(sb.build());
	}

	private void showLoginFailedDialog() {
		// No dialog is built once the activity is finishing, and a failing show() is only logged.
		if (isFinishing()) return;
		final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setContentView(R.layout.dialog_login_failed);
		dialog.findViewById(R.id.btn_ok).setOnClickListener(v -> dialog.dismiss());
		try {
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onLoginResult(LoginEvent event) {
		if (isFinishing()) return;

		// Runs before any branch, so the keyboard closes on success and on failure alike.
		CommonUtils.hideKeyboard(verifyCodeText);

		if (event.loginResponse != null) {

			// 新用户，上报打点
			if (event.loginResponse.isNewUser()) {
				// 缓存data数据
				LoginSessionManager.cacheLoginData(event.loginResponse);
				LogPointUtil.reportNamedEvent("y2af26");
			}

			PayManager.checkPayDataForUserLogin();

			ImNetworkManager.onUserLogin(LoginSessionManager.getUid(), event.loginResponse.isNewUser());

			// 新用户跳转到推荐关注页面
			if (LoginSessionManager.isNewUser() && !LoginSessionManager.isGuest()) {
				// A non-guest new user goes to performer recommendations. Everyone else goes to
				// MainActivity, unless the saved info asks for the login chooser.
				startActivity(new Intent(this, RecommendPerformersActivity.class));
			} else {
				// 判断注册信息是否显示登陆选择界面
				SettingsHandler.LoginInfo loginInfo = SettingsHandler.getLoginInfo();
				if (loginInfo != null && loginInfo.isShowChooseLogin()) {
					// Returning here skips both the navigation and finish(), so this screen stays
					// open.
					return;
				}
				Intent intent = new Intent();
				intent.setClass(this, MainActivity.class);
				startActivity(intent);
			}
			// Finishing after either navigation keeps Back from returning to this login screen.
			this.finish();
		} else {
			if (banDialog != null && banDialog.isShowing()) return;

			showLoginFailedDialog();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onBannedEvent(final ErrorStatusEvent errorStatusEvent) {
		// The error message is parsed as JSON. uid and appealMail are required, while reason and
		// remain sit in an inner try so their absence keeps the first two. If parsing fails, the
		// defaults stay: uid 0, null reason and remain 0.
		if (this.isFinishing()) return;
		String reason = null;
		long remain = 0;

		long uid = 0;
		String appealMail = null;
		try {
			JSONObject json = new JSONObject(errorStatusEvent.error.getErrorMessage());
			uid = json.getLong("uid");
			appealMail = json.getString("appealMail");
			try {
				reason = json.getString("reason");
				remain = json.getLong("remain");
			} catch (Exception e) {
			}
		} catch (Exception e) {

		}

		// An empty address falls back to the default, and a bare address gets the mailto: prefix.
		if (TextUtils.isEmpty(appealMail)) appealMail = "mailto:customer_service@support.example";
		if (!appealMail.startsWith("mailto:")) {
			appealMail = "mailto:" + appealMail;
		}

		// With uid 0 after a failed parse, the subject ends in " 0" and the body reads "MeMe ID:
		// 0".
		String subject = this.getString(R.string.accout_appeal) + " " + uid;
		String version = "1.0.1";
		String body = String.format("MeMe ID: %d\nVersion: %s (%d)", uid, version, 100002);

		// URLEncoder turns spaces into '+', so they are rewritten as %20 for the mailto URI.
		final String mailUri = appealMail
			+ "?subject=" + URLEncoder.encode(subject).replace("+", "%20")
			+ "&body=" + URLEncoder.encode(body).replace("+", "%20");

		// Any earlier ban dialog is dismissed, so a new one is built with this event's message
		// and mail link.
		if (banDialog != null) {
			banDialog.dismiss();
			banDialog = null;
		}
		if (banDialog == null) {
			AlertDialog.Builder dailogBuilder = new AlertDialog.Builder(this);
			// Only the positive button acts: it opens the mail URI with ACTION_VIEW. If nothing
			// can handle it, the exception is swallowed. The negative button only closes the
			// dialog.
			DialogInterface.OnClickListener dialiogListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (which == DialogInterface.BUTTON_POSITIVE) {
						try {
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setData(Uri.parse(mailUri));
							startActivity(intent);
						} catch (Exception e) {

						}
					}
				}
			};
			// The message fills block_permission1 with the reason and with remain as a localized
			// duration. It shows "null" when the JSON had no reason.
			dailogBuilder.setTitle(null).setMessage(String.format(getString(R.string.block_permission1), reason, DateUtils2.formatLocalizedDuration(this, remain)))
				.setPositiveButton(R.string.accout_ban1, dialiogListener)
				.setNegativeButton(android.R.string.ok, null);
			// The dialog that show() returns is kept so that later events and onLoginResult can
			// see it.
			banDialog = dailogBuilder.show();
		} else {
			banDialog.show();
		}
	}

	private void startCountDown(long time) {
		if (countDown != null) {
			countDown.cancelCountDown();
			this.getLifecycle().removeObserver(countDown);
		}
		// Each tick passes the remaining seconds to updateCountDown. The timer is also registered
		// as a lifecycle observer of this activity.
		countDown = new MeMeRxCountDown(new MeMeRxCountDown.HandlerCountDownListener() {
			@Override
			public void onNext(Long aLong) {
				updateCountDown(aLong);
			}
		});
		countDown.startCountDown(time);
		this.getLifecycle().addObserver(countDown);
	}

	// 验证方式选择
	private void showVerifyMethodDialog() {
		// The keyboard is hidden first. Item 0 maps to smsType "sms" and item 1 to "call" in the
		// listener below.
		InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(phoneNumText.getWindowToken(), 0);
		int color = this.getResources().getColor(R.color.new_text_main_color);
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		AlertItem[] items = new AlertItem[2];
		AlertItem smsItem = AlertItem.create();
		smsItem.withText(getString(R.string.sms_verify));
		smsItem.withTextColor(color);
		items[0] = smsItem;
		AlertItem phoneItem = AlertItem.create();
		phoneItem.withText(getString(R.string.phone_verify));
		phoneItem.withTextColor(color);
		items[1] = phoneItem;
		AlertListAdapter adapter = AlertListAdapter.of(items);
		dialogBuilder.setAdapter(adapter, (dialog1, which) -> {
			switch (which) {
				case 0:// 短信验证
					sendVerifyCode("sms");
					break;
				case 1:// 拨号验证
					sendVerifyCode("call");
					break;
			}
		}).show();
	}

	private void sendVerifyCode(final String smsType) {
		// Does nothing unless the system config, its configData and the SMS-check API are all
		// present. The number is formatted for the current countryCode, and the request carries
		// the token and param from the config.
		SystemConfig systemConfig = SettingsHandler.getSystemConfig();
		if (systemConfig != null && systemConfig.configData != null && systemConfig.getSmsCheckApi() != null) {
			String phoneNumber = phoneNumText.getText().toString();
			String newPhoneNumber = DialCodeUtils.formatNumber(phoneNumber, (int) countryCode);
			final SendSmsNoBrushRequestBuilder requestBuilder = SendSmsNoBrushRequestBuilder.newBuilder()
				.setCountryCode(String.valueOf(countryCode))
				.setNumber(newPhoneNumber)
				.setSmsToken(systemConfig.configData.smsToken)
				.setSmsParam(systemConfig.configData.smsParam)
				.setNewStatus(1)
				.setSmsType(smsType);

			Map<String, Object> params = requestBuilder.build();
			HostInfo info = systemConfig.getSmsCheckApi();
			ConfigClient.getInstance()
				.sendSmsNoBrush(SendSmsNoBrushRequestBuilder.getRequestUrl(info), params)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new SimpleSubscriber<SendSmsNoBrushResponse>(null) {
					@Override
					public void onNext(SendSmsNoBrushResponse smsResponse) {
						super.onNext(smsResponse);
						// Cleared first, so an id from an earlier send is never reused after a new
						// response.
						verifySeqId = "";
						if (smsResponse.errorCode == 100201) {// 错误号码
							// 首次请求时倒计时尚未创建
							if (countDown != null) {
								// The countdown is stopped and the not-correct-number toast shows,
								// and no new countdown starts.
								countDown.cancelCountDown();
								countingDown = false;
							}
							CustomToast.makeText(IndiaPhoneLoginActivity.this, R.string.phone_num_not_correct, Toast.LENGTH_SHORT).show();
						} else {
							// Every other code starts a fresh 60-second countdown before its own
							// branch, so resend stays locked even when a toast reports a problem.
							startCountDown(60);
							if (smsResponse.errorCode == 0) {
								// Code 0 parses the smsRet JSON. Usage "unRegister" cancels the
								// countdown, resets the button to the verify text and tells the
								// user to log in another way. Any other usage stores the seqId. A
								// parse failure is only logged and leaves the id empty.
								if (smsResponse.data != null && !TextUtils.isEmpty(smsResponse.data.smsRet)) {
									try {
										SendSmsNoBrushResponse.SmsRetData smsRetData = JsonUtils.fromJson(smsResponse.data.smsRet, SendSmsNoBrushResponse.SmsRetData.class);
										if (smsRetData != null) {
											if (smsRetData.usage.equals("unRegister")) {
												countDown.cancelCountDown();
												countingDown = false;
												countDownView.setText(IndiaPhoneLoginActivity.this.getResources().getString(R.string.verify));
												CustomToast.makeText(IndiaPhoneLoginActivity.this, IndiaPhoneLoginActivity.this.getResources().getString(R.string.log_in_with_toast), Toast.LENGTH_SHORT).show();
											} else {
												verifySeqId = smsRetData.seqId;
											}
										}

									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							} else if (smsResponse.errorCode == 100011 || smsResponse.errorCode == 100010) {
								CustomToast.makeText(IndiaPhoneLoginActivity.this, R.string.multi_toast6, Toast.LENGTH_SHORT).show();
							} else if (smsResponse.errorCode == 100014) {
								CustomToast.makeText(IndiaPhoneLoginActivity.this, R.string.verification_times, Toast.LENGTH_SHORT).show();
							} else if (smsResponse.errorCode == 100012) {
								// Code 100012 with a captcha in data.verifyCode opens a dialog
								// that shows the image and holds the same request builder. Without
								// a captcha, the generic toast is shown.
								if (smsResponse.data != null && !TextUtils.isEmpty(smsResponse.data.verifyCode)) {
									VerifyCodeInputDialog verifyCodeInputDialog = new VerifyCodeInputDialog(IndiaPhoneLoginActivity.this);
									verifyCodeInputDialog.setCaptchaImage(smsResponse.data.verifyCode);
									verifyCodeInputDialog.setSmsRequestBuilder(requestBuilder);
									verifyCodeInputDialog.show();
								} else {
									CustomToast.makeText(IndiaPhoneLoginActivity.this, R.string.multi_toast6, Toast.LENGTH_SHORT).show();
								}
							}
						}
					}

					@Override
					public void onError(Throwable e) {
						// A failed request shows the generic toast and starts no countdown.
						super.onError(e);
						CustomToast.makeText(IndiaPhoneLoginActivity.this, R.string.multi_toast6, Toast.LENGTH_SHORT).show();
					}
				});
		}
	}

	@OnClick(R.id.clear_phone)
	public void clearPhoneNumber() {
		phoneNumText.setText("");
	}

	@OnClick(R.id.legal_terms)
	public void onClickTerms() {
		try{
			// The identity is set before a fixed help-center article opens with Contact Us and
			// deflection on. Any failure is only logged.
			CommonUtils.setZendeskIdentity();
			ArticleUiConfig.Builder builder = ViewArticleActivity.builder(Long.valueOf("900000301846"));
			// Show the "Contact Us" button
			builder.withContactUsButtonVisible(true);
			// Enable deflection on all Articles
			builder.withDeflectionEnabled(true);
			builder.show(this);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@OnClick(R.id.country_code)
	public void selectCountryCode() {
		// Request code 1001 is matched in onActivityResult.
		startActivityForResult(new Intent(this, CountryCodeActivity.class), 1001);
	}

	@OnClick(R.id.verify_count_down)
	public void verifyCodeClicked() {
		// When offline, only a network toast is shown.
		if (!NetworkUtils.isNetworkConnected()) {
			CustomToast toast = new CustomToast(StreamingApplication
				.getInstance(), StreamingApplication.getInstance().getString(R.string.cast_network_state));
			toast.show();
		} else {
			// A button showing verify_again means a countdown has ended, so the SMS/call choice is
			// offered. Otherwise the number is checked and an SMS is sent at once, and focus moves
			// to the code field.
			if (countDownView.getText().toString().equals(getResources().getString(R.string.verify_again))) {
				showVerifyMethodDialog();
				return;
			} else {
				String phoneNumber = phoneNumText.getText().toString();
				String newPhoneNumber = DialCodeUtils.formatNumber(phoneNumber, (int) countryCode);
				if (TextUtils.isEmpty(newPhoneNumber)) {
					Toast.makeText(this, getText(R.string.illegal_num), Toast.LENGTH_LONG).show();
					return;
				}
				sendVerifyCode("sms");
				verifyCodeText.requestFocus();
			}
		}
	}

	@OnClick(R.id.confirm_button)
	public void confirmButton() {
		// The number is trimmed and formatted, and an empty result or an empty code stops with a
		// toast. The outcome arrives later as a LoginEvent.
		if (!NetworkUtils.isNetworkConnected()) {
			CustomToast toast = new CustomToast(StreamingApplication
				.getInstance(), StreamingApplication.getInstance().getString(R.string.cast_network_state));
			toast.show();
		} else {
			String phoneNumber = phoneNumText.getText().toString().trim();
			String newPhoneNumber = DialCodeUtils.formatNumber(phoneNumber, (int) countryCode);

			if (TextUtils.isEmpty(newPhoneNumber)) {
				Toast.makeText(this, getText(R.string.illegal_num), Toast.LENGTH_LONG).show();
				return;
			}

			String verifyCodeStr = verifyCodeText.getText().toString();
			if (TextUtils.isEmpty(verifyCodeStr)) {
				Toast.makeText(this, getText(R.string.verrify_fail), Toast.LENGTH_LONG).show();
				return;
			}
			AccountHandler.phoneLogIn(newPhoneNumber, countryCode, verifyCodeStr, verifySeqId);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Requires RESULT_OK, request 1001 and an "extra_code" extra. Only countryCode and the
		// label change, and the countryInfo field keeps its onCreate value.
		if (resultCode == RESULT_OK && requestCode == 1001 && data != null && data.hasExtra("extra_code")) {
			DialCodeUtils.CountryInfo countryInfo = (DialCodeUtils.CountryInfo) data.getSerializableExtra("extra_code");
			countryCode = countryInfo.countryCode;
			countryCodeText.setText(countryInfo.getShortDisplayName());
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			// Immersive mode is applied again each time the window regains focus.
			DisplayUtils.setImmersiveMode(this);
		}
	}

	/**
	 * A non-static inner class, so it reads the activity's views and countingDown.
	 * VerifyCodeTextWatcher extends it, so this logic also runs for code-field edits.
	 */
	class PhoneNumTextWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// The code field and the countdown button are enabled only while the phone field has
			// text, regardless of which field fired the event; the button also stays disabled
			// while a countdown is running.
			verifyCodeText.setEnabled(!TextUtils.isEmpty(phoneNumText.getText().toString()));
			// Follows s, the text of whichever field fired the event.
			clearPhoneButton.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
			countDownView.setEnabled(!countingDown && !TextUtils.isEmpty(phoneNumText.getText().toString()));
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	}

	@OnClick(R.id.other_type_login)
	public void onclickOtherLogin() {
		// Opens the login chooser and finishes, so this screen is not left underneath it.
		Intent intent = new Intent(this, LoginChooseActivity.class);
		startActivity(intent);
		finish();
	}
}
