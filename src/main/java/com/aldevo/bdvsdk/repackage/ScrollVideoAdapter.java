/*
 * Adapter for a scrolling list of video rows. It turns each position into a view type, then builds
 * or reuses a row and binds it as a head card, an advert or a normal video. The constructor works
 * out the poster size once from the list width, the column count and the spacing, and every
 * created row and image request uses that size. getView resolves the data position through the
 * base class's header offset and caches holders on the row under the layout id used as the tag
 * key. Show reporting happens once per item, recorded through the item's showReported flag.
 */
package com.aldevo.bdvsdk.repackage;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldevo.libbdvsdk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for displaying a list (gallery) of scrolling videos
 */
public class ScrollVideoAdapter extends BaseItemAdapter<VideoItem> {
    /**
     * Layout inflated for normal rows; it also serves as the tag key under which a row stores its
     * VideoViewHolder.
     */
    public int itemLayoutId;
    /**
     * Layout and tag key for type-12 head rows; the constructor does not set it.
     */
    public int headLayoutId;
    public int availableWidth;
    public int horizontalSpacing;
    /**
     * Width of one column in pixels. With 1080 px available, 20 px spacing and 2 columns it is
     * (1080 - 20) / 2 = 530.
     */
    public int itemWidth;
    public int itemHeight;
    public int imageWidth;
    public int imageHeight;
    public int paddingTop;
    public int paddingBottom;
    public DisplayOptions bigCardOptions;
    /**
     * Position lists that clearPositions empties together.
     */
    public ArrayList<Integer> pendingPositions = new ArrayList<Integer>();
    public ArrayList<Integer> loadedPositions = new ArrayList<Integer>();
    /**
     * Height that getView puts back on a row whose height was shrunk to 1. A value of 0 turns this
     * off.
     */
    public int defaultItemHeight = 0;
    /**
     * Prefix for item ids; setIdPrefix keeps the current value when given null or an empty string.
     */
    public String idPrefix = "short_video_";
    /**
     * 选中
     */
    public int selectedPosition = -1;
    public boolean headerEnabled = true;
    public boolean loopEnabled = false;
    public int lastPlayedPosition = -1;
    public boolean forceReload = false;
    /**
     * 是否显示专辑标签
     */
    public boolean showLabel = false;
    
    public boolean titleVisible = true;

    /**
     * Item whose poster area is passed to posterBindListener each time its row is bound.
     */
    public List<Object> extraItems = new ArrayList<Object>();
    public VideoItem focusItem;
    public ItemClickListener itemClickListener;

    public PosterBindListener posterBindListener;
    /**
     * Instantiates a new scroll video adapter
     *
     * @param context
     * @param videoItem
     * @param columnCount
     */
    public ScrollVideoAdapter(Context context, List<VideoItem> videoItem,
                              int columnCount) {
        super(context, videoItem, columnCount);

        Resources resources = getResources();
        horizontalSpacing = (int) resources
                .getDimension(R.dimen.videos_list_horizontal_spacing);
        paddingTop = (int) resources
                .getDimension(R.dimen.specialtopic_videos_list_padding_top);
        paddingBottom = (int) resources
                .getDimension(R.dimen.specialtopic_videos_list_padding_bottom);
        availableWidth = getListWidth();
        // A column count of 0 leaves itemWidth at 0, so itemHeight and the image sizes are 0 as
        // well.
        if (getColumnCount() != 0) {
            itemWidth = (availableWidth - horizontalSpacing
                    * (getColumnCount() - 1)) / getColumnCount();
        }
        // Keeps a 16:9 poster and truncates to whole pixels. For example, a width of 530 gives 530
        // * 9 / 16 = 298.125, which becomes 298.
        itemHeight = (int) (itemWidth * 9.f / 16);
        imageWidth = itemWidth ;
        imageHeight = itemHeight;

        imageLoader = ImageLoader.getInstance();
        displayOptions = imageLoader.getDisplayOptions();
        // Placeholder options for normal posters (loadPoster) and for head cards (loadCardImage).
        posterOptions = DisplayOptions.forPlaceholder(R.drawable.default_640x360).build();
        bigCardOptions = DisplayOptions.forPlaceholder(R.drawable.default_big_card).build();

        itemLayoutId = R.layout.scroll_video_item;
    }


    public void clearPositions() {
        this.pendingPositions.clear();
        this.loadedPositions.clear();
    }

    public void setIdPrefix(String idPrefix) {
        if (!TextUtils.isEmpty(idPrefix))
            this.idPrefix = idPrefix;
    }

    /**
     * Returns one of 13 types, from 0 to 12. The header is 0, a missing item is 1, item type 2 is
     * 11, and a displayable advert maps its style type to a value from 2 to 10. A video item with
     * content type 5 is 12, and anything else is 1. Style-3 adverts that are video, or that come
     * from the "sdk" sponsor with the "inmobi" description, skip the advert mapping; because &&
     * binds tighter than ||, both those cases are excluded. They then fall through to the
     * content-type check.
     */
    @Override
    public int getItemViewType(int position) {
        //头部
        if (hasHeader()
                && position == 0) {
            return 0;
        } else {
            position = getDataPosition(position);
            VideoItem itemData = null;
            if (position < getDataList().size()) {
                itemData = getDataList().get(position);
            }
            // Returns before the later itemData calls, so those calls never see null.
            if (itemData == null) {
                return 1;
            } else if (itemData.getItemType() == 2) {
                return 11;
            } else if (null != itemData
                    && itemData.isAdvert()
                    && !(itemData.getAdvertItem().getStyleType() == 3 && (itemData
                    .getAdvertItem().isVideo() || "sdk".equals(itemData.getAdvertItem().sponsor)
                    && "inmobi".equals(itemData.getAdvertItem().description)))) {
                AdvertItem item = itemData.getAdvertItem();
                if (item != null) {
                    switch (item.getStyleType()) {
                        case 1:
                        case 5:
                            return 2;
                        case 2:
                            return 5;
                        case 7:
                            return 4;
                        case 6:
                            return 3;
                        case 13:
                            return 8;
                        case 3:
                            return 9;
                        case 14:
                            return 7;
                        case 12:
                            return 6;
                        default:
                            return 10;
                    }
                }
            }
            if (VideoItem.isVideoType(itemData.getItemType()) && itemData != null
                    && itemData.getContentType() == 5) {
                return 12;
            }
        }
        return 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Must cover every value getItemViewType can return, 0 to 12, or the list's view recycling
     * breaks.
     */
    @Override
    public int getViewTypeCount() {
        return 13;
    }

    public class HeadVideoViewHolder {
        public View itemView;
        public ImageView posterView;
        public ViewGroup labelContainer;

        /**
         * Private constructors, so only this adapter creates holders.
         */
        private HeadVideoViewHolder() {
        }
    }
    
    public class VideoViewHolder {
        public View itemView;
        public RelativeLayout posterArea;
        public LinearLayout playNumArea;
        public ImageButton playButton;
        public ViewGroup adPanel;
        public ImageView posterImage;
        public TextView titleView;
        public TextView contentView;
        public TextView durationView;
        public ImageView bottomBgView;
        public LinearLayout collectView;//收藏按钮
        public View normalBottomArea;
        public View adBottomArea;
        public TextView adContentView;
        public TextView adButtonView;
        public ImageView adCornerView;
        public ImageView adCornerTextView;
        public TextView playNumView;
        public TextView galleryNumView;
        public ImageView playNumIcon;
        public ViewGroup labelContainer;
        public View topTitleArea; //top title area
        public ImageView specialIcon; // special title icon

        private VideoViewHolder() {
        }
    }

    /**
     * Returns no view here. getView adds whatever this returns to labelContainer on the first data
     * row when showLabel is set.
     */
    public View createLabelView() {
        return null;
    }

    public interface ItemClickListener {
    	/**
    	 * Called by the collect button with type 1 and the data position.
    	 */
    	public void onItemClick(int type, int position);
    }

    public interface PosterBindListener {
    	/**
    	 * Called while binding the row that holds focusItem, with that row's poster area.
    	 */
    	void onPosterBind(int position, View posterArea);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A header position returns the base class's header view before any data lookup.
        if (hasHeader() && position == 0) {
            return getHeaderView();
        }

        final int dataPosition = getDataPosition(position);
        VideoItem item = null;
        if (dataPosition < getDataList().size()) {
            item = getDataList().get(dataPosition);
        }
        try {
            // The head-card branch is wrapped in try, so an exception is printed and control falls
            // through to building a normal row for the same position.
            if (getItemViewType(position) == 12 && item != null
                    && 5 == item.getContentType()) {
                final HeadVideoViewHolder holder;
                LinearLayout headRoot;
                // Reuses convertView only when it carries a HeadVideoViewHolder under the head tag
                // key; a recycled normal row fails this check and a new head row is built.
                if (convertView != null
                        && convertView.getTag(headLayoutId) != null
                        && convertView.getTag(headLayoutId) instanceof HeadVideoViewHolder) {
                    headRoot = (LinearLayout) convertView;
                    holder = (HeadVideoViewHolder) headRoot.getTag(headLayoutId);
                } else {
                    headRoot = new LinearLayout(getContext());
                    headRoot.setLayoutParams(new AbsListView.LayoutParams(
                            AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
                    headRoot.setOrientation(LinearLayout.HORIZONTAL);
                    headRoot.setGravity(Gravity.CENTER_VERTICAL);

                    holder = new HeadVideoViewHolder();
                    View view = getInflater().inflate(
                            headLayoutId, null);
                    holder.itemView = view;
                    holder.labelContainer = (ViewGroup) view.findViewById(R.id.label_container);

                    headRoot.addView(view, new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    headRoot.setTag(headLayoutId, holder);
                    LogUtils.logInfoWithTag("ScrollVideoAdapter", "new head video");
                }
                // Past the end of the data, the row is returned with its content hidden rather
                // than removed.
                if (dataPosition >= getDataList().size()){
                    holder.itemView.setVisibility(View.GONE);
                    return headRoot;
                } else {
                    
                    final VideoItem videoItem = getDataList().get(dataPosition);

                    // Click listeners are bound on every call because a recycled row may now stand
                    // for a different dataPosition, and the closures capture it.
                    holder.posterView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (rowClickListener != null) {
                                rowClickListener.onItemClick(ScrollVideoAdapter.this, holder.itemView,
                                        dataPosition, getGroupId());
                            }
                        }
                    });
                    holder.labelContainer.setVisibility(View.GONE);
                    // Only the first data row loses its padding and can show the album label;
                    // removeAllViews stops labels from piling up on a reused row.
                    if (getDataPosition(position) == 0) {
                        headRoot.setPadding(0, 0, 0, 0);
                        if (showLabel) {
                            holder.labelContainer.setVisibility(View.VISIBLE);
                            if (holder.labelContainer.getChildCount() > 0) {
                                holder.labelContainer.removeAllViews();
                            }
                            holder.labelContainer.addView(createLabelView());
                            holder.labelContainer
                                    .setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                        }
                                    });
                        }
                    }
                    bindHeadItem(videoItem, holder, dataPosition);
                    return headRoot;
                }
            }            
        } catch (Exception e) {
            e.printStackTrace();
        }
        final VideoViewHolder holder;
        LinearLayout root;
        // Normal rows are reused only when their tag under itemLayoutId is a VideoViewHolder;
        // otherwise a horizontal LinearLayout wraps a newly inflated item layout.
        if (convertView != null && convertView.getTag(itemLayoutId) != null && convertView.getTag(itemLayoutId) instanceof VideoViewHolder) {
            root = (LinearLayout) convertView;
            holder = (VideoViewHolder) root.getTag(itemLayoutId);
        } else {
            root = new LinearLayout(getContext());
            root.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            root.setOrientation(LinearLayout.HORIZONTAL);
            root.setGravity(Gravity.CENTER_VERTICAL);
            
            holder = new VideoViewHolder();
            View view = getInflater().inflate(
                    itemLayoutId, null);
            holder.itemView = view;
            holder.posterArea = (RelativeLayout) view.findViewById(R.id.poster_img_area);
            holder.posterImage = (ImageView) view.findViewById(R.id.poster_img);
            holder.titleView = (TextView) view.findViewById(R.id.video_title);
            holder.topTitleArea = view.findViewById(R.id.top_video_title_area);
            holder.contentView = (TextView) view
                    .findViewById(R.id.video_content);
            holder.specialIcon = (ImageView) view.findViewById(R.id.iv_specail);
            TextView labelText = (TextView) view.findViewById(R.id.label_album);
            // Sets the poster area and the image to the size worked out in the constructor, and
            // fixes the image's min and max size to it.
            holder.posterArea.setLayoutParams(new LinearLayout.LayoutParams(
                    itemWidth, itemHeight));
            holder.posterImage.setLayoutParams(new RelativeLayout.LayoutParams(
                    itemWidth, itemHeight));
            holder.posterImage.setMinimumWidth(imageWidth);
            holder.posterImage.setMinimumHeight(imageHeight);
            holder.posterImage.setMaxWidth(imageWidth);
            holder.posterImage.setMaxHeight(imageHeight);

            holder.playNumArea = (LinearLayout) view.findViewById(R.id.play_num_area);
            holder.playButton = (ImageButton) view.findViewById(R.id.play_btn);
            holder.playNumView = (TextView) view.findViewById(R.id.play_num);
            holder.playNumIcon = (ImageView) view.findViewById(R.id.play_num_img);
            holder.durationView = (TextView) view.findViewById(R.id.duration);
            ImageView collectIcon = (ImageView) view.findViewById(R.id.collect_icon);
            holder.normalBottomArea = view.findViewById(R.id.scroll_item_bottom_normal);
            holder.adBottomArea = view.findViewById(R.id.scroll_item_bottom_ad);
            holder.collectView = (LinearLayout) view.findViewById(R.id.collect);
            holder.bottomBgView = (ImageView) view.findViewById(R.id.img_bottom_bg);
            holder.galleryNumView = (TextView) view.findViewById(R.id.gallery_num);
            holder.adCornerView = (ImageView) view.findViewById(R.id.ad_corner);
            holder.adCornerTextView = (ImageView) view.findViewById(R.id.ad_corner_text);
            holder.adContentView = (TextView)view.findViewById(R.id.ad_content);
            holder.adButtonView = (TextView)view.findViewById(R.id.ad_button);
            holder.adPanel = (ViewGroup) view.findViewById(R.id.video_ad_panel);
            final ViewGroup advertContainer = (ViewGroup) view.findViewById(R.id.rear_advert_container);
            holder.labelContainer = (ViewGroup) view.findViewById(R.id.label_container);

            root.addView(view, new LinearLayout.LayoutParams(
            		ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            root.setTag(itemLayoutId, holder);
        }
        // A row hidden by earlier binding is made visible again before it is reused.
        if (holder.itemView != null
                && holder.itemView.getVisibility() != View.VISIBLE) {
            holder.itemView.setVisibility(View.VISIBLE);
        }
        holder.posterImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (rowClickListener != null) {
                    rowClickListener.onItemClick(ScrollVideoAdapter.this, holder.posterArea,
                            dataPosition, getGroupId());
                }
            }
        });
        holder.playButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (rowClickListener != null) {
                    rowClickListener.onItemClick(ScrollVideoAdapter.this, holder.posterArea,
                            dataPosition, getGroupId());
                }
            }
        });
        holder.adBottomArea.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (rowClickListener != null) {
                    rowClickListener.onItemClick(ScrollVideoAdapter.this, holder.adBottomArea,
                            dataPosition, getGroupId());
                }
            }
        });
        holder.adButtonView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (rowClickListener != null) {
                    rowClickListener.onItemClick(ScrollVideoAdapter.this, holder.adButtonView,
                            dataPosition, getGroupId());
                }
            }
        });
        // Only a non-null item changes the title: the else belongs to the inner if. Adverts and
        // item type 300 get a clickable title that sets tag 7 on the title view before calling
        // rowClickListener. Other items have their title made not clickable.
        if (item != null)
        if(item.getAdvertFlag() == 0 && item.getItemType() != 300)
            holder.titleView.setClickable(false);
        else {
            holder.titleView.setClickable(true);
            holder.titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rowClickListener != null) {
                        holder.titleView.setTag(7);
                        rowClickListener.onItemClick(ScrollVideoAdapter.this, holder.titleView,
                                dataPosition, getGroupId());
                    }
                }
            });
        }

        // The collect button reports type 1 to itemClickListener, separate from rowClickListener.
        bindItemClick(holder.collectView, 1, dataPosition);

        // Hidden by default each time, so a reused row shows the label only on data position 0
        // with showLabel set.
        holder.labelContainer.setVisibility(View.GONE);
        if (getDataPosition(position) == 0) {
            root.setPadding(0,0,0,0);
            if (showLabel) {
                holder.labelContainer.setVisibility(View.VISIBLE);
                if (holder.labelContainer.getChildCount()>0) {
                    holder.labelContainer.removeAllViews();
                }
                holder.labelContainer.addView(createLabelView());
                holder.labelContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        
                    }
                });
            }
        }
        
        
        // Reads the list without a bounds check, so a normal row needs dataPosition to be less
        // than the list size.
        VideoItem data = getDataList().get(dataPosition);
        if (data != null && data == focusItem && posterBindListener != null) {
            posterBindListener.onPosterBind(dataPosition, holder.posterArea);
        }
        root.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams lp = root.getLayoutParams();
        // A row whose layout height is 1 gets defaultItemHeight back, but only when that value is
        // not 0.
        if (lp != null && lp.height == 1 && defaultItemHeight != 0){//高度为1时还原为默认高度
            lp.height = defaultItemHeight;
            root.setLayoutParams(lp);
        }
        holder.posterArea.setVisibility(View.VISIBLE);
        holder.specialIcon.setVisibility(View.GONE);
        holder.topTitleArea.setVisibility(View.GONE);
        // Any non-zero advert flag selects advert binding. The showReported flag makes each item
        // report its show once, to AdTracker for adverts or ShowReporter for videos, however often
        // its row is rebound.
        if (data.getAdvertFlag() != 0) {
            bindAdItem(data, holder, dataPosition, root);
            if (data.getAdvertItem() != null && !data.isShowReported()) {
                AdTracker.getInstance(getContext()).reportShow(data.getAdvertItem());
                data.setShowReported(true);
            }
        } else {
            bindVideoItem(data, holder, dataPosition);
            if (!data.isShowReported()) {
                ShowReporter.getInstance().addShowUrl(data.getId(),
                        data.getShowUrl());
                data.setShowReported(true);
            }
        }
        return root;
    }

    /**
     * Loads the item's image into the head holder's poster view through loadCardImage.
     */
    private void bindHeadItem(VideoItem item, HeadVideoViewHolder holder, int position) {
        loadCardImage(holder.posterView, item.getImageUrl());
    }

    /**
     * Resets every view an advert binding may have hidden or filled, because the holder can come
     * from a row that last showed an advert. It then fills in the play count, the poster and
     * either the rating or the duration.
     */
    private void bindVideoItem(VideoItem item, VideoViewHolder holder,
                               final int position) {
        holder.playButton.setVisibility(View.VISIBLE);
        holder.playNumArea.setVisibility(View.VISIBLE);
        holder.bottomBgView.setVisibility(View.VISIBLE);
        holder.normalBottomArea.setVisibility(View.GONE);
        holder.adBottomArea.setVisibility(View.GONE);
        holder.galleryNumView.setVisibility(View.GONE);
        holder.titleView.setVisibility(View.VISIBLE);
        holder.contentView.setVisibility(View.VISIBLE);
        
        holder.adPanel.setVisibility(View.GONE);
        holder.adPanel.removeAllViews();
        holder.normalBottomArea.setVisibility(View.VISIBLE);
        holder.playNumView.setText(item.getPlayNum());
        bindSubtitle(holder, item.getSubtitle());
        showPoster(holder.posterImage, item.getImageUrl());
        holder.posterImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.playButton.setImageResource(R.drawable.detail_news_big_play);
        // A non-zero rating takes the duration slot as text; a rating of 8.5 shows "8.5". With no
        // rating, an empty duration hides the view.
        if (item.getRating() != 0.0f) {
            bindRating(holder.durationView, item);
        } else {
            if (!TextUtils.isEmpty(item.getDuration())) {
                holder.durationView.setVisibility(View.VISIBLE);
                holder.durationView.setText(item.getDuration());
            } else {//duration为空的情况下，隐藏时间
                holder.durationView.setVisibility(View.GONE);
            }
            
        }
        holder.playNumIcon
                .setImageResource(R.drawable.video_play_num_in_view_icon);
        holder.playButton.setVisibility(View.VISIBLE);
    }

    /**
     * A null view is skipped. The listener reads itemClickListener when clicked, so setting it
     * after binding still takes effect.
     */
    private void bindItemClick(View view, final int type, final int position) {
        if (view == null) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
					itemClickListener.onItemClick(type, position);
				}
            }
        });
    }

    private void bindRating(TextView textView, VideoItem item) {
        textView.setVisibility(View.VISIBLE);
        textView.setText(item.getRating() + "");
    }

    private void bindAdItem(VideoItem item, VideoViewHolder holder,
                            int position, View convertView) {
        AdvertItem advertItem = item.getAdvertItem();
        bindAdCard(holder, position, convertView, advertItem);
        bindAdExposure(advertItem, position, convertView);
    }

    /**
     * Turns a row into an advert card. It hides the title, play count, duration and normal bottom
     * area, shows the advert bottom area, and shows the play button only for video adverts. The
     * button text depends on advertType, with 1 getting the download label. The corner image
     * appears only when adIcon is set and the source or description matches one of the listed
     * values; the baiduunion match also sets the icon image.
     */
    private void bindAdInfo(VideoViewHolder holder, AdvertItem advertItem) {
        boolean isVideo = advertItem.isVideo();
        
        holder.titleView.setVisibility(View.GONE);

        if (isVideo) {
            holder.playButton.setVisibility(View.VISIBLE);
        } else {
            holder.playButton.setVisibility(View.GONE);
        }
        holder.playNumArea.setVisibility(View.GONE);
        holder.durationView.setVisibility(View.GONE);
        holder.bottomBgView.setVisibility(View.GONE);
        holder.galleryNumView.setVisibility(View.GONE);
        holder.normalBottomArea.setVisibility(View.GONE);
        holder.adBottomArea.setVisibility(View.VISIBLE);
        holder.adContentView.setText(advertItem.title);
        if (1 == advertItem.advertType) { // 下载
            holder.adButtonView.setText("立即下载");
        }else {//点击查看
            holder.adButtonView.setText("点击查看");
        }
        if (advertItem.adIcon) {
            holder.adCornerTextView.setVisibility(View.VISIBLE);
            if ("gdt".equals(advertItem.description)
                    || "adx_1058".equals(advertItem.advertSource)
                    || "gdt".equals(advertItem.advertSource)) {
                holder.adCornerView.setVisibility(View.VISIBLE);
            } else if ("pmp-xiaoduadx-baiduunion"
                    .equals(advertItem.advertSource)
                    || ("sdk".equals(advertItem.sponsor) && "baiduunion"
                    .equals(advertItem.description))) {
                holder.adCornerView.setVisibility(View.VISIBLE);
                holder.adCornerView
                        .setImageResource(R.drawable.feed_advert_baiduunion_icon);
            }else {
                holder.adCornerView.setVisibility(View.GONE);
            }
        } else {
            holder.adCornerTextView.setVisibility(View.GONE);
            holder.adCornerView.setVisibility(View.GONE);
        }
    }

    private void bindAdTracking(AdvertItem item, int position, View convertView) {
    }

    private void bindAdExposure(AdvertItem item, int position, View convertView) {

    }

    /**
     * Binds the advert's text and icons first, then the image. Video adverts are cropped and other
     * adverts are stretched to fit. The big image URL is used when present, with the small one as
     * the fallback.
     */
    private void bindAdCard(VideoViewHolder holder, int position,
                            View convertView, AdvertItem adViewItem) {
        bindAdTracking(adViewItem, position, convertView);
        bindAdInfo(holder, adViewItem);
        if (adViewItem.isVideo()) {
            holder.posterImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            holder.posterImage.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        String bigImgUrl = TextUtils.isEmpty(adViewItem.bigImgUrl) ? adViewItem.smallImgUrl : adViewItem.bigImgUrl;
        showPoster(holder.posterImage, bigImgUrl);
        holder.contentView.setVisibility(View.GONE);
        holder.adPanel.setVisibility(View.GONE);
        holder.adPanel.removeAllViews();
    }

    /**
     * The image's untagged tag stores the URL last requested, so binding the same URL again skips
     * both the placeholder and the reload. A new URL shows the placeholder at once, so a recycled
     * view does not keep showing the old poster while the new one loads.
     */
    private void showPoster(ImageView image, String url) {
        if (image.getTag() == null
                || !(image.getTag() instanceof String)
                || !((String) image.getTag()).equals(url)) {
            image.setTag(url);
            image.setImageResource(R.drawable.default_640x360);
            loadPoster(image, url);
        }

    }

    /**
     * Works like showPoster but uses the big-card placeholder and options for head cards.
     */
    private void loadCardImage(ImageView image, String url) {
        if (image.getTag() == null
                || !(image.getTag() instanceof String)
                || !((String) image.getTag()).equals(url)) {
            image.setTag(url);
            image.setImageResource(R.drawable.default_big_card);
            final String u = ImageUrlBuilder.getInstance().buildUrl(url, itemWidth);
            ImageLoader.getInstance().display(u, image,
            		bigCardOptions, new ImageLoadListener());

        }
    }

    /**
     * Asks ImageUrlBuilder for a URL sized to itemWidth, then displays it with the poster
     * placeholder options.
     */
    public void loadPoster(ImageView image, String url) {
        final String u = ImageUrlBuilder.getInstance().buildUrl(url, itemWidth);
        ImageLoader.getInstance().display(u, image,
                posterOptions, new ImageLoadListener());
    }

    private void bindSubtitle(VideoViewHolder holder, String content) {
    }
}
