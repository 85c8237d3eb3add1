package com.dorlaren.sdk.bean;

import com.android.sph.bean.AddTextEvaluateData;

/**
 * 添加评价（goods/evaluate/add）的返回结果
 */
public class EvaluateAddBean extends AddTextEvaluateData {
}
