/* Stand-in for the Zendesk Support SDK (not served): help-centre screens with no Zendesk service behind them. */
package zendesk.support.guide;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import zendesk.commonui.StandInActivity;
import zendesk.commonui.UiConfig;

/** Settings of the help-centre screen: the categories or sections whose articles it lists. */
public class HelpCenterUiConfig implements UiConfig {
    final List<Long> categoryIds;
    final List<Long> sectionIds;

    HelpCenterUiConfig(List<Long> categoryIds, List<Long> sectionIds) {
        this.categoryIds = categoryIds;
        this.sectionIds = sectionIds;
    }

    public static class Builder {
        private final List<Long> categoryIds = new ArrayList<>();
        private final List<Long> sectionIds = new ArrayList<>();

        public Builder withArticlesForCategoryIds(Long... ids) {
            categoryIds.addAll(Arrays.asList(ids));
            return this;
        }

        public Builder withArticlesForSectionIds(Long... ids) {
            sectionIds.addAll(Arrays.asList(ids));
            return this;
        }

        public void show(Context context, UiConfig... configs) {
            StandInActivity.start(context, HelpCenterActivity.class,
                    new HelpCenterUiConfig(new ArrayList<>(categoryIds), new ArrayList<>(sectionIds)), configs);
        }
    }
}
