/*
 * Adapters call HandlePayResult from their SDK callbacks, passing their SDK name and the point's
 * price from PayInfoArgs.
 */
package koomarket.core.pay;

/**
 * Receives a pay adapter's outcome: Result is 1 when paid, 0 otherwise, with a message in Exts.
 */
public interface PayCallBackListener {
	Boolean HandlePayResult(String PaySDK, String money, int Result, String Exts);
}
