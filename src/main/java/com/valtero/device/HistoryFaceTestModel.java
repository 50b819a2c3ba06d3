/*
 * Serializable holder for a list of FaceTestHistoryDto entries. The setter keeps the caller's list
 * reference as given.
 */
package com.valtero.device;

import java.io.Serializable;
import java.util.List;

public class HistoryFaceTestModel implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<FaceTestHistoryDto> FaceList;

    public List<FaceTestHistoryDto> getFaceList() {
        return FaceList;
    }

    public void setFaceList(List<FaceTestHistoryDto> faceList) {
        FaceList = faceList;
    }
}
