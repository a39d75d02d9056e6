package com.ixvenor.zlb.model;

/**
 * Base of the list replies such as HotBuildsRes.
 */
public abstract class AbsListBean {
}
