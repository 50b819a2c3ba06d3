/*
 * Serializable pair of a tip message and a raw Class; showResumeDialog shows the message and
 * starts that class as an Activity when the user confirms.
 */
package com.valtero.a_plug_in.utils.data;

import java.io.Serializable;

public class TipsDto implements Serializable {
    private String Tips;
    private Class aClass;

    public TipsDto(String tips, Class aClass) {
        Tips = tips;
        this.aClass = aClass;
    }

    public String getTips() {

        return Tips;
    }

    public void setTips(String tips) {
        Tips = tips;
    }

    public Class getaClass() {
        return aClass;
    }

    public void setaClass(Class aClass) {
        this.aClass = aClass;
    }
}
