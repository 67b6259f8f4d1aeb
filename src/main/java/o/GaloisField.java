/*
 * Arithmetic over GF(2^m) fields. Each instance builds exponent and logarithm tables from its
 * primitive polynomial and multiplies by adding logarithms. Addition and subtraction are both XOR.
 */
package o;

public final class GaloisField {

    public static final GaloisField FIELD_4096 = new GaloisField(0x1069, 0x1000, 1);
    public static final GaloisField FIELD_1024 = new GaloisField(0x409, 0x400, 1); // x^10 + x^3 + 1
    public static final GaloisField FIELD_64 = new GaloisField(0x43, 0x40, 1); // x^6 + x + 1
    public static final GaloisField FIELD_16 = new GaloisField(0x13, 16, 1); // x^4 + x + 1
    public static final GaloisField FIELD_256_GEN0 = new GaloisField(0x11D, 256, 0); // x^8 + x^4 + x^3 + x^2 + 1
    public static final GaloisField FIELD_256 = new GaloisField(0x12D, 256, 1); // x^8 + x^5 + x^3 + x^2 + 1


    private final int primitive;
    final int size;
    final int generatorBase;
    final int[] expTable;
    final int[] logTable;
    final GaloisPolynomial zero;

    private GaloisField(int primitive, int size, int generatorBase) {
        this.primitive = primitive;
        this.size = size;
        this.generatorBase = generatorBase;
        this.expTable = new int[size];
        this.logTable = new int[size];
        // Build the exponent and logarithm tables for the field
        int n = 1;
        for (int i = 0; i < size; i++) {
            this.expTable[i] = n;
            n <<= 1;
            // Once the shifted value reaches size it has degree m, so XOR with the primitive
            // reduces it and the mask keeps it below size; e.g. in FIELD_16, 8<<1=16 becomes
            // (16^0x13)&15=3.
            if (n >= size) {
                n = (n ^ primitive) & (size - 1);
            }
        }
        // Only size-1 entries are filled because the powers repeat with period size-1
        // (expTable[size-1] is 1 again). logTable[0] stays 0, since zero has no logarithm.
        for (int i = 0; i < size - 1; i++) {
            this.logTable[this.expTable[i]] = i;
        }
        this.zero = new GaloisPolynomial(this, new int[] { 0 });
        new GaloisPolynomial(this, new int[] { 1 });
    }

    /**
     * Zero is handled first because logTable[0] has no meaning; otherwise the logs add modulo
     * size-1, e.g. in FIELD_16, 2*3 uses logs 1 and 4, giving expTable[5]=6.
     */
    final int multiply(int a, int b) {
        if (a == 0 || b == 0) {
            return 0;
        }
        int[] exps = this.expTable;
        int[] logs = this.logTable;
        return exps[(logs[a] + logs[b]) % (this.size - 1)];
    }

    @Override
    public final String toString() {
        return "GF(0x" + Integer.toHexString(this.primitive) + ',' + this.size + ')';
    }

    static int addOrSubtract(int a, int b) {
        return a ^ b;
    }
}
