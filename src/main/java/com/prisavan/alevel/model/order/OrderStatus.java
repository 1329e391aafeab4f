/*
 * Reply for an order: an int status, a msg, and the agent's contact details and qrcode_url.
 */
package com.prisavan.alevel.model.order;

import java.io.Serializable;

public class OrderStatus implements Serializable {


    public ConsultAgent agent;
    public int status;
    public String msg;

    public static class ConsultAgent implements Serializable{
        public String avatar_url;
        public String nick_name;
        public String phone;
        public String job_title;
        public String qrcode_url;
    }
}
