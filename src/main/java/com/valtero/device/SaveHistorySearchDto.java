/*
 * Serializable wrapper around the saved list of HistorySearchModel entries. A fixed
 * serialVersionUID keeps stored data readable after compatible changes.
 */
package com.valtero.device;

import java.io.Serializable;
import java.util.ArrayList;

public class SaveHistorySearchDto implements Serializable {
    private static final long serialVersionUID = 1L;
    private ArrayList<HistorySearchModel> historySearchModelArrayList;

    public ArrayList<HistorySearchModel> getHistorySearchModelArrayList() {
        return historySearchModelArrayList;
    }

    public void setHistorySearchModelArrayList(ArrayList<HistorySearchModel> historySearchModelArrayList) {
        this.historySearchModelArrayList = historySearchModelArrayList;
    }
}
