// Stand-in for the Hyphenate (EaseMob) chat SDK: com.hyphenate.util.HanziToPinyin.
// A small table-driven Hanzi-to-pinyin converter, enough for the A-Z index of the contact lists:
// common surnames and name characters, plus the words of the app's own entries (新的朋友, 群聊).
// A character that is not in the table comes back as itself (type UNKNOWN), so its header is "#".
package com.hyphenate.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class HanziToPinyin {

	public static class Token {
		public static final int LATIN = 1;
		public static final int PINYIN = 2;
		public static final int UNKNOWN = 3;

		public int type;
		/** the characters of the input that this token covers */
		public String source;
		/** the pinyin in upper case (PINYIN), else the source itself */
		public String target;

		public Token() {
		}

		public Token(int type, String source, String target) {
			this.type = type;
			this.source = source;
			this.target = target;
		}
	}

	/** pinyin followed by the characters read that way */
	private static final String[] TABLE = {
			"ai 艾爱", "an 安", "ao 敖奥", "ba 巴八", "bai 白百柏", "ban 班", "bao 包鲍宝保", "bei 贝北",
			"ben 本", "bi 毕碧", "bian 边卞", "bin 宾彬斌", "bing 冰兵丙秉", "bo 薄博波伯", "bu 卜步",
			"cai 蔡才彩", "cao 曹", "cen 岑", "chang 常昌畅", "chao 晁超朝巢", "chen 陈晨辰臣",
			"cheng 程成承城诚", "chi 池迟", "chong 崇", "chu 褚楚初储", "chuan 川传", "chun 春纯",
			"cong 丛聪", "cui 崔翠", "da 达大", "dai 戴代", "dan 丹", "dang 党", "de 的德得",
			"deng 邓登", "di 狄迪帝", "dian 典", "ding 丁鼎定", "dong 董东冬栋", "dou 窦", "du 杜都",
			"duan 段端", "fan 范樊凡帆", "fang 方房芳", "fei 费飞菲", "fen 芬", "feng 冯凤封丰峰锋",
			"fu 傅付福富符扶伏", "gan 甘干", "gang 刚钢", "gao 高郜", "ge 葛戈格歌", "geng 耿",
			"gong 龚宫弓公巩", "gu 顾古谷", "guan 关管冠", "guang 光广", "gui 桂贵", "guo 郭国果",
			"han 韩涵寒翰汉", "hang 杭航", "hao 郝浩昊豪好", "he 何贺和荷赫", "heng 衡恒",
			"hong 洪红宏鸿虹弘", "hou 侯厚", "hu 胡虎湖", "hua 华花化", "huai 怀", "huan 欢环桓",
			"huang 黄皇煌", "hui 惠慧辉晖回会", "huo 霍火", "ji 纪姬季吉冀基继", "jia 贾家嘉佳",
			"jian 简建剑坚健", "jiang 蒋江姜将疆", "jiao 焦娇", "jie 杰洁婕捷", "jin 金晋靳锦瑾",
			"jing 景京敬静晶靖婧", "ju 居鞠菊", "juan 娟", "jun 军君俊骏峻", "kai 凯开", "kang 康亢",
			"ke 柯可克", "kong 孔", "kou 寇", "kuang 匡况", "kun 坤昆", "lai 赖来", "lan 兰蓝岚",
			"lang 郎朗", "lei 雷磊蕾", "li 李黎厉利丽立力礼理莉历", "lian 连廉莲", "liang 梁良亮",
			"liao 廖聊", "lin 林蔺琳麟霖临", "ling 凌玲令灵岭", "liu 刘柳六流", "long 龙隆", "lou 娄楼",
			"lu 卢鲁陆路露璐", "lv 吕律绿", "luo 罗骆洛", "ma 马麻", "mai 麦", "man 满曼", "mao 毛茂",
			"mei 梅美媚", "meng 孟蒙梦萌", "mi 米宓", "miao 苗妙", "min 闵敏民", "ming 明铭鸣", "mo 莫墨",
			"mu 穆木牧慕", "na 娜那", "nan 南楠", "ni 倪妮", "ning 宁凝", "niu 牛", "pan 潘盘", "pang 庞",
			"pei 裴培佩", "peng 彭鹏朋", "pi 皮", "ping 平萍", "pu 蒲浦朴", "qi 齐戚祁琪奇启其",
			"qian 钱倩谦", "qiang 强", "qiao 乔桥巧", "qin 秦琴勤钦", "qing 青清庆晴卿", "qiu 邱秋丘",
			"qu 曲屈瞿", "quan 全泉权", "qun 群", "ran 冉然", "rao 饶", "ren 任仁", "rong 荣容蓉戎融",
			"ru 茹如汝", "ruan 阮", "rui 芮瑞蕊锐", "san 三", "shan 单山珊善", "shang 尚商上", "shao 邵少韶",
			"shen 沈申深神", "sheng 盛胜生圣", "shi 史石施时师诗世士实", "shu 舒书淑树叔", "shuang 双爽",
			"shui 水", "shun 顺", "si 司思斯四", "song 宋松嵩颂", "su 苏素肃", "sun 孙", "tan 谭谈檀",
			"tang 唐汤棠", "tao 陶涛桃", "teng 滕腾", "tian 田天甜", "tie 铁", "ting 婷庭廷亭",
			"tong 童佟彤通桐", "tu 涂屠", "wan 万宛婉", "wang 王汪旺", "wei 魏卫韦伟薇维威蔚",
			"wen 文温闻雯", "weng 翁", "wo 我沃", "wu 吴武伍巫邬吾五", "xi 席奚西熙希喜", "xia 夏霞",
			"xian 冼贤仙先显", "xiang 向项香祥翔湘", "xiao 萧肖晓小笑", "xie 谢解", "xin 辛心新欣鑫馨",
			"xing 邢星兴幸", "xiong 熊雄", "xiu 秀修", "xu 徐许胥旭续", "xuan 宣轩萱玄", "xue 薛雪学",
			"xun 荀迅寻", "ya 亚雅娅", "yan 严颜阎燕言岩艳彦晏", "yang 杨阳羊洋扬", "yao 姚尧瑶耀",
			"ye 叶业野", "yi 易伊仪依怡毅艺一义宜", "yin 尹殷银音", "ying 应英颖莹盈鹰", "yong 雍永勇咏",
			"you 尤游友佑", "yu 于余俞虞鱼禹郁玉宇雨羽裕瑜渝", "yuan 袁元苑远源媛圆", "yue 岳乐月悦越",
			"yun 云运韵芸", "zang 臧", "zeng 曾", "zha 查", "zhai 翟", "zhan 詹展湛战", "zhang 张章彰",
			"zhao 赵昭照招", "zhen 甄珍真震贞", "zheng 郑正征政", "zhi 支志智芝之直", "zhong 钟仲中忠",
			"zhou 周舟洲州", "zhu 朱祝诸竹珠", "zhuang 庄壮", "zhuo 卓", "zi 紫子梓", "zong 宗", "zou 邹",
			"zuo 左" };

	private static HanziToPinyin instance;

	private final Map<Character, String> pinyin = new HashMap<Character, String>();

	private HanziToPinyin() {
		for (String row : TABLE) {
			int space = row.indexOf(' ');
			String target = row.substring(0, space).toUpperCase(Locale.US);
			for (int i = space + 1; i < row.length(); i++) {
				if (!pinyin.containsKey(row.charAt(i))) {
					pinyin.put(row.charAt(i), target);
				}
			}
		}
	}

	public static synchronized HanziToPinyin getInstance() {
		if (instance == null) {
			instance = new HanziToPinyin();
		}
		return instance;
	}

	/**
	 * Splits the input into tokens: a run of ASCII letters and digits is one LATIN token, each
	 * known Chinese character a PINYIN token, any other character an UNKNOWN token. Spaces only
	 * separate.
	 */
	public ArrayList<Token> get(String input) {
		ArrayList<Token> tokens = new ArrayList<Token>();
		if (input == null) {
			return tokens;
		}
		StringBuilder latin = new StringBuilder();
		for (int i = 0; i < input.length(); i++) {
			char c = input.charAt(i);
			if (c < 128 && Character.isLetterOrDigit(c)) {
				latin.append(c);
				continue;
			}
			if (latin.length() > 0) {
				tokens.add(new Token(Token.LATIN, latin.toString(), latin.toString()));
				latin.setLength(0);
			}
			if (Character.isWhitespace(c)) {
				continue;
			}
			String target = pinyin.get(c);
			if (target != null) {
				tokens.add(new Token(Token.PINYIN, String.valueOf(c), target));
			} else {
				tokens.add(new Token(Token.UNKNOWN, String.valueOf(c), String.valueOf(c)));
			}
		}
		if (latin.length() > 0) {
			tokens.add(new Token(Token.LATIN, latin.toString(), latin.toString()));
		}
		return tokens;
	}
}
