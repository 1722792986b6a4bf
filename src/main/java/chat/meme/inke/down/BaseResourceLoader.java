package chat.meme.inke.down;

import chat.meme.inke.app_body_resource.BodyResourceConfig;

import rx.Subscription;

/**
 * State shared by loaders that prepare downloadable resources: the resource config once fetched,
 * the pending config request and the number of failed fetches.
 */
public class BaseResourceLoader {
    protected BodyResourceConfig bodyConfig;
    protected Subscription subscription;
    protected int retryCount;

    /** Takes a config fetched elsewhere, so preparation need not request it again. */
    public synchronized void updateConfig(BodyResourceConfig config) {
        this.bodyConfig = config;
    }
}
