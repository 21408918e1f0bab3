/*
 * Turns a RecyclerView into the child of the pull-to-refresh base class. It builds a RecyclerView
 * with a fixed id as the refreshable view and fixes the pull direction as vertical. It decides
 * whether a pull may start at the top or at the bottom by checking the first and last laid-out
 * children. Both checks cast refreshableView to RecyclerView, so they rely on it being the view
 * built here.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.aldevo.bdvsdk.repackage.RefreshableView;
import com.aldevo.libbdvsdk.R;

// 1.将RecycleView变成可刷新控件RefreshRecyclerView
public class PullToRefreshRecyclerView extends RefreshableView{

	public PullToRefreshRecyclerView(Context context) {
		super(context);
	}
	
	public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshRecyclerView(Context context, Mode mode) {
		super(context, mode);
	}

	public PullToRefreshRecyclerView(Context context, Mode mode, AnimationStyle style) {
		super(context, mode, style);
	}
	
	@Override
	public final Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}

	@Override
	public View createRefreshableView(Context context, AttributeSet attrs) {
		return createRecyclerView(context, attrs);
	}
	
    public RecyclerView createRecyclerView(Context context, AttributeSet attrs) {
        RecyclerView recyclerView = new RecyclerView(context, attrs);
        // The fixed id lets the list be found through findViewById like any view in a layout.
        recyclerView.setId(R.id.recyclerview);
        return recyclerView;
    }

	/**
	 * Ready only when the child laid out first is adapter position 0 and its top, less its top
	 * margin, sits exactly at 0; for example, a top of 10 with a topMargin of 10 gives 0 and
	 * allows the pull, while a top of 12 gives 2 and refuses it.
	 */
	@Override
	public boolean isReadyForPullStart() {
    	//判断是否滑到顶部
    	//没有item时视为已在顶部
    	if (((RecyclerView)refreshableView).getChildCount() <= 0) {
    		return true;
    	}
    	//1判断是否是第一个item
    	if(((RecyclerView)refreshableView).getChildAdapterPosition(((RecyclerView)refreshableView).getChildAt(0)) == 0){
    		//可以继续检查是否到了顶部，但是一般是判断第一个item是否显示完全
    		View itemView = ((RecyclerView)refreshableView).getChildAt(0);
    	    RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
    	    int top = itemView.getTop();
    	    top -= lp.topMargin;
    		if (top == 0){
    			return true;
    		}else{
    			return false;
    		}
    	}else{
    		return false;
    	}
	}

	/**
	 * Ready when the last laid-out child is at or past the final adapter position and its bottom
	 * does not pass the list's bottom; for example, with 20 items, a last child at position 19
	 * with bottom 800 against a list bottom of 800 returns true.
	 */
	@Override
	public boolean isReadyForPullEnd() {
    	//判断到达底部的标志：1最后一个item是否已显示；2最后一个item是否和RecycleView底部对齐
    	//没有item时视为已在底部
    	if (((RecyclerView)refreshableView).getChildCount() <= 0) {
    		return true;
    	}
    	int lastchild = ((RecyclerView)refreshableView).getChildAdapterPosition(((RecyclerView)refreshableView).getChildAt(((RecyclerView)refreshableView).getChildCount() - 1));
    	if((lastchild >= (((RecyclerView)refreshableView).getAdapter().getItemCount() - 1)) && (((RecyclerView)refreshableView).getChildAt(((RecyclerView)refreshableView).getChildCount() - 1).getBottom() <= ((RecyclerView)refreshableView).getBottom())){
    		return true;
    	}
		return false;
	}
}
