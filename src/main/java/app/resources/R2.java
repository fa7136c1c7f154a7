/*
 * Holds fixed int constants in nested holder classes, one per kind, plus int arrays and position
 * constants in Styleable. Every int field is static final with a constant initializer, so the
 * compiler copies its value into each class that reads it, and a changed value reaches those
 * readers only when they are rebuilt. Several array entries equal Attr values, and the INDEX
 * constants are positions into arrays, so an array's order and the indexes read against it must
 * change together.
 */
package app.resources;

/**
 * Resource identifiers of a bundled library.
 */
public final class R2 {
  /**
   * The private constructor stops instances from being made outside the class, and each nested
   * holder repeats the same pattern.
   */
  private R2() {}

  /**
   * Every value here begins 0x7f04, and each one also appears in a Styleable array: ATTR_A in
   * STYLEABLE_A, ATTR_C through ATTR_H in STYLEABLE_G, and ATTR_B with ATTR_I through ATTR_L in
   * STYLEABLE_O.
   */
  public static final class Attr {
    private Attr() {}

    public static final int ATTR_A = 0x7f040032;
    public static final int ATTR_B = 0x7f040203;
    public static final int ATTR_C = 0x7f040205;
    public static final int ATTR_D = 0x7f040206;
    public static final int ATTR_E = 0x7f040207;
    public static final int ATTR_F = 0x7f040208;
    public static final int ATTR_G = 0x7f040209;
    public static final int ATTR_H = 0x7f04020a;
    /**
     * The step from ATTR_H at 0x7f04020a to 0x7f04020c skips 0x7f04020b, which has no constant
     * here but is the last entry of STYLEABLE_G.
     */
    public static final int ATTR_I = 0x7f04020c;
    public static final int ATTR_J = 0x7f04020d;
    public static final int ATTR_K = 0x7f04020e;
    public static final int ATTR_L = 0x7f040507;
  }

  /**
   * The values form two consecutive pairs: 0x7f06001b and 0x7f06001c, then 0x7f060343 and
   * 0x7f060344.
   */
  public static final class Bool {
    private Bool() {}

    public static final int BOOL_A = 0x7f06001b;
    public static final int BOOL_B = 0x7f06001c;
    public static final int BOOL_C = 0x7f060343;
    public static final int BOOL_D = 0x7f060344;
  }

  /**
   * DIMEN_A to DIMEN_G run consecutively from 0x7f07035a to 0x7f070360, and DIMEN_H to DIMEN_V
   * from 0x7f070665 to 0x7f070673.
   */
  public static final class Dimen {
    private Dimen() {}

    public static final int DIMEN_A = 0x7f07035a;
    public static final int DIMEN_B = 0x7f07035b;
    public static final int DIMEN_C = 0x7f07035c;
    public static final int DIMEN_D = 0x7f07035d;
    public static final int DIMEN_E = 0x7f07035e;
    public static final int DIMEN_F = 0x7f07035f;
    public static final int DIMEN_G = 0x7f070360;
    public static final int DIMEN_H = 0x7f070665;
    public static final int DIMEN_I = 0x7f070666;
    public static final int DIMEN_J = 0x7f070667;
    public static final int DIMEN_K = 0x7f070668;
    public static final int DIMEN_L = 0x7f070669;
    public static final int DIMEN_M = 0x7f07066a;
    public static final int DIMEN_N = 0x7f07066b;
    public static final int DIMEN_O = 0x7f07066c;
    public static final int DIMEN_P = 0x7f07066d;
    public static final int DIMEN_Q = 0x7f07066e;
    public static final int DIMEN_R = 0x7f07066f;
    public static final int DIMEN_S = 0x7f070670;
    public static final int DIMEN_T = 0x7f070671;
    public static final int DIMEN_U = 0x7f070672;
    public static final int DIMEN_V = 0x7f070673;
  }

  /**
   * The twelve values are consecutive, 0x7f08023d through 0x7f080248.
   */
  public static final class Drawable {
    private Drawable() {}

    public static final int DRAWABLE_A = 0x7f08023d;
    public static final int DRAWABLE_B = 0x7f08023e;
    public static final int DRAWABLE_C = 0x7f08023f;
    public static final int DRAWABLE_D = 0x7f080240;
    public static final int DRAWABLE_E = 0x7f080241;
    public static final int DRAWABLE_F = 0x7f080242;
    public static final int DRAWABLE_G = 0x7f080243;
    public static final int DRAWABLE_H = 0x7f080244;
    public static final int DRAWABLE_I = 0x7f080245;
    public static final int DRAWABLE_J = 0x7f080246;
    public static final int DRAWABLE_K = 0x7f080247;
    public static final int DRAWABLE_L = 0x7f080248;
  }

  /**
   * ID_A to ID_Z hold consecutive values 0x7f0a000f to 0x7f0a0028, and ID_UPPER_A to ID_UPPER_G
   * carry straight on from 0x7f0a0029 to 0x7f0a002f. After that, ID_UPPER_H to ID_UPPER_Z and the
   * ID_*0 fields rise with gaps.
   */
  public static final class Id {
    private Id() {}

    public static final int ID_UPPER_A = 0x7f0a0029;
    public static final int ID_UPPER_B = 0x7f0a002a;
    public static final int ID_UPPER_C = 0x7f0a002b;
    public static final int ID_UPPER_D = 0x7f0a002c;
    public static final int ID_UPPER_E = 0x7f0a002d;
    public static final int ID_UPPER_F = 0x7f0a002e;
    public static final int ID_UPPER_G = 0x7f0a002f;
    public static final int ID_UPPER_H = 0x7f0a003b;
    public static final int ID_UPPER_I = 0x7f0a003e;
    public static final int ID_UPPER_J = 0x7f0a0041;
    public static final int ID_UPPER_K = 0x7f0a004c;
    public static final int ID_UPPER_L = 0x7f0a004d;
    public static final int ID_UPPER_M = 0x7f0a007f;
    public static final int ID_UPPER_N = 0x7f0a008f;
    public static final int ID_UPPER_O = 0x7f0a00e8;
    public static final int ID_UPPER_P = 0x7f0a0112;
    public static final int ID_UPPER_Q = 0x7f0a018c;
    public static final int ID_UPPER_R = 0x7f0a01a7;
    public static final int ID_UPPER_S = 0x7f0a01aa;
    public static final int ID_UPPER_T = 0x7f0a01bc;
    public static final int ID_UPPER_U = 0x7f0a01c1;
    public static final int ID_UPPER_V = 0x7f0a01f4;
    public static final int ID_UPPER_W = 0x7f0a01f5;
    public static final int ID_UPPER_X = 0x7f0a027f;
    public static final int ID_UPPER_Y = 0x7f0a0281;
    public static final int ID_UPPER_Z = 0x7f0a0282;
    /**
     * Source order is not value order: ID_A is 0x7f0a000f, while the next field, ID_A0, is
     * 0x7f0a0283, one above ID_UPPER_Z.
     */
    public static final int ID_A = 0x7f0a000f;
    public static final int ID_A0 = 0x7f0a0283;
    public static final int ID_B = 0x7f0a0010;
    public static final int ID_B0 = 0x7f0a02bc;
    public static final int ID_C = 0x7f0a0011;
    public static final int ID_C0 = 0x7f0a02bd;
    public static final int ID_D = 0x7f0a0012;
    public static final int ID_D0 = 0x7f0a0336;
    public static final int ID_E = 0x7f0a0013;
    public static final int ID_E0 = 0x7f0a0337;
    public static final int ID_F = 0x7f0a0014;
    public static final int ID_F0 = 0x7f0a0338;
    public static final int ID_G = 0x7f0a0015;
    public static final int ID_G0 = 0x7f0a0339;
    public static final int ID_H = 0x7f0a0016;
    public static final int ID_H0 = 0x7f0a033d;
    public static final int ID_I = 0x7f0a0017;
    public static final int ID_I0 = 0x7f0a033f;
    public static final int ID_J = 0x7f0a0018;
    public static final int ID_J0 = 0x7f0a0340;
    public static final int ID_K = 0x7f0a0019;
    public static final int ID_K0 = 0x7f0a0341;
    public static final int ID_L = 0x7f0a001a;
    public static final int ID_L0 = 0x7f0a0343;
    public static final int ID_M = 0x7f0a001b;
    public static final int ID_M0 = 0x7f0a0344;
    public static final int ID_N = 0x7f0a001c;
    public static final int ID_N0 = 0x7f0a0366;
    public static final int ID_O = 0x7f0a001d;
    public static final int ID_O0 = 0x7f0a0367;
    public static final int ID_P = 0x7f0a001e;
    public static final int ID_Q = 0x7f0a001f;
    public static final int ID_R = 0x7f0a0020;
    public static final int ID_S = 0x7f0a0021;
    public static final int ID_T = 0x7f0a0022;
    public static final int ID_U = 0x7f0a0023;
    public static final int ID_V = 0x7f0a0024;
    public static final int ID_W = 0x7f0a0025;
    public static final int ID_X = 0x7f0a0026;
    public static final int ID_Y = 0x7f0a0027;
    public static final int ID_Z = 0x7f0a0028;
  }

  public static final class Layout {
    private Layout() {}

    public static final int LAYOUT_A = 0x7f0b004a;
  }

  /**
   * MIPMAP_A at 0x7f0d0026 stands apart, and the rest form three consecutive pairs: d4/d5, dc/dd
   * and e1/e2.
   */
  public static final class Mipmap {
    private Mipmap() {}

    public static final int MIPMAP_A = 0x7f0d0026;
    public static final int MIPMAP_B = 0x7f0d00d4;
    public static final int MIPMAP_C = 0x7f0d00d5;
    public static final int MIPMAP_D = 0x7f0d00dc;
    public static final int MIPMAP_E = 0x7f0d00dd;
    public static final int MIPMAP_F = 0x7f0d00e1;
    public static final int MIPMAP_G = 0x7f0d00e2;
  }

  public static final class Str {
    private Str() {}

    public static final int STRING_A = 0x7f13029c;
  }

  /**
   * STYLE_A to STYLE_E rise with small gaps from 0x7f1401ea to 0x7f1401f2, and STYLE_F and STYLE_G
   * are a consecutive pair.
   */
  public static final class Style {
    private Style() {}

    public static final int STYLE_A = 0x7f1401ea;
    public static final int STYLE_B = 0x7f1401eb;
    public static final int STYLE_C = 0x7f1401ed;
    public static final int STYLE_D = 0x7f1401f0;
    public static final int STYLE_E = 0x7f1401f2;
    public static final int STYLE_F = 0x7f140357;
    public static final int STYLE_G = 0x7f140358;
  }

  /**
   * All five arrays list their entries in ascending order. Reading an array with an index at or
   * past its length throws ArrayIndexOutOfBoundsException.
   */
  public static final class Styleable {
    private Styleable() {}

    /**
     * INDEX_A to INDEX_L run from 0 to 11, so they need twelve entries. STYLEABLE_Z has exactly
     * twelve, but STYLEABLE_A has only five, so INDEX_F and above would throw on it.
     */
    public static final int INDEX_A = 0;
    public static final int INDEX_B = 1;
    public static final int INDEX_C = 2;
    public static final int INDEX_D = 3;
    public static final int INDEX_E = 4;
    public static final int INDEX_F = 5;
    public static final int INDEX_G = 6;
    public static final int INDEX_H = 7;
    public static final int INDEX_I = 8;
    public static final int INDEX_J = 9;
    public static final int INDEX_K = 10;
    public static final int INDEX_L = 11;

    /**
     * Of the five entries, the fourth, 0x7f040032, equals ATTR_A, and the fifth matches no Attr
     * constant. The first is also the first entry of STYLEABLE_M.
     */
    public static final int[] STYLEABLE_A = {
      0x010101a5, 0x0101031f, 0x01010647, 0x7f040032, 0x7f04026f
    };

    /**
     * INDEX_N and INDEX_O are 0 and 1, which are valid positions in every array here, including
     * the two-entry STYLEABLE_M.
     */
    public static final int INDEX_N = 0;
    public static final int INDEX_O = 1;

    /**
     * These are seven consecutive values. The first six equal ATTR_C through ATTR_H, and the
     * seventh has no Attr constant.
     */
    public static final int[] STYLEABLE_G = {
      0x7f040205,
      0x7f040206,
      0x7f040207,
      0x7f040208,
      0x7f040209,
      0x7f04020a,
      0x7f04020b
    };

    /**
     * INDEX_LOWER_B to INDEX_LOWER_F run 0 to 4, and INDEX_LOWER_H restarts at 0, so several
     * constants share a value. Java rejects duplicate case constants, so these cannot serve as
     * distinct labels in one switch.
     */
    public static final int INDEX_LOWER_B = 0;
    public static final int INDEX_LOWER_C = 1;
    public static final int INDEX_LOWER_D = 2;
    public static final int INDEX_LOWER_E = 3;
    public static final int INDEX_LOWER_F = 4;
    /**
     * INDEX_LOWER_H to INDEX_LOWER_N cover 0 to 6, which matches the seven entries of STYLEABLE_G.
     */
    public static final int INDEX_LOWER_H = 0;
    public static final int INDEX_LOWER_I = 1;
    public static final int INDEX_LOWER_J = 2;
    public static final int INDEX_LOWER_K = 3;
    public static final int INDEX_LOWER_L = 4;
    public static final int INDEX_LOWER_M = 5;
    public static final int INDEX_LOWER_N = 6;

    /**
     * There are ten entries: five beginning 0x0101, then the values of ATTR_B, ATTR_I, ATTR_J,
     * ATTR_K and ATTR_L in that order.
     */
    public static final int[] STYLEABLE_O = {
      0x01010532,
      0x01010533,
      0x0101053f,
      0x0101056f,
      0x01010570,
      0x7f040203,
      0x7f04020c,
      0x7f04020d,
      0x7f04020e,
      0x7f040507
    };

    /**
     * INDEX_LOWER_P to INDEX_LOWER_Y cover 0 to 9, matching the ten entries of STYLEABLE_O. For
     * example, INDEX_LOWER_U, which is 5, would read 0x7f040203 there, the ATTR_B value.
     */
    public static final int INDEX_LOWER_P = 0;
    public static final int INDEX_LOWER_Q = 1;
    public static final int INDEX_LOWER_R = 2;
    public static final int INDEX_LOWER_S = 3;
    public static final int INDEX_LOWER_T = 4;
    public static final int INDEX_LOWER_U = 5;
    public static final int INDEX_LOWER_V = 6;
    public static final int INDEX_LOWER_W = 7;
    public static final int INDEX_LOWER_X = 8;
    public static final int INDEX_LOWER_Y = 9;

    /**
     * All twelve entries begin 0x0101, and none equals any other constant declared in this file.
     */
    public static final int[] STYLEABLE_Z = {
      0x0101019d,
      0x0101019e,
      0x010101a1,
      0x010101a2,
      0x010101a3,
      0x010101a4,
      0x01010201,
      0x0101020b,
      0x01010510,
      0x01010511,
      0x01010512,
      0x01010513
    };

    /**
     * With two entries, only positions 0 and 1 are in range.
     */
    public static final int[] STYLEABLE_M = {0x010101a5, 0x01010514};
  }
}
