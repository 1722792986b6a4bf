package chat.meme.inke.login.factory;

import android.content.Context;
import android.view.View;

/**
 * Background of the login screen. Implementations fill fields in createView that init then reads,
 * so createView must run first on the same instance.
 */
public interface ILoginBackground {
    View createView(Context context);
    void init(View view);
}
