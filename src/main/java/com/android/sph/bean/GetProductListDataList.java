/*
 * Extends the product list item with six extra string fields for brand, two images, stock and two
 * video values, each null until set.
 */
package com.android.sph.bean;

import com.dorlaren.sdk.bean.goods.ProductListBean;

/**
 * 商品列表的一件商品，与 ProductListBean 是同一份数据；这里加上老接口另外读的品牌、封面、库存和视频
 */
public class GetProductListDataList extends ProductListBean {

	private String brand_id;
	/**
	 * Separate from goods_image_cover; nothing here chooses between them.
	 */
	private String image;
	private String goods_image_cover;
	/**
	 * A string, so compare stock counts only after parsing.
	 */
	private String stock;
	/**
	 * video_id and video are set independently; one may be present without the other.
	 */
	private String video_id;
	private String video;

	public String getBrand_id() {
		return brand_id;
	}

	public void setBrand_id(String brand_id) {
		this.brand_id = brand_id;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getGoods_image_cover() {
		return goods_image_cover;
	}

	public void setGoods_image_cover(String goods_image_cover) {
		this.goods_image_cover = goods_image_cover;
	}

	public String getStock() {
		return stock;
	}

	public void setStock(String stock) {
		this.stock = stock;
	}

	public String getVideo_id() {
		return video_id;
	}

	public void setVideo_id(String video_id) {
		this.video_id = video_id;
	}

	public String getVideo() {
		return video;
	}

	public void setVideo(String video) {
		this.video = video;
	}
}
