/* Stand-in for the Zendesk Support SDK (not served): help-centre screens with no Zendesk service behind them. */
package zendesk.commonui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import zendesk.core.AnonymousIdentity;
import zendesk.core.Identity;
import zendesk.core.Zendesk;

/**
 * Base of the help-centre screens: a plain page that names what was asked for (article, section,
 * request list) and says that there is no help-centre service in this build. The UiConfig objects
 * handed to show() travel in the intent; the first is this screen's own, the rest are handed on.
 */
public abstract class StandInActivity extends Activity {
    static final String EXTRA_CONFIGS = "zendesk.commonui.CONFIGS";

    /** Opens the screen with its own config first, then the configs given by the caller. */
    public static void start(Context context, Class<? extends Activity> screen, UiConfig own, UiConfig... others) {
        ArrayList<UiConfig> configs = new ArrayList<>();
        configs.add(own);
        if (others != null) {
            configs.addAll(Arrays.asList(others));
        }
        Intent intent = new Intent(context, screen).putExtra(EXTRA_CONFIGS, configs);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @SuppressWarnings("unchecked")
    protected List<UiConfig> configs() {
        Object extra = getIntent().getSerializableExtra(EXTRA_CONFIGS);
        return extra instanceof List ? (List<UiConfig>) extra : new ArrayList<UiConfig>();
    }

    /** The own config of this screen if it is of this type, else null. */
    protected <T extends UiConfig> T ownConfig(Class<T> type) {
        List<UiConfig> configs = configs();
        return !configs.isEmpty() && type.isInstance(configs.get(0)) ? type.cast(configs.get(0)) : null;
    }

    /** The first handed-on config of this type, else null. */
    protected <T extends UiConfig> T handedOn(Class<T> type) {
        List<UiConfig> configs = configs();
        for (int i = 1; i < configs.size(); i++) {
            if (type.isInstance(configs.get(i))) {
                return type.cast(configs.get(i));
            }
        }
        return null;
    }

    protected abstract String describe();

    /** A button under the text (e.g. "Contact us"), or null for none. */
    protected Button action() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView text = new TextView(this);
        Identity identity = Zendesk.INSTANCE.getIdentity();
        String user = identity instanceof AnonymousIdentity ? ((AnonymousIdentity) identity).getName() : null;
        text.setText(describe() + (user == null ? "" : "\nUser: " + user)
                + "\n\nThe help centre service is not part of this build.");
        root.addView(text);
        Button action = action();
        if (action != null) {
            root.addView(action);
        }
        Button close = new Button(this);
        close.setText(android.R.string.ok);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(close);
        setContentView(root);
    }
}
