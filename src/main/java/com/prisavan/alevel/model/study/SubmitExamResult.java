/*
 * Holds a single exam_id string as a serializable record.
 */
package com.prisavan.alevel.model.study;

import java.io.Serializable;

public class SubmitExamResult implements Serializable{

    public String exam_id;

}
