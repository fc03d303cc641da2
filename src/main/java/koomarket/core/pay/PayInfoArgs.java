/*
 * The fields are public, so adapters read them directly; money is kept as the text it was given,
 * not parsed.
 */
package koomarket.core.pay;

/**
 * One billing point of a carrier's table: the point id that the game asks for and its price.
 */
public class PayInfoArgs {
	public String pointid;
	public String money;

	public PayInfoArgs(String pointid, String money) {
		this.pointid = pointid;
		this.money = money;
	}
}
