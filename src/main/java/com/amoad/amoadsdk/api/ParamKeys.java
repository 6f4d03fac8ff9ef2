package com.amoad.amoadsdk.api;

/**
 * Keys of the values that a parsed click, link or close URL carries.
 */
public enum ParamKeys
{
	appKey,
	name,
	appendix,
	link
}
