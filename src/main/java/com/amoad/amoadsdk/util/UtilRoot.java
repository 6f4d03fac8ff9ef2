/*
 * Declares no members; it is the root class of UtilBase and UrlEncoder.
 */
package com.amoad.amoadsdk.util;

public class UtilRoot
{
}
