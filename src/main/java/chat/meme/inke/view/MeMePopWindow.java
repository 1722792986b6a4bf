/*
 * A small popup menu with one or two text items. The constructor inflates the layout, binds the
 * items through ButterKnife, sizes the window by item count and sets up dismissal on outside
 * touch. Clicking an item reports its 1-based index to the Callback and dismisses the popup; each
 * dismissal then reports onDismiss.
 */
package chat.meme.inke.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.inke.utils.DisplayUtils;

import com.fenvonor.meme.common.BaseApplication;

import ludoking.chat.R;

public class MeMePopWindow extends PopupWindow {

    @BindView(R.id.pop_item1) TextView item1;
    @BindView(R.id.pop_item2) TextView item2;

    private View contentView;

    private Callback callback;

    @OnClick(R.id.pop_item1) public void clickItem1() {
        // callback is called without a null check, so it must be non-null.
        callback.onClick(1);
        dismiss();
    }

    @OnClick(R.id.pop_item2) public void clickItem2() {
        callback.onClick(2);
        dismiss();
    }

    public MeMePopWindow(Context context, String[] itemTexts, Callback cb) {
        if (itemTexts == null || itemTexts.length == 0) {
            // With no texts, the constructor returns before any content, size, callback or
            // listener is set.
            return;
        }
        callback = cb;
        contentView = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.meme_popup_window, null);
        ButterKnife.bind(this, contentView);
        setContentView(contentView);

        boolean isItemOne = itemTexts.length == 1;

        int width = DisplayUtils.dpToPx(BaseApplication.getContext(), 80f);
        // 48 dp fits one row; 90 dp fits two.
        int height = DisplayUtils.dpToPx(BaseApplication.getContext(), isItemOne ? 48f : 90f);

        setWidth(width);
        setHeight(height);

        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_OUTSIDE arrives because outside touches are enabled. Consuming it
                // dismisses the popup.
                if(event.getAction() == MotionEvent.ACTION_OUTSIDE){
                    dismiss();
                    return true;
                }
                return false;
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal, including the one after an item click, so the Callback
                // receives onClick followed by onDismiss.
                callback.onDismiss();
            }
        });
        update();
        item1.setText(itemTexts[0]);
        // item2 becomes visible only when there are at least two texts. Texts beyond the second
        // are ignored.
        if (!isItemOne) {
            item2.setText(itemTexts[1]);
            item2.setVisibility(View.VISIBLE);
        }
    }


    public interface Callback {
        void onClick(int index);
        void onDismiss();
    }
}
