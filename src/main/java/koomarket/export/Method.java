/*
 * Execute takes the game's data and a callback name and returns text.
 */
package koomarket.export;

/**
 * One function of a channel module, run with the game's data and the name of its callback.
 */
public interface Method {
	String Execute(String strParam, String callback);
}
