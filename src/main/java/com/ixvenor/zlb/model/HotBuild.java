/*
 * Plain holder for one entry of a HotBuildsRes result list, made of eight string fields such as
 * id, name, address, picture, summary and a link, each with a getter and setter.
 */
package com.ixvenor.zlb.model;

public class HotBuild {
    private String address;
    private String id;
    private String listPic;
    private String name;
    /**
     * Kept as text rather than a number, so nothing here parses or range-checks it, and any
     * conversion is left to the reader.
     */
    private String ratio;
    private String salesname;
    private String summary;
    /**
     * Stored as given, and nothing here checks that it is a well-formed URL.
     */
    private String turnToUrl;

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public String getListPic() {
        return listPic;
    }

    public void setListPic(String listPic) {
        this.listPic = listPic;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTurnToUrl() {
        return turnToUrl;
    }

    public void setTurnToUrl(String turnToUrl) {
        this.turnToUrl = turnToUrl;
    }


    public String getSalesname() {
        return salesname;
    }

    public void setSalesname(String salesname) {
        this.salesname = salesname;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
