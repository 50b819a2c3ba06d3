/*
 * A DictResponse whose dictionary payload is a list of PositionDto, delivered with the inherited
 * UUID version.
 */
package com.valtero.http.response;

import com.valtero.http.entity.PositionDto;

import java.util.List;

public class GetPositionResponse extends DictResponse {
    private List<PositionDto> Positions;

    public List<PositionDto> getPositions() {
        return Positions;
    }

    public void setPositions(List<PositionDto> positions) {
        Positions = positions;
    }
}
