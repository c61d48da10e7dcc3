package com.jh.common.login;

/**
 * Stand-in for the maker's sign-in module, which is not rebuilt here. Nobody signs in, so the
 * last user id is empty, never null.
 */
public class ILoginService {
	private static final ILoginService instance = new ILoginService();

	public static ILoginService getIntance() {
		return instance;
	}

	public String getLastUserId() {
		return "";
	}
}
