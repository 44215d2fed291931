/*
 * Medication template with a doctor, a hospital, a PharmacyBean list, a default flag, an image and
 * a name. As a Parcelable, it can be passed between Android components. A Parcel is read back by
 * position, so writeToParcel and the Parcel constructor must handle the fields in the same order,
 * id through userTemplateName. Adding, removing or reordering a field in one of them without the
 * other shifts every later value.
 */
package com.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 用药模板；whetherDefault 1 为默认模板
 */
public class PharmacyModelBean implements Parcelable {
    private String id;
    private String doctorId;
    private String hospitalId;
    /**
     * Starts as an empty list for the no-argument constructor. The other constructors replace it
     * with whatever is passed, including null.
     */
    private List<PharmacyBean> medDefaultUseDrugListVos = new ArrayList<>();
    private int whetherDefault;
    private String templateImg;
    private String userTemplateName;

    public PharmacyModelBean() {
    }

    public PharmacyModelBean(String doctorId, String hospitalId, List<PharmacyBean> medDefaultUseDrugListVos,
                             int whetherDefault, String templateImg, String userTemplateName) {
        // Delegates to the full constructor with id set to null.
        this(null, doctorId, hospitalId, medDefaultUseDrugListVos, whetherDefault, templateImg, userTemplateName);
    }

    public PharmacyModelBean(String id, String doctorId, String hospitalId, List<PharmacyBean> medDefaultUseDrugListVos,
                             int whetherDefault, String templateImg, String userTemplateName) {
        this.id = id;
        this.doctorId = doctorId;
        this.hospitalId = hospitalId;
        this.medDefaultUseDrugListVos = medDefaultUseDrugListVos;
        this.whetherDefault = whetherDefault;
        this.templateImg = templateImg;
        this.userTemplateName = userTemplateName;
    }

    protected PharmacyModelBean(Parcel in) {
        id = in.readString();
        doctorId = in.readString();
        hospitalId = in.readString();
        // Rebuilds the list with PharmacyBean.CREATOR. A null written by writeTypedList comes back
        // as null, not as an empty list.
        medDefaultUseDrugListVos = in.createTypedArrayList(PharmacyBean.CREATOR);
        whetherDefault = in.readInt();
        templateImg = in.readString();
        userTemplateName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(doctorId);
        dest.writeString(hospitalId);
        // Must stay third, matching createTypedArrayList in the Parcel constructor.
        dest.writeTypedList(medDefaultUseDrugListVos);
        dest.writeInt(whetherDefault);
        dest.writeString(templateImg);
        dest.writeString(userTemplateName);
    }

    @Override
    public int describeContents() {
        // 0 means the flattened data contains no file descriptors.
        return 0;
    }

    /**
     * Parcel reading code looks up this public static field by the name CREATOR to rebuild
     * instances.
     */
    public static final Creator<PharmacyModelBean> CREATOR = new Creator<PharmacyModelBean>() {
        @Override
        public PharmacyModelBean createFromParcel(Parcel in) {
            return new PharmacyModelBean(in);
        }

        @Override
        public PharmacyModelBean[] newArray(int size) {
            // Returns an array of nulls of the requested size, as Parcelable.Creator requires.
            return new PharmacyModelBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public List<PharmacyBean> getMedDefaultUseDrugListVos() {
        return medDefaultUseDrugListVos;
    }

    public int getWhetherDefault() {
        return whetherDefault;
    }

    public String getTemplateImg() {
        return templateImg;
    }

    public String getUserTemplateName() {
        return userTemplateName;
    }
}
