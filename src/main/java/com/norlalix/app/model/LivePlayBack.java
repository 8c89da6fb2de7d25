/*
 * Flattens grouped playback items into one list for an adapter. getCount sums each group's
 * getListItemSize, getItemPosition maps a flat position to a (group, index) Point, and getItem
 * fetches that item and stamps it with its group's display data.
 */
package com.norlalix.app.model;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

public class LivePlayBack {

    private LivePlayBackDetail detail; // 对象
    private List<LivePlayBackList> list;// 数组



    /**
     * Starting with an empty list lets getCount return 0 before setList is called.
     */
    public LivePlayBack() {
        list = new ArrayList<LivePlayBackList>();


    }

    public LivePlayBackDetail getDetail() {
        return detail;
    }

    public void setDetail(LivePlayBackDetail detail) {
        this.detail = detail;
    }

    public List<LivePlayBackList> getList() {
        return list;
    }

    public void setList(List<LivePlayBackList> list) {
        this.list = list;
    }

    public int getCount() {
        int mCount = 0;
        for (int i = 0; i < list.size(); i++) {
            mCount += list.get(i).getListItemSize();
        }
          return mCount;
    }

    public int getEachTagGroupSize(int pPosition)
    {
        Point p = getItemPosition(pPosition);
        return list.get(p.x).getList().size();
    }


    public Object getItem(int pPosition) {
        LivePlayBackList.ListItem item=null;
        Point p = getItemPosition(pPosition);
        if(list.get(p.x).getList().size() >0 )
        {
            item  = list.get(p.x).getList().get(p.y);
            //首  指定list中每个Tag 的Video
            if (p.y == 0) {
                item.setFirst(true);

            } else {
                item.setFirst(false);
            }
            // 添加未Video
            int msize;
            // An expanded group ends at its last item, but a collapsed one is treated as ending at
            // index 2, so its third item gets the end flag.
            if (list.get(p.x).whether_feed_Expand) {
                msize = list.get(p.x).getListItemSize();
            } else {
                msize = 3;
            }
            if (p.y == (msize - 1)) {
                item.setEnd(true);

            } else {
                item.setEnd(false);
            }
            // Copies the group's tag, tag_id, view and expand flag onto the item, so a row can be
            // drawn without looking up its group.
            item.setSize(msize);
            item.setTag(list.get(p.x).getTag());
            item.setTag_id(list.get(p.x).getTag_id());
            item.setView(list.get(p.x).getView());
            item.setWhether_feed_Expand(list.get(p.x).whether_feed_Expand);

        }


        return item;
    }

    // x: 分组下标, y: 组内下标
    public Point getItemPosition(int pPosition)
    {
        // Walks every group in order. With group sizes 3 and 2, position 4 becomes x = 1, y = 1,
        // and a position outside 0 to 4 leaves p null.
        Point p = null;
        int recommend_rows = 0;
        for (int i = 0; i < list.size(); i++) {

            for (int j = 0; j < list.get(i).getListItemSize(); j++) {

                if (recommend_rows == pPosition) {
                    p = new Point();
                    p.x = i;
                    p.y = j;
                }
                recommend_rows++;

            }
        }

        return p;


    }

}
