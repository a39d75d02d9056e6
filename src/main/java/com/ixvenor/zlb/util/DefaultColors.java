/*
 * Shared colour constants stored as 32-bit ARGB ints; all but AXIS_COLOR have an ff alpha byte and
 * are opaque, while AXIS_COLOR's 88 alpha makes it partly transparent.
 */
package com.ixvenor.zlb.util;

public class DefaultColors {

	public final static int RED   = 0xffff0a0a;//红
	public final static int TEXT  = 0xff696969;//灰色
	/**
	 * Holds the same value as TEXT, but the two are separate constants, so changing one does not
	 * change the other.
	 */
	public final static int GERY  = 0xff696969;//灰色
	public final static int GERY_DARK = 0xff333333;//深灰色
	public final static int GERY_LIGHT = 0xffc8c8c8;//浅灰色
	public final static int BLUE  = 0xff10a4e8;//蓝
	public final static int GREEN = 0xff94a545;//绿
	public final static int ORANGE= 0xffef8936;//橙色
	public final static int GERY_LIGHT_LESS = 0xffa0a0a0;//浅灰色
    public final static int AXIS_COLOR = 0x88c8c8c8;
	//标题颜色
	public final static int CIRCLE_PROGRESS_TITLE_COLOR = 0xff87989a;//#87989a
}
