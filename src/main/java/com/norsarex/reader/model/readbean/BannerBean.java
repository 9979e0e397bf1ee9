/*
 * Carries one banner entry as strings, set all at once by the eight-argument constructor or one at
 * a time by setters. Only the name getter transforms its value, passing it through
 * StringUtils.convertText. Every other getter returns its field as stored, and reading the public
 * fields directly skips the conversion.
 */
package com.norsarex.reader.model.readbean;

import com.norsarex.reader.utils.StringUtils;

public class BannerBean {

    public String id;
    public String banner_name;
    public String banner_sort;
    public String banner_cate;//banner类型
    public String banner_img;
    public String banner_url;
    public String create_date;
    public String update_date;

    /**
     * Parameters follow field order, and every value is stored as given, including null.
     */
    public BannerBean(String id, String banner_name, String banner_sort, String banner_cate, String banner_img, String banner_url, String create_date, String update_date) {
        this.id = id;
        this.banner_name = banner_name;
        this.banner_sort = banner_sort;
        this.banner_cate = banner_cate;
        this.banner_img = banner_img;
        this.banner_url = banner_url;
        this.create_date = create_date;
        this.update_date = update_date;
    }

    /**
     * Leaves every field null until setters or direct field writes fill them.
     */
    public BannerBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBanner_cate() {
        return banner_cate;
    }

    public void setBanner_cate(String banner_cate) {
        this.banner_cate = banner_cate;
    }

    /**
     * Returns the converted text rather than the raw field, so reading banner_name directly and
     * calling this getter can give different strings; setBanner_name stores the raw value.
     */
    public String getBanner_name() {
        return StringUtils.INSTANCE.convertText(banner_name);
    }

    public void setBanner_name(String banner_name) {
        this.banner_name = banner_name;
    }

    public String getBanner_sort() {
        return banner_sort;
    }

    public void setBanner_sort(String banner_sort) {
        this.banner_sort = banner_sort;
    }

    public String getBanner_img() {
        return banner_img;
    }

    public void setBanner_img(String banner_img) {
        this.banner_img = banner_img;
    }

    public String getBanner_url() {
        return banner_url;
    }

    public void setBanner_url(String banner_url) {
        this.banner_url = banner_url;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getUpdate_date() {
        return update_date;
    }

    public void setUpdate_date(String update_date) {
        this.update_date = update_date;
    }
}
