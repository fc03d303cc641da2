/*
 * Holds three parallel tables of pay-point arguments, one for each pay adapter; MarketLogic.init
 * passes exactly one of them to that adapter's Start, chosen by the SIM's operator. Each table has
 * 32 entries listing the same ids, 4001 to 4037, in the same order, with 4008, 4018, 4019, 4028
 * and 4029 absent from all three. The fields are package-private, static and not final, so code in
 * cn.quarovo.market reads them directly by class name and could replace an entry.
 */
package cn.quarovo.market;

import com.quarovo.pay.MobilePayAdapter;
import com.quarovo.pay.TelecomPayAdapter;
import com.quarovo.pay.UnicomPayAdapter;

/**
 * Has no methods or fields beyond the static arrays; it only groups them so MarketLogic can reach
 * each table through the class name.
 */
public class InfoArgs
{
	/**
	 * Table for UnicomPayAdapter, used when KooSysInfo.getISP returns the second ISP string tested
	 * in init. Each entry gives an id, a second value that is "2" for most ids, "4" for 4016,
	 * 4017, 4026, 4027, 4036 and 4037 and "6" for 4009, and a three-digit code. Several ids share
	 * one code: 4010 to 4015, 4020 to 4025 and 4030 to 4035 all carry "006", and the six "4" ids
	 * all carry "007".
	 */
	static UnicomPayAdapter.UnicomPayInfoArgs ltInfoArgs[] = {
		new UnicomPayAdapter.UnicomPayInfoArgs("4001", "2", "010"),
		new UnicomPayAdapter.UnicomPayInfoArgs("4002", "2", "009"),
		new UnicomPayAdapter.UnicomPayInfoArgs("4003", "2", "003"),
		new UnicomPayAdapter.UnicomPayInfoArgs("4004", "2", "004"),
		new UnicomPayAdapter.UnicomPayInfoArgs("4005", "2", "002"),
		new UnicomPayAdapter.UnicomPayInfoArgs("4006", "2", "008"),
		new UnicomPayAdapter.UnicomPayInfoArgs("4007", "2", "005"),
		new UnicomPayAdapter.UnicomPayInfoArgs("4009", "6", "011"),
		new UnicomPayAdapter.UnicomPayInfoArgs("4010", "2", "006"),
		new UnicomPayAdapter.UnicomPayInfoArgs("4011", "2", "006"),
		new UnicomPayAdapter.UnicomPayInfoArgs("4012", "2", "006"),
		new UnicomPayAdapter.UnicomPayInfoArgs("4013", "2", "006"),
		new UnicomPayAdapter.UnicomPayInfoArgs("4014", "2", "006"),
		new UnicomPayAdapter.UnicomPayInfoArgs("4015", "2", "006"),
		new UnicomPayAdapter.UnicomPayInfoArgs("4016", "4", "007"),
		new UnicomPayAdapter.UnicomPayInfoArgs("4017", "4", "007"),
		new UnicomPayAdapter.UnicomPayInfoArgs("4020", "2", "006"),
		new UnicomPayAdapter.UnicomPayInfoArgs("4021", "2", "006"),
		new UnicomPayAdapter.UnicomPayInfoArgs("4022", "2", "006"),
		new UnicomPayAdapter.UnicomPayInfoArgs("4023", "2", "006"),
		new UnicomPayAdapter.UnicomPayInfoArgs("4024", "2", "006"),
		new UnicomPayAdapter.UnicomPayInfoArgs("4025", "2", "006"),
		new UnicomPayAdapter.UnicomPayInfoArgs("4026", "4", "007"),
		new UnicomPayAdapter.UnicomPayInfoArgs("4027", "4", "007"),
		new UnicomPayAdapter.UnicomPayInfoArgs("4030", "2", "006"),
		new UnicomPayAdapter.UnicomPayInfoArgs("4031", "2", "006"),
		new UnicomPayAdapter.UnicomPayInfoArgs("4032", "2", "006"),
		new UnicomPayAdapter.UnicomPayInfoArgs("4033", "2", "006"),
		new UnicomPayAdapter.UnicomPayInfoArgs("4034", "2", "006"),
		new UnicomPayAdapter.UnicomPayInfoArgs("4035", "2", "006"),
		new UnicomPayAdapter.UnicomPayInfoArgs("4036", "4", "007"),
		new UnicomPayAdapter.UnicomPayInfoArgs("4037", "4", "007")
	};

	/**
	 * Table for MobilePayAdapter, the fallback for any ISP string other than the two tested in
	 * init. Ids and three-digit codes match the Unicom table entry for entry, and the second
	 * values match too except for 4004, which is "4" here and "2" there. The trailing boolean is
	 * true for every entry except 4009.
	 */
	static MobilePayAdapter.MobilePayInfoArgs mobileInfoArgs[] = {
		new MobilePayAdapter.MobilePayInfoArgs("4001", "2", "010", true),
		new MobilePayAdapter.MobilePayInfoArgs("4002", "2", "009", true),
		new MobilePayAdapter.MobilePayInfoArgs("4003", "2", "003", true),
		new MobilePayAdapter.MobilePayInfoArgs("4004", "4", "004", true),
		new MobilePayAdapter.MobilePayInfoArgs("4005", "2", "002", true),
		new MobilePayAdapter.MobilePayInfoArgs("4006", "2", "008", true),
		new MobilePayAdapter.MobilePayInfoArgs("4007", "2", "005", true),
		new MobilePayAdapter.MobilePayInfoArgs("4009", "6", "011", false),
		new MobilePayAdapter.MobilePayInfoArgs("4010", "2", "006", true),
		new MobilePayAdapter.MobilePayInfoArgs("4011", "2", "006", true),
		new MobilePayAdapter.MobilePayInfoArgs("4012", "2", "006", true),
		new MobilePayAdapter.MobilePayInfoArgs("4013", "2", "006", true),
		new MobilePayAdapter.MobilePayInfoArgs("4014", "2", "006", true),
		new MobilePayAdapter.MobilePayInfoArgs("4015", "2", "006", true),
		new MobilePayAdapter.MobilePayInfoArgs("4016", "4", "007", true),
		new MobilePayAdapter.MobilePayInfoArgs("4017", "4", "007", true),
		new MobilePayAdapter.MobilePayInfoArgs("4020", "2", "006", true),
		new MobilePayAdapter.MobilePayInfoArgs("4021", "2", "006", true),
		new MobilePayAdapter.MobilePayInfoArgs("4022", "2", "006", true),
		new MobilePayAdapter.MobilePayInfoArgs("4023", "2", "006", true),
		new MobilePayAdapter.MobilePayInfoArgs("4024", "2", "006", true),
		new MobilePayAdapter.MobilePayInfoArgs("4025", "2", "006", true),
		new MobilePayAdapter.MobilePayInfoArgs("4026", "4", "007", true),
		new MobilePayAdapter.MobilePayInfoArgs("4027", "4", "007", true),
		new MobilePayAdapter.MobilePayInfoArgs("4030", "2", "006", true),
		new MobilePayAdapter.MobilePayInfoArgs("4031", "2", "006", true),
		new MobilePayAdapter.MobilePayInfoArgs("4032", "2", "006", true),
		new MobilePayAdapter.MobilePayInfoArgs("4033", "2", "006", true),
		new MobilePayAdapter.MobilePayInfoArgs("4034", "2", "006", true),
		new MobilePayAdapter.MobilePayInfoArgs("4035", "2", "006", true),
		new MobilePayAdapter.MobilePayInfoArgs("4036", "4", "007", true),
		new MobilePayAdapter.MobilePayInfoArgs("4037", "4", "007", true)
	};

	/**
	 * Table for TelecomPayAdapter, used when getISP returns the first ISP string tested in init.
	 * Second values agree with the mobile table, 4004 included. Codes are six digits and follow
	 * the same grouping as elsewhere: ids sharing "006" share "124750" here, those sharing "007"
	 * share "124751", and every other id has its own code. The last field is a text label for each
	 * entry, repeated wherever the code is repeated.
	 */
	static TelecomPayAdapter.TelecomPayInfoArgs dxInfoArgs[] = {
		new TelecomPayAdapter.TelecomPayInfoArgs("4001", "2", "124749", "5000瑰宝"),
		new TelecomPayAdapter.TelecomPayInfoArgs("4002", "2", "124748", "20玉璧"),
		new TelecomPayAdapter.TelecomPayInfoArgs("4003", "2", "124744", "兵格"),
		new TelecomPayAdapter.TelecomPayInfoArgs("4004", "4", "124745", "技能格"),
		new TelecomPayAdapter.TelecomPayInfoArgs("4005", "2", "124743", "五只烧鸡"),
		new TelecomPayAdapter.TelecomPayInfoArgs("4006", "2", "124747", "开启宝箱"),
		new TelecomPayAdapter.TelecomPayInfoArgs("4007", "2", "124746", "每日推荐"),
		new TelecomPayAdapter.TelecomPayInfoArgs("4009", "6", "124742", "等级上限"),
		new TelecomPayAdapter.TelecomPayInfoArgs("4010", "2", "124750", "普通装备"),
		new TelecomPayAdapter.TelecomPayInfoArgs("4011", "2", "124750", "普通装备"),
		new TelecomPayAdapter.TelecomPayInfoArgs("4012", "2", "124750", "普通装备"),
		new TelecomPayAdapter.TelecomPayInfoArgs("4013", "2", "124750", "普通装备"),
		new TelecomPayAdapter.TelecomPayInfoArgs("4014", "2", "124750", "普通装备"),
		new TelecomPayAdapter.TelecomPayInfoArgs("4015", "2", "124750", "普通装备"),
		new TelecomPayAdapter.TelecomPayInfoArgs("4016", "4", "124751", "神装"),
		new TelecomPayAdapter.TelecomPayInfoArgs("4017", "4", "124751", "神装"),
		new TelecomPayAdapter.TelecomPayInfoArgs("4020", "2", "124750", "普通装备"),
		new TelecomPayAdapter.TelecomPayInfoArgs("4021", "2", "124750", "普通装备"),
		new TelecomPayAdapter.TelecomPayInfoArgs("4022", "2", "124750", "普通装备"),
		new TelecomPayAdapter.TelecomPayInfoArgs("4023", "2", "124750", "普通装备"),
		new TelecomPayAdapter.TelecomPayInfoArgs("4024", "2", "124750", "普通装备"),
		new TelecomPayAdapter.TelecomPayInfoArgs("4025", "2", "124750", "普通装备"),
		new TelecomPayAdapter.TelecomPayInfoArgs("4026", "4", "124751", "神装"),
		new TelecomPayAdapter.TelecomPayInfoArgs("4027", "4", "124751", "神装"),
		new TelecomPayAdapter.TelecomPayInfoArgs("4030", "2", "124750", "普通装备"),
		new TelecomPayAdapter.TelecomPayInfoArgs("4031", "2", "124750", "普通装备"),
		new TelecomPayAdapter.TelecomPayInfoArgs("4032", "2", "124750", "普通装备"),
		new TelecomPayAdapter.TelecomPayInfoArgs("4033", "2", "124750", "普通装备"),
		new TelecomPayAdapter.TelecomPayInfoArgs("4034", "2", "124750", "普通装备"),
		new TelecomPayAdapter.TelecomPayInfoArgs("4035", "2", "124750", "普通装备"),
		new TelecomPayAdapter.TelecomPayInfoArgs("4036", "4", "124751", "神装"),
		new TelecomPayAdapter.TelecomPayInfoArgs("4037", "4", "124751", "神装")
	};

}
