package com.galvovex.product.bean.sugar;

import com.orm.SugarRecord;

import java.io.Serializable;

/**
 * A font offered in the site config, stored through Sugar ORM with its download state: status 0
 * not downloaded, 1 downloaded, 2 in use, 3 downloading.
 */
public class FontType extends SugarRecord implements Serializable {
    public String name;//字体名称
    public String size;//字体文件大小
    public String url;//字体文件下载路径
    public int status;//下载状态

    public FontType() {
    }

    public FontType(String name, String size, int status, String url) {
        this.name = name;
        this.size = size;
        this.status = status;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getSize() {
        return size;
    }

    public String getUrl() {
        return url;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
