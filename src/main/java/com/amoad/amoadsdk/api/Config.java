package com.amoad.amoadsdk.api;

/**
 * Server addresses by key. The system property "amoad.server" replaces the server (tests point it
 * at a local stand-in); the test keys (ending in _TEST) use its "test/" path.
 */
public final class Config
{
	// 既定のサーバー
	static final String SERVER = "https://amoad.com/";

	public Object get(String key)
	{
		String server = System.getProperty("amoad.server", SERVER);
		return key.endsWith("_TEST") ? server + "test/" : server;
	}
}
