package chat.meme.inke.language;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.utils.LocaleUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Locale;

import ludoking.chat.R;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * App language (LanguageSettingActivity): the list marks the saved language, a pick is stored and becomes the
 * language of the app's texts and of its requests; a stored pick is the one restored at the next start.
 */
@RunWith(RobolectricTestRunner.class)
public class LanguageSettingActivityTest {

    @Test
    public void pickingALanguageStoresItAndTheAppSpeaksIt() {
        Context app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(SettingsHandler.class, "instance", null);
        LocaleDelegate.setDefaultLocale(Locale.US);
        Activity activity = Robolectric.buildActivity(LanguageSettingActivity.class,
                new Intent(app, LanguageSettingActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.language_list);
        assertEquals(7, list.getAdapter().getItemCount());

        // A language that is not offered is in use: English (the last entry) is marked.
        RecyclerView.ViewHolder english = list.findViewHolderForAdapterPosition(6);
        assertTrue(english.itemView.findViewById(R.id.iv_icon).isShown());
        RecyclerView.ViewHolder tamil = list.findViewHolderForAdapterPosition(4);
        TextView tamilName = tamil.itemView.findViewById(R.id.tv_title);
        assertEquals(app.getString(R.string.language_tamil), tamilName.getText());

        tamil.itemView.findViewById(R.id.iv_content).performClick();
        // Not signed in: the screen returns to its caller instead of restarting the home screen.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("ta_IN", app.getSharedPreferences("local", Context.MODE_PRIVATE).getString("default_local", null));
        assertEquals(new Locale("ta", "IN"), LocaleUtils.getLocale2(StreamingApplication.getMultiLangContext()));
        assertEquals("ta-in", LocaleUtils.getLanguageTag());
    }

    @Test
    public void everyIndianLanguageIsRestoredFromStorageAtTheNextStart() {
        for (LocaleDelegate.MultiLanguage language : LocaleDelegate.MultiLanguage.values()) {
            Locale offered = language.getLocale();
            // The next start: the language in use is the system's until the stored one is restored.
            LocaleDelegate.setDefaultLocale(Locale.US);
            RuntimeEnvironment.getApplication().getSharedPreferences("local", Context.MODE_PRIVATE).edit()
                    .putString("default_local", offered.toString()).commit();
            LocaleDelegate.restoreDefaultLocale();

            assertEquals(language.toString(), offered, LocaleDelegate.getSavedLocale());
            assertEquals(offered.getLanguage() + "-in", LocaleUtils.getLanguageTag());
            List<LanguageUtils.LanguageItem> shown = LanguageUtils.buildLanguages();
            for (LanguageUtils.LanguageItem item : shown) {
                assertEquals(item.locale.toString(), item.locale.equals(offered), item.selected);
            }
        }
    }
}
