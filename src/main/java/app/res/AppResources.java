/*
 * Int constants grouped by kind into static nested holders, each with a private constructor so
 * none is instantiated. Outside StyleableIds, values rise in declaration order, often in
 * consecutive runs. StyleableIds pairs int arrays with index constants that give positions in the
 * array declared just before them, and entries of arrays a, g, o and P repeat AttrIds values. The
 * int fields are compile-time constants that javac copies into the classes reading them, so those
 * classes must be recompiled after a value changes.
 */
package app.res;

public final class AppResources {
    /**
     * Private so that the outer class serves only as a namespace.
     */
    private AppResources() {}

    /**
     * 22 ascending constants; b to f (2130969051 to 2130969055) and h to m (2130969093 to
     * 2130969098) are consecutive runs. Many values here also appear in StyleableIds arrays, so a
     * value changed here must be changed there as well.
     */
    public static final class AttrIds {
        private AttrIds() {}

        public static final int a = 2130968626;
        public static final int b = 2130969051;
        public static final int c = 2130969052;
        public static final int d = 2130969053;
        public static final int e = 2130969054;
        public static final int f = 2130969055;
        /**
         * g (2130969091) is entry 5 of StyleableIds.o, read with index u.
         */
        public static final int g = 2130969091;
        public static final int h = 2130969093;
        public static final int i = 2130969094;
        public static final int j = 2130969095;
        public static final int k = 2130969096;
        public static final int l = 2130969097;
        public static final int m = 2130969098;
        /**
         * n, o and p (2130969100 to 2130969102) are entries 6 to 8 of StyleableIds.o.
         */
        public static final int n = 2130969100;
        public static final int o = 2130969101;
        public static final int p = 2130969102;
        public static final int q = 2130969209;
        public static final int r = 2130969526;
        public static final int s = 2130969534;
        public static final int t = 2130969626;
        public static final int u = 2130969638;
        /**
         * v is the last entry of StyleableIds.o, at index y = 9.
         */
        public static final int v = 2130969863;
    }

    /**
     * Six ascending constants; a-b and c-d are consecutive pairs, while e and f are two apart.
     */
    public static final class ColorIds {
        private ColorIds() {}

        public static final int a = 2131099675;
        public static final int b = 2131099676;
        public static final int c = 2131100483;
        public static final int d = 2131100484;
        public static final int e = 2131100497;
        public static final int f = 2131100499;
    }

    /**
     * 28 ascending constants named a to z, then A and B; a-g, h-j, k-m and n-B are consecutive
     * runs, the last covering 15 values from 2131166821 to 2131166835.
     */
    public static final class DimenIds {
        private DimenIds() {}

        public static final int a = 2131166042;
        public static final int b = 2131166043;
        public static final int c = 2131166044;
        public static final int d = 2131166045;
        public static final int e = 2131166046;
        public static final int f = 2131166047;
        public static final int g = 2131166048;
        public static final int h = 2131166137;
        public static final int i = 2131166138;
        public static final int j = 2131166139;
        public static final int k = 2131166164;
        public static final int l = 2131166165;
        public static final int m = 2131166166;
        public static final int n = 2131166821;
        public static final int o = 2131166822;
        public static final int p = 2131166823;
        public static final int q = 2131166824;
        public static final int r = 2131166825;
        public static final int s = 2131166826;
        public static final int t = 2131166827;
        public static final int u = 2131166828;
        public static final int v = 2131166829;
        public static final int w = 2131166830;
        public static final int x = 2131166831;
        public static final int y = 2131166832;
        public static final int z = 2131166833;
        public static final int A = 2131166834;
        public static final int B = 2131166835;
    }

    /**
     * Twelve consecutive values, so each constant equals a plus its letter's position: l =
     * 2131231293 + 11 = 2131231304.
     */
    public static final class DrawableIds {
        private DrawableIds() {}

        public static final int a = 2131231293;
        public static final int b = 2131231294;
        public static final int c = 2131231295;
        public static final int d = 2131231296;
        public static final int e = 2131231297;
        public static final int f = 2131231298;
        public static final int g = 2131231299;
        public static final int h = 2131231300;
        public static final int i = 2131231301;
        public static final int j = 2131231302;
        public static final int k = 2131231303;
        public static final int l = 2131231304;
    }

    public static final class LayoutIds {
        private LayoutIds() {}

        public static final int a = 2131427402;
    }

    /**
     * Seven ascending constants; b-c, d-e and f-g are consecutive pairs.
     */
    public static final class RawIds {
        private RawIds() {}

        public static final int a = 2131558438;
        public static final int b = 2131558612;
        public static final int c = 2131558613;
        public static final int d = 2131558620;
        public static final int e = 2131558621;
        public static final int f = 2131558625;
        public static final int g = 2131558626;
    }

    /**
     * Seven ascending constants; a-b and f-g are consecutive pairs, while c, d and e are spaced by
     * 3 and then 2.
     */
    public static final class StringIds {
        private StringIds() {}

        public static final int a = 2132017642;
        public static final int b = 2132017643;
        public static final int c = 2132017645;
        public static final int d = 2132017648;
        public static final int e = 2132017650;
        public static final int f = 2132018007;
        public static final int g = 2132018008;
    }

    public static final class StyleIds {
        private StyleIds() {}

        public static final int a = 2131952284;
    }

    /**
     * Each int array is followed by one index constant per entry, numbered from 0 in entry order,
     * and arrays and indexes share one name sequence: a to z, A to Z, then a0 and b0. Every array
     * lists its entries in ascending order. When inserting an entry, keep that order and shift
     * every later index constant of that array by one.
     */
    public static final class StyleableIds {
        private StyleableIds() {}

        /**
         * Five entries indexed by b to f; a[e] = a[3] = 2130968626, equal to AttrIds.a.
         */
        public static final int[] a = {
            16843173,
            16843551,
            16844359,
            2130968626,
            2130969199,
        };
        public static final int b = 0;
        public static final int c = 1;
        public static final int d = 2;
        public static final int e = 3;
        public static final int f = 4;
        /**
         * Seven entries indexed by h to n; for h to m the index name matches the AttrIds constant
         * stored there, for example g[m] = g[5] = 2130969098 = AttrIds.m.
         */
        public static final int[] g = {
            2130969093,
            2130969094,
            2130969095,
            2130969096,
            2130969097,
            2130969098,
            2130969099,
        };
        public static final int h = 0;
        public static final int i = 1;
        public static final int j = 2;
        public static final int k = 3;
        public static final int l = 4;
        public static final int m = 5;
        public static final int n = 6;
        /**
         * Ten entries indexed by p to y: five smaller values, then AttrIds g, n, o, p and v at
         * indexes u to y.
         */
        public static final int[] o = {
            16844082,
            16844083,
            16844095,
            16844143,
            16844144,
            2130969091,
            2130969100,
            2130969101,
            2130969102,
            2130969863,
        };
        public static final int p = 0;
        public static final int q = 1;
        public static final int r = 2;
        public static final int s = 3;
        public static final int t = 4;
        public static final int u = 5;
        public static final int v = 6;
        public static final int w = 7;
        public static final int x = 8;
        public static final int y = 9;
        /**
         * Twelve entries indexed by A to L; none equals an AttrIds constant, and the last four run
         * consecutively from 16844048 to 16844051.
         */
        public static final int[] z = {
            16843165,
            16843166,
            16843169,
            16843170,
            16843171,
            16843172,
            16843265,
            16843275,
            16844048,
            16844049,
            16844050,
            16844051,
        };
        public static final int A = 0;
        public static final int B = 1;
        public static final int C = 2;
        public static final int D = 3;
        public static final int E = 4;
        public static final int F = 5;
        public static final int G = 6;
        public static final int H = 7;
        public static final int I = 8;
        public static final int J = 9;
        public static final int K = 10;
        public static final int L = 11;
        /**
         * Two entries indexed by N and O; M[N] = 16843173 is also a[b], entry 0 of array a.
         */
        public static final int[] M = {
            16843173,
            16844052,
        };
        public static final int N = 0;
        public static final int O = 1;
        /**
         * Twelve entries indexed by Q to b0, where the name sequence passes Z; indexes T to X (3
         * to 7) reach AttrIds.b to AttrIds.f, for example P[T] = P[3] = 2130969051 = AttrIds.b.
         */
        public static final int[] P = {
            16842948,
            16842987,
            16842993,
            2130969051,
            2130969052,
            2130969053,
            2130969054,
            2130969055,
            2130969209,
            2130969534,
            2130969626,
            2130969638,
        };
        /**
         * Y, Z, a0 and b0 (8 to 11) reach AttrIds q, s, t and u.
         */
        public static final int Q = 0;
        public static final int R = 1;
        public static final int S = 2;
        public static final int T = 3;
        public static final int U = 4;
        public static final int V = 5;
        public static final int W = 6;
        public static final int X = 7;
        public static final int Y = 8;
        public static final int Z = 9;
        public static final int a0 = 10;
        public static final int b0 = 11;
    }

    /**
     * 68 ascending constants named a to z, A to Z, then a0 to p0; a to G form one consecutive run
     * of 33 values, 2131361807 to 2131361839.
     */
    public static final class ViewIds {
        private ViewIds() {}

        public static final int a = 2131361807;
        public static final int b = 2131361808;
        public static final int c = 2131361809;
        public static final int d = 2131361810;
        public static final int e = 2131361811;
        public static final int f = 2131361812;
        public static final int g = 2131361813;
        public static final int h = 2131361814;
        public static final int i = 2131361815;
        public static final int j = 2131361816;
        public static final int k = 2131361817;
        public static final int l = 2131361818;
        public static final int m = 2131361819;
        public static final int n = 2131361820;
        public static final int o = 2131361821;
        public static final int p = 2131361822;
        public static final int q = 2131361823;
        public static final int r = 2131361824;
        public static final int s = 2131361825;
        public static final int t = 2131361826;
        public static final int u = 2131361827;
        public static final int v = 2131361828;
        public static final int w = 2131361829;
        public static final int x = 2131361830;
        public static final int y = 2131361831;
        public static final int z = 2131361832;
        public static final int A = 2131361833;
        public static final int B = 2131361834;
        public static final int C = 2131361835;
        public static final int D = 2131361836;
        public static final int E = 2131361837;
        public static final int F = 2131361838;
        public static final int G = 2131361839;
        /**
         * From H on, values have gaps, with short consecutive runs such as K-L, W-X, Z-b0 and
         * e0-h0.
         */
        public static final int H = 2131361851;
        public static final int I = 2131361854;
        public static final int J = 2131361857;
        public static final int K = 2131361868;
        public static final int L = 2131361869;
        public static final int M = 2131361919;
        public static final int N = 2131361935;
        public static final int O = 2131362024;
        public static final int P = 2131362066;
        public static final int Q = 2131362188;
        public static final int R = 2131362215;
        public static final int S = 2131362218;
        public static final int T = 2131362236;
        public static final int U = 2131362241;
        public static final int V = 2131362243;
        public static final int W = 2131362292;
        public static final int X = 2131362293;
        public static final int Y = 2131362431;
        public static final int Z = 2131362433;
        public static final int a0 = 2131362434;
        public static final int b0 = 2131362435;
        public static final int c0 = 2131362492;
        public static final int d0 = 2131362493;
        public static final int e0 = 2131362614;
        public static final int f0 = 2131362615;
        public static final int g0 = 2131362616;
        public static final int h0 = 2131362617;
        public static final int i0 = 2131362621;
        public static final int j0 = 2131362623;
        public static final int k0 = 2131362624;
        public static final int l0 = 2131362625;
        public static final int m0 = 2131362627;
        public static final int n0 = 2131362628;
        public static final int o0 = 2131362662;
        public static final int p0 = 2131362663;
    }
}
