package com.dorlaren.sdk;

import com.android.sph.bean.GetProductListData;
import com.android.sph.bean.GetProductListDataList;
import com.android.sph.bean.Keyword;
import com.android.sph.bean.TagData;
import com.android.sph.bean.TopicData;

import java.util.List;

public interface ISphSearchApi {
    /**
     * Types of getHotkeywords; the community type is the 2 that SearchActivity passes.
     */
    int TYPE_HOT_SNS = 2;
    int TYPE_HOT_GOODS = 1;

    /**
     * 热门搜索关键词
     *
     * @param listener
     */
    void getHotkeywords(int type, SphUiListener<Keyword> listener);

    /**
     * 搜索商品
     *
     * @param keyword   商品关键词
     * @param page      页码
     * @param size      每页数量
     * @param order     排序
     * @param seller    商家
     * @param brand     品牌
     * @param listener  回调接口
     */
    void searchGoods(String keyword, int page, int size, String order, String seller, String brand, SphUiListener<List<GetProductListDataList>> listener);

    /**
     * Takes both brandId and brand; the shown interface does not say which one filters the
     * results.
     */
    void getGoodsListByBrand(String brandId, int page, int size, String order, String seller, String brand, SphUiListener<GetProductListData> listener);

    void getGoodsListByClassId(String classId, int page, int size, String orderBy, String storeId, String brandId, SphUiListener<GetProductListData> listener);
    /**
     * 话题列表
     *
     * @param recommend 只显示推荐话题列表
     * @param page      页码
     * @param pageSize  每页数量
     * @param listener  回调接口
     */
    void getTopicList(int recommend, int page, int pageSize, SphUiListener<List<TopicData>> listener);

    /**
     * Unlike getTopicList, pageSize comes before page here.
     */
    void getTagList(int pageSize, int page, int id, SphUiListener<List<TagData>> sphUiListener);

    /**
     * 按话题名字模糊搜索话题
     *
     * @param keyword
     * @param listener
     */
    void searchTopics(String keyword, SphUiListener<List<TopicData>> listener);
}
