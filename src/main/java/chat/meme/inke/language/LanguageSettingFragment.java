/*
 * Lists the selectable app languages in a two-column grid and applies the one the user taps.
 * onViewReady builds the item list from LanguageUtils, which already marks the saved language, and
 * the inner adapter draws it through the view holder. A tap stores the locale through
 * LocaleDelegate and moves the check mark. It then either closes the host activity with RESULT_OK
 * when no user id is logged in, or restarts MainActivity and finishes the host.
 */
package chat.meme.inke.language;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import chat.meme.infrastructure.ui.BaseFragment;
import chat.meme.inke.activity.MainActivity;
import chat.meme.inke.utils.LoginSessionManager;

import java.util.List;

import ludoking.chat.R;

/**
 * setting language
 */
public class LanguageSettingFragment extends BaseFragment {
    @BindView(R.id.language_list)
    RecyclerView recyclerView;
    @BindView(R.id.l_title)
    TextView lTitleView;
    @BindView(R.id.l_desc)
    TextView lDescView;

    private List<LanguageUtils.LanguageItem> languages;
    /**
     * True hides the title and description views; only the one-argument constructor sets it, so
     * the no-argument constructor leaves it false.
     */
    private boolean fromSetup;

    public LanguageSettingFragment() {
    }

    @SuppressLint("ValidFragment")
    public LanguageSettingFragment(boolean fromSetup) {
        this.fromSetup = fromSetup;
    }

    public static LanguageSettingFragment newInstance() {
        return new LanguageSettingFragment(true);
    }

    /**
     * Restarts the main screen from the given activity, then finishes the activity hosting this
     * fragment, so getActivity() must not be null here.
     */
    public void goToMain(Activity mContext) {
        MainActivity.restartActivity(mContext);
        getActivity().finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.language_fragment;
    }

    @Override
    protected void initData(BaseFragment.FragmentState fragmentState, Bundle savedInstanceState) {

    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onViewReady() {
        getActivity().setTheme(R.style.LangTheme);
        // The list must be assigned before the adapter is attached, because getItemCount and
        // onBindViewHolder both read it.
        languages = LanguageUtils.buildLanguages();

        lTitleView.setVisibility(fromSetup ? View.GONE : View.VISIBLE);
        lDescView.setVisibility(fromSetup ? View.GONE : View.VISIBLE);

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setAdapter(new LanguageAdapter());
    }

    private class LanguageAdapter extends RecyclerView.Adapter<LanguageViewHolder> {

        @Override
        public void onBindViewHolder(LanguageViewHolder viewHolder, int i) {
            LanguageUtils.LanguageItem item = languages.get(i);
            viewHolder.bind(item.nameRes, item.iconRes, item.selected);
            viewHolder.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener can fire after the fragment has left its activity; in that case
                    // the tap is ignored and nothing is saved.
                    if (getActivity() == null) {
                        return;
                    }
                    // The locale is stored before the screen closes, so anything reading
                    // LocaleDelegate afterwards gets the new choice.
                    LocaleDelegate.setDefaultLocale(item.locale);
                    markSelected(item);
                    // A uid of 0 is treated as not logged in: the caller gets RESULT_OK and the
                    // screen slides out downwards instead of reopening the main screen.
                    if (LoginSessionManager.getUid() == 0) {
                        getActivity().setResult(Activity.RESULT_OK, new Intent());
                        getActivity().finish();
                        getActivity().overridePendingTransition(0, R.anim.slide_out_bottom);
                    } else {
                        goToMain(getActivity());
                    }
                }
            });
        }

        /**
         * Clears every item's flag before setting this one, so exactly one check mark shows;
         * notifyDataSetChanged then rebinds all rows.
         */
        private void markSelected(LanguageUtils.LanguageItem item) {
            LanguageUtils.clearSelection(languages);
            item.selected = true;
            notifyDataSetChanged();
        }

        @Override
        public LanguageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new LanguageViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_language, viewGroup, false));
        }

        @Override
        public int getItemCount() {
            return languages.size();
        }
    }


    private class LanguageViewHolder extends RecyclerView.ViewHolder {
        ImageView contentView;
        ImageView iconView;
        TextView titleView;

        public LanguageViewHolder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.iv_content);
            iconView = itemView.findViewById(R.id.iv_icon);
            titleView = itemView.findViewById(R.id.tv_title);
        }

        void bind(int title, int icon, boolean selected) {
            titleView.setText(title);
            contentView.setImageResource(icon);
            // The check icon is shown only for the selected item.
            iconView.setVisibility(selected ? View.VISIBLE : View.GONE);
        }

        void setClickListener(View.OnClickListener listener) {
            // Only the language image takes taps, not the whole row.
            contentView.setOnClickListener(listener);
        }
    }
}
