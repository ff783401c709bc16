/*
 * Fixed sample product data held in parallel arrays: names[i], prices[i] and images[i] describe
 * the same item for indices 0 to 3, and images1 to images4 each hold two image resources.
 */
package com.talderen.mobile.constant;

import com.talderen.mobile.R;

public class GoodInfo {
	public static final String names[] = new String[] {
		"Kirkland Signature 科克兰蓝莓干",
		"Kirkland Signature 科克兰盐味腰果", 
		"Kirkland Signature 科克兰蒙特默伦西樱桃干",
		"Kirkland Signature 科克兰盐焗综合坚果" };
	public static final String prices[] = new String[]{"98元","149元","118元","149元"};
	public static final int images[] = new int[] { 
		R.mipmap.b1,
		R.mipmap.b1, R.mipmap.b1, R.mipmap.b1 };
	public static final int images1[] = new int[] { R.mipmap.b1, R.mipmap.b1 };
	public static final int images2[] = new int[] { R.mipmap.b1, R.mipmap.b1 };
	public static final int images3[] = new int[] { R.mipmap.b1, R.mipmap.b1 };
	public static final int images4[] = new int[] { R.mipmap.b1, R.mipmap.b1 };
	
}
