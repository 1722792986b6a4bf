/* Stand-in for the Zendesk Support SDK (not served): help-centre screens with no Zendesk service behind them. */
package zendesk.support.requestlist;

import android.view.View;
import android.widget.Button;

import zendesk.commonui.StandInActivity;
import zendesk.support.request.RequestActivity;
import zendesk.support.request.RequestUiConfig;

/** The list of the user's requests; with no service there are none, and a new one can be begun. */
public class RequestListActivity extends StandInActivity {
    public static RequestListUiConfig.Builder builder() {
        return new RequestListUiConfig.Builder();
    }

    @Override
    protected String describe() {
        return "My requests: none";
    }

    @Override
    protected Button action() {
        final RequestUiConfig request = handedOn(RequestUiConfig.class);
        Button button = new Button(this);
        button.setText("New request");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start(RequestListActivity.this, RequestActivity.class,
                        request != null ? request : RequestActivity.builder().config());
            }
        });
        return button;
    }
}
