/*
 * Shows one native CPU content item in a RelativeLayout cell. Each bind clears the cell, builds a
 * new NativeCPUView, fills it with the item and the holder's helper, adds it, then reports an
 * impression against the container.
 */
package app.ui.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.ad.CpuAdHelper;
import app.calendar.base.widget.recycler.BaseHolder;

import com.baidu.mobads.nativecpu.IBasicCPUData;
import com.valnotor.calendar.R;
import com.valnotor.calendar.component.baiduflow.NativeCPUView;

public class NativeCpuHolder extends BaseHolder {

    public CpuAdHelper helper;

    public Context context;

    public RelativeLayout container;

    public NativeCpuHolder(Context context, View view) {
        super(view);
        this.container = (RelativeLayout) view;
        this.context = context;
        // One helper is created per holder and reused for every item it binds.
        helper = new CpuAdHelper(context);
    }

    @Override
    public void bind(int index, Object data, Object source) {
        // The data must be an IBasicCPUData, or the cast throws ClassCastException.
        IBasicCPUData cpuData = (IBasicCPUData)data;
        container.removeAllViews();
        NativeCPUView cpuView = new NativeCPUView(context);
        if (cpuView.getParent() != null) {
            ((ViewGroup) cpuView.getParent()).removeView(cpuView);
        }
        cpuView.setItemData(cpuData, helper);
        container.addView(cpuView);
        // The impression is reported only after the view is added. Every bind, including rebinds
        // of the same item, reports again.
        cpuData.onImpression(container);
    }

    public static int getLayoutRes() {
        return R.layout.item_ad_native_cpu;
    }
}
