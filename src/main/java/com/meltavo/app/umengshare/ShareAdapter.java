/*
 * Supplies grid cells, each showing the icon and label of one share platform from the array given
 * at construction. The constructor sizes cells as squares for three columns, getView inflates or
 * reuses a cell and fills it through the two static lookups, and those lookups search a fixed
 * table of platform, label and image resources.
 */
package com.meltavo.app.umengshare;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bazzarstar.apps.R;
import com.bazzarstar.apps.util.ScreenUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareAdapter extends BaseAdapter {

    private Context mContext;
    private SHARE_MEDIA[] mSharePlatforms;
    /**
     * Lookup table searched in order by the two static getters; a platform missing here shows the
     * WeChat label and image.
     */
    private static SharePlatformInfo[] mSharePlatformInfoList = {
            new SharePlatformInfo(SHARE_MEDIA.WEIXIN, R.string.share_weixin, R.drawable.share_weixin),
            new SharePlatformInfo(SHARE_MEDIA.WEIXIN_CIRCLE, R.string.share_weixin_circle, R.drawable.share_weixin_circle),
            new SharePlatformInfo(SHARE_MEDIA.SINA, R.string.share_sina_weibo, R.drawable.share_sina_weibo),
            new SharePlatformInfo(SHARE_MEDIA.QQ, R.string.share_qq, R.drawable.share_qq),
            new SharePlatformInfo(SHARE_MEDIA.QZONE, R.string.share_qzone, R.drawable.share_qzone),
            new SharePlatformInfo(SHARE_MEDIA.RENREN, R.string.share_renren, R.drawable.share_renren),
            new SharePlatformInfo(SHARE_MEDIA.DOUBAN, R.string.share_douban, R.drawable.share_douban),
            new SharePlatformInfo(SHARE_MEDIA.SMS, R.string.share_sms, R.drawable.share_sms),
            new SharePlatformInfo(SHARE_MEDIA.EMAIL, R.string.share_email, R.drawable.share_email),
            new SharePlatformInfo(SHARE_MEDIA.LAIWANG, R.string.share_laiwang, R.drawable.share_laiwang),
            new SharePlatformInfo(SHARE_MEDIA.LAIWANG_DYNAMIC, R.string.share_laiwang_dynamic, R.drawable.share_laiwang_dynamic),
            new SharePlatformInfo(SHARE_MEDIA.YIXIN, R.string.share_yixin, R.drawable.share_yixin),
            new SharePlatformInfo(SHARE_MEDIA.YIXIN_CIRCLE, R.string.share_yixin_circle, R.drawable.share_yixin_circle)
    };

    public ShareAdapter(Context context, SHARE_MEDIA[] sharePlatforms) {

        mContext = context;

        int scrW = ScreenUtil.getScreenWidth(context);
        int gridHorSpace = (int) context.getResources().getDimension(R.dimen.home_grid_space);
        // Three square columns with four gaps: for a 1080 px screen and a 30 px space, (1080 -
        // 120) / 3 gives 320 px per side.
        mGridWH = (scrW - gridHorSpace * 4) / 3;

        mSharePlatforms = sharePlatforms;

    }

    @Override
    public int getCount() {
        return mSharePlatforms.length;
    }

    @Override
    public SHARE_MEDIA getItem(int position) {
        // Returns null only when the array is empty; an out-of-range position on a non-empty array
        // still throws.
        return isEmpty() ? null : mSharePlatforms[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Set in the constructor; Java runs this initializer before the constructor body, so the zero
     * does not overwrite the computed size. Zero is treated by getView as no size.
     */
    private int mGridWH = 0;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.share_grid_item, null);

            // A zero size skips the override and leaves the cell without explicit square params.
            if (mGridWH != 0) {
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(mGridWH, mGridWH);
                params.width = mGridWH;
                params.height = mGridWH;
                convertView.setLayoutParams(params);
            }

            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.share_btn_icon);
            holder.title = (TextView) convertView.findViewById(R.id.share_btn_title);
            // The holder stored in the tag lets recycled cells skip the findViewById calls.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Label and image come from separate table scans that each fall back to WeChat.
        SHARE_MEDIA platform = getItem(position);
        holder.icon.setImageResource(getPlatformImage(platform));
        holder.title.setText(getPlatformName(platform));

        return convertView;
    }

    static class ViewHolder {
        ImageView icon;
        TextView title;
    }

    private static class SharePlatformInfo {

        SHARE_MEDIA mPlatform;
        int mName;
        int mImage;

        public SharePlatformInfo(SHARE_MEDIA platform, int name, int image) {
            mPlatform = platform;
            mName = name;
            mImage = image;
        }

    }

    /**
     * Linear scan over the table, stopping at the first match; null or an unlisted platform
     * returns the WeChat label.
     */
    public static int getPlatformName(SHARE_MEDIA platform) {
        int result = R.string.share_weixin;
        for(SharePlatformInfo info : mSharePlatformInfoList) {
            if(platform == info.mPlatform) {
                result = info.mName;
                break;
            }
        }
        return result;
    }

    public static int getPlatformImage(SHARE_MEDIA platform) {
        int result = R.drawable.share_weixin;
        for(SharePlatformInfo info : mSharePlatformInfoList) {
            if(platform == info.mPlatform) {
                result = info.mImage;
                break;
            }
        }
        return result;
    }

}
