/*
 * A PlatformBaseBean that also carries its own list of PlatformBaseBean children, so entries can
 * hold nested entries; the list is null until set.
 */
package com.ixvenor.zlb.model;

import java.util.ArrayList;

public class PlatformBean extends PlatformBaseBean {
    private ArrayList<PlatformBaseBean> sysAppHomePOList;

    public ArrayList<PlatformBaseBean> getSysAppHomePOList() {
        return sysAppHomePOList;
    }

    public void setSysAppHomePOList(ArrayList<PlatformBaseBean> sysAppHomePOList) {
        this.sysAppHomePOList = sysAppHomePOList;
    }
}
