/*
 * onEvent gets the function name, its data and the game's callback name, and its return value goes
 * straight back to the caller of RequestChannel.
 */
package koomarket.export;

/**
 * A module that the game reaches by name through ChannelExport.RequestChannel.
 */
public interface ChannelModule {
	String onEvent(String func, String message, String callback);
}
