/*
 * Full-screen layer that shows text stickers as draggable labels over a stream and keeps them in
 * StickerCache. Each label's position is stored as fractions of the screen's short and long sides,
 * so renderSticker and saveLabel convert in opposite directions. Tapping a label opens a bottom
 * input bar whose Enter key copies the text into the label and saves it; dragging a label low on
 * the screen shows a remove bar, and releasing it there deletes the sticker. showContainer and
 * hideContainer toggle both visibility and the cache's enabled flag.
 */
package chat.meme.inke.beauty.sticker;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import chat.meme.inke.beauty.sticker.model.StickerItem;
import chat.meme.inke.click.ClickThrottleListener;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.manager.SensiWordManager;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.LocaleUtils;
import chat.meme.inke.view.DragLabelView;
import chat.meme.inke.view.SoftKeyboardStateHelper;

import ludoking.chat.R;

public class TextStickerContainer extends FrameLayout {

    /**
     * Stream id passed with every StickerCache update; it stays 0 until setStreamId is called.
     */
    private long streamId;

    private View sendContainer;

    protected SoftKeyboardStateHelper keyboardHelper;

    private EditText editText;

    private ImageView clearBtn;

    /**
     * Only the keyboard closing matters here: it hides the input bar through onKeyboardClosed.
     */
    protected SoftKeyboardStateHelper.SoftKeyboardStateListener keyboardListener = new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
        @Override
        public void onSoftKeyboardOpened(int keyboardHeightInPx) {

        }

        @Override
        public void onSoftKeyboardClosed() {
            onKeyboardClosed();
        }
    };

    /**
     * Most recently rendered label; each addLabel call replaces it, and getLabelView returns it.
     */
    private DragLabelView labelView;

    private MeMeDraweeView bg;

    /**
     * 标签文本
     */
    private TextView labelText;

    /**
     * 拖拽删除容器
     */
    private View removeContain;

    private ImageView removeImg;

    private TextView removeText;

    /**
     * A drag y above this value counts as inside the remove zone: the screen's long side minus 126
     * dp. For example, with a 1920 px long side and 3 px per dp the threshold is 1920 - 378 = 1542
     * px.
     */
    private int removeThreshold = DisplayUtils.getScreenLongSide() - DisplayUtils.dpToPxDefault(126.0F);

    public TextStickerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The send layout is inflated before the remove layout, so the remove views come last when
        // labels are later inserted at getChildCount() - 1.
        initSendView();
        initKeyboardHelper();
        initRemoveView();
    }

    private void addLabel(String url, String content, boolean addNew) {
        labelView = (DragLabelView) LayoutInflater.from(getContext()).inflate(R.layout.label_content_view, this, false);
        // Inserting one index below the end keeps the last child, the remove bar, drawn above
        // every label.
        addView(labelView, getChildCount() - 1);
        labelText = (TextView) labelView.findViewById(R.id.label);
        bg = (MeMeDraweeView) labelView.findViewById(R.id.sticker_background_view);
        // A new sticker with empty content shows a hint rather than text; an existing sticker
        // shows its content even when it is empty.
        if (TextUtils.isEmpty(content) && addNew) {
            labelText.setHint(R.string.stickers_input);
        } else {
            labelText.setText(content);
        }
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.with(bg).load(url);
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Deleting removes the view and skips the field updates; otherwise content and position are
     * copied into item. In both cases the cache gets the item with the remove flag. Example: a
     * label at x = 540 on a 1080 px short side stores an xRatio of 0.5.
     */
    private void saveLabel(View labelView, final TextView label, boolean removeSticker, final StickerItem item) {
        if (removeSticker) {
            removeView(labelView);
        } else {
            item.content = label.getText().toString();
            item.xRatio = labelView.getX() / DisplayUtils.getScreenShortSide();
            item.yRatio = labelView.getY() / DisplayUtils.getScreenLongSide();
        }
        StickerCache.getInstance().updateSticker(
                item,
                removeSticker,
                streamId);
    }

    private void editLabel(View view, final StickerItem item) {
        labelText = (TextView) view.findViewById(R.id.label);
        startEditing(view, labelText, item);
    }

    private void initKeyboardHelper() {
        keyboardHelper = new SoftKeyboardStateHelper(this);
        keyboardHelper.addListener(keyboardListener);
    }

    /**
     * The bar is 116 dp tall at the bottom and starts hidden and disabled; onDragUp reads its
     * enabled flag as the signal to delete the sticker.
     */
    private void initRemoveView() {
        LayoutInflater.from(getContext()).inflate(R.layout.label_remove_view, this);
        LayoutParams params = new LayoutParams(-1, DisplayUtils.dpToPxDefault(116.0F));
        params.gravity = Gravity.BOTTOM;
        removeContain = findViewById(R.id.sticker_remove_root_view);
        removeContain.setLayoutParams(params);
        removeContain.setVisibility(GONE);
        removeContain.setEnabled(false);
        removeImg = (ImageView) removeContain.findViewById(R.id.sticker_remove_icon_view);
        removeText = (TextView) removeContain.findViewById(R.id.sticker_remove_tip_view);
    }

    private void initSendView() {
        LayoutInflater.from(getContext()).inflate(R.layout.label_send_view, this);
        LayoutParams params = new LayoutParams(-1, DisplayUtils.dpToPxDefault(50.0F));
        params.gravity = Gravity.BOTTOM;
        sendContainer = findViewById(R.id.label_send_container);
        clearBtn = (ImageView) findViewById(R.id.label_clear);
        sendContainer.setLayoutParams(params);
        sendContainer.setVisibility(View.GONE);
        editText = (EditText) sendContainer.findViewById(R.id.label_send);
        editText.setHint(R.string.stickers_pu);
        if (LocaleUtils.isChinese()) {
            editText.setTypeface(Typeface.DEFAULT_BOLD);
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button shows while the field has text and hides once it is empty.
                if (!TextUtils.isEmpty(editText.getText()) && clearBtn.getVisibility() != VISIBLE) {
                    clearBtn.setVisibility(VISIBLE);
                } else if (TextUtils.isEmpty(editText.getText())) {
                    clearBtn.setVisibility(GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        clearBtn.setOnClickListener(new ClickThrottleListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
            }
        }));
    }

    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    private void startEditing(final View label, final TextView text, final StickerItem item) {
        sendContainer.setVisibility(View.VISIBLE);
        editText.requestFocus();
        // The keyboard request is posted 200 ms later, after the bar is visible and the field has
        // focus.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard();
            }
        }, 200);
        // If the label still holds the input prompt string, the field starts empty; otherwise it
        // takes the label text with the cursor placed at its end.
        if (TextUtils.equals(text.getText(), getContext().getString(R.string.stickers_input))) {
            editText.setText("");
        } else {
            editText.setText(text.getText());
            editText.setSelection(text.getText().length());
        }
        editText.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter on key down commits the edit. Text with a sensitive word is rejected with
                // a toast and the event is consumed; otherwise the label gets the text and is
                // saved in place.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (SensiWordManager.getInstance().containsSensiWord(editText.getText().toString())) {
                        Toast.makeText(getContext(), R.string.bad_nick, Toast.LENGTH_SHORT).show();
                        return true;
                    }
                    text.setText(editText.getText().toString());
                    saveLabel(label, text, false, item);
                }
                // Returning false lets the EditText handle the key as usual, a committed Enter
                // included.
                return false;
            }
        });
    }

    public View getLabelView() {
        return labelView;
    }

    public void showSticker(StickerItem item) {
        renderSticker(item, false);
        // Display-only stickers also make the container itself non-clickable.
        setClickable(false);
    }

    public void addStickerForEdit(final StickerItem item) {
        renderSticker(item, true);
    }

    public void renderSticker(final StickerItem item, final boolean addNew) {
        // Rendering stops once there are more than four children, and the send and remove bars
        // count among them.
        if (getChildCount() > 4) return;
        String content = item.content;
        String image = item.image;
        addLabel(image, content, addNew);
        double xRatio = item.xRatio;
        double yRatio = item.yRatio;
        // Ratios become pixels here: an xRatio of 0.5 on a 1080 px short side places the label at
        // x = 540.
        labelView.setX((float) (xRatio * DisplayUtils.getScreenShortSide()));
        labelView.setY((float) (yRatio * DisplayUtils.getScreenLongSide()));
        labelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                editLabel(v, item);
            }
        });
        labelView.setOnDragStateListener(new DragLabelView.DragMotionable() {
            @Override
            public void onDragDown(View view) {
            }

            @Override
            public void onDragMove(float x, float y) {
                if (removeContain.getVisibility() != VISIBLE) {
                    removeContain.setVisibility(VISIBLE);
                }
                // The bar's icon and text follow the pointer, and its enabled flag records whether
                // a release at this point would delete the sticker.
                if (y > removeThreshold) {
                    removeImg.setImageResource(R.drawable.sticker_remove_up);
                    removeText.setText(R.string.stickers_delete_letgo);
                    removeContain.setEnabled(true);
                } else {
                    removeImg.setImageResource(R.drawable.sticker_remove_name);
                    removeText.setText(R.string.stickers_delete_move);
                    removeContain.setEnabled(false);
                }
            }

            @Override
            public void onDragUp(View view) {
                labelText = (TextView) view.findViewById(R.id.label);
                // The remove flag is whatever the last drag move set, so releasing past the
                // threshold deletes the sticker.
                saveLabel(view, labelText, removeContain.isEnabled(), item);
                removeContain.setVisibility(GONE);
                removeContain.setEnabled(false);
            }
        });
        // A new sticker is saved straight away at its rendered position, so the cache holds it
        // before any edit; displayed stickers cannot be dragged.
        if (addNew) {
            labelText = (TextView) labelView.findViewById(R.id.label);
            item.content = content;
            item.xRatio = labelView.getX() / DisplayUtils.getScreenShortSide();
            item.yRatio = labelView.getY() / DisplayUtils.getScreenLongSide();
            saveLabel(labelView, labelText, false, item);
        } else {
            labelView.setDragable(false);
        }
    }

    public void onKeyboardClosed() {
        hideKeyboard();
        if (sendContainer != null) {
            sendContainer.setVisibility(View.GONE);
        }
    }

    public void setStreamId(long streamId) {
        this.streamId = streamId;
    }

    /**
     * 隐藏容器
     */
    public void hideContainer() {
        // The guard stops repeated calls from disabling the cache and sending the update again.
        if (getVisibility() != View.GONE) {
            setVisibility(View.GONE);
            StickerCache.getInstance().setEnabled(false);
            StickerCache.getInstance().sendStickerUpdate(true, streamId);
        }
    }

    /**
     * 显示容器
     */
    public void showContainer() {
        // Only a real change from hidden to shown enables the cache and sends one update.
        if (getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);
            StickerCache.getInstance().setEnabled(true);
            StickerCache.getInstance().sendStickerUpdate(false, streamId);
        }
    }
}
