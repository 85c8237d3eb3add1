/*
 * Serializable holder of two strings, A and B, plus a map view of them that getMap builds lazily
 * and then caches.
 */
package com.android.sph.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;

public class GetProductSpecMainpageDataSpec_name_list implements Serializable {



    private static final long serialVersionUID = 1L;
    private String A;
    private String B;
    private HashMap<String,String> mList;
    public String getA() {
        return A;
    }

    public void setA(String a) {
        this.A = a;
    }

    public String getB() {
        return B;
    }

    public void setB(String b) {
        this.B = b;
    }

    /**
     * On first call, builds the map from whichever of A and B is non-empty, keyed "A" and "B";
     * e.g. A="Red", B="" gives {A=Red}. Later setA or setB calls leave the cached map unchanged.
     */
    public HashMap<String ,String>getMap(){
        if(mList!=null){
            return  mList;
        }else{
            mList=new HashMap<>();
            if(!TextUtils.isEmpty(A)){
                mList.put("A",A);
            }
            if(!TextUtils.isEmpty(B)){
                mList.put("B",B);
            }
        }
      return mList;
    }
    /**
     * Replaces the cache; passing null makes the next getMap rebuild from A and B.
     */
    public void setMap(HashMap<String,String> mList){
        this.mList=mList;
    }
}
