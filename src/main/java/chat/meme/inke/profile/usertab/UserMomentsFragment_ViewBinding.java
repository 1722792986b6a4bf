/*
 * Butter Knife binding that, when built, finds four views by id in the inflated layout and assigns
 * them to the fragment's fields. It throws if a view is missing or has the wrong type. unbind sets
 * those fields back to null, which is why the fragment's callbacks check momentListView and
 * smartRefreshLayout before use; a second unbind throws.
 */
package chat.meme.inke.profile.usertab;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import chat.meme.infrastructure.ui.BaseFragment_ViewBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import ludoking.chat.R;

public class UserMomentsFragment_ViewBinding extends BaseFragment_ViewBinding {
    private UserMomentsFragment target;

    public UserMomentsFragment_ViewBinding(UserMomentsFragment target, View source) {
        super(target, source);
        this.target = target;

        // Each lookup throws when the id is absent or the view has another type, and the quoted
        // text names the field in that error.
        target.emptyTipsLayout = Utils.findRequiredViewAsType(source, R.id.emptyTipsLayout, "field 'emptyTipsLayout'", ViewGroup.class);
        target.emptyTipsText = Utils.findRequiredViewAsType(source, R.id.empty_tips_text, "field 'emptyTipsText'", TextView.class);
        target.momentListView = Utils.findRequiredViewAsType(source, R.id.moments_list, "field 'momentListView'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);

    }

    @Override
    public void unbind() {
        UserMomentsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before nulling the fields makes any later unbind hit the check above and
        // fail.
        this.target = null;

        target.emptyTipsLayout = null;
        target.emptyTipsText = null;
        target.momentListView = null;
        target.smartRefreshLayout = null;

        super.unbind();
    }
}
