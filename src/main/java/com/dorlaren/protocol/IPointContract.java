/*
 * Declares loading point details and the point total. The IView takes the total as a string, a
 * first list, a load-more list or an error message.
 */
package com.dorlaren.protocol;

import com.android.sph.bean.GetPointsDetailDataList;

import java.util.ArrayList;
import java.util.List;

public interface IPointContract {


    void loadPointData();

    void getPoint();

    interface IView {

        void loadPoint(String points);

        void loadPoints(List<GetPointsDetailDataList> pointsDetailDataLists);

        void onLoadMore(ArrayList<GetPointsDetailDataList> pointsDetailDataLists);

        void loadError(String localizedMessage);
    }
}
