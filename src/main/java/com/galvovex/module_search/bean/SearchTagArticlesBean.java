/*
 * Holds one page of tag search results: a list of SearchBeanResponse items, a hasMore flag and a
 * version value, all set through the setters or by a JSON mapper.
 */
package com.galvovex.module_search.bean;

import java.io.Serializable;
import java.util.List;

public class SearchTagArticlesBean implements Serializable{
    private boolean hasMore;
    private List<SearchBeanResponse> list;
    private long version;

    public List<SearchBeanResponse> getList() {
        return list;
    }

    public long getVersion() {
        return version;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setList(List<SearchBeanResponse> list) {
        this.list = list;
    }

    public void setVersion(long version) {
        this.version = version;
    }
}
