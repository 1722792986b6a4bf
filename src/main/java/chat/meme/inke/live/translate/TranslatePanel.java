package chat.meme.inke.live.translate;

import android.os.Bundle;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Bottom sheet of the live room's translation settings. Stand-in: the translation service is an
 * outside server that this build does not reach, so the sheet is shown empty.
 */
public class TranslatePanel extends BottomSheetDialogFragment {
    private static final String KEY_TYPE = "type";

    public static TranslatePanel newInstance(int type) {
        TranslatePanel panel = new TranslatePanel();
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        panel.setArguments(args);
        return panel;
    }
}
