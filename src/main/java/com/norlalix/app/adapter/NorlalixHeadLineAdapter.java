/*
 * Shows a headline article as one list: the first getContentSize() rows are body pieces, each
 * either text or an image sized to the screen, and every later row is a reader comment with
 * avatar, name, date, text and an optional reply. The HeadLine passed to ChangeData drives
 * everything: getCount and getItem delegate to it, and getItemViewType splits positions so getView
 * can pick the layout and holder type. Rows are recycled per view type, so each bind must set
 * every field and visibility again.
 */
package com.norlalix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bazzarstar.apps.util.ScreenUtil;
import com.bazzarstar.apps.util.UIUtil;
import com.norlalix.app.model.HeadLine;
import com.norlalix.app.model.HeadLineComment;
import com.norlalix.app.model.HeadLineContent;
import com.norlalix.app.utils.GlideUtil;
import com.rennevan.soft.norlalix.R;

public class NorlalixHeadLineAdapter extends BaseAdapter {
    private HeadLine mHeadLine;
    private Context mContext;
    private LayoutInflater mInflater;

    public NorlalixHeadLineAdapter(Context pContext) {
        mContext = pContext;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Replaces the whole HeadLine and redraws; passing null empties the list because getCount then
     * returns 0.
     */
    public void ChangeData(HeadLine pHeadLine) {
        mHeadLine = pHeadLine;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mHeadLine != null ? mHeadLine.getCount() : 0;
    }

    @Override
    public Object getItem(int position) {

        return mHeadLine.getItem(position);

    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    /**
     * Two layouts are used, and declaring both means the list only hands back a convertView of the
     * same type, which is what keeps the holder casts in getView valid.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * With a content size of 3, positions 0 to 2 give type 0 and position 3 onward give type 1. It
     * reads mHeadLine without a null check and relies on getCount returning 0 while none is set.
     */
    @Override
    public int getItemViewType(int position) {

        return position < mHeadLine.getContentSize() ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderContent mHolderContent = null;
        ViewHolder mHolder = null;
        int mType = this.getItemViewType(position);
        if (convertView == null) {
            if (mType == 0) {
                mHolderContent = new ViewHolderContent();
                convertView = mInflater.inflate(R.layout.headline_conentlayout, null);
                mHolderContent.contentImg = (ImageView) convertView.findViewById(R.id.content_img_iv);
                mHolderContent.contentValue = (TextView) convertView.findViewById(R.id.head_content_tv);
                convertView.setTag(mHolderContent);
            } else {
                mHolder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.starshowcommnet_item, null);
                mHolder.head = (ImageView) convertView.findViewById(R.id.headline_comment_head);
                mHolder.uname = (TextView) convertView.findViewById(R.id.headline_uname);
                mHolder.publishDt = (TextView) convertView.findViewById(R.id.headline_time);
                mHolder.mContent = (TextView) convertView.findViewById(R.id.headline_cotent);
                mHolder.headline_replay = (TextView) convertView.findViewById(R.id.headline_replay);
                mHolder.relay_layout = (LinearLayout) convertView.findViewById(R.id.relay_layout);
                convertView.setTag(mHolder);
            }

        } else {
            if (mType == 0) {
                mHolderContent = (ViewHolderContent) convertView.getTag();
            } else {
                mHolder = (ViewHolder) convertView.getTag();
            }
        }
        if (mType == 0) {
            // Content rows index getContent() directly with the list position, so body pieces must
            // occupy the lowest positions of HeadLine.
            HeadLineContent mContentItem = mHeadLine.getContent().get(position);
            // Only the tag "IMG" selects the image branch, and any other tag is shown as text. The
            // tag must not be null.
            if (mContentItem.getTag().equals("IMG")) {
                mHolderContent.contentValue.setVisibility(View.GONE);
                mHolderContent.contentImg.setVisibility(View.VISIBLE);
                // Both size strings must parse as integers, and the width must not be zero because
                // it divides below.
                int width = Integer.parseInt(mContentItem.getWidth());//图片的宽
                int height = Integer.parseInt(mContentItem.getHeight());//图片的高
                int valueWidth;
                // Images wider than 350 fill the screen minus 40dp of margin, and narrower ones
                // take half the screen width.
                if (width > 350) {
                    valueWidth = ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dip2px(mContext, 40);
                } else {
                    valueWidth = ScreenUtil.getScreenWidth(mContext) / 2;
                }
                // Keeps the source aspect ratio. A 200x300 image on a 1080 px wide screen gets
                // width 540 and height 300*540/200 = 810. Multiplying before dividing keeps
                // integer precision.
                int valueheight = height * valueWidth / width;
                UIUtil.setRelativeLayoutParams(mHolderContent.contentImg, valueWidth, valueheight);

                // Mime 1 goes through the GIF loader, and anything else through the normal one.
                if (mContentItem.getMime() == 1) {

                    GlideUtil.GlidUtilGif(mContext, mContentItem.getValue(), mHolderContent.contentImg);
                } else {
                    GlideUtil.GlidUtilNormal(mContext, mContentItem.getValue(), mHolderContent.contentImg);
                }


            } else {
                // Both visibilities are set in each branch because a recycled row may last have
                // shown the other kind of piece.
                mHolderContent.contentImg.setVisibility(View.GONE);
                mHolderContent.contentValue.setVisibility(View.VISIBLE);
                mHolderContent.contentValue.setText(mContentItem.getValue());
            }
        } else {
            // Positions past the body come from getItem and are cast to HeadLineComment, so
            // HeadLine must return comments there.
            HeadLineComment mItem = (HeadLineComment) getItem(position);

            GlideUtil.GlidUtilHead(mContext, mItem.getUser().getAvatar(), mHolder.head, 100);
            mHolder.uname.setText(mItem.getUser().getUname());
            mHolder.publishDt.setText(mItem.getPubdate());
            mHolder.mContent.setText(mItem.getContent());
            // A null or empty reply hides the reply block. Otherwise the block is shown and
            // filled, which also undoes a hide left on a recycled row.
            if ("".equals(mItem.getReply()) || mItem.getReply() == null) {
                mHolder.relay_layout.setVisibility(View.GONE);
            } else {
                mHolder.relay_layout.setVisibility(View.VISIBLE);
                mHolder.headline_replay.setText(mItem.getReply());
            }

        }


        return convertView;
    }

    /**
     * Holder for body rows: one image view and one text view, toggled by the content tag.
     */
    public class ViewHolderContent {
        private ImageView contentImg;
        private TextView contentValue;
    }

    /**
     * Holder for comment rows, stored as the view tag so recycled rows skip the findViewById
     * lookups.
     */
    public class ViewHolder {
        private ImageView head;
        private TextView uname;
        private TextView publishDt;
        private TextView headline_replay;
        private LinearLayout relay_layout;
        private TextView mContent;

    }
}
