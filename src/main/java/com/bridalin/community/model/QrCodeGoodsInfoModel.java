/*
 * Holds a material good's ids, names, specs, category, brand, store, region, price and stock, all
 * as strings, plus an image list and one solution record.
 */
package com.bridalin.community.model;

import java.util.ArrayList;

public class QrCodeGoodsInfoModel {
		public String material_id;
		public String material_name;
		public String material_spec_name_1;
		public String material_spec_name_2;
		public String material_recommended;
		public String material_views;
		public String material_cate_id;
		public String material_cate_name;
		public String material_goods_id;
		public String material_spec_id;
		public String material_spec_1;
		public String material_spec_2;
		public String material_brand;
			/**
			 * Gallery images as ImageListModel entries, kept separately from the single
			 * material_img string.
			 */
			public ArrayList<ImageListModel> material_images;
		public String material_img;
		public String material_store_id;
		public String material_store_url;
		public String material_store_name;
		public String material_region_id;
		public String material_region_name;
		public String material_cust_name;
		public String material_solution_id;
		public String material_price;
		public String material_stock;//库存
		public String material_details_url;//商品规格中所用到的url
		/**
		 * A single MaterialSolutionInfoModel, whereas MaterialSolutionListModel holds a list of
		 * them.
		 */
		public MaterialSolutionInfoModel material_solution_info;
}
