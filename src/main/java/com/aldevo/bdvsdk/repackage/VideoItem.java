/*
 * A mutable bean for one list entry. Getters and setters copy fields directly with no checks, and
 * several getters are aliases that read the same field. Two separate fields describe adverts,
 * itemType and isAdvert, and nothing ties one to the other. The only derived values are
 * getSourceUrl, getAdvertFlag and the two visibility checks; the remaining extra getters return
 * fixed values.
 */
package com.aldevo.bdvsdk.repackage;

/**
 * One row of a video list: a video of the feed or related list, or (item type 1) an advert.
 * Item type 0 is a playable video. The feed carries no ratings, galleries, sub types or stat tags,
 * so those read as 0 or null.
 */
public class VideoItem {

    public String id;
    public String title;
    public String url;
    public String imageUrl;
    public String duration;
    public String hot;
    public String hotText;
    public String playCount;
    public String source;
    public String videoStream;
    public String playUrl;
    public String pageName;
    public String page;
    public String pubTime;
    public String clickViews;
    public String videoFrom;
    public String showUrl;
    public String reportUrl;
    public String area;
    /**
     * Read by both getChannelId and getChannel.
     */
    public int channelId;
    public int pageSource;
    /**
     * Defaults to 0, so a new item counts as a playable video to isVideoType until the type is
     * set.
     */
    public int itemType = 0;
    public int type;
    public int likeCount;
    public int commentCount;
    public int width;
    public int height;
    public AdvertItem advert;
    /**
     * Independent of itemType: setIsAdvert and setAd write only this flag.
     */
    public boolean isAdvert;
    public boolean showCheck;
    public boolean showReported;
    public boolean shown;
    public boolean preloaded;
    public boolean liked;

    /**
     * Static, so it tests the passed type rather than this item's; only 0 counts as a video.
     */
    public static boolean isVideoType(int itemType) {
        return itemType == 0;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Reads the same field as getImageUrl.
     */
    public String getCoverUrl() {
        return imageUrl;
    }

    public String getDuration() {
        return duration;
    }

    /**
     * Returns the raw duration string with no formatting.
     */
    public String getDurationText() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getHot() {
        return hot;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    public void setHotText(String hotText) {
        this.hotText = hotText;
    }

    public String getPlayCount() {
        return playCount;
    }

    /**
     * getPlayNum and getPlayCountText both return the raw playCount string, just as getPlayCount
     * does.
     */
    public String getPlayNum() {
        return playCount;
    }

    public String getPlayCountText() {
        return playCount;
    }

    public void setPlayCount(String playCount) {
        this.playCount = playCount;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getVideoStream() {
        return videoStream;
    }

    /**
     * The stream to play: the video stream, or the url for the short-video feeds that give the
     * video's own address there and no stream.
     */
    public String getSourceUrl() {
        // An empty stream counts as missing; e.g. videoStream "" and url "u" give "u". If both are
        // null, the result is null.
        return videoStream == null || videoStream.length() == 0 ? url : videoStream;
    }

    public void setVideoStream(String videoStream) {
        this.videoStream = videoStream;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public int getChannelId() {
        return channelId;
    }

    public int getChannel() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setPageSource(int pageSource) {
        this.pageSource = pageSource;
    }

    public void setPubTime(String pubTime) {
        this.pubTime = pubTime;
    }

    public void setClickViews(String clickViews) {
        this.clickViews = clickViews;
    }

    public void setVideoFrom(String videoFrom) {
        this.videoFrom = videoFrom;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public AdvertItem getAdvert() {
        return advert;
    }

    /**
     * Same field as getAdvert; setAdvert and setAdvertItem both write it.
     */
    public AdvertItem getAdvertItem() {
        return advert;
    }

    public void setAdvert(AdvertItem advert) {
        this.advert = advert;
    }

    public void setAdvertItem(AdvertItem advert) {
        this.advert = advert;
    }

    public boolean isAdvert() {
        return isAdvert;
    }

    /**
     * isAd and isAdvert read the same flag, and setAd and setIsAdvert both write it; itemType is
     * left unchanged.
     */
    public boolean isAd() {
        return isAdvert;
    }

    public void setIsAdvert(boolean isAdvert) {
        this.isAdvert = isAdvert;
    }

    public void setAd(boolean isAdvert) {
        this.isAdvert = isAdvert;
    }

    /**
     * Converts the flag to a number: true gives 1, false gives 0.
     */
    public int getAdvertFlag() {
        return isAdvert ? 1 : 0;
    }

    public String getShowUrl() {
        return showUrl;
    }

    public void setShowUrl(String showUrl) {
        this.showUrl = showUrl;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    /**
     * getReportParam, getReportInfo and getStatParam all return reportUrl, the field that
     * setReportUrl writes.
     */
    public String getReportParam() {
        return reportUrl;
    }

    public String getReportInfo() {
        return reportUrl;
    }

    public String getStatParam() {
        return reportUrl;
    }

    public boolean isShowReported() {
        return showReported;
    }

    public void setShowReported(boolean showReported) {
        this.showReported = showReported;
    }

    public boolean isShown() {
        return shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    public boolean isPreloaded() {
        return preloaded;
    }

    public void setPreloaded(boolean preloaded) {
        this.preloaded = preloaded;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public void setShowCheck(boolean showCheck) {
        this.showCheck = showCheck;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getWidth() {
        return width;
    }

    /**
     * getImageWidth and getImageHeight return the same width and height fields as getWidth and
     * getHeight.
     */
    public int getImageWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public int getImageHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Returns 0 whatever the fields hold; the other fixed getters below work the same way,
     * returning 0, 0f or null.
     */
    public int getPlayType() {
        return 0;
    }

    public int getContentType() {
        return 0;
    }

    public int getSubType() {
        return 0;
    }

    public float getRating() {
        return 0f;
    }

    public int getPhotoPlayNum() {
        return 0;
    }

    public int getImageCount() {
        return 0;
    }

    /**
     * Always null, so callers must handle a missing subtitle and stat tag.
     */
    public String getSubtitle() {
        return null;
    }

    public String getStatTag() {
        return null;
    }

    /**
     * The comment count shows when there are comments.
     */
    public boolean isCommentVisible() {
        // A zero or negative count hides the comments.
        return commentCount > 0;
    }

    /**
     * The play count and share row shows when there is a play count.
     */
    public boolean isFooterVisible() {
        // A null or empty play count hides the row; any other text, even "0", shows it.
        return playCount != null && playCount.length() > 0;
    }
}
