/*
 * Declares the sign-in operations that SignPresenter implements: the point total, signing in, the
 * rules, and paged sign-in detail. Results come back through the IView methods as text or as
 * detail lists.
 */
package com.dorlaren.protocol;

import com.android.sph.bean.GetPointsDetailDataList;

import java.util.List;

public interface ISignContract {

    void getTotalPoints();

    void addSign();

    void getSignRule();

    void loadData();

    void loadMore();

    interface IView {

        void onTotalPoints(String totalPoints);

        void onAddSign(String info);

        void onSignSetting(String setting);

        void onSetSignRule(String rule);

        void onLoadSignDetail(List<GetPointsDetailDataList> dataListList);

        void onLoadSignDetailMore(List<GetPointsDetailDataList> dataListList);

        void onLoadEmpty();
    }
}
