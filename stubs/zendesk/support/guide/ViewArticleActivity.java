/* Stand-in for the Zendesk Support SDK (not served): help-centre screens with no Zendesk service behind them. */
package zendesk.support.guide;

import android.view.View;
import android.widget.Button;

import zendesk.commonui.StandInActivity;
import zendesk.support.request.RequestActivity;
import zendesk.support.request.RequestUiConfig;

/** One help-centre article, by id; "Contact us" opens the new-request screen when enabled. */
public class ViewArticleActivity extends StandInActivity {
    public static ArticleUiConfig.Builder builder(long articleId) {
        return new ArticleUiConfig.Builder(articleId);
    }

    @Override
    protected String describe() {
        ArticleUiConfig config = ownConfig(ArticleUiConfig.class);
        return "Help article " + (config == null ? "" : String.valueOf(config.articleId));
    }

    @Override
    protected Button action() {
        ArticleUiConfig config = ownConfig(ArticleUiConfig.class);
        if (config == null || !config.contactUsVisible) {
            return null;
        }
        final RequestUiConfig request = handedOn(RequestUiConfig.class);
        Button button = new Button(this);
        button.setText("Contact us");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start(ViewArticleActivity.this, RequestActivity.class,
                        request != null ? request : RequestActivity.builder().config());
            }
        });
        return button;
    }
}
