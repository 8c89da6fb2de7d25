/*
 * Every share path ends in share, which builds one ShareAction from the bean's title, text, target
 * url and media, and sends it with the caller's listener. The per-platform methods call share
 * directly. showCustomShareBoard builds a popup from the given platforms and calls share with
 * whichever one is tapped, so the listener hears only about that platform.
 */
package com.library.umenglibray;

import android.app.Activity;
import android.view.Gravity;
import android.widget.PopupWindow;

import com.library.umenglibray.customboard.CustomShareBoardHelper;
import com.library.umenglibray.model.ShareBean;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Shares a ShareBean to one platform, or lets the user pick one on the share board.
 */
public class ShareHelper {

    /**
     * Ignores every result; override what is needed.
     */
    public static class ShareListenerAdapter implements UMShareListener {
        /**
         * Each callback receives the platform that was shared to, so one adapter can serve several
         * platforms.
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    }

    /**
     * Used both to build each ShareAction and as the window whose decor view anchors the board
     * popup.
     */
    private Activity mActivity;

    public ShareHelper(Activity activity) {
        mActivity = activity;
    }

    public void shareWeixin(ShareBean shareBean, UMShareListener listener) {
        share(SHARE_MEDIA.WEIXIN, shareBean, listener);
    }

    public void shareWeixinCircle(ShareBean shareBean, UMShareListener listener) {
        share(SHARE_MEDIA.WEIXIN_CIRCLE, shareBean, listener);
    }

    public void shareSina(ShareBean shareBean, UMShareListener listener) {
        share(SHARE_MEDIA.SINA, shareBean, listener);
    }

    public void shareQQ(ShareBean shareBean, UMShareListener listener) {
        share(SHARE_MEDIA.QQ, shareBean, listener);
    }

    /**
     * Shows the board at the bottom of the screen; tapping a platform shares to it.
     */
    public void showCustomShareBoard(SHARE_MEDIA[] platforms, final ShareBean shareBean, final UMShareListener listener) {
        // The two layouts are the board itself and one grid cell; the callback receives the tapped
        // platform.
        PopupWindow board = CustomShareBoardHelper.createPopupWindow(mActivity, platforms,
                R.layout.umeng_share_board, R.layout.share_grid_item,
                new CustomShareBoardHelper.BoardCallBack() {
                    @Override
                    public void onClick(SHARE_MEDIA platform) {
                        share(platform, shareBean, listener);
                    }
                });
        // Anchored to the decor view with zero offsets, so the board sits at the bottom of the
        // whole window.
        board.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Music and video beans share that media (with its thumb); a web page shares its image, if
     * any.
     */
    private void share(SHARE_MEDIA platform, ShareBean shareBean, UMShareListener listener) {
        // The title, content and target url go on every share, whatever the media type.
        ShareAction action = new ShareAction(mActivity).setPlatform(platform).setCallback(listener)
                .withTitle(shareBean.title).withText(shareBean.content)
                .withTargetUrl(shareBean.getTargetUrl());
        // mediaType decides which single media object is attached; the other media fields of the
        // bean are ignored.
        switch (shareBean.mediaType) {
            case MUSIC:
                action.withMedia(shareBean.music);
                break;
            case VEDIO:
                action.withMedia(shareBean.video);
                break;
            default:
                // Without an image, a default-type share carries only the title, text and link.
                if (shareBean.image != null) {
                    action.withMedia(shareBean.image);
                }
                break;
        }
        // This starts the platform's flow; the outcome arrives later through the listener set
        // above.
        action.share();
    }
}
