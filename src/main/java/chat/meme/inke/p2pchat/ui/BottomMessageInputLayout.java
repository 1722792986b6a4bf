/*
 * Bottom input bar for a chat screen that lets the user type a text message or open an image
 * panel, and reports what is sent through two listeners. The host shows it with showInputPanel,
 * which focuses the field and raises the keyboard. Pressing the keyboard send action or adding an
 * image collapses the bar and notifies the listener. The add button toggles between the keyboard
 * and the image panel, and keyboardShown records which one the bar last asked for, so
 * hideInputPanel can tell whether anything was open. Child views are found in onFinishInflate, so
 * every other method needs inflation to have finished.
 */
package chat.meme.inke.p2pchat.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import chat.meme.inke.manager.SensiWordManager;
import chat.meme.inke.radio.live.LiveRoomImagePanelLayout;
import chat.meme.inke.rtm.RTMMessage;

import ludoking.chat.R;

public class BottomMessageInputLayout extends LinearLayout {

	public interface OnTextMessageSenderListener {
		void onSendTextMessage(String content);
	}

	private LiveRoomImagePanelLayout imagePanel;
	private EditText messageInput;
	private ImageView addImageButton;
	private OnTextMessageSenderListener textMessageListener;
	private LiveRoomImagePanelLayout.OnImageMessageSenderListener imageMessageListener;
	/**
	 * Set only by showKeyboard and cleared by hideKeyboard and the image toggle, so it follows
	 * this class's own requests and not keyboard changes made elsewhere.
	 */
	private boolean keyboardShown;


	public BottomMessageInputLayout(Context context) {
		this(context, null);
	}


	private void hideKeyboard() {
		keyboardShown = false;
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(messageInput.getWindowToken(), 0);
	}

	private void sendTextMessage() {
		// The text is read before the field is cleared below, so the listener still receives it.
		String message = messageInput.getText().toString();
		if (!TextUtils.isEmpty(message)) {

			// A sensitive word keeps the bar open with the text intact and only shows a toast.
			if (SensiWordManager.getInstance().containsSensiWord(message)) {
				Toast.makeText(getContext(), R.string.bad_nick, Toast.LENGTH_SHORT).show();
				return;
			}

			hideKeyboard();
			messageInput.setText("");
			setVisibility(GONE);
			if (textMessageListener != null) {
				textMessageListener.onSendTextMessage(message);
			}
		}
	}

	private void showKeyboard() {
		keyboardShown = true;
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(messageInput, InputMethodManager.SHOW_IMPLICIT);
	}

	public LiveRoomImagePanelLayout getLiveRoomImagePanelLayout() {
		return imagePanel;
	}

	public void attachFragment(Fragment fragment) {
		imagePanel.bindFragment(fragment);
	}

	public void refreshImagePanel() {
		imagePanel.release();
	}


	/**
	 * Returns true when it collapsed something, so a caller such as a back handler can consume the
	 * event. With the keyboard down and the image panel hidden it changes nothing and returns
	 * false.
	 */
	public boolean hideInputPanel() {
		if (keyboardShown || imagePanel.getVisibility() == VISIBLE) {
			messageInput.setText("");
			imagePanel.setVisibility(GONE);
			setVisibility(GONE);
			hideKeyboard();
			return true;
		}
		return false;
	}


	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return imagePanel.handleActivityResult(requestCode, resultCode, data);
	}

	public void handlePermissionResult(int requestCode, String permissions[], int[] grantResults) {
		imagePanel.handlePermissionResult(requestCode, permissions, grantResults);
	}

	public BottomMessageInputLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BottomMessageInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Inflates with attachToRoot true, so the layout's views become children of this bar.
		LayoutInflater.from(context).inflate(R.layout.view_chat_room_bottom_msg_input_panel, this, true);
	}

	public void showInputPanel() {
		addImageButton.animate().rotation(0f).start();
		imagePanel.setVisibility(GONE);
		setVisibility(View.VISIBLE);
		messageInput.requestFocus();
		// The keyboard is raised 200 ms later, after the focus and visibility set just above have
		// taken effect.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				showKeyboard();
			}
		}, 200);
	}


	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		imagePanel = (LiveRoomImagePanelLayout) findViewById(R.id.image_panel);
		messageInput = (EditText) findViewById(R.id.send_message);
		addImageButton = (ImageView) findViewById(R.id.add_image);
		messageInput.setImeOptions(EditorInfo.IME_ACTION_SEND);
		messageInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEND) {
					sendTextMessage();
					return true;
				}
				return false;
			}
		});
		addImageButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// With the panel open, this closes it, turns the button back to 0 degrees and
				// raises the keyboard. With the panel closed, it turns the button to 45 degrees,
				// drops the keyboard and shows the panel.
				if (imagePanel.getVisibility() == VISIBLE) {
					imagePanel.setVisibility(GONE);
					addImageButton.animate().rotation(0f).setDuration(200).start();
					showKeyboard();
				} else {
					keyboardShown = false;
					addImageButton.animate().rotation(45f).setDuration(200).start();
					hideKeyboard();

					imagePanel.setVisibility(View.VISIBLE);
				}
			}
		});

		imagePanel.setOnImageMessageSenderListener(new LiveRoomImagePanelLayout.OnImageMessageSenderListener() {
			@Override
			public void onAddLocalImageMessage(RTMMessage message) {
				// The bar collapses before the listener hears of the new local image.
				hideInputPanel();
				if (imageMessageListener != null) {
					imageMessageListener.onAddLocalImageMessage(message);
				}
			}

			@Override
			public void onImageMessageUpdate(String requestId, int progress) {
				if (imageMessageListener != null) {
					imageMessageListener.onImageMessageUpdate(requestId, progress);
				}
			}

			@Override
			public void onSendImageMessageToServer(RTMMessage message) {
				if (imageMessageListener != null) {
					imageMessageListener.onSendImageMessageToServer(message);
				}
			}
		});
	}


	public void setOnImageMessageSenderListener(LiveRoomImagePanelLayout.OnImageMessageSenderListener imageSenderListener) {
		imageMessageListener = imageSenderListener;
	}

	public void setOnTextMessageSenderListener(OnTextMessageSenderListener textSenderListener) {
		textMessageListener = textSenderListener;
	}

}
