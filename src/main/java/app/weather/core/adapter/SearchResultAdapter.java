/*
 * Lists city search results and turns a tap into a saved city. onBindViewHolder colors the first
 * place where the typed text appears in each display name. The row's click handler reads the saved
 * list through CityBean.load and adds the tapped city unless its id is already there. It then
 * writes the list back under CityBean.prefsKey and finishes the hosting screen, which must be an
 * Activity for the cast to hold.
 */
package app.weather.core.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prilatec.owp.R;

import app.config.PrefsHelper;
import app.weather.core.bean.CityBean;
import app.weather.core.bean.CityInfo;

import java.util.List;

/**
 * 城市搜索结果：显示名中与输入相同的部分高亮；点击把城市加入已保存的城市并关闭搜索页。
 */
public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.ViewHolder> {

    public Context context;
    public List<CityInfo> data;
    public String searchText;
    public boolean isSearching;

    public SearchResultAdapter(Context context, List<CityInfo> data, String searchText, boolean isSearching) {
        this.context = context;
        this.data = data;
        this.searchText = searchText;
        this.isSearching = isSearching;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_search_city, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final CityInfo info = data.get(position);
        String name = info.getLocation();
        SpannableString text = new SpannableString(name);
        // indexOf is case-sensitive and finds only the first match: for name "Hebei - Baoding" and
        // search "Bao" the span covers characters 8 to 11, end excluded. Null or empty search text
        // gives -1 and no highlight.
        int start = TextUtils.isEmpty(searchText) ? -1 : name.indexOf(searchText);
        if (start >= 0) {
            text.setSpan(new ForegroundColorSpan(Color.parseColor("#1E88E5")), start, start + searchText.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.cityName.setText(text);
        holder.itemView.setOnClickListener(v -> {
            // A fresh bean gets a copy of the saved entries, so the list returned by load is not
            // changed by the add below.
            CityBean cityBean = new CityBean();
            cityBean.getCityList().addAll(CityBean.load(context));
            for (CityInfo saved : cityBean.getCityList()) {
                // Cities count as the same by cityId alone; when the tapped one is already saved
                // nothing is written and the screen just closes.
                if (saved.getCityId().equals(info.getCityId())) {
                    ((Activity) context).finish();
                    return;
                }
            }
            cityBean.getCityList().add(info);
            PrefsHelper.saveObject(context, CityBean.prefsKey(), cityBean);
            ((Activity) context).finish();
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView cityName;

        public ViewHolder(View itemView) {
            super(itemView);
            cityName = itemView.findViewById(R.id.tv_search_city);
        }
    }
}
