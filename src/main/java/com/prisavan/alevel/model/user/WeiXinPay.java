/*
 * Holds payment request parameters as strings, and toString prints all seven under their field
 * names.
 */
package com.prisavan.alevel.model.user;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WeiXinPay implements Serializable{

    @SerializedName("package")
    public String  package_;
    public String     timestamp;
    public String     sign;
    public String partnerid;
    public String     appid;
    public String prepayid;
    public String noncestr;

    @Override
    public String toString() {
        return "WeiXinPay{" +
                "package='" + package_ + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", sign='" + sign + '\'' +
                ", partnerid='" + partnerid + '\'' +
                ", appid='" + appid + '\'' +
                ", prepayid='" + prepayid + '\'' +
                ", noncestr='" + noncestr + '\'' +
                '}';
    }
}
