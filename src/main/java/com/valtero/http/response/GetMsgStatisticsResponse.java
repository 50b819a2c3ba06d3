/*
 * Holds one MsgStatisticsDto beside the inherited Result; the field is null until set and is
 * returned by reference.
 */
package com.valtero.http.response;

import com.valtero.http.entity.MsgStatisticsDto;

public class GetMsgStatisticsResponse extends AppResponse {
    private MsgStatisticsDto MsgStatistics;

    public MsgStatisticsDto getMsgStatistics() {
        return MsgStatistics;
    }

    public void setMsgStatistics(MsgStatisticsDto msgStatistics) {
        MsgStatistics = msgStatistics;
    }
}
