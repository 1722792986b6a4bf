/* Stand-in for the Zendesk Support SDK (not served): help-centre screens with no Zendesk service behind them. */
package zendesk.support.guide;

import zendesk.commonui.StandInActivity;

/** The help centre: the articles of the given categories or sections (none can be loaded here). */
public class HelpCenterActivity extends StandInActivity {
    public static HelpCenterUiConfig.Builder builder() {
        return new HelpCenterUiConfig.Builder();
    }

    @Override
    protected String describe() {
        HelpCenterUiConfig config = ownConfig(HelpCenterUiConfig.class);
        return "Help centre" + (config == null ? "" : (config.categoryIds.isEmpty() ? "" : "\nCategories: " + config.categoryIds)
                + (config.sectionIds.isEmpty() ? "" : "\nSections: " + config.sectionIds));
    }
}
