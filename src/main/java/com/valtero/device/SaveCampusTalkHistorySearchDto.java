/*
 * Serializable wrapper around the saved list of campus-talk searches. The field is typed as
 * ArrayList, which is itself Serializable, and its elements are Serializable too.
 */
package com.valtero.device;

import java.io.Serializable;
import java.util.ArrayList;

public class SaveCampusTalkHistorySearchDto implements Serializable {
    private static final long serialVersionUID = 1L;
    private ArrayList<CampusTalkHistorySearchModel> historySearchCampusTalkArrayList; // 宣讲会最新存储集合

    public ArrayList<CampusTalkHistorySearchModel> getHistorySearchCampusTalkArrayList() {
        return historySearchCampusTalkArrayList;
    }

    public void setHistorySearchCampusTalkArrayList(ArrayList<CampusTalkHistorySearchModel> historySearchCampusTalkArrayList) {
        this.historySearchCampusTalkArrayList = historySearchCampusTalkArrayList;
    }
}
