/*
 * Holds one activity record: a numeric type taken from the TYPE_ constants, a time string and, for
 * some records, a reading duration and a message. It is a plain value holder whose public fields
 * and accessors read and write the same state.
 */
package com.norsarex.reader.model.readbean;

public class ActivityRecordBean {

    public static final long TYPE_READ = 1;//阅读
    public static final long TYPE_RECHARGE = 2;//首储
    public static final long TYPE_SHARE = 3;//分享
    public static final long TYPE_READ_30 = 4;//试阅30分钟
    public static final long TYPE_READ_60 = 5;//试阅60分钟

    public static final long TYPE_USER_COMMENT = 4;//用户评论
    public static final long TYPE_USER_COMMENT_BAD = 1000;//用户举报
    public long type;
    public String time;

    public int readTime;//阅读时长
    public String msg;//评论内容


    public ActivityRecordBean() {
    }

    /**
     * Leaves readTime at 0 and msg at null, so records built this way carry only type and time.
     */
    public ActivityRecordBean(long type, String time) {
        this.type = type;
        this.time = time;
    }

    public ActivityRecordBean(long type, String time, int readTime, String msg) {
        this.type = type;
        this.time = time;
        this.readTime = readTime;
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getReadTime() {
        return readTime;
    }

    public void setReadTime(int readTime) {
        this.readTime = readTime;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public long getType() {
        return type;
    }

    public void setType(long type) {
        this.type = type;
    }

    /**
     * Overload that widens an int argument into the long field, so callers that hold an int type
     * need no cast.
     */
    public void setType(int type) {
        this.type = type;
    }
}
