/*
 * Constant tables only: thirty-five int arrays, idGroup1 to idGroup35, hold ids in ascending
 * numeric order, and int constants named idGroupNIndexK give a position K inside array idGroupN.
 * Nothing here runs or changes state; callers read the public static fields directly. A result
 * laid out in the order of one of these arrays is indexed with that array's constants, so an array
 * and its constants have to be edited together. The same id can sit at different positions in
 * different arrays, so a constant only makes sense with the array its name gives.
 */
package app.resources;

/**
 * Styled attribute id arrays, each followed in use by the index constants of its entries
 * (idGroupNIndexK is the position K inside idGroupN).
 */
public final class AppResourceIds {
	
	/**
	 * Every index constant equals the number after Index in its name, for example idGroup5Index3
	 * is 3. Each row mixes constants from several arrays, and the grouping and order of rows carry
	 * no meaning. Static final int fields like these are compile-time constants, so Java copies
	 * their values into the classes that use them, and changing one needs those classes rebuilt as
	 * well.
	 */
	public static final int idGroup5Index3 = 3;
	/**
	 * Worked example: idGroup6 has 42 entries, at positions 0 to 41, and position 37 holds
	 * 2130969452. The same id is at position 16 of idGroup5, position 0 of idGroup23 and position
	 * 55 of idGroup34, so this constant is valid only for idGroup6.
	 */
	public static final int idGroup6Index37 = 37;
	public static final int idGroup15Index0 = 0;
	public static final int idGroup31Index6 = 6;
	/**
	 * idGroup34[33] is 2130968963. The constants for idGroup34 from 33 upward start in this top
	 * row and run down to position 64.
	 */
	public static final int idGroup34Index33 = 33;
	
	public static final int idGroup5Index4 = 4;
	public static final int idGroup6Index39 = 39;
	public static final int idGroup15Index1 = 1;
	/**
	 * idGroup22 holds the same two ids as idGroup21, in the same order, but the two are separate
	 * arrays with separate constants. Pair this constant with idGroup22, so that an edit to one of
	 * the two arrays does not quietly shift reads made through the other.
	 */
	public static final int idGroup22Index0 = 0;
	public static final int idGroup31Index7 = 7;
	public static final int idGroup34Index34 = 34;
	
	public static final int idGroup5Index5 = 5;
	public static final int idGroup6Index40 = 40;
	public static final int idGroup15Index2 = 2;
	public static final int idGroup22Index1 = 1;
	public static final int idGroup34Index35 = 35;
	
	public static final int idGroup5Index6 = 6;
	public static final int idGroup6Index41 = 41;
	public static final int idGroup32Index0 = 0;
	public static final int idGroup34Index36 = 36;
	
	public static final int idGroup5Index7 = 7;
	public static final int idGroup16Index0 = 0;
	public static final int idGroup23Index0 = 0;
	public static final int idGroup32Index1 = 1;
	public static final int idGroup34Index37 = 37;
	
	public static final int idGroup5Index8 = 8;
	public static final int idGroup7Index0 = 0;
	public static final int idGroup23Index1 = 1;
	public static final int idGroup32Index2 = 2;
	public static final int idGroup34Index38 = 38;
	
	public static final int idGroup5Index9 = 9;
	public static final int idGroup7Index1 = 1;
	public static final int idGroup17Index0 = 0;
	public static final int idGroup32Index3 = 3;
	public static final int idGroup34Index39 = 39;
	
	public static final int idGroup5Index10 = 10;
	public static final int idGroup7Index2 = 2;
	public static final int idGroup17Index1 = 1;
	public static final int idGroup24Index0 = 0;
	public static final int idGroup32Index4 = 4;
	public static final int idGroup34Index40 = 40;
	
	public static final int idGroup5Index11 = 11;
	public static final int idGroup7Index3 = 3;
	public static final int idGroup17Index2 = 2;
	public static final int idGroup24Index1 = 1;
	public static final int idGroup32Index5 = 5;
	public static final int idGroup34Index41 = 41;
	
	public static final int idGroup5Index12 = 12;
	public static final int idGroup7Index4 = 4;
	public static final int idGroup17Index3 = 3;
	public static final int idGroup24Index2 = 2;
	public static final int idGroup32Index6 = 6;
	public static final int idGroup34Index42 = 42;
	
	public static final int idGroup5Index13 = 13;
	public static final int idGroup7Index5 = 5;
	public static final int idGroup17Index4 = 4;
	public static final int idGroup32Index7 = 7;
	public static final int idGroup34Index43 = 43;
	
	public static final int idGroup5Index14 = 14;
	public static final int idGroup7Index6 = 6;
	public static final int idGroup17Index5 = 5;
	public static final int idGroup25Index0 = 0;
	public static final int idGroup32Index8 = 8;
	public static final int idGroup34Index44 = 44;
	
	public static final int idGroup5Index15 = 15;
	public static final int idGroup17Index6 = 6;
	public static final int idGroup25Index1 = 1;
	public static final int idGroup32Index9 = 9;
	public static final int idGroup34Index45 = 45;
	
	public static final int idGroup5Index16 = 16;
	public static final int idGroup8Index0 = 0;
	public static final int idGroup17Index7 = 7;
	public static final int idGroup25Index2 = 2;
	public static final int idGroup32Index10 = 10;
	public static final int idGroup34Index46 = 46;
	
	public static final int idGroup8Index1 = 1;
	public static final int idGroup17Index8 = 8;
	public static final int idGroup32Index12 = 12;
	public static final int idGroup34Index47 = 47;
	
	public static final int idGroup6Index0 = 0;
	public static final int idGroup17Index9 = 9;
	public static final int idGroup26Index0 = 0;
	public static final int idGroup32Index14 = 14;
	public static final int idGroup34Index48 = 48;
	
	public static final int idGroup6Index1 = 1;
	public static final int idGroup9Index0 = 0;
	public static final int idGroup17Index10 = 10;
	public static final int idGroup26Index1 = 1;
	public static final int idGroup34Index49 = 49;
	
	public static final int idGroup6Index2 = 2;
	public static final int idGroup9Index1 = 1;
	public static final int idGroup17Index11 = 11;
	public static final int idGroup26Index2 = 2;
	public static final int idGroup33Index0 = 0;
	public static final int idGroup34Index50 = 50;
	
	public static final int idGroup6Index3 = 3;
	public static final int idGroup9Index2 = 2;
	public static final int idGroup17Index12 = 12;
	public static final int idGroup34Index51 = 51;
	
	public static final int idGroup6Index4 = 4;
	public static final int idGroup17Index13 = 13;
	public static final int idGroup27Index0 = 0;
	/**
	 * From this row on, idGroup34 has two constants per row: one counting up from 0 here, and one
	 * carrying on the count that began at 33 near the top. With the values shown, position 0 reads
	 * 16842766 and position 52 reads 2130969392.
	 */
	public static final int idGroup34Index0 = 0;
	public static final int idGroup34Index52 = 52;
	
	public static final int idGroup6Index5 = 5;
	public static final int idGroup10Index0 = 0;
	public static final int idGroup17Index14 = 14;
	public static final int idGroup27Index1 = 1;
	public static final int idGroup34Index1 = 1;
	public static final int idGroup34Index53 = 53;
	
	public static final int idGroup6Index6 = 6;
	public static final int idGroup10Index1 = 1;
	public static final int idGroup17Index15 = 15;
	public static final int idGroup27Index2 = 2;
	public static final int idGroup34Index2 = 2;
	public static final int idGroup34Index54 = 54;
	
	public static final int idGroup6Index7 = 7;
	public static final int idGroup10Index2 = 2;
	public static final int idGroup17Index16 = 16;
	public static final int idGroup27Index3 = 3;
	public static final int idGroup34Index3 = 3;
	public static final int idGroup34Index57 = 57;
	
	public static final int idGroup6Index8 = 8;
	public static final int idGroup10Index3 = 3;
	public static final int idGroup17Index19 = 19;
	public static final int idGroup27Index4 = 4;
	public static final int idGroup34Index4 = 4;
	public static final int idGroup34Index58 = 58;
	
	public static final int idGroup6Index9 = 9;
	public static final int idGroup10Index4 = 4;
	public static final int idGroup17Index20 = 20;
	public static final int idGroup27Index5 = 5;
	public static final int idGroup34Index5 = 5;
	public static final int idGroup34Index59 = 59;
	
	public static final int idGroup6Index10 = 10;
	public static final int idGroup10Index5 = 5;
	public static final int idGroup27Index6 = 6;
	public static final int idGroup34Index6 = 6;
	public static final int idGroup34Index60 = 60;
	
	public static final int idGroup6Index11 = 11;
	public static final int idGroup10Index6 = 6;
	public static final int idGroup18Index0 = 0;
	public static final int idGroup27Index7 = 7;
	public static final int idGroup34Index7 = 7;
	public static final int idGroup34Index61 = 61;
		
	/**
	 * idGroup1 has eight entries, at positions 0 to 7, and idGroup1Index0 to idGroup1Index7 cover
	 * every one of them. idGroup1[0] is 16842964, which is also idGroup17[0].
	 */
	public static final int idGroup1Index0 = 0;
	public static final int idGroup6Index12 = 12;
	public static final int idGroup10Index7 = 7;
	public static final int idGroup18Index1 = 1;
	public static final int idGroup27Index8 = 8;
	public static final int idGroup34Index8 = 8;
	public static final int idGroup34Index62 = 62;
	
	public static final int idGroup1Index1 = 1;
	public static final int idGroup6Index13 = 13;
	public static final int idGroup10Index8 = 8;
	public static final int idGroup18Index2 = 2;
	public static final int idGroup27Index9 = 9;
	public static final int idGroup34Index9 = 9;
	public static final int idGroup34Index63 = 63;
	
	public static final int idGroup1Index2 = 2;
	public static final int idGroup6Index14 = 14;
	public static final int idGroup10Index9 = 9;
	public static final int idGroup27Index10 = 10;
	public static final int idGroup34Index10 = 10;
	public static final int idGroup34Index64 = 64;
	
	public static final int idGroup1Index3 = 3;
	public static final int idGroup6Index15 = 15;
	public static final int idGroup10Index10 = 10;
	public static final int idGroup19Index1 = 1;
	public static final int idGroup34Index11 = 11;
	
	public static final int idGroup1Index4 = 4;
	public static final int idGroup6Index16 = 16;
	public static final int idGroup10Index11 = 11;
	public static final int idGroup19Index2 = 2;
	public static final int idGroup28Index0 = 0;
	public static final int idGroup34Index12 = 12;
	public static final int idGroup35Index0 = 0;
	
	public static final int idGroup1Index5 = 5;
	public static final int idGroup6Index17 = 17;
	public static final int idGroup10Index12 = 12;
	public static final int idGroup19Index3 = 3;
	public static final int idGroup34Index13 = 13;
	public static final int idGroup35Index1 = 1;
	
	public static final int idGroup1Index6 = 6;
	public static final int idGroup6Index18 = 18;
	public static final int idGroup10Index13 = 13;
	public static final int idGroup19Index4 = 4;
	public static final int idGroup29Index0 = 0;
	public static final int idGroup34Index14 = 14;
	public static final int idGroup35Index2 = 2;
	
	public static final int idGroup1Index7 = 7;
	public static final int idGroup6Index19 = 19;
	public static final int idGroup10Index14 = 14;
	/**
	 * idGroup19[6] is 2130969408. The ids at positions 1 to 4 are consecutive, but the one at
	 * position 6 is not, so a position cannot be worked out by adding an offset to an id.
	 */
	public static final int idGroup19Index6 = 6;
	public static final int idGroup34Index15 = 15;
	
	public static final int idGroup6Index20 = 20;
	public static final int idGroup10Index15 = 15;
	public static final int idGroup19Index7 = 7;
	/**
	 * idGroup30 has ten entries, and 2130968863 is not one of them. Position 5 therefore holds
	 * 2130968864, not the first id plus 5 (2130968863). This is why positions come from these
	 * constants and not from arithmetic on the ids.
	 */
	public static final int idGroup30Index0 = 0;
	public static final int idGroup34Index16 = 16;
	
	public static final int idGroup2Index0 = 0;
	public static final int idGroup6Index21 = 21;
	public static final int idGroup10Index16 = 16;
	public static final int idGroup19Index8 = 8;
	public static final int idGroup30Index1 = 1;
	public static final int idGroup34Index17 = 17;
		
	public static final int idGroup2Index1 = 1;
	public static final int idGroup6Index22 = 22;
	public static final int idGroup10Index17 = 17;
	public static final int idGroup19Index9 = 9;
	public static final int idGroup30Index2 = 2;
	public static final int idGroup34Index18 = 18;	
	
	public static final int idGroup6Index23 = 23;
	public static final int idGroup10Index18 = 18;
	public static final int idGroup30Index3 = 3;
	public static final int idGroup34Index19 = 19;
	
	public static final int idGroup3Index0 = 0;
	public static final int idGroup6Index24 = 24;
	public static final int idGroup10Index19 = 19;
	public static final int idGroup20Index0 = 0;
	public static final int idGroup30Index4 = 4;
	public static final int idGroup34Index20 = 20;
	
	public static final int idGroup3Index1 = 1;
	public static final int idGroup6Index25 = 25;
	public static final int idGroup20Index1 = 1;
	public static final int idGroup30Index5 = 5;
	public static final int idGroup34Index21 = 21;
		
	public static final int idGroup3Index2 = 2;
	public static final int idGroup6Index26 = 26;
	public static final int idGroup11Index0 = 0;
	public static final int idGroup20Index2 = 2;
	public static final int idGroup30Index6 = 6;
	public static final int idGroup34Index22 = 22;
	
	public static final int idGroup3Index3 = 3;
	public static final int idGroup6Index27 = 27;
	public static final int idGroup11Index1 = 1;
	public static final int idGroup20Index3 = 3;
	public static final int idGroup30Index7 = 7;
	public static final int idGroup34Index23 = 23;
	
	public static final int idGroup3Index4 = 4;
	public static final int idGroup6Index28 = 28;
	public static final int idGroup20Index4 = 4;
	public static final int idGroup30Index8 = 8;
	public static final int idGroup34Index24 = 24;
	
	public static final int idGroup3Index5 = 5;
	public static final int idGroup6Index29 = 29;
	public static final int idGroup12Index0 = 0;
	public static final int idGroup20Index5 = 5;
	public static final int idGroup30Index9 = 9;
	public static final int idGroup34Index25 = 25;
	
	public static final int idGroup3Index6 = 6;
	public static final int idGroup6Index30 = 30;
	public static final int idGroup12Index1 = 1;
	public static final int idGroup20Index6 = 6;
	public static final int idGroup34Index26 = 26;
	
	public static final int idGroup6Index31 = 31;
	public static final int idGroup20Index7 = 7;
	public static final int idGroup31Index0 = 0;
	public static final int idGroup34Index27 = 27;
		
	public static final int idGroup4Index0 = 0;
	public static final int idGroup6Index32 = 32;
	public static final int idGroup13Index0 = 0;
	public static final int idGroup20Index8 = 8;
	public static final int idGroup31Index1 = 1;
	public static final int idGroup34Index28 = 28;
	
	public static final int idGroup6Index33 = 33;
	public static final int idGroup20Index9 = 9;
	public static final int idGroup31Index2 = 2;
	public static final int idGroup34Index29 = 29;
	
	/**
	 * The constants for idGroup5 wrap around. Positions 0 to 2 are declared here near the end and
	 * positions 3 to 16 from the top of the class. idGroup5[0] is 16843039, the same id as
	 * idGroup6[4], idGroup31[0] and idGroup34[2].
	 */
	public static final int idGroup5Index0 = 0;
	public static final int idGroup6Index34 = 34;
	public static final int idGroup14Index0 = 0;
	public static final int idGroup31Index3 = 3;
	public static final int idGroup34Index30 = 30;
	
	public static final int idGroup5Index1 = 1;
	public static final int idGroup6Index35 = 35;
	public static final int idGroup14Index1 = 1;
	public static final int idGroup21Index0 = 0;
	public static final int idGroup31Index4 = 4;
	public static final int idGroup34Index31 = 31;
	
	public static final int idGroup5Index2 = 2;
	public static final int idGroup6Index36 = 36;
	public static final int idGroup21Index1 = 1;
	public static final int idGroup31Index5 = 5;
	public static final int idGroup34Index32 = 32;
	
	/**
	 * Every array below is in ascending numeric order. Inserting or removing an id moves every
	 * later entry by one place, so each later index constant of that array has to move too. For
	 * example, after removing idGroup1[2], idGroup1Index3 would read the id that used to be
	 * idGroup1[4].
	 */
	public static final int[] idGroup1 = new int[] { 16842964, 16843919, 16844096, 2130968938, 2130968966, 2130969197, 2130969198, 2130969508 };
	public static final int[] idGroup2 = new int[] { 2130969194, 2130969195 };
	public static final int[] idGroup3 = new int[] { 2130968653, 2130968663, 2130968665, 2130969058, 2130969251, 2130969331, 2130969685 };
	public static final int[] idGroup4 = new int[] { 2130969095 };
	/**
	 * idGroup5 has 18 entries, at positions 0 to 17. Its last two ids, 2130969452 and 2130969455,
	 * make up the whole of idGroup23 and also appear next to each other in idGroup6, idGroup17 and
	 * idGroup34.
	 */
	public static final int[] idGroup5 = new int[] { 16843039, 16843840, 2130968661, 2130968673, 2130968674, 2130968675, 2130968676, 2130968677, 2130968679, 2130968680, 2130968681, 2130969035, 2130969345, 2130969347, 2130969348, 2130969351, 2130969452, 2130969455 };
	/**
	 * idGroup6 has 42 entries, so idGroup6Index41 names its last position. Position 4 holds
	 * 16843039, also found in idGroup5, idGroup31 and idGroup34 at other positions.
	 */
	public static final int[] idGroup6 = new int[] { 16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968741, 2130968742, 2130968745, 2130968746, 2130968748, 2130968749, 2130968750, 2130968752, 2130968753, 2130968754, 2130968755, 2130968756, 2130968757, 2130968758, 2130968763, 2130968764, 2130968765, 2130968767, 2130968782, 2130968783, 2130968784, 2130968785, 2130968786, 2130968787, 2130968788, 2130968953, 2130969046, 2130969061, 2130969066, 2130969425, 2130969452, 2130969455, 2130969463, 2130969597, 2130969606 };
	public static final int[] idGroup7 = new int[] { 2130968740, 2130968759, 2130968760, 2130968761, 2130969449, 2130969475, 2130969477 };
	public static final int[] idGroup8 = new int[] { 2130968778, 2130968781 };
	public static final int[] idGroup9 = new int[] { 2130968779, 2130969243, 2130969450 };
	public static final int[] idGroup10 = new int[] { 2130968793, 2130968794, 2130968853, 2130968968, 2130968969, 2130968970, 2130968971, 2130968972, 2130968973, 2130968974, 2130968979, 2130969030, 2130969255, 2130969432, 2130969434, 2130969509, 2130969632, 2130969634, 2130969635, 2130969645 };
	public static final int[] idGroup11 = new int[] { 2130969132, 2130969133 };
	public static final int[] idGroup12 = new int[] { 2130968671, 2130968672 };
	/**
	 * idGroup13 has one entry, equal to idGroup12[0]. So idGroup13Index0 and idGroup12Index0 both
	 * read 2130968671, each through its own array.
	 */
	public static final int[] idGroup13 = new int[] { 2130968671 };
	public static final int[] idGroup14 = new int[] { 2130969109, 2130969201 };
	public static final int[] idGroup15 = new int[] { 16843017, 16843264, 2130969031 };
	public static final int[] idGroup16 = new int[] { 16843296 };
	/**
	 * idGroup17 has 21 entries. Positions 1 to 4 hold 16843191 to 16843194, the same four ids that
	 * sit at positions 0 to 3 of idGroup20. So idGroup17Index1 and idGroup20Index0 refer to the
	 * same id, even though their values differ by one.
	 */
	public static final int[] idGroup17 = new int[] { 16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968661, 2130968662, 2130968863, 2130968938, 2130969060, 2130969062, 2130969063, 2130969064, 2130969067, 2130969068, 2130969425, 2130969452, 2130969455, 2130969510, 2130969511 };
	public static final int[] idGroup18 = new int[] { 2130968739, 2130969449, 2130969477 };
	public static final int[] idGroup19 = new int[] { 16843277, 2130968888, 2130968889, 2130968890, 2130968891, 2130969329, 2130969408, 2130969713, 2130969714, 2130969715 };
	public static final int[] idGroup20 = new int[] { 16843191, 16843192, 16843193, 16843194, 2130969093, 2130969102, 2130969103, 2130969110, 2130969111, 2130969115 };
	/**
	 * idGroup21 and idGroup22 have identical contents and both keep their own index constants.
	 * Editing one array leaves the other unchanged.
	 */
	public static final int[] idGroup21 = new int[] { 2130968716, 2130969679 };
	public static final int[] idGroup22 = new int[] { 2130968716, 2130969679 };
	public static final int[] idGroup23 = new int[] { 2130969452, 2130969455 };
	public static final int[] idGroup24 = new int[] { 16843958, 16844159, 2130969200 };
	/**
	 * idGroup25 differs from idGroup24 only at position 0 (16842804 against 16843958). Positions 1
	 * and 2 hold the same two ids in both arrays, so idGroup24Index1 and idGroup25Index1 pick the
	 * same value.
	 */
	public static final int[] idGroup25 = new int[] { 16842804, 16844159, 2130969200 };
	public static final int[] idGroup26 = new int[] { 2130969322, 2130969515, 2130969633 };
	public static final int[] idGroup27 = new int[] { 2130968661, 2130968938, 2130969092, 2130969097, 2130969098, 2130969101, 2130969113, 2130969114, 2130969115, 2130969123, 2130969275 };
	public static final int[] idGroup28 = new int[] { 2130969243 };
	public static final int[] idGroup29 = new int[] { 2130968678 };
	public static final int[] idGroup30 = new int[] { 2130968858, 2130968859, 2130968860, 2130968861, 2130968862, 2130968864, 2130968865, 2130968866, 2130968867, 2130968868 };
	public static final int[] idGroup31 = new int[] { 16843039, 2130968613, 2130968636, 2130968658, 2130968661, 2130968662, 2130968938, 2130969249 };
	/**
	 * idGroup32 has 16 entries, and idGroup32Index14 reads 2130969567. The first twelve entries
	 * are the smaller ids, and positions 12 to 15 hold the larger ones.
	 */
	public static final int[] idGroup32 = new int[] { 16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969019, 2130969028, 2130969567, 2130969601 };
	public static final int[] idGroup33 = new int[] { 2130969599 };
	/**
	 * idGroup34 is the largest array, with 65 entries at positions 0 to 64. idGroup34Index64 reads
	 * its last id, 2130969521, and its constants are split into the two runs described above.
	 */
	public static final int[] idGroup34 = new int[] { 16842766, 16842906, 16843039, 16843071, 16843088, 2130968691, 2130968692, 2130968693, 2130968694, 2130968695, 2130968696, 2130968697, 2130968698, 2130968699, 2130968700, 2130968701, 2130968869, 2130968870, 2130968871, 2130968872, 2130968873, 2130968874, 2130968945, 2130968946, 2130968947, 2130968948, 2130968949, 2130968950, 2130968958, 2130968959, 2130968960, 2130968961, 2130968962, 2130968963, 2130968964, 2130968967, 2130969041, 2130969042, 2130969043, 2130969044, 2130969052, 2130969053, 2130969054, 2130969055, 2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969369, 2130969370, 2130969371, 2130969392, 2130969393, 2130969394, 2130969452, 2130969455, 2130969496, 2130969497, 2130969498, 2130969499, 2130969500, 2130969519, 2130969520, 2130969521 };
	/**
	 * idGroup35 has three entries, at positions 0 to 2. idGroup35Index2 reads 2130968952. Its
	 * first id, 16842804, is also the first entry of idGroup6 and of idGroup25.
	 */
	public static final int[] idGroup35 = new int[] { 16842804, 2130968951, 2130968952 };
	
}
