package com.BELDEREX.afishka;

/**
 * Permission definitions for the Afishka package.
 */
public final class Manifest {

	/**
	 * Package-scoped permission name for C2D messages.
	 */
	public static final class permission {
		public static final String C2D_MESSAGE = "com.BELDEREX.afishka.permission.C2D_MESSAGE";
	}
}
