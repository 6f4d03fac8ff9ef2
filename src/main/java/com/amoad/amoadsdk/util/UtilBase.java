/*
 * Declares no members of its own; it only sits between UtilRoot and UrlEncoder.
 */
package com.amoad.amoadsdk.util;

public class UtilBase extends UtilRoot
{
}
