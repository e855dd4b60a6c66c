package com.bridalin.community.json;

/**
 * 访问接口地址
 *
 */
public class URL {

    private static final String BASE_URL = "http://www.community.example/api/?actid=";
    private static final String BASE_URL_YUN = "http://www.community.example/yunapi/?actid=";

    public static final String EZ_CAMERA_URL = "https://open.ys7.com/api/method";
    public static final String EZ_CAMERA_URL_BY_NEW = "https://open.ys7.com/api/lapp/";

    /*参数自动分享 auto_share_to_who*/
    public static final int CODE_EZ_SHARE_TO_WHO = 94;
    public static final String EZ_AUTO_SHARE_TO_WHO = BASE_URL + CODE_EZ_SHARE_TO_WHO;
    /*删除参数自动分享*/
    public static final int CODE_EZ_DEL_SHARE_ID = 0x55;
    public static final String EZ_DEL_SHARE_ID = BASE_URL + CODE_EZ_DEL_SHARE_ID;

    /*删除参数自动分享－NEW 数据添加失焦方式*/
    public static final int CODE_EZ_DEL_ALL_USER = 0x56;//删除参数自动分享－全部人
    public static final String DEL_EZ_ALL_USER = BASE_URL + CODE_EZ_DEL_ALL_USER;
    public static final int CODE_EZ_DELEDT_SHAREID_NEW = 0x5F;//删除参数自动分享-一条数据
    public static final String EZ_DELEDT_SHAREID_NEW = BASE_URL + CODE_EZ_DELEDT_SHAREID_NEW;

    /**
     * 消息页面
     * param userid=107&currentPage1&countPerPage=10
     */
    public static final int CODE_NEWS = 0x20;
    public static final String NEWS = BASE_URL + CODE_NEWS;

    public static final String NEWS_INFO = BASE_URL + 35;

    /**
     * 图片验证码
     * param ：name  手机号或邮箱
     */
    public static final int CODE_VERIFICATION_CODE = 1003;
    public static final String VERIFICATION_CODE = BASE_URL + CODE_VERIFICATION_CODE;

    /** 获取惊喜参数 -NEW method */
    public static final String EZ_METHOD_GET_SMSCODE = "msg/server/openYSService/smsCode";
    public static final int CODE_EZ_GET_SMSCODE = 77;
    public static final String EZ_METHOD_GET_OPENYS = "user/server/openYSService";
    public static final int CODE_EZ_GET_OPENYS = 78;
    public static final String EZ_METHOD_OPEN_YS = "user/server/openYSService";
    public static final String EZ_METHOD_OPEN_YS_CODE = "msg/server/openYSService/smsCode";
    public static final String EZ_METHOD_LOGIN = "token/getAccessToken";
    public static final int CODE_EZ_GETTOKEN = 72;
    public static final int CODE_RESET_YINGSHISTATUS = 81;
    public static final String UPDATE_YINGSHI_STATUS = BASE_URL + CODE_RESET_YINGSHISTATUS;

    /** 删除萤石好友账号-只需分享者账号*/
    public static final String EZ_METHOD_DELETE_SHARE = "https://open.ys7.com/api/lapp/share/delete";
    public static final int CODE_EZ_METHOD_DELETE_SHARE = 0x4B;

    /**修改邀请－设备分享列表*/
    public static final String EZ_METHOD_GET_INVITE_INFOS = "https://open.ys7.com/api/lapp/share/list";
    public static final int CODE_EZ_GET_INVITE_INFOS = 0x4C;

    /**修改邀请－请求分享*/
    public static final String EZ_METHOD_INVITE = "https://open.ys7.com/api/lapp/share/add";
    public static final int CODE_EZ_INVITE = 0x49;
    /**修改邀请－退出分享*/
    public static final String EZ_METHOD_QUIT = "https://open.ys7.com/api/lapp/share/quit";
    public static final int CODE_EZ_QUIT = 0x4A;



    public static final int INTERFACE_CODE_FEEDBACK = 5;
    public static final String FEEDBACK = BASE_URL + INTERFACE_CODE_FEEDBACK;

    /**
     * 预约参观，发邮件
     * param:
     * user_id	是	int	用户的user_id
     * name	是	varchar(30)    姓名
     * email	是	varchar(255)    邮箱用户名（用户登录时）
     * tel	是	char(20)    电话（手机）
     * id	是	char(20)	预约参观项目p_id或网络认筹g_id号
     * time	是	varchar(50)	预约时间
     * type	是	int	预约类型：1参观项目2网络认筹
     * pic	否	varchar(500)	验证码图片链接
     * msg	否	text   备注信息
     */
    public static final int CODE_IDEA = 30;
    public static final String IDEA = BASE_URL + CODE_IDEA;

    /**
     * 项目切换城市列表
     * param:
     * adcode	是	varchar	当前选择城市的adcode
     * pid	是	varchar	当前选择项目的id，切换城市始终为空
     */
    public static final int CODE_LIST_OF_PROJECTS = 31;
    public static final String LIST_OF_PROJECTS = BASE_URL_YUN + CODE_LIST_OF_PROJECTS;

    /**
     * 项目切换城市搜索
     * 默认分页，不用加参数
     * param:
     * keyword	     是	varchar	关键字
     */
    public static final int CODE_SEARCH_LIST_OF_PROJECTS = 32;
    public static final String SEARCH_LIST_OF_PROJECTS = BASE_URL_YUN + CODE_SEARCH_LIST_OF_PROJECTS;

    /**
     * 付款信息列表
     * param:
     * purc_id	是	编号
     * purc_number	是	认筹编号
     * outlets	是	支行名称
     * receive	是	收款人
     * bank_card	是	银行卡号
     * way	是	汇款方式
     */
    public static final int CODE_PAY_INFO_LIST = 33;
    public static final String PAY_INFO_LIST = BASE_URL_YUN + CODE_PAY_INFO_LIST;

    /**
     * 付款明细列表
     * param:
     * purc_id	是	编号
     * purc_number	是	认筹编号
     * owes	是	应付款
     * pay	是	已付款
     * proof	是	付款凭证
     */
    public static final int CODE_PAYMENT_DETAILS = 34;
    public static final String PAYMENT_DETAILS = BASE_URL_YUN + CODE_PAYMENT_DETAILS;

    /**
     * 实付明细列表
     * param:
     * purc_id	是	编号
     * purc_number	是	认筹编号
     * owes	是	应付款
     * pay	是	已付款
     * proof	是	付款凭证
     */
    public static final int CODE_REAL_PAY_INFO = 42;
    public static final String REAL_PAY_INFO = BASE_URL_YUN + CODE_REAL_PAY_INFO;

    /**
     * 上传图片
     * param:
     * type	是	图片类型：1头像2认筹
     * purcnumber	否	认筹编号
     * user_id	是	用户id
     * name	否	用户登录名
     * sex	否	性别
     * tel	否	电话
     * email	否	邮箱
     * id	否	身份证号
     * age	否	年龄
     * area	否	片区
     * project	否	项目
     * building	否	楼栋
     * room	否	楼号
     * floor	否	楼层
     * houseArea	否	房产面积
     * Usearea	否	使用面积
     * drainageArea	否	排水面积
     * houseCost	否	房屋造价
     * pic	是	上传图片base64编码
     * imgtype	是	图片后缀
     * picName	是	图片信息：备注等
     * picTime	是	图片信息：创建时间
     * isBudget	是	是否属于预算图片
     */
    public static final int CODE_PHOTO_SUBMIT = 41;
    public static final String PHOTO_SUBMIT = BASE_URL_YUN + CODE_PHOTO_SUBMIT;

    /**
     * 云家图片上传(施工中-建筑面积计算)
     * param:
     * user_id	是	用户id
     * purcnumber	是	认筹编号
     * unit_name	是	单位名称
     * build_usenum	是	共建使用面积值
     * room_usenum	是	套内使用面积值
     * pic	是	上传图片base64编码
     * imgtype	是	图片后缀
     * picName	是	图片信息：备注等
     * picTime	是	图片信息：创建时间
     */
    public static final int CODE_YUN_PHOTO_SUBMIT = 59;
    public static final String YUN_PHOTO_SUBMIT = BASE_URL_YUN + CODE_YUN_PHOTO_SUBMIT;



    /**
     * 验证二维码有效性及获取产品详情信息
     * param:
     * code  是  标签（二维码）编码
     * typeId  是  类型（1样板间、2项目）首页传0
     * phoneId  是  用户手机唯一标示
     * 说明：
     * 二维码说明：注：二维码格式：CY|版本号|（图片编号+记录编号+产品编号）+md5校验（只可校验定长），格式212312313复制到接口中后需要在最前面+CY （需要识别），后台会自动过滤掉CY  版本号（未来可能会用到）后台自动过滤   软件编号为定长四位，不足则补0
     * 提示：常见问题可放到通话或软件中，当需要组织、新闻、楼盘展示开放时，可隐化此页面样板间、项目链接到底部路径中
     */
    public static final int CODE_QRCODE_GOODS_INFO = 40;
    public static final String QRCODE_GOODS_INFO = BASE_URL_YUN + CODE_QRCODE_GOODS_INFO;

    /**
     * 获取我的报价
     * 包括：个人信息、前期服务项目以及后期跟踪
     * param:
     * userid	是	int	用户的user_id
     * purcnumber	是	varchar(50)	用户本楼栋要显示的单子号
     * area_id	是	int	区域id
     * project_id	是	int	项目id
     * build	是	varchar(50)	楼栋
     * number	是	varchar(50)	楼号
     */
    public static final int CODE_MY_OFFER = 3;
    public static final String MY_OFFER = BASE_URL_YUN + CODE_MY_OFFER;

    /**
     * 中心 认筹方案显示
     * 此界面为认筹后完善信息，不为空，默认认筹方案
     */
    public static final int CODE_PROGRAMME_LIST = 4;

    public static final String PROGRAMME_LIST = BASE_URL_YUN + CODE_PROGRAMME_LIST;

    /**
     * 中心 单个认筹列表显示
     * param: id	是	int	用户的user_id
     **/
    public static final int CODE_SINGLE_PROGRAMME_INFO = 5;
    public static final String SINGLE_PROGRAMME_INFO = BASE_URL_YUN + CODE_SINGLE_PROGRAMME_INFO;

    /**
     * 注册(版本加入第三方登录)
     * param:
     * name	是	varchar(255)，只能包含中文、字母和数字，支付中文注册
     * password	否	varchar(255)	明文
     * tel	否	varchar(11)	认筹人的电话
     * picname	否	('yonghu','dian')	头像类型
     * email	否	varchar	邮箱
     * token	否	varchar	校验token(可需）
     * tuijian_id	否	int	为推荐人id
     * type	是	int	1-4（1未认筹2已认筹3设计师）
     * openid	是	varchar(255)	登录账号唯一标识，0或0传空都为有效值
     * device_id	否	varchar(255)	推送设备ID，android选填
     * system	是	text 	’android’/’ios’
     * logintype	是	enum(1,2,3)	登录方式1直接注册2QQ3微信
     * logo	否	img	头像
     */
    public static final int CODE_REGISTER = 0x2e;
    public static final String REGISTER_ = BASE_URL + CODE_REGISTER;

    /**
     * 登录
     * param:
     * name	是	varchar(255)，登录用户名手机号（不可乱码、人命、数字-格式为11位）或邮箱（@符号）
     * password或openid	是	varchar(255)	明文，第三方登录传openid
     * logintype	是	varchar(255)	登录方式1直接注册2QQ3微信
     * device_id	否	varchar(255)	推送设备ID
     * system	是	text	’android’/’ios’
     * logo	是	url	网络路径，第三方登录时有效
     */
    public static final int INTERFACE_CODE_LOGIN = 14;
    public static final String LOGIN = BASE_URL + INTERFACE_CODE_LOGIN;

    public static final int INTERFACE_CODE_REGISTER = 15;
    public static final String REGISTER = BASE_URL + INTERFACE_CODE_REGISTER;


    /**
     * 修改密码（忘记密码。引导修改，做异常处理
     */
    public static final int INTERFACE_CODE_FIND_PASSWORD = 0x30;
    public static final String FIND_PASSWORD = BASE_URL + INTERFACE_CODE_FIND_PASSWORD;

    /**
     * 获取（修改）密码验证码
     */
    public static final int INTERFACE_CODE_CODE = 0x2f;

    public static final String CODE = BASE_URL + INTERFACE_CODE_CODE;

    /**
     * 修改密码
     */
    public static final int INTERFACE_CODE_UPDATE_PROFILE = 0x12;

    public static final String UPDATE_PROFILE = BASE_URL + INTERFACE_CODE_UPDATE_PROFILE;

    /**
     * 项目人员联系人
     */
    public static final int CODE_CONTACTS = 0x2b;
    public static final String CONTACTS = BASE_URL + CODE_CONTACTS;

    /**
     * 更新用户备注信息
     * param:
     * userid	是	int	用户的user_id
     * signature	是	string	当前选择项目的id，切换城市始终为空
     */
    public static final int CODE_UPDATE_REMARKS = 0x47;
    public static final String UPDATE_REMARKS = BASE_URL + CODE_UPDATE_REMARKS;

    /**
     * 获取用户信息
     */
    public static final int INTERFACE_CODE_USER_INFO = 19;
    public static final String USER_INFO = BASE_URL + INTERFACE_CODE_USER_INFO;

    /**
     * 我的礼物
     * param:
     * userid	是	int	用户的user_id
     * client	是	软件后面的三个字符只是简称，非真实单号
     * price	是	费用
     * money	是	佣金
     * reward_money	是	获得佣金
     * time	是	单号所建时间
     * status	是	结束状态
     */
    public static final int INTERFACE_CODE_MY_GIFT = 20;
    public static final String MY_GIFT = BASE_URL + INTERFACE_CODE_MY_GIFT;

    /**
     * 我的关注
     * param:
     * userid	是	int	用户的user_id
     */
    public static final int INTERFACE_CODE_MY_FOLLOW = 21;
    public static final String MY_FOLLOW = BASE_URL + INTERFACE_CODE_MY_FOLLOW;

    /**
     * 推荐好友
     * param:
     * friend_phone	是	row	好友电话
     * userid
     * userinfo_id
     * _id
     */
    public static final int CODE_FIND_FRIEND_LIST = 0x27;
    public static final String FIND_FRIEND_LIST = BASE_URL + CODE_FIND_FRIEND_LIST;

    /**
     * 好友列表
     */
    public static final int CODE_FRIEND_LIST = 0x23;
    public static final String FRIEND_LIST = BASE_URL + CODE_FRIEND_LIST;

    /**
     * 红包发送总记录
     */
    public static final int CODE_MY_SEND_RED = 58;
    public static final String MY_SEND_RED = BASE_URL + CODE_MY_SEND_RED;

    /**
     * 红包发送详情
     */
    public static final int CODE_ONE_RED_SEND = 54;
    public static final String ONE_RED_SEND = BASE_URL + CODE_ONE_RED_SEND;

    /**
     * 红包领取总记录
     */
    public static final int CODE_MY_RECEIVE_RED = 59;
    public static final String MY_RECEIVE_RED = BASE_URL + CODE_MY_RECEIVE_RED;

    /**
     * 红包领取详情
     */
    public static final int CODE_ONE_RED_RECEIVE = 55;
    public static final String ONE_RED_RECEIVE = BASE_URL + CODE_ONE_RED_RECEIVE;

    /**
     * 初始化红包信息
     */
    public static final int CODE_INIT_RED = 51;
    public static final String INITRED = BASE_URL + CODE_INIT_RED;

    /**
     * 发送红包
     */
    public static final int CODE_RESULT = 52;
    public static final String RESULT = BASE_URL + CODE_RESULT;

    /**
     * 企业发送红包
     * 在红包接口增加一个标记，个人发送为1，集团发社区或群为2，由于群不同，所以本次采取方案是将标记1与ta合并，ta的id中 >1000000代表集团否则代表单人或群id
     */
    public static final int CODE_GROUP_SEND = 0x3c;
    public static final String GROUP_SEND = BASE_URL + CODE_GROUP_SEND;

    /**
     * 企业接收红包
     *
     * 返回状态
     * ‘1’红包领取成功,
     * ‘2’手慢，红包已领完
     * ’3’红包信息缺失
     * ‘4’非集团成员，无权领取
     * ‘5’已领取过此红包
     */
    public static final int CODE_GROUP_RECEIVE = 0x3d;
    public static final String GROUP_RECEIVE = BASE_URL + CODE_GROUP_RECEIVE;

    /**
     * 发放普通物品给指定部门人员
     *
     type	是	针对的普通物品用户级别
     mail_id	是	邮件id
     user_id
     */
    public static final int CODE_GROUP_COMMON_SEND = 0x42;
    public static final String GROUP_COMMON_SEND = BASE_URL + CODE_GROUP_COMMON_SEND;

    /**
     * 设置支付密码
     * 设置新密码
     * password	是
     * newpassword	是
     */
    public static final int CODE_SET_CHANGE_PWD = 0x43;
    public static final String SET_CHANGE_PWD = BASE_URL + CODE_SET_CHANGE_PWD;

    /**
     * 修改支付密码
     * 手机号-短信-新密码
     */
    public static final int CODE_UPDATE_CHANGE_PWD = 0x44;
    public static final String UPDATE_CHANGE_PWD = BASE_URL + CODE_UPDATE_CHANGE_PWD;

    /**
     * 确认修改支付密码
     */
    public static final int CODE_CONFIRM_CHANGE_PWD = 0x45;
    public static final String CONFIRM_CHANGE_PWD = BASE_URL + CODE_CONFIRM_CHANGE_PWD;

    /**
     * 获取修改支付密码验证码
     * 注意是否绑定
     * email	是
     * newpassword	是
     */
    public static final int CODE_UPDATE_CHANGE_PWD_CODE = 0x46;
    public static final String UPDATE_CHANGE_PWD_CODE = BASE_URL + CODE_UPDATE_CHANGE_PWD_CODE;

    /**
     * 记录更多
     */
    public static final int CODE_RECORDING_STATUS = 0x41;
    public static final String RECORDING_STATUS = BASE_URL + CODE_RECORDING_STATUS;

    /**
     * 红包记录
     */
    public static final int CODE_PRESENT_RECORD = 0x40;
    public static final String PRESENT_RECORD = BASE_URL + CODE_PRESENT_RECORD;

    /**
     * 某个红包的详细信息——你抢过的红包列表
     */
    public static final int CODE_RED_INFO = 0x3e;
    public static final String RED_INFO = BASE_URL + CODE_RED_INFO;

    /**
     * 云家施工调用-----------------------------------------------------------------------------------------
     */
    public static final int CODE_COLLECT = 27;
    public static final int CODE_COLLECT_LIST = 28;
    public static final int CODE_COLLECT_DEL = 29;
    public static final String COLLECT = BASE_URL + CODE_COLLECT;
    public static final String COLLECT_LIST = BASE_URL + CODE_COLLECT_LIST;
    public static final String COLLECT_DEL = BASE_URL + CODE_COLLECT_DEL;

    /**
     * 设置房间面积
     * param:	 data 行业设定json
     * 标准{"ounit_id":"10001","ouser_id":"107","opurcnumber":"hzhj330","olibelno":"li8-902","odoorplate":"903","ofloor":"5","ofunction":"house","oliving":"3","oprivate":"1","ocurtilage":"2","ostorage":"2","ocache":"1","okitchen":"1"}
     */
    public static final int CODE_SET_ROOM_NUMBER_AREA = 1;
    public static final String SET_ROOM_NUMBER_AREA = BASE_URL_YUN + CODE_SET_ROOM_NUMBER_AREA;

    /**
     * 校验房间面积设定户型等级
     * param:
     * htype	是	int	户型等级
     * area_id	是	int	区域id
     * project_id	是	int	项目id
     */
    public static final int CODE_CHECK_ROOM_NUMBER_AREA = 2;
    public static final String CHECK_ROOM_NUMBER_AREA = BASE_URL_YUN + CODE_CHECK_ROOM_NUMBER_AREA;

    /**
     * 我的报价—增项/减项
     * 增项null为空
     * param:
     * purcnumber	是	单号
     */
    public static final int CODE_EXTENSION = 22;
    public static final String EXTENSION = BASE_URL_YUN + CODE_EXTENSION;

    /**
     * 中心 单个认筹列表-删除
     * param: id	是	int	用户的user_id
     **/
    public static final int CODE_DELETE_LIST = 23;
    public static final String DELETE_LIST = BASE_URL_YUN + CODE_DELETE_LIST;

    /**
     * 中心 客户信息
     * param: userid	是	int	用户的user_id
     * purcnumber	是	varchar(50)	单号
     */
    public static final int CODE_CUSTOMER_INFO = 43;
    public static final String CUSTOMER_INFO = BASE_URL_YUN + CODE_CUSTOMER_INFO;

    /**
     * 中心 删除照片
     * param:
     * userid	是	int	用户的user_id
     * picid	是	片区
     **/
    public static final int CODE_DELETE_PHOTO = 39;
    public static final String DELETE_PHOTO = BASE_URL_YUN + CODE_DELETE_PHOTO;


    /**
     * 云家认筹信息显示
     * param:
     * aid	是	int	区域id
     * pid	是	int	项目id
     * purcnumber	是	varchar(50)	用户本楼栋要显示的单子号
     */
    public static final int CODE_ENDORSEMENT_SELECTED_MATERIAL_LIST = 11;
    public static final String ENDORSEMENT_SELECTED_MATERIAL_LIST = BASE_URL_YUN + CODE_ENDORSEMENT_SELECTED_MATERIAL_LIST;

    /**
     * 删除增项
     * param:
     * user_id	int(10)	用户的user_id
     * id	int(10)	id
     * 说明：置类型为用户不可用状态
     */
    public static final int CODE_DELETE = 50;
    public static final String DELETE = BASE_URL + CODE_DELETE;

    public static final int CODE_YUN_ENDORSEMENT_SELECTED_MATERIAL_LIST = 50;
    public static final String YUN_ENDORSEMENT_SELECTED_MATERIAL_LIST = BASE_URL_YUN + CODE_YUN_ENDORSEMENT_SELECTED_MATERIAL_LIST;

    /**
     * 云家单子进度显示
     * param:
     * userid	是	int	用户的user_id
     * purcnumber	是	varchar(50)	要显示的进度单号
     */
    public static final int CODE_YUN_PROGRESS_STATE = 51;
    public static final String YUN_PROGRESS_STATE = BASE_URL_YUN + CODE_YUN_PROGRESS_STATE;

    /**
     * 云家信息查看（单子基本信息）
     * param:
     * userid	是	int	用户的user_id
     * purcnumber	是	varchar(50)	要显示的单号
     */
    public static final int CODE_YUN_PROGRESS_INFO = 52;
    public static final String YUN_PROGRESS_INFO = BASE_URL_YUN + CODE_YUN_PROGRESS_INFO;

    /**
     * 云家审核/选择
     * param:
     * userid	是	int	用户的user_id
     * purcnumber	是	varchar(50)	单号
     * is	       是	int	审核是是否（1是0否）
     * selection	是	int	审核选择（3不满意）
     * id			id
     * form_id	审核流程里的记录|id
     * status	状态【-1无状态（无需审核）1待审核2正在审核（理论无）3审核失败4审核通过5过滤】内容
     * on	是	审核流程正面理由
     * under	是	审核流程反面理由
     */
    public static final int CODE_YUN_PROGRESS_CONFIRM = 53;
    public static final String YUN_PROGRESS_CONFIRM = BASE_URL_YUN + CODE_YUN_PROGRESS_CONFIRM;

    /**
     * 云家施工调用-----------------------------------------------------------------------------------------
     */

    /**
     * 云家信息查看（单子基本信息）
     */
    public static final int CODE_YUN_CARERA_SITES = 54;
    public static final String YUN_CARERA_SITES = BASE_URL_YUN + CODE_YUN_CARERA_SITES;

    /**
     * 云家选择定额材料录入
     * param:
     * aid	是	int	区域id
     * pid	是	int	项目id
     * purcnumber	是	varchar(50)	用户本楼栋要显示的单子号
     */
    public static final int CODE_YUN_SELECTED_MATERIAL_LIST = 48;
    public static final String YUN_SELECTED_MATERIAL_LIST = BASE_URL_YUN + CODE_YUN_SELECTED_MATERIAL_LIST;

    /**
     * 增加选择定额材料
     * param:	 data 选房json
     * 标准	{"ounit_id":"10001","ouser_id":"107","opurcnumber":"hzhj330","olibelno":"li8-902","odoorplate":"903","ofloor":"5","ofunction":"house","oliving":"3","oprivate":"1","ocurtilage":"2","ostorage":"2","ocache":"1","okitchen":"1","ofromid":"1167"}
     */
    public static final int CODE_YUN_ADD_CONFIGURATION = 46;
    public static final String YUN_ADD_CONFIGURATION = BASE_URL_YUN + CODE_YUN_ADD_CONFIGURATION;

    /**
     * 云家重选定额材料录入
     * param:
     * userid	是	int	用户的user_id
     * purcnumber	是	varchar(50)	依据单号删除
     */
    public static final int CODE_YUN_RESET_SELECTION = 47;
    public static final String YUN_RESET_SELECTION = BASE_URL_YUN + CODE_YUN_RESET_SELECTION;

    /**
     * 云家增项 浏览图片(施工中-建筑面积计算)
     * param:
     * userid	是	int	用户的user_id
     * purcnumber	是	varchar(50)	用户本楼栋要显示的单子号
     * addid	是	int	增项流程编号
     * unit_url	是	string	施工单位图片地址
     * room_url	是	string	套内图片地址
     * identify_id	是	int	增项的流程id（区分同流程下多次增项）
     * ordernumber	是	string	环信订单号(快递)
     * build_usenum	是	string	共建使用面积
     * room_usenum	是	string	套内使用面积
     */
    public static final int CODE_YUN_CONSTRUCT_PHOTO_SEARCH = 62;
    public static final String YUN_CONSTRUCT_PHOTO_SEARCH = BASE_URL_YUN + CODE_YUN_CONSTRUCT_PHOTO_SEARCH;

    /**
     * 云家增项图片展示(施工中-建筑面积计算)
     * param:
     * userid	是	int	用户的user_id
     * purcnumber	是	varchar(50)	用户本楼栋要显示的单子号
     * addid	是	int	增项流程编号
     * unit_url	是	string	施工单位图片地址
     * room_url	是	string	套内图片地址
     * identify_id	是	int	增项的流程id（区分同流程下多次增项）
     * order_id	是	string	环信订单号(快递)
     */
    public static final int CODE_YUN_CONSTRUCT_PHOTO_SUBMIT = 61;
    public static final String YUN_CONSTRUCT_PHOTO_SUBMIT = BASE_URL_YUN + CODE_YUN_CONSTRUCT_PHOTO_SUBMIT;

    /**
     * 开工单（施工中-建筑面积计算）
     * param:
     * userid	是	int	用户的user_id
     * purcnumber	是	varchar(50)	用户本楼栋要显示的单子号
     */
    public static final int CODE_YUN_KAI_GONG_DAN = 63;
    public static final String YUN_KAI_GONG_DAN = BASE_URL_YUN + CODE_YUN_KAI_GONG_DAN;

    /**
     * 开工单（施工中-建筑面积计算）递交
     * param:
     * 参数JSON	String	样例{"ouser_id":"118","opurcnumber":"1460343148","ojia":"1562","ocompany":"760","ocontact":"456","otelephone":"21231313","ocontent":"dongshi cheshitt"}
     * ouser_id	是	int	例：118
     * opurcnumber	是	int	例：1460343148
     * ojia	是	int	例：1562
     * ocompany	是	int	例：760
     * ocontact	否	String	例：456
     * otelephone	否	String	例：21231313
     * ocontent	否	String	例：dongshi cheshitt
     */
    public static final int CODE_YUN_COMMIT_KAI_GONG_DAN = 0x40;
    public static final String YUN_COMMIT_KAI_GONG_DAN = BASE_URL_YUN + CODE_YUN_COMMIT_KAI_GONG_DAN;

    /**
     * 延期单递交
     * param:
     * ouser_id	是	int	例：118
     * opurcnumber	是	int	例：1460343148
     * odays	是	int	天数
     * operiod	是	String	期数
     * oamount	是	int	费用
     * ocycle	是	int	时间范围
     * ocontent	是	String	延期内容
     * address	是	String	地址
     * contact	否	String	联系人
     * number	否	String	电话
     */
    public static final int CODE_YUN_COMMIT_YAN_QI_DAN = 0x41;
    public static final String YUN_COMMIT_YAN_QI_DAN = BASE_URL_YUN + CODE_YUN_COMMIT_YAN_QI_DAN;

    /**
     * 验收流程中数据展示
     * param:
     * userid	是	int	用户的user_id
     * purcnumber	是	varchar(50)	依据单号删除
     */
    public static final int CODE_YUN_ACCEPTANCE_DATA = 66;
    public static final String YUN_ACCEPTANCE_DATA = BASE_URL_YUN + CODE_YUN_ACCEPTANCE_DATA;

    /**
     * 验收流程数据递交
     * param:
     * userid	是	int	用户的user_id
     * purcnumber	是	varchar(50)	依据单号删除
     * address	是	varchar(20)	地址
     * couple	是	varchar(50)	交付人员
     * contact	是	varchar(50)	联系人
     * phone	是	varchar(11)	号码
     * supply	是	int	套内图片地址
     * supply	是	varchar(50)	补充内容
     */
    public static final int CODE_YUN_COMMIT_ACCEPTANCE = 67;
    public static final String YUN_COMMIT_ACCEPTANCE = BASE_URL_YUN + CODE_YUN_COMMIT_ACCEPTANCE;


    /**
     * 云家变更流程数据展示
     * param:
     * userid	是	int	用户的user_id
     * purcnumber	是	varchar(50)	依据单号删除
     */
    public static final int CODE_YUN_CHANGE_DATA = 68;
    public static final String YUN_CHANGE_DATA = BASE_URL_YUN + CODE_YUN_CHANGE_DATA;

    /**
     * 施工中-房型变更1 房型图片展示
     * param:
     * userid	是	int	用户的user_id
     * purcnumber	是	varchar(50)	依据单号删除
     */
    public static final int CODE_YUN_COMMIT_CHANGE_BASE_PHOTO_INFO = 69;
    public static final String YUN_COMMIT_CHANGE_BASE_PHOTO_INFO = BASE_URL_YUN + CODE_YUN_COMMIT_CHANGE_BASE_PHOTO_INFO;

    /**
     * 施工中-房型变更1递交
     * ouser_id	是	int	例：118
     * opurcnumber	是	int	例：1460343148
     * operson	否	String
     * otelphone	否	String	例：123456
     * oemail	否	String
     * ofloor	否	String	例：201
     * oliving	否	String	例：2222
     * oprivate	否	String	例：3
     * ocache	否	String	例：2
     * ostorage	否	String	例：4
     * ofunction	否	String	例：house
     * oprivate	否	String	例：2
     * ocurtilage	否	String	例：3
     * okitchen	否	String	例：1
     * oopinion	否	String	例：shuoshe
     */
    public static final int CODE_YUN_COMMIT_CHANGE_BASE_INFO = 0x46;
    public static final String YUN_COMMIT_CHANGE_BASE_INFO = BASE_URL_YUN + CODE_YUN_COMMIT_CHANGE_BASE_INFO;

    /**
     * 施工中-工程变更变更
     * “json”:””
     json参数说明如下：
     ouser_id：用户id
     opurcnumber：单号
     ocontact：联系人
     ocontent：工程变更内容
     ofee：工程变更

     例如：
     “json”:”{
     "ouser_id":"118",
     "opurcnumber":"1465434354",
     "ocontent":"工程变更",
     "ofee":"0.0"
     }”
     */
    public static final int CODE_YUN_COMMIT_CHANGE_GCBG_INFO = 0x47;
    public static final String YUN_COMMIT_CHANGE_GCBG_INFO = BASE_URL_YUN + CODE_YUN_COMMIT_CHANGE_GCBG_INFO;

    /**
     * 施工中-造价变更
     * “json”:””
     参数说明如下：
     ouser_id：用户id
     opurcnumber：流程单号
     ontact：现场联系人
     telephone：现场联系电话
     content：变更原因


     json格式如下：
     “json”:”{
     "ouser_id":"118",
     "opurcnumber":"1465434354",
     "ocontent":"造价变更",
     }”

     */
    public static final int CODE_YUN_COMMIT_CHANGE_ZCBG_INFO = 0x48;
    public static final String YUN_COMMIT_CHANGE_ZCBG_INFO = BASE_URL_YUN + CODE_YUN_COMMIT_CHANGE_ZCBG_INFO;

    /**
     * 施工中-阶段变更详情
     * param:
     * userid	是	int	用户的user_id
     * purcnumber	是	varchar(50)	依据单号删除
     */
    public static final int CODE_YUN_CHANGE_DETAIL_INFO = 0x49;
    public static final String YUN_CHANGE_DETAIL_INFO = BASE_URL_YUN + CODE_YUN_CHANGE_DETAIL_INFO;

    /*同步个人用户状态*/
    public static final int CODE_YUN_SYNC_USERINFO = 0x4B;
    public static final String YUN_SYNC_USERINFO = BASE_URL_YUN + CODE_YUN_SYNC_USERINFO;

    /**
     * 材料列表
     * 此接口属于入门级接口，最终扩展到兼职还是不可避免
     * 鉴于后台设计名称只有material，并且未来对其加入新的属性最多，所以暂时命名为material，主要承载对象是材料和图片。
     * param:
     * aid	是	int	区域id不需显示
     * pid	是	int	项目id不需显示
     * purcnumber	是	varchar(50)	单号，不需显示
     * userid	是	int	用户的user_id,用于识别内外材料与业主资料
     * id	是	int	材料列表id，第一行列表传0，接续行依次传入其id
     * navigation	否	int	从哪里触发的参数：选定参考图哪里=1，结构图纸哪里传2（业主资料发送到设计师项目备注）
     * from	　	 int	1、参考图 2、效果及视频 3、结构图纸 4、延期单 5、开工单
     * keyword	　	 String	搜索关键字
     */
    public static final int CODE_YUN_MATERIAL_LIST = 45;
    public static final String YUN_MATERIAL_LIST = BASE_URL_YUN + CODE_YUN_MATERIAL_LIST;

    /**
     * 上传条形码返回详情-
     * param:
     * compress _data1 wh_data2  根据这3个字段备字段功能扩充升级
     取截图为compress并赚业户资料为compress_data1即可，这两个字段传统彩图的话，ta不会给t_thumb和t_fullimg即默认为es_imgpath，
     */
    public static final int CODE_YUN_QRCODE_GOODS_INFO = 55;
    public static final String YUN_QRCODE_GOODS_INFO = BASE_URL_YUN + CODE_YUN_QRCODE_GOODS_INFO;

    /**
     * 工程和装饰方式数值获取
     * param:
     * 无
     */
    public static final int CODE_YUN_PROJECT_TAYPES = 57;
    public static final String YUN_PROJECT_TAYPES = BASE_URL_YUN + CODE_YUN_PROJECT_TAYPES;

    /**
     * 施工中-房型变更1 房型图片展示
     * param:
     * ouser_id	是	int	用户的user_id
     * opurcnumber	是	varchar(50)	依据单号删除
     */
    public static final int CODE_YUN_CONSTRUCT = 60;
    public static final String YUN_CONSTRUCT = BASE_URL_YUN + CODE_YUN_CONSTRUCT;

    /**
     * 云家变更流程数据展示
     * param:
     * ouser_id	是	int	用户ID
     */
    public static final int CODE_MY_CHANG = 57;
    public static final String MY_CHANGE = BASE_URL + CODE_MY_CHANG;

    /**
     * 变更信息页面
     * param:
     * ouser_id	是	int	用户PID
     * opurcnumber	是	varchar(50)	依据变更记录的PID
     */
    public static final int CODE_MY_CHANG_INFO = 56;
    public static final String MY_CHANGE_INFO = BASE_URL + CODE_MY_CHANG_INFO;

    /**
     * 生成二维码
     * param:
     * ouser_id	是	int	用户的user_id
     */
    public static final int CODE_ADD_CONFIGURATION = 17;
    public static final String ADD_CONFIGURATION = BASE_URL_YUN + CODE_ADD_CONFIGURATION;

    /**
     * 收藏个人产品
     * param:
     * ouser_id	是	int	用户的user_id
     * oserial_no	是	产品序列号
     * oc_client	是	客户姓名
     * oic_name	是	设计师名称
     * oic_phone	是	设计师电话
     * ovolume	是	面积多少㎡
     * ojia	是	总造价
     * olibelno	是	楼栋
     * odoorplate	是	门牌号
     * ogood_id	是	认筹公司ID
     * ogood_name	是	认筹公司名称
     * ogood_logo	是	认筹公司LOGO
     */
    public static final int CODE_ADD_COLLECTION = 18;
    public static final String ADD_COLLECTION = BASE_URL_YUN + CODE_ADD_COLLECTION;

    /**
     * 设计风格
     * param:
     * none
     */
    public static final int CODE_DESIGN_STYLE = 19;
    public static final String DESIGN_STYLE = BASE_URL_YUN + CODE_DESIGN_STYLE;

    /**
     * 选择设计风格
     * param:
     * purc_id	是	int	利用认筹的id和此id结合锁定单子
     * designs_id	int(11)	选择设计风格的id  数组形式传入
     */
    public static final int CODE_SELECT_DESIGN_STYLE = 20;
    public static final String SELECT_DESIGN_STYLE = BASE_URL_YUN + CODE_SELECT_DESIGN_STYLE;

    /**
     * 全局搜索设计风格
     * param:
     * keyword	是	char(255)	搜索关键字
     * purc_id	否	int	认筹id
     */
    public static final int CODE_GLOBAL_SEARCH_DESIGN_STYLE = 21;
    public static final String GLOBAL_SEARCH_DESIGN_STYLE = BASE_URL_YUN + CODE_GLOBAL_SEARCH_DESIGN_STYLE;

    /**
     * 搜索设计风格(需要传入purc_id）
     * param:
     * keyword	是	char(255)	搜索关键字
     * purc_id	是	int	认筹id
     */
    public static final int CODE_LOCAL_SEARCH_DESIGN_STYLE = 24;
    public static final String LOCAL_SEARCH_DESIGN_STYLE = BASE_URL_YUN + CODE_LOCAL_SEARCH_DESIGN_STYLE;

    /**
     * 设计风格url
     */
    public static final String DESIGN_STYLE_URL = "http://www.community.example//myhome/index.php?app=default&act=cases&code=999&total=145555&goods_id=";

    /**
     * 设计师—项目列表
     * param:
     * keyword	是	string	用户搜索内容
     * page	是	int	当前页面值
     * info	是	int	用户自定义框架
     */
    public static final int CODE_DESIGNER_DETIALS = 25;
    public static final String DESIGNER_DETIALS = BASE_URL_YUN + CODE_DESIGNER_DETIALS;

    /**
     * 设计师简介
     * param:
     * uid	是	int	设计师id
     */
    public static final int CODE_DESIGNER_INFO = 26;
    public static final String DESIGNER_INFO = BASE_URL_YUN + CODE_DESIGNER_INFO;

    /**
     * 材料查询(原)
     * 说明：直接获取到页面信息
     */
    public static final int CODE_MATERIAL_LIST_CHECK = 15;
    public static final String MATERIAL_LIST_CHECK = BASE_URL_YUN + CODE_MATERIAL_LIST_CHECK;


    /**
     * 材料详情
     * param:
     * m_id	int(10)	材料数据库中的id
     */
    public static final int CODE_MATERIAL_INFO = 16;
    public static final String MATERIAL_INFO = BASE_URL_YUN + CODE_MATERIAL_INFO;

    /**
     * 选择定额材料列表
     * param:
     * aid	是	int	区域id
     * pid	是	int	项目id
     * vid	是	int	认筹id
     * olibelno	是	varchar(50)	楼栋
     * id	是	int	材料列表id，第一行列表传0，接续行依次传入其id
     * userid	是	int 	第二行开始必传
     * purcnumber	是	varchar(50)	单号，

     */
    public static final int CODE_ADD_MATERIAL_LIST = 12;
    public static final String ADD_MATERIAL_LIST = BASE_URL_YUN + CODE_ADD_MATERIAL_LIST;

    /**
     * 材料查询(原)
     * param:
     * none
     */
    public static final int CODE_CHECK_MATERIAL_LIST = 13;
    public static final String CHECK_MATERIAL_LIST = BASE_URL_YUN + CODE_CHECK_MATERIAL_LIST;


    public static final int CODE_GET_CRMERA_USERS_FROM_PHP = 0x3f3;

    public static final String GET_CRMERA_USERS_FROM_PHP = BASE_URL + CODE_GET_CRMERA_USERS_FROM_PHP;//获取设备数据php
    /**
     * 添加萤石流转账号
     */
    public static final String EZ_ADD_EZ_FRENDLIST = "https://open.ys7.com/api/lapp/friend/add";
    public static final int CODE_EZ_ADD_EZFRENDLIST = 96;

    /**
     * 获取萤石好友账号
     * method-get
     * token---服务器端获取
     */
    public static final String EZ_GET_EZ_FRENDLIST = "https://open.ys7.com/api/lapp/friend/list";
    public static final int CODE_EZ_GET_EZFRENDLIST = 97;

    /**
     * C01        云家
     * C02       云家管家
     * C03       云家认筹者
     * C04       设计师
     * C05       云家供应商(建材/设计)
     */
    public static final int INTERFACE_CODE_COMMUNITY_LIST = 23;
    public static final String COMMUNITY_LIST = BASE_URL + INTERFACE_CODE_COMMUNITY_LIST;

    /**
     * 社区服务
     */
    public static final int INTERFACE_CODE_COMMUNITY_SERVICE = 0x3;

    public static final String COMMUNITY_SERVICE = BASE_URL + INTERFACE_CODE_COMMUNITY_SERVICE;

    /**
     * 加入社区
     */
    public static final int INTERFACE_CODE_JOIN_COMMUNITY = 0x18;
    public static final String JOIN_COMMUNITY = BASE_URL + INTERFACE_CODE_JOIN_COMMUNITY;

    /**
     * 关注社区
     * IOS关注品牌
     */
    public static final int INTERFACE_CODE_FOLLOW_COMMUNITY = 0x19;
    public static final String FOLLOW_COMMUNITY = BASE_URL + INTERFACE_CODE_FOLLOW_COMMUNITY;

    /**
     * 取消关注社区
     */
    public static final int INTERFACE_CODE_FOLLOW_COMMUNITY_CANCEL = 0x26;
    public static final String FOLLOW_COMMUNITY_CANCEL = BASE_URL + INTERFACE_CODE_FOLLOW_COMMUNITY_CANCEL;


    /**
     * 摇一摇
     * param:
     * signature	是	varchar(20)	用户的签名
     * type	是	varchar(20)	信息
     */
    public static final int INTERFACE_CODE_SHAKE = 0x16;
    public static final String SHAKE = BASE_URL + INTERFACE_CODE_SHAKE;

    /**
     * 市
     * adcode	是	varchar	当前选择城市的adcode
     */
    public static final int CODE_CITY = 7;
    public static final String CITY = BASE_URL_YUN + CODE_CITY;

    /**
     * 项目价格
     * param:
     * pid	是	varchar	项目PID值
     */
    public static final int CODE_PROGRAMME_PRICE = 6;
    public static final String PROGRAMME_PRICE = BASE_URL_YUN + CODE_PROGRAMME_PRICE;

    /**
     * 摇到品牌信息
     * param:
     * bid	是	varchar	项目PID值
     */
    public static final int INTERFACE_CODE_SHAKE_INFO = 0x1a;
    public static final String SHAKE_INFO = BASE_URL + INTERFACE_CODE_SHAKE_INFO;

    /**
     * 选择的房间材料
     * param:
     * pid	是	varchar	获取标签编号
     */
    public static final int CODE_SELECTED_MATERIAL_LIST = 10;
    public static final String SELECTED_MATERIAL_LIST = BASE_URL_YUN + CODE_SELECTED_MATERIAL_LIST;

    /**
     * 基础服务信息说明
     */
    public static final int INTERFACE_CODE_COMMUNITY_NEWS = 0xa;
    public static final String COMMUNITY_NEWS = BASE_URL + INTERFACE_CODE_COMMUNITY_NEWS;

    /**
     * 几栋几室
     */
    public static final int CODE_FREE_VOLUME_ROOM = 8;
    public static final String FREE_VOLUME_ROOM = BASE_URL_YUN + CODE_FREE_VOLUME_ROOM;

    /**
     * 社区部门
     * 0为集团信息
     * param:
     * bid	是	varchar	获取编号如1、2、3、4、5
     */
    public static final int INTERFACE_CODE_DEPARTMENT_INFO = 0x9;
    public static final String DEPARTMENT_INFO = BASE_URL + INTERFACE_CODE_DEPARTMENT_INFO;

    /**
     * 品牌搜索
     */
    public static final int INTERFACE_CODE_SEARCH = 0x2;
    public static final String SEARCH = BASE_URL + INTERFACE_CODE_SEARCH;

    /**
     * 品牌列表和搜索传0，
     * 品牌分类传对应分类id
     */

    public static final int INTERFACE_CODE_BUSS_SORT = 0x6;
    public static final String BUSS_SORT = BASE_URL + INTERFACE_CODE_BUSS_SORT;

    /**
     * 如果上面是0，下面传分类id
     * 品牌分类列表和搜索传0，
     * 品牌传对应品牌id
     */
    public static final int INTERFACE_CODE_BUSS_LIST = 0x7;
    public static final String BUSS_LIST = BASE_URL + INTERFACE_CODE_BUSS_LIST;

    /**
     * 社区动态投诉列表
     */
    public static final int INTERFACE_CODE_FEEDBACK_LIST = 0x4;

    public static final String FEEDBACK_LIST = BASE_URL + INTERFACE_CODE_FEEDBACK_LIST;

    /**
     * 首页
     */
    public static final int INTERFACE_CODE_BANNER = 0x1;

    public static final String BANNER = BASE_URL + INTERFACE_CODE_BANNER;

    /**
     * 回复
     * param:
     * uid	是	int	当前user
     * mid	是	int	当前msg
     * msg	是	varchar	内容
     */
    public static final int INTERFACE_CODE_COMMENT = 0xc;
    public static final String COMMENT = BASE_URL + INTERFACE_CODE_COMMENT;

    /**
     * 点赞
     * param:
     * des	是	varchar	分类好
     * uid	是	int	user
     * comment_id	是	int	设计师品牌id
     * type	是	char	1 点赞、2取消点赞
     */
    public static final int INTERFACE_CODE_COMMENT_BACK = 0xd;
    public static final String COMMENT_BACK = BASE_URL + INTERFACE_CODE_COMMENT_BACK;

    /**
     * 设计师预约时间
     * param:
     * uid	是	int	user_id
     */
    public static final int CODE_SEND_EMAIL = 30;
    public static final String SEND_EMAIL = BASE_URL_YUN + CODE_SEND_EMAIL;

    /**
     * 认筹记录
     * param:
     * tel	是	varchar(16)	电话
     * email	是	varchar(30)	邮箱
     * work	否	varchar(100)	用户名称
     * openid	是	char(255)	唯一值
     * project_id	是	int	项目id
     * user_id	是	int	用户PID，主键编号
     */
    public static final int CODE_RESET_SELECTION = 27;
    public static final String RESET_SELECTION = BASE_URL_YUN + CODE_RESET_SELECTION;

    /**
     * 取得评论
     * param:
     * none
     */
    public static final int INTERFACE_CODE_COMMUNITY_HOME = 0x8;
    public static final String COMMUNITY_HOME = BASE_URL + INTERFACE_CODE_COMMUNITY_HOME;

    /**
     * 评论回复
     * param:
     * userid	是	varchar	用户的user_id
     * msgid	是	varchar	动态mi
     */
    public static final int INTERFACE_CODE_COMMUNITY_COMMENTLIST = 0x2a;
    public static final String COMMUNITY_COMMENTLIST = BASE_URL + INTERFACE_CODE_COMMUNITY_COMMENTLIST;

    /**
     * 获取配置项参数
     */
    public static final int CODE_EZ_GETFERINGLIST = 0x52;
    public static final String GET_EZ_FERINGLIST = BASE_URL + CODE_EZ_GETFERINGLIST;

    /**
     * 保存EZ的分享账号ID
     */
    public static final int CODE_EZ_SAVE_EZ_SHARE_ID = 0x53;
    public static final String SAVE_EZ_SHARE_ID = BASE_URL + CODE_EZ_SAVE_EZ_SHARE_ID;

    /**
     * 获取EZ查看态参数
     */
    public static final int CODE_EZ_GET_SHARE_ID = 0x54;
    public static final String EZ_GET_SHARE_ID = BASE_URL + CODE_EZ_GET_SHARE_ID;

    /**
     * 手机系统相关的（服务的，老板网盘）
     */
    public static final int CODE_EZ_AUTO_VAL_SAVE = 0x5A;
    public static final String EZ_AUTO_VAL_SAVE = BASE_URL + CODE_EZ_AUTO_VAL_SAVE;

    public static final int CODE_EZ_AUTO_VAL_SERACH = 0x5B;
    public static final String EZ_AUTO_VAL_SERACH = BASE_URL + CODE_EZ_AUTO_VAL_SERACH;

    /* 社区接口 */
    public static final int CODE_MADE = 31;
    public static final String MADE = BASE_URL + CODE_MADE;

    public static final int CODE_ACTIVE = 33;
    public static final String ACTIVE = BASE_URL + CODE_ACTIVE;

    public static final int CODE_ASK = 34;
    public static final String ASK = BASE_URL + CODE_ASK;

    public static final int CODE_AMEND = 36;
    public static final String AMEND = BASE_URL + CODE_AMEND;

    public static final int CODE_AUTH = 37;
    public static final String AUTH = BASE_URL + CODE_AUTH;

    public static final int CODE_SUPPORT = 41;
    public static final String SUPPORT = BASE_URL + CODE_SUPPORT;

    public static final int CODE_APPLY_FOR = 63;
    public static final String APPLY_FOR = BASE_URL + CODE_APPLY_FOR;

    /* 云家接口 */
    public static final int CODE_MATERIAL_LIST = 9;
    public static final String MATERIAL_LIST = BASE_URL_YUN + CODE_MATERIAL_LIST;

    public static final int CODE_BUDGET_RECORD_LIST = 28;
    public static final String BUDGET_RECORD_LIST = BASE_URL_YUN + CODE_BUDGET_RECORD_LIST;

    public static final int CODE_BUDGET_RECORD = 29;
    public static final String BUDGET_RECORD = BASE_URL_YUN + CODE_BUDGET_RECORD;

    public static final int CODE_CLOUD_MATERIAL_LIST = 35;
    public static final String CLOUD_MATERIAL_LIST = BASE_URL_YUN + CODE_CLOUD_MATERIAL_LIST;

    public static final int CODE_CLOUD_PHOTO = 36;
    public static final String CLOUD_PHOTO = BASE_URL_YUN + CODE_CLOUD_PHOTO;

    public static final int CODE_CLOUD_DATA = 37;
    public static final String CLOUD_DATA = BASE_URL_YUN + CODE_CLOUD_DATA;

    public static final int CODE_IS_BUDGET = 38;
    public static final String IS_BUDGET = BASE_URL_YUN + CODE_IS_BUDGET;

    public static final int CODE_YUN_DELETE_LIST = 49;
    public static final String YUN_DELETE_LIST = BASE_URL_YUN + CODE_YUN_DELETE_LIST;

    public static final int CODE_YUN_MATERIAL_INFO_DATA = 74;
    public static final String YUN_MATERIAL_INFO_DATA = BASE_URL_YUN + CODE_YUN_MATERIAL_INFO_DATA;
}
