/*
 * Gathers what one configuration entry needs, from goods and scene ids to room details, spec,
 * quantity and customer id, into public fields filled by a single constructor.
 */
package com.bridalin.community.json.request;

public class AddConfigurationRequest {

	public int user_id;
	public String token;
	public String goods_id;	//商品ID或水系ID
	public String solution_id;	//场景ID
	public String room_size;	//空间大小，单位平方米
	public String room_type;	//房屋类型
	public String material_id;	//添加图片类型
	public String material_cate_id;	//添加图片分类
	public String roomtype_index;
	public String spec_id;	//商品规格id
	public String quantity;	//商品数量
	public String customer_id;//顾客ID
	
	/**
	 * All eleven values after user_id are Strings copied by position, so swapping two arguments
	 * still compiles; numeric-looking values such as room_size and quantity stay text and are not
	 * checked here.
	 */
	public AddConfigurationRequest(int user_id,String token,String goods_id,String solution_id,
			String room_size,String room_type,String material_id,String material_cate_id,
			String roomtype_index,String spec_id,String quantity,String customer_id){
			this.user_id=user_id;
			this.token=token;
			this.goods_id=goods_id;	//商品ID或水系ID
			this.solution_id=solution_id;	//场景ID
			this.room_size=room_size;	//空间大小，单位平方米
			this.room_type=room_type;	//房屋类型
			this.material_id= material_id;	//添加图片类型
			this.material_cate_id=material_cate_id;	//添加图片分类
			this.roomtype_index=roomtype_index;
			this.spec_id = spec_id;//	商品规格id
			this.quantity=quantity;	//商品数量
			this.customer_id=customer_id;//顾客ID
			
	}
}
