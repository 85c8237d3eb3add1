/*
 * Carries one status string, fixed at construction and read back through a getter.
 */
package com.android.sph.class_.message;

public class MessageEventApllyAfterSale {
    private String status;

    public String getStatus() {
        return status;
    }

    public MessageEventApllyAfterSale(String status) {
        this.status = status;
    }
}
