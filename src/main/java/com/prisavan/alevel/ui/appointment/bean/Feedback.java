/*
 * Serializable holder of two string values, p1 and p2.
 */
package com.prisavan.alevel.ui.appointment.bean;

import java.io.Serializable;

public class Feedback implements Serializable {
    public String p1;
    public String p2;
}
