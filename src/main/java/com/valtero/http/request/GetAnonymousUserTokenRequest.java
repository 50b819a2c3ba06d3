/*
 * Describes the device that asks for an anonymous token: its brand, model and serial number, plus
 * its screen resolution as two ints. Each setter only stores its value, and nothing is read from
 * the device here.
 */
package com.valtero.http.request;

/**
 * 获取匿名令牌，携带设备信息
 */
public class GetAnonymousUserTokenRequest extends AppRequest {
    private String Brand;
    private String Model;
    /**
     * Any of the three Strings stays null if the caller does not set it.
     */
    private String SerialNo;
    /**
     * ResolutionX and ResolutionY are separate ints, and an unset one is sent as 0.
     */
    private int ResolutionX;
    private int ResolutionY;

    public String getBrand() {
        return Brand;
    }

    public void setBrand(String brand) {
        Brand = brand;
    }

    public String getModel() {
        return Model;
    }

    public void setModel(String model) {
        Model = model;
    }

    public String getSerialNo() {
        return SerialNo;
    }

    public void setSerialNo(String serialNo) {
        SerialNo = serialNo;
    }

    public int getResolutionX() {
        return ResolutionX;
    }

    public void setResolutionX(int resolutionX) {
        ResolutionX = resolutionX;
    }

    public int getResolutionY() {
        return ResolutionY;
    }

    public void setResolutionY(int resolutionY) {
        ResolutionY = resolutionY;
    }
}
