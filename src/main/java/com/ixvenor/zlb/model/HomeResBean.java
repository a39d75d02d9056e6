/*
 * Groups five lists of PlatformBaseBean entries, one for each named section of a home response,
 * and each list is read and replaced through its own getter and setter pair.
 */
package com.ixvenor.zlb.model;

import java.util.ArrayList;

public class HomeResBean {
    /**
     * Each list starts as null and stays null until its setter runs, so callers must check for
     * null before iterating.
     */
    private ArrayList<PlatformBaseBean> bannerAppHomeList;
    private ArrayList<PlatformBaseBean> projectAppHomeList;
    private ArrayList<PlatformBaseBean> bottomAppHomeList;
    private ArrayList<PlatformBaseBean> centerAppHomeList;
    private ArrayList<PlatformBaseBean> topAppHomeList;

    public ArrayList<PlatformBaseBean> getBannerAppHomeList() {
        return bannerAppHomeList;
    }

    /**
     * The setters store the list reference they are given without copying it, so later changes the
     * caller makes to that list show through the getters.
     */
    public void setBannerAppHomeList(ArrayList<PlatformBaseBean> bannerAppHomeList) {
        this.bannerAppHomeList = bannerAppHomeList;
    }

    public ArrayList<PlatformBaseBean> getProjectAppHomeList() {
        return projectAppHomeList;
    }

    public void setProjectAppHomeList(ArrayList<PlatformBaseBean> projectAppHomeList) {
        this.projectAppHomeList = projectAppHomeList;
    }

    public ArrayList<PlatformBaseBean> getBottomAppHomeList() {
        return bottomAppHomeList;
    }

    public void setBottomAppHomeList(ArrayList<PlatformBaseBean> bottomAppHomeList) {
        this.bottomAppHomeList = bottomAppHomeList;
    }

    public ArrayList<PlatformBaseBean> getCenterAppHomeList() {
        return centerAppHomeList;
    }

    public void setCenterAppHomeList(ArrayList<PlatformBaseBean> centerAppHomeList) {
        this.centerAppHomeList = centerAppHomeList;
    }

    public ArrayList<PlatformBaseBean> getTopAppHomeList() {
        return topAppHomeList;
    }

    public void setTopAppHomeList(ArrayList<PlatformBaseBean> topAppHomeList) {
        this.topAppHomeList = topAppHomeList;
    }
}
