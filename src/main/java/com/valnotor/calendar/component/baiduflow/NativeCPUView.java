/*
 * A row view for one IBasicCPUData item. Its constructor inflates view_native_cpu into the view
 * itself and keeps the title, author and thumbnail views; setItemData then fills them and leaves
 * the thumbnail load to the given CpuAdHelper.
 */
package com.valnotor.calendar.component.baiduflow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ad.CpuAdHelper;

import com.baidu.mobads.nativecpu.IBasicCPUData;
import com.valnotor.calendar.R;

/**
 * 资讯流的一条：标题、来源和缩略图。
 */
public class NativeCPUView extends LinearLayout {

    public TextView titleView;
    public TextView authorView;
    public ImageView thumbView;

    public NativeCPUView(Context context) {
        super(context);
        // Full width, with height following the content, so the row has layout params even before
        // a parent assigns its own.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LayoutInflater.from(context).inflate(R.layout.view_native_cpu, this, true);
        titleView = findViewById(R.id.tv_cpu_title);
        authorView = findViewById(R.id.tv_cpu_author);
        thumbView = findViewById(R.id.iv_cpu_thumb);
    }

    public void setItemData(IBasicCPUData data, CpuAdHelper helper) {
        titleView.setText(data.getTitle());
        authorView.setText(data.getAuthor());
        helper.loadImage(thumbView, data.getThumbUrl());
    }
}
