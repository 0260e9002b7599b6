/*
 * Callback receiving a push outcome as status and message strings.
 */
package com.BELDEREX.afishka.Utils;

public interface PushInterface {
	public void onPush(String Status, String Message);
}
