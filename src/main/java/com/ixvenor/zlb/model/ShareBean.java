package com.ixvenor.zlb.model;

/**
 * What a "share:" link carries: type ("1" for news), id and the url-encoded title.
 */
public class ShareBean {
    private String type;
    private String id;
    private String title;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
