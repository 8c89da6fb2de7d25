/*
 * Stores hand-entered polygon outlines for puzzle piece layouts, grouped by piece count, along
 * with the drawable ids of the backgrounds that go with them. Each outline is a static array of
 * {x, y} points, with coordinates from 0 to 480 on both axes. The constructor wraps these arrays
 * into one list per layout, then groups six layouts into one list per piece count. getPostersMode2
 * hands out that grouping for a piece count. getPostersBgMode hands out the six static background
 * ids for counts 2 to 6. Every instance's lists hold the same static point arrays.
 */
package com.norlalix.app.biz.puzzle;

import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;

/**
 * Storage all pieces configuration
 */
public class PostersData {
	/**
	 * Six drawable ids for the two-piece layouts. Entry k has a name ending in k+1, the same
	 * suffix as the layout list at index k of posters_2. getPostersBgMode(2) returns this array
	 * itself, not a copy, so a caller writing into it changes what every later caller sees.
	 */
	public static int[] posters_bg_2 = new int[] {
			R.drawable.posters_2_1, R.drawable.posters_2_2, R.drawable.posters_2_3, R.drawable.posters_2_4,
			R.drawable.posters_2_5, R.drawable.posters_2_6};
	
	/**
	 * Background ids for three-piece layouts. There are six, matching the six layout lists the
	 * constructor adds to posters_3.
	 */
	public static int[] posters_bg_3 = new int[] {
			R.drawable.posters_3_1, R.drawable.posters_3_2, R.drawable.posters_3_3, R.drawable.posters_3_4,
			R.drawable.posters_3_5, R.drawable.posters_3_6};
	/**
	 * Background ids for four-piece layouts, returned by getPostersBgMode(4), six entries like the
	 * others.
	 */
	public static int[] posters_bg_4 = new int[] {
		R.drawable.posters_4_1, R.drawable.posters_4_2, R.drawable.posters_4_3, R.drawable.posters_4_4,
		R.drawable.posters_4_5, R.drawable.posters_4_6};
	/**
	 * Background ids for five-piece layouts, returned by getPostersBgMode(5).
	 */
	public static int[] posters_bg_5 = new int[] {
		R.drawable.posters_5_1, R.drawable.posters_5_2, R.drawable.posters_5_3, R.drawable.posters_5_4,
		R.drawable.posters_5_5, R.drawable.posters_5_6};
	/**
	 * Background ids for six-piece layouts. This is the last background array. For 7,
	 * getPostersBgMode has no case and returns null, while getPostersMode2(7) still returns six
	 * layouts.
	 */
	public static int[] posters_bg_6 = new int[] {
		R.drawable.posters_6_1, R.drawable.posters_6_2, R.drawable.posters_6_3, R.drawable.posters_6_4,
		R.drawable.posters_6_5, R.drawable.posters_6_6};
	
	/**
	 * Each outline lists its points in order around its edge, so each point and the next form a
	 * side, and the last point joins back to the first. This first two-piece outline has six
	 * points. It runs along the top from (0,0) to (345,0), cuts down through (344,272) and
	 * (197,304), and comes back to the left edge at (0,432). The arrays are final only as
	 * references; the int values inside them can still be written.
	 */
	public static final int[][] posters_2_1_1 = new int[][] {
			new int[] {0,0},new int[] {345,0},new int[] {344,272},new int[] {197,304},new int[] {223,432},
			new int[] {0,432}};
	/**
	 * Second piece of layout 2_1, a tilted four-sided shape. Its top edge from (204,308) to
	 * (436,258) sits just below the first piece's cut from (197,304) to (344,272). The two
	 * outlines share no points, so a thin sliver between them belongs to neither piece.
	 */
	public static final int[][] posters_2_1_2 = new int[][] {
			new int[] {204,308},new int[] {436,258},new int[] {473,423},new int[] {238,472}};
	
	/**
	 * Points here go (x0,y0), (x1,y0), (x1,y1), (x0,y1). This first band covers the full 480 width
	 * from y 0 to 215. The second band starts at y 264, so the 49-pixel strip between them is part
	 * of neither piece.
	 */
	public static final int[][] posters_2_2_1 = new int[][] {
			new int[] {0,0},new int[] {480,0},new int[] {480,215},new int[] {0,215}};
	public static final int[][] posters_2_2_2 = new int[][] {
			new int[] {0,264},new int[] {480,264},new int[] {480,480},new int[] {0,480}};
	
	/**
	 * Layout 2_3 splits along x. The first piece covers x 0 to 265 and the second x 272 to 412,
	 * both between y 120 and 360. A 7-pixel gap separates them, and nothing covers x above 412.
	 */
	public static final int[][] posters_2_3_1 = new int[][] {
			new int[] {0,120},new int[] {265,120},new int[] {265,360},new int[] {0,360}};
	public static final int[][] posters_2_3_2 = new int[][] {
			new int[] {272,120},new int[] {412,120},new int[] {412,360},new int[] {272,360}};
	
	public static final int[][] posters_2_4_1 = new int[][] {
			new int[] {20,66},new int[] {273,66},new int[] {273,445},new int[] {20,446}};
	public static final int[][] posters_2_4_2 = new int[][] {
			new int[] {280,142},new int[] {459,140},new int[] {459,386},new int[] {280,386}};
	
	/**
	 * Layout 2_5 interlocks two pieces. This first piece has a slanted left side from (140,0) down
	 * to (211,237).
	 */
	public static final int[][] posters_2_5_1 = new int[][] {
			new int[] {140,0},new int[] {480,0},new int[] {480,237},new int[] {211,237}};
	/**
	 * Second piece of 2_5, an L shape. Above y 343 its left edge is at x 211, under the first
	 * piece; below y 343 it widens left to x 140.
	 */
	public static final int[][] posters_2_5_2 = new int[][] {
			new int[] {211,243},new int[] {480,243},new int[] {480,480},new int[] {140,480},
			new int[] {140,343},new int[] {211,343}};
	
	/**
	 * Layout 2_6 stacks two 279-wide rectangles with a 7-pixel vertical gap: x 20 to 299 over y 49
	 * to 231, then x 180 to 459 over y 238 to 428. Their x ranges overlap from 180 to 299.
	 */
	public static final int[][] posters_2_6_1 = new int[][] {
			new int[] {20,49},new int[] {299,49},new int[] {299,231},new int[] {20,231}};
	public static final int[][] posters_2_6_2 = new int[][] {
			new int[] {180,238},new int[] {459,238},new int[] {459,428},new int[] {180,428}};
	
	//3拼图==================================================================
	public static final int[][] posters_3_1_1 = new int[][] {
			new int[] {20,20},new int[] {236,20},new int[] {236,236},new int[] {20,236}};
	/**
	 * Second piece of layout 3_1, in the left column below the first piece. The first is a
	 * 216-by-216 square at x 20 to 236, y 20 to 236; this one is 216 wide and 218 tall, from y 243
	 * to 461.
	 */
	public static final int[][] posters_3_1_2 = new int[][] {
			new int[] {20,243},new int[] {236,243},new int[] {236,461},new int[] {20,461}};
	/**
	 * Third piece of 3_1, in the bottom-right corner at x 240 to 480, y 321 to 480. It sits apart
	 * from the left column.
	 */
	public static final int[][] posters_3_1_3 = new int[][] {
			new int[] {240,321},new int[] {480,321},new int[] {480,480},new int[] {240,480}};
	
	/**
	 * First piece of 3_2, with ten points. It runs down the right side from x 259 to 480. Between
	 * y 92 and 272 its left edge juts out to x 302, wrapping around the right end of the second
	 * piece, whose right side is at x 295.
	 */
	public static final int[][] posters_3_2_1 = new int[][] {
			new int[] {259,0},new int[] {480,0},new int[] {480,480},new int[] {259,480},new int[] {259,444},
			new int[] {273,443},new int[] {260,273},new int[] {302,272},new int[] {302,92},new int[] {258,92}};
	/**
	 * Six-point outline for the second piece. Its lower right steps from (295,266) back through
	 * (260,266) and (257,247), so its bottom is not one straight line.
	 */
	public static final int[][] posters_3_2_2 = new int[][] {
			new int[] {58,99},new int[] {295,99},new int[] {295,266},new int[] {260,266},new int[] {257,247},
			new int[] {58,264}};
	/**
	 * Third piece of 3_2, a tilted four-sided shape under the second piece. Its top edge runs from
	 * (61,268) to (251,254).
	 */
	public static final int[][] posters_3_2_3 = new int[][] {
			new int[] {61,268},new int[] {251,254},new int[] {267,438},new int[] {76,455}};
	
	/**
	 * Layout 3_3 puts a wide top rectangle at x 18 to 460, y 18 to 241, with two pieces below it.
	 * The second piece sits at the right from y 245. The third starts at y 318 on the left, so the
	 * area left of x 307 between y 245 and 318 is uncovered.
	 */
	public static final int[][] posters_3_3_1 = new int[][] {
			new int[] {18,18},new int[] {460,18},new int[] {460,241},new int[] {18,241}};
	public static final int[][] posters_3_3_2 = new int[][] {
			new int[] {311,245},new int[] {460,245},new int[] {460,460},new int[] {311,460}};
	public static final int[][] posters_3_3_3 = new int[][] {
			new int[] {18,319},new int[] {307,318},new int[] {307,460},new int[] {18,461}};
	
	/**
	 * Layout 3_4 is made of three skewed shapes. This first one has corners (59,8), (250,65),
	 * (212,212) and (22,168).
	 */
	public static final int[][] posters_3_4_1 = new int[][] {
			new int[] {59,8},new int[] {250,65},new int[] {212,212},new int[] {22,168}};
	/**
	 * Middle piece of 3_4, with nine points. It follows the first piece's bottom edge through
	 * (25,172) and (212,213), next to that piece's (22,168) and (212,212). It then hooks around
	 * the third piece through (309,307) and (286,413), close to that piece's corners (310,309) and
	 * (283,428).
	 */
	public static final int[][] posters_3_4_2 = new int[][] {
			new int[] {14,171},new int[] {25,172},new int[] {212,213},new int[] {227,164},new int[] {447,142},
			new int[] {466,323},new int[] {309,307},new int[] {286,413},new int[] {22,421}};
	public static final int[][] posters_3_4_3 = new int[][] {
			new int[] {310,309},new int[] {472,327},new int[] {442,463},new int[] {283,428}};
	
	/**
	 * Layout 3_5 splits the left column into a top piece (y 20 to 160) and a bottom piece (y 318
	 * to 461), with a tall right piece at x 241 to 461 spanning y 19 to 461. The left column
	 * between y 160 and 318 belongs to no piece.
	 */
	public static final int[][] posters_3_5_1 = new int[][] {
			new int[] {18,20},new int[] {238,20},new int[] {238,160},new int[] {18,160}};
	public static final int[][] posters_3_5_2 = new int[][] {
			new int[] {241,19},new int[] {461,19},new int[] {461,461},new int[] {241,461}};
	public static final int[][] posters_3_5_3 = new int[][] {
			new int[] {19,318},new int[] {239,318},new int[] {239,461},new int[] {19,461}};
	
	/**
	 * First piece of 3_6, with eight points. It is a band from y 73 to 293 with a notch cut into
	 * its bottom edge between x 69 and 205, reaching up to y 249. The third piece, x 73 to 200
	 * from y 255, sits under that notch.
	 */
	public static final int[][] posters_3_6_1 = new int[][] {
			new int[] {0,73},new int[] {421,73},new int[] {421,293},new int[] {205,293},new int[] {205,249},
			new int[] {69,249},new int[] {69,293},new int[] {0,293}};
	/**
	 * Second piece of 3_6, a rectangle at x 219 to 420, y 316 to 463, to the right of the third
	 * piece.
	 */
	public static final int[][] posters_3_6_2 = new int[][] {
			new int[] {219,316},new int[] {420,316},new int[] {420,463},new int[] {219,463}};
	public static final int[][] posters_3_6_3 = new int[][] {
			new int[] {73,255},new int[] {200,255},new int[] {200,463},new int[] {73,463}};
	
	
	//4拼图==================================================================
	public static final int[][] posters_4_1_1 = new int[][] {
			new int[] {0,0},new int[] {480,0},new int[] {480,269},new int[] {319,243},new int[] {315,261},
			new int[] {234,261},new int[] {234,217},new int[] {27,217},new int[] {27,261},new int[] {0,261}};
	/**
	 * Second piece of layout 4_1. The first piece is a ten-point top band with two cuts in its
	 * bottom edge. This four-sided piece fits the slanted cut from (319,243) to (480,269), with
	 * its own top edge (319,246) to (479,272) three pixels lower.
	 */
	public static final int[][] posters_4_1_2 = new int[][] {
			new int[] {319,246},new int[] {479,272},new int[] {479,425},new int[] {295,395}};
	/**
	 * Third piece of 4_1, with eight points. It steps down from (234,318) to (148,374), so its
	 * left part starts lower than its right part.
	 */
	public static final int[][] posters_4_1_3 = new int[][] {
			new int[] {234,318},new int[] {303,318},new int[] {291,397},new int[] {360,407},new int[] {360,480},
			new int[] {148,480},new int[] {148,374},new int[] {234,374}};
	/**
	 * Fourth piece of 4_1. It fills the notch the first piece leaves between x 27 and 234 above y
	 * 261. Its outline, x 30 to 231 from y 220, sits about three pixels inside each side of that
	 * notch.
	 */
	public static final int[][] posters_4_1_4 = new int[][] {
			new int[] {30,220},new int[] {231,221},new int[] {231,371},new int[] {30,371}};
	
	/**
	 * Layout 4_2 is two columns of 191-wide rectangles, at x 34 to 225 and x 254 to 445. The left
	 * column has a short top (y 34 to 135) and a tall bottom (y 164 to 426); the right column has
	 * a tall top (y 34 to 296) and a short bottom (y 324 to 480). The list order goes left-top,
	 * right-top, right-bottom, left-bottom.
	 */
	public static final int[][] posters_4_2_1 = new int[][] {
			new int[] {34,34},new int[] {225,34},new int[] {225,135},new int[] {34,135}};
	public static final int[][] posters_4_2_2 = new int[][] {
			new int[] {254,34},new int[] {445,34},new int[] {445,296},new int[] {254,296}};
	public static final int[][] posters_4_2_3 = new int[][] {
			new int[] {254,324},new int[] {445,324},new int[] {445,480},new int[] {254,480}};
	public static final int[][] posters_4_2_4 = new int[][] {
			new int[] {34,164},new int[] {225,164},new int[] {225,426},new int[] {34,426}};
	
	/**
	 * Layout 4_3 has a full-width top half from y 0 to 238. The bottom half is cut by two slanted
	 * lines into three strips, listed right to left.
	 */
	public static final int[][] posters_4_3_1 = new int[][] {
			new int[] {0,0},new int[] {480,0},new int[] {480,238},new int[] {0,238}};
	public static final int[][] posters_4_3_2 = new int[][] {
			new int[] {295,241},new int[] {480,241},new int[] {480,480},new int[] {357,480}};
	/**
	 * Middle strip of 4_3. Its left edge runs from (126,241) to (188,480), five or six pixels
	 * right of the left strip's edge from (121,242) to (182,480), so both cuts lean the same way.
	 */
	public static final int[][] posters_4_3_3 = new int[][] {
			new int[] {126,241},new int[] {290,241},new int[] {352,480},new int[] {188,480}};
	public static final int[][] posters_4_3_4 = new int[][] {
			new int[] {0,241},new int[] {121,242},new int[] {182,480},new int[] {0,480}};
	
	/**
	 * Layout 4_4 is made of rotated squares. This first one has five points because its top corner
	 * is cut flat along y 0 between x 224 and 298.
	 */
	public static final int[][] posters_4_4_1 = new int[][] {
			new int[] {224,0},new int[] {298,0},new int[] {375,78},new int[] {261,193},new int[] {147,78}};
	/**
	 * A whole diamond with corners at left (251,230), top (365,115), right (480,230) and bottom
	 * (365,344). Each corner is about 115 from the centre (365,230).
	 */
	public static final int[][] posters_4_4_2 = new int[][] {
			new int[] {365,115},new int[] {480,230},new int[] {365,344},new int[] {251,230}};
	public static final int[][] posters_4_4_3 = new int[][] {
			new int[] {134,91},new int[] {248,206},new int[] {134,320},new int[] {19,206}};
	/**
	 * Bottom piece of 4_4, again with five points. Its lower corner is cut flat along y 480
	 * between x 216 and 319.
	 */
	public static final int[][] posters_4_4_4 = new int[][] {
			new int[] {237,242},new int[] {394,400},new int[] {319,480},new int[] {216,480},new int[] {109,372}};
	
	/**
	 * Layout 4_5 is four tilted four-sided shapes in a two-by-two grid, listed top-left,
	 * top-right, bottom-left, bottom-right.
	 */
	public static final int[][] posters_4_5_1 = new int[][] {
			new int[] {6,63},new int[] {168,42},new int[] {168,248},new int[] {33,277}};
	public static final int[][] posters_4_5_2 = new int[][] {
			new int[] {174,40},new int[] {415,9},new int[] {436,185},new int[] {174,244}};
	public static final int[][] posters_4_5_3 = new int[][] {
			new int[] {35,282},new int[] {306,221},new int[] {306,439},new int[] {59,471}};
	public static final int[][] posters_4_5_4 = new int[][] {
			new int[] {312,217},new int[] {439,190},new int[] {467,418},new int[] {312,436}};
	
	/**
	 * Top piece of layout 4_6. Its lower edge steps: it lies at y 256 right of x 189 and at y 231
	 * or 232 left of it.
	 */
	public static final int[][] posters_4_6_1 = new int[][] {
			new int[] {0,0},new int[] {480,0},new int[] {480,256},new int[] {189,256},new int[] {189,232},
	        new int[] {0,231}};
	public static final int[][] posters_4_6_2 = new int[][] {
			new int[] {181,279},new int[] {473,279},new int[] {473,446},new int[] {192,446},new int[] {184,341},
	        new int[] {180,340}};
	/**
	 * Third piece of 4_6, with six points. It fills the area left of x 187 under the first piece's
	 * step, starting at y 232. Below y 278 it narrows to x 179, leaving room for the second
	 * piece's left edge at x 180 to 184.
	 */
	public static final int[][] posters_4_6_3 = new int[][] {
			new int[] {4,232},new int[] {187,232},new int[] {187,278},new int[] {179,278},new int[] {179,342},
	        new int[] {4,355}};
	public static final int[][] posters_4_6_4 = new int[][] {
			new int[] {0,359},new int[] {182,343},new int[] {193,470},new int[] {78,480},new int[] {9,480}};
	
	//5拼图==================================================================
	public static final int[][] posters_5_1_1 = new int[][] {
			new int[] {0,0},new int[] {199,0},new int[] {207,150},new int[] {0,129}};
	/**
	 * This field is named posters5_1_2, with no underscore after posters. The constructor adds it
	 * as the second outline of posters_5_1_list, so searching for posters_5_1_2 will not find it.
	 * Its left edge leans from (212,0) to (219,152), so layout 5_1 pieces meet along slanted lines
	 * rather than a straight grid.
	 */
	public static final int[][] posters5_1_2 = new int[][] {
			new int[] {212,0},new int[] {480,0},new int[] {480,178},new int[] {219,152}};
	public static final int[][] posters_5_1_3 = new int[][] {
			new int[] {0,141},new int[] {208,161},new int[] {208,314},new int[] {0,335}};
	public static final int[][] posters_5_1_4 = new int[][] {
			new int[] {218,324},new int[] {480,324},new int[] {480,480},new int[] {207,480}};
	public static final int[][] posters_5_1_5 = new int[][] {
			new int[] {0,346},new int[] {206,325},new int[] {195,480},new int[] {0,480}};
	
	/**
	 * Layout 5_2 has a large top-left rectangle at x 37 to 303, y 69 to 277, and a narrow one to
	 * its right at x 313 to 450. A bottom row of three follows, listed right to left: x 314 to
	 * 450, x 175 to 303, then x 37 to 163.
	 */
	public static final int[][] posters_5_2_1 = new int[][] {
			new int[] {37,69},new int[] {303,69},new int[] {303,277},new int[] {37,277}};
	public static final int[][] posters_5_2_2 = new int[][] {
			new int[] {313,69},new int[] {450,69},new int[] {450,277},new int[] {314,277}};
	public static final int[][] posters_5_2_3 = new int[][] {
			new int[] {314,288},new int[] {450,288},new int[] {450,466},new int[] {314,466}};
	public static final int[][] posters_5_2_4 = new int[][] {
			new int[] {175,288},new int[] {303,288},new int[] {303,466},new int[] {175,466}};
	public static final int[][] posters_5_2_5 = new int[][] {
			new int[] {37,288},new int[] {163,288},new int[] {163,466},new int[] {37,466}};
	
	/**
	 * Layout 5_3 is five hexagons with flat tops and bottoms. Neighbours reuse the same points:
	 * (327,87) and (283,163) appear in both this hexagon and the next, so their shared side lines
	 * up exactly.
	 */
	public static final int[][] posters_5_3_1 = new int[][] {
			new int[] {195,12},new int[] {283,12},new int[] {327,87},new int[] {283,163},new int[] {196,163},
	        new int[] {152,87}};
	public static final int[][] posters_5_3_2 = new int[][] {
			new int[] {327,87},new int[] {414,87},new int[] {458,163},new int[] {411,239},new int[] {325,238},
	        new int[] {283,163}};
	public static final int[][] posters_5_3_3 = new int[][] {
			new int[] {325,238},new int[] {411,239},new int[] {459,313},new int[] {413,390},new int[] {327,390},
	        new int[] {282,313}};
	public static final int[][] posters_5_3_4 = new int[][] {
			new int[] {64,238},new int[] {154,238},new int[] {196,313},new int[] {148,390},new int[] {66,390},
	        new int[] {20,313}};
	/**
	 * Last hexagon of 5_3. Its last point (65,87) repeats the first, so posters_5_3_5.length is 7,
	 * not 6 like the other four hexagons, and joining the last point back to the first gives a
	 * side of zero length.
	 */
	public static final int[][] posters_5_3_5 = new int[][] {
			new int[] {65,87},new int[] {152,87},new int[] {196,163},new int[] {154,238},new int[] {64,238},
	        new int[] {20,163},new int[] {65,87}};
	
	/**
	 * Layout 5_4 has two top pieces split by a slanted cut from about (271,0) down to (249,155).
	 * Below them are a right-side middle piece starting at x 230 to 250 and a bottom row split
	 * near x 226.
	 */
	public static final int[][] posters_5_4_1 = new int[][] {
			new int[] {0,0},new int[] {271,0},new int[] {249,155},new int[] {2,155}};
	public static final int[][] posters_5_4_2 = new int[][] {
			new int[] {274,0},new int[] {480,0},new int[] {480,155},new int[] {252,155}};
	public static final int[][] posters_5_4_3 = new int[][] {
			new int[] {250,160},new int[] {480,160},new int[] {480,320},new int[] {230,320}};
	public static final int[][] posters_5_4_4 = new int[][] {
			new int[] {227,324},new int[] {480,324},new int[] {480,480},new int[] {205,480}};
	public static final int[][] posters_5_4_5 = new int[][] {
			new int[] {0,324},new int[] {226,324},new int[] {202,480},new int[] {0,480}};
	
	/**
	 * Layout 5_5 has a top row of three pieces about 155 wide and 154 tall. Below them are two
	 * pieces 239 wide and 181 tall, from y 158 to 339, listed right first. No piece covers y above
	 * 339.
	 */
	public static final int[][] posters_5_5_1 = new int[][] {
			new int[] {0,0},new int[] {155,0},new int[] {155,154},new int[] {0,154}};
	public static final int[][] posters_5_5_2 = new int[][] {
			new int[] {159,0},new int[] {321,0},new int[] {321,154},new int[] {159,154}};
	public static final int[][] posters_5_5_3 = new int[][] {
			new int[] {325,0},new int[] {480,0},new int[] {480,154},new int[] {325,154}};
	public static final int[][] posters_5_5_4 = new int[][] {
			new int[] {241,158},new int[] {480,158},new int[] {480,339},new int[] {241,339}};
	public static final int[][] posters_5_5_5 = new int[][] {
			new int[] {0,158},new int[] {239,158},new int[] {239,339},new int[] {0,339}};
	
	/**
	 * Layout 5_6 puts five squares in an X pattern. The four corner squares are 147 or 148 wide,
	 * and the centre one, at x 150 to 329, is 179 wide. The list order is top-left, top-right,
	 * centre, bottom-right, bottom-left.
	 */
	public static final int[][] posters_5_6_1 = new int[][] {
			new int[] {0,0},new int[] {147,0},new int[] {147,147},new int[] {0,147}};
	public static final int[][] posters_5_6_2 = new int[][] {
			new int[] {332,0},new int[] {480,0},new int[] {480,147},new int[] {331,147}};
	public static final int[][] posters_5_6_3 = new int[][] {
			new int[] {150,150},new int[] {329,150},new int[] {329,329},new int[] {150,329}};
	public static final int[][] posters_5_6_4 = new int[][] {
			new int[] {332,332},new int[] {480,332},new int[] {480,480},new int[] {332,480}};
	public static final int[][] posters_5_6_5 = new int[][] {
			new int[] {0,332},new int[] {147,332},new int[] {147,480},new int[] {0,480}};
	
	//6拼图==================================================================
	public static final int[][] posters_6_1_1 = new int[][] {
			new int[] {0,134},new int[] {146,134},new int[] {146,340},new int[] {0,378}};
	/**
	 * Layout 6_1 leaves y 0 to 134 empty and splits the rest into three columns, each cut once by
	 * a slanted line. Traced across the columns, that line falls from y 378 at x 0 to 340 at x
	 * 146, 338 at x 159, 296 at x 311, 295 at x 326 and 250 at x 480. The list goes along the top
	 * row left to right, then the bottom row right to left.
	 */
	public static final int[][] posters_6_1_2 = new int[][] {
			new int[] {159,134},new int[] {313,134},new int[] {311,296},new int[] {159,338}};
	public static final int[][] posters_6_1_3 = new int[][] {
			new int[] {326,134},new int[] {480,134},new int[] {480,250},new int[] {326,295}};
	public static final int[][] posters_6_1_4 = new int[][] {
			new int[] {326,304},new int[] {480,262},new int[] {480,480},new int[] {326,480}};
	public static final int[][] posters_6_1_5 = new int[][] {
			new int[] {159,348},new int[] {313,305},new int[] {313,480},new int[] {159,480}};
	public static final int[][] posters_6_1_6 = new int[][] {
			new int[] {0,390},new int[] {147,351},new int[] {147,480},new int[] {0,480}};
	
	/**
	 * Layout 6_2 has a left column made of a 238-pixel square on top and two strips below it, at y
	 * 247 to 359 and y 368 to 480. The right column has three pieces, at y 0 to 106, 117 to 238
	 * and 247 to 480. The order is square, right top, right middle, right bottom, left middle,
	 * left bottom.
	 */
	public static final int[][] posters_6_2_1 = new int[][] {
			new int[] {0,0},new int[] {238,0},new int[] {238,238},new int[] {0,238}};
	public static final int[][] posters_6_2_2 = new int[][] {
			new int[] {248,0},new int[] {480,0},new int[] {480,106},new int[] {248,106}};
	public static final int[][] posters_6_2_3 = new int[][] {
			new int[] {248,117},new int[] {480,117},new int[] {480,238},new int[] {248,238}};
	public static final int[][] posters_6_2_4 = new int[][] {
			new int[] {248,247},new int[] {480,247},new int[] {480,480},new int[] {248,480}};
	public static final int[][] posters_6_2_5 = new int[][] {
			new int[] {0,247},new int[] {238,247},new int[] {238,359},new int[] {0,359}};
	public static final int[][] posters_6_2_6 = new int[][] {
			new int[] {0,368},new int[] {238,368},new int[] {238,480},new int[] {0,480}};
	
	/**
	 * Layout 6_3 splits the canvas into two columns along a slanted line from about (283,0) to
	 * (193,480). Each column is cut into three by tilted lines.
	 */
	public static final int[][] posters_6_3_1 = new int[][] {
			new int[] {0,0},new int[] {283,0},new int[] {239,238},new int[] {0,194}};
	public static final int[][] posters_6_3_2 = new int[][] {
			new int[] {292,0},new int[] {480,0},new int[] {480,150},new int[] {272,110}};
	public static final int[][] posters_6_3_3 = new int[][] {
			new int[] {269,120},new int[] {480,158},new int[] {480,282},new int[] {249,240}};
	public static final int[][] posters_6_3_4 = new int[][] {
			new int[] {245,248},new int[] {480,291},new int[] {480,480},new int[] {200,480}};
	public static final int[][] posters_6_3_5 = new int[][] {
			new int[] {0,203},new int[] {237,247},new int[] {217,357},new int[] {0,319}};
	public static final int[][] posters_6_3_6 = new int[][] {
			new int[] {0,326},new int[] {215,364},new int[] {193,480},new int[] {0,480}};
	
	/**
	 * Layout 6_4 uses rotated squares, as 4_4 does, trimmed where they meet the canvas edge. The
	 * second piece has six points because its right corner is cut along x 480 between y 61 and
	 * 127.
	 */
	public static final int[][] posters_6_4_1 = new int[][] {
			new int[] {118,0},new int[] {217,0},new int[] {286,71},new int[] {167,190},new int[] {45,69}};
	public static final int[][] posters_6_4_2 = new int[][] {
			new int[] {365,0},new int[] {419,0},new int[] {480,61},new int[] {480,127},new int[] {391,215},
	        new int[] {272,95}};
	/**
	 * Central diamond of 6_4, with corners (267,99), (385,220), (266,338) and (147,220), roughly
	 * 119 pixels each way from (266,220).
	 */
	public static final int[][] posters_6_4_3 = new int[][] {
			new int[] {267,99},new int[] {385,220},new int[] {266,338},new int[] {147,220}};
	public static final int[][] posters_6_4_4 = new int[][] {
			new int[] {43,74},new int[] {162,193},new int[] {43,314},new int[] {0,272},new int[] {0,113}};
	public static final int[][] posters_6_4_5 = new int[][] {
			new int[] {391,224},new int[] {480,311},new int[] {480,374},new int[] {391,464},new int[] {270,343}};
	public static final int[][] posters_6_4_6 = new int[][] {
			new int[] {143,224},new int[] {305,388},new int[] {215,480},new int[] {128,480},new int[] {8,359}};
	
	/**
	 * Layout 6_5 is six hexagons in a ring. The list starts at the top, goes down the right side
	 * to the bottom, then up the left side. Neighbours reuse points: the second and third hexagons
	 * both hold (334,240) and (426,240).
	 */
	public static final int[][] posters_6_5_1 = new int[][] {
			new int[] {192,0},new int[] {288,0},new int[] {333,79},new int[] {284,158},new int[] {194,158},
	        new int[] {148,79}};
	public static final int[][] posters_6_5_2 = new int[][] {
			new int[] {334,79},new int[] {426,79},new int[] {475,159},new int[] {426,240},new int[] {334,240},
	        new int[] {288,160}};
	public static final int[][] posters_6_5_3 = new int[][] {
			new int[] {334,240},new int[] {426,240},new int[] {473,321},new int[] {426,401},new int[] {334,401},
	        new int[] {286,319}};
	public static final int[][] posters_6_5_4 = new int[][] {
			new int[] {193,321},new int[] {286,319},new int[] {334,401},new int[] {289,480},new int[] {192,480},
	        new int[] {148,401}};
	public static final int[][] posters_6_5_5 = new int[][] {
			new int[] {53,241},new int[] {146,240},new int[] {193,321},new int[] {148,401},new int[] {55,401},
	        new int[] {8,321}};
	public static final int[][] posters_6_5_6 = new int[][] {
			new int[] {53,80},new int[] {146,79},new int[] {194,159},new int[] {146,240},new int[] {53,241},
	        new int[] {8,159}};
	
	/**
	 * Layout 6_6 has a top row, y 0 to 231, of pieces 106, 119 and 233 wide. The bottom row, y 241
	 * to 480, is listed right to left with widths 111, 111 and 238.
	 */
	public static final int[][] posters_6_6_1 = new int[][] {
			new int[] {0,0},new int[] {106,0},new int[] {106,231},new int[] {0,231}};
	public static final int[][] posters_6_6_2 = new int[][] {
			new int[] {118,0},new int[] {237,0},new int[] {237,231},new int[] {118,231}};
	public static final int[][] posters_6_6_3 = new int[][] {
			new int[] {247,0},new int[] {480,0},new int[] {480,231},new int[] {247,231}};
	public static final int[][] posters_6_6_4 = new int[][] {
			new int[] {369,241},new int[] {480,241},new int[] {480,480},new int[] {369,480}};
	public static final int[][] posters_6_6_5 = new int[][] {
			new int[] {248,241},new int[] {359,241},new int[] {359,480},new int[] {248,480}};
	public static final int[][] posters_6_6_6 = new int[][] {
			new int[] {0,241},new int[] {238,241},new int[] {238,480},new int[] {0,480}};
	
	//7拼图==================================================================
	public static final int[][] posters_7_1_1 = new int[][] {
			new int[] {0,0},new int[] {159,0},new int[] {159,160},new int[] {0,160}};
	/**
	 * In layout 7_1 the top three pieces share edges with no gaps: x 0 to 159, 159 to 319 and 319
	 * to 480, all over y 0 to 160. The list goes along the top row left to right, then the middle
	 * band, then the bottom row right to left.
	 */
	public static final int[][] posters_7_1_2 = new int[][] {
			new int[] {159,0},new int[] {319,0},new int[] {319,160},new int[] {159,160}};
	public static final int[][] posters_7_1_3 = new int[][] {
			new int[] {319,0},new int[] {480,0},new int[] {480,160},new int[] {319,160}};
	/**
	 * Fourth piece of 7_1, a single band across the full 480 width from y 160 to 320, where the
	 * top and bottom rows have three pieces each.
	 */
	public static final int[][] posters_7_1_4 = new int[][] {
			new int[] {0,160},new int[] {480,160},new int[] {480,320},new int[] {0,320}};
	public static final int[][] posters_7_1_5 = new int[][] {
			new int[] {319,320},new int[] {480,320},new int[] {480,480},new int[] {319,480}};
	public static final int[][] posters_7_1_6 = new int[][] {
			new int[] {159,320},new int[] {319,320},new int[] {319,480},new int[] {159,480}};
	public static final int[][] posters_7_1_7 = new int[][] {
			new int[] {0,320},new int[] {159,320},new int[] {159,480},new int[] {0,480}};
	
	/**
	 * Layout 7_2 is like 7_1, but its top and middle rows are each split in half at x 240, and the
	 * middle row lists its right half first. The bottom row reuses the 159 and 319 splits,
	 * starting at y 319.
	 */
	public static final int[][] posters_7_2_1 = new int[][] {
			new int[] {0,0},new int[] {240,0},new int[] {240,160},new int[] {0,160}};
	public static final int[][] posters_7_2_2 = new int[][] {
			new int[] {240,0},new int[] {480,0},new int[] {480,160},new int[] {240,160}};
	public static final int[][] posters_7_2_3 = new int[][] {
			new int[] {240,160},new int[] {480,160},new int[] {480,319},new int[] {240,319}};
	public static final int[][] posters_7_2_4 = new int[][] {
			new int[] {0,160},new int[] {240,160},new int[] {240,319},new int[] {0,319}};
	public static final int[][] posters_7_2_5 = new int[][] {
			new int[] {319,319},new int[] {480,319},new int[] {480,480},new int[] {319,480}};
	public static final int[][] posters_7_2_6 = new int[][] {
			new int[] {159,319},new int[] {319,319},new int[] {319,480},new int[] {159,480}};
	public static final int[][] posters_7_2_7 = new int[][] {
			new int[] {0,319},new int[] {159,319},new int[] {159,480},new int[] {0,480}};
	
	/**
	 * Layout 7_3 splits the top and middle rows at x 319 into a 319-wide piece and a 161-wide
	 * piece. The order is top-left, top-right, middle-right, middle-left, then the bottom row
	 * right to left.
	 */
	public static final int[][] posters_7_3_1 = new int[][] {
			new int[] {0,0},new int[] {319,0},new int[] {319,160},new int[] {0,160}};
	public static final int[][] posters_7_3_2 = new int[][] {
			new int[] {319,0},new int[] {480,0},new int[] {480,160},new int[] {319,160}};
	public static final int[][] posters_7_3_3 = new int[][] {
			new int[] {319,160},new int[] {480,160},new int[] {480,319},new int[] {319,319}};
	public static final int[][] posters_7_3_4 = new int[][] {
			new int[] {0,160},new int[] {319,160},new int[] {319,319},new int[] {0,319}};
	public static final int[][] posters_7_3_5 = new int[][] {
			new int[] {319,319},new int[] {480,319},new int[] {480,480},new int[] {319,480}};
	public static final int[][] posters_7_3_6 = new int[][] {
			new int[] {159,319},new int[] {319,319},new int[] {319,480},new int[] {159,480}};
	public static final int[][] posters_7_3_7 = new int[][] {
			new int[] {0,319},new int[] {159,319},new int[] {159,480},new int[] {0,480}};
	
	/**
	 * Layout 7_4 has three columns split at x 160 and 319. The middle column is cut into three
	 * pieces 160 or 161 tall. The left and right columns are each cut once near y 239.
	 */
	public static final int[][] posters_7_4_1 = new int[][] {
			new int[] {0,0},new int[] {160,0},new int[] {160,239},new int[] {0,239}};
	public static final int[][] posters_7_4_2 = new int[][] {
			new int[] {160,0},new int[] {319,0},new int[] {319,160},new int[] {160,160}};
	public static final int[][] posters_7_4_3 = new int[][] {
			new int[] {160,160},new int[] {319,160},new int[] {319,319},new int[] {160,319}};
	public static final int[][] posters_7_4_4 = new int[][] {
			new int[] {319,0},new int[] {480,0},new int[] {480,239},new int[] {319,239}};
	public static final int[][] posters_7_4_5 = new int[][] {
			new int[] {319,239},new int[] {480,239},new int[] {480,480},new int[] {319,480}};
	public static final int[][] posters_7_4_6 = new int[][] {
			new int[] {160,319},new int[] {319,319},new int[] {319,480},new int[] {160,480}};
	public static final int[][] posters_7_4_7 = new int[][] {
			new int[] {0,239},new int[] {160,249},new int[] {160,480},new int[] {0,480}};
	
	/**
	 * Layout 7_5 has a central square at x 140 to 339, y 140 to 339, ringed by six pieces that
	 * meet its corners along diagonal cuts. For example, this piece's edge from (99,0) to
	 * (140,140) is also an edge of the second piece, which holds the same two points.
	 */
	public static final int[][] posters_7_5_1 = new int[][] {
			new int[] {0,0},new int[] {99,0},new int[] {140,140},new int[] {140,239},new int[] {0,239}};
	public static final int[][] posters_7_5_2 = new int[][] {
			new int[] {99,0},new int[] {381,0},new int[] {339,140},new int[] {140,140}};
	/**
	 * Centre square of 7_5, 199 on each side. It is third in the list, between the top piece and
	 * the upper-right piece.
	 */
	public static final int[][] posters_7_5_3 = new int[][] {
			new int[] {140,140},new int[] {339,140},new int[] {339,339},new int[] {140,339}};
	public static final int[][] posters_7_5_4 = new int[][] {
			new int[] {381,0},new int[] {480,0},new int[] {480,240},new int[] {339,240},new int[] {339,140}};
	public static final int[][] posters_7_5_5 = new int[][] {
			new int[] {339,240},new int[] {480,240},new int[] {480,480},new int[] {381,479},new int[] {339,339}};
	public static final int[][] posters_7_5_6 = new int[][] {
			new int[] {140,339},new int[] {339,339},new int[] {381,479},new int[] {99,480}};
	public static final int[][] posters_7_5_7 = new int[][] {
			new int[] {0,239},new int[] {140,239},new int[] {140,339},new int[] {99,480},new int[] {0,480}};
	
	/**
	 * The trailing commas in these array initializers are legal Java and add no element, so each
	 * of these outlines still has four points. Layout 7_6 is a full-width top band from y 0 to
	 * 160, then a middle row and a bottom row, each listed right to left.
	 */
	public static final int[][] posters_7_6_1 = new int[][] {
			new int[] {0,0},new int[] {480,0},new int[] {480,160},new int[] {0,160},};
	public static final int[][] posters_7_6_2 = new int[][] {
			new int[] {319,160},new int[] {480,160},new int[] {480,319},new int[] {319,319},};
	public static final int[][] posters_7_6_3 = new int[][] {
			new int[] {159,160},new int[] {319,160},new int[] {319,319},new int[] {160,319}};
	public static final int[][] posters_7_6_4 = new int[][] {
			new int[] {0,160},new int[] {159,160},new int[] {160,319},new int[] {0,319},};
	public static final int[][] posters_7_6_5 = new int[][] {
			new int[] {319,319},new int[] {480,319},new int[] {480,480},new int[] {319,480},};
	public static final int[][] posters_7_6_6 = new int[][] {
			new int[] {160,319},new int[] {319,319},new int[] {319,480},new int[] {160,480},};
	public static final int[][] posters_7_6_7 = new int[][] {
			new int[] {0,319},new int[] {160,319},new int[] {160,480},new int[] {0,480},};
	
	/**
	 * One list per layout. Each starts empty and the constructor fills it. The static point arrays
	 * go in by reference, so changing a point through any list changes the static array, and with
	 * it every PostersData instance. The lists themselves belong to each instance, so every new
	 * PostersData builds its own set.
	 */
	public ArrayList<int[][]> posters_2_1_list = new ArrayList<int[][]>();
	public ArrayList<int[][]> posters_2_2_list = new ArrayList<int[][]>();
	public ArrayList<int[][]> posters_2_3_list = new ArrayList<int[][]>();
	public ArrayList<int[][]> posters_2_4_list = new ArrayList<int[][]>();
	public ArrayList<int[][]> posters_2_5_list = new ArrayList<int[][]>();
	public ArrayList<int[][]> posters_2_6_list = new ArrayList<int[][]>();
	
	/**
	 * Three-piece layout lists. After construction each holds three outlines, in suffix order _1,
	 * _2, _3.
	 */
	public ArrayList<int[][]> posters_3_1_list = new ArrayList<int[][]>();
	public ArrayList<int[][]> posters_3_2_list = new ArrayList<int[][]>();
	public ArrayList<int[][]> posters_3_3_list = new ArrayList<int[][]>();
	public ArrayList<int[][]> posters_3_4_list = new ArrayList<int[][]>();
	public ArrayList<int[][]> posters_3_5_list = new ArrayList<int[][]>();
	public ArrayList<int[][]> posters_3_6_list = new ArrayList<int[][]>();
	
	/**
	 * Four-piece layout lists. After construction each holds four outlines, in suffix order.
	 */
	public ArrayList<int[][]> posters_4_1_list = new ArrayList<int[][]>();
	public ArrayList<int[][]> posters_4_2_list = new ArrayList<int[][]>();
	public ArrayList<int[][]> posters_4_3_list = new ArrayList<int[][]>();
	public ArrayList<int[][]> posters_4_4_list = new ArrayList<int[][]>();
	public ArrayList<int[][]> posters_4_5_list = new ArrayList<int[][]>();
	public ArrayList<int[][]> posters_4_6_list = new ArrayList<int[][]>();
	
	/**
	 * Five-piece layout lists. Index 1 of posters_5_1_list is the field posters5_1_2.
	 */
	public ArrayList<int[][]> posters_5_1_list = new ArrayList<int[][]>();
	public ArrayList<int[][]> posters_5_2_list = new ArrayList<int[][]>();
	public ArrayList<int[][]> posters_5_3_list = new ArrayList<int[][]>();
	public ArrayList<int[][]> posters_5_4_list = new ArrayList<int[][]>();
	public ArrayList<int[][]> posters_5_5_list = new ArrayList<int[][]>();
	public ArrayList<int[][]> posters_5_6_list = new ArrayList<int[][]>();
	
	/**
	 * Six-piece layout lists, each filled with six outlines by the constructor.
	 */
	public ArrayList<int[][]> posters_6_1_list = new ArrayList<int[][]>();
	public ArrayList<int[][]> posters_6_2_list = new ArrayList<int[][]>();
	public ArrayList<int[][]> posters_6_3_list = new ArrayList<int[][]>();
	public ArrayList<int[][]> posters_6_4_list = new ArrayList<int[][]>();
	public ArrayList<int[][]> posters_6_5_list = new ArrayList<int[][]>();
	public ArrayList<int[][]> posters_6_6_list = new ArrayList<int[][]>();
	
	/**
	 * Seven-piece layout lists, each filled with seven outlines by the constructor.
	 */
	public ArrayList<int[][]> posters_7_1_list = new ArrayList<int[][]>();
	public ArrayList<int[][]> posters_7_2_list = new ArrayList<int[][]>();
	public ArrayList<int[][]> posters_7_3_list = new ArrayList<int[][]>();
	public ArrayList<int[][]> posters_7_4_list = new ArrayList<int[][]>();
	public ArrayList<int[][]> posters_7_5_list = new ArrayList<int[][]>();
	public ArrayList<int[][]> posters_7_6_list = new ArrayList<int[][]>();
	
	public ArrayList<int[][]> posters_8_1_list = new ArrayList<int[][]>();
	public ArrayList<int[][]> posters_8_2_list = new ArrayList<int[][]>();
	public ArrayList<int[][]> posters_8_3_list = new ArrayList<int[][]>();
	public ArrayList<int[][]> posters_8_4_list = new ArrayList<int[][]>();
	public ArrayList<int[][]> posters_8_5_list = new ArrayList<int[][]>();
	public ArrayList<int[][]> posters_8_6_list = new ArrayList<int[][]>();
	
	public ArrayList<int[][]> posters_9_1_list = new ArrayList<int[][]>();
	public ArrayList<int[][]> posters_9_2_list = new ArrayList<int[][]>();
	public ArrayList<int[][]> posters_9_3_list = new ArrayList<int[][]>();
	public ArrayList<int[][]> posters_9_4_list = new ArrayList<int[][]>();
	public ArrayList<int[][]> posters_9_5_list = new ArrayList<int[][]>();
	public ArrayList<int[][]> posters_9_6_list = new ArrayList<int[][]>();
	
	/**
	 * posters_2 is created here when declared, while posters_3 through posters_7 are created in
	 * the constructor. For each of these six fields, by the time the constructor returns the field
	 * holds six layout lists.
	 */
	public ArrayList<ArrayList<int[][]>> posters_2 = new ArrayList<ArrayList<int[][]>>();
	public ArrayList<ArrayList<int[][]>> posters_3;
	public ArrayList<ArrayList<int[][]>> posters_4;
	public ArrayList<ArrayList<int[][]>> posters_5;
	public ArrayList<ArrayList<int[][]>> posters_6;
	public ArrayList<ArrayList<int[][]>> posters_7;
	public ArrayList<ArrayList<int[][]>> posters_8;
	public ArrayList<ArrayList<int[][]>> posters_9;
	
	/**
	 * Fills each layout list in suffix order, then adds the six lists for that piece count in
	 * order 1 to 6. As a result, for counts 2 to 7, posters_N.get(m - 1).get(p - 1) is the array
	 * posters_N_m_p. For example, posters_4.get(2).get(1) is posters_4_3_2. All the assembly
	 * happens here, so each new instance repeats it.
	 */
	public PostersData() {
		posters_2_1_list.add(posters_2_1_1);
		posters_2_1_list.add(posters_2_1_2);
		posters_2_2_list.add(posters_2_2_1);
		posters_2_2_list.add(posters_2_2_2);
		posters_2_3_list.add(posters_2_3_1);
		posters_2_3_list.add(posters_2_3_2);
		posters_2_4_list.add(posters_2_4_1);
		posters_2_4_list.add(posters_2_4_2);
		posters_2_5_list.add(posters_2_5_1);
		posters_2_5_list.add(posters_2_5_2);
		posters_2_6_list.add(posters_2_6_1);
		posters_2_6_list.add(posters_2_6_2);
		
		// add keeps a reference, so these lists could be added before or after being filled with
		// the same result. What matters is the order of these calls, which sets each layout's
		// index.
		posters_2.add(posters_2_1_list);
		posters_2.add(posters_2_2_list);
		posters_2.add(posters_2_3_list);
		posters_2.add(posters_2_4_list);
		posters_2.add(posters_2_5_list);
		posters_2.add(posters_2_6_list);
		
		// The field starts null, so it must be assigned before the adds below; placing it after
		// them would throw a NullPointerException. The same holds for posters_4 through posters_7.
		posters_3 = new ArrayList<ArrayList<int[][]>>();
		posters_3_1_list.add(posters_3_1_1);
		posters_3_1_list.add(posters_3_1_2);
		posters_3_1_list.add(posters_3_1_3);
		posters_3_2_list.add(posters_3_2_1);
		posters_3_2_list.add(posters_3_2_2);
		posters_3_2_list.add(posters_3_2_3);
		posters_3_3_list.add(posters_3_3_1);
		posters_3_3_list.add(posters_3_3_2);
		posters_3_3_list.add(posters_3_3_3);
		posters_3_4_list.add(posters_3_4_1);
		posters_3_4_list.add(posters_3_4_2);
		posters_3_4_list.add(posters_3_4_3);
		posters_3_5_list.add(posters_3_5_1);
		posters_3_5_list.add(posters_3_5_2);
		posters_3_5_list.add(posters_3_5_3);
		posters_3_6_list.add(posters_3_6_1);
		posters_3_6_list.add(posters_3_6_2);
		posters_3_6_list.add(posters_3_6_3);
		
		posters_3.add(posters_3_1_list);
		posters_3.add(posters_3_2_list);
		posters_3.add(posters_3_3_list);
		posters_3.add(posters_3_4_list);
		posters_3.add(posters_3_5_list);
		posters_3.add(posters_3_6_list);
		
		posters_4 = new ArrayList<ArrayList<int[][]>>();
		posters_4_1_list.add(posters_4_1_1);
		posters_4_1_list.add(posters_4_1_2);
		posters_4_1_list.add(posters_4_1_3);
		posters_4_1_list.add(posters_4_1_4);
		posters_4_2_list.add(posters_4_2_1);
		posters_4_2_list.add(posters_4_2_2);
		posters_4_2_list.add(posters_4_2_3);
		posters_4_2_list.add(posters_4_2_4);
		posters_4_3_list.add(posters_4_3_1);
		posters_4_3_list.add(posters_4_3_2);
		posters_4_3_list.add(posters_4_3_3);
		posters_4_3_list.add(posters_4_3_4);
		posters_4_4_list.add(posters_4_4_1);
		posters_4_4_list.add(posters_4_4_2);
		posters_4_4_list.add(posters_4_4_3);
		posters_4_4_list.add(posters_4_4_4);
		posters_4_5_list.add(posters_4_5_1);
		posters_4_5_list.add(posters_4_5_2);
		posters_4_5_list.add(posters_4_5_3);
		posters_4_5_list.add(posters_4_5_4);
		posters_4_6_list.add(posters_4_6_1);
		posters_4_6_list.add(posters_4_6_2);
		posters_4_6_list.add(posters_4_6_3);
		posters_4_6_list.add(posters_4_6_4);
		
		posters_4.add(posters_4_1_list);
		posters_4.add(posters_4_2_list);
		posters_4.add(posters_4_3_list);
		posters_4.add(posters_4_4_list);
		posters_4.add(posters_4_5_list);
		posters_4.add(posters_4_6_list);
		
		posters_5 = new ArrayList<ArrayList<int[][]>>();
		posters_5_1_list.add(posters_5_1_1);
		// Second outline of five-piece layout 1. The field is named posters5_1_2, so the name
		// breaks the pattern of its neighbours.
		posters_5_1_list.add(posters5_1_2);
		posters_5_1_list.add(posters_5_1_3);
		posters_5_1_list.add(posters_5_1_4);
		posters_5_1_list.add(posters_5_1_5);
		posters_5_2_list.add(posters_5_2_1);
		posters_5_2_list.add(posters_5_2_2);
		posters_5_2_list.add(posters_5_2_3);
		posters_5_2_list.add(posters_5_2_4);
		posters_5_2_list.add(posters_5_2_5);
		posters_5_3_list.add(posters_5_3_1);
		posters_5_3_list.add(posters_5_3_2);
		posters_5_3_list.add(posters_5_3_3);
		posters_5_3_list.add(posters_5_3_4);
		// posters_5_3_5 goes in with all seven of its points, the last one equal to the first.
		posters_5_3_list.add(posters_5_3_5);
		posters_5_4_list.add(posters_5_4_1);
		posters_5_4_list.add(posters_5_4_2);
		posters_5_4_list.add(posters_5_4_3);
		posters_5_4_list.add(posters_5_4_4);
		posters_5_4_list.add(posters_5_4_5);
		posters_5_5_list.add(posters_5_5_1);
		posters_5_5_list.add(posters_5_5_2);
		posters_5_5_list.add(posters_5_5_3);
		posters_5_5_list.add(posters_5_5_4);
		posters_5_5_list.add(posters_5_5_5);
		posters_5_6_list.add(posters_5_6_1);
		posters_5_6_list.add(posters_5_6_2);
		posters_5_6_list.add(posters_5_6_3);
		posters_5_6_list.add(posters_5_6_4);
		posters_5_6_list.add(posters_5_6_5);
		
		posters_5.add(posters_5_1_list);
		posters_5.add(posters_5_2_list);
		posters_5.add(posters_5_3_list);
		posters_5.add(posters_5_4_list);
		posters_5.add(posters_5_5_list);
		posters_5.add(posters_5_6_list);
		
		posters_6 = new ArrayList<ArrayList<int[][]>>();
		posters_6_1_list.add(posters_6_1_1);
		posters_6_1_list.add(posters_6_1_2);
		posters_6_1_list.add(posters_6_1_3);
		posters_6_1_list.add(posters_6_1_4);
		posters_6_1_list.add(posters_6_1_5);
		posters_6_1_list.add(posters_6_1_6);
		posters_6_2_list.add(posters_6_2_1);
		posters_6_2_list.add(posters_6_2_2);
		posters_6_2_list.add(posters_6_2_3);
		posters_6_2_list.add(posters_6_2_4);
		posters_6_2_list.add(posters_6_2_5);
		posters_6_2_list.add(posters_6_2_6);
		posters_6_3_list.add(posters_6_3_1);
		posters_6_3_list.add(posters_6_3_2);
		posters_6_3_list.add(posters_6_3_3);
		posters_6_3_list.add(posters_6_3_4);
		posters_6_3_list.add(posters_6_3_5);
		posters_6_3_list.add(posters_6_3_6);
		posters_6_4_list.add(posters_6_4_1);
		posters_6_4_list.add(posters_6_4_2);
		posters_6_4_list.add(posters_6_4_3);
		posters_6_4_list.add(posters_6_4_4);
		posters_6_4_list.add(posters_6_4_5);
		posters_6_4_list.add(posters_6_4_6);
		posters_6_5_list.add(posters_6_5_1);
		posters_6_5_list.add(posters_6_5_2);
		posters_6_5_list.add(posters_6_5_3);
		posters_6_5_list.add(posters_6_5_4);
		posters_6_5_list.add(posters_6_5_5);
		posters_6_5_list.add(posters_6_5_6);
		posters_6_6_list.add(posters_6_6_1);
		posters_6_6_list.add(posters_6_6_2);
		posters_6_6_list.add(posters_6_6_3);
		posters_6_6_list.add(posters_6_6_4);
		posters_6_6_list.add(posters_6_6_5);
		posters_6_6_list.add(posters_6_6_6);
		
		posters_6.add(posters_6_1_list);
		posters_6.add(posters_6_2_list);
		posters_6.add(posters_6_3_list);
		posters_6.add(posters_6_4_list);
		posters_6.add(posters_6_5_list);
		posters_6.add(posters_6_6_list);
		
		posters_7 = new ArrayList<ArrayList<int[][]>>();
		posters_7_1_list.add(posters_7_1_1);
		posters_7_1_list.add(posters_7_1_2);
		posters_7_1_list.add(posters_7_1_3);
		posters_7_1_list.add(posters_7_1_4);
		posters_7_1_list.add(posters_7_1_5);
		posters_7_1_list.add(posters_7_1_6);
		posters_7_1_list.add(posters_7_1_7);
		posters_7_2_list.add(posters_7_2_1);
		posters_7_2_list.add(posters_7_2_2);
		posters_7_2_list.add(posters_7_2_3);
		posters_7_2_list.add(posters_7_2_4);
		posters_7_2_list.add(posters_7_2_5);
		posters_7_2_list.add(posters_7_2_6);
		posters_7_2_list.add(posters_7_2_7);
		posters_7_3_list.add(posters_7_3_1);
		posters_7_3_list.add(posters_7_3_2);
		posters_7_3_list.add(posters_7_3_3);
		posters_7_3_list.add(posters_7_3_4);
		posters_7_3_list.add(posters_7_3_5);
		posters_7_3_list.add(posters_7_3_6);
		posters_7_3_list.add(posters_7_3_7);
		posters_7_4_list.add(posters_7_4_1);
		posters_7_4_list.add(posters_7_4_2);
		posters_7_4_list.add(posters_7_4_3);
		posters_7_4_list.add(posters_7_4_4);
		posters_7_4_list.add(posters_7_4_5);
		posters_7_4_list.add(posters_7_4_6);
		posters_7_4_list.add(posters_7_4_7);
		posters_7_5_list.add(posters_7_5_1);
		posters_7_5_list.add(posters_7_5_2);
		posters_7_5_list.add(posters_7_5_3);
		posters_7_5_list.add(posters_7_5_4);
		posters_7_5_list.add(posters_7_5_5);
		posters_7_5_list.add(posters_7_5_6);
		posters_7_5_list.add(posters_7_5_7);
		posters_7_6_list.add(posters_7_6_1);
		posters_7_6_list.add(posters_7_6_2);
		posters_7_6_list.add(posters_7_6_3);
		posters_7_6_list.add(posters_7_6_4);
		posters_7_6_list.add(posters_7_6_5);
		posters_7_6_list.add(posters_7_6_6);
		posters_7_6_list.add(posters_7_6_7);
		
		posters_7.add(posters_7_1_list);
		posters_7.add(posters_7_2_list);
		posters_7.add(posters_7_3_list);
		posters_7.add(posters_7_4_list);
		posters_7.add(posters_7_5_list);
		posters_7.add(posters_7_6_list);
	}
	
	/**
	 * Obtain the corresponding configuration data
	 */
	public ArrayList<ArrayList<int[][]>> getPostersMode2(int figNum) {
		// Starts as null, so a figNum that matches no case, such as 1 or 10, returns null; callers
		// should check. The list returned is the one this instance holds, not a copy. For example,
		// figNum 4 returns posters_4, whose get(2) is posters_4_3_list with its four outlines.
		ArrayList<ArrayList<int[][]>> posters = null;
		switch(figNum) {
		case 2:
			posters = this.posters_2;
			break;
		case 3:
			posters = this.posters_3;
			break;
		case 4:
			posters = this.posters_4;
			break;
		case 5:
			posters = this.posters_5;
			break;
		case 6:
			posters = this.posters_6;
			break;
		case 7:
			posters = this.posters_7;
			break;
		case 8:
			posters = this.posters_8;
			break;
		case 9:
			posters = this.posters_9;
			break;
		}
		// The list is handed out live, so a caller that removes or reorders its entries changes
		// what later calls on this same object return.
		return posters;
	}
	
	/**
	 * Obtain pieces background resources
	 */
	public int[] getPostersBgMode(int mode) {
		// Starts as null, so any mode outside 2 to 6 returns null, including 7, even though
		// getPostersMode2 has layouts for 7.
		int[] bg = null;
		// Reads only static fields, so the result does not depend on which instance is used. Each
		// case returns the shared array itself.
		switch(mode) {
		case 2:
			// Example: mode 2 gives six ids. Index 0 has the name ending in 2_1, which matches the
			// layout at index 0 of posters_2.
			bg = PostersData.posters_bg_2;
			break;
		case 3:
			bg = PostersData.posters_bg_3;
			break;
		case 4:
			bg = PostersData.posters_bg_4;
			break;
		case 5:
			bg = PostersData.posters_bg_5;
			break;
		case 6:
			bg = PostersData.posters_bg_6;
			break;
		}
		return bg;
	}
}
