/* Stand-in for the Zendesk Support SDK (not served): help-centre screens with no Zendesk service behind them. */
package zendesk.support.guide;

import android.content.Context;

import zendesk.commonui.StandInActivity;
import zendesk.commonui.UiConfig;

/** Settings of the article screen: which article, and whether it offers "Contact us". */
public class ArticleUiConfig implements UiConfig {
    final long articleId;
    final boolean contactUsVisible;
    final boolean deflectionEnabled;

    ArticleUiConfig(long articleId, boolean contactUsVisible, boolean deflectionEnabled) {
        this.articleId = articleId;
        this.contactUsVisible = contactUsVisible;
        this.deflectionEnabled = deflectionEnabled;
    }

    public static class Builder {
        private final long articleId;
        private boolean contactUsVisible = true;
        private boolean deflectionEnabled;

        Builder(long articleId) {
            this.articleId = articleId;
        }

        public Builder withContactUsButtonVisible(boolean visible) {
            this.contactUsVisible = visible;
            return this;
        }

        public Builder withDeflectionEnabled(boolean enabled) {
            this.deflectionEnabled = enabled;
            return this;
        }

        /** Opens the article; the configs are handed on (a RequestUiConfig is used by "Contact us"). */
        public void show(Context context, UiConfig... configs) {
            StandInActivity.start(context, ViewArticleActivity.class,
                    new ArticleUiConfig(articleId, contactUsVisible, deflectionEnabled), configs);
        }
    }
}
