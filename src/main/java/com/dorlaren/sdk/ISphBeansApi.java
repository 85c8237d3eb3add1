/*
 * Points calls: settings, paged sign-in history, sign rules and daily sign-in; three take raw
 * listeners, so their result type is unchecked.
 */
package com.dorlaren.sdk;

import com.android.sph.bean.GetPointsDetailDataList;

import java.util.List;

public interface ISphBeansApi {

    void getSetting(SphUiListener setting);

    void getSignDetail(int page, int size, SphUiListener<List<GetPointsDetailDataList>> list);

    void getSignRules(SphUiListener signRuleResult);

    void addSign(SphUiListener addSignRult);
}
