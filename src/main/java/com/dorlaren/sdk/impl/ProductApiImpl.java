/*
 * Fetches product data: the spec and SKU table of one goods item, the goods of a special, one
 * item's detail, and share info. Only the spec request uses a custom parser. That parser first
 * rewrites empty-string spec fields with fixProductSpecJson, then reads the raw JSON by hand into
 * GetProductSpecMainpageData. The other calls let post map the response onto the given bean. Spec
 * columns are the single capital letters A to Z held in ListData, and that order also sets the
 * order of the spec name map.
 */
package com.dorlaren.sdk.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.sph.bean.GetGoodsShareData;
import com.android.sph.bean.GetProductDetailData;
import com.android.sph.bean.GetProductListData;
import com.android.sph.bean.GetProductSpecMainpageData;
import com.android.sph.bean.GetProductSpecMainpageDataSku_list;
import com.android.sph.bean.GetProductSpecMainpageDataSpec_name_list;
import com.android.sph.utils.IpUtil;
import com.dorlaren.sdk.IJsonStringParser;
import com.dorlaren.sdk.IProductApi;
import com.dorlaren.sdk.SphUiListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 商品相关接口
 */
public class ProductApiImpl extends SphBaseApi implements IProductApi {


    public ProductApiImpl(Context context) {
        super(context);
    }

    /**
     * The candidate spec keys, A through Z; the parser probes each SKU object and the name object
     * for these keys in this order.
     */
    private static final String[] ListData = new String[] {
            "A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R",
            "S", "T", "U", "V", "W", "X", "Y", "Z",
    };

    /**
     * Turns an empty-string spec_name_list or spec_value_list into JSON null, so the parser's null
     * checks skip them. The match is literal: "spec_name_list":"" becomes "spec_name_list":null,
     * but a form with spaces around the colon is left unchanged.
     */
    private String fixProductSpecJson(String json){
        return json.replace("\"spec_name_list\":\"\"", "\"spec_name_list\":null").replace("\"spec_value_list\":\"\"", "\"spec_value_list\":null");
    }

    @Override
    public void getProductSpec(String goodsId, SphUiListener<GetProductSpecMainpageData> l) {
        HashMap<String, String> map = createParams();
        this.addParam(map, "goods_id", goodsId);
        this.post(IpUtil.GETPRODUCTSPEC, map, GetProductSpecMainpageData.class, l, new IJsonStringParser<GetProductSpecMainpageData>() {
            @Override
            public GetProductSpecMainpageData parseJson(String j) {
                GetProductSpecMainpageData result = new GetProductSpecMainpageData();
                ArrayList<GetProductSpecMainpageDataSku_list> skuList = new ArrayList<>();
                GetProductSpecMainpageDataSpec_name_list skuNameList = new GetProductSpecMainpageDataSpec_name_list();

                JSONObject rootObj = JSON.parseObject(fixProductSpecJson(j));
                JSONArray arr = rootObj.getJSONArray("sku_list");
                int i;
                for(i=0; i<arr.size(); i++){
                    JSONObject obj = arr.getJSONObject(i);
                    GetProductSpecMainpageDataSku_list m = new GetProductSpecMainpageDataSku_list();
                    m.setGoods_id(obj.getString("goods_id"));
                    m.setMarket_price(obj.getString("market_price"));
                    // The price field is filled from the "price" key of each SKU object.
                    m.setPrice(obj.getString("price"));
                    m.setStock(obj.getString("stock"));
                    m.setCode(obj.getString("code"));
                    // A and B are copied into their own fields as well as into the per-SKU map
                    // built below.
                    if(obj.containsKey("A")){
                        m.setA(obj.getString("A"));
                    }
                    if(obj.containsKey("B")){
                        m.setB(obj.getString("B"));
                    }
                    // Only keys present on the SKU enter the map, so a SKU carrying A and C but no
                    // B gets a two-entry map.
                    HashMap<String, String> listMap = new HashMap<>();
                    // 规格键为单个大写字母 A-Z
                    for (String key : ListData){
                        if(obj.containsKey(key)){
                            String val = obj.getString(key);
                            listMap.put(key, val);
                        }
                    }
                    m.setMap(listMap);
                    skuList.add(m);
                }
                JSONObject nameObj = rootObj.getJSONObject("spec_name_list");
                if(nameObj != null) {
                    // A LinkedHashMap keeps the names in A-to-Z order from ListData, whereas the
                    // per-SKU maps above are plain HashMaps with no fixed order.
                    HashMap<String, String> listMap = new java.util.LinkedHashMap<>();
                    for (String key : ListData){
                        if(nameObj.containsKey(key)){
                            String val = nameObj.getString(key);
                            listMap.put(key, val);
                        }
                    }
                    skuNameList.setMap(listMap);
                }
                // Each spec_value_list entry becomes a map of all its keys, not only A to Z, with
                // every value stored in its string form.
                JSONArray nameArr = rootObj.getJSONArray("spec_value_list");
                if(nameArr != null){
                    ArrayList<HashMap<String, String>> nameArrList = new ArrayList<>();
                    for(i=0; i<nameArr.size(); i++){
                        HashMap<String, String> nameMap = new HashMap<>();
                        JSONObject nameItemObj = nameArr.getJSONObject(i);
                        Iterator<Map.Entry<String, Object>> it = nameItemObj.entrySet().iterator();
                        while (it.hasNext()){
                            Map.Entry<String, Object> item = it.next();
                            nameMap.put(item.getKey(), item.getValue().toString());
                        }
                        nameArrList.add(nameMap);
                    }
                    result.setSpec_value_list(nameArrList);
                }
                // When spec_name_list is absent or null, an empty name object with no map is still
                // set; when spec_value_list is absent, that field is left unset.
                result.setSku_list(skuList);
                result.setSpec_name_list(skuNameList);
                return result;
            }
        });
    }

    @Override
    public void getProductList(String specialId, SphUiListener<GetProductListData> l) {
        HashMap<String, String> map = this.createParams();
        this.addParam(map, "special_id", specialId);
        this.post(IpUtil.GETSPECIALGOODSLIST, map, GetProductListData.class, l);
    }

    @Override
    public void getProductDetail(String goods_id, final SphUiListener<GetProductDetailData> l) {
        // Detail starts from createUserParams, while the other product calls start from
        // createParams.
        HashMap<String, String> map = this.createUserParams();
        this.addParam(map, "goods_id", goods_id);
        this.post(IpUtil.GETSPECIALGOODSLISTDETAIL, map, GetProductDetailData.class, l);
    }

    @Override
    public void getGoodsShare(SphUiListener<GetGoodsShareData> l) {
        HashMap<String, String> map = this.createParams();
        this.post(IpUtil.GETGOODSSHARE, map, GetGoodsShareData.class, l);
    }

}
