/*
 * Describes how a 480 by 480 area is cut into pieces for every piece count from 2 to 9: each
 * constant is one polygon, given as {x, y} vertex rows with values from 0 to 480. The constructor
 * must run before any list is read. It collects the arrays named puzzle_N_M_* into one list per
 * layout, in suffix order, and then collects the six layout lists of each count N into an outer
 * list. getPuzzleMode2 maps a count of 2 to 9 to that outer list, and getPuzzleBgMode maps it to a
 * six-entry array of drawable resource ids; both return null for any other count. The polygon and
 * id arrays are static, while the lists belong to each instance.
 */
package com.norlalix.app.biz.puzzle;

import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;

/**
 * An instance holds only the grouped lists. The vertex arrays are static, so the lists of every
 * instance point at the same int[][] objects, and a vertex changed through one instance is seen by
 * all of them.
 */
public class PuzzleData {
	
	/**
	 * Two-piece layout 1 cuts the area horizontally. This piece spans y 0 to 240 and the next one
	 * starts at y 241, so the two rows meet with a one-unit step rather than on a shared line. The
	 * vertices run top-left, top-right, bottom-right, bottom-left, which is the cyclic order that
	 * most arrays here use.
	 */
	public static final int[][] puzzle_2_1_1  = { {  0,   0 }, {480, 0},   {480, 240},  {0, 240} } ;
	/**
	 * Second half of layout 1. Its top edge at 241 sits one unit below the first piece's bottom
	 * edge at 240.
	 */
	public static final int[][] puzzle_2_1_2  = { {  0, 241 }, {480, 241}, {480, 480},   {0, 480} } ;

	/**
	 * Layout 2 is the same split turned vertical: x 0 to 240 here and x 241 to 480 in the next
	 * piece.
	 */
	public static final int[][] puzzle_2_2_1  = { {  0,   0 }, {240, 0},   {240, 480},  {0, 480} } ;
	public static final int[][] puzzle_2_2_2  = { {241, 0 },   {480, 0  }, {480, 480},  {241,480} } ;

	/**
	 * Layout 3 is an off-centre horizontal cut. The top piece takes 318 of the 480 rows, and the
	 * bottom piece starts at y 319.
	 */
	public static final int[][] puzzle_2_3_1  = { {0,   0},  {480, 0},   {480, 318},   {0, 318} } ;
	public static final int[][] puzzle_2_3_2  = { {0, 319},  {480, 319}, {480, 480},    {0, 480} } ;

	/**
	 * Layout 4 reverses that split: a narrow top band down to y 161 above a tall piece that starts
	 * at y 162.
	 */
	public static final int[][] puzzle_2_4_1  = { {0,   0},  {480, 0},   {480, 161},   {0, 161} } ;
	public static final int[][] puzzle_2_4_2  = { {0, 162},  {480, 162}, {480, 480},    {0, 480} } ;

	/**
	 * Layouts 5 and 6 make the same off-centre cuts vertically: at x 160/161 here, and at x
	 * 317/318 in layout 6.
	 */
	public static final int[][] puzzle_2_5_1  = { {  0,   0}, {160, 0},   {160, 480},  {0, 480} } ;
	public static final int[][] puzzle_2_5_2  = { {161, 0},   {480, 0},   {480, 480},  {161,480} } ;

	public static final int[][] puzzle_2_6_1  = { {  0,   0}, {317, 0},   {317, 480},  {0, 480} } ;
	public static final int[][] puzzle_2_6_2  = { {318, 0},   {480, 0},   {480, 480},  {318,480} } ;
	
	/**
	 * Three-piece layout 1 is made of three horizontal bands: 0 to 161, 162 to 320 and 321 to 480.
	 * Each band starts one unit below the end of the band above it.
	 */
	public static final int[][] puzzle_3_1_1  = { {  0,   0}, {480, 0},   {480, 161},  {0, 161}   } ;
	public static final int[][] puzzle_3_1_2  = { {  0, 162}, {480, 162}, {480, 320},  {0, 320}   } ;
	public static final int[][] puzzle_3_1_3  = { {  0, 321}, {480, 321}, {480, 480},  {0, 480}   } ;
	
	/**
	 * Layout 2 uses the same thirds as columns, at x 160/161 and 319/320.
	 */
	public static final int[][] puzzle_3_2_1  = { {  0,   0}, {160, 0},   {160, 480},  {0, 480}   } ;
	public static final int[][] puzzle_3_2_2  = { {161, 0},   {319, 0},   {319, 480},  {161, 480} } ;
	public static final int[][] puzzle_3_2_3  = { {320, 0},   {480, 0},   {480, 480},  {320, 480} } ;

	/**
	 * Layout 3 is the first cut that is not rectangular: each piece is a parallelogram with
	 * sloping sides. Piece 1's right edge runs from (189,0) down to (130,480). Piece 2's left edge
	 * runs from (190,0) to (131,480), so every cut shifts 59 units left from top to bottom
	 * (189-130 and 348-289).
	 */
	public static final int[][] puzzle_3_3_1  = { {  0,   0}, {189, 0},   {130, 480},  {0, 480}   } ;
	public static final int[][] puzzle_3_3_2  = { {190, 0},   {348, 0},   {289, 480},  {131, 480} } ;
	public static final int[][] puzzle_3_3_3  = { {349, 0},   {480, 0},   {480, 480},  {290, 480} } ;

	/**
	 * Layout 4 has two cells side by side above y 296 and one full-width piece below. Unlike
	 * layout 1, the lower piece starts on the same line, 296, that the upper cells end on.
	 */
	public static final int[][] puzzle_3_4_1  = { {  0,   0}, {240, 0},   {240, 296},  {0, 296} } ;
	public static final int[][] puzzle_3_4_2  = { {241, 0}, {480, 0},   {480, 296},  {241, 296} } ;
	public static final int[][] puzzle_3_4_3  = { {  0, 296}, {480, 296}, {480, 480},  {0, 480} } ;

	/**
	 * Layout 5 has a full-width band down to y 184 above two halves that are split at x 239/240.
	 */
	public static final int[][] puzzle_3_5_1  = { {  0,   0}, {480, 0},   {480, 184},  {0,   184} } ;
	public static final int[][] puzzle_3_5_2  = { {240, 185}, {480, 185}, {480, 480},  {240, 480} } ;
	/**
	 * This piece starts at its top-right corner (239,185) instead of the top-left, so row 0 is not
	 * always the top-left vertex, although the cyclic order of the corners is the same as in the
	 * other arrays.
	 */
	public static final int[][] puzzle_3_5_3  = { {239, 185}, {239, 480}, {  0, 480},  {  0, 185} } ;
	
	/**
	 * Layout 6 cuts along a sloping line. Piece 1's bottom edge rises from (0,306) to (240,279),
	 * and piece 3's top edge runs from (0,307) to (480,251), so the boundary climbs about 56 units
	 * from left to right. The vertical cut at x 240/241 reaches down only as far as that line.
	 */
	public static final int[][] puzzle_3_6_1  = { {  0,   0}, {240, 0},   {240, 279},  {0, 306} } ;
	public static final int[][] puzzle_3_6_2  = { {241, 0},   {480, 0},   {480, 250},  {241, 278} } ;
	public static final int[][] puzzle_3_6_3  = { {  0, 307}, {480, 251}, {480, 480},  {0, 480} } ;
	
	/**
	 * Four-piece layout 1 is a 2x2 grid split at 240/241. The cells are listed clockwise:
	 * top-left, top-right, bottom-right, bottom-left, so the list index does not follow reading
	 * order.
	 */
	public static final int[][] puzzle_4_1_1  = { {  0,   0}, {240, 0},   {240, 240},  {0,   240} } ;
	public static final int[][] puzzle_4_1_2  = { {241, 0},   {480, 0},   {480, 240},  {241, 240} } ;
	public static final int[][] puzzle_4_1_3  = { {241, 241}, {480, 241}, {480, 480},  {241, 480} } ;
	public static final int[][] puzzle_4_1_4  = { {  0, 241}, {240, 241}, {240, 480},  {  0, 480} } ;
	
	/**
	 * Layout 2 is a full-width top half above three bottom columns. The columns are listed right
	 * to left: piece 2 at x 331 to 480, piece 3 at 163 to 330 and piece 4 at 0 to 162.
	 */
	public static final int[][] puzzle_4_2_1  = { { 0,    0}, {480, 0},   {480, 240},   {0, 240} } ;
	public static final int[][] puzzle_4_2_2  = { {331, 241}, {480, 241}, {480, 480},  {331, 480} } ;
	public static final int[][] puzzle_4_2_3  = { {163,241 }, {330, 241}, {330, 480},  {163, 480} } ;
	public static final int[][] puzzle_4_2_4  = { {  0, 241}, {162, 241}, {163, 480},  {  0, 480} } ;
	
	/**
	 * Layout 3 is a left column that runs to x 236 beside a right column. The right column is cut
	 * into three rows at y 150/151 and 318/319 and listed top to bottom.
	 */
	public static final int[][] puzzle_4_3_1  = { {  0,   0}, {236, 0},   {236, 480},  {  0,   480} } ;
	public static final int[][] puzzle_4_3_2  = { {237, 0},   {480, 0},   {480, 150},  {237, 150} } ;
	public static final int[][] puzzle_4_3_3  = { {237, 151}, {480,151},  {480, 318},  {237, 318} } ;
	public static final int[][] puzzle_4_3_4  = { {237, 319}, {480, 319}, {480, 480},  {237, 480} } ;
	
	/**
	 * Layout 4 makes its vertical cuts at different places in each row: x 280/281 in the top row
	 * and 200/201 in the bottom row.
	 */
	public static final int[][] puzzle_4_4_1  = { {  0,   0}, {280, 0},   {280, 240},  {  0,   240} } ;
	public static final int[][] puzzle_4_4_2  = { {281, 0},   {480, 0},   {480, 240},  {281, 240} } ;
	/**
	 * Like piece 3 of three-piece layout 5, this piece starts at its top-right corner, (480,241).
	 */
	public static final int[][] puzzle_4_4_3  = { {480, 241}, {480, 480}, {201, 480},  {201, 241} } ;
	public static final int[][] puzzle_4_4_4  = { {  0, 241}, {200, 241}, {200, 480},  {  0, 480} } ;
	
	/**
	 * Layout 5 has one vertical cut at x 240, with a different row break on each side: y 200 on
	 * the left and y 280 on the right. Neighbouring cells here share their boundary values exactly
	 * instead of stepping by one. The cells are listed clockwise from the top-left.
	 */
	public static final int[][] puzzle_4_5_1  = { {  0,   0}, {240, 0},   {240, 200},  {  0,   200} } ;
	public static final int[][] puzzle_4_5_2  = { {240,  0},  {480, 0},   {480, 280},  {240, 280} } ;
	public static final int[][] puzzle_4_5_3  = { {240, 280}, {480, 280}, {480, 480},  {240, 480} } ;
	public static final int[][] puzzle_4_5_4  = { {  0, 200}, {240, 200}, {240, 480},  {  0, 480} } ;
	
	/**
	 * Layout 6 is two cells above y 219 followed by two full-width bands that meet at y 353. The
	 * comma after the fourth vertex adds no element, so this array still has four rows.
	 */
	public static final int[][] puzzle_4_6_1  = { {0,   0}, {239, 0},  {239, 219}, {0, 219},  } ;
	public static final int[][] puzzle_4_6_2  = { {239, 0}, {480,0},   {480, 219},  {239, 219} } ;
	public static final int[][] puzzle_4_6_3  = { {0,  219}, {480, 219}, {480, 353}, {0, 353} } ;
	public static final int[][] puzzle_4_6_4  = { {0,  353}, {480, 353}, {480, 480},  {0, 480} } ;
	
	// 5格
	public static final int[][] puzzle_5_1_1  = { { 0,   0},  {236, 0},   {236,  480}, {0, 480}   } ;
	/**
	 * Five-piece layout 1: piece 1 is a full-height left column that runs to x 236. The right
	 * column is cut into four rows at y 120, 240 and 359, which are listed top to bottom.
	 */
	public static final int[][] puzzle_5_1_2  = { {236, 0},  {480,  0},   {480, 120},  {236, 120}  } ;
	public static final int[][] puzzle_5_1_3  = { {236, 120}, {480, 120}, {480, 240},  {236, 240} } ;
	public static final int[][] puzzle_5_1_4  = { {236, 240}, {480, 240}, {480, 359},  {236, 359} } ;
	public static final int[][] puzzle_5_1_5  = { {236, 359}, {480, 359}, {480, 480},  {236, 480} } ;
	
	/**
	 * Layout 2 halves the left column at y 240 and cuts the right column at y 150 and 318. The
	 * left halves are pieces 1 and 5, so the three right-hand rows sit between them in the list.
	 */
	public static final int[][] puzzle_5_2_1  = { {0, 0},    {236, 0}, {236, 240},  {0,   240} } ;
	public static final int[][] puzzle_5_2_2  = { {236, 0},   {480,0},  {480, 150},  {236, 150} } ;
	public static final int[][] puzzle_5_2_3  = { {236, 150}, {480, 150},{480, 318},  {236, 318} } ;
	public static final int[][] puzzle_5_2_4  = { {236, 318}, {480, 318}, {480, 480},  {236, 480} } ;
	public static final int[][] puzzle_5_2_5  = { {0, 240},   {236, 240}, {236, 480},    {0, 480} } ;
	
	/**
	 * Layout 3 keeps the top half whole and cuts the bottom half into four columns at x 120, 240
	 * and 359. The columns are listed right to left, from piece 2 at 359 to 480 down to piece 5 at
	 * 0 to 120.
	 */
	public static final int[][] puzzle_5_3_1 = { {  0,   0},  {480, 0},    {480, 240}, {   0, 240} } ;
	public static final int[][] puzzle_5_3_2 = { {   359, 240}, {480, 240},  {480, 480}, {359, 480} } ;
	public static final int[][] puzzle_5_3_3 = { {240, 240},  {359, 240},  {359, 480}, {240, 480} } ;
	public static final int[][] puzzle_5_3_4 = { {120, 240},  {240, 240},  {240, 480}, {120, 480} } ;
	public static final int[][] puzzle_5_3_5 = { {   0, 240}, {120, 240},  {120, 480},    {0, 480} } ;

	/**
	 * Layout 4 has two cells above y 140, a full-width band down to y 339, and two cells below
	 * that. In the bottom pair the right cell is listed before the left.
	 */
	public static final int[][] puzzle_5_4_1 = { {   0,   0}, {240, 0},    {240, 140}, {   0, 140} } ;
	public static final int[][] puzzle_5_4_2 = { {240, 0},  {480,   0},    {480, 140}, {240, 140} } ;
	public static final int[][] puzzle_5_4_3 = { {   0, 140}, {480, 140},  {480, 339}, { 0, 339} } ;
	public static final int[][] puzzle_5_4_4 = { {240, 339}, {480, 339},  {480, 480}, { 240, 480} } ;
	public static final int[][] puzzle_5_4_5 = { {   0, 339}, {240, 339},  {240, 480}, { 0, 480} } ;
	
	/**
	 * Layout 5 is layout 4's idea reversed: four cells in the top half, split at y 119 and listed
	 * clockwise from the top-left, above a full-width bottom half.
	 */
	public static final int[][] puzzle_5_5_1 = { {   0,   0}, {240, 0},    {240, 119}, {   0, 119} } ;
	public static final int[][] puzzle_5_5_2 = { {240, 0},  {480,   0},  {480, 119},   {240, 119} } ;
	public static final int[][] puzzle_5_5_3 = { {240, 119}, {480, 119},  {480, 240},  {240, 240} } ;
	public static final int[][] puzzle_5_5_4 = { {   0, 119}, {240, 119},  {240, 240}, { 0, 240} } ;
	public static final int[][] puzzle_5_5_5 = { {   0, 240}, {480, 240},  {480, 480}, { 0, 480} } ;
	
	/**
	 * Layout 6 is a full top half above a 2x2 block split at x 240 and y 361. In each of the lower
	 * rows the right cell is listed first.
	 */
	public static final int[][] puzzle_5_6_1 = { {   0, 0},  {480,   0},  {480, 240},  { 0, 240} } ;
	public static final int[][] puzzle_5_6_2 = { {240, 240}, {480, 240},  {480, 361},  {240, 361} } ;
	public static final int[][] puzzle_5_6_3 = { {   0, 240}, {240, 240},  {240, 361}, { 0, 361} } ;
	public static final int[][] puzzle_5_6_4 = { {240, 361},  {480, 361},  {480, 480}, {240, 480} } ;
	public static final int[][] puzzle_5_6_5 = { {   0, 361}, {240, 361},  {240, 480}, { 0, 480} } ;
	
	
	// 6格
	public static final int[][] puzzle_6_1_1  =   { { 0,  0},   {240, 0},  {240, 240},  { 0, 240} } ;
	/**
	 * Six-piece layout 1 has two rows split at y 240, with columns at x 240 and 361. The top row
	 * is listed left to right and the bottom row right to left, so piece 4 sits under piece 3 and
	 * piece 6 sits under piece 1.
	 */
	public static final int[][] puzzle_6_1_2  =   { {240, 0},   {361, 0},  {361, 240},  {240, 240} } ;
	public static final int[][] puzzle_6_1_3  =   { {361, 0},   {480, 0},   {480, 240},    {361, 240} } ;
	public static final int[][] puzzle_6_1_4  =   { {361, 240}, {480, 240}, {480, 480},    {361, 480} } ;
	public static final int[][] puzzle_6_1_5  =   { {240, 240}, {361, 240}, {361, 480},     {240, 480} } ;
	public static final int[][] puzzle_6_1_6  =   { {   0, 240}, {240, 240}, {240, 480},       { 0, 480} } ;
	
	public static final int[][] puzzle_6_2_1  =    {  {   0, 0},   {240, 0},  {240, 121},    {0,  121} } ;
	public static final int[][] puzzle_6_2_2  =    {  {240, 0},  {480, 0},   {480, 240},    {240, 240} } ;
	public static final int[][] puzzle_6_2_3  =    {  {  0, 121},   {240, 121},  {240, 240},   {0,  240} } ;
	public static final int[][] puzzle_6_2_4  =    {  {240, 240}, {480, 240},  {480, 480},    {240, 480} } ;
	public static final int[][] puzzle_6_2_5  =    {  {0, 240},   {240, 240},  {240, 362},    {0,  362} } ;
	public static final int[][] puzzle_6_2_6  =    {  {0, 362},   {240, 362},  {240, 480},    {0,  480} } ;
	
	/**
	 * Layout 3 splits the columns the other way round: the left column is cut at y 121 only above
	 * y 240, and the right column is cut at y 362 only below it. The full-height lower-left cell
	 * comes last, as piece 6.
	 */
	public static final int[][] puzzle_6_3_1  =    {  {0, 0},   {240, 0},  {240, 121},    {0,  121} } ;
	public static final int[][] puzzle_6_3_2  =    {  {240, 0},  {480, 0},   {480, 240},    {240, 240} } ;
	public static final int[][] puzzle_6_3_3  =    {  {  0, 121},   {240, 121},  {240, 240},   {0,  240} } ;
	public static final int[][] puzzle_6_3_4  =    {  {240, 240}, {480, 240},  {480, 362},    {240, 362} } ;
	public static final int[][] puzzle_6_3_5  =    {  {240, 362}, {480, 362},  {480, 480},    {240, 480} } ;
	public static final int[][] puzzle_6_3_6  =    {  {0, 240},   {240, 240},  {240, 480},    {0,  480} } ;
	
	/**
	 * Layout 4 cuts each side of x 240 with sloping lines. Piece 1's bottom edge runs from (0,175)
	 * to (240,240). On the right, the breaks fall at (480,100) and (480,305), which gives pieces 2
	 * to 4 listed top to bottom.
	 */
	public static final int[][] puzzle_6_4_1  =    {  {0, 0},   {240, 0},  {240, 240},    {0,  175} } ;
	public static final int[][] puzzle_6_4_2  =    {  {240, 0},  {480, 0},   {480, 100},    {240, 148} } ;
	public static final int[][] puzzle_6_4_3  =    {  {240, 148},   {480, 100},  {480, 305},   {240,  240} } ;
	public static final int[][] puzzle_6_4_4  =    {  {240, 240}, {480, 305},  {480, 480},    {240, 480} } ;
	/**
	 * Piece 5 lies below the line from (0,385) to (240,336). The wedge between that line and piece
	 * 1 is piece 6, listed after piece 5 although it sits above it.
	 */
	public static final int[][] puzzle_6_4_5  =    {  {0, 385},   {240, 336},  {240, 480},    {0,  480} } ;
	public static final int[][] puzzle_6_4_6  =    {  {0, 175},   {240, 240},  {240, 336},    {0,  385} } ;
	
	/**
	 * Layout 5 is three bands split at y 160 and 319. The top band is whole. The middle band has
	 * two halves, listed right first. The bottom band has thirds at x 160 and 319, also listed
	 * right to left.
	 */
	public static final int[][] puzzle_6_5_1  =    {  { 0,   0},   {480, 0},  {480, 160},  { 0, 160} } ;
	public static final int[][] puzzle_6_5_2  =    {  {240, 160},  {480, 160},  {480, 319},  {240, 319} } ;
	public static final int[][] puzzle_6_5_3  =    {  { 0,  160},  {240, 160},  {240, 319},  { 0, 319} } ;
	public static final int[][] puzzle_6_5_4  =    {  {319, 319},  {480, 319},  {480, 480},  {319, 480} } ;
	public static final int[][] puzzle_6_5_5  =    {  {160, 319},  {319, 319},  {319, 480},  {160, 480} } ;
	public static final int[][] puzzle_6_5_6  =    {  { 0,  319},  {160, 319},  {160, 480},  { 0, 480} } ;
	
	/**
	 * Layout 6 keeps layout 5's middle band but splits the top band at x 163 and cuts the bottom
	 * band into two at x 319, with the right piece listed first.
	 */
	public static final int[][] puzzle_6_6_1  =    {  { 0,   0},   {163, 0},  {163, 160},  { 0, 160} } ;
	public static final int[][] puzzle_6_6_2  =    {  {163,  0},  {480, 0},  {480, 160},  {163, 160} } ;
	public static final int[][] puzzle_6_6_3  =    {  {240, 160},  {480, 160},  {480, 319},  {240, 319} } ;
	public static final int[][] puzzle_6_6_4  =    {  { 0,  160},  {240, 160},  {240, 319},  { 0, 319} } ;
	public static final int[][] puzzle_6_6_5  =    {  {319, 319},  {480, 319},  {480, 480},  {319, 480} } ;
	public static final int[][] puzzle_6_6_6  =    {  { 0,  319},  {319, 319},  {319, 480},  { 0, 480} } ;

	// 7格
	public static final int[][] puzzle_7_1_1  =   { { 0,  0},   {159, 0},  {159, 160},  { 0, 160} } ;
	/**
	 * Seven-piece layout 1 is three bands split at y 160 and 320. The top and bottom bands are cut
	 * into thirds at x 159 and 319, and the middle band is whole. The top row is listed left to
	 * right and the bottom row right to left.
	 */
	public static final int[][] puzzle_7_1_2  =   { {159, 0},   {319, 0},  {319, 160},  {159, 160} } ;
	public static final int[][] puzzle_7_1_3  =   { {319, 0},   {480, 0},   {480, 160},  {319, 160} } ;
	public static final int[][] puzzle_7_1_4  =   { { 0, 160},  {480, 160}, {480, 320},   { 0, 320} } ;
	public static final int[][] puzzle_7_1_5  =   { {319, 320}, {480, 320}, {480, 480},   {319, 480} } ;
	public static final int[][] puzzle_7_1_6  =   { {159, 320}, {319, 320}, {319, 480},   {159, 480} } ;
	public static final int[][] puzzle_7_1_7  =   { { 0, 320}, {159, 320},  {159, 480},   { 0, 480} } ;
	
	/**
	 * Layout 2 has halves in the top row, halves split at x 240 in the middle row between y 160
	 * and 319, and thirds at x 159 and 319 in the bottom row. Each row below the top is listed
	 * right to left.
	 */
	public static final int[][] puzzle_7_2_1  =    {  {   0, 0},   {240, 0},  {240, 160},    {0,  160} } ;
	public static final int[][] puzzle_7_2_2  =    {  {240, 0},  {480, 0},   {480, 160},    {240, 160} } ;
	public static final int[][] puzzle_7_2_3  =    {  {240, 160}, {480, 160},  {480, 319},   {240,  319} } ;
	public static final int[][] puzzle_7_2_4  =    {  {  0, 160}, {240, 160},  {240, 319},   {0,  319} } ;
	public static final int[][] puzzle_7_2_5  =    {  {319, 319}, {480, 319}, {480, 480},    {319, 480} } ;
	public static final int[][] puzzle_7_2_6  =    {  {159, 319}, {319, 319},  {319, 480},   {159, 480} } ;
	public static final int[][] puzzle_7_2_7  =    {  {0, 319},   {159, 319}, {159, 480},    {   0, 480} } ;
	
	/**
	 * Layout 3 moves the top and middle cuts to x 319, so both of those rows have a wide left cell
	 * beside a narrow right one. The middle row is listed right first.
	 */
	public static final int[][] puzzle_7_3_1  =    {  {0, 0},   {319, 0},  {319, 160},    {0,  160} } ;
	public static final int[][] puzzle_7_3_2  =    {  {319, 0},  {480, 0},   {480, 160},    {319, 160} } ;
	public static final int[][] puzzle_7_3_3  =    {  {319, 160}, {480, 160},  {480, 319},   {319,  319} } ;
	public static final int[][] puzzle_7_3_4  =    {  {  0, 160}, {319, 160},  {319, 319},    {0,  319} } ;
	public static final int[][] puzzle_7_3_5  =    {  {319, 319}, {480, 319},  {480, 480},    {319, 480} } ;
	public static final int[][] puzzle_7_3_6  =    {  {159, 319}, {319, 319},  {319, 480},   {159, 480} } ;
	public static final int[][] puzzle_7_3_7  =    {  {0, 319},   {159, 319},  {159, 480},    {   0, 480} } ;
	
	/**
	 * Layout 4 uses three columns, cut at x 160 and 319. The outer columns split at y 239, and the
	 * middle column is cut into three at y 160 and 319. The list walks left-top, middle-top,
	 * middle-centre, right-top, right-bottom, middle-bottom and finally left-bottom.
	 */
	public static final int[][] puzzle_7_4_1  =    {  { 0,   0},   {160,  0},  {160, 239},    {0,  239} } ;
	public static final int[][] puzzle_7_4_2  =    {  {160,  0},  {319,  0},  {319, 160},    {160, 160} } ;
	public static final int[][] puzzle_7_4_3  =    {  {160, 160}, {319, 160},  {319, 319},   {160,  319} } ;
	public static final int[][] puzzle_7_4_4  =    {  {319,   0}, {480, 0},   {480, 239},    {319, 239} } ;
	public static final int[][] puzzle_7_4_5  =    {  {319, 239}, {480, 239}, {480, 480},    {319, 480} } ;
	public static final int[][] puzzle_7_4_6  =    {  {160, 319}, {319, 319},  {319, 480},    {160, 480} } ;
	public static final int[][] puzzle_7_4_7  =    {  {0, 239},   {160, 239},  {160, 480},    {   0, 480} } ;
	
	/**
	 * Layout 5 frames a centre square from (140,140) to (339,339) with six surrounding pieces.
	 * Pieces 1, 4, 5 and 7 have five vertex rows, so a piece array here is not always four rows
	 * long. This piece runs from the top edge at x 99 in to the square's corner (140,140).
	 */
	public static final int[][] puzzle_7_5_1  =    {  { 0,   0},   {99,  0},  {140, 140},  { 140, 239}, {0,  239} } ;
	/**
	 * The top piece is a trapezoid that narrows from x 99–381 at the top edge to the square's top
	 * side at 140–339.
	 */
	public static final int[][] puzzle_7_5_2  =    {  {99,  0},  {381, 0},   {339, 140},   {140, 140} } ;
	/**
	 * Centre square, the only piece in this layout that does not touch the outer border.
	 */
	public static final int[][] puzzle_7_5_3  =    {  {140, 140}, {339, 140},{339, 339},   {140,  339} } ;
	/**
	 * Mirror of piece 1 on the right side, from the top edge at x 381 down to y 240 and in to the
	 * square's corner (339,140).
	 */
	public static final int[][] puzzle_7_5_4  =    {  {381,   0}, {480, 0},   {480, 240},  {339, 240},  {339, 140} } ;
	public static final int[][] puzzle_7_5_5  =    {  {339, 240}, {480, 240}, {480, 480},  {381, 479},  {339, 339} } ;
	/**
	 * Bottom trapezoid between the square's lower side and the bottom edge, matching piece 2.
	 */
	public static final int[][] puzzle_7_5_6  =    {  {140, 339}, {339, 339}, {381, 479},  {99, 480} } ;
	public static final int[][] puzzle_7_5_7  =    {  {0, 239},   {140,  239},  {140, 339},    {99, 480},    {   0, 480} } ;
	
	/**
	 * Layout 6 is three bands split at y 160 and 319. The top band is whole, and the middle and
	 * bottom bands are cut into thirds at about x 160 and 319. Each lower band is listed right to
	 * left.
	 */
	public static final int[][] puzzle_7_6_1  =    {  { 0,   0},   {480, 0},  {480, 160},  { 0, 160} } ;
	public static final int[][] puzzle_7_6_2  =    {  {319, 160},  {480, 160},  {480, 319},  {319, 319} } ;
	public static final int[][] puzzle_7_6_3  =    {  { 159,  160},  {319, 160},  {319, 319},  { 160, 319} } ;
	public static final int[][] puzzle_7_6_4  =    {  { 0,  160},  {159, 160},  {160, 319},  { 0, 319} } ;
	public static final int[][] puzzle_7_6_5  =    {  {319, 319},  {480, 319},  {480, 480},  {319, 480} } ;
	public static final int[][] puzzle_7_6_6  =    {  { 160, 319},  {319, 319},  {319, 480},  { 160, 480} } ;
	public static final int[][] puzzle_7_6_7  =    {  { 0,  319},  {160, 319},  {160, 480},  { 0, 480} } ;
	

	// 8格
	public static final int[][] puzzle_8_1_1  =   { { 0,  0},   {240, 0},  {240, 121},  { 0, 121} } ;
	/**
	 * Eight-piece layout 1 has two columns split at x 240 and four rows split at y 121, 240 and
	 * 362. Each row is listed as a pair: the first row left then right, and every later row right
	 * then left.
	 */
	public static final int[][] puzzle_8_1_2  =   { {240, 0},   {480, 0},  {480, 121},  {240, 121} } ;
	public static final int[][] puzzle_8_1_3  =   { {240, 121}, {480, 121},   {480, 240},  {240, 240} } ;
	public static final int[][] puzzle_8_1_4  =   { { 0, 121},  {240, 121}, {240, 240},   { 0, 240} } ;
	
	public static final int[][] puzzle_8_1_5  =   { {240, 240}, {480, 240}, {480, 362},   {240, 362} } ;
	public static final int[][] puzzle_8_1_6  =   { {0, 240},   {240, 240},  {240, 362},   { 0, 362} } ;
	public static final int[][] puzzle_8_1_7  =   { {240, 362},  {480, 362},  {480, 480},   {240, 480} } ;
	public static final int[][] puzzle_8_1_8  =   { {0, 362}, {240, 362},  { 240, 480},   { 0, 480} } ;
	
	/**
	 * Layout 2 has three columns, split at x 160 and 320, and each column has its own row cuts:
	 * the left at y 160 and 319, the middle at 239, and the right at 165 and 324. The list goes
	 * across the top, down the right column, back through the middle-bottom cell, then down the
	 * left column.
	 */
	public static final int[][] puzzle_8_2_1  =   { { 0,  0},   {160, 0},  {160, 160},  {  0, 160} } ;
	public static final int[][] puzzle_8_2_2  =   { {160, 0},   {320, 0},  {320, 239},  {160, 239} } ;
	public static final int[][] puzzle_8_2_3  =   { {320, 0},   {480, 0},   {480, 165},  {320, 165} } ;
	public static final int[][] puzzle_8_2_4  =   { { 320,  165}, {480, 165}, {480, 324},   { 320, 324} } ;
	public static final int[][] puzzle_8_2_5  =   { {320, 324}, {480, 324}, {480, 480},   {320, 480} } ;
	public static final int[][] puzzle_8_2_6  =   { {160, 239}, {320, 239}, {320, 480},   {160, 480} } ;
	public static final int[][] puzzle_8_2_7  =   { { 0, 160}, {160, 160},  {160, 319},   { 0, 319} } ;
	public static final int[][] puzzle_8_2_8  =   { { 0, 319},  {160, 319},  {160, 480},   { 0, 480} } ;

	/**
	 * Layout 3 has a wide top-left cell running to x 350 and y 219 beside a narrow right cell.
	 * Below them are two rows of three, with columns at x 175 and 350 and a split at y 349, each
	 * row listed right to left.
	 */
	public static final int[][] puzzle_8_3_1  =   { { 0,  0},   {350, 0},   {350, 219},  { 0, 219} } ;
	public static final int[][] puzzle_8_3_2  =   { {350, 0},   {480, 0},   {480, 219},  {350, 219} } ;
	public static final int[][] puzzle_8_3_3  =   { {350, 219}, {480, 219}, {480, 349},   {350, 349} } ;
	public static final int[][] puzzle_8_3_4  =   { { 175, 219},{350, 219}, {350, 349},   {175, 349} } ;
	
	public static final int[][] puzzle_8_3_5  =   { { 0, 219},  {175, 219}, {175, 349},  { 0, 349} } ;
	public static final int[][] puzzle_8_3_6  =   { { 350, 349},  {480, 349}, {480, 480},   {350, 480} } ;
	public static final int[][] puzzle_8_3_7  =   { {175, 349}, {350, 349}, {350, 480},  {175, 480} } ;
	public static final int[][] puzzle_8_3_8  =   { { 0, 349},  {175, 349}, {175, 480},  { 0, 480} } ;

	/**
	 * Layout 4 has thirds in the top row at x 159 and 319, then a middle row with a wide left cell
	 * to x 319 and a right cell, and thirds again in the bottom row. The lower rows are listed
	 * right to left.
	 */
	public static final int[][] puzzle_8_4_1  =   { { 0,  0},   {159, 0},   {159, 160},  { 0, 160} } ;
	public static final int[][] puzzle_8_4_2  =   { {159, 0},   {319, 0},   {319, 160},  {159, 160} } ;
	public static final int[][] puzzle_8_4_3  =   { {319, 0},   {480, 0},   {480, 160},  {319, 160} } ;
	public static final int[][] puzzle_8_4_4  =   { {319, 160},  {480, 160}, {480, 319},   {319, 319} } ;
	
	public static final int[][] puzzle_8_4_5  =   { {0, 160},   {319, 160}, {319, 319},   {0, 319} } ;
	public static final int[][] puzzle_8_4_6  =   { {319, 319}, {480, 319}, {480, 480},   {319, 480} } ;
	public static final int[][] puzzle_8_4_7  =   { {159, 319}, {319, 319}, {319, 480},   {159, 480} } ;
	public static final int[][] puzzle_8_4_8  =   { {0, 319},   {159, 319},  {159, 480},  { 0, 480} } ;

	/**
	 * Layout 5 has halves in the top row and thirds split at x 159 and 319 in the middle and
	 * bottom rows. Each lower row is listed right to left.
	 */
	public static final int[][] puzzle_8_5_1  =   { { 0,  0},   {240, 0},   {240, 160},  { 0, 160} } ;
	public static final int[][] puzzle_8_5_2  =   { {240, 0},   {480, 0},   {480, 160},  {240, 160} } ;
	public static final int[][] puzzle_8_5_3  =   { {319, 160}, {480, 160}, {480, 319},   {319, 319} } ;
	public static final int[][] puzzle_8_5_4  =   { {159, 160}, {319, 160}, {319, 319},   {159, 319} } ;
	
	public static final int[][] puzzle_8_5_5  =   { {0, 160},   {159, 160},  {159, 319},  { 0, 319} } ;
	public static final int[][] puzzle_8_5_6  =   { {319, 319}, {480, 319}, {480, 480},   {319, 480} } ;
	public static final int[][] puzzle_8_5_7  =   { {159, 319}, {319, 319}, {319, 480},   {159, 480} } ;
	public static final int[][] puzzle_8_5_8  =   { {0, 319},   {159, 319},   {159, 480},  { 0, 480} } ;
	
	/**
	 * Layout 6 splits each half differently. In the top half the left column is cut at y 120 and
	 * the right side is cut into two tall cells at x 359. In the bottom half the right side is cut
	 * at y 359 and the left side into two tall cells at x 120.
	 */
	public static final int[][] puzzle_8_6_1  =   { { 0,   0},   {240, 0},   {240, 120},  { 0, 120} } ;
	public static final int[][] puzzle_8_6_2  =   { {240, 0},   {359, 0},   {359, 240},  {240, 240} } ;
	public static final int[][] puzzle_8_6_3  =   { {359, 0},   {480, 0},   {480, 240},  {359, 240} } ;
	public static final int[][] puzzle_8_6_4  =   { { 0, 120},  {240, 120}, {240, 240},   { 0, 240} } ;
	
	public static final int[][] puzzle_8_6_5  =   { {240, 240}, {480, 240}, {480, 359},   {240, 359} } ;
	public static final int[][] puzzle_8_6_6  =   { {240, 359}, {480, 359}, {480, 480},   {240, 480} } ;
	public static final int[][] puzzle_8_6_7  =   { {120, 240}, {240, 240}, {240, 480},   {120, 480} } ;
	public static final int[][] puzzle_8_6_8  =   { { 0, 240},  {120, 240}, {120, 480},  { 0, 480} } ;
	
	// 9格
	public static final int[][] puzzle_9_1_1  =   { { 0,  0},   {159, 0},  {159, 160},  { 0, 160} } ;
	/**
	 * Nine-piece layout 1 is a 3x3 grid with cuts at x 159/319 and y 160/319. The top row is
	 * listed left to right and the other rows right to left, so the centre cell is piece 5 and the
	 * bottom-left cell is piece 9.
	 */
	public static final int[][] puzzle_9_1_2  =   { {159, 0},   {319, 0},  {319, 160},  {159, 160} } ;
	public static final int[][] puzzle_9_1_3  =   { {319, 0},   {480, 0},   {480, 160},  {319, 160} } ;
	public static final int[][] puzzle_9_1_4  =   { { 319, 160},  {480, 160}, {480, 319},   {319, 319} } ;
	
	public static final int[][] puzzle_9_1_5  =   { {159, 160}, {319, 160}, {319, 319},   {159, 319} } ;
	public static final int[][] puzzle_9_1_6  =   { {0, 160},   {159, 160}, {159, 319},   { 0, 319} } ;
	public static final int[][] puzzle_9_1_7  =   { {319, 319}, {480, 319}, {480, 480},   {319, 480} } ;
	public static final int[][] puzzle_9_1_8  =   { {159, 319}, {319, 319}, {319, 480},   {159, 480} } ;
	public static final int[][] puzzle_9_1_9  =   { { 0, 319},  {159, 319},  {159, 480},  { 0, 480} } ;

	/**
	 * Layout 2 has halves on top, thirds in the middle and quarters split at x 120, 240 and 359 on
	 * the bottom. Every row below the top is listed right to left.
	 */
	public static final int[][] puzzle_9_2_1  =   { { 0,  0},   {240, 0},  {240, 160},  {  0, 160} } ;
	public static final int[][] puzzle_9_2_2  =   { {240, 0},   {480, 0},  {480, 160},  { 240, 160} } ;
	public static final int[][] puzzle_9_2_3  =   { {319, 160},  {480, 160}, {480, 319},   {319, 319} } ;
	public static final int[][] puzzle_9_2_4  =   { { 159, 160}, {319, 160}, {319, 319},   {159, 319} } ;
	
	public static final int[][] puzzle_9_2_5  =   { {0, 160},  {159, 160}, {159, 319},   { 0, 319} } ;
	public static final int[][] puzzle_9_2_6  =   { {359, 319}, {480, 319}, {480, 480},   {359, 480} } ;
	public static final int[][] puzzle_9_2_7  =   { {240, 319},  {359, 319}, {359, 480},   {240, 480} } ;

	public static final int[][] puzzle_9_2_8  =   { {120, 319}, {240, 319},  {240, 480},  { 120, 480} } ;
	public static final int[][] puzzle_9_2_9  =   { { 0, 319},  {120, 319},  {120, 480},  { 0, 480} } ;
	
	/**
	 * Layout 3 has a whole top half followed by two rows split at y 360, each cut into quarters at
	 * x 120, 240 and 360 and listed right to left.
	 */
	public static final int[][] puzzle_9_3_1  =   { { 0,  0},   {480, 0},   { 480, 240},  { 0, 240} } ;
	public static final int[][] puzzle_9_3_2  =   { {359, 240},   {480, 240},  {480, 360},  {360, 360} } ;
	public static final int[][] puzzle_9_3_3  =   { {240, 240},   {359, 240},   {360, 360},  {240, 360} } ;
	public static final int[][] puzzle_9_3_4  =   { { 120, 240},  {240, 240}, {240, 360}, { 120, 360} } ;
	
	public static final int[][] puzzle_9_3_5  =   { { 0, 240},  {120, 240}, {120, 360},  { 0, 360} } ;
	public static final int[][] puzzle_9_3_6  =   { {360, 360}, {480, 360}, {480, 480},   {360, 480} } ;
	public static final int[][] puzzle_9_3_7  =   { {240, 360}, {360, 360}, {360, 480},   {240, 480} } ;
	public static final int[][] puzzle_9_3_8  =   { {120, 360}, {240, 360}, {240, 480},  { 120, 480} } ;
	public static final int[][] puzzle_9_3_9  =   { { 0, 360},  {120, 360},  {120, 480},  { 0, 480} } ;

	/**
	 * Layout 4 has a top row of four cells down to y 122, listed left to right, then a full-width
	 * band to y 360, then a bottom row of four listed right to left.
	 */
	public static final int[][] puzzle_9_4_1  =   { { 0, 0},   {120, 0},  { 120, 122},   { 0, 122} } ;
	public static final int[][] puzzle_9_4_2  =   { {120, 0},  { 240, 0},   { 240, 122},  {120, 122} } ;
	public static final int[][] puzzle_9_4_3  =   { {240, 0},   {359, 0},  { 359, 122}, {240, 122} } ;
	public static final int[][] puzzle_9_4_4  =   { { 359, 0},  { 480, 0}, { 480, 122},  { 359, 122} } ;
	
	public static final int[][] puzzle_9_4_5  =   { {0, 122},  {480, 122}, {480, 360}, { 0, 360} } ;
	public static final int[][] puzzle_9_4_6  =   { {359, 360}, {480, 360},{480, 480},{359, 480} } ;
	public static final int[][] puzzle_9_4_7  =   { {240, 360}, {359, 360}, {359, 480}, {240, 480} } ;
	public static final int[][] puzzle_9_4_8  =   { {120, 360}, {240, 360},{240, 480}, {120, 480} } ;
	public static final int[][] puzzle_9_4_9  =   { {0, 360}, {120, 360}, {120, 480},{ 0, 480} } ;
	
	/**
	 * Layout 5 is a 2x2 block of short cells split at x 240 and y 86 down to 171, listed
	 * clockwise, above a full-width band to y 360 and a bottom row of four.
	 */
	public static final int[][] puzzle_9_5_1  =   { { 0, 0},   {240, 0},  { 240, 86},    { 0, 86} } ;
	public static final int[][] puzzle_9_5_2  =   { {240, 0},  { 480, 0},  { 480, 86},  { 240, 86} } ;
	public static final int[][] puzzle_9_5_3  =   { { 240, 86},  {480, 86},{ 480, 171},   { 240, 171} } ;
	public static final int[][] puzzle_9_5_4  =   { { 0, 86},   { 240, 86},  { 240, 171},   { 0, 171} } ;
	
	public static final int[][] puzzle_9_5_5=    { { 0, 171},   { 480, 171}, { 480, 360},  { 0, 360} } ;
	public static final int[][] puzzle_9_5_6  =   { {359, 360},   {480, 360},  {480, 480},   {359, 480} } ;
	public static final int[][] puzzle_9_5_7  =   { {240, 360}, {359, 360},{359, 480},   {240, 480} } ;
	public static final int[][] puzzle_9_5_8  =   { {120, 360}, {240, 360},{240, 480}, {120, 480} } ;
	public static final int[][] puzzle_9_5_9  =   { { 0, 360},  {120, 360},  {120, 480},  { 0, 480} } ;

	/**
	 * Layout 6 has a top row in thirds down to y 146, a middle row of halves down to y 360 listed
	 * right first, and a bottom row of four listed right to left.
	 */
	public static final int[][] puzzle_9_6_1  =   { { 0,  0},   {160, 0},  {160, 146},  { 0, 146} } ;
	public static final int[][] puzzle_9_6_2  =   { {160, 0},  {319, 0},  {319, 146},  {160, 146} } ;
	public static final int[][] puzzle_9_6_3  =   { {319, 0},   {480, 0},   {480, 146},  {319, 146} } ;
	public static final int[][] puzzle_9_6_4  =   { { 240, 146},  {480, 146}, {480, 360},   {240, 360} } ;
	
	public static final int[][] puzzle_9_6_5  =   { {0, 146},   {240, 146},  {240, 360},   {0, 360} } ;
	public static final int[][] puzzle_9_6_6  =   { {359, 360}, {480, 360},{480, 480},   {359, 480} } ;
	public static final int[][] puzzle_9_6_7  =   { {240, 360}, {359, 360}, {359, 480},   {240, 480} } ;
	public static final int[][] puzzle_9_6_8  =   { {120, 360}, {240, 360},  {240, 480}, {  120, 480} } ;
	public static final int[][] puzzle_9_6_9  =   { { 0, 360},  {120, 360},   {120, 480},  { 0, 480} } ;
	
	
	
	/**
	 * Drawable resource ids from R, one array per piece count. Each of these arrays has six
	 * entries, and the constructor puts six layout lists in each outer list, so indexes 0 to 5 are
	 * valid in both. Unlike the polygon constants, these fields are not final, so a whole array
	 * can be replaced at run time.
	 */
	public static int[] puzzle_bg_2 = { R.drawable.puzz_2_1, R.drawable.puzz_2_2,
		R.drawable.puzz_2_3, R.drawable.puzz_2_4, R.drawable.puzz_2_5,
		R.drawable.puzz_2_6};
	
	public static int[] puzzle_bg_3 = { R.drawable.puzz_3_1, R.drawable.puzz_3_2,
		R.drawable.puzz_3_3, R.drawable.puzz_3_4, R.drawable.puzz_3_5,
		R.drawable.puzz_3_6};
	
	public static int[] puzzle_bg_4 = { R.drawable.puzz_4_1, R.drawable.puzz_4_2,
		R.drawable.puzz_4_3, R.drawable.puzz_4_4, R.drawable.puzz_4_5,
		R.drawable.puzz_4_6};

	public static int[] puzzle_bg_5 = {R.drawable.puzz_5_1, R.drawable.puzz_5_2,
		R.drawable.puzz_5_3, R.drawable.puzz_5_4, R.drawable.puzz_5_5,
		R.drawable.puzz_5_6};
	
	public static int[] puzzle_bg_6 = { R.drawable.puzz_6_1, R.drawable.puzz_6_2,
		R.drawable.puzz_6_3, R.drawable.puzz_6_4, R.drawable.puzz_6_5,
		R.drawable.puzz_6_6 };
	
	public static int[] puzzle_bg_7 = { R.drawable.puzz_7_1, R.drawable.puzz_7_2,
		R.drawable.puzz_7_3, R.drawable.puzz_7_4, R.drawable.puzz_7_5,
		R.drawable.puzz_7_6};
	
	public static int[] puzzle_bg_8 = { R.drawable.puzz_8_1, R.drawable.puzz_8_2,
		R.drawable.puzz_8_3, R.drawable.puzz_8_4, R.drawable.puzz_8_5,
		R.drawable.puzz_8_6 };

	public static int[] puzzle_bg_9 = { R.drawable.puzz_9_1, R.drawable.puzz_9_2,
		R.drawable.puzz_9_3, R.drawable.puzz_9_4, R.drawable.puzz_9_5,
		R.drawable.puzz_9_6 };

	/**
	 * One list per layout, filled by the constructor with that layout's arrays in suffix order, so
	 * index k holds the array whose last suffix is k+1. Every instance builds its own lists, but
	 * the arrays in them are the shared static ones.
	 */
	public ArrayList<int[][]> puzzle_2_1_list = new ArrayList<int[][]>();
	public ArrayList<int[][]> puzzle_2_2_list = new ArrayList<int[][]>();
	public ArrayList<int[][]> puzzle_2_3_list = new ArrayList<int[][]>();
	public ArrayList<int[][]> puzzle_2_4_list = new ArrayList<int[][]>();
	public ArrayList<int[][]> puzzle_2_5_list = new ArrayList<int[][]>();
	public ArrayList<int[][]> puzzle_2_6_list = new ArrayList<int[][]>();

	public ArrayList<int[][]> puzzle_3_1_list = new ArrayList<int[][]>();
	public ArrayList<int[][]> puzzle_3_2_list = new ArrayList<int[][]>();
	public ArrayList<int[][]> puzzle_3_3_list = new ArrayList<int[][]>();
	public ArrayList<int[][]> puzzle_3_4_list = new ArrayList<int[][]>();
	public ArrayList<int[][]> puzzle_3_5_list = new ArrayList<int[][]>();
	public ArrayList<int[][]> puzzle_3_6_list = new ArrayList<int[][]>();

	public ArrayList<int[][]> puzzle_4_1_list = new ArrayList<int[][]>();
	public ArrayList<int[][]> puzzle_4_2_list = new ArrayList<int[][]>();
	public ArrayList<int[][]> puzzle_4_3_list = new ArrayList<int[][]>();
	public ArrayList<int[][]> puzzle_4_4_list = new ArrayList<int[][]>();
	public ArrayList<int[][]> puzzle_4_5_list = new ArrayList<int[][]>();
	public ArrayList<int[][]> puzzle_4_6_list = new ArrayList<int[][]>();

	public ArrayList<int[][]> puzzle_5_1_list = new ArrayList<int[][]>();
	public ArrayList<int[][]> puzzle_5_2_list = new ArrayList<int[][]>();
	public ArrayList<int[][]> puzzle_5_3_list = new ArrayList<int[][]>();
	public ArrayList<int[][]> puzzle_5_4_list = new ArrayList<int[][]>();
	public ArrayList<int[][]> puzzle_5_5_list = new ArrayList<int[][]>();
	public ArrayList<int[][]> puzzle_5_6_list = new ArrayList<int[][]>();
	
	public ArrayList<int[][]> puzzle_6_1_list = new ArrayList<int[][]>();
	public ArrayList<int[][]> puzzle_6_2_list = new ArrayList<int[][]>();
	public ArrayList<int[][]> puzzle_6_3_list = new ArrayList<int[][]>();
	public ArrayList<int[][]> puzzle_6_4_list = new ArrayList<int[][]>();
	public ArrayList<int[][]> puzzle_6_5_list = new ArrayList<int[][]>();
	public ArrayList<int[][]> puzzle_6_6_list = new ArrayList<int[][]>();

	public ArrayList<int[][]> puzzle_7_1_list = new ArrayList<int[][]>();
	public ArrayList<int[][]> puzzle_7_2_list = new ArrayList<int[][]>();
	public ArrayList<int[][]> puzzle_7_3_list = new ArrayList<int[][]>();
	public ArrayList<int[][]> puzzle_7_4_list = new ArrayList<int[][]>();
	public ArrayList<int[][]> puzzle_7_5_list = new ArrayList<int[][]>();
	public ArrayList<int[][]> puzzle_7_6_list = new ArrayList<int[][]>();

	public ArrayList<int[][]> puzzle_8_1_list = new ArrayList<int[][]>();
	public ArrayList<int[][]> puzzle_8_2_list = new ArrayList<int[][]>();
	public ArrayList<int[][]> puzzle_8_3_list = new ArrayList<int[][]>();
	public ArrayList<int[][]> puzzle_8_4_list = new ArrayList<int[][]>();
	public ArrayList<int[][]> puzzle_8_5_list = new ArrayList<int[][]>();
	public ArrayList<int[][]> puzzle_8_6_list = new ArrayList<int[][]>();
	
	public ArrayList<int[][]> puzzle_9_1_list = new ArrayList<int[][]>();
	public ArrayList<int[][]> puzzle_9_2_list = new ArrayList<int[][]>();
	public ArrayList<int[][]> puzzle_9_3_list = new ArrayList<int[][]>();
	public ArrayList<int[][]> puzzle_9_4_list = new ArrayList<int[][]>();
	public ArrayList<int[][]> puzzle_9_5_list = new ArrayList<int[][]>();
	public ArrayList<int[][]> puzzle_9_6_list = new ArrayList<int[][]>();

	/**
	 * Outer lists, one per piece count. Only puzzle_2 is created at its declaration. puzzle_3 to
	 * puzzle_9 stay null until the constructor assigns them, after which each holds its six layout
	 * lists in the order 1 to 6, so get(0) is layout 1.
	 */
	public ArrayList<ArrayList<int[][]>> puzzle_2 = new ArrayList<ArrayList<int[][]>>();
	public ArrayList<ArrayList<int[][]>> puzzle_3 ;
	public ArrayList<ArrayList<int[][]>> puzzle_4;
	public ArrayList<ArrayList<int[][]>> puzzle_5;
	public ArrayList<ArrayList<int[][]>> puzzle_6;
	public ArrayList<ArrayList<int[][]>> puzzle_7;
	public ArrayList<ArrayList<int[][]>> puzzle_8;
	public ArrayList<ArrayList<int[][]>> puzzle_9;

	/**
	 * Builds every list in a single pass. The order of pieces inside a layout list comes only from
	 * the order of these add calls, not from where the pieces sit on the board, so reordering the
	 * calls changes which polygon each index refers to.
	 */
	public PuzzleData() {
		
		// Each two-piece layout list ends up with exactly two entries, so puzzle_2.get(m).size()
		// is 2 for every m from 0 to 5.
		puzzle_2_1_list.add(puzzle_2_1_1);
		puzzle_2_1_list.add(puzzle_2_1_2);
		puzzle_2_2_list.add(puzzle_2_2_1);
		puzzle_2_2_list.add(puzzle_2_2_2);
		puzzle_2_3_list.add(puzzle_2_3_1);
		puzzle_2_3_list.add(puzzle_2_3_2);
		puzzle_2_4_list.add(puzzle_2_4_1);
		puzzle_2_4_list.add(puzzle_2_4_2);
		puzzle_2_5_list.add(puzzle_2_5_1);
		puzzle_2_5_list.add(puzzle_2_5_2);
		puzzle_2_6_list.add(puzzle_2_6_1);
		puzzle_2_6_list.add(puzzle_2_6_2);

		// puzzle_2 already exists from its field initializer, so it is not created here. Building
		// a second instance still starts from empty lists, because the list fields are per
		// instance.
		puzzle_2.add(puzzle_2_1_list);
		puzzle_2.add(puzzle_2_2_list);
		puzzle_2.add(puzzle_2_3_list);
		puzzle_2.add(puzzle_2_4_list);
		puzzle_2.add(puzzle_2_5_list);
		puzzle_2.add(puzzle_2_6_list);

		// 3
		puzzle_3 = new ArrayList<ArrayList<int[][]>>();
		// puzzle_3 is assigned just above, before the adds to it below, so it is never null when
		// it is filled.
		puzzle_3_1_list.add(puzzle_3_1_1);
		puzzle_3_1_list.add(puzzle_3_1_2);
		puzzle_3_1_list.add(puzzle_3_1_3);

		puzzle_3_2_list.add(puzzle_3_2_1);
		puzzle_3_2_list.add(puzzle_3_2_2);
		puzzle_3_2_list.add(puzzle_3_2_3);

		puzzle_3_3_list.add(puzzle_3_3_1);
		puzzle_3_3_list.add(puzzle_3_3_2);
		puzzle_3_3_list.add(puzzle_3_3_3);

		puzzle_3_4_list.add(puzzle_3_4_1);
		puzzle_3_4_list.add(puzzle_3_4_2);
		puzzle_3_4_list.add(puzzle_3_4_3);

		// Layout 5's list order is the top band, then the right half, then the left half,
		// following the array suffixes rather than left-to-right position.
		puzzle_3_5_list.add(puzzle_3_5_1);
		puzzle_3_5_list.add(puzzle_3_5_2);
		puzzle_3_5_list.add(puzzle_3_5_3);

		puzzle_3_6_list.add(puzzle_3_6_1);
		puzzle_3_6_list.add(puzzle_3_6_2);
		puzzle_3_6_list.add(puzzle_3_6_3);

		// Layout lists are appended in layout order 1 to 6, so puzzle_3.get(2) is layout 3, the
		// parallelogram cut.
		puzzle_3.add(puzzle_3_1_list);
		puzzle_3.add(puzzle_3_2_list);
		puzzle_3.add(puzzle_3_3_list);
		puzzle_3.add(puzzle_3_4_list);
		puzzle_3.add(puzzle_3_5_list);
		puzzle_3.add(puzzle_3_6_list);

		// 4
		puzzle_4 = new ArrayList<ArrayList<int[][]>>();
		puzzle_4_1_list.add(puzzle_4_1_1);
		puzzle_4_1_list.add(puzzle_4_1_2);
		puzzle_4_1_list.add(puzzle_4_1_3);
		puzzle_4_1_list.add(puzzle_4_1_4);
		
		puzzle_4_2_list.add(puzzle_4_2_1);
		puzzle_4_2_list.add(puzzle_4_2_2);
		puzzle_4_2_list.add(puzzle_4_2_3);
		puzzle_4_2_list.add(puzzle_4_2_4);
		
		puzzle_4_3_list.add(puzzle_4_3_1);
		puzzle_4_3_list.add(puzzle_4_3_2);
		puzzle_4_3_list.add(puzzle_4_3_3);
		puzzle_4_3_list.add(puzzle_4_3_4);
		
		puzzle_4_4_list.add(puzzle_4_4_1);
		puzzle_4_4_list.add(puzzle_4_4_2);
		puzzle_4_4_list.add(puzzle_4_4_3);
		puzzle_4_4_list.add(puzzle_4_4_4);
		
		puzzle_4_5_list.add(puzzle_4_5_1);
		puzzle_4_5_list.add(puzzle_4_5_2);
		puzzle_4_5_list.add(puzzle_4_5_3);
		puzzle_4_5_list.add(puzzle_4_5_4);//将碎片加入到相应的列表中
		
		puzzle_4_6_list.add(puzzle_4_6_1);
		puzzle_4_6_list.add(puzzle_4_6_2);
		puzzle_4_6_list.add(puzzle_4_6_3);
		puzzle_4_6_list.add(puzzle_4_6_4);

		// Same pattern for four pieces: each of the six layout lists holds four arrays, and the
		// lists are added in layout order.
		puzzle_4.add(puzzle_4_1_list);
		puzzle_4.add(puzzle_4_2_list);
		puzzle_4.add(puzzle_4_3_list);
		puzzle_4.add(puzzle_4_4_list);
		puzzle_4.add(puzzle_4_5_list);
		puzzle_4.add(puzzle_4_6_list);

		// 5格
		puzzle_5 = new ArrayList<ArrayList<int[][]>>();
		// Five-piece lists. Each one receives five arrays, so the list size equals the piece
		// count, as it does in every block of this constructor.
		puzzle_5_1_list.add(puzzle_5_1_1);
		puzzle_5_1_list.add(puzzle_5_1_2);
		puzzle_5_1_list.add(puzzle_5_1_3);
		puzzle_5_1_list.add(puzzle_5_1_4);
		puzzle_5_1_list.add(puzzle_5_1_5);

		puzzle_5_2_list.add(puzzle_5_2_1);
		puzzle_5_2_list.add(puzzle_5_2_2);
		puzzle_5_2_list.add(puzzle_5_2_3);
		puzzle_5_2_list.add(puzzle_5_2_4);
		puzzle_5_2_list.add(puzzle_5_2_5);

		puzzle_5_3_list.add(puzzle_5_3_1);
		puzzle_5_3_list.add(puzzle_5_3_2);
		puzzle_5_3_list.add(puzzle_5_3_3);
		puzzle_5_3_list.add(puzzle_5_3_4);
		puzzle_5_3_list.add(puzzle_5_3_5);
		
		puzzle_5_4_list.add(puzzle_5_4_1);
		puzzle_5_4_list.add(puzzle_5_4_2);
		puzzle_5_4_list.add(puzzle_5_4_3);
		puzzle_5_4_list.add(puzzle_5_4_4);
		puzzle_5_4_list.add(puzzle_5_4_5);
		puzzle_5_5_list.add(puzzle_5_5_1);
		puzzle_5_5_list.add(puzzle_5_5_2);
		puzzle_5_5_list.add(puzzle_5_5_3);
		puzzle_5_5_list.add(puzzle_5_5_4);
		puzzle_5_5_list.add(puzzle_5_5_5);
		
		puzzle_5_6_list.add(puzzle_5_6_1);
		puzzle_5_6_list.add(puzzle_5_6_2);
		puzzle_5_6_list.add(puzzle_5_6_3);
		puzzle_5_6_list.add(puzzle_5_6_4);
		puzzle_5_6_list.add(puzzle_5_6_5);
		
		// puzzle_5 was assigned before these adds, so no add runs against a null list.
		puzzle_5.add(puzzle_5_1_list);
		puzzle_5.add(puzzle_5_2_list);
		puzzle_5.add(puzzle_5_3_list);
		puzzle_5.add(puzzle_5_4_list);
		puzzle_5.add(puzzle_5_5_list);
		puzzle_5.add(puzzle_5_6_list);

		// 6格
		puzzle_6 = new ArrayList<ArrayList<int[][]>>();
		// Six-piece lists, six arrays each, taken in suffix order.
		puzzle_6_1_list.add(puzzle_6_1_1);
		puzzle_6_1_list.add(puzzle_6_1_2);
		puzzle_6_1_list.add(puzzle_6_1_3);
		puzzle_6_1_list.add(puzzle_6_1_4);
		puzzle_6_1_list.add(puzzle_6_1_5);
		puzzle_6_1_list.add(puzzle_6_1_6);
		
		puzzle_6_2_list.add(puzzle_6_2_1);
		puzzle_6_2_list.add(puzzle_6_2_2);
		puzzle_6_2_list.add(puzzle_6_2_3);
		puzzle_6_2_list.add(puzzle_6_2_4);
		puzzle_6_2_list.add(puzzle_6_2_5);
		puzzle_6_2_list.add(puzzle_6_2_6);
		
		puzzle_6_3_list.add(puzzle_6_3_1);
		puzzle_6_3_list.add(puzzle_6_3_2);
		puzzle_6_3_list.add(puzzle_6_3_3);
		puzzle_6_3_list.add(puzzle_6_3_4);
		puzzle_6_3_list.add(puzzle_6_3_5);
		puzzle_6_3_list.add(puzzle_6_3_6);
		
		// Layout 4's list order is left-top, then the three right-hand pieces top to bottom, then
		// left-bottom, and last the left wedge, piece 6, which on the board lies between pieces 1
		// and 5.
		puzzle_6_4_list.add(puzzle_6_4_1);
		puzzle_6_4_list.add(puzzle_6_4_2);
		puzzle_6_4_list.add(puzzle_6_4_3);
		puzzle_6_4_list.add(puzzle_6_4_4);
		puzzle_6_4_list.add(puzzle_6_4_5);
		puzzle_6_4_list.add(puzzle_6_4_6);
		
		puzzle_6_5_list.add(puzzle_6_5_1);
		puzzle_6_5_list.add(puzzle_6_5_2);
		puzzle_6_5_list.add(puzzle_6_5_3);
		puzzle_6_5_list.add(puzzle_6_5_4);
		puzzle_6_5_list.add(puzzle_6_5_5);
		puzzle_6_5_list.add(puzzle_6_5_6);
		
		puzzle_6_6_list.add(puzzle_6_6_1);
		puzzle_6_6_list.add(puzzle_6_6_2);
		puzzle_6_6_list.add(puzzle_6_6_3);
		puzzle_6_6_list.add(puzzle_6_6_4);
		puzzle_6_6_list.add(puzzle_6_6_5);
		puzzle_6_6_list.add(puzzle_6_6_6);

		puzzle_6.add(puzzle_6_1_list);
		puzzle_6.add(puzzle_6_2_list);
		puzzle_6.add(puzzle_6_3_list);
		puzzle_6.add(puzzle_6_4_list);
		puzzle_6.add(puzzle_6_5_list);
		puzzle_6.add(puzzle_6_6_list);
		
		// 7格
		puzzle_7 = new ArrayList<ArrayList<int[][]>>();
		
		// Seven-piece lists, seven arrays each.
		puzzle_7_1_list.add(puzzle_7_1_1);
		puzzle_7_1_list.add(puzzle_7_1_2);
		puzzle_7_1_list.add(puzzle_7_1_3);
		puzzle_7_1_list.add(puzzle_7_1_4);
		puzzle_7_1_list.add(puzzle_7_1_5);
		puzzle_7_1_list.add(puzzle_7_1_6);
		puzzle_7_1_list.add(puzzle_7_1_7);
		
		puzzle_7_2_list.add(puzzle_7_2_1);
		puzzle_7_2_list.add(puzzle_7_2_2);
		puzzle_7_2_list.add(puzzle_7_2_3);
		puzzle_7_2_list.add(puzzle_7_2_4);
		puzzle_7_2_list.add(puzzle_7_2_5);
		puzzle_7_2_list.add(puzzle_7_2_6);
		puzzle_7_2_list.add(puzzle_7_2_7);
		
		puzzle_7_3_list.add(puzzle_7_3_1);
		puzzle_7_3_list.add(puzzle_7_3_2);
		puzzle_7_3_list.add(puzzle_7_3_3);
		puzzle_7_3_list.add(puzzle_7_3_4);
		puzzle_7_3_list.add(puzzle_7_3_5);
		puzzle_7_3_list.add(puzzle_7_3_6);
		puzzle_7_3_list.add(puzzle_7_3_7);
		
		puzzle_7_4_list.add(puzzle_7_4_1);
		puzzle_7_4_list.add(puzzle_7_4_2);
		puzzle_7_4_list.add(puzzle_7_4_3);
		puzzle_7_4_list.add(puzzle_7_4_4);
		puzzle_7_4_list.add(puzzle_7_4_5);
		puzzle_7_4_list.add(puzzle_7_4_6);
		puzzle_7_4_list.add(puzzle_7_4_7);
		
		// Layout 5's list mixes four-row and five-row arrays. The int[][] element type accepts any
		// row count, and nothing here checks the vertex count.
		puzzle_7_5_list.add(puzzle_7_5_1);
		puzzle_7_5_list.add(puzzle_7_5_2);
		puzzle_7_5_list.add(puzzle_7_5_3);
		puzzle_7_5_list.add(puzzle_7_5_4);
		puzzle_7_5_list.add(puzzle_7_5_5);
		puzzle_7_5_list.add(puzzle_7_5_6);
		puzzle_7_5_list.add(puzzle_7_5_7);
		
		puzzle_7_6_list.add(puzzle_7_6_1);
		puzzle_7_6_list.add(puzzle_7_6_2);
		puzzle_7_6_list.add(puzzle_7_6_3);
		puzzle_7_6_list.add(puzzle_7_6_4);
		puzzle_7_6_list.add(puzzle_7_6_5);
		puzzle_7_6_list.add(puzzle_7_6_6);
		puzzle_7_6_list.add(puzzle_7_6_7);
		

		puzzle_7.add(puzzle_7_1_list);
		puzzle_7.add(puzzle_7_2_list);
		puzzle_7.add(puzzle_7_3_list);
		puzzle_7.add(puzzle_7_4_list);
		puzzle_7.add(puzzle_7_5_list);
		puzzle_7.add(puzzle_7_6_list);

		// 8格
		puzzle_8 = new ArrayList<ArrayList<int[][]>>();
		// Eight-piece lists, eight arrays each, in suffix order.
		puzzle_8_1_list.add(puzzle_8_1_1);
		puzzle_8_1_list.add(puzzle_8_1_2);
		puzzle_8_1_list.add(puzzle_8_1_3);
		puzzle_8_1_list.add(puzzle_8_1_4);
		puzzle_8_1_list.add(puzzle_8_1_5);
		puzzle_8_1_list.add(puzzle_8_1_6);
		puzzle_8_1_list.add(puzzle_8_1_7);
		puzzle_8_1_list.add(puzzle_8_1_8);

		puzzle_8_2_list.add(puzzle_8_2_1);
		puzzle_8_2_list.add(puzzle_8_2_2);
		puzzle_8_2_list.add(puzzle_8_2_3);
		puzzle_8_2_list.add(puzzle_8_2_4);
		puzzle_8_2_list.add(puzzle_8_2_5);
		puzzle_8_2_list.add(puzzle_8_2_6);
		puzzle_8_2_list.add(puzzle_8_2_7);
		puzzle_8_2_list.add(puzzle_8_2_8);

		puzzle_8_3_list.add(puzzle_8_3_1);
		puzzle_8_3_list.add(puzzle_8_3_2);
		puzzle_8_3_list.add(puzzle_8_3_3);
		puzzle_8_3_list.add(puzzle_8_3_4);
		puzzle_8_3_list.add(puzzle_8_3_5);
		puzzle_8_3_list.add(puzzle_8_3_6);
		puzzle_8_3_list.add(puzzle_8_3_7);
		puzzle_8_3_list.add(puzzle_8_3_8);

		puzzle_8_4_list.add(puzzle_8_4_1);
		puzzle_8_4_list.add(puzzle_8_4_2);
		puzzle_8_4_list.add(puzzle_8_4_3);
		puzzle_8_4_list.add(puzzle_8_4_4);
		puzzle_8_4_list.add(puzzle_8_4_5);
		puzzle_8_4_list.add(puzzle_8_4_6);
		puzzle_8_4_list.add(puzzle_8_4_7);
		puzzle_8_4_list.add(puzzle_8_4_8);

		puzzle_8_5_list.add(puzzle_8_5_1);
		puzzle_8_5_list.add(puzzle_8_5_2);
		puzzle_8_5_list.add(puzzle_8_5_3);
		puzzle_8_5_list.add(puzzle_8_5_4);
		puzzle_8_5_list.add(puzzle_8_5_5);
		puzzle_8_5_list.add(puzzle_8_5_6);
		puzzle_8_5_list.add(puzzle_8_5_7);
		puzzle_8_5_list.add(puzzle_8_5_8);

		puzzle_8_6_list.add(puzzle_8_6_1);
		puzzle_8_6_list.add(puzzle_8_6_2);
		puzzle_8_6_list.add(puzzle_8_6_3);
		puzzle_8_6_list.add(puzzle_8_6_4);
		puzzle_8_6_list.add(puzzle_8_6_5);
		puzzle_8_6_list.add(puzzle_8_6_6);
		puzzle_8_6_list.add(puzzle_8_6_7);
		puzzle_8_6_list.add(puzzle_8_6_8);

		// Outer list for eight pieces, built the same way, with layouts 1 to 6 at indexes 0 to 5.
		puzzle_8.add(puzzle_8_1_list);
		puzzle_8.add(puzzle_8_2_list);
		puzzle_8.add(puzzle_8_3_list);
		puzzle_8.add(puzzle_8_4_list);
		puzzle_8.add(puzzle_8_5_list);
		puzzle_8.add(puzzle_8_6_list);

		// 9
		puzzle_9 = new ArrayList<ArrayList<int[][]>>();
		// Nine-piece lists, nine arrays each. This is the last block, so after it every outer list
		// from puzzle_2 to puzzle_9 is non-null and holds six layouts.
		puzzle_9_1_list.add(puzzle_9_1_1);
		puzzle_9_1_list.add(puzzle_9_1_2);
		puzzle_9_1_list.add(puzzle_9_1_3);
		puzzle_9_1_list.add(puzzle_9_1_4);
		puzzle_9_1_list.add(puzzle_9_1_5);
		puzzle_9_1_list.add(puzzle_9_1_6);
		puzzle_9_1_list.add(puzzle_9_1_7);
		puzzle_9_1_list.add(puzzle_9_1_8);
		puzzle_9_1_list.add(puzzle_9_1_9);

		puzzle_9_2_list.add(puzzle_9_2_1);
		puzzle_9_2_list.add(puzzle_9_2_2);
		puzzle_9_2_list.add(puzzle_9_2_3);
		puzzle_9_2_list.add(puzzle_9_2_4);
		puzzle_9_2_list.add(puzzle_9_2_5);
		puzzle_9_2_list.add(puzzle_9_2_6);
		puzzle_9_2_list.add(puzzle_9_2_7);
		puzzle_9_2_list.add(puzzle_9_2_8);
		puzzle_9_2_list.add(puzzle_9_2_9);

		puzzle_9_3_list.add(puzzle_9_3_1);
		puzzle_9_3_list.add(puzzle_9_3_2);
		puzzle_9_3_list.add(puzzle_9_3_3);
		puzzle_9_3_list.add(puzzle_9_3_4);
		puzzle_9_3_list.add(puzzle_9_3_5);
		puzzle_9_3_list.add(puzzle_9_3_6);
		puzzle_9_3_list.add(puzzle_9_3_7);
		puzzle_9_3_list.add(puzzle_9_3_8);
		puzzle_9_3_list.add(puzzle_9_3_9);

		puzzle_9_4_list.add(puzzle_9_4_1);
		puzzle_9_4_list.add(puzzle_9_4_2);
		puzzle_9_4_list.add(puzzle_9_4_3);
		puzzle_9_4_list.add(puzzle_9_4_4);
		puzzle_9_4_list.add(puzzle_9_4_5);
		puzzle_9_4_list.add(puzzle_9_4_6);
		puzzle_9_4_list.add(puzzle_9_4_7);
		puzzle_9_4_list.add(puzzle_9_4_8);
		puzzle_9_4_list.add(puzzle_9_4_9);

		puzzle_9_5_list.add(puzzle_9_5_1);
		puzzle_9_5_list.add(puzzle_9_5_2);
		puzzle_9_5_list.add(puzzle_9_5_3);
		puzzle_9_5_list.add(puzzle_9_5_4);
		puzzle_9_5_list.add(puzzle_9_5_5);
		puzzle_9_5_list.add(puzzle_9_5_6);
		puzzle_9_5_list.add(puzzle_9_5_7);
		puzzle_9_5_list.add(puzzle_9_5_8);
		puzzle_9_5_list.add(puzzle_9_5_9);

		puzzle_9_6_list.add(puzzle_9_6_1);
		puzzle_9_6_list.add(puzzle_9_6_2);
		puzzle_9_6_list.add(puzzle_9_6_3);
		puzzle_9_6_list.add(puzzle_9_6_4);
		puzzle_9_6_list.add(puzzle_9_6_5);
		puzzle_9_6_list.add(puzzle_9_6_6);
		puzzle_9_6_list.add(puzzle_9_6_7);
		puzzle_9_6_list.add(puzzle_9_6_8);
		puzzle_9_6_list.add(puzzle_9_6_9);

		// Outer list for nine pieces. Once this runs, construction is complete and both lookup
		// methods return data for counts 2 to 9.
		puzzle_9.add(puzzle_9_1_list);
		puzzle_9.add(puzzle_9_2_list);
		puzzle_9.add(puzzle_9_3_list);
		puzzle_9.add(puzzle_9_4_list);
		puzzle_9.add(puzzle_9_5_list);
		puzzle_9.add(puzzle_9_6_list);
	}

	/**
	 * Returns the instance's outer list itself, not a copy, for a count of 2 to 9. For example,
	 * getPuzzleMode2(4).get(1).get(0) is puzzle_4_2_1, the top half from (0,0) to (480,240). Any
	 * change a caller makes to the returned lists alters this instance's data.
	 */
	public ArrayList<ArrayList<int[][]>> getPuzzleMode2(int num) {
		ArrayList<ArrayList<int[][]>> mode = null;
		// There is no default branch, so a count such as 0, 1 or 10 matches no case and mode keeps
		// its initial null.
		switch (num) {
		case 2:
			mode = puzzle_2;
			break;

		case 3:
			mode = puzzle_3;
			break;

		case 4:
			mode = puzzle_4;
			break;

		case 5:
			mode = puzzle_5;
			break;

		case 6:
			mode = puzzle_6;
			break;

		case 7:
			mode = puzzle_7;
			break;
			
		case 8:
			mode = puzzle_8;
			break;
			
		case 9:
			mode = puzzle_9;
			break;
		}
		// The result can be null, so it has to be checked before calling get on it.
		return mode;
	}

	
	/**
	 * Uses the same count-to-field mapping as getPuzzleMode2, but returns a static id array
	 * directly. For example, getPuzzleBgMode(3)[2] is R.drawable.puzz_3_3, at the same index as
	 * getPuzzleMode2(3).get(2), which is puzzle_3_3_list.
	 */
	public int[] getPuzzleBgMode(int num) {

		int[] bg = null;
		// Any count outside 2 to 9 matches no case and leaves bg null.
		switch (num) {
			case 2:
				bg = puzzle_bg_2;
				break;
			case 3:
				bg = puzzle_bg_3;
				break;
			case 4:
				bg = puzzle_bg_4;
				break;
			case 5:
				bg = puzzle_bg_5;
				break;
			case 6:
				bg = puzzle_bg_6;
				break;
			case 7:
				bg = puzzle_bg_7;
				break;
			case 8:
				bg = puzzle_bg_8;
				break;
			case 9:
				bg = puzzle_bg_9;
				break;
		}
		
		// The array is returned as is, so writing into it changes the shared static array for
		// every caller.
		return bg;
	}
}
