package com.lanbevex.jyjh;

/** The names of the Unity methods that receive the SDK's answers. */
public class MessageType {
	public static final String ON_LOGIN = "OnLogin";
	public static final String ON_LOGOUT = "OnLogout";
}
