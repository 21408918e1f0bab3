/*
 * Vertical-pager adapter that builds one full-width page for each VideoItem, inflating either an
 * ad layout or a video layout, binding it, and remembering its holder in viewHolders by position.
 * Each page is a LinearLayout tagged with its holder. destroyItem uses that tag to drop the map
 * entry, and getItemView, setCurrentView and refreshHighlight look holders up by position. Button
 * clicks go through one shared listener, which turns the view id into an action number and reports
 * it with the position stored in the button's tag. notifyDataSetChanged and getItemPosition work
 * together so that, after a data change, existing pages are kept except the one marked by
 * setCurrentView, which is rebuilt.
 */
package com.aldevo.bdvsdk.repackage;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.baidu.video.lib.ui.widget.LoadingMoreView;
import com.aldevo.libbdvsdk.R;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoPagerAdapter extends PagerAdapter {

    /**
     * Kept as given and read by position when instantiating and binding pages.
     */
    public List<VideoItem> items;
    public Activity activity;
    /**
     * Visible display-frame height, measured on the first instantiateItem while it is still 0, and
     * used as the height of every page.
     */
    public int windowHeight = 0;
    /**
     * Set through setScreenSize; until then both are 0, which makes isAspectFit return false.
     */
    public int screenWidth;
    public int screenHeight;
    public boolean hasMore = true;
    /**
     * Number of coming getItemPosition calls that will answer POSITION_UNCHANGED;
     * notifyDataSetChanged loads it with getCount().
     */
    public int pendingNotifyCount = 0;
    /**
     * -1 means no highlighted page; otherwise a position compared against the items list and
     * viewHolders.
     */
    public int highlightPosition = -1;
    public boolean hideHighlight = false;
    public boolean showLoadMore = true;
    /**
     * Maps position to holder for pages that are currently instantiated; an entry is removed when
     * its page is destroyed.
     */
    public Map<Integer, BaseViewHolder> viewHolders = new HashMap<Integer, BaseViewHolder>();
    public DisplayOptions defaultImage;
    /**
     * Screen width from initDefaults, used as the page width and as the size passed to
     * ImageUrlBuilder.
     */
    public int imageMode;
    public boolean fullScreen = false;
    /**
     * Footer of the last page bound at the end of the list; setLoadMoreState hides it or shows an
     * error on it.
     */
    public LoadingMoreView loadingMoreView;
    /**
     * When the pager asks about the page whose view is currentView's parent, that page is answered
     * POSITION_NONE once and this field is cleared.
     */
    public View currentView;
    public ActionListener actionListener;
    public ImageShownListener imageShownListener;
    public static final String LOG_TAG = "ei";

    public VideoPagerAdapter(Activity activity, List<VideoItem> items) {
        this.activity = activity;
        this.items = items;
        initDefaults();
    }

    /**
     * Stores the height of the window's visible frame from the decor view, which becomes the page
     * height.
     */
    public final void measureWindowHeight() {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        windowHeight = frame.height();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((VerticalViewPager)container).removeView((View)object);
        // The holder entry is found by identity against the removed page's tag and is only
        // removed when one matches.
        int key = -1;
        // The map is keyed by position, so the entry is found by comparing each holder by identity
        // against the removed page's tag; nothing is removed when none matches.
        for (Integer viewKey : viewHolders.keySet()) {
            BaseViewHolder vh = viewHolders.get(viewKey);
            if (vh == ((View) object).getTag()) {
                key = viewKey;
                break;
            }
        }
        if (key >= 0) {
            viewHolders.remove(key);
        }
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemPosition(Object object) {
    	LogUtils.logInfo(LOG_TAG, "getItemPosition");
        // POSITION_NONE makes the pager destroy this page and call instantiateItem for it again,
        // giving a full rebind.
        if (currentView != null && currentView.getParent() == object) {
        	currentView = null;
            return POSITION_NONE;
        }
        // After a data change, pages are kept in place until the count runs out; past that, the
        // default PagerAdapter answer applies.
        if (pendingNotifyCount > 0) {
            pendingNotifyCount--;
            return POSITION_UNCHANGED;
        }
        return super.getItemPosition(object);
    }

    @Override
    public void notifyDataSetChanged() {
        // Set before calling super, because the pager queries getItemPosition for its pages during
        // the update. Afterwards refreshHighlight rebinds the highlighted page in place.
        pendingNotifyCount = getCount();
        super.notifyDataSetChanged();
        refreshHighlight();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
    	LogUtils.logInfo(LOG_TAG, "instantiate item:" + position);
    	if (windowHeight == 0) {
            measureWindowHeight();
    	}
        LinearLayout layout = new LinearLayout(activity);
        // The page takes the screen width from imageMode and the measured window height.
        AbsListView.LayoutParams root = new AbsListView.LayoutParams(imageMode, windowHeight);
        layout.setLayoutParams(root);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        VideoItem item = items.get(position);
        BaseViewHolder viewHolder;
        View itemView;
        // Ad items get a FooterViewHolder on the ad layout. Video items get a
        // VideoActionViewHolder and are bound with image loading on, which may fire the
        // ImageShownListener.
        if (item.isAd()) {
            itemView = activity.getLayoutInflater().inflate(R.layout.portrait_video_ad_item, null);
            viewHolder = new FooterViewHolder(itemView);
            bindAdItem(position, (FooterViewHolder) viewHolder, item.getAdvert());
        } else {
            itemView = activity.getLayoutInflater().inflate(R.layout.portrait_video_item, null);
            viewHolder = new VideoActionViewHolder(itemView);
            bindVideoItem(position, (VideoActionViewHolder) viewHolder, true);
        }
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layout.addView(itemView, itemParams);
        // The tag links the page to its holder, which destroyItem depends on.
        layout.setTag(viewHolder);
        // Replaces any older holder stored at the same position.
        viewHolders.put(position, viewHolder);
        container.addView(layout);
        return layout;
    }

    public void setScreenSize(int width, int height) {
        screenWidth = width;
        screenHeight = height;
    }

    public BaseViewHolder getViewHolder(int key) {
        return viewHolders.get(key);
    }

    /**
     * Rebinds only the highlighted video page, passing loadImg=false so the ImageShownListener is
     * not fired again. It does nothing for ads, out-of-range positions and pages not yet
     * instantiated.
     */
    public final void refreshHighlight() {
        if (highlightPosition >= 0 && highlightPosition < items.size()
                && viewHolders.get(highlightPosition) != null) {
            VideoItem video = items.get(highlightPosition);
            BaseViewHolder viewHolder = viewHolders.get(highlightPosition);
            if (!video.isAd() && viewHolder instanceof VideoActionViewHolder) {
                bindVideoItem(highlightPosition, (VideoActionViewHolder) viewHolder, false);
            }
        }
    }

    public final void initDefaults() {
        imageMode = DeviceUtil.getScreenWidth(activity);
        defaultImage = DisplayOptions.forPlaceholder(R.drawable.default_460x643).build();
    }

    public void setFullScreen(boolean isFull) {
        fullScreen = isFull;
    }

    public void setLoadMoreState(boolean success, boolean hasMore) {
        this.hasMore = hasMore;
        if (loadingMoreView != null) {
            if (success) {
                loadingMoreView.setVisibility(View.GONE);
            } else {
                loadingMoreView.showError(R.string.server_error);
            }
        }
    }

    public boolean isLiked(VideoItem item){
        if(item != null){
            return item.isLiked();
        }
        return false;
    }

    /**
     * Does nothing for positions outside the items list.
     */
    public final void bindVideoItem(int position, VideoActionViewHolder viewHolder, boolean loadImg) {
        if (position >= 0 && position < items.size()) {
            VideoItem video = items.get(position);
            // bind title
            String title = video.getTitle();

            // Titles equal to the DownloadNames name for the item's source, or for "", are
            // cleared.
            if(!TextUtils.isEmpty(title) && (title.equals(DownloadNames.getName(video.getSource())) || title.equals(DownloadNames.getName("")))) {
            	title = "";
            }
            viewHolder.titleText.setText(title);

            // bind like
            int likeCount = video.getLikeCount();
            // A liked item with a count of 0 shows 1, and the 1 is also written back into the
            // item.
            if (likeCount == 0 && isLiked(video)) {
                video.setLikeCount(1);
                likeCount = 1;
            }
            String likeCountStr;
            // Counts of 10,000 and above are shown in tens of thousands with one decimal and a "W"
            // suffix, e.g. 123456 becomes "12.3W".
            if (likeCount < 10000) {
                likeCountStr = String.valueOf(likeCount);
            } else {
                likeCountStr = String.format("%.1fW", (float)likeCount / 10000);
            }
            viewHolder.likeCountText.setText(likeCountStr);

            // bind play
            int playCount = TextUtils.isEmpty(video.getPlayCount()) ? 0 : Integer.parseInt(video.getPlayCount());
            // An empty play count counts as 0; otherwise it must be a decimal integer string for
            // Integer.parseInt.
            String playCountStr;
            if (playCount < 10000) {
                playCountStr = String.valueOf(playCount);
            } else {
                playCountStr = String.format("%.1fW", (float)playCount / 10000);
            }
            viewHolder.playCountText.setText(playCountStr);

            // bind image
            if (video.getWidth() != 0 && video.getHeight() != 0) {
                if (isAspectFit(video.getWidth(), video.getHeight(), screenWidth, screenHeight)) {
                    viewHolder.coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                } else {
                    if (fullScreen && isTallImage(video.getWidth(), video.getHeight())) {
                        viewHolder.coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    } else {
                        viewHolder.coverImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }
                }
                loadImage(viewHolder.coverImage, video.getCoverUrl());
            } else {
                loadImage(viewHolder.coverImage, video.getCoverUrl(), true);
            }

            // bind more
            if (showLoadMore) {
                // Only the last position shows the footer, and never position 0. With 5 items the
                // footer appears on position 4; a single item shows none.
                if (position >= items.size() - 1 && position != 0) {
                    viewHolder.loadMoreView.updateFooterState(items.size(), hasMore);
                    loadingMoreView = viewHolder.loadMoreView;
                } else {
                    viewHolder.loadMoreView.setVisibility(View.GONE);
                }
            } else {
                viewHolder.loadMoreView.setVisibility(View.GONE);
            }

            // hide highlight cover
            if (highlightPosition == position) {
                if (hideHighlight) {
                    viewHolder.coverImage.setVisibility(View.GONE);
                }
                if (imageShownListener != null && loadImg) {
                    imageShownListener.onImageShown(viewHolder.coverImage);
                }
            }

            // bind button
            if (!isLiked(video)) {
                viewHolder.likeButton.setImageResource(R.drawable.portrait_video_like_normal);
            } else {
                viewHolder.likeButton.setImageResource(R.drawable.portrait_like_anim);
            }

            updateItemStatus(video, viewHolder);
            bindItemFooter(viewHolder, video);

            // Each button is tagged with its boxed position, which clickListener reads back as the
            // action's key.
            Integer p = Integer.valueOf(position);
            viewHolder.backButton.setOnClickListener(clickListener);
            viewHolder.backButton.setTag(p);
            viewHolder.likeButton.setOnClickListener(clickListener);
            viewHolder.likeButton.setTag(p);
            viewHolder.shareButton.setOnClickListener(clickListener);
            viewHolder.shareButton.setTag(p);
            viewHolder.collectButton.setOnClickListener(clickListener);
            viewHolder.collectButton.setTag(p);
            viewHolder.commentButton.setOnClickListener(clickListener);
            viewHolder.commentButton.setTag(p);
        }
    }

    public final void bindItemFooter(VideoActionViewHolder viewHolder, VideoItem video) {

    }

    public final void updateItemStatus(VideoItem video, VideoActionViewHolder viewHolder) {
        // The footer visibility of the item switches both the play count and the share button.
        int status = video.isFooterVisible() ? View.VISIBLE : View.GONE;
        viewHolder.playCountText.setVisibility(status);
        viewHolder.shareButton.setVisibility(status);
    }

    public final void bindAdItem(final int position, final FooterViewHolder viewHolder, AdvertItem adItem) {
        if (adItem == null) {
            return;
        }
        // Returns early for a null advert, so the ad page stays unbound.
        viewHolder.titleText.setText(adItem.title);

        loadImage(viewHolder.coverImage, adItem.smallImgUrl);

        if (adItem.adIcon) {
            viewHolder.adLabel.setVisibility(View.VISIBLE);
            // When adIcon is set, description is called directly, so it must not be null. The
            // three branches are tested in order, and the first match picks the source icon.
            if (adItem.description.equals("gdt") || "adx_1058".equals(adItem.advertSource) || "gdt".equals(adItem.advertSource)) {
                viewHolder.sourceIcon.setVisibility(View.VISIBLE);
                viewHolder.sourceIcon.setImageResource(R.drawable.feed_advert_gdt_icon_big);
            } else if("pmp-xiaoduadx-baiduunion".equals(adItem.advertSource) || ("sdk".equals(adItem.sponsor) && adItem.description.equals("baiduunion"))) {
            	viewHolder.sourceIcon.setVisibility(View.VISIBLE);
                viewHolder.sourceIcon.setImageResource(R.drawable.feed_advert_baidu_icon_big);
            } else if (adItem.description.equals("hongtu")) {
                viewHolder.sourceIcon.setVisibility(View.VISIBLE);
                viewHolder.sourceIcon.setImageResource(R.drawable.feed_advert_hongtu_white_icon);
            } else {
                viewHolder.sourceIcon.setVisibility(View.GONE);
            }
        } else {
            viewHolder.adLabel.setVisibility(View.GONE);
        }

        // advertType 1 gets the "download now" labels; every other type gets "view details".
        if (1 == adItem.advertType) {
            viewHolder.detailText.setText("立即下载");
            viewHolder.detailButton.setText("立即下载");
        } else {
            viewHolder.detailText.setText("查看详情");
            viewHolder.detailButton.setText("查看详情");
        }

        viewHolder.contentButton.setOnClickListener(clickListener);
        viewHolder.contentButton.setTag(position);
        viewHolder.detailButton.setOnClickListener(clickListener);
        viewHolder.detailButton.setTag(position);
        viewHolder.downloadButton.setOnClickListener(clickListener);
        viewHolder.downloadButton.setTag(position);
    }

    public void setActionListener(ActionListener listener) {
        actionListener = listener;
    }

    public View getItemView(int key){
        BaseViewHolder baseViewHolder = viewHolders.get(key);
        if(baseViewHolder != null){
            return baseViewHolder.view;
        }
        return null;
    }

    public boolean shouldShowLike(VideoItem video) {
        return false;
    }

    public void setCurrentView(int position) {
        BaseViewHolder viewHolder = viewHolders.get(position);
        if (viewHolder != null) {
            currentView = viewHolder.view;
        }
    }

    public void setHighlight(int position, boolean hide) {
        highlightPosition = position;
        hideHighlight = hide;
    }

    public void setShowLoadMore(boolean showLoadMore) {
        this.showLoadMore = showLoadMore;
    }

    public void setImageShownListener(ImageShownListener listener) {
        imageShownListener = listener;
    }

    /**
     * Shared by every page. Each branch maps one view id to a fixed action number, and the tag set
     * at bind time supplies the position.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int action = -1;
            int id = v.getId();
            if (id == R.id.btn_back) {
                action = 1;
            } else if (id == R.id.btn_more) {
                action = 4;
            } else if (id == R.id.btn_collect) {
                action = 3;
            } else if (id == R.id.btn_comment) {
                action = 5;
            } else if (id == R.id.btn_share_btn) {
                action = 2;
            } else if (id == R.id.btn_download) {
                action = 7;
            } else if (id == R.id.btn_read_detail || id == R.id.layout_detail) {
                action = 10;
            } else if (id == R.id.btn_click_replay) {
                action = 11;
            }
            // Ids that no branch maps leave the action at -1, and nothing is reported.
            if (actionListener != null && action >= 0) {
                actionListener.onAction(action, (Integer)v.getTag());
            }
        }
    };

    /**
     * True when the image's width ratio to the screen is not larger than its height ratio. For
     * example, 720x1600 on 1080x1920 gives 0.667 against 0.833, so it returns true; 1920x1080 on
     * that screen gives 1.78 against 0.5625, so it returns false. Any zero size returns false.
     */
    public static boolean isAspectFit(int iw, int ih, int ow, int oh) {
        if (iw != 0 && ih != 0 && ow != 0 && oh != 0) {
            float factor1 = (float)iw / ow;
            float factor2 = (float)ih / oh;
            return factor1 > factor2 ? false : true;
        }
        return false;
    }

    /**
     * Compares height divided by width with the fixed threshold. For example, 1080x1920 gives
     * 1.778 and returns true, while 720x1080 gives 1.5 and returns false; a zero size returns
     * false.
     */
    public static boolean isTallImage(int iw, int ih) {
        if (iw != 0 && ih != 0) {
            double factor = (double)ih / iw;
            if (factor > 1.7222222222222223) {
                return true;
            }
        }
        return false;
    }

    public final void displayImage(final ImageView imageView, String url, boolean adjust) {
        // The URL is rebuilt for the screen width held in imageMode. adjust picks either a
        // listener that sets the scale type from the loaded bitmap or a plain ImageLoadListener.
        String imageUrl = ImageUrlBuilder.getInstance().buildUrl(url, imageMode);
        ImageLoadingListener listener;
        if (adjust) {
            listener = new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {
                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failure) {
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    if (bitmap != null) {
                        int iw = bitmap.getWidth();
                        int ih = bitmap.getHeight();
                        if (iw == 0 || ih == 0 || imageView == null) {
                            return;
                        }
                        // Applies the same scale-type rule as bindVideoItem, using the bitmap's
                        // real size.
                        if (isAspectFit(iw, ih, screenWidth, screenHeight)) {
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        } else {
                            if (fullScreen && isTallImage(iw, ih)) {
                                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            } else {
                                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            }
                        }
                    }
                }

                @Override
                public void onLoadingCancelled(String s, View view) {
                }
            };
        } else {
            listener = new ImageLoadListener();
        }
        ImageLoader.getInstance().display(imageUrl, imageView, defaultImage, listener);
    }

    public final void loadImage(ImageView imageView, String url) {
        loadImage(imageView, url, false);
    }

    public final void loadImage(ImageView imageView, String url, boolean adjust) {
        // The tag holds the last URL requested for this view, so a repeat request with the same
        // URL skips both the placeholder reset and the reload.
        if (imageView.getTag() == null || !(imageView.getTag() instanceof String)
                || !((String)imageView.getTag()).equals(url)) {
            imageView.setTag(url);
            imageView.setImageResource(R.drawable.default_460x643);
            displayImage(imageView, url, adjust);
        }
    }

    public interface ImageShownListener {
        public void onImageShown(View imageView);
    }

    public interface ActionListener {
        public void onAction(int action, int key);
    }
}
