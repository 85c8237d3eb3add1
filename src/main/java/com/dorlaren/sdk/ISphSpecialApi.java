package com.dorlaren.sdk;

public interface ISphSpecialApi {

    String ORDER_BY_DESC = "desc";
    String ORDER_BY_ASC = "asc";

    /**
     * Only the in-stock value is defined; out of stock is "0", and omitting status gives the
     * default.
     */
    String STATUS_TYPE_HAS_GOODS = "1";

    /**
     * Sort fields; pair one with ORDER_BY_DESC or ORDER_BY_ASC.
     */
    int ORDER_BY_PRICE = 1;
    int ORDER_BY_DISCOUNT = 2;

    /**
     * 专题商品列表
     *
     * @param page      页码
     * @param limit     每页数量
     * @param order_by  排序方式
     * @param order_type 排序方式
     * @param status 有效状态 默认不输入 1有货 0缺货
     * @param specialId
     * @param callBack
     */
    void getProductList(int page, int limit, String order_by, String order_type, String status, String specialId, SphUiListener callBack);

    /**
     * Callback is a raw listener, so the result type is unchecked.
     */
    void getSpecialTime(String specialId, SphUiListener callback);
}
