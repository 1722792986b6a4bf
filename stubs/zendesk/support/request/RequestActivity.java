/* Stand-in for the Zendesk Support SDK (not served): help-centre screens with no Zendesk service behind them. */
package zendesk.support.request;

import android.text.TextUtils;

import zendesk.commonui.StandInActivity;

/** The new-request (contact us) screen. */
public class RequestActivity extends StandInActivity {
    public static RequestUiConfig.Builder builder() {
        return new RequestUiConfig.Builder();
    }

    @Override
    protected String describe() {
        RequestUiConfig config = ownConfig(RequestUiConfig.class);
        return "New request" + (config == null || config.tags.isEmpty() ? "" : "\nTags: " + TextUtils.join(", ", config.tags))
                + (config == null || config.files.isEmpty() ? "" : "\nFiles: " + config.files.size());
    }
}
