/*
 * Binds VideoItem rows for a list, inflating the same row layout for every view type and filling
 * it either as an advert row (item type 1) or as a content row. getView reuses a row whose tag is
 * a ViewHolder, resets its height, dispatches on item type, adjusts row 0 for the header, and
 * attaches a click listener that forwards to rowClickListener. Selection highlighting depends on
 * showPlayer: with a player it follows selectedPosition, and otherwise it follows the ids in
 * selectedIds. Thumbnail loading remembers the last URL on the image view, so rebinding the same
 * URL does not restart the load.
 */
package com.aldevo.bdvsdk.repackage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldevo.libbdvsdk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * minivideo: 小视频列表适配器
 */
public class MiniVideoAdapter extends BaseItemAdapter<VideoItem> {

    /**
     * Caches the row's child views once per inflation so later binds skip findViewById. getView
     * stores it as the row's tag and uses that tag to tell reusable rows apart.
     */
    public static final class ViewHolder {
        public ImageView thumbImage;
        public TextView titleView;
        public TextView playCountView;
        public ImageView playNumIcon;
        public ImageView closeButton;
        public TextView photoplayView;
        public TextView durationView;
        public ImageView shadowView;
        public TextView galleryNumView;
        public ViewGroup labelContainer;
        public View dividerView;
    }

    public Activity activity;

    /**
     * imageWidth sizes the requested thumbnail URLs in loadImage, and itemHeight is the default
     * row height applied on each bind.
     */
    public int imageWidth, itemHeight;

    public int listType;
    public int selectedPosition = -1;
    public boolean selectMode;
    public boolean showPlayer;

    public ArrayList<Integer> checkedPositions = new ArrayList<Integer>();
    public ArrayList<Integer> selectedPositions = new ArrayList<Integer>();
    /**
     * Ids whose titles are drawn selected when showPlayer is false; null means no row is selected
     * by id.
     */
    public ArrayList<String> selectedIds;
    public int itemPadding;

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public int viewMode = 0;
    public boolean showHeader = false;
    public List<Object> extraItems = new ArrayList<Object>();
    public boolean loading = false;

    public MiniVideoAdapter(Activity context, List<VideoItem> dataList, int type) {
        super(context, dataList, 1);
        this.activity = context;
        this.listType = type;

        initResources();
    }

    private void initResources() {
        imageLoader = ImageLoader.getInstance();
        displayOptions = imageLoader.getDisplayOptions();
        posterOptions = DisplayOptions.forPlaceholder(R.drawable.default_270x152).build();
        itemPadding = activity.getResources().getDimensionPixelSize(R.dimen.video_item_padding);
        imageWidth = activity.getResources().getDimensionPixelSize(R.dimen.search_fixed_img_widht);
        itemHeight = activity.getResources().getDimensionPixelSize(R.dimen.mini_video_list_item_height);
    }

    public void setViewMode(int mode) {
        viewMode = mode;
    }

    /**
     * Position 0 is type 0 when a header exists, and other positions are first converted to a data
     * index. A missing or non-advert item, or an advert with no AdvertItem, is type 1, and item
     * type 3 is type 11. Adverts map by style type, for example style 5 to 2 and style 14 to 7,
     * with unknown styles going to 10. All results lie in 0 to 11, within the 12 reported by
     * getViewTypeCount, as the adapter contract requires.
     */
    @Override
    public int getItemViewType(int pos) {
        if (hasHeader() && pos == 0) {
            return 0;
        }

        pos = getDataPosition(pos);

        VideoItem videoItem = null;
        // A data index at or past the end of getItems() leaves videoItem null, giving type 1
        // instead of throwing.
        if (pos < this.getItems().size()) {
            videoItem = (VideoItem) this.getItems().get(pos);
        }

        if (videoItem == null) {
            return 1;
        }
        
        if (videoItem.getItemType() == 3) {
            return 11;
        }

        if (videoItem.isAdvert()) {
            AdvertItem adItem = videoItem.getAdvert();
            if (adItem != null) {
                int type = adItem.getStyleType();
                switch (type) {
                    case 1:
                        return 2;
                    case 2:
                        return 5;
                    case 3:
                        return 9;
                    case 5:
                        return 2;
                    case 6:
                        return 3;
                    case 7:
                        return 4;
                    case 12:
                        return 6;
                    case 13:
                        return 8;
                    case 14:
                        return 7;
                    default:
                        return 10;
                }
            }
         }
        return 1;
    }

    @Override
    public int getViewTypeCount() {
        return 12;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View rvView, ViewGroup parent) {
        ViewHolder holder = null;
        final View convertView;
        VideoItem video = getItem(position);
        // A recycled view is reused only when its tag is a ViewHolder. Inflating with a null
        // parent leaves the layout params unset until the list attaches the row, which is why the
        // height code below checks for null.
        if (rvView != null && rvView.getTag() instanceof ViewHolder) {
            holder = (ViewHolder) rvView.getTag();
            convertView = rvView;
        } else {
            convertView = getInflater().inflate(R.layout.mini_video_list_item, null);

            holder = new ViewHolder();
            RelativeLayout contentContainer = (RelativeLayout) convertView.findViewById(R.id.content_panel);
            holder.dividerView = convertView.findViewById(R.id.mini_video_divider);

            holder.thumbImage = (ImageView) convertView.findViewById(R.id.video_img);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);

            holder.playCountView = (TextView) convertView.findViewById(R.id.play_num);
            holder.playNumIcon = (ImageView) convertView.findViewById(R.id.play_num_img);

            holder.closeButton = (ImageView) convertView.findViewById(R.id.advert_close);
            holder.photoplayView = (TextView) convertView.findViewById(R.id.photoplay);
            holder.durationView = (TextView) convertView.findViewById(R.id.duration);
            holder.durationView.setCompoundDrawables(null, null, null, null);
            holder.shadowView = (ImageView) convertView.findViewById(R.id.shadow);
            holder.galleryNumView = (TextView) convertView.findViewById(R.id.gallery_num);
            holder.labelContainer = (ViewGroup) convertView.findViewById(R.id.label_container);
            convertView.setTag(holder);

            // The title colour or divider colour is applied only when a row is inflated, so a
            // reused row keeps the styling chosen by showPlayer when it was created.
            if (!showPlayer) {
                holder.titleView.setTextColor(getResources().getColorStateList(R.color.read_status_text_color));
            } else {
                int dividerColor = getResources().getColor(R.color.list_divider_color_with_player);
                holder.dividerView.setBackgroundColor(dividerColor);
            }
        }

        // The height is reset to itemHeight on every bind because row 0 may have set it to
        // itemHeight + itemPadding or WRAP_CONTENT, and that row can be recycled at another
        // position.
        convertView.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = itemHeight;
            convertView.setLayoutParams(layoutParams);
        }

        convertView.setPadding(0, 0, 0, 0);
        if (video.getItemType() == 1) {
            bindGameItem(video, holder, position);
        } else {
            bindNewsItem(video, holder, position);
        }
        holder.labelContainer.setVisibility(View.GONE);
        // Only position 0 gets special handling. With showHeader, its label container is shown and
        // emptied. If showHeader or showPlayer is set, its height becomes WRAP_CONTENT; with
        // neither, it grows by itemPadding, so an itemHeight of 100 with a padding of 12 gives
        // 112.
        if (position == 0) {
            if (showHeader) {
                holder.labelContainer.setVisibility(View.VISIBLE);

                if (holder.labelContainer.getChildCount() > 0) {
                    holder.labelContainer.removeAllViews();
                }
                holder.labelContainer.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                    }
                });
            }
            if (!showHeader && !showPlayer) {
                layoutParams = convertView.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.height = itemHeight + itemPadding;
                    convertView.setLayoutParams(layoutParams);
                }
            } else {
                layoutParams = convertView.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    convertView.setLayoutParams(layoutParams);
                }
            }
        }
        // A new listener is set on each bind so that a click reports the position of the current
        // bind, not the position the row was created for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rowClickListener != null) {
                    rowClickListener.onItemClick(MiniVideoAdapter.this, v, position, getGroupId());
                }
            }
        });
        return convertView;
    }

    public void setFilterKeyword(String strKeyWord) {
    }

    /**
     * Entering select mode empties selectedPositions, while leaving it keeps the list as it is.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        if (selectMode) {
            if (!this.selectedPositions.isEmpty()) {
                for (Integer pos : selectedPositions) {
                }
            }
            this.selectedPositions.clear();
        }
    }

    public void setShowPlayer(boolean showPlayer) {
        this.showPlayer = showPlayer;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * The small image is preferred, falling back to the big one when the small URL is empty. All
     * overlays are hidden, then playCountView shows a fixed promotion string, and the close button
     * is shown with its position as a tag for removeClickListener. The show report is sent once
     * per item, guarded by the item's preloaded flag.
     */
    private void bindGameItem(final VideoItem videoItem, final ViewHolder holder, final int position) {
        AdvertItem adItem = videoItem.getAdvert();
        if (adItem == null)
            return;

        // 广告的标题
        holder.titleView.setText(adItem.title);

        // 广告封面小图
        holder.thumbImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        loadThumbnail(holder, TextUtils.isEmpty(adItem.smallImgUrl) ? adItem.bigImgUrl : adItem.smallImgUrl);

        holder.closeButton.setVisibility(View.GONE);
        holder.galleryNumView.setVisibility(View.GONE);
        holder.photoplayView.setVisibility(View.GONE);
        holder.shadowView.setVisibility(View.GONE);
        holder.durationView.setVisibility(View.GONE);
        holder.playNumIcon.setVisibility(View.GONE);
        holder.playCountView.setVisibility(View.VISIBLE);
        holder.playCountView.setText(R.string.game_promotion);

        holder.closeButton.setVisibility(View.VISIBLE);
        holder.closeButton.setOnClickListener(removeClickListener);
        holder.closeButton.setTag(position);
        updateSelection(holder, position);

        if (videoItem.getAdvert() != null && !videoItem.isPreloaded()) {
            AdTracker.getInstance(activity).reportShow(videoItem.getAdvert());
            videoItem.setPreloaded(true);
        }
    }

    /**
     * Reads the position stored as the button's tag and removes that entry from items when it lies
     * within 0 to size - 1. It then notifies the adapter so the list rebinds. A missing or
     * out-of-range tag does nothing.
     */
    public View.OnClickListener removeClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Integer pos = (Integer) v.getTag();
            if (pos != null && (pos > -1 && pos < items.size())) {
                // intValue() selects remove(int) by index; passing the Integer would call
                // remove(Object) and search for an equal element instead.
                items.remove(pos.intValue());

                MiniVideoAdapter.this.notifyDataSetChanged();
            }
        }
    };

    /**
     * Every overlay is hidden first so a recycled row carries no leftovers, and then only the
     * overlays this item needs are shown. The play count icon varies by sub type: 3, 300 and 700
     * each get their own drawable, and any other value gets the default icon. An empty count text
     * hides both the icon and the count.
     */
    private void bindNewsItem(final VideoItem videoItem, final ViewHolder holder, final int position) {
        holder.titleView.setText(videoItem.getTitle());
        holder.thumbImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        loadThumbnail(holder, videoItem.getImageUrl());

        holder.closeButton.setVisibility(View.GONE);
        holder.galleryNumView.setVisibility(View.GONE);
        holder.photoplayView.setVisibility(View.GONE);
        holder.shadowView.setVisibility(View.GONE);
        holder.durationView.setVisibility(View.GONE);
        holder.playNumIcon.setVisibility(View.GONE);

        if (TextUtils.isEmpty(videoItem.getPlayCountText())) {
            holder.playNumIcon.setVisibility(View.GONE);
            holder.playCountView.setVisibility(View.GONE);
        } else {
            holder.playNumIcon.setVisibility(View.VISIBLE);
            if (videoItem.getSubType() == 3) {
                holder.playNumIcon.setImageResource(R.drawable.news_item_icon);
            } else if (videoItem.getSubType() == 300) {
                holder.playNumIcon.setImageResource(R.drawable.gallery_item_icon);
            } else if (videoItem.getSubType() == 700) {
                holder.playNumIcon.setImageResource(R.drawable.audio_play_count);
            } else {
                holder.playNumIcon.setImageResource(R.drawable.mini_video_list_item_num_icon);
            }

            holder.playCountView.setVisibility(View.VISIBLE);
            holder.playCountView.setText(videoItem.getPlayCountText());
            holder.playCountView.setCompoundDrawables(null, null, null, null);
        }

        // The corner overlay is chosen in priority order: a positive photo play count, then sub
        // type 300 with the image count plus a suffix, then sub type 700 likewise, then a non-zero
        // rating, then duration text, and otherwise nothing. For example, a sub type 300 item with
        // 5 images and a photo play count of 0 shows 5 followed by that sub type's suffix, along
        // with the shadow.
        if (videoItem.getPhotoPlayNum() > 0) {
            holder.photoplayView.setText(FormatUtils.formatCount(videoItem.getPhotoPlayNum()));
            holder.photoplayView.setVisibility(View.VISIBLE);
            holder.durationView.setVisibility(View.GONE);
            holder.galleryNumView.setVisibility(View.GONE);
            holder.shadowView.setVisibility(View.VISIBLE);
        } else if (videoItem.getSubType() == 300) {
            holder.durationView.setText(videoItem.getImageCount() + "\u56fe");
            holder.durationView.setVisibility(View.VISIBLE);
            // 右下角背景
            holder.shadowView.setVisibility(View.VISIBLE);
        } else if (videoItem.getSubType() == 700) {
            holder.durationView.setText(videoItem.getImageCount() + "\u96c6");
            holder.durationView.setVisibility(View.VISIBLE);
            // 右下角背景
            holder.shadowView.setVisibility(View.VISIBLE);
        } else {
            holder.photoplayView.setVisibility(View.GONE);
            holder.galleryNumView.setVisibility(View.GONE);
            // A rating shows in durationView without the shadow, which stays hidden from the start
            // of the bind.
            if (videoItem.getRating() != 0.0F) {
                holder.durationView.setVisibility(View.VISIBLE);
                holder.durationView.setText("" + videoItem.getRating());
            } else if (!TextUtils.isEmpty(videoItem.getDurationText())) {
                holder.durationView.setText(videoItem.getDurationText());
                holder.durationView.setVisibility(View.VISIBLE);
                holder.shadowView.setVisibility(View.VISIBLE);
            } else {
                holder.durationView.setVisibility(View.GONE);
                holder.shadowView.setVisibility(View.GONE);
            }
        }

        updateSelection(holder, position);

    }

    /**
     * Selected state on the title drives the colour state list set at inflation. With showPlayer,
     * only the row equal to selectedPosition is selected, and -1 selects none. Otherwise, a row is
     * selected when its item id is in selectedIds.
     */
    private void updateSelection(ViewHolder itemHolder, int position) {
        if (showPlayer) {
            if (position == selectedPosition) {
                itemHolder.titleView.setSelected(true);
            } else {
                itemHolder.titleView.setSelected(false);
            }
        } else {
            if (selectedIds != null && selectedIds.contains(getItem(position).getId())) {
                itemHolder.titleView.setSelected(true);
            } else {
                itemHolder.titleView.setSelected(false);
            }
        }
    }

    /**
     * The image view's tag holds the URL last requested for it. The placeholder is set and a new
     * load started only when the tag is missing, not a String, or different, so rebinding with the
     * same URL leaves the shown image in place.
     */
    private void loadThumbnail(ViewHolder holder, String url) {
        if (holder.thumbImage.getTag() == null || !(holder.thumbImage.getTag() instanceof String) ||
                !((String) holder.thumbImage.getTag()).equals(url)) {
            holder.thumbImage.setTag(url);
            holder.thumbImage.setImageResource(R.drawable.default_270x152);
            loadImage(holder.thumbImage, url);
        }
    }

    public void loadImage(ImageView imageView, String url) {
        // The URL is rewritten for imageWidth before display, so the tag keeps the unsized URL
        // while the request uses the sized one.
        url = ImageUrlBuilder.getInstance().buildUrl(url, imageWidth);
        
        ImageLoader.getInstance().display(url, imageView, posterOptions, new ImageLoadListener());
    }

}
