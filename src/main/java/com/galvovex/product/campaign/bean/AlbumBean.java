/*
 * Holds one entry of a form that gathers media or choices. For a media item it keeps the local
 * file path, thumbnail path, file name and server URL; for a drop-down entry it keeps the option
 * list, the chosen text and the EditText showing it. The int type is set by the one-argument
 * constructor or setType, with TYPE_PIC and TYPE_DEFAULT defined here as named values. All state
 * sits in package-private fields behind plain accessors, so classes in the same package can also
 * reach the fields directly.
 */
package com.galvovex.product.campaign.bean;

import android.widget.EditText;

import java.io.Serializable;
import java.util.List;

/**
 * 图片,视频, 音频 实体类
 */
public class AlbumBean implements Serializable{
    public static final int TYPE_PIC = 2;
    public static final int TYPE_DEFAULT = 4;  //默认类型

    /**
     * Zero when the no-argument constructor is used, which matches neither named constant until
     * setType is called.
     */
    int type;
    boolean isNecessary;  //是否必须
    String filePath;  //如果是本地选择的图片或音视频, 这里存放路径
    String ThumbnailPath;
    String fileName;
    String infoId;
    String msg; //人员信息提示内容
    String serverUrl;
    EditText editText; //下拉选
    List<String> mSelectedInfo;  //下拉选- 列表
    String selectedInfoText; //下拉选-选 中项文字
    boolean isCheckFirst; //下拉选第一项是否选中, 默认不选中

    public AlbumBean() {
    }

    public AlbumBean(int type) {
        this.type = type;
    }

    public EditText getEditText() {
        return editText;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getInfoId() {
        return infoId;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * getSelectedInfo and setSelectedInfo work on the field mSelectedInfo; the same list object is
     * stored and returned, not a copy.
     */
    public List<String> getSelectedInfo() {
        return mSelectedInfo;
    }

    public String getSelectedInfoText() {
        return selectedInfoText;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getThumbnailPath() {
        return ThumbnailPath;
    }

    public int getType() {
        return type;
    }

    public boolean isCheckFirst() {
        return isCheckFirst;
    }

    public boolean isNecessary() {
        return isNecessary;
    }

    public void setCheckFirst(boolean isCheckFirst) {
        this.isCheckFirst = isCheckFirst;
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNecessary(boolean isNecessary) {
        this.isNecessary = isNecessary;
    }

    public void setSelectedInfo(List<String> mSelectedInfo) {
        this.mSelectedInfo = mSelectedInfo;
    }

    public void setSelectedInfoText(String selectedInfoText) {
        this.selectedInfoText = selectedInfoText;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    /**
     * Assigns the capitalised field ThumbnailPath; the parameter's lower-case name differs from
     * it, so no this. prefix is needed.
     */
    public void setThumbnailPath(String thumbnailPath) {
        ThumbnailPath = thumbnailPath;
    }

    public void setType(int type) {
        this.type = type;
    }
}
