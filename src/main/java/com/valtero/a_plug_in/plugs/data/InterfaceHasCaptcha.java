/*
 * Lets the executor hand fetched image bytes to a request and reset its captcha answer.
 */
package com.valtero.a_plug_in.plugs.data;

/**
 * 一个Interface 用以处理与Captcha相关的问题
 */

public interface InterfaceHasCaptcha {
    String getCaptcha();

    void setCaptcha(String c);

    void setVerifyImage(byte[] img);

    byte[] getVerifyImage();
}
