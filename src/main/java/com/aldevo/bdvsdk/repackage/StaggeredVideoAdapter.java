/*
 * Binds video items into a staggered grid as cards. Each card has a poster sized to the item's
 * aspect ratio, a title, counts, an area label, a more button, an optional check icon, and a
 * thumbnail requested at column width. HeaderFooterAdapter handles headers and footers and maps
 * positions; this class supplies the item count and the item holders, and sets full span on
 * attach. Clicks on the poster and on the more button both go to one OnItemClickListener, with the
 * item and its position. Each item reports its show URL the first time it is bound, and is then
 * flagged as shown.
 */
package com.aldevo.bdvsdk.repackage;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.aldevo.libbdvsdk.R;

import java.util.ArrayList;
import java.util.List;

public class StaggeredVideoAdapter extends HeaderFooterAdapter<RecyclerView.ViewHolder> {

    public LayoutInflater inflater;
    public boolean hideMore;
    public List<VideoItem> items = new ArrayList<VideoItem>();
    public List<Integer> checkedPositions = new ArrayList<Integer>();
    public boolean selectable = false;
    public OnItemClickListener itemClickListener;

    public DisplayOptions imageOptions;
    public int itemPadding;
    public int itemWidth;

    public StaggeredVideoAdapter(Context context) {
        super(context);
        new ArrayList<>();
        inflater = LayoutInflater.from(context);
        imageOptions = DisplayOptions.forPlaceholder(R.drawable.default_460x643).build();
        // itemPadding is still 0 here, so itemWidth is half the screen width; for example, a 1080
        // px screen gives 540.
        itemWidth = (DeviceUtil.getScreenWidth(context) - itemPadding) / 2;
    }

    @Override
    public int getDataCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.staggered_list_item, parent, false);
        return new VideoViewHolder(view);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The cast assumes the RecyclerView uses a StaggeredGridLayoutManager.
        StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) holder
                .itemView.getLayoutParams();
        int viewType = getItemViewType(holder.getLayoutPosition());
        // Any view type of 1000000 or more spans every column. Full span is never turned back off
        // here.
        boolean isFullSpan = viewType >= 1000000;
        if (isFullSpan) {
            lp.setFullSpan(true);
        }
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final VideoViewHolder holder = (VideoViewHolder) viewHolder;
        final VideoItem item = items.get(position);
        // Scales the poster to the item's aspect ratio. For example, a 720x1280 item at itemWidth
        // 540 gives a ratio of 0.75 and a height of 960. Items with width 0 keep their existing
        // layout params.
        if (item.getWidth() > 0) {
            ViewGroup.LayoutParams params = holder.posterArea.getLayoutParams();
            params.width = itemWidth;
            float ratio = params.width * 1.0f / item.getWidth();
            params.height = (int) (item.getHeight() * ratio);
            holder.posterArea.setLayoutParams(params);
        }
        holder.posterArea.requestLayout();

        String title = item.getTitle();
        // A title equal to the name DownloadNames gives for the item's URL, or for an empty URL,
        // is blanked. VideoListLoader fills in exactly such names when a title is empty.
        if (!TextUtils.isEmpty(title)
                && (title.equals(DownloadNames.getName(item.getUrl()))
                || title.equals(DownloadNames.getName("")))) {
            title = "";
        }
        holder.titleView.setText(title);
        // The play count goes into both playNumView and playCountView.
        holder.playNumView.setText(item.getPlayCount());
        // The counts are turned into strings by concatenation before the empty check, and "0" is
        // used only when that string is empty.
        holder.likeNumView.setText(StringUtil.defaultIfEmpty(item.getLikeCount() + "", "0"));
        holder.commentNumView.setText(StringUtil.defaultIfEmpty(item.getCommentCount() + "", "0"));
        if (TextUtils.isEmpty(item.getPlayCount())) {
            holder.playCountView.setVisibility(View.GONE);
        } else {
            holder.playCountView.setVisibility(View.VISIBLE);
            holder.playCountView.setText(item.getPlayCount());
        }
        // The area row is hidden when the area is null or empty.
        if(StringUtil.isNullOrEmpty(item.getArea())) {
            holder.areaLayout.setVisibility(View.GONE);
        } else {
            holder.areaLayout.setVisibility(View.VISIBLE);
            holder.areaView.setText(item.getArea());
        }

        if (hideMore) {
            holder.moreButton.setVisibility(View.GONE);
        } else {
            holder.moreButton.setVisibility(View.VISIBLE);
        }
        loadImage(holder.thumbnail, item.getImageUrl(), imageOptions, getContext());
        // Both click listeners capture the item and position from this bind.
        holder.posterArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, item, position);
                }
            }
        });

        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, item, position);
                }
            }
        });

        // The visibility step resets the icon to "off", so the checked state has to be applied
        // after it; otherwise a checked item would show as unchecked.
        updateCheckVisibility(holder);
        if (checkedPositions != null) {
            updateCheckIcon(holder, position);
        }


        if(item.isCommentVisible()){
            holder.commentNumArea.setVisibility(View.VISIBLE);
        } else {
            holder.commentNumArea.setVisibility(View.GONE);
        }
        // The shown flag lives on the item, so rebinding the same item after recycling does not
        // report it again.
        if (!item.isShown()) {
            ShowReporter.getInstance().addShowUrl(item.getShowUrl(),item.getPage());
            item.setShown(true);
        }
    }

    public void loadImage(ImageView imageView, String url, DisplayOptions imageOptions, Context context){
        // The image URL is rebuilt with the column width before loading, so the request carries
        // the size the card displays.
        String finalUrl = ImageUrlBuilder.getInstance().buildUrl(url, itemWidth);
        ImageLoader.getInstance().display(finalUrl, imageView, imageOptions, new ImageLoadListener());
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setHideMore(boolean hide) {
        this.hideMore = hide;
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView moreButton;
        public View posterArea;
        public ImageView thumbnail;
        public TextView titleView;
        public TextView playNumView;
        public ImageView checkIcon;
        public TextView likeNumView;
        public TextView commentNumView;
        public TextView areaView;
        public View areaLayout;
        public View commentNumArea;
        public TextView playCountView;

        public VideoViewHolder(View itemView) {
            super(itemView);
            posterArea = itemView.findViewById(R.id.poster_img_area);
            thumbnail = (ImageView) itemView.findViewById(R.id.video_item_img);
            titleView = (TextView) itemView.findViewById(R.id.title);
            playNumView = (TextView) itemView.findViewById(R.id.play_num);
            checkIcon = (ImageView) itemView.findViewById(R.id.video_item_check);
            likeNumView = (TextView) itemView.findViewById(R.id.like_num);
            commentNumView = (TextView) itemView.findViewById(R.id.comment_num);
            areaView = (TextView) itemView.findViewById(R.id.area);
            playCountView = (TextView) itemView.findViewById(R.id.play_count);
            areaLayout = itemView.findViewById(R.id.area_layout);
            commentNumArea = itemView.findViewById(R.id.comment_num_area);
            moreButton = (ImageView) itemView.findViewById(R.id.more);
        }
    }

    public static interface OnItemClickListener {
        void onItemClick(View view, VideoItem item, int position);
    }
    public final void updateCheckIcon(VideoViewHolder holder, int position) {
        if (checkedPositions.isEmpty()) {
            holder.checkIcon.setImageResource(R.drawable.item_check_off_ico);
        } else {
            // The int position is boxed, so contains matches by value.
            if (checkedPositions.contains(position)) {
                holder.checkIcon.setImageResource(R.drawable.item_check_on_ico);
            } else {
                holder.checkIcon.setImageResource(R.drawable.item_check_off_ico);
            }
        }
    }

    public void onEditModeChanged(boolean inEditMode){

    }

    /**
     * When selectable is set, the icon is shown in the "off" state; updateCheckIcon may then
     * switch it on.
     */
    public final void updateCheckVisibility(VideoViewHolder holder) {
        if (selectable) {
            holder.checkIcon.setVisibility(View.VISIBLE);
            holder.checkIcon.setImageResource(R.drawable.item_check_off_ico);
        } else {
            holder.checkIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the given items into this adapter's own list. Checked positions are cleared, because
     * they referred to indexes in the old list.
     */
    public void setItems(List<VideoItem> items) {
        this.items.clear();
        this.checkedPositions.clear();
        this.items.addAll(items);
    }

}
