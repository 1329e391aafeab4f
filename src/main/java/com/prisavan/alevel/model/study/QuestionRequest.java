/*
 * Request for posting a question: grade and subject ids, a gold_nr string, an integer time_limit
 * and a title, plus lists of HotVoice entries, image urls and at_uids. All fields are private
 * behind getters and setters. The only constructor sets all eight fields, so there is no no-arg
 * constructor. Lists passed in are stored as given, so later changes the caller makes to them show
 * in the request.
 */
package com.prisavan.alevel.model.study;

import com.prisavan.alevel.ui.hotanswer.bean.HotVoice;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QuestionRequest implements Serializable {

    private String grade_id;
    private String subject_id;
    private String gold_nr;

    private int time_limit;

    private String title;

    /**
     * The constructor always overwrites these empty-list defaults, and the fields become null if
     * null lists are passed.
     */
    private List<HotVoice> voices = new ArrayList<>();
    private List<String> img_urls = new ArrayList<>();
    private List<String> at_uids = new ArrayList<>();


    public String getGrade_id() {
        return grade_id;
    }

    public void setGrade_id(String grade_id) {
        this.grade_id = grade_id;
    }

    public String getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(String subject_id) {
        this.subject_id = subject_id;
    }

    public List<HotVoice> getVoices() {
        return voices;
    }

    public void setVoices(List<HotVoice> voices) {
        this.voices = voices;
    }

    public List<String> getAt_uids() {
        return at_uids;
    }

    public void setAt_uids(List<String> at_uids) {
        this.at_uids = at_uids;
    }

    public int getTime_limit() {
        return time_limit;
    }

    public void setTime_limit(int time_limit) {
        this.time_limit = time_limit;
    }


    public String getGold_nr() {
        return gold_nr;
    }

    public void setGold_nr(String gold_nr) {
        this.gold_nr = gold_nr;
    }

    /**
     * Argument order differs from field order: img_urls comes before voices, then at_uids.
     */
    public QuestionRequest(String grade_id, String subject_id, String gold_nr, int time_limit, String title, List<String> img_urls, List<HotVoice> voices, List<String> at_uids) {
        this.grade_id = grade_id;
        this.subject_id = subject_id;
        this.gold_nr = gold_nr;
        this.time_limit = time_limit;
        this.title = title;
        this.img_urls = img_urls;
        this.voices = voices;
        this.at_uids = at_uids;
    }
    

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getImg_urls() {
        return img_urls;
    }

    public void setImg_urls(List<String> img_urls) {
        this.img_urls = img_urls;
    }

}
