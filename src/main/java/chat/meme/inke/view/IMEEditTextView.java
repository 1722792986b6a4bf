/*
 * An edit text that tells a listener when the back key is released, catching the event before the
 * input method handles it.
 */
package chat.meme.inke.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * ime edit text
 */
public class IMEEditTextView extends AppCompatEditText {

    public IMEEditTextView(Context context) {
        super(context);
    }

    public IMEEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IMEEditTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private OnKeyboardBackListener keyboardBackListener;

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){

            // Only the release fires the listener, so one press reports once. The event still goes
            // on to the normal pre-IME dispatch afterwards.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if(keyboardBackListener!=null){
                    keyboardBackListener.onKeyboardBack();
                }
            }
        }
        return super.dispatchKeyEventPreIme(event);
    }

    public void setOnKeyboardBackListener(OnKeyboardBackListener keyboardBackListener){
        this.keyboardBackListener = keyboardBackListener;
    }

    public interface OnKeyboardBackListener{
        void onKeyboardBack();
    }
}
