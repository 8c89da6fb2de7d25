package com.norlalix.app.model;

import java.util.List;

/**
* Class for 获取主播的标签
 * 标签
 *
*/
public class LiveLabel {


    /**
     * is_vip : 0
     * info : [{"id":"70","label":"明星"},{"id":"71","label":"主播"}]
     */
    public int is_vip;
    /**
     * id : 70
     * label : 明星
     */
    public List<Label> info;

    /**
     * Static, so instances can be created without an enclosing LiveLabel.
     */
    public static class Label {
        public String id;
        public String label;
    }
}
