/*
 * Carries an answer's text, its picture URLs and its voice entries, all set at once by the
 * constructor and each with its own getter and setter.
 */
package com.prisavan.alevel.model.study;

import com.prisavan.alevel.ui.hotanswer.bean.HotVoice;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Request body of an answer to a question: {"content": ..., "img_urls": [...], "voices": [...]},
 * the same names an Answer is read back with.
 */
public class AnswerRequest implements Serializable {

    private String content;
    private List<String> img_urls = new ArrayList<>();
    private List<HotVoice> voices = new ArrayList<>();

    /**
     * The lists are kept by reference, so later changes to the caller's lists show in this
     * request; a null argument overrides the empty default.
     */
    public AnswerRequest(String content, List<String> img_urls, List<HotVoice> voices) {
        this.content = content;
        this.img_urls = img_urls;
        this.voices = voices;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getImg_urls() {
        return img_urls;
    }

    public void setImg_urls(List<String> img_urls) {
        this.img_urls = img_urls;
    }

    public List<HotVoice> getVoices() {
        return voices;
    }

    public void setVoices(List<HotVoice> voices) {
        this.voices = voices;
    }
}
