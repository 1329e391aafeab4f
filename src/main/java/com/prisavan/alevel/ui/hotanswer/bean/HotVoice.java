/*
 * Serializable record of one voice clip: content, url and duration.
 */
package com.prisavan.alevel.ui.hotanswer.bean;

import java.io.Serializable;

public class HotVoice implements Serializable {
    public String content, url;
    public int duration;
}
