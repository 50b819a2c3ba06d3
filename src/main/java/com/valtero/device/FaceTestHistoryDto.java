/*
 * One history entry made of a keyword and its creation time. It declares no serialVersionUID, so
 * Java derives one from the class shape.
 */
package com.valtero.device;

import java.io.Serializable;

public class FaceTestHistoryDto implements Serializable {
    private String mKeyWords; // 关键词
    private long createTime; // 创建时间

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getmKeyWords() {
        return mKeyWords;
    }

    public void setmKeyWords(String mKeyWords) {
        this.mKeyWords = mKeyWords;
    }

    /**
     * createTime is not printed.
     */
    @Override
    public String toString() {
        return "FaceTestHistoryDto{" +
                "mKeyWords='" + mKeyWords + '\'' +
                '}';
    }
}
