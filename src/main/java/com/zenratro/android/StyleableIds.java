/*
 * Groups of int arrays with index constants that give positions inside them, e.g.
 * Circle[Circle_isRotating] reads the fourth of Circle's four entries.
 */
package com.zenratro.android;

public final class StyleableIds {
	
	public static final int Circle_circleBackground = 0;
    public static final int Circle_firstChildPosition = 1;
    public static final int Circle_rotateToCenter = 2;
    public static final int Circle_isRotating = 3;
    
    public static final int[] Circle = new int[]{ 0x7f010000, 
    	0x7f010001, 
    	0x7f010002, 
    	0x7f010003 };

    public static final int CircleImageView_name = 0;
    public static final int[] CircleImageView = new int[]{ 0x7f010004 };

    	/**
    	 * The gridview array comes before its two index constants, which read entries 0 and 1.
    	 */
    	public static final int[] gridview = new int[]{ 0x7f01000a, 
		0x7f01000b };
    public static final int gridview_mi_textColor = 0;
    public static final int gridview_mi_textSize = 1;
    
    public static final int com_casee_adsdk_CaseeAdView_backgroundColor = 0;
    public static final int com_casee_adsdk_CaseeAdView_textColor = 1;
    public static final int com_casee_adsdk_CaseeAdView_keywords = 2;
    public static final int com_casee_adsdk_CaseeAdView_refreshInterval = 3;
    public static final int com_casee_adsdk_CaseeAdView_vertical = 4;
    
    /**
     * The five index constants above, 0 through 4, read this array, so it must keep at least five
     * entries.
     */
    public static final int[] com_casee_adsdk_CaseeAdView = new int[] {
        0x7f010005, 0x7f010006, 0x7f010007,
        0x7f010008, 0x7f010009
    };
}
