package com.prisavan.alevel.model.user;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A teacher's certification: sent by the last step of the certification form and read back to
 * prefill the form. The same names are used both ways.
 */
public class Certification implements Serializable {

    public String realname;
    public String id_number;
    /**
     * Qualification.
     */
    public String aptitude;
    public String speciality;
    public String grade;
    /**
     * Front of the ID card, back of the ID card, the teacher holding the ID card, in this order.
     */
    public List<String> id_img_urls = new ArrayList<>();
    public List<String> aptitude_img_urls = new ArrayList<>();
    /**
     * Courses taught, as grade-subject pins.
     */
    public List<String> pins = new ArrayList<>();
    public List<String> order_cats = new ArrayList<>();
    public List<Transcript> transcript = new ArrayList<>();

    public Certification() {
    }

    /**
     * The lists are kept as given, so a null argument leaves that list null.
     */
    public Certification(String realname, String id_number, String aptitude, String speciality, String grade,
                         List<String> id_img_urls, List<String> aptitude_img_urls, List<String> pins,
                         List<String> order_cats, List<Transcript> transcript) {
        this.realname = realname;
        this.id_number = id_number;
        this.aptitude = aptitude;
        this.speciality = speciality;
        this.grade = grade;
        this.id_img_urls = id_img_urls;
        this.aptitude_img_urls = aptitude_img_urls;
        this.pins = pins;
        this.order_cats = order_cats;
        this.transcript = transcript;
    }

    public String getRealname() {
        return realname;
    }

    public String getId_number() {
        return id_number;
    }
}
