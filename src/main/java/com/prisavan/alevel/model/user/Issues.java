/*
 * Collects an issue report made of a reason code, content, memo and image URLs. The constructor
 * sets all four together, and setters change them one by one. Both the constructor and setImg_urls
 * store the given list reference itself, so the initial empty list is replaced, and a null
 * argument leaves img_urls null.
 */
package com.prisavan.alevel.model.user;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Issues implements Serializable{

    private int reason_code;
    private String content;
    private String memo;
    private List<String> img_urls = new ArrayList<>();

    public Issues(int code, String content, String memo, List<String> urls){

        reason_code = code;
        this.content = content;
        this.memo = memo;
        img_urls = urls;
    }

    public void setReason_code(int code){
        reason_code = code;
    }

    public void setContent(String content){
        this.content = content;
    }

    public void setMemo(String memo){
        this.memo = memo;
    }

    public void setImg_urls(List<String> urls){
        img_urls = urls;
    }

    public int getReason_code(){
        return reason_code;
    }

    public String getContent(){
        return content;
    }

    public String getMemo(){
        return memo;
    }

    public List<String> getImg_urls(){
        return img_urls;
    }
}
