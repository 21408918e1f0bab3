/*
 * Finds and keeps the views of a video page: poster, title, counters and action buttons, plus a
 * loading indicator that starts hidden. Several fields are second names for the same view objects,
 * under the names the page adapter binds. The play count and back button are looked up only under
 * their second names.
 */
package com.aldevo.bdvsdk.repackage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.video.lib.ui.widget.LoadingMoreView;
import com.baidu.video.ui.widget.ScaleAnimatorImageButton;
import com.aldevo.libbdvsdk.R;

public class VideoActionViewHolder extends BaseViewHolder {

    public ImageView posterView;
    public ScaleAnimatorImageButton shareButton;
    public TextView videoNameView;
    public ImageView collectButton;
    public ScaleAnimatorImageButton moreButton;
    public ScaleAnimatorImageButton downloadButton;
    public TextView collectNumView;
    public TextView commentNumView;
    public ScaleAnimatorImageButton commentButton;
    public LoadingMoreView loadingMoreView;
    // VideoPagerAdapter binds the page's views under these names.
    public TextView titleText;
    public TextView likeCountText;
    public TextView playCountText;
    public ImageView coverImage;
    public LoadingMoreView loadMoreView;
    public ImageView likeButton;
    public View backButton;

    public VideoActionViewHolder(View view) {
        super(view);
        posterView = (ImageView) view.findViewById(R.id.img_poster);
        shareButton = (ScaleAnimatorImageButton) view.findViewById(R.id.btn_share_btn);
        videoNameView = (TextView) view.findViewById(R.id.video_name);
        collectButton = (ImageView) view.findViewById(R.id.btn_collect);
        moreButton = (ScaleAnimatorImageButton) view.findViewById(R.id.btn_more);
        downloadButton = (ScaleAnimatorImageButton) view.findViewById(R.id.btn_download);
        collectNumView = (TextView) view.findViewById(R.id.collect_num);
        commentNumView = (TextView) view.findViewById(R.id.comment_num);
        commentButton = (ScaleAnimatorImageButton) view.findViewById(R.id.btn_comment);
        loadingMoreView = (LoadingMoreView) view
                .findViewById(R.id.loading_more_view);
        // Requires the layout to contain loading_more_view, since it is hidden here without a null
        // check.
        loadingMoreView.setVisibility(View.GONE);
        // These fields point to the same views as the earlier fields, so changing either name
        // changes the same widget.
        titleText = videoNameView;
        likeCountText = collectNumView;
        playCountText = (TextView) view.findViewById(R.id.play_count);
        coverImage = posterView;
        loadMoreView = loadingMoreView;
        likeButton = collectButton;
        backButton = view.findViewById(R.id.btn_back);
    }
    
}
