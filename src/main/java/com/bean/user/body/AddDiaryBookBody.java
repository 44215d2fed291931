/*
 * Request body for creating a diary book, filled once through the constructor and never changed,
 * since the class has no getters or setters; every field, including the date and hospital id, is a
 * string.
 */
package com.bean.user.body;

/**
 * 新建日记本：名称、简介（患者）或就医日期（其他），医院与封面
 */
public class AddDiaryBookBody {
    private String diaryName;
    private String synopsis;
    private String hospitalizeDate;
    private String hospitalId;
    private String diaryCoverUrl;

    public AddDiaryBookBody(String diaryName, String synopsis, String hospitalizeDate, String hospitalId, String diaryCoverUrl) {
        this.diaryName = diaryName;
        this.synopsis = synopsis;
        this.hospitalizeDate = hospitalizeDate;
        this.hospitalId = hospitalId;
        this.diaryCoverUrl = diaryCoverUrl;
    }
}
