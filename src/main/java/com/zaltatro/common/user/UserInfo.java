/*
 * The report test expects user_vt=0 from this value.
 */
package com.zaltatro.common.user;

/** Stand-in for the app's sign-in, which is not part of this module: nobody is signed in. */
public class UserInfo {
	/** The signed-in user's VIP type: 0, as nobody is signed in. */
	public static int getUserVt() {
		return 0;
	}
}
