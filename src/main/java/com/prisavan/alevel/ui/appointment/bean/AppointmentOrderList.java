/*
 * Wraps a list of appointment orders that starts empty, so reading it before it is filled never
 * gives null.
 */
package com.prisavan.alevel.ui.appointment.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AppointmentOrderList implements Serializable {
    public List<AppointmentOrder> orders = new ArrayList<>();
}
