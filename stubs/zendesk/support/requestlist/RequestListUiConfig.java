/* Stand-in for the Zendesk Support SDK (not served): help-centre screens with no Zendesk service behind them. */
package zendesk.support.requestlist;

import android.content.Context;

import zendesk.commonui.StandInActivity;
import zendesk.commonui.UiConfig;

/** Settings of the request-list screen (none besides the screens it hands on to). */
public class RequestListUiConfig implements UiConfig {
    public static class Builder {
        public void show(Context context, UiConfig... configs) {
            StandInActivity.start(context, RequestListActivity.class, new RequestListUiConfig(), configs);
        }
    }
}
