/*
 * Shows each saved CityInfo as one row of item_control_city: the row view is inflated and its two
 * TextViews are looked up once in ViewHolder, then onBindViewHolder fills them from the list entry
 * at that position. The adapter keeps the caller's list itself rather than a copy, so its count
 * and rows follow that list, and changes reach the screen only after the caller notifies the
 * adapter.
 */
package app.weather.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prilatec.owp.R;

import app.weather.core.bean.CityInfo;

import java.util.List;

/**
 * 已保存城市的列表行：显示名和省级行政区、国家。
 */
public class CityListAdapter extends RecyclerView.Adapter<CityListAdapter.ViewHolder> {

    public Context context;
    public List<CityInfo> data;

    public CityListAdapter(Context context, List<CityInfo> data) {
        this.context = context;
        this.data = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_control_city, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CityInfo info = data.get(position);
        holder.cityName.setText(info.getLocation());
        // Area and country are joined by a single space, e.g. "Guangdong China".
        holder.cityArea.setText(info.getAdminArea() + " " + info.getCountry());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView cityName;
        public TextView cityArea;

        public ViewHolder(View itemView) {
            super(itemView);
            cityName = itemView.findViewById(R.id.tv_city_name);
            cityArea = itemView.findViewById(R.id.tv_city_area);
        }
    }
}
