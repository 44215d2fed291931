/*
 * All 24 fields are set through one positional constructor and, apart from the image list, cannot
 * change afterwards. setImgList is the only mutator. Most fields have getters, but type,
 * articleType, status, issueType, whetherTop and createTime do not, so they can be set but never
 * read back through this class.
 */
package com.bean.user.body;

import com.bean.user.TalkAboutBean;
import com.bean.user.UploadImgBean;
import java.util.List;

/**
 * 发帖/日记内容，也作为草稿保存
 */
public class WriteBody {
    private String id;
    private String circleId;
    private String cityId;
    private String hospitalId;
    private String illnessCode;
    private String content;
    private int type;
    private int articleType;
    /**
     * Image entries as UploadImgBean; nothing here checks for null, so a null list is stored and
     * returned as is.
     */
    private List<UploadImgBean> imgList;
    private String mood;
    private String noteTime;
    private String diaryNotebookId;
    private int status;
    private String place;
    private int privacy;
    private int issueType;
    private int whetherTop;
    private String title;
    /**
     * Topic entries use the nested TalkAboutBean.Topic type; like imgList, the list is neither
     * checked nor copied.
     */
    private List<TalkAboutBean.Topic> topics;
    private String weather;
    private String createTime;
    private String moonName;
    private String circleName;
    private String circleIcon;

    /**
     * Arguments are positional, and many neighbours share a type: runs of Strings, and ints such
     * as type, articleType, status, privacy, issueType and whetherTop. Swapping two of the same
     * type still compiles, so call sites must follow the declared order exactly.
     */
    public WriteBody(String id, String circleId, String cityId, String hospitalId, String illnessCode,
            String content, int type, int articleType, List<UploadImgBean> imgList, String mood,
            String noteTime, String diaryNotebookId, int status, String place, int privacy,
            int issueType, int whetherTop, String title, List<TalkAboutBean.Topic> topics,
            String weather, String createTime, String moonName, String circleName, String circleIcon) {
        this.id = id;
        this.circleId = circleId;
        this.cityId = cityId;
        this.hospitalId = hospitalId;
        this.illnessCode = illnessCode;
        this.content = content;
        this.type = type;
        this.articleType = articleType;
        // Only the reference is stored, so later edits the caller makes to the same list object
        // show up through getImgList.
        this.imgList = imgList;
        this.mood = mood;
        this.noteTime = noteTime;
        this.diaryNotebookId = diaryNotebookId;
        this.status = status;
        this.place = place;
        this.privacy = privacy;
        this.issueType = issueType;
        this.whetherTop = whetherTop;
        this.title = title;
        this.topics = topics;
        this.weather = weather;
        this.createTime = createTime;
        this.moonName = moonName;
        this.circleName = circleName;
        this.circleIcon = circleIcon;
    }

    public String getId() {
        return id;
    }

    public String getCircleId() {
        return circleId;
    }

    public String getCityId() {
        return cityId;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public String getIllnessCode() {
        return illnessCode;
    }

    public String getContent() {
        return content;
    }

    public List<UploadImgBean> getImgList() {
        return imgList;
    }

    /**
     * The only way to change this object after construction is to replace the whole image list.
     */
    public void setImgList(List<UploadImgBean> imgList) {
        this.imgList = imgList;
    }

    public String getMood() {
        return mood;
    }

    public String getNoteTime() {
        return noteTime;
    }

    public String getDiaryNotebookId() {
        return diaryNotebookId;
    }

    public String getPlace() {
        return place;
    }

    public int getPrivacy() {
        return privacy;
    }

    public String getTitle() {
        return title;
    }

    public List<TalkAboutBean.Topic> getTopics() {
        return topics;
    }

    public String getWeather() {
        return weather;
    }

    public String getMoonName() {
        return moonName;
    }

    public String getCircleName() {
        return circleName;
    }

    public String getCircleIcon() {
        return circleIcon;
    }
}
