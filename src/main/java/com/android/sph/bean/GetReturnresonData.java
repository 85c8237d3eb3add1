/*
 * Serializable wrapper around a single list of GetReturnresonDataResult entries, stored in the
 * capitalised field Result.
 */
package com.android.sph.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class GetReturnresonData implements Serializable {


    private static final long serialVersionUID = 1L;
    private ArrayList<GetReturnresonDataResult> Result;

    /**
     * Returns the stored list itself; null until set.
     */
    public ArrayList<GetReturnresonDataResult> getResult() {
        return Result;
    }

    public void setResult(ArrayList<GetReturnresonDataResult> result) {
        Result = result;
    }
}
