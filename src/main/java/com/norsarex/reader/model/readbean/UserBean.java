/*
 * Holds one user's profile and account data as public fields with getters and setters, and makes
 * it Parcelable so it can be passed between Android components. Data enters through the all-fields
 * constructor, the setters, or the Parcel constructor that CREATOR calls. writeToParcel and that
 * constructor handle the same fields in the same order. getLevel_name is the only accessor that
 * transforms its value instead of returning the field.
 */
package com.norsarex.reader.model.readbean;

import android.os.Parcel;
import android.os.Parcelable;

import com.norsarex.reader.utils.StringUtils;

public class UserBean implements Parcelable {
  /**
   * TYPE_ANDROID and TYPE_UNREGISTER both equal 0, so comparing a value against either gives the
   * same result; TYPE_REGISTER is 1.
   */
  public static final int TYPE_ANDROID = 0;
  public static final int TYPE_UNREGISTER = 0;
  public static final int TYPE_REGISTER = 1;

  /**
   * Every field except is_sign, days and isRegister is a String, including ones named like counts
   * or amounts such as money, score and successions, so any arithmetic on them needs the caller to
   * parse the text first.
   */
  public String id;
  public String idfa;
  public String type;
  public String login_id;
  public String username;
  public String password;
  public String email;
  public String mobile;
  public String avatar;
  public String level;
  public String gender;
  public String bio;
  public String money;
  public String score;
  public String successions;
  public String maxsuccessions;
  public String prevtime;
  public String logintime;
  public String loginip;
  public String createtime;
  public String token;
  public String status;
  public String discount;
  public String country;
  public String level_name;
  public int is_sign;
  public int days;
  /**
   * pay has a getter and setter but is not an argument of the all-fields constructor and is
   * neither written to nor read from the parcel, so a copy made through CREATOR has pay null.
   */
  public String pay;
  public int isRegister;

  public String getId() {
    return this.id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getIdfa() {
    return this.idfa;
  }

  public void setIdfa(String idfa) {
    this.idfa = idfa;
  }

  public String getType() {
    return this.type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public String getLogin_id() {
    return this.login_id;
  }

  public void setLogin_id(String login_id) {
    this.login_id = login_id;
  }

  public String getUsername() {
    return this.username;
  }

  public void setUsername(String username) {
    this.username = username;
  }

  public String getPassword() {
    return this.password;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  public String getEmail() {
    return this.email;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public String getMobile() {
    return this.mobile;
  }

  public void setMobile(String mobile) {
    this.mobile = mobile;
  }

  public String getAvatar() {
    return this.avatar;
  }

  public void setAvatar(String avatar) {
    this.avatar = avatar;
  }

  public String getLevel() {
    return this.level;
  }

  public void setLevel(String level) {
    this.level = level;
  }

  public String getGender() {
    return this.gender;
  }

  public void setGender(String gender) {
    this.gender = gender;
  }

  public String getBio() {
    return this.bio;
  }

  public void setBio(String bio) {
    this.bio = bio;
  }

  public String getMoney() {
    return this.money;
  }

  public void setMoney(String money) {
    this.money = money;
  }

  public String getScore() {
    return this.score;
  }

  public void setScore(String score) {
    this.score = score;
  }

  public String getSuccessions() {
    return this.successions;
  }

  public void setSuccessions(String successions) {
    this.successions = successions;
  }

  public String getMaxsuccessions() {
    return this.maxsuccessions;
  }

  public void setMaxsuccessions(String maxsuccessions) {
    this.maxsuccessions = maxsuccessions;
  }

  public String getPrevtime() {
    return this.prevtime;
  }

  public void setPrevtime(String prevtime) {
    this.prevtime = prevtime;
  }

  public String getLogintime() {
    return this.logintime;
  }

  public void setLogintime(String logintime) {
    this.logintime = logintime;
  }

  public String getLoginip() {
    return this.loginip;
  }

  public void setLoginip(String loginip) {
    this.loginip = loginip;
  }

  public String getCreatetime() {
    return this.createtime;
  }

  public void setCreatetime(String createtime) {
    this.createtime = createtime;
  }

  public String getToken() {
    return this.token;
  }

  public void setToken(String token) {
    this.token = token;
  }

  public String getStatus() {
    return this.status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public String getDiscount() {
    return this.discount;
  }

  public void setDiscount(String discount) {
    this.discount = discount;
  }

  public String getCountry() {
    return this.country;
  }

  public void setCountry(String s) {
    this.country = s;
  }

  /**
   * Returns StringUtils.INSTANCE.toSimplified(level_name), not the stored field. writeToParcel
   * uses the raw field, so the parcel carries what the setter stored, not what this getter
   * returns.
   */
  public String getLevel_name() {
    return StringUtils.INSTANCE.toSimplified(level_name);
  }

  public void setLevel_name(String level_name) {
    this.level_name = level_name;
  }

  public int getIs_sign() {
    return this.is_sign;
  }

  public void setIs_sign(int is_sign) {
    this.is_sign = is_sign;
  }

  public int getDays() {
    return this.days;
  }

  public void setDays(int days) {
    this.days = days;
  }

  /**
   * Leaves every String field null and every int field 0, for code that fills the bean through
   * setters or the public fields.
   */
  public UserBean() {
  }

  /**
   * Arguments are positional and all the trailing Strings share one type: after status come
   * country, level_name and then discount, which differs from the declaration order where discount
   * precedes country, so values passed in declaration order would swap without any compiler error.
   */
  public UserBean(String id, String idfa, String type, String login_id, String username, String password, String email, String mobile, String avatar, String level, String gender, String bio, String money, String score, String successions, String maxsuccessions, String prevtime, String logintime, String loginip, String createtime, String token, String status,String country,String level_name,String discount,int is_sign, int days, int isRegister) {

    this.id = id;
    this.idfa = idfa;
    this.type = type;
    this.login_id = login_id;
    this.username = username;
    this.password = password;
    this.email = email;
    this.mobile = mobile;
    this.avatar = avatar;
    this.level = level;
    this.gender = gender;
    this.bio = bio;
    this.money = money;
    this.score = score;
    this.successions = successions;
    this.maxsuccessions = maxsuccessions;
    this.prevtime = prevtime;
    this.logintime = logintime;
    this.loginip = loginip;
    this.createtime = createtime;
    this.token = token;
    this.status = status;
    this.country = country;
    this.level_name = level_name;
    this.discount = discount;
    this.is_sign = is_sign;
    this.days = days;
    this.isRegister = isRegister;

  }

  public String getPay() {
    return pay;
  }

  public void setPay(String pay) {
    this.pay = pay;
  }

  public int getIsRegister() {
    return isRegister;
  }

  public void setIsRegister(int isRegister) {
    this.isRegister = isRegister;
  }

  @Override
  public int describeContents() {
    // Returning 0 declares that the parcel holds no special objects such as file descriptors.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeString(this.id);
    parcel.writeString(this.idfa);
    parcel.writeString(this.type);
    parcel.writeString(this.login_id);
    parcel.writeString(this.username);
    parcel.writeString(this.password);
    parcel.writeString(this.email);
    parcel.writeString(this.mobile);
    parcel.writeString(this.avatar);
    parcel.writeString(this.level);
    parcel.writeString(this.gender);
    parcel.writeString(this.bio);
    parcel.writeString(this.money);
    parcel.writeString(this.score);
    parcel.writeString(this.successions);
    parcel.writeString(this.maxsuccessions);
    parcel.writeString(this.prevtime);
    parcel.writeString(this.logintime);
    parcel.writeString(this.loginip);
    parcel.writeString(this.createtime);
    parcel.writeString(this.token);
    parcel.writeString(this.status);
    parcel.writeString(this.country);
    parcel.writeString(this.level_name);
    parcel.writeString(this.discount);
    parcel.writeInt(this.is_sign);
    parcel.writeInt(this.days);
    parcel.writeInt(this.isRegister);
  }

  /**
   * Android looks up this static field by the name CREATOR when unparcelling; createFromParcel
   * hands the Parcel to the Parcel constructor.
   */
  public static final Creator<UserBean> CREATOR = new Creator<UserBean>() {
    public UserBean createFromParcel(Parcel parcel) {
      return new UserBean(parcel);
    }
    // Returns an array of size null slots for the framework to fill.
    public UserBean[] newArray(int size) {
      return new UserBean[size];
    }
  };

  /**
   * Reads in the same order writeToParcel writes: the 25 strings from id to discount, then
   * is_sign, days and isRegister. A new field must be added at the same position in both methods.
   */
  public UserBean(Parcel parcel) {
    this.id = parcel.readString();
    this.idfa = parcel.readString();
    this.type = parcel.readString();
    this.login_id = parcel.readString();
    this.username = parcel.readString();
    this.password = parcel.readString();
    this.email = parcel.readString();
    this.mobile = parcel.readString();
    this.avatar = parcel.readString();
    this.level = parcel.readString();
    this.gender = parcel.readString();
    this.bio = parcel.readString();
    this.money = parcel.readString();
    this.score = parcel.readString();
    this.successions = parcel.readString();
    this.maxsuccessions = parcel.readString();
    this.prevtime = parcel.readString();
    this.logintime = parcel.readString();
    this.loginip = parcel.readString();
    this.createtime = parcel.readString();
    this.token = parcel.readString();
    this.status = parcel.readString();
    this.country = parcel.readString();
    this.level_name = parcel.readString();
    this.discount = parcel.readString();
    this.is_sign = parcel.readInt();
    this.days = parcel.readInt();
    this.isRegister = parcel.readInt();
  }
}
