/*
 * Image record whose equality follows its url; createImageBean builds one that holds only a url.
 */
package com.norlalix.app.model;

import com.bazzarstar.apps.model.DataBase;

public class ImageBean extends DataBase {
    public String url;
    public String id;
    public String thumb_url;
    public String share_url;

    /**
     * Matches another ImageBean by url when that url is non-null; otherwise DataBase equality
     * decides.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof ImageBean)) return super.equals(o);

        if (((ImageBean) o).url != null) return ((ImageBean) o).url.equals(url);

        return super.equals(o);
    }

    public static ImageBean createImageBean(String url) {
        ImageBean imageBean = new ImageBean();
        imageBean.url = url;
        return imageBean;
    }
}
