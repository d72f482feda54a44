/*
 * Global flag that DebugLog checks before each log call; false suppresses all of them.
 */
package com.tg.spicecoastmarathon.util;

public class AppConfig
{
	public final static Boolean	DEBUG	= false;
}
