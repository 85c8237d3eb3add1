/*
 * Serializable holder of four int values named f0, f10, f20 and f30, read and written through
 * plain accessors.
 */
package com.android.sph.bean;

import java.io.Serializable;

public class GetPlayUrlDataTrans_status implements Serializable {


    private static final long serialVersionUID = 1L;
    /**
     * Primitive ints, so every field reads 0 until set rather than null, and an unset value cannot
     * be told apart from a real 0.
     */
    private int f0;
    private int f10;
    private int f20;
    private int f30;

    public int getF0() {
        return f0;
    }

    public void setF0(int f0) {
        this.f0 = f0;
    }

    public int getF10() {
        return f10;
    }

    public void setF10(int f10) {
        this.f10 = f10;
    }

    public int getF20() {
        return f20;
    }

    public void setF20(int f20) {
        this.f20 = f20;
    }

    public int getF30() {
        return f30;
    }

    public void setF30(int f30) {
        this.f30 = f30;
    }
}
