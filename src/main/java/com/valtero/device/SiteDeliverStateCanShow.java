/*
 * Serializable wrapper for a set of Integer ids. Being a Set, it holds each id at most once.
 */
package com.valtero.device;

import java.io.Serializable;
import java.util.Set;

public class SiteDeliverStateCanShow implements Serializable {

    private Set<Integer> listCanShow; // 可以显示投递状态的id

    public Set<Integer> getListCanShow() {
        return listCanShow;
    }

    public void setListCanShow(Set<Integer> listCanShow) {
        this.listCanShow = listCanShow;
    }
}
