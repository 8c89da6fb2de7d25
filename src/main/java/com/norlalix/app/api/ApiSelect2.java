/*
 * Loads the Public index feed for a user and page. On page 1 it also reads the banner list from
 * rec and the TV and star sections, each made of a title block plus a feed array. On every page it
 * reads the news title and the list array. The page is kept in mPage because parse gets only the
 * reply and needs the page to decide which parts to read.
 */
package com.norlalix.app.api;

import com.norlalix.app.model.BannerInfo;
import com.norlalix.app.model.FeedBean;
import com.norlalix.app.model.SelectBean_title;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiSelect2 extends SApi {

    public ArrayList<BannerInfo> banners = new ArrayList<BannerInfo>();
    public ArrayList<FeedBean> tv_list = new ArrayList<FeedBean>();
    public ArrayList<FeedBean> start_list = new ArrayList<FeedBean>();
    public ArrayList<FeedBean> news_list = new ArrayList<FeedBean>();


    /**
     * Section headers for TV, star and news; each stays null when its object is missing from the
     * reply, or, for TV and star, when the page is not 1.
     */
    public SelectBean_title mTv_title,m_start_title,m_news_title;
    private int mPage;

    public ApiSelect2(String uid, int page) {
        addParam("mod", "Public");
        addParam("act", "index");
        addParam("uid", uid);
        addParam("page", page);
        mPage = page;
    }

    @Override
    protected void parse(JSONObject jsonObject) {
        // Only the first page carries banners and the TV and star sections, so on later pages
        // banners, tv_list and start_list keep their initial empty lists.
        if (mPage == 1) {
            JSONArray rec = jsonObject.optJSONArray("rec");
            // rec is read without a null check, so a first-page reply must include it.
            for (int i = 0; i < rec.length(); i++) {
                JSONObject bannerObject = rec.optJSONObject(i);
                BannerInfo bannerInfo = new BannerInfo();
                bannerInfo.setLink_url(bannerObject.optString("link_url"));
                bannerInfo.setPic_url(bannerObject.optString("pic_url"));
                bannerInfo.setSid(bannerObject.optString("sid"));
                bannerInfo.setType(bannerObject.optString("type"));
                banners.add(bannerInfo);
            }
            JSONObject tv_obj = jsonObject.optJSONObject("TV");
            if (tv_obj != null) {
                mTv_title = new SelectBean_title();
                mTv_title.setMid(tv_obj.optString("mid"));
                mTv_title.setTitle(tv_obj.optString("title"));
                mTv_title.setEtitle(tv_obj.optString("etitle"));

            }
            // The TV feed array is read only from an existing TV object; otherwise tv is null and
            // the loop is skipped.
            JSONArray tv = tv_obj != null ? tv_obj.optJSONArray("feed") : null;

            if (tv != null && tv.length() > 0) {
                // A fresh list replaces tv_list here, so a reference taken from the field before
                // parse will not see these items.
                tv_list = new ArrayList<FeedBean>();
                for (int j = 0; j < tv.length(); j++) {
                    JSONObject feed_obj = tv.optJSONObject(j);
                    FeedBean mfBean = new FeedBean();
                    // TV items store the uname value as their category, and they also keep
                    // play_count and video, which star and news items do not read.
                    mfBean.setCatager(feed_obj.optString("uname"));
                    mfBean.setOfficIcon(feed_obj.optString("official_icon"));
                    mfBean.setFeed_id(feed_obj.optString("feed_id"));
                    mfBean.setDigg_count(feed_obj.optString("digg_count"));
                    mfBean.setPlay_count(feed_obj.optString("play_count"));
                    mfBean.setAttach(feed_obj.optString("attach"));
                    mfBean.setType(feed_obj.optInt("type"));
                    mfBean.setVideo(feed_obj.optString("video"));
                    mfBean.setComment_count(feed_obj.optString("comment_count"));
                    tv_list.add(mfBean);
                }
            }

            JSONObject start_obj = jsonObject.optJSONObject("star");
            if (start_obj != null) {
                m_start_title = new SelectBean_title();
                m_start_title.setMid(start_obj.optString("mid"));
                m_start_title.setTitle(start_obj.optString("title"));
                m_start_title.setEtitle(start_obj.optString("etitle"));
            }

            JSONArray star = start_obj != null ? start_obj.optJSONArray("feed") : null;
            if (star != null && star.length() > 0) {
                // As with TV, start_list is swapped for a new list only when the star feed has
                // items.
                start_list = new ArrayList<FeedBean>();
                for (int j = 0; j < star.length(); j++) {
                    JSONObject feed_obj = star.optJSONObject(j);
                    FeedBean mfBean = new FeedBean();
                    mfBean.setUname(feed_obj.optString("uname"));
                    // Star items keep uname and category as separate values and also store catid.
                    mfBean.setCatager(feed_obj.optString("category"));
                    mfBean.setOfficIcon(feed_obj.optString("official_icon"));
                    mfBean.setFeed_id(feed_obj.optString("feed_id"));
                    mfBean.setDigg_count(feed_obj.optString("digg_count"));
                    mfBean.setAttach(feed_obj.optString("attach"));
                    mfBean.setType(feed_obj.optInt("type"));
                    mfBean.setCateId(feed_obj.optString("catid"));
                    mfBean.setComment_count(feed_obj.optString("comment_count"));
                    start_list.add(mfBean);
                }
            }
        }
        JSONObject news_title = jsonObject.optJSONObject("news");
        if (news_title != null) {
            m_news_title = new SelectBean_title();
            m_news_title.setMid(news_title.optString("mid"));
            m_news_title.setTitle(news_title.optString("title"));
            m_news_title.setEtitle(news_title.optString("etitle"));
        }
        // News items are appended to the existing news_list rather than to a new one, and they
        // carry only feed_id, type and attach; type is 0 when missing.
        JSONArray news = jsonObject.optJSONArray("list");
        if (news != null && news.length() > 0) {
            for (int j = 0; j < news.length(); j++) {
                JSONObject feed_obj = news.optJSONObject(j);
                FeedBean mfBean = new FeedBean();
                mfBean.setFeed_id(feed_obj.optString("feed_id"));
                mfBean.setType(feed_obj.optInt("type"));
                mfBean.setAttach(feed_obj.optString("attach"));
                news_list.add(mfBean);
            }
        }
    }
}
