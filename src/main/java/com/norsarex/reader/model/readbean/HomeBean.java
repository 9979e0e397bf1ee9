/*
 * Groups the book lists shown together on a home screen, each a list of ReadBookBean, plus a
 * begin/end string pair and a list for the xianshi_free section and a sex flag. Getters and
 * setters only pass references through, so a caller that changes a returned list changes the list
 * held here.
 */
package com.norsarex.reader.model.readbean;

import java.util.List;

public class HomeBean {
    public List<ReadBookBean> daily_selected;
    public List<ReadBookBean> hot;
    public List<ReadBookBean> must_read;
    public List<ReadBookBean> we_selected;
    public List<ReadBookBean> newarrival;

    public List<ReadBookBean> everyone_see;
    /**
     * The begin and end of the xianshi_free section are kept as strings; nothing here parses or
     * compares them.
     */
    public String xianshi_begin;
    public String xianshi_end;
    public List<ReadBookBean> xianshi_free;
    public boolean sex;

    public HomeBean() {
    }

    /**
     * Argument order differs from field order: everyone_see comes before newarrival here. Because
     * both are List<ReadBookBean>, a swapped call still compiles. The xianshi_begin, xianshi_end
     * and xianshi_free fields are not set by this constructor and stay null.
     */
    public HomeBean(List<ReadBookBean> daily_selected, List<ReadBookBean> hot, List<ReadBookBean> must_read, List<ReadBookBean> we_selected, List<ReadBookBean> everyone_see, List<ReadBookBean> newarrival, boolean sex) {
        this.daily_selected = daily_selected;
        this.hot = hot;
        this.must_read = must_read;
        this.we_selected = we_selected;
        this.everyone_see = everyone_see;
        this.newarrival = newarrival;
        this.sex = sex;
    }

    public List<ReadBookBean> getEveryone_see() {
        return everyone_see;
    }

    public void setEveryone_see(List<ReadBookBean> everyone_see) {
        this.everyone_see = everyone_see;
    }

    public List<ReadBookBean> getDaily_selected() {
        return daily_selected;
    }

    public void setDaily_selected(List<ReadBookBean> daily_selected) {
        this.daily_selected = daily_selected;
    }

    public List<ReadBookBean> getHot() {
        return hot;
    }

    public void setHot(List<ReadBookBean> hot) {
        this.hot = hot;
    }

    public List<ReadBookBean> getMust_read() {
        return must_read;
    }

    public void setMust_read(List<ReadBookBean> must_read) {
        this.must_read = must_read;
    }

    public List<ReadBookBean> getWe_selected() {
        return we_selected;
    }

    public void setWe_selected(List<ReadBookBean> we_selected) {
        this.we_selected = we_selected;
    }

    public String getXianshi_begin() {
        return xianshi_begin;
    }

    public void setXianshi_begin(String xianshi_begin) {
        this.xianshi_begin = xianshi_begin;
    }

    public String getXianshi_end() {
        return xianshi_end;
    }

    public void setXianshi_end(String xianshi_end) {
        this.xianshi_end = xianshi_end;
    }

    public List<ReadBookBean> getXianshi_free() {
        return xianshi_free;
    }

    public void setXianshi_free(List<ReadBookBean> xianshi_free) {
        this.xianshi_free = xianshi_free;
    }

    public boolean getSex() {
        return sex;
    }

    public void setSex(boolean sex) {
        this.sex = sex;
    }

    public List<ReadBookBean> getNewarrival() {
        return newarrival;
    }

    public void setNewarrival(List<ReadBookBean> newarrival) {
        this.newarrival = newarrival;
    }
}
