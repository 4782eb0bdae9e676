/*
 * Holds one process-wide pro flag, false until setProOK is called and read back through getProOK.
 */
package com.beltavel.datestampwatchface;

public class DateStampPro
{
	@SuppressWarnings("FieldCanBeLocal")
	private static boolean proOK = false;

	public static void setProOK(boolean _proOK)
	{
		proOK = _proOK;
	}

	public static boolean getProOK()
	{
		return proOK;
	}
}
