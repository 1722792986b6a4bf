/*
 * Lists dial-code countries as one text row each and reports the tapped country to a Listener. The
 * list and the listener are fixed at construction. Binding reads the country at each position and
 * sets the row title. In alpha builds, the TW, HK and MO entries get a name from
 * getChinaDisplayName, whose argument depends on whether the locale tag is zh-tw.
 */
package chat.meme.inke.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.utils.AppHelper;
import chat.meme.inke.utils.DialCodeUtils;
import chat.meme.inke.utils.LocaleUtils;

import java.util.List;

import ludoking.chat.R;

public class CountryCodeAdapter extends RecyclerView.Adapter<CountryCodeAdapter.CountryInfoHolder> {
    private final List<DialCodeUtils.CountryInfo> countries;
    private final Listener listener;

    public CountryCodeAdapter(List<DialCodeUtils.CountryInfo> countries, Listener listener) {
        this.countries = countries;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(CountryInfoHolder holder, int position) {
        final DialCodeUtils.CountryInfo countryInfo = countries.get(position);
        // A null entry still takes a row but is left unbound, so a recycled row keeps its previous
        // title and click target.
        if (countryInfo == null)
            return;

        if (AppHelper.isAlphaBuild()) {
            if (TextUtils.equals(countryInfo.countryISO, "TW") || TextUtils.equals(countryInfo.countryISO, "HK") || TextUtils.equals(countryInfo.countryISO, "MO")) {
                if("zh-tw".equals(LocaleUtils.getLanguageTag())){
                    holder.titleView.setText(countryInfo.getChinaDisplayName("中國"));
                } else {
                    holder.titleView.setText(countryInfo.getChinaDisplayName(",China"));
                }
            } else {
                holder.titleView.setText(countryInfo.getDisplayName());
            }
        } else {
            holder.titleView.setText(countryInfo.getDisplayName());
        }

        // The listener captures this row's country, so every rebinding replaces it with one for
        // the current entry.
        holder.itemView.setOnClickListener((v) -> {
            listener.onItemClick(countryInfo);
        });
    }

    @Override
    public CountryInfoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.country_code_item, parent, false);
        return new CountryInfoHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // The row count follows the list passed in, so changes to that list need an adapter
        // notification to show.
        return countries.size();
    }

    public static class CountryInfoHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView titleView;

        public CountryInfoHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface Listener {

        void onItemClick(DialCodeUtils.CountryInfo countryInfo);
    }
}
