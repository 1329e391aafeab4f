/*
 * Wraps one alipay_params string; toString prints it in full inside an AliPay{...} label.
 */
package com.prisavan.alevel.model.user;

import java.io.Serializable;

public class AliPay implements Serializable {

    public String alipay_params;

    @Override
    public String toString() {
        return "AliPay{" +
                "alipay_params='" + alipay_params + '\'' +
                '}';
    }
}
