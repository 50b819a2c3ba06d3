/*
 * Request body for saving an image, carrying an id, a file name and the raw file bytes on top of
 * AppRequest.
 */
package com.valtero.http.ZLZW;

import com.valtero.http.request.AppRequest;

/**
 * 保存简历照片；Id 为0表示新上传
 */
public class SavePromotionResumeImgRequest extends AppRequest {
    private int Id;
    private String FileName;
    /**
     * The getter and setter pass the array itself, so caller and request share one array.
     */
    private byte[] Bytes;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public byte[] getBytes() {
        return Bytes;
    }

    public void setBytes(byte[] bytes) {
        Bytes = bytes;
    }
}
