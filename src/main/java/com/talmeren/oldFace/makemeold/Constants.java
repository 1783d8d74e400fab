/*
 * Integer tags for the sticker sets and the arrays of drawable resource ids each set uses, looked
 * up by gallery position. The arrays are public static and not final, so any class can replace
 * them. The trailing comma in some initializers adds no element.
 */
package com.talmeren.oldFace.makemeold;

/**
 * Tags 1 to 4 choose which array below StickerGalleryAdapter shows and FilterActivity decodes on
 * a tap. Each tag must stay paired with the same array in both places.
 */
public class Constants {

	public  static final int tag_sticker=1;
	public  static final int tag_eightyr=2;
	public  static final int tag_hunyr=3;
	public  static final int tag_onetwoyr=4;
	/**
	 * FilterActivity's tap listener has no branch for tag 5 or the extra array.
	 */
	public  static final int tag_extra=5;

	/**
	 * 17 stickers; a gallery position must stay below this length or the lookup throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static int sticker[] = {R.drawable.sticker_1,
			R.drawable.sticker_2,R.drawable.sticker_3,R.drawable.sticker_4,R.drawable.sticker_5,R.drawable.sticker_6,
			R.drawable.sticker_7,R.drawable.sticker_8,R.drawable.sticker_9,R.drawable.sticker_10,R.drawable.sticker_11,
			R.drawable.sticker_12,R.drawable.sticker_13,R.drawable.sticker_14,R.drawable.sticker_15,R.drawable.sticker_16,
			R.drawable.sticker_17,};

	/**
	 * 18 entries.
	 */
	public static int eightyr[] = {R.drawable.eightyr_1,
			R.drawable.eightyr_2,R.drawable.eightyr_3,R.drawable.eightyr_4,R.drawable.eightyr_5,R.drawable.eightyr_6,
			R.drawable.eightyr_7,R.drawable.eightyr_8,R.drawable.eightyr_9,R.drawable.eightyr_10,R.drawable.eightyr_11,
			R.drawable.eightyr_12,R.drawable.eightyr_13,R.drawable.eightyr_14,R.drawable.eightyr_15,R.drawable.eightyr_16,
			R.drawable.eightyr_17,R.drawable.eightyr_18,};
	
	/**
	 * 23 entries, the largest set.
	 */
	public static int hunyr[] = {R.drawable.hunyr_1,
			R.drawable.hunyr_2,R.drawable.hunyr_3,R.drawable.hunyr_4,R.drawable.hunyr_5,R.drawable.hunyr_6,
			R.drawable.hunyr_7,R.drawable.hunyr_8,R.drawable.hunyr_9,R.drawable.hunyr_10,R.drawable.hunyr_11,
			R.drawable.hunyr_12,R.drawable.hunyr_13,R.drawable.hunyr_14,R.drawable.hunyr_15,R.drawable.hunyr_16,
			R.drawable.hunyr_17,R.drawable.hunyr_18,R.drawable.hunyr_19,R.drawable.hunyr_20,R.drawable.hunyr_21,
			R.drawable.hunyr_22,R.drawable.hunyr_23};

	/**
	 * 20 entries.
	 */
	public static int onetwoyr[] = {R.drawable.onetwoyr_1,
			R.drawable.onetwoyr_2,R.drawable.onetwoyr_3,R.drawable.onetwoyr_4,R.drawable.onetwoyr_5,R.drawable.onetwoyr_6,
			R.drawable.onetwoyr_7,R.drawable.onetwoyr_8,R.drawable.onetwoyr_9,R.drawable.onetwoyr_10,R.drawable.onetwoyr_11,
			R.drawable.onetwoyr_12,R.drawable.onetwoyr_13,R.drawable.onetwoyr_14,R.drawable.onetwoyr_15,R.drawable.onetwoyr_16,
			R.drawable.onetwoyr_17,R.drawable.onetwoyr_18,R.drawable.onetwoyr_19,R.drawable.onetwoyr_20,};

	/**
	 * 14 entries, paired with tag_extra.
	 */
	public static int extra[] = {R.drawable.extra_1,
			R.drawable.extra_2,R.drawable.extra_3,R.drawable.extra_4,R.drawable.extra_5,R.drawable.extra_6,
			R.drawable.extra_7,R.drawable.extra_8,R.drawable.extra_9,R.drawable.extra_10,R.drawable.extra_11,
			R.drawable.extra_12,R.drawable.extra_13,R.drawable.extra_14,};



}
