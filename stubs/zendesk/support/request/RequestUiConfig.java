/* Stand-in for the Zendesk Support SDK (not served): help-centre screens with no Zendesk service behind them. */
package zendesk.support.request;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import zendesk.commonui.UiConfig;

/** Settings of the new-request screen: tags and files to attach to the request. */
public class RequestUiConfig implements UiConfig {
    final List<String> tags;
    final List<File> files;

    RequestUiConfig(List<String> tags, List<File> files) {
        this.tags = tags;
        this.files = files;
    }

    public static class Builder {
        private final List<String> tags = new ArrayList<>();
        private final List<File> files = new ArrayList<>();

        public Builder withTags(String... tags) {
            this.tags.addAll(Arrays.asList(tags));
            return this;
        }

        public Builder withFiles(File... files) {
            this.files.addAll(Arrays.asList(files));
            return this;
        }

        public UiConfig config() {
            return new RequestUiConfig(new ArrayList<>(tags), new ArrayList<>(files));
        }
    }
}
