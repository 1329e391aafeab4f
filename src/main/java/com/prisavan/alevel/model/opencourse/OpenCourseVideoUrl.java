/*
 * Three video urls for a course: preview_url, download_url and url.
 */
package com.prisavan.alevel.model.opencourse;

import java.io.Serializable;

public class OpenCourseVideoUrl implements Serializable {
    public String preview_url;
    public String download_url;
    public String url;

}
