/*
 * Holds one category record (ordering, display name, directory, gender, picture and page text
 * fields) and passes it between Android components as a Parcelable. The parcel sequence is order,
 * open, name, dir, listdes, viewtitle, viewkw, viewdes, chaptertitle, chapterkw, gender, pic. It
 * follows the full constructor's parameter list, not the field declaration order where pic comes
 * third, and the Parcel constructor and writeToParcel must keep it in step. getName is the only
 * accessor that transforms its value on the way out, through StringUtils.
 */
package com.norsarex.reader.model.readbean;

import android.os.Parcel;
import android.os.Parcelable;

import com.norsarex.reader.utils.StringUtils;

public class ReadClassifyBean implements Parcelable {

        public String order;
        public String open;
        public String pic;
        public String name;
        public String dir;
        public String gender;
        public String listdes;
        public String viewtitle;
        public String viewkw;
        public String viewdes;
        public String chaptertitle;
        public String chapterkw;


    /**
     * Leaves every field null.
     */
    public ReadClassifyBean() {

    }


    /**
     * Parameter order differs from the field order, with gender and pic last; all twelve are
     * Strings, so a swapped argument still compiles.
     */
    public ReadClassifyBean(String order, String open, String name, String dir, String listdes, String viewtitle, String viewkw, String viewdes, String chaptertitle, String chapterkw, String gender, String pic) {
        this.order = order;
        this.open=open;
        this.name = name;
        this.dir = dir;
        this.listdes = listdes;
        this.viewtitle = viewtitle;
        this.viewkw = viewkw;
        this.viewdes = viewdes;
        this.chaptertitle = chaptertitle;
        this.chapterkw = chapterkw;
        this.pic = pic;
        this.gender = gender;
    }

    /**
     * Reads the fields in the order writeToParcel writes them; a change to one list has to be made
     * to the other, or later fields receive the wrong values.
     */
    public ReadClassifyBean(Parcel in) {
        order = in.readString();
        open = in.readString();
        name = in.readString();
        dir = in.readString();
        listdes = in.readString();
        viewtitle = in.readString();
        viewkw = in.readString();
        viewdes = in.readString();
        chaptertitle = in.readString();
        chapterkw = in.readString();
        gender = in.readString();
        pic = in.readString();
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    /**
     * Returns the name passed through StringUtils.INSTANCE.convertText, not the stored value. The
     * field itself is never changed, so each call converts again.
     */
    public String getName() {
        return StringUtils.INSTANCE.convertText(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public String getOpen() {
        return open;
    }

    public void setOpen(String open) {
        this.open = open;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getListdes() {
        return listdes;
    }

    public void setListdes(String listdes) {
        this.listdes = listdes;
    }

    public String getViewtitle() {
        return viewtitle;
    }

    public void setViewtitle(String viewtitle) {
        this.viewtitle = viewtitle;
    }

    public String getViewkw() {
        return viewkw;
    }

    public void setViewkw(String viewkw) {
        this.viewkw = viewkw;
    }

    public String getViewdes() {
        return viewdes;
    }

    public void setViewdes(String viewdes) {
        this.viewdes = viewdes;
    }

    public String getChaptertitle() {
        return chaptertitle;
    }

    public void setChaptertitle(String chaptertitle) {
        this.chaptertitle = chaptertitle;
    }

    public String getChapterkw() {
        return chapterkw;
    }

    public void setChapterkw(String chapterkw) {
        this.chapterkw = chapterkw;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the same twelve strings in the same sequence the Parcel constructor reads; flags is
     * ignored.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(order);
        dest.writeString(open);
        // Writes the raw name field, not the getName result, so a bean rebuilt from the parcel
        // still converts on each getName call.
        dest.writeString(name);
        dest.writeString(dir);
        dest.writeString(listdes);
        dest.writeString(viewtitle);
        dest.writeString(viewkw);
        dest.writeString(viewdes);
        dest.writeString(chaptertitle);
        dest.writeString(chapterkw);
        dest.writeString(gender);
        dest.writeString(pic);
    }

    /**
     * The framework finds this public static CREATOR to rebuild beans from a parcel; newArray
     * returns arrays filled with null.
     */
    public static final Creator<ReadClassifyBean> CREATOR = new Creator<ReadClassifyBean>() {
        @Override
        public ReadClassifyBean createFromParcel(Parcel in) {
            return new ReadClassifyBean(in);
        }

        @Override
        public ReadClassifyBean[] newArray(int size) {
            return new ReadClassifyBean[size];
        }
    };
}
