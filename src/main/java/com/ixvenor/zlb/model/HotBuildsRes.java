/*
 * Extends AbsListBean with a resultList of HotBuild entries, which stays null until it is set.
 */
package com.ixvenor.zlb.model;

import java.util.ArrayList;

public class HotBuildsRes extends AbsListBean {

    private ArrayList<HotBuild> resultList;

    public ArrayList<HotBuild> getResultList() {
        return resultList;
    }

    public void setResultList(ArrayList<HotBuild> resultList) {
        this.resultList = resultList;
    }

}
