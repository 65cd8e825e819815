/*
 * Static lookups from an integer filter type to the resources for its thumbnail, its name string
 * and its label color, which FilterAdapter uses when binding a row. Types 1 to 26 each have their
 * own thumbnail and name. Any other value, such as 0, keeps the default assigned before each
 * switch, and the color lookup groups several types onto one shared color.
 */
package com.veldalio.photocollage.base.sketch;

import com.veldalio.photocollage.R;

public class FilterTypeHelper {
	// Maps a filter type to its thumbnail drawable; unknown types use the "none" thumbnail
	public static int FilterType2Thumb(int type) {
		// Thumbnails are offset by one: type n maps to filter_(n+1), e.g. type 3 to filter_4, and
		// type 0 gets filter_1.
		int ret = R.drawable.filter_1;
		switch (type) {
		case 1:
			ret = R.drawable.filter_2;
			break;
		case 2:
			ret = R.drawable.filter_3;
			break;
		case 3:
			ret = R.drawable.filter_4;
			break;
		case 4:
			ret = R.drawable.filter_5;
			break;
		case 5:
			ret = R.drawable.filter_6;
			break;
		case 6:
			ret = R.drawable.filter_7;
			break;
		case 7:
			ret = R.drawable.filter_8;
			break;
		case 8:
			ret = R.drawable.filter_9;
			break;
		case 9:
			ret = R.drawable.filter_10;
			break;
		case 10:
			ret = R.drawable.filter_11;
			break;
		case 11:
			ret = R.drawable.filter_12;
			break;
		case 12:
			ret = R.drawable.filter_13;
			break;
		case 13:
			ret = R.drawable.filter_14;
			break;
		case 14:
			ret = R.drawable.filter_15;
			break;
		case 15:
			ret = R.drawable.filter_16;
			break;
		case 16:
			ret = R.drawable.filter_17;
			break;
		case 17:
			ret = R.drawable.filter_18;
			break;
		case 18:
			ret = R.drawable.filter_19;
			break;
		case 19:
			ret = R.drawable.filter_20;
			break;
		case 20:
			ret = R.drawable.filter_21;
			break;
		case 21:
			ret = R.drawable.filter_22;
			break;
		case 22:
			ret = R.drawable.filter_23;
			break;
		case 23:
			ret = R.drawable.filter_24;
			break;
		case 24:
			ret = R.drawable.filter_25;
			break;
		case 25:
			ret = R.drawable.filter_26;
			break;
		// The table ends at 26, so type 27 falls back to filter_1.
		case 26:
			ret = R.drawable.filter_27;
			break;
		}

		return ret;
	}

	// Maps a filter type to its name string; unknown types use the "none" name
	public static int FilterType2Name(int type) {
		// Example: type 22 returns filter_sketch, while 0, 27 or -1 return filter_none.
		int ret = R.string.filter_none;
		switch (type) {
		case 1:
			ret = R.string.filter_fairytale;
			break;
		case 2:
			ret = R.string.filter_sunrise;
			break;
		case 3:
			ret = R.string.filter_sunset;
			break;
		case 4:
			ret = R.string.filter_whitecat;
			break;
		case 5:
			ret = R.string.filter_blackcat;
			break;
		case 6:
			ret = R.string.filter_beauty;
			break;
		case 7:
			ret = R.string.filter_skinwhiten;
			break;
		case 8:
			ret = R.string.filter_healthy;
			break;
		case 9:
			ret = R.string.filter_sweets;
			break;
		case 10:
			ret = R.string.filter_romance;
			break;
		case 11:
			ret = R.string.filter_sakura;
			break;
		case 12:
			ret = R.string.filter_warm;
			break;
		case 13:
			ret = R.string.filter_antique;
			break;
		case 14:
			ret = R.string.filter_nostalgia;
			break;
		case 15:
			ret = R.string.filter_calm;
			break;
		case 16:
			ret = R.string.filter_latte;
			break;
		case 17:
			ret = R.string.filter_tender;
			break;
		case 18:
			ret = R.string.filter_cool;
			break;
		case 19:
			ret = R.string.filter_emerald;
			break;
		case 20:
			ret = R.string.filter_evergreen;
			break;
		case 21:
			ret = R.string.filter_crayon;
			break;
		case 22:
			ret = R.string.filter_sketch;
			break;
		case 23:
			ret = R.string.filter_amaro;
			break;
		case 24:
			ret = R.string.filter_brannan;
			break;
		case 25:
			ret = R.string.filter_brooklyn;
			break;
		case 26:
			ret = R.string.filter_Earlybird;
			break;
		}

		return ret;
	}

	// Maps a filter type to its label color; unknown types use light grey
	public static int FilterType2Color(int type) {
		// Several types share a color: 2 through 5 all get brown_light, and 13, 14 and 23 to 26
		// all get green_dark. Types 21 and 22 have no case and keep grey_light, like type 0.
		int ret = R.color.filter_color_grey_light;
		switch (type) {
		case 1:
			ret = R.color.filter_color_blue;
			break;
		case 2:
		case 3:
		case 4:
		case 5:
			ret = R.color.filter_color_brown_light;
			break;
		case 6:
		case 7:
		case 8:
			ret = R.color.filter_color_red;
			break;
		case 9:
			ret = R.color.filter_color_red_dark;
			break;
		case 10:
		case 11:
		case 12:
			ret = R.color.filter_color_pink;
			break;
		case 13:
		case 14:
		case 23:
		case 24:
		case 25:
		case 26:
			ret = R.color.filter_color_green_dark;
			break;
		case 15:
		case 16:
		case 17:
			ret = R.color.filter_color_brown;
			break;
		case 18:
			ret = R.color.filter_color_blue_dark;
			break;
		case 19:
		case 20:
			ret = R.color.filter_color_blue_dark_dark;
			break;
		}

		return ret;
	}
}
