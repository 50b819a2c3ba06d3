/*
 * Returns a MajorDto list with its own UUID version. It extends AppResponse directly, so code that
 * accepts a DictResponse cannot take it, and its Version field is separate from DictResponse's.
 */
package com.valtero.http.response;

import com.valtero.http.entity.MajorDto;

import java.util.List;
import java.util.UUID;

/**
 * 本地保存字典版本号Version，和当前字典版本号对比，
 * 若版本号相同，则本地有字典数据；版本号不同，则更新字典。
 */
public class GetMajorResponse extends AppResponse {
    //字典版本号
    private UUID Version;

    private List<MajorDto> Majors;

    public UUID getVersion() {
        return Version;
    }

    public void setVersion(UUID version) {
        Version = version;
    }

    public List<MajorDto> getMajors() {
        return Majors;
    }

    public void setMajors(List<MajorDto> majors) {
        Majors = majors;
    }
}
