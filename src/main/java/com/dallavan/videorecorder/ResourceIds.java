/*
 * Maps Java names to packed Android resource id integers, with one nested holder class per
 * resource type and nothing else: no methods, no state and no instances. Each value uses the aapt
 * layout 0xPPTTEEEE, where the top byte 0x7F is the app package, the next byte is the resource
 * type and the low 16 bits are the entry index. Within a nested class, every field shares one type
 * byte, so no value in one class can equal a value in another. All fields are constant variables,
 * so javac copies their values into each class that reads them, and a changed value reaches only
 * callers that are recompiled.
 */
package com.dallavan.videorecorder;

/**
 * Android resource identifiers grouped by resource type.
 */
public final class ResourceIds {
    /**
     * The private constructor stops code outside this class from creating an instance. An instance
     * would carry nothing, so the class is reached only through its nested static members.
     */
    private ResourceIds() {}

    /**
     * Attribute ids, with type byte 0x01. Worked example: 2130771980 minus the package base
     * 2130706432 (0x7F000000, which is 127 × 16,777,216) leaves 65548 = 0x1000C, so the type is
     * 0x01 and the entry is 12.
     */
    public static final class AttrIds {
        private AttrIds() {}

        /**
         * Equals 0x7F01000C. LOWER_B is the next entry, 0x7F01000D, so the two values differ by
         * exactly one.
         */
        public static final int LOWER_A = 2130771980;

        public static final int LOWER_B = 2130771981;
    }

    /**
     * Layout ids, with type byte 0x03, so each value is 2130706432 + 3 × 65536 + entry. Because
     * the top byte is 0x7F, every id here stays below Integer.MAX_VALUE (0x7FFFFFFF) and is a
     * positive int; no sign handling is needed when these values are compared or stored.
     */
    public static final class LayoutIds {
        private LayoutIds() {}

        /**
         * Entry 0 of the layout type: 2130706432 + 196608 + 0 = 2130903040, or 0x7F030000. It is
         * the lowest value in this class.
         */
        public static final int LOWER_A = 2130903040;

        public static final int LOWER_B = 2130903041;

        /**
         * Equals 0x7F030006, so entries 2 to 5 lie unused between LOWER_B and this field. LOWER_D
         * through LOWER_I then take entries 7 to 12 one by one.
         */
        public static final int LOWER_C = 2130903046;

        public static final int LOWER_D = 2130903047;

        public static final int LOWER_E = 2130903048;

        public static final int LOWER_F = 2130903049;

        public static final int LOWER_G = 2130903050;

        public static final int LOWER_H = 2130903051;

        public static final int LOWER_I = 2130903052;

        /**
         * Equals 0x7F030010 (entry 16), four entries above LOWER_I. A value here resolves only if
         * the app's resource table holds an entry with that exact id. Looking up an id that is
         * absent through android.content.res.Resources throws Resources.NotFoundException instead
         * of returning a default.
         */
        public static final int LOWER_J = 2130903056;
    }

    /**
     * Color ids, with type byte 0x06 and base 0x7F060000 = 2131099648. All values are plain int,
     * so the compiler accepts a color id passed where a string or layout id is expected. Only the
     * type byte tells the kinds apart, and that byte is checked when the value is resolved, not
     * when the code is compiled.
     */
    public static final class ColorIds {
        private ColorIds() {}

        /**
         * 2131099724 - 2131099648 = 76 = 0x4C. Entry 0x4D is skipped, so LOWER_B is two above this
         * value, not one.
         */
        public static final int LOWER_A = 2131099724;

        /**
         * Equals 0x7F06004E. LOWER_B through LOWER_L then fill entries 0x4E to 0x58 with no gaps,
         * eleven consecutive values.
         */
        public static final int LOWER_B = 2131099726;

        public static final int LOWER_C = 2131099727;

        public static final int LOWER_D = 2131099728;

        public static final int LOWER_E = 2131099729;

        public static final int LOWER_F = 2131099730;

        public static final int LOWER_G = 2131099731;

        public static final int LOWER_H = 2131099732;

        public static final int LOWER_I = 2131099733;

        public static final int LOWER_J = 2131099734;

        public static final int LOWER_K = 2131099735;

        public static final int LOWER_L = 2131099736;

        /**
         * 2131100386 - 2131099648 = 738 = 0x2E2, far above the 0x4C to 0x58 run of the other
         * fields.
         */
        public static final int LOWER_M = 2131100386;

        /**
         * Equals 0x7F060372 (entry 882), the highest color id in this class and 144 entries above
         * LOWER_M.
         */
        public static final int LOWER_N = 2131100530;
    }

    /**
     * Dimension ids, with type byte 0x07 and base 0x7F070000 = 2131165184. Declaration order is
     * not numeric order: the six UPPER_ fields are declared first yet hold the highest entries,
     * 0x682 to 0x687. A search for a field by its value has to scan the whole class rather than
     * stop early.
     */
    public static final class DimenIds {
        private DimenIds() {}

        /**
         * 2131166850 - 2131165184 = 1666 = 0x682, giving 0x7F070682. UPPER_B through UPPER_F
         * follow at steps of one, up to 0x687.
         */
        public static final int UPPER_A = 2131166850;

        public static final int UPPER_B = 2131166851;

        public static final int UPPER_C = 2131166852;

        public static final int UPPER_D = 2131166853;

        public static final int UPPER_E = 2131166854;

        public static final int UPPER_F = 2131166855;

        /**
         * Equals 0x7F070349 (entry 841), the smallest dimension id in this class. LOWER_B is
         * 0x34A, directly after it.
         */
        public static final int LOWER_A = 2131166025;

        public static final int LOWER_B = 2131166026;

        /**
         * Entry 952 (0x3B8), a jump of 110 from LOWER_B. LOWER_D then starts a consecutive run
         * from 0x3BD that ends with LOWER_L at 0x3C5.
         */
        public static final int LOWER_C = 2131166136;

        public static final int LOWER_D = 2131166141;

        public static final int LOWER_E = 2131166142;

        public static final int LOWER_F = 2131166143;

        public static final int LOWER_G = 2131166144;

        public static final int LOWER_H = 2131166145;

        public static final int LOWER_I = 2131166146;

        public static final int LOWER_J = 2131166147;

        public static final int LOWER_K = 2131166148;

        public static final int LOWER_L = 2131166149;

        /**
         * LOWER_M through LOWER_S take entries 0x3CD to 0x3D3 in order. LOWER_T then skips three
         * entries and lands on 0x3D7.
         */
        public static final int LOWER_M = 2131166157;

        public static final int LOWER_N = 2131166158;

        public static final int LOWER_O = 2131166159;

        public static final int LOWER_P = 2131166160;

        public static final int LOWER_Q = 2131166161;

        public static final int LOWER_R = 2131166162;

        public static final int LOWER_S = 2131166163;

        public static final int LOWER_T = 2131166167;

        /**
         * Equals 0x7F070664 (entry 1636). LOWER_V (1652) and LOWER_W (1653) follow, then LOWER_X,
         * LOWER_Y and LOWER_Z at 1663 to 1665.
         */
        public static final int LOWER_U = 2131166820;

        public static final int LOWER_V = 2131166836;

        public static final int LOWER_W = 2131166837;

        public static final int LOWER_X = 2131166847;

        public static final int LOWER_Y = 2131166848;

        /**
         * Equals 0x7F070681, one below UPPER_A. Sorting this class by value would put UPPER_A
         * through UPPER_F directly after this field.
         */
        public static final int LOWER_Z = 2131166849;
    }

    /**
     * Drawable ids, with type byte 0x08 and base 0x7F080000 = 2131230720 (2130706432 + 8 × 65536).
     * Here too, declaration order differs from value order: blocks declared far apart meet
     * numerically, as the per-field examples show. A reader matching a logged id to a name should
     * subtract the base and compare entries.
     */
    public static final class DrawableIds {
        private DrawableIds() {}

        /**
         * 2131230932 - 2131230720 = 212 = 0xD4, one above LOWER_Z at 0xD3. UPPER_B and UPPER_C
         * follow at 0xD5 and 0xD6, then UPPER_D skips to 0xD8.
         */
        public static final int UPPER_A = 2131230932;

        /**
         * Equals 0x7F080193 (entry 403). LOWER_Z0 is at 0x18F, four entries lower.
         */
        public static final int UPPER_A0 = 2131231123;

        /**
         * Equals 0x7F0801E2 (entry 482), directly above LOWER_Z1 at 0x1E1.
         */
        public static final int UPPER_A1 = 2131231202;

        public static final int UPPER_B = 2131230933;

        public static final int UPPER_B0 = 2131231124;

        public static final int UPPER_B1 = 2131231286;

        public static final int UPPER_C = 2131230934;

        public static final int UPPER_C0 = 2131231126;

        public static final int UPPER_C1 = 2131231287;

        public static final int UPPER_D = 2131230936;

        public static final int UPPER_D0 = 2131231127;

        public static final int UPPER_D1 = 2131231288;

        public static final int UPPER_E = 2131230937;

        public static final int UPPER_E0 = 2131231128;

        public static final int UPPER_E1 = 2131231289;

        public static final int UPPER_F = 2131230938;

        public static final int UPPER_F0 = 2131231129;

        public static final int UPPER_F1 = 2131231307;

        public static final int UPPER_G = 2131230939;

        public static final int UPPER_G0 = 2131231130;

        public static final int UPPER_G1 = 2131231308;

        public static final int UPPER_H = 2131230940;

        public static final int UPPER_H0 = 2131231131;

        public static final int UPPER_H1 = 2131231310;

        public static final int UPPER_I = 2131230941;

        public static final int UPPER_I0 = 2131231132;

        public static final int UPPER_I1 = 2131231312;

        public static final int UPPER_J = 2131230942;

        public static final int UPPER_J0 = 2131231133;

        /**
         * Equals 0x7F0802AB (entry 683). It starts a run in which UPPER_K1 through UPPER_Q1 step
         * by one each.
         */
        public static final int UPPER_J1 = 2131231403;

        public static final int UPPER_K = 2131230943;

        public static final int UPPER_K0 = 2131231134;

        public static final int UPPER_K1 = 2131231404;

        public static final int UPPER_L = 2131230944;

        public static final int UPPER_L0 = 2131231135;

        public static final int UPPER_L1 = 2131231405;

        public static final int UPPER_M = 2131230945;

        public static final int UPPER_M0 = 2131231136;

        public static final int UPPER_M1 = 2131231406;

        public static final int UPPER_N = 2131230946;

        public static final int UPPER_N0 = 2131231138;

        public static final int UPPER_N1 = 2131231407;

        public static final int UPPER_O = 2131230947;

        public static final int UPPER_O0 = 2131231140;

        public static final int UPPER_O1 = 2131231408;

        public static final int UPPER_P = 2131230948;

        public static final int UPPER_P0 = 2131231145;

        public static final int UPPER_P1 = 2131231409;

        public static final int UPPER_Q = 2131230949;

        public static final int UPPER_Q0 = 2131231150;

        /**
         * Equals 0x7F0802B2 (entry 690), the largest drawable id in this class and the end of the
         * run that starts at UPPER_J1.
         */
        public static final int UPPER_Q1 = 2131231410;

        public static final int UPPER_R = 2131230950;

        public static final int UPPER_R0 = 2131231151;

        public static final int UPPER_S = 2131230951;

        public static final int UPPER_S0 = 2131231152;

        public static final int UPPER_T = 2131230952;

        public static final int UPPER_T0 = 2131231153;

        public static final int UPPER_U = 2131230953;

        public static final int UPPER_U0 = 2131231154;

        public static final int UPPER_V = 2131230954;

        public static final int UPPER_V0 = 2131231155;

        public static final int UPPER_W = 2131230955;

        public static final int UPPER_W0 = 2131231156;

        public static final int UPPER_X = 2131230956;

        public static final int UPPER_X0 = 2131231157;

        public static final int UPPER_Y = 2131230957;

        public static final int UPPER_Y0 = 2131231170;

        /**
         * Equals 0x7F0800EE (entry 238). LOWER_A0 takes the very next entry, 0xEF.
         */
        public static final int UPPER_Z = 2131230958;

        /**
         * Equals 0x7F0801C3 (entry 451), one below LOWER_A1 at 0x1C4.
         */
        public static final int UPPER_Z0 = 2131231171;

        /**
         * Equals 0x7F0800B7 (entry 183), the smallest drawable id here. LOWER_B through LOWER_M
         * follow one by one up to 0xC3, and then LOWER_N jumps to 0xC6.
         */
        public static final int LOWER_A = 2131230903;

        public static final int LOWER_A0 = 2131230959;

        public static final int LOWER_A1 = 2131231172;

        public static final int LOWER_B = 2131230904;

        public static final int LOWER_B0 = 2131230960;

        public static final int LOWER_B1 = 2131231173;

        public static final int LOWER_C = 2131230905;

        public static final int LOWER_C0 = 2131230961;

        public static final int LOWER_C1 = 2131231175;

        public static final int LOWER_D = 2131230906;

        public static final int LOWER_D0 = 2131230962;

        public static final int LOWER_D1 = 2131231176;

        public static final int LOWER_E = 2131230907;

        public static final int LOWER_E0 = 2131230963;

        public static final int LOWER_E1 = 2131231177;

        public static final int LOWER_F = 2131230908;

        public static final int LOWER_F0 = 2131230964;

        public static final int LOWER_F1 = 2131231179;

        public static final int LOWER_G = 2131230909;

        public static final int LOWER_G0 = 2131230965;

        public static final int LOWER_G1 = 2131231180;

        public static final int LOWER_H = 2131230910;

        public static final int LOWER_H0 = 2131230974;

        public static final int LOWER_H1 = 2131231181;

        public static final int LOWER_I = 2131230911;

        public static final int LOWER_I0 = 2131230975;

        public static final int LOWER_I1 = 2131231182;

        public static final int LOWER_J = 2131230912;

        public static final int LOWER_J0 = 2131230976;

        public static final int LOWER_J1 = 2131231183;

        public static final int LOWER_K = 2131230913;

        public static final int LOWER_K0 = 2131230977;

        public static final int LOWER_K1 = 2131231184;

        public static final int LOWER_L = 2131230914;

        public static final int LOWER_L0 = 2131230978;

        public static final int LOWER_L1 = 2131231185;

        public static final int LOWER_M = 2131230915;

        public static final int LOWER_M0 = 2131230998;

        public static final int LOWER_M1 = 2131231186;

        public static final int LOWER_N = 2131230918;

        public static final int LOWER_N0 = 2131230999;

        public static final int LOWER_N1 = 2131231187;

        public static final int LOWER_O = 2131230919;

        public static final int LOWER_O0 = 2131231000;

        public static final int LOWER_O1 = 2131231188;

        public static final int LOWER_P = 2131230920;

        public static final int LOWER_P0 = 2131231001;

        public static final int LOWER_P1 = 2131231190;

        public static final int LOWER_Q = 2131230921;

        public static final int LOWER_Q0 = 2131231098;

        public static final int LOWER_Q1 = 2131231192;

        public static final int LOWER_R = 2131230922;

        public static final int LOWER_R0 = 2131231101;

        public static final int LOWER_R1 = 2131231193;

        public static final int LOWER_S = 2131230923;

        public static final int LOWER_S0 = 2131231104;

        public static final int LOWER_S1 = 2131231194;

        public static final int LOWER_T = 2131230924;

        public static final int LOWER_T0 = 2131231105;

        public static final int LOWER_T1 = 2131231195;

        /**
         * Equals 0x7F0800CE, leaving 0xCD unused between this field and LOWER_T at 0xCC.
         */
        public static final int LOWER_U = 2131230926;

        public static final int LOWER_U0 = 2131231106;

        public static final int LOWER_U1 = 2131231196;

        public static final int LOWER_V = 2131230927;

        public static final int LOWER_V0 = 2131231107;

        public static final int LOWER_V1 = 2131231197;

        public static final int LOWER_W = 2131230928;

        public static final int LOWER_W0 = 2131231109;

        public static final int LOWER_W1 = 2131231198;

        public static final int LOWER_X = 2131230929;

        public static final int LOWER_X0 = 2131231111;

        public static final int LOWER_X1 = 2131231199;

        public static final int LOWER_Y = 2131230930;

        public static final int LOWER_Y0 = 2131231118;

        public static final int LOWER_Y1 = 2131231200;

        public static final int LOWER_Z = 2131230931;

        public static final int LOWER_Z0 = 2131231119;

        /**
         * 2131231201 - 2131230720 = 481 = 0x1E1, the entry just below UPPER_A1.
         */
        public static final int LOWER_Z1 = 2131231201;
    }

    /**
     * View and item ids, with type byte 0x0A and base 0x7F0A0000 = 2131361792; entries span 0x3D
     * to 0x3BA. These are constant variables, so they can serve as case labels in a switch over an
     * id. The compiler rejects two labels with the same value in one switch, which matters if a
     * value here is ever edited to match another.
     */
    public static final class IdIds {
        private IdIds() {}

        /**
         * Equals 0x7F0A00A5 (entry 165), one above LOWER_Z at 0xA4.
         */
        public static final int UPPER_A = 2131361957;

        /**
         * 2131362202 - 2131361792 = 410 = 0x19A, giving 0x7F0A019A.
         */
        public static final int UPPER_A0 = 2131362202;

        public static final int UPPER_A1 = 2131362471;

        /**
         * Equals 0x7F0A0364 (entry 868).
         */
        public static final int UPPER_A2 = 2131362660;

        public static final int UPPER_B = 2131361958;

        public static final int UPPER_B0 = 2131362213;

        public static final int UPPER_B1 = 2131362472;

        public static final int UPPER_B2 = 2131362665;

        public static final int UPPER_C = 2131361959;

        public static final int UPPER_C0 = 2131362215;

        public static final int UPPER_C1 = 2131362476;

        public static final int UPPER_C2 = 2131362666;

        public static final int UPPER_D = 2131361960;

        public static final int UPPER_D0 = 2131362216;

        public static final int UPPER_D1 = 2131362478;

        public static final int UPPER_D2 = 2131362667;

        public static final int UPPER_E = 2131361961;

        public static final int UPPER_E0 = 2131362217;

        public static final int UPPER_E1 = 2131362479;

        public static final int UPPER_E2 = 2131362668;

        public static final int UPPER_F = 2131361962;

        public static final int UPPER_F0 = 2131362220;

        public static final int UPPER_F1 = 2131362481;

        public static final int UPPER_F2 = 2131362669;

        public static final int UPPER_G = 2131361964;

        public static final int UPPER_G0 = 2131362226;

        public static final int UPPER_G1 = 2131362482;

        public static final int UPPER_G2 = 2131362672;

        public static final int UPPER_H = 2131361965;

        public static final int UPPER_H0 = 2131362227;

        public static final int UPPER_H1 = 2131362483;

        public static final int UPPER_H2 = 2131362686;

        public static final int UPPER_I = 2131361966;

        public static final int UPPER_I0 = 2131362228;

        public static final int UPPER_I1 = 2131362495;

        public static final int UPPER_I2 = 2131362687;

        public static final int UPPER_J = 2131361967;

        public static final int UPPER_J0 = 2131362229;

        public static final int UPPER_J1 = 2131362499;

        public static final int UPPER_J2 = 2131362688;

        public static final int UPPER_K = 2131361971;

        public static final int UPPER_K0 = 2131362231;

        public static final int UPPER_K1 = 2131362500;

        public static final int UPPER_K2 = 2131362689;

        public static final int UPPER_L = 2131361973;

        public static final int UPPER_L0 = 2131362232;

        public static final int UPPER_L1 = 2131362510;

        public static final int UPPER_L2 = 2131362690;

        public static final int UPPER_M = 2131361974;

        public static final int UPPER_M0 = 2131362242;

        public static final int UPPER_M1 = 2131362536;

        public static final int UPPER_M2 = 2131362691;

        public static final int UPPER_N = 2131361976;

        public static final int UPPER_N0 = 2131362244;

        public static final int UPPER_N1 = 2131362537;

        public static final int UPPER_N2 = 2131362692;

        public static final int UPPER_O = 2131361977;

        public static final int UPPER_O0 = 2131362247;

        public static final int UPPER_O1 = 2131362541;

        public static final int UPPER_O2 = 2131362693;

        public static final int UPPER_P = 2131361978;

        public static final int UPPER_P0 = 2131362249;

        public static final int UPPER_P1 = 2131362544;

        public static final int UPPER_P2 = 2131362694;

        public static final int UPPER_Q = 2131361979;

        public static final int UPPER_Q0 = 2131362250;

        public static final int UPPER_Q1 = 2131362550;

        public static final int UPPER_Q2 = 2131362696;

        public static final int UPPER_R = 2131361980;

        public static final int UPPER_R0 = 2131362253;

        public static final int UPPER_R1 = 2131362553;

        public static final int UPPER_R2 = 2131362697;

        public static final int UPPER_S = 2131361981;

        public static final int UPPER_S0 = 2131362255;

        public static final int UPPER_S1 = 2131362554;

        public static final int UPPER_S2 = 2131362698;

        public static final int UPPER_T = 2131361982;

        public static final int UPPER_T0 = 2131362256;

        public static final int UPPER_T1 = 2131362555;

        public static final int UPPER_T2 = 2131362699;

        public static final int UPPER_U = 2131361983;

        public static final int UPPER_U0 = 2131362257;

        public static final int UPPER_U1 = 2131362596;

        public static final int UPPER_U2 = 2131362700;

        public static final int UPPER_V = 2131361986;

        public static final int UPPER_V0 = 2131362258;

        public static final int UPPER_V1 = 2131362597;

        public static final int UPPER_V2 = 2131362701;

        public static final int UPPER_W = 2131361987;

        public static final int UPPER_W0 = 2131362260;

        public static final int UPPER_W1 = 2131362598;

        public static final int UPPER_W2 = 2131362702;

        public static final int UPPER_X = 2131361989;

        public static final int UPPER_X0 = 2131362261;

        public static final int UPPER_X1 = 2131362599;

        public static final int UPPER_X2 = 2131362703;

        public static final int UPPER_Y = 2131361990;

        public static final int UPPER_Y0 = 2131362262;

        public static final int UPPER_Y1 = 2131362600;

        public static final int UPPER_Y2 = 2131362706;

        public static final int UPPER_Z = 2131361992;

        public static final int UPPER_Z0 = 2131362263;

        public static final int UPPER_Z1 = 2131362601;

        /**
         * Equals 0x7F0A0393 (entry 915). LOWER_A3 at 0x394 follows it directly.
         */
        public static final int UPPER_Z2 = 2131362707;

        /**
         * The smallest id in this class, 0x7F0A003D (entry 61). LOWER_B is 0x3F, skipping 0x3E.
         */
        public static final int LOWER_A = 2131361853;

        /**
         * 2131361993 - 2131361792 = 201 = 0xC9, giving 0x7F0A00C9.
         */
        public static final int LOWER_A0 = 2131361993;

        public static final int LOWER_A1 = 2131362264;

        public static final int LOWER_A2 = 2131362604;

        /**
         * Equals 0x7F0A0394 (entry 916), one above UPPER_Z2.
         */
        public static final int LOWER_A3 = 2131362708;

        public static final int LOWER_B = 2131361855;

        public static final int LOWER_B0 = 2131361995;

        public static final int LOWER_B1 = 2131362271;

        public static final int LOWER_B2 = 2131362605;

        public static final int LOWER_B3 = 2131362709;

        public static final int LOWER_C = 2131361856;

        public static final int LOWER_C0 = 2131361996;

        public static final int LOWER_C1 = 2131362272;

        public static final int LOWER_C2 = 2131362606;

        public static final int LOWER_C3 = 2131362710;

        public static final int LOWER_D = 2131361863;

        public static final int LOWER_D0 = 2131361997;

        public static final int LOWER_D1 = 2131362273;

        public static final int LOWER_D2 = 2131362607;

        public static final int LOWER_D3 = 2131362711;

        public static final int LOWER_E = 2131361864;

        public static final int LOWER_E0 = 2131361998;

        public static final int LOWER_E1 = 2131362275;

        public static final int LOWER_E2 = 2131362608;

        public static final int LOWER_E3 = 2131362712;

        public static final int LOWER_F = 2131361865;

        public static final int LOWER_F0 = 2131361999;

        public static final int LOWER_F1 = 2131362277;

        public static final int LOWER_F2 = 2131362609;

        public static final int LOWER_F3 = 2131362713;

        public static final int LOWER_G = 2131361867;

        public static final int LOWER_G0 = 2131362002;

        public static final int LOWER_G1 = 2131362278;

        public static final int LOWER_G2 = 2131362610;

        public static final int LOWER_G3 = 2131362719;

        public static final int LOWER_H = 2131361871;

        public static final int LOWER_H0 = 2131362008;

        public static final int LOWER_H1 = 2131362280;

        public static final int LOWER_H2 = 2131362611;

        public static final int LOWER_H3 = 2131362723;

        public static final int LOWER_I = 2131361872;

        public static final int LOWER_I0 = 2131362010;

        public static final int LOWER_I1 = 2131362283;

        public static final int LOWER_I2 = 2131362613;

        public static final int LOWER_I3 = 2131362724;

        public static final int LOWER_J = 2131361873;

        public static final int LOWER_J0 = 2131362020;

        public static final int LOWER_J1 = 2131362284;

        public static final int LOWER_J2 = 2131362627;

        public static final int LOWER_J3 = 2131362726;

        public static final int LOWER_K = 2131361876;

        public static final int LOWER_K0 = 2131362021;

        public static final int LOWER_K1 = 2131362285;

        public static final int LOWER_K2 = 2131362635;

        public static final int LOWER_K3 = 2131362727;

        public static final int LOWER_L = 2131361877;

        public static final int LOWER_L0 = 2131362035;

        public static final int LOWER_L1 = 2131362286;

        public static final int LOWER_L2 = 2131362636;

        public static final int LOWER_L3 = 2131362728;

        public static final int LOWER_M = 2131361878;

        public static final int LOWER_M0 = 2131362036;

        public static final int LOWER_M1 = 2131362301;

        public static final int LOWER_M2 = 2131362637;

        public static final int LOWER_M3 = 2131362729;

        public static final int LOWER_N = 2131361880;

        public static final int LOWER_N0 = 2131362042;

        public static final int LOWER_N1 = 2131362306;

        public static final int LOWER_N2 = 2131362638;

        public static final int LOWER_N3 = 2131362730;

        public static final int LOWER_O = 2131361881;

        public static final int LOWER_O0 = 2131362059;

        public static final int LOWER_O1 = 2131362384;

        public static final int LOWER_O2 = 2131362639;

        public static final int LOWER_O3 = 2131362731;

        public static final int LOWER_P = 2131361882;

        public static final int LOWER_P0 = 2131362067;

        public static final int LOWER_P1 = 2131362410;

        public static final int LOWER_P2 = 2131362643;

        public static final int LOWER_P3 = 2131362732;

        public static final int LOWER_Q = 2131361883;

        public static final int LOWER_Q0 = 2131362070;

        public static final int LOWER_Q1 = 2131362437;

        public static final int LOWER_Q2 = 2131362644;

        public static final int LOWER_Q3 = 2131362733;

        public static final int LOWER_R = 2131361897;

        public static final int LOWER_R0 = 2131362098;

        public static final int LOWER_R1 = 2131362438;

        public static final int LOWER_R2 = 2131362645;

        public static final int LOWER_R3 = 2131362734;

        public static final int LOWER_S = 2131361898;

        public static final int LOWER_S0 = 2131362099;

        public static final int LOWER_S1 = 2131362454;

        public static final int LOWER_S2 = 2131362646;

        public static final int LOWER_S3 = 2131362735;

        public static final int LOWER_T = 2131361934;

        public static final int LOWER_T0 = 2131362101;

        public static final int LOWER_T1 = 2131362460;

        public static final int LOWER_T2 = 2131362647;

        public static final int LOWER_T3 = 2131362737;

        public static final int LOWER_U = 2131361951;

        public static final int LOWER_U0 = 2131362102;

        public static final int LOWER_U1 = 2131362461;

        public static final int LOWER_U2 = 2131362648;

        public static final int LOWER_U3 = 2131362739;

        public static final int LOWER_V = 2131361952;

        public static final int LOWER_V0 = 2131362103;

        public static final int LOWER_V1 = 2131362462;

        public static final int LOWER_V2 = 2131362649;

        public static final int LOWER_V3 = 2131362740;

        public static final int LOWER_W = 2131361953;

        public static final int LOWER_W0 = 2131362165;

        public static final int LOWER_W1 = 2131362463;

        public static final int LOWER_W2 = 2131362650;

        /**
         * Equals 0x7F0A03BA (entry 954), the largest id in this class and six above LOWER_V3 at
         * 0x3B4.
         */
        public static final int LOWER_W3 = 2131362746;

        public static final int LOWER_X = 2131361954;

        public static final int LOWER_X0 = 2131362166;

        public static final int LOWER_X1 = 2131362465;

        public static final int LOWER_X2 = 2131362651;

        public static final int LOWER_Y = 2131361955;

        public static final int LOWER_Y0 = 2131362184;

        public static final int LOWER_Y1 = 2131362466;

        public static final int LOWER_Y2 = 2131362652;

        public static final int LOWER_Z = 2131361956;

        public static final int LOWER_Z0 = 2131362199;

        public static final int LOWER_Z1 = 2131362470;

        /**
         * Equals 0x7F0A035D (entry 861). UPPER_A2, at 0x364, lies seven entries above it.
         */
        public static final int LOWER_Z2 = 2131362653;
    }

    /**
     * Menu ids, with type byte 0x0B and base 0x7F0B0000 = 2131427328. LOWER_A is 2131427334 -
     * 2131427328 = 6, so it is 0x7F0B0006.
     */
    public static final class MenuIds {
        private MenuIds() {}

        public static final int LOWER_A = 2131427334;

        public static final int LOWER_B = 2131427376;

        /**
         * LOWER_B through LOWER_D are 0x30, 0x31 and 0x32; this one is the middle entry, 49.
         */
        public static final int LOWER_C = 2131427377;

        public static final int LOWER_D = 2131427378;

        public static final int LOWER_E = 2131427400;

        /**
         * Equals 0x7F0B004B (entry 75). LOWER_E, three below it at 0x48, is its nearest neighbour
         * in this class.
         */
        public static final int LOWER_F = 2131427403;
    }

    /**
     * Mipmap ids, with type byte 0x0D and base 0x7F0D0000 = 2131558400. As in the dimension and
     * drawable classes, the UPPER_ block is declared first but lies numerically above the LOWER_
     * block: LOWER_Z is 0x5D and UPPER_A is 0x5E.
     */
    public static final class MipmapIds {
        private MipmapIds() {}

        /**
         * Equals 0x7F0D005E (entry 94). UPPER_B to UPPER_D continue up to 0x61, then UPPER_E skips
         * to 0x63.
         */
        public static final int UPPER_A = 2131558494;

        public static final int UPPER_B = 2131558495;

        public static final int UPPER_C = 2131558496;

        public static final int UPPER_D = 2131558497;

        public static final int UPPER_E = 2131558499;

        public static final int UPPER_F = 2131558500;

        public static final int UPPER_G = 2131558501;

        public static final int UPPER_H = 2131558502;

        public static final int UPPER_I = 2131558503;

        public static final int UPPER_J = 2131558504;

        public static final int UPPER_K = 2131558505;

        public static final int UPPER_L = 2131558506;

        public static final int UPPER_M = 2131558507;

        public static final int UPPER_N = 2131558508;

        public static final int UPPER_O = 2131558509;

        public static final int UPPER_P = 2131558510;

        public static final int UPPER_Q = 2131558515;

        /**
         * Equals 0x7F0D0074 (entry 116), directly after UPPER_Q at 0x73.
         */
        public static final int UPPER_R = 2131558516;

        /**
         * Equals 0x7F0D00E8 (entry 232), the largest value in this class, 116 entries above
         * UPPER_R.
         */
        public static final int UPPER_S = 2131558632;

        /**
         * Equals 0x7F0D001C (entry 28), the smallest mipmap id here. LOWER_A through LOWER_D are
         * 0x1C to 0x1F, and LOWER_E jumps to 0x27.
         */
        public static final int LOWER_A = 2131558428;

        public static final int LOWER_B = 2131558429;

        public static final int LOWER_C = 2131558430;

        public static final int LOWER_D = 2131558431;

        public static final int LOWER_E = 2131558439;

        public static final int LOWER_F = 2131558455;

        public static final int LOWER_G = 2131558456;

        public static final int LOWER_H = 2131558457;

        public static final int LOWER_I = 2131558458;

        public static final int LOWER_J = 2131558460;

        public static final int LOWER_K = 2131558462;

        public static final int LOWER_L = 2131558463;

        public static final int LOWER_M = 2131558464;

        public static final int LOWER_N = 2131558465;

        public static final int LOWER_O = 2131558481;

        public static final int LOWER_P = 2131558482;

        public static final int LOWER_Q = 2131558483;

        public static final int LOWER_R = 2131558484;

        public static final int LOWER_S = 2131558485;

        public static final int LOWER_T = 2131558487;

        public static final int LOWER_U = 2131558488;

        public static final int LOWER_V = 2131558489;

        public static final int LOWER_W = 2131558490;

        public static final int LOWER_X = 2131558491;

        public static final int LOWER_Y = 2131558492;

        /**
         * 2131558493 - 2131558400 = 93 = 0x5D, the entry just below UPPER_A.
         */
        public static final int LOWER_Z = 2131558493;
    }

    /**
     * Plurals resource ids, with type byte 0x0F and base 0x7F0F0000 = 2131689472. The four fields
     * take entries 3, 4, 5 and 6 in declaration order.
     */
    public static final class PluralsIds {
        private PluralsIds() {}

        /**
         * 2131689475 - 2131689472 = 3, giving 0x7F0F0003.
         */
        public static final int LOWER_A = 2131689475;

        public static final int LOWER_B = 2131689476;

        public static final int LOWER_C = 2131689477;

        /**
         * Equals 0x7F0F0006, the highest of the four.
         */
        public static final int LOWER_D = 2131689478;
    }

    /**
     * Integer resource ids, with type byte 0x10. The package base plus 16 × 65536 = 1048576 gives
     * 2131755008, exactly LOWER_A, so LOWER_A is entry 0 and LOWER_B entry 1.
     */
    public static final class IntegerIds {
        private IntegerIds() {}

        public static final int LOWER_A = 2131755008;

        public static final int LOWER_B = 2131755009;
    }

    /**
     * String ids, with type byte 0x13 and base 0x7F130000 = 2131951616, which is exactly LOWER_A
     * (entry 0). Values run up to entry 894. The LOWER_ and UPPER_ blocks meet at their edges: for
     * example, LOWER_Z is at 0x41 and UPPER_A at 0x42.
     */
    public static final class StringIds {
        private StringIds() {}

        /**
         * Equals 0x7F130042 (entry 66), directly above LOWER_Z.
         */
        public static final int UPPER_A = 2131951682;

        /**
         * Equals 0x7F1300A6 (entry 166), one above LOWER_Z0 at 0xA5.
         */
        public static final int UPPER_A0 = 2131951782;

        public static final int UPPER_A1 = 2131951983;

        public static final int UPPER_A2 = 2131952182;

        public static final int UPPER_A3 = 2131952264;

        /**
         * 2131952323 - 2131951616 = 707 = 0x2C3, one above LOWER_Z4 at 0x2C2.
         */
        public static final int UPPER_A4 = 2131952323;

        public static final int UPPER_B = 2131951683;

        public static final int UPPER_B0 = 2131951783;

        public static final int UPPER_B1 = 2131951984;

        public static final int UPPER_B2 = 2131952183;

        public static final int UPPER_B3 = 2131952265;

        public static final int UPPER_B4 = 2131952324;

        public static final int UPPER_C = 2131951684;

        public static final int UPPER_C0 = 2131951784;

        public static final int UPPER_C1 = 2131951985;

        public static final int UPPER_C2 = 2131952184;

        public static final int UPPER_C3 = 2131952267;

        public static final int UPPER_C4 = 2131952325;

        public static final int UPPER_D = 2131951685;

        public static final int UPPER_D0 = 2131951785;

        public static final int UPPER_D1 = 2131951986;

        public static final int UPPER_D2 = 2131952196;

        public static final int UPPER_D3 = 2131952268;

        public static final int UPPER_D4 = 2131952326;

        public static final int UPPER_E = 2131951701;

        public static final int UPPER_E0 = 2131951786;

        public static final int UPPER_E1 = 2131952002;

        public static final int UPPER_E2 = 2131952197;

        public static final int UPPER_E3 = 2131952269;

        public static final int UPPER_E4 = 2131952327;

        public static final int UPPER_F = 2131951702;

        public static final int UPPER_F0 = 2131951787;

        public static final int UPPER_F1 = 2131952025;

        public static final int UPPER_F2 = 2131952198;

        public static final int UPPER_F3 = 2131952270;

        public static final int UPPER_F4 = 2131952328;

        public static final int UPPER_G = 2131951703;

        public static final int UPPER_G0 = 2131951788;

        public static final int UPPER_G1 = 2131952026;

        public static final int UPPER_G2 = 2131952199;

        public static final int UPPER_G3 = 2131952271;

        public static final int UPPER_G4 = 2131952329;

        public static final int UPPER_H = 2131951704;

        public static final int UPPER_H0 = 2131951789;

        public static final int UPPER_H1 = 2131952027;

        public static final int UPPER_H2 = 2131952200;

        public static final int UPPER_H3 = 2131952272;

        public static final int UPPER_H4 = 2131952330;

        public static final int UPPER_I = 2131951705;

        public static final int UPPER_I0 = 2131951790;

        public static final int UPPER_I1 = 2131952069;

        public static final int UPPER_I2 = 2131952202;

        public static final int UPPER_I3 = 2131952274;

        public static final int UPPER_I4 = 2131952331;

        public static final int UPPER_J = 2131951706;

        public static final int UPPER_J0 = 2131951791;

        public static final int UPPER_J1 = 2131952070;

        public static final int UPPER_J2 = 2131952207;

        public static final int UPPER_J3 = 2131952275;

        public static final int UPPER_J4 = 2131952332;

        public static final int UPPER_K = 2131951708;

        public static final int UPPER_K0 = 2131951792;

        public static final int UPPER_K1 = 2131952071;

        public static final int UPPER_K2 = 2131952208;

        public static final int UPPER_K3 = 2131952278;

        public static final int UPPER_K4 = 2131952333;

        public static final int UPPER_L = 2131951709;

        public static final int UPPER_L0 = 2131951793;

        public static final int UPPER_L1 = 2131952072;

        public static final int UPPER_L2 = 2131952209;

        public static final int UPPER_L3 = 2131952279;

        public static final int UPPER_L4 = 2131952334;

        public static final int UPPER_M = 2131951710;

        public static final int UPPER_M0 = 2131951794;

        public static final int UPPER_M1 = 2131952073;

        public static final int UPPER_M2 = 2131952210;

        public static final int UPPER_M3 = 2131952280;

        public static final int UPPER_M4 = 2131952335;

        public static final int UPPER_N = 2131951711;

        public static final int UPPER_N0 = 2131951796;

        public static final int UPPER_N1 = 2131952074;

        public static final int UPPER_N2 = 2131952211;

        public static final int UPPER_N3 = 2131952281;

        /**
         * Equals 0x7F13034E (entry 846). UPPER_M4 is at 0x2CF, a step of 127 entries.
         */
        public static final int UPPER_N4 = 2131952462;

        public static final int UPPER_O = 2131951712;

        public static final int UPPER_O0 = 2131951798;

        public static final int UPPER_O1 = 2131952075;

        public static final int UPPER_O2 = 2131952212;

        public static final int UPPER_O3 = 2131952282;

        public static final int UPPER_O4 = 2131952463;

        public static final int UPPER_P = 2131951713;

        public static final int UPPER_P0 = 2131951860;

        public static final int UPPER_P1 = 2131952076;

        public static final int UPPER_P2 = 2131952213;

        public static final int UPPER_P3 = 2131952283;

        public static final int UPPER_P4 = 2131952464;

        public static final int UPPER_Q = 2131951718;

        public static final int UPPER_Q0 = 2131951864;

        public static final int UPPER_Q1 = 2131952077;

        public static final int UPPER_Q2 = 2131952215;

        public static final int UPPER_Q3 = 2131952285;

        public static final int UPPER_Q4 = 2131952465;

        public static final int UPPER_R = 2131951719;

        public static final int UPPER_R0 = 2131951865;

        public static final int UPPER_R1 = 2131952078;

        public static final int UPPER_R2 = 2131952216;

        public static final int UPPER_R3 = 2131952286;

        public static final int UPPER_R4 = 2131952466;

        public static final int UPPER_S = 2131951720;

        public static final int UPPER_S0 = 2131951877;

        public static final int UPPER_S1 = 2131952079;

        public static final int UPPER_S2 = 2131952217;

        public static final int UPPER_S3 = 2131952287;

        public static final int UPPER_S4 = 2131952467;

        public static final int UPPER_T = 2131951739;

        public static final int UPPER_T0 = 2131951878;

        public static final int UPPER_T1 = 2131952080;

        public static final int UPPER_T2 = 2131952218;

        public static final int UPPER_T3 = 2131952288;

        public static final int UPPER_T4 = 2131952468;

        public static final int UPPER_U = 2131951740;

        public static final int UPPER_U0 = 2131951879;

        public static final int UPPER_U1 = 2131952081;

        public static final int UPPER_U2 = 2131952219;

        public static final int UPPER_U3 = 2131952289;

        public static final int UPPER_U4 = 2131952469;

        public static final int UPPER_V = 2131951741;

        public static final int UPPER_V0 = 2131951880;

        public static final int UPPER_V1 = 2131952082;

        public static final int UPPER_V2 = 2131952221;

        public static final int UPPER_V3 = 2131952290;

        public static final int UPPER_V4 = 2131952470;

        public static final int UPPER_W = 2131951742;

        public static final int UPPER_W0 = 2131951881;

        public static final int UPPER_W1 = 2131952083;

        public static final int UPPER_W2 = 2131952222;

        public static final int UPPER_W3 = 2131952291;

        public static final int UPPER_W4 = 2131952471;

        public static final int UPPER_X = 2131951745;

        public static final int UPPER_X0 = 2131951882;

        public static final int UPPER_X1 = 2131952084;

        public static final int UPPER_X2 = 2131952223;

        public static final int UPPER_X3 = 2131952292;

        public static final int UPPER_X4 = 2131952472;

        public static final int UPPER_Y = 2131951746;

        public static final int UPPER_Y0 = 2131951883;

        public static final int UPPER_Y1 = 2131952085;

        public static final int UPPER_Y2 = 2131952224;

        public static final int UPPER_Y3 = 2131952293;

        public static final int UPPER_Y4 = 2131952473;

        public static final int UPPER_Z = 2131951754;

        public static final int UPPER_Z0 = 2131951884;

        public static final int UPPER_Z1 = 2131952086;

        public static final int UPPER_Z2 = 2131952225;

        public static final int UPPER_Z3 = 2131952294;

        /**
         * Equals 0x7F13035A (entry 858). LOWER_A5 follows at 0x35B.
         */
        public static final int UPPER_Z4 = 2131952474;

        /**
         * Entry 0 of the string type: the package base 2130706432 plus 19 × 65536 = 1245184 gives
         * this value exactly.
         */
        public static final int LOWER_A = 2131951616;

        /**
         * Equals 0x7F13008B (entry 139).
         */
        public static final int LOWER_A0 = 2131951755;

        public static final int LOWER_A1 = 2131951885;

        public static final int LOWER_A2 = 2131952087;

        public static final int LOWER_A3 = 2131952226;

        public static final int LOWER_A4 = 2131952295;

        /**
         * Equals 0x7F13035B (entry 859), directly above UPPER_Z4.
         */
        public static final int LOWER_A5 = 2131952475;

        public static final int LOWER_B = 2131951617;

        public static final int LOWER_B0 = 2131951757;

        public static final int LOWER_B1 = 2131951886;

        public static final int LOWER_B2 = 2131952091;

        public static final int LOWER_B3 = 2131952227;

        public static final int LOWER_B4 = 2131952296;

        public static final int LOWER_B5 = 2131952477;

        public static final int LOWER_C = 2131951618;

        public static final int LOWER_C0 = 2131951758;

        public static final int LOWER_C1 = 2131951887;

        public static final int LOWER_C2 = 2131952092;

        public static final int LOWER_C3 = 2131952228;

        public static final int LOWER_C4 = 2131952297;

        public static final int LOWER_C5 = 2131952478;

        /**
         * LOWER_A to LOWER_C hold entries 0, 1 and 2. This field jumps to 0x1E, entry 30.
         */
        public static final int LOWER_D = 2131951646;

        public static final int LOWER_D0 = 2131951759;

        public static final int LOWER_D1 = 2131951888;

        public static final int LOWER_D2 = 2131952093;

        public static final int LOWER_D3 = 2131952229;

        public static final int LOWER_D4 = 2131952298;

        public static final int LOWER_D5 = 2131952481;

        public static final int LOWER_E = 2131951647;

        public static final int LOWER_E0 = 2131951760;

        public static final int LOWER_E1 = 2131951889;

        public static final int LOWER_E2 = 2131952095;

        public static final int LOWER_E3 = 2131952230;

        public static final int LOWER_E4 = 2131952299;

        public static final int LOWER_E5 = 2131952486;

        public static final int LOWER_F = 2131951648;

        public static final int LOWER_F0 = 2131951761;

        public static final int LOWER_F1 = 2131951894;

        public static final int LOWER_F2 = 2131952096;

        public static final int LOWER_F3 = 2131952231;

        public static final int LOWER_F4 = 2131952300;

        public static final int LOWER_F5 = 2131952488;

        public static final int LOWER_G = 2131951649;

        public static final int LOWER_G0 = 2131951762;

        public static final int LOWER_G1 = 2131951895;

        public static final int LOWER_G2 = 2131952097;

        public static final int LOWER_G3 = 2131952232;

        public static final int LOWER_G4 = 2131952301;

        public static final int LOWER_G5 = 2131952489;

        public static final int LOWER_H = 2131951650;

        public static final int LOWER_H0 = 2131951763;

        public static final int LOWER_H1 = 2131951896;

        public static final int LOWER_H2 = 2131952098;

        public static final int LOWER_H3 = 2131952233;

        public static final int LOWER_H4 = 2131952302;

        public static final int LOWER_H5 = 2131952490;

        public static final int LOWER_I = 2131951651;

        public static final int LOWER_I0 = 2131951764;

        public static final int LOWER_I1 = 2131951897;

        public static final int LOWER_I2 = 2131952099;

        public static final int LOWER_I3 = 2131952234;

        public static final int LOWER_I4 = 2131952303;

        public static final int LOWER_I5 = 2131952491;

        public static final int LOWER_J = 2131951652;

        public static final int LOWER_J0 = 2131951765;

        public static final int LOWER_J1 = 2131951899;

        public static final int LOWER_J2 = 2131952100;

        public static final int LOWER_J3 = 2131952235;

        public static final int LOWER_J4 = 2131952304;

        public static final int LOWER_J5 = 2131952492;

        public static final int LOWER_K = 2131951653;

        public static final int LOWER_K0 = 2131951766;

        public static final int LOWER_K1 = 2131951900;

        public static final int LOWER_K2 = 2131952163;

        public static final int LOWER_K3 = 2131952236;

        public static final int LOWER_K4 = 2131952305;

        public static final int LOWER_K5 = 2131952493;

        public static final int LOWER_L = 2131951654;

        public static final int LOWER_L0 = 2131951767;

        public static final int LOWER_L1 = 2131951902;

        public static final int LOWER_L2 = 2131952165;

        public static final int LOWER_L3 = 2131952237;

        public static final int LOWER_L4 = 2131952306;

        public static final int LOWER_L5 = 2131952494;

        public static final int LOWER_M = 2131951655;

        public static final int LOWER_M0 = 2131951768;

        public static final int LOWER_M1 = 2131951903;

        public static final int LOWER_M2 = 2131952166;

        public static final int LOWER_M3 = 2131952238;

        public static final int LOWER_M4 = 2131952307;

        public static final int LOWER_M5 = 2131952495;

        public static final int LOWER_N = 2131951656;

        public static final int LOWER_N0 = 2131951769;

        public static final int LOWER_N1 = 2131951904;

        public static final int LOWER_N2 = 2131952168;

        public static final int LOWER_N3 = 2131952239;

        public static final int LOWER_N4 = 2131952309;

        public static final int LOWER_N5 = 2131952496;

        public static final int LOWER_O = 2131951657;

        public static final int LOWER_O0 = 2131951770;

        public static final int LOWER_O1 = 2131951905;

        public static final int LOWER_O2 = 2131952170;

        public static final int LOWER_O3 = 2131952240;

        public static final int LOWER_O4 = 2131952310;

        public static final int LOWER_O5 = 2131952497;

        public static final int LOWER_P = 2131951658;

        public static final int LOWER_P0 = 2131951771;

        public static final int LOWER_P1 = 2131951906;

        public static final int LOWER_P2 = 2131952171;

        public static final int LOWER_P3 = 2131952241;

        public static final int LOWER_P4 = 2131952311;

        public static final int LOWER_P5 = 2131952498;

        public static final int LOWER_Q = 2131951660;

        public static final int LOWER_Q0 = 2131951772;

        public static final int LOWER_Q1 = 2131951908;

        public static final int LOWER_Q2 = 2131952172;

        public static final int LOWER_Q3 = 2131952242;

        public static final int LOWER_Q4 = 2131952312;

        public static final int LOWER_Q5 = 2131952499;

        public static final int LOWER_R = 2131951661;

        public static final int LOWER_R0 = 2131951773;

        public static final int LOWER_R1 = 2131951909;

        public static final int LOWER_R2 = 2131952173;

        public static final int LOWER_R3 = 2131952243;

        public static final int LOWER_R4 = 2131952313;

        public static final int LOWER_R5 = 2131952500;

        public static final int LOWER_S = 2131951662;

        public static final int LOWER_S0 = 2131951774;

        public static final int LOWER_S1 = 2131951910;

        public static final int LOWER_S2 = 2131952174;

        public static final int LOWER_S3 = 2131952244;

        public static final int LOWER_S4 = 2131952314;

        public static final int LOWER_S5 = 2131952503;

        public static final int LOWER_T = 2131951663;

        public static final int LOWER_T0 = 2131951775;

        public static final int LOWER_T1 = 2131951911;

        public static final int LOWER_T2 = 2131952175;

        public static final int LOWER_T3 = 2131952245;

        public static final int LOWER_T4 = 2131952315;

        public static final int LOWER_T5 = 2131952504;

        public static final int LOWER_U = 2131951664;

        public static final int LOWER_U0 = 2131951776;

        public static final int LOWER_U1 = 2131951913;

        public static final int LOWER_U2 = 2131952176;

        public static final int LOWER_U3 = 2131952246;

        public static final int LOWER_U4 = 2131952316;

        public static final int LOWER_U5 = 2131952505;

        public static final int LOWER_V = 2131951666;

        public static final int LOWER_V0 = 2131951777;

        public static final int LOWER_V1 = 2131951914;

        public static final int LOWER_V2 = 2131952177;

        public static final int LOWER_V3 = 2131952247;

        public static final int LOWER_V4 = 2131952317;

        public static final int LOWER_V5 = 2131952506;

        public static final int LOWER_W = 2131951678;

        public static final int LOWER_W0 = 2131951778;

        public static final int LOWER_W1 = 2131951915;

        public static final int LOWER_W2 = 2131952178;

        public static final int LOWER_W3 = 2131952248;

        public static final int LOWER_W4 = 2131952318;

        public static final int LOWER_W5 = 2131952507;

        public static final int LOWER_X = 2131951679;

        public static final int LOWER_X0 = 2131951779;

        public static final int LOWER_X1 = 2131951916;

        public static final int LOWER_X2 = 2131952179;

        public static final int LOWER_X3 = 2131952256;

        public static final int LOWER_X4 = 2131952319;

        public static final int LOWER_X5 = 2131952508;

        public static final int LOWER_Y = 2131951680;

        public static final int LOWER_Y0 = 2131951780;

        public static final int LOWER_Y1 = 2131951917;

        public static final int LOWER_Y2 = 2131952180;

        public static final int LOWER_Y3 = 2131952257;

        public static final int LOWER_Y4 = 2131952320;

        public static final int LOWER_Y5 = 2131952509;

        /**
         * 2131951681 - 2131951616 = 65 = 0x41, the entry just below UPPER_A.
         */
        public static final int LOWER_Z = 2131951681;

        public static final int LOWER_Z0 = 2131951781;

        public static final int LOWER_Z1 = 2131951982;

        public static final int LOWER_Z2 = 2131952181;

        public static final int LOWER_Z3 = 2131952258;

        public static final int LOWER_Z4 = 2131952322;

        /**
         * Equals 0x7F13037E (entry 894), the largest string id in this class.
         */
        public static final int LOWER_Z5 = 2131952510;
    }

    /**
     * Style ids, with type byte 0x14 and base 0x7F140000 = 2132017152. LOWER_A and LOWER_B are
     * entries 9 and 10; LOWER_C to LOWER_E are spread out at 0x11B, 0x140 and 0x157; LOWER_F to
     * LOWER_J form a consecutive run from 0x179 to 0x17D.
     */
    public static final class StyleIds {
        private StyleIds() {}

        /**
         * 2132017161 - 2132017152 = 9, giving 0x7F140009.
         */
        public static final int LOWER_A = 2132017161;

        public static final int LOWER_B = 2132017162;

        /**
         * 2132017435 - 2132017152 = 283 = 0x11B, a jump of 273 entries past LOWER_B.
         */
        public static final int LOWER_C = 2132017435;

        public static final int LOWER_D = 2132017472;

        public static final int LOWER_E = 2132017495;

        public static final int LOWER_F = 2132017529;

        public static final int LOWER_G = 2132017530;

        public static final int LOWER_H = 2132017531;

        public static final int LOWER_I = 2132017532;

        /**
         * Equals 0x7F14017D (entry 381), the highest style id here.
         */
        public static final int LOWER_J = 2132017533;
    }

    /**
     * XML resource ids, with type byte 0x16 and base 0x7F160000 = 2132148224.
     */
    public static final class XmlIds {
        private XmlIds() {}

        /**
         * Base plus 1, giving 0x7F160001.
         */
        public static final int LOWER_A = 2132148225;

        /**
         * Base plus 3, giving 0x7F160003, so entry 2 lies between the two fields.
         */
        public static final int LOWER_B = 2132148227;
    }
}
