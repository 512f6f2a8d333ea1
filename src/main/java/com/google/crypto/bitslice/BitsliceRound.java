/*
 * Runs a fixed straight-line boolean circuit over the numbered words of a shared CipherState,
 * behind the BlockTransform interface. The constructor only stores the state reference. transform
 * then reads and rewrites that object's fields in place, with no loops, branches or table lookups,
 * so every bit position goes through the same AND, OR, XOR and NOT steps. Many fields serve as
 * scratch and are overwritten again and again. Others receive a finished term by XOR and are then
 * read as inputs further down. Callers must fill the state before transform and read it
 * afterwards; a second call reworks the already updated words.
 */
package com.google.crypto.bitslice;

/**
 * Final, so the circuit in transform cannot be overridden. It keeps no data of its own beyond the
 * CipherState it was given.
 */
final class BitsliceRound implements BlockTransform {
    /**
     * The only link to the data. transform reads and writes this object's fields directly, so any
     * other code holding the same CipherState sees every change it makes.
     */
    final CipherState state;

    /**
     * Stores the reference as given, with no null check. A null state only shows up as a
     * NullPointerException when transform first reads a field.
     */
    private BitsliceRound(CipherState state) {
        this.state = state;
    }

    // Package-visible entry point to the private constructor.
    BitsliceRound(CipherState state, byte marker) {
        this(state);
    }

    // Applies a fixed boolean circuit to the shared state words in place; the arrays are not read.
    @Override
    public final void transform(byte[] src, byte[] dst) {
        // XORs w120 and w25 into w160. Statement order is the whole algorithm here: most fields
        // are reassigned many times, so each line reads whatever the nearest earlier line left in
        // a field, and moving or merging lines changes which value is read.
        state.w160 = state.w120 ^ state.w160;
        state.w160 ^= state.w25;
        state.w148 ^= state.w160;
        // w121 becomes w150 ^ (w121 & w25). This must come before w150 is overwritten with w1 ^
        // w55 on the line after next, because it needs the value w150 held on entry.
        state.w121 &= state.w25;
        state.w121 = state.w150 ^ state.w121;
        state.w150 = state.w1 ^ state.w55;
        state.w160 = state.w150 ^ state.w39;
        // This line and the next compute (w39 | w150) ^ w150, which equals w39 & ~w150. For
        // example w39=1, w150=0 gives 1 ^ 0 = 1, while w39=1, w150=1 gives 1 ^ 1 = 0. The result
        // is XORed into w73.
        state.w120 = state.w39 | state.w150;
        state.w120 = state.w150 ^ state.w120;
        state.w73 ^= state.w120;
        // w120 was overwritten just above, so w39 | w150 is computed again here instead of reused.
        // It is then masked by ~w63 and XORed into w145.
        state.w120 = state.w39 | state.w150;
        state.w120 &= ~state.w63;
        state.w120 = state.w155 ^ state.w120;
        state.w145 ^= state.w120;
        // w120 builds a new term from w1, w39, w55, w63, w138 and w47, then XORs in the w73
        // updated a few lines earlier. That updated w73 is read here before w73 is reset to w1
        // below.
        state.w120 = state.w1 & ~state.w39;
        state.w120 ^= state.w55;
        state.w120 |= state.w63;
        state.w120 ^= state.w138;
        state.w120 = state.w47 | state.w120;
        state.w120 ^= state.w73;
        // w73 is reused as scratch only after its updated value was consumed by w120 above. It
        // builds w63 & ~(((w1 ^ w17) & w25) ^ w147) and then XORs w121 into that.
        state.w73 = state.w1;
        state.w73 ^= state.w17;
        state.w73 &= state.w25;
        state.w73 ^= state.w147;
        state.w73 = state.w63 & ~state.w73;
        state.w73 = state.w121 ^ state.w73;
        // The finished term goes into w99, and the updated w99 is XORed into w26. From here on w26
        // holds its new value, which the next two lines pair with w42, so these updates must stay
        // ahead of them.
        state.w99 ^= state.w73;
        state.w26 ^= state.w99;
        // w99 and w73 become scratch: w26 & ~w42 and w42 | w26. No line between here and their
        // next readers (where w153 is XORed into w99 and w125 into w73) assigns them, and that
        // must stay true for those readers to see these values.
        state.w99 = state.w26 & (~state.w42);
        state.w73 = state.w42 | state.w26;
        // w147 = w55 & w1 is a shared product. It is read by the w138, w135 and w91 terms below
        // before being redefined from itself further on.
        state.w147 = state.w55 & state.w1;
        state.w138 = state.w147 & state.w63;
        state.w138 ^= state.w141;
        state.w138 &= ~state.w47;
        state.w135 ^= state.w147;
        state.w70 ^= state.w135;
        state.w70 |= state.w47;
        // w135 is rebuilt as ((w147 & ~w39) ^ w150 | w63) ^ w160. Here w150 still holds w1 ^ w55
        // and w160 holds that value ^ w39, both from the start of the method.
        state.w135 = state.w147 & ~state.w39;
        state.w135 = state.w150 ^ state.w135;
        state.w135 |= state.w63;
        state.w135 ^= state.w160;
        // w85 becomes ((w85 ^ w135) | w31) ^ w72 and is XORed into w58. The new w58 is then used
        // right away as a mask on w42 and on w26.
        state.w85 ^= state.w135;
        state.w85 |= state.w31;
        state.w85 ^= state.w72;
        state.w58 ^= state.w85;
        state.w85 = state.w42 & ~state.w58;
        state.w72 = state.w26 & ~state.w58;
        state.w135 = state.w39 | state.w147;
        state.w135 = state.w91 ^ state.w135;
        // (w147 & ~w39) ^ w147 reduces to w147 & w39. A bit set in both gives 0 ^ 1 = 1, while
        // w147=1, w39=0 gives 1 ^ 1 = 0.
        state.w91 = state.w147 & ~state.w39;
        state.w91 ^= state.w147;
        state.w150 = state.w91 & ~state.w63;
        state.w150 ^= state.w89;
        state.w138 ^= state.w150;
        state.w138 |= state.w31;
        state.w138 = state.w120 ^ state.w138;
        // The term collected in w138 is XORed into w60. The lines that follow build many products
        // of w60 with w6, w38 and w14 in otherwise spare fields. Most are held until w30 is
        // updated below and then combined with it.
        state.w60 ^= state.w138;
        state.w138 = state.w6 & state.w60;
        state.w120 = state.w6 & ~state.w60;
        state.w120 = state.w120 & state.w14;
        state.w120 = state.w60 ^ state.w120;
        state.w111 ^= state.w60;
        state.w150 = state.w60 & ~state.w38;
        // w89 and w150 both receive w6 & w60 & ~w38. w89 keeps that product, while w150 is
        // immediately extended with w60 and XORed into w161.
        state.w89 = state.w6 & state.w150;
        state.w150 = state.w6 & state.w150;
        state.w150 ^= state.w60;
        state.w161 ^= state.w150;
        state.w150 &= ~state.w14;
        state.w150 = state.w60 ^ state.w150;
        state.w141 = state.w38 & ~state.w60;
        state.w155 = state.w6 & state.w141;
        state.w155 ^= state.w141;
        state.w155 &= ~state.w14;
        state.w141 = state.w6 & state.w141;
        state.w141 = state.w14 & ~state.w141;
        state.w141 ^= state.w111;
        // w111 is set to w38 | w60 and, a few lines on, to w38 & w60. Each form is read by the
        // lines in between, so the order of these reassignments decides which value every reader
        // sees.
        state.w111 = state.w38 | state.w60;
        state.w106 = state.w6 & ~state.w111;
        state.w138 ^= state.w111;
        state.w138 = state.w14 & ~state.w138;
        state.w132 = state.w111 & ~state.w60;
        state.w132 = state.w6 & ~state.w132;
        state.w132 ^= state.w111;
        state.w111 = state.w38 & state.w60;
        state.w97 = state.w111 ^ state.w6;
        state.w97 |= state.w14;
        state.w108 = state.w60 & ~state.w111;
        state.w110 = state.w6 & ~state.w108;
        state.w66 = state.w110 & state.w14;
        state.w110 = state.w14 | state.w110;
        state.w110 = state.w159 ^ state.w110;
        state.w108 = state.w6 & ~state.w108;
        state.w108 ^= state.w111;
        state.w97 = state.w108 ^ state.w97;
        state.w92 = state.w111 ^ state.w92;
        state.w92 = state.w14 & state.w92;
        state.w92 = state.w159 ^ state.w92;
        // w159 becomes w38 ^ w60 and is used for w136. It then has w6 XORed in, so w66 on the
        // following lines sees w38 ^ w60 ^ w6.
        state.w159 = state.w38 ^ state.w60;
        state.w136 = state.w6 & ~state.w159;
        state.w136 ^= state.w111;
        state.w138 = state.w136 ^ state.w138;
        state.w159 ^= state.w6;
        state.w66 = state.w159 ^ state.w66;
        state.w157 = state.w91 ^ state.w157;
        state.w157 = state.w47 | state.w157;
        state.w157 = state.w109 ^ state.w157;
        state.w157 &= ~state.w31;
        state.w157 = state.w145 ^ state.w157;
        // The w157 term, built from w91, w47, w109, w31 and w145, is XORed into w10. w10 is not
        // read again until the block that pairs it with w2.
        state.w10 ^= state.w157;
        // w147 still holds w55 & w1, so w55 & ~w147 reduces to w55 & ~w1. With w55=1, w1=1 the
        // inner product is 1 and the result 0; with w55=1, w1=0 the result is 1.
        state.w147 = state.w55 & ~state.w147;
        state.w147 |= state.w39;
        state.w147 ^= state.w154;
        state.w154 = state.w63 & ~state.w147;
        state.w154 ^= state.w160;
        state.w64 ^= state.w154;
        state.w147 &= ~state.w63;
        state.w147 ^= state.w135;
        state.w70 ^= state.w147;
        state.w70 &= ~state.w31;
        state.w70 ^= state.w64;
        // After w8 is updated, the next lines store w8 & ~w32 in w70 and w145, and w8 & w32 in
        // w64, w154 and w157. Later terms combine these copies with w16 and w24, and each copy
        // changes on its own path.
        state.w8 ^= state.w70;
        state.w70 = state.w8 & ~state.w32;
        state.w64 = state.w8 & state.w32;
        state.w147 = state.w64 & ~state.w24;
        state.w135 = state.w64 & ~state.w24;
        state.w154 = state.w8 & state.w32;
        state.w160 = state.w8 & ~state.w32;
        // (w8 & ~w32) ^ w32 equals w8 | w32, because the two operands never share a set bit. For
        // w8=0, w32=1 it gives 0 ^ 1 = 1.
        state.w160 ^= state.w32;
        state.w157 = state.w8 & state.w32;
        state.w145 = state.w8 & ~state.w32;
        // w109 = w9 & ~w1 uses w9 as it stood on entry. The w67 term reads w109 further on, and
        // nothing assigns w109 in between.
        state.w109 = state.w9 & ~state.w1;
        state.w126 ^= state.w109;
        state.w126 &= ~state.w63;
        state.w126 ^= state.w121;
        state.w151 ^= state.w126;
        // w151 is XORed into w30. The next lines OR w30 into the w60 products left in w89, w132
        // and w155, then XOR each with another w60 term.
        state.w30 ^= state.w151;
        state.w89 |= state.w30;
        state.w89 ^= state.w120;
        state.w132 |= state.w30;
        state.w132 ^= state.w108;
        state.w155 |= state.w30;
        state.w155 ^= state.w97;
        state.w143 ^= state.w30;
        // w108 = (w0 | w30) & ~w30, which reduces to w0 & ~w30. For example w0=1, w30=1 gives 1 &
        // 0 = 0, and w0=1, w30=0 gives 1.
        state.w97 = state.w0 | state.w30;
        state.w108 = state.w97 & ~state.w30;
        state.w120 = state.w54 & ~state.w108;
        state.w120 ^= state.w0;
        // (w54 & ~w97) ^ w97 equals w54 | w97, that is w54 | w0 | w30, because the XOR operands
        // never share a set bit.
        state.w151 = state.w54 & ~state.w97;
        state.w151 ^= state.w97;
        state.w126 = state.w54 & ~state.w97;
        // w121 = w0 & w30 is another shared product. w91, w159 and w136 each start from w54 & w121
        // before w121 itself is widened with w62 further down.
        state.w121 = state.w0 & state.w30;
        state.w91 = state.w54 & state.w121;
        state.w91 ^= state.w0;
        state.w159 = state.w54 & state.w121;
        state.w136 = state.w54 & state.w121;
        state.w136 ^= state.w30;
        // w81 = w0 & ~w30 feeds w126, w119, w77, w87, w96 and w163. Only after those reads is w81
        // cut down to w54 & w81 at the end of this run.
        state.w81 = state.w0 & ~state.w30;
        state.w126 ^= state.w81;
        state.w119 = state.w54 & state.w81;
        state.w77 = state.w81 ^ state.w54;
        state.w87 = state.w54 & state.w81;
        state.w87 ^= state.w30;
        state.w96 = state.w54 & state.w81;
        state.w163 = state.w54 & state.w81;
        state.w163 = state.w121 ^ state.w163;
        state.w81 = state.w54 & state.w81;
        state.w111 = state.w111 & (~state.w30);
        state.w111 = state.w106 ^ state.w111;
        state.w106 = state.w54 & state.w30;
        state.w106 = state.w121 ^ state.w106;
        state.w164 = state.w30 & ~state.w0;
        state.w119 = state.w164 ^ state.w119;
        state.w164 = state.w54 & state.w164;
        state.w138 = state.w30 | state.w138;
        state.w138 = state.w141 ^ state.w138;
        state.w141 = state.w54 & state.w30;
        state.w141 = state.w0 ^ state.w141;
        state.w161 &= ~state.w30;
        state.w161 = state.w92 ^ state.w161;
        state.w110 = state.w110 & (~state.w30);
        state.w110 = state.w66 ^ state.w110;
        // w66 becomes w0 ^ w30 only after its previous value was read into w110 just above. Once
        // w92, w164 and w96 take their copies, it ends as w0 ^ (w54 & ~(w0 ^ w30)).
        state.w66 = state.w0 ^ state.w30;
        state.w92 = state.w54 & ~state.w66;
        state.w164 = state.w66 ^ state.w164;
        state.w96 ^= state.w66;
        state.w66 = state.w54 & ~state.w66;
        state.w66 = state.w0 ^ state.w66;
        state.w150 &= ~state.w30;
        state.w150 = state.w83 ^ state.w150;
        state.w67 = state.w109 ^ state.w67;
        state.w122 = state.w67 ^ state.w122;
        state.w95 = state.w122 ^ state.w95;
        state.w95 = state.w33 & ~state.w95;
        state.w95 = state.w13 ^ state.w95;
        state.w40 = state.w95 ^ state.w40;
        state.w95 = state.w24 & ~state.w40;
        state.w13 = state.w24 & ~state.w40;
        state.w122 = state.w40 | state.w24;
        state.w67 = state.w40 | state.w24;
        // (w17 | w1) ^ w1 reduces to w17 & ~w1. For example w17=1, w1=1 gives 1 ^ 1 = 0, and
        // w17=1, w1=0 gives 1. The result is then masked by w25 and XORed with w156.
        state.w109 = state.w17 | state.w1;
        state.w109 = state.w1 ^ state.w109;
        state.w109 = state.w109 & state.w25;
        state.w109 = state.w156 ^ state.w109;
        state.w90 ^= state.w109;
        state.w90 = state.w33 & ~state.w90;
        state.w90 = state.w148 ^ state.w90;
        state.w12 ^= state.w90;
        // w104, w139, w80, w56 and w124 are read here as they stood on entry, since no earlier
        // line in the method writes them. Their values come from whatever filled the state.
        state.w104 = state.w104 & ~state.w2;
        state.w104 = state.w139 ^ state.w104;
        state.w80 = state.w104 ^ state.w80;
        state.w80 = state.w56 | state.w80;
        state.w80 = state.w124 ^ state.w80;
        // After w37 is updated, many fields follow the pattern (w37 & a) ^ b or (w37 & ~a) ^ b.
        // For each bit this gives b where w37 is 0, and b ^ a (or b ^ ~a) where w37 is 1. Some
        // results are then ORed with or masked by w61 or w130.
        state.w37 ^= state.w80;
        state.w68 = state.w37 & state.w68;
        state.w68 = state.w18 ^ state.w68;
        state.w68 = state.w68 | state.w61;
        state.w18 = state.w37 & state.w75;
        state.w18 = state.w65 ^ state.w18;
        state.w18 |= state.w130;
        state.w140 = state.w37 & state.w140;
        state.w140 = state.w94 ^ state.w140;
        state.w78 = state.w37 & ~state.w78;
        state.w78 ^= state.w128;
        state.w74 = state.w37 & state.w74;
        state.w74 = state.w76 ^ state.w74;
        state.w74 = state.w74 | state.w61;
        state.w76 = state.w37 & ~state.w118;
        state.w76 ^= state.w79;
        state.w18 = state.w76 ^ state.w18;
        state.w75 = state.w37 & state.w75;
        state.w75 = state.w144 ^ state.w75;
        state.w75 |= state.w130;
        state.w125 = state.w37 & state.w125;
        state.w125 = state.w71 ^ state.w125;
        state.w125 &= ~state.w61;
        state.w84 = state.w37 & ~state.w84;
        state.w84 ^= state.w69;
        state.w68 = state.w84 ^ state.w68;
        // The term selected by w37 is XORed into w16. The lines below combine w16 with the w8 and
        // w32 copies and with w24 and w0.
        state.w16 ^= state.w68;
        state.w68 = state.w32 & state.w16;
        state.w157 = state.w68 ^ state.w157;
        state.w157 |= state.w24;
        state.w84 = state.w32 & ~state.w68;
        state.w84 = state.w8 & ~state.w84;
        state.w84 = state.w68 ^ state.w84;
        state.w69 = state.w8 & state.w68;
        state.w71 = state.w8 & state.w16;
        state.w144 = state.w71 & ~state.w24;
        state.w144 = state.w160 ^ state.w144;
        state.w71 |= state.w24;
        state.w76 = state.w32 & ~state.w16;
        state.w76 ^= state.w8;
        state.w135 ^= state.w76;
        state.w135 &= ~state.w0;
        state.w79 = state.w16 & ~state.w32;
        state.w128 = state.w8 & state.w79;
        state.w128 ^= state.w68;
        state.w128 |= state.w24;
        state.w128 = state.w84 ^ state.w128;
        state.w154 = state.w79 ^ state.w154;
        state.w84 = state.w154 & ~state.w24;
        state.w84 = state.w70 ^ state.w84;
        state.w84 &= ~state.w0;
        state.w84 = state.w144 ^ state.w84;
        state.w154 = state.w24 & ~state.w154;
        state.w154 ^= state.w70;
        state.w154 |= state.w0;
        state.w144 = state.w79 & ~state.w0;
        state.w79 |= state.w24;
        state.w68 = state.w16 | state.w32;
        state.w94 = state.w68 ^ state.w8;
        state.w157 = state.w94 ^ state.w157;
        // w68 holds w16 | w32, so w68 & ~w32 reduces to w16 & ~w32. For example w16=1, w32=1 gives
        // 1 & 0 = 0.
        state.w94 = state.w68 & ~state.w32;
        state.w145 ^= state.w94;
        state.w65 = state.w145 | state.w24;
        state.w65 ^= state.w64;
        state.w65 &= ~state.w0;
        state.w145 |= state.w24;
        state.w145 = state.w76 ^ state.w145;
        state.w154 = state.w145 ^ state.w154;
        state.w145 = state.w8 & (~state.w68);
        state.w145 ^= state.w68;
        state.w145 = state.w24 & (~state.w145);
        state.w145 ^= state.w160;
        state.w144 = state.w145 ^ state.w144;
        // w145 is reused only after its last value was read into w144 on the line above. It now
        // holds w16 ^ w32, which feeds w160 and is XORed into w71, w147 and w69.
        state.w145 = state.w16 ^ state.w32;
        state.w160 = state.w8 & state.w145;
        state.w160 ^= state.w94;
        state.w79 ^= state.w160;
        state.w79 &= ~state.w0;
        state.w79 ^= state.w128;
        state.w71 ^= state.w145;
        state.w135 ^= state.w71;
        state.w147 ^= state.w145;
        state.w147 |= state.w0;
        state.w147 ^= state.w157;
        state.w69 = state.w145 ^ state.w69;
        state.w69 = state.w24 & state.w69;
        state.w69 ^= state.w70;
        state.w65 = state.w69 ^ state.w65;
        state.w115 = state.w37 & state.w115;
        state.w115 = state.w131 ^ state.w115;
        state.w75 = state.w115 ^ state.w75;
        state.w118 = state.w37 & ~state.w118;
        state.w118 = state.w133 ^ state.w118;
        state.w118 |= state.w130;
        state.w107 = state.w37 & (~state.w107);
        state.w107 = state.w114 ^ state.w107;
        state.w107 &= ~state.w61;
        state.w107 ^= state.w78;
        // w107 is XORed into w22. w22 then masks the terms left in w111, w89, w132 and w161 from
        // the w60 and w30 blocks, and the results are XORed into w29, w33, w51 and w55 in that
        // order.
        state.w22 ^= state.w107;
        state.w111 = state.w22 & (~state.w111);
        state.w111 ^= state.w110;
        state.w29 ^= state.w111;
        state.w89 &= state.w22;
        state.w89 ^= state.w150;
        state.w33 ^= state.w89;
        state.w132 = state.w22 & (~state.w132);
        state.w132 ^= state.w138;
        state.w51 ^= state.w132;
        state.w161 = state.w22 & (~state.w161);
        state.w161 ^= state.w155;
        state.w55 ^= state.w161;
        state.w117 = state.w37 & (~state.w117);
        state.w117 ^= state.w142;
        state.w118 ^= state.w117;
        state.w117 = state.w59 & state.w118;
        state.w117 = state.w75 ^ state.w117;
        // w117 is XORed into w62. w62 then gates the w0, w30 and w54 products, some of which are
        // further masked by w38 and w46. The results go into w11, w31, w9, w27, w41 and w61.
        state.w62 ^= state.w117;
        state.w117 = state.w163 & (~state.w62);
        state.w117 = state.w66 ^ state.w117;
        state.w117 = state.w38 & (~state.w117);
        state.w66 = state.w120 & ~state.w62;
        state.w66 = state.w136 ^ state.w66;
        state.w97 &= ~state.w62;
        state.w97 ^= state.w91;
        state.w97 = state.w38 & (~state.w97);
        state.w87 = state.w87 & (~state.w62);
        state.w87 ^= state.w120;
        state.w91 = state.w62 & ~state.w119;
        state.w91 ^= state.w121;
        state.w151 = state.w151 & (~state.w62);
        state.w151 ^= state.w30;
        state.w97 ^= state.w151;
        state.w97 |= state.w46;
        state.w151 = state.w120 & (~state.w62);
        state.w151 = state.w163 ^ state.w151;
        state.w151 = state.w38 & state.w151;
        state.w141 |= state.w62;
        state.w141 = state.w77 ^ state.w141;
        state.w151 ^= state.w141;
        state.w97 ^= state.w151;
        state.w11 ^= state.w97;
        state.w65 &= ~state.w62;
        state.w65 ^= state.w154;
        state.w31 ^= state.w65;
        // Products of w31 and w55 are stored for later use: w65 = w31 | w55, w97 = w31 & ~w55,
        // w151 = w31 & w55, w141 and w142 = w55 & ~w31, w77 = w31 & ~w55, and w136 = w31 ^ w55.
        // For w31=1, w55=0, only w65, w97, w77 and w136 are 1.
        state.w65 = state.w31 | state.w55;
        state.w97 = state.w65 & ~state.w55;
        state.w151 = state.w55 & state.w31;
        state.w141 = state.w55 & ~state.w151;
        state.w77 = state.w31 & ~state.w55;
        state.w136 = state.w31 ^ state.w55;
        state.w142 = state.w55 & ~state.w31;
        state.w96 &= ~state.w62;
        state.w96 = state.w108 ^ state.w96;
        state.w108 = state.w62 | state.w164;
        state.w108 = state.w126 ^ state.w108;
        state.w108 = state.w38 & (~state.w108);
        state.w108 = state.w87 ^ state.w108;
        state.w84 = state.w62 | state.w84;
        state.w84 ^= state.w135;
        state.w84 = state.w84 ^ state.w130;
        state.w135 = state.w62 & ~state.w0;
        state.w135 = state.w163 ^ state.w135;
        state.w135 = state.w38 & state.w135;
        state.w135 = state.w91 ^ state.w135;
        state.w135 |= state.w46;
        state.w135 = state.w108 ^ state.w135;
        state.w9 ^= state.w135;
        state.w159 = state.w159 & (~state.w62);
        state.w159 = state.w81 ^ state.w159;
        state.w159 = state.w38 & (~state.w159);
        state.w159 = state.w66 ^ state.w159;
        state.w106 = state.w62 | state.w106;
        state.w106 = state.w119 ^ state.w106;
        state.w117 = state.w117 ^ state.w106;
        state.w79 = state.w62 & ~state.w79;
        state.w79 = state.w154 ^ state.w79;
        state.w27 ^= state.w79;
        state.w79 = state.w0 & ~state.w62;
        state.w79 = state.w143 ^ state.w79;
        state.w79 = state.w38 & (~state.w79);
        state.w144 = state.w144 & (~state.w62);
        state.w144 = state.w147 ^ state.w144;
        // w144 is XORed into w41. Several fields then receive w33 & w41 or w33 & ~w41. w106 = (w33
        // & ~w41) ^ w41 reduces to w33 | w41.
        state.w41 ^= state.w144;
        state.w144 = state.w33 & state.w41;
        state.w147 = state.w33 & state.w41;
        state.w143 = state.w33 & ~state.w41;
        state.w154 = state.w33 & state.w41;
        state.w106 = state.w33 & ~state.w41;
        state.w106 ^= state.w41;
        state.w119 = state.w33 & state.w41;
        state.w66 = state.w33 & state.w41;
        state.w120 |= state.w62;
        state.w120 ^= state.w92;
        state.w79 ^= state.w120;
        state.w79 = state.w79 & (~state.w46);
        state.w79 ^= state.w159;
        // The term built in w79 from w0, w62, w143, w38 and w120 is masked by ~w46, XORed with
        // w159, and then XORed into w61. w79 is then reset to w61 ^ w31 and later cleared wherever
        // w23 is set.
        state.w61 ^= state.w79;
        state.w79 = state.w61 ^ state.w31;
        state.w121 |= state.w62;
        state.w121 = state.w164 ^ state.w121;
        state.w121 = state.w38 & (~state.w121);
        state.w121 = state.w96 ^ state.w121;
        state.w121 |= state.w46;
        state.w121 = state.w117 ^ state.w121;
        state.w121 = state.w121 ^ state.w59;
        state.w118 |= state.w59;
        state.w118 = state.w75 ^ state.w118;
        // w118 is XORed into w52. The lines below form products of w52, w28, w36 and w44. Several
        // of these are ANDed with w6 and then ANDed with ~w60 or ORed with w60, using the values
        // w6 and w60 hold at this point.
        state.w52 ^= state.w118;
        state.w118 = state.w28 | state.w52;
        state.w118 = state.w36 & ~state.w118;
        state.w118 ^= state.w52;
        // w75 = w52 & ~w28, so w117 = w52 & ~w75 reduces to w52 & w28. For example w52=1, w28=1
        // gives 1 & ~0 = 1.
        state.w75 = state.w52 & ~state.w28;
        state.w117 = state.w52 & ~state.w75;
        state.w96 = state.w44 | state.w117;
        state.w164 = state.w36 & state.w75;
        state.w164 = state.w75 ^ state.w164;
        state.w152 ^= state.w75;
        state.w152 = state.w152 & (~state.w44);
        state.w152 = state.w123 ^ state.w152;
        state.w152 = state.w6 & state.w152;
        state.w159 = state.w36 & state.w75;
        state.w129 ^= state.w75;
        state.w152 = state.w129 ^ state.w152;
        state.w152 = state.w152 & (~state.w60);
        state.w129 = state.w36 & ~state.w52;
        state.w102 ^= state.w52;
        state.w102 = state.w102 & (~state.w44);
        state.w102 = state.w52 ^ state.w102;
        state.w102 = state.w6 & state.w102;
        state.w102 = state.w118 ^ state.w102;
        state.w102 |= state.w60;
        state.w118 = state.w52 & ~state.w44;
        state.w118 = state.w164 ^ state.w118;
        state.w118 = state.w6 & state.w118;
        state.w118 = state.w112 ^ state.w118;
        state.w118 |= state.w60;
        state.w112 = state.w28 & ~state.w52;
        state.w120 = state.w36 & ~state.w112;
        state.w120 ^= state.w52;
        state.w120 |= state.w44;
        state.w120 = state.w159 ^ state.w120;
        state.w120 = state.w6 & state.w120;
        state.w159 = state.w36 & ~state.w112;
        state.w159 = state.w159 & (~state.w44);
        state.w92 = state.w112 & ~state.w44;
        state.w112 = state.w36 & state.w112;
        state.w112 ^= state.w28;
        state.w112 = state.w112 & state.w44;
        state.w112 = state.w6 & (~state.w112);
        state.w81 = state.w28 & state.w52;
        state.w135 = state.w36 & state.w81;
        state.w135 ^= state.w52;
        state.w135 = state.w135 & (~state.w44);
        state.w135 = state.w164 ^ state.w135;
        state.w135 = state.w6 & (~state.w135);
        state.w81 ^= state.w36;
        state.w81 = state.w81 & state.w44;
        state.w81 ^= state.w123;
        state.w81 = state.w6 & state.w81;
        // w123 = w28 ^ w52. Further down, w96 and w164 are set to w28 ^ w52 ^ w36 and to that
        // value ^ w44.
        state.w123 = state.w28 ^ state.w52;
        state.w164 = state.w36 & ~state.w123;
        state.w164 ^= state.w117;
        state.w96 ^= state.w164;
        state.w81 = state.w96 ^ state.w81;
        state.w96 = state.w123;
        state.w96 ^= state.w36;
        state.w164 = state.w96;
        state.w164 ^= state.w44;
        state.w112 = state.w164 ^ state.w112;
        state.w102 = state.w112 ^ state.w102;
        // w102 ^ w3 has the same effect as w3 ^= w102. Right after, w106 (w33 | w41) is masked by
        // ~w3.
        state.w3 = state.w102 ^ state.w3;
        state.w106 = state.w106 & (~state.w3);
        state.w102 = state.w3 & state.w33;
        state.w129 ^= state.w123;
        state.w159 = state.w129 ^ state.w159;
        state.w135 = state.w159 ^ state.w135;
        state.w118 = state.w135 ^ state.w118;
        // After w5 is updated, products of w5 and w51 are formed: w118 = w5 ^ w51, w135 = w5 |
        // w51, w159 and w129 = w5 & ~w51, w112 = w5 & w51, and w164 = w51 & ~w5. None is
        // reassigned before the w43 block reads them.
        state.w5 ^= state.w118;
        state.w118 = state.w5 ^ state.w51;
        state.w135 = state.w5 | state.w51;
        state.w159 = state.w135 & ~state.w51;
        state.w129 = state.w5 & ~state.w51;
        state.w112 = state.w51 & state.w5;
        state.w164 = state.w51 & ~state.w112;
        state.w117 = state.w36 & state.w123;
        state.w117 = state.w75 ^ state.w117;
        state.w92 = state.w117 ^ state.w92;
        state.w117 = state.w6 & state.w92;
        state.w117 = state.w92 ^ state.w117;
        state.w117 |= state.w60;
        state.w117 = state.w81 ^ state.w117;
        // w117 is XORed into w23, and w79 (w61 ^ w31) is then cleared wherever w23 is set.
        state.w23 ^= state.w117;
        state.w79 &= ~state.w23;
        state.w117 = state.w36 & (~state.w123);
        state.w117 = state.w123 ^ state.w117;
        state.w117 |= state.w44;
        state.w117 = state.w96 ^ state.w117;
        state.w120 = state.w117 ^ state.w120;
        state.w152 = state.w120 ^ state.w152;
        state.w17 ^= state.w152;
        state.w127 = state.w37 & (~state.w127);
        state.w127 = state.w82 ^ state.w127;
        state.w125 = state.w127 ^ state.w125;
        // w125 is XORed into w4. The next line ORs w4 into the value w149 held on entry, since no
        // earlier line assigns w149.
        state.w4 ^= state.w125;
        state.w149 |= state.w4;
        state.w149 ^= state.w153;
        state.w149 = state.w12 & (~state.w149);
        // w153 = w26 & w4, and w125 = w4 & ~w153 reduces to w4 & ~w26. These start the block of
        // w4, w26, w42 and w58 products.
        state.w153 = state.w26 & state.w4;
        state.w125 = state.w4 & ~state.w153;
        state.w127 = state.w42 | state.w125;
        state.w127 ^= state.w153;
        state.w82 = state.w58 | state.w127;
        state.w152 = state.w58 | state.w125;
        state.w73 ^= state.w125;
        state.w125 ^= state.w42;
        state.w120 = state.w42 | state.w153;
        state.w120 = state.w4 ^ state.w120;
        state.w99 ^= state.w153;
        state.w99 = state.w58 | state.w99;
        state.w99 = state.w120 ^ state.w99;
        state.w120 = state.w42 | state.w153;
        state.w120 ^= state.w153;
        state.w120 = state.w58 | state.w120;
        state.w117 = state.w42 | state.w153;
        state.w96 = state.w101 & state.w4;
        state.w96 ^= state.w158;
        state.w96 = state.w12 & (~state.w96);
        state.w123 = state.w4 & ~state.w42;
        state.w81 = state.w58 | state.w123;
        state.w81 ^= state.w125;
        state.w101 &= ~state.w4;
        state.w101 = state.w137 ^ state.w101;
        state.w149 = state.w101 ^ state.w149;
        state.w158 = state.w4 | state.w158;
        state.w158 = state.w116 ^ state.w158;
        state.w116 = state.w26 & ~state.w4;
        state.w103 = state.w4 | state.w103;
        state.w103 = state.w146 ^ state.w103;
        state.w96 = state.w103 ^ state.w96;
        state.w134 = state.w134 & state.w4;
        state.w134 = state.w137 ^ state.w134;
        // w137 = w26 ^ w4 feeds w117, w103, w101 and w100. Only after those reads is it reassigned
        // from the new w153.
        state.w137 = state.w26 ^ state.w4;
        state.w117 = state.w137 ^ state.w117;
        state.w117 = state.w117 & (~state.w58);
        state.w103 = state.w137 & ~state.w42;
        state.w101 = state.w42 | state.w137;
        state.w101 = state.w116 ^ state.w101;
        state.w72 = state.w101 ^ state.w72;
        state.w101 = state.w137 & ~state.w42;
        state.w101 = state.w26 ^ state.w101;
        state.w98 = state.w98 & (~state.w4);
        state.w98 = state.w146 ^ state.w98;
        state.w98 = state.w12 & state.w98;
        state.w98 = state.w158 ^ state.w98;
        state.w158 = state.w58 & (~state.w98);
        state.w158 = state.w149 ^ state.w158;
        state.w63 ^= state.w158;
        state.w98 = state.w98 & (~state.w58);
        state.w98 = state.w149 ^ state.w98;
        // w98 is XORed into w53. w98, w149 and w158 then all get w53 | w29; w158 drops to w53 &
        // ~w29 once w29 is XORed out, and w146 = w29 ^ w53.
        state.w53 ^= state.w98;
        state.w98 = state.w53 | state.w29;
        state.w149 = state.w53 | state.w29;
        state.w158 = state.w53 | state.w29;
        state.w158 ^= state.w29;
        state.w146 = state.w29^state.w53;
        state.w100 = state.w100 & (~state.w4);
        state.w100 = state.w162 ^ state.w100;
        state.w100 = state.w12 & state.w100;
        state.w100 = state.w134 ^ state.w100;
        state.w134 = state.w58 | state.w100;
        state.w134 = state.w96 ^ state.w134;
        // After w35 is updated, products with w3 and w11 follow. w162 = w3 & ~(w3 & ~w35) reduces
        // to w3 & w35, and w92 = w3 | (w35 & ~w3) reduces to w3 | w35.
        state.w35 ^= state.w134;
        state.w134 = state.w3 & ~state.w35;
        state.w162 = state.w3 & ~state.w134;
        state.w116 = state.w35 & state.w3;
        state.w125 = state.w35 & (~state.w3);
        state.w92 = state.w3 | state.w125;
        state.w75 = state.w125 & state.w11;
        state.w108 = state.w125 & state.w11;
        state.w91 = state.w35 ^ state.w3;
        state.w163 = state.w35 | state.w3;
        state.w87 = state.w11 & ~state.w163;
        state.w126 = state.w11 & ~state.w163;
        state.w161 = state.w163 & state.w11;
        state.w100 &= state.w58;
        state.w100 = state.w96 ^ state.w100;
        // w100 is XORed into w49. w100 is then reused as scratch for several w4, w26 and w42
        // combinations that feed w120, w96, w155, w117 and w82.
        state.w49 ^= state.w100;
        state.w100 = state.w4 & (~state.w42);
        state.w100 = state.w137 ^ state.w100;
        state.w120 = state.w100 ^ state.w120;
        state.w100 = state.w4 & (~state.w26);
        state.w96 = state.w100 & ~state.w42;
        state.w96 = state.w153 ^ state.w96;
        state.w155 = state.w100 & ~state.w42;
        state.w155 = state.w100 ^ state.w155;
        state.w117 = state.w155 ^ state.w117;
        state.w100 = state.w100 & (~state.w42);
        state.w100 = state.w137 ^ state.w100;
        state.w82 = state.w100 ^ state.w82;
        state.w100 = state.w4 & (~state.w42);
        state.w100 = state.w153 ^ state.w100;
        state.w100 = state.w100 & (~state.w58);
        // w153 now becomes w4 | w26. Every read of its earlier value w26 & w4 comes above this
        // point, and every read below expects the OR.
        state.w153 = state.w4 | state.w26;
        state.w100 = state.w153 ^ state.w100;
        state.w137 = state.w153 & ~state.w42;
        state.w137 = state.w153 ^ state.w137;
        state.w137 = state.w58 & state.w137;
        state.w137 = state.w123 ^ state.w137;
        state.w123 = state.w42 | state.w153;
        state.w123 = state.w153 ^ state.w123;
        state.w155 = state.w58 | state.w123;
        state.w155 = state.w127 ^ state.w155;
        state.w152 ^= state.w123;
        state.w127 = state.w123 & state.w58;
        state.w132 = state.w153 & (~state.w4);
        state.w85 ^= state.w132;
        state.w127 = state.w132 ^ state.w127;
        state.w132 = state.w58 | state.w132;
        state.w132 ^= state.w123;
        state.w103 = state.w153 ^ state.w103;
        state.w103 = state.w58 | state.w103;
        state.w103 = state.w73 ^ state.w103;
        state.w93 = state.w37 & (~state.w93);
        state.w93 = state.w88 ^ state.w93;
        state.w74 = state.w93 ^ state.w74;
        // w74 is XORed into w2. The block that follows forms products of w2 with w24, w40, w32 and
        // w10. w88 holds w2 ^ w40 first, then w24 ^ w2, and finally w24 ^ w2 ^ w40.
        state.w2 ^= state.w74;
        state.w74 = state.w26 & (~state.w2);
        state.w74 ^= state.w2;
        state.w93 = state.w2 & ~state.w40;
        state.w88 = state.w2 ^ state.w40;
        // w73 is reused for w2 & ~w24 and then for w2 & ~w10. Its earlier value was read into w103
        // just before.
        state.w73 = state.w2 & ~state.w24;
        state.w153 = state.w73 & ~state.w40;
        state.w122 = state.w73 ^ state.w122;
        state.w122 = state.w32 & ~state.w122;
        state.w73 = state.w2 & ~state.w10;
        state.w123 = state.w40 | state.w2;
        state.w138 = state.w24 & state.w2;
        state.w89 = state.w138 & ~state.w40;
        state.w153 = state.w138 ^ state.w153;
        state.w153 |= state.w32;
        state.w123 = state.w138 ^ state.w123;
        state.w123 ^= state.w32;
        state.w150 = state.w2 & ~state.w138;
        state.w111 = state.w40 | state.w150;
        state.w110 = state.w111 & ~state.w32;
        state.w111 |= state.w32;
        state.w93 = state.w150 ^ state.w93;
        state.w107 = state.w138 & ~state.w32;
        state.w78 = state.w2 & ~state.w32;
        state.w114 = state.w24 & (~state.w2);
        state.w115 = state.w114 & (~state.w40);
        state.w131 = state.w114 & ~state.w40;
        state.w131 = state.w2 ^ state.w131;
        state.w131 = state.w32 & state.w131;
        state.w131 = state.w150 ^ state.w131;
        state.w95 = state.w114 ^ state.w95;
        state.w95 = state.w95 & (~state.w32);
        // w114 = w24 | w2 is widened with w40 and then with w32. It later receives w13 by XOR,
        // once w13 = w88 ^ w13 is formed.
        state.w114 = state.w24 | state.w2;
        state.w115 = state.w114 ^ state.w115;
        state.w78 = state.w115 ^ state.w78;
        state.w115 = state.w40 | state.w114;
        state.w115 = state.w138 ^ state.w115;
        state.w115 |= state.w32;
        state.w115 = state.w114 ^ state.w115;
        state.w114 = state.w40 | state.w114;
        state.w122 = state.w114 ^ state.w122;
        state.w107 = state.w114 ^ state.w107;
        state.w114 |= state.w32;
        state.w138 = state.w2 & ~state.w40;
        state.w69 = state.w138 & ~state.w32;
        state.w69 = state.w88 ^ state.w69;
        state.w88 = state.w24 ^ state.w2;
        state.w70 = state.w40 | state.w88;
        state.w70 |= state.w32;
        state.w145 = state.w40 | state.w88;
        state.w145 = state.w2 ^ state.w145;
        state.w70 = state.w145 ^ state.w70;
        state.w13 = state.w88 ^ state.w13;
        state.w114 ^= state.w13;
        state.w13 = state.w88 & ~state.w40;
        state.w13 = state.w32 & state.w13;
        state.w13 = state.w138 ^ state.w13;
        state.w67 = state.w88 ^ state.w67;
        state.w95 = state.w67 ^ state.w95;
        state.w89 = state.w88 ^ state.w89;
        state.w153 ^= state.w89;
        state.w88 ^= state.w40;
        state.w110 = state.w88 ^ state.w110;
        // Reads the w113 held on entry and masks it by ~w37. The result is combined with w130,
        // w140 and w59 before being XORed into w34.
        state.w113 = state.w113 & (~state.w37);
        state.w113 = state.w133 ^ state.w113;
        state.w130 = state.w113 & ~state.w130;
        state.w130 = state.w140 ^ state.w130;
        state.w140 = state.w59 & state.w130;
        state.w140 = state.w18 ^ state.w140;
        state.w34 ^= state.w140;
        state.w103 |= state.w34;
        state.w103 = state.w85 ^ state.w103;
        state.w132 = state.w132 & (~state.w34);
        state.w132 = state.w127 ^ state.w132;
        state.w132 = state.w50 & (~state.w132);
        state.w127 = state.w26 & state.w34;
        state.w85 = state.w127 & ~state.w10;
        // After w34 is updated, w140 = w34 | w2, and w133 = w140 & ~w2 reduces to w34 & ~w2. w88,
        // w89 and w133 then all take w26 & ~w133.
        state.w140 = state.w34 | state.w2;
        state.w113 = state.w140 | state.w10;
        state.w133 = state.w140 & (~state.w2);
        state.w88 = state.w26 & ~state.w133;
        state.w89 = state.w26 & ~state.w133;
        state.w133 = state.w26 & ~state.w133;
        state.w133 = state.w2 ^ state.w133;
        state.w133 = state.w133 & (~state.w10);
        state.w67 = state.w26 & ~state.w140;
        state.w67 |= state.w10;
        state.w138 = state.w2 & state.w34;
        state.w89 = state.w138 ^ state.w89;
        state.w145 = state.w89 & (~state.w10);
        state.w157 = state.w2 & ~state.w138;
        state.w71 = state.w26 & state.w138;
        state.w71 = state.w138 ^ state.w71;
        state.w113 = state.w71 ^ state.w113;
        state.w152 &= (~state.w34);
        state.w152 = state.w81 ^ state.w152;
        state.w152 = state.w50 & (~state.w152);
        state.w152 = state.w103 ^ state.w152;
        state.w47 ^= state.w152;
        // Uses the new w47 and w65, which still holds w31 | w55. The w31 | w55 value is not
        // overwritten until well into the w39 block.
        state.w152 = state.w47 & state.w65;
        state.w101 = state.w101 & (~state.w34);
        state.w101 = state.w137 ^ state.w101;
        state.w101 = state.w50 & (~state.w101);
        state.w137 = state.w34 & ~state.w2;
        state.w103 = state.w26 & state.w137;
        state.w103 = state.w138 ^ state.w103;
        state.w85 = state.w103 ^ state.w85;
        state.w85 = state.w86 & state.w85;
        state.w85 = state.w113 ^ state.w85;
        state.w85 &= ~state.w105;
        state.w103 = state.w86 & state.w103;
        state.w113 = state.w26 & state.w137;
        state.w113 = state.w140 ^ state.w113;
        state.w113 |= state.w10;
        state.w113 = state.w74 ^ state.w113;
        state.w113 = state.w86 & (~state.w113);
        state.w96 = state.w34 | state.w96;
        state.w96 = state.w120 ^ state.w96;
        state.w101 = state.w96 ^ state.w101;
        state.w21 ^= state.w101;
        // w101 = w5 ^ w21, after which w96 and w101 both get w29 & ~(w5 ^ w21). w120 = (w21 & ~w5)
        // ^ w5 reduces to w21 | w5.
        state.w101 = state.w5 ^ state.w21;
        state.w96 = state.w29 & ~state.w101;
        state.w101 = state.w29 & ~state.w101;
        state.w120 = state.w21 & ~state.w5;
        state.w120 ^= state.w5;
        state.w74 = state.w26 & ~state.w34;
        state.w74 = state.w138 ^ state.w74;
        state.w145 = state.w74 ^ state.w145;
        state.w145 = state.w86 & (~state.w145);
        state.w74 = state.w26 & (~state.w34);
        state.w74 = state.w2 ^ state.w74;
        state.w74 = state.w74 & (~state.w10);
        state.w74 = state.w89 ^ state.w74;
        state.w74 = state.w86 & state.w74;
        state.w89 = state.w2 & ~state.w34;
        state.w138 = state.w26 & state.w89;
        state.w138 = state.w34 ^ state.w138;
        state.w138 |= state.w10;
        state.w140 = state.w89 ^ state.w26;
        state.w81 = state.w10 & state.w140;
        state.w81 = state.w127 ^ state.w81;
        state.w81 = state.w86 & state.w81;
        state.w127 = state.w140 & (~state.w10);
        state.w73 = state.w140 ^ state.w73;
        state.w74 = state.w73 ^ state.w74;
        state.w74 &= ~state.w105;
        state.w89 = state.w26 & state.w89;
        state.w138 = state.w89 ^ state.w138;
        state.w138 = state.w86 & state.w138;
        state.w89 = state.w34 ^ state.w2;
        state.w73 = state.w26 & ~state.w89;
        state.w73 = state.w137 ^ state.w73;
        state.w73 = state.w10 & state.w73;
        state.w73 = state.w71 ^ state.w73;
        state.w73 = state.w86 & (~state.w73);
        state.w127 = state.w89 ^ state.w127;
        state.w81 = state.w127 ^ state.w81;
        state.w81 |= state.w105;
        state.w127 = state.w89 ^ state.w10;
        state.w145 = state.w127 ^ state.w145;
        state.w74 = state.w145 ^ state.w74;
        // The term in w74 is XORed into w39. The block below combines w39 with w31, w47, w61, w63
        // and w23, reusing the unchanged w31/w55 products held in w97, w151, w141, w142, w77 and
        // w136.
        state.w39 ^= state.w74;
        state.w74 = state.w39 | state.w31;
        state.w74 = state.w74 & (~state.w47);
        state.w145 = state.w31 & ~state.w39;
        state.w152 = state.w145 ^ state.w152;
        state.w152 = state.w63 & (~state.w152);
        state.w145 = state.w39 | state.w31;
        state.w145 = state.w65 ^ state.w145;
        state.w127 = state.w145 & state.w47;
        state.w145 = state.w145 & state.w47;
        state.w71 = state.w39 | state.w31;
        state.w71 = state.w151 ^ state.w71;
        state.w137 = state.w47 & ~state.w71;
        state.w136 = state.w39 | state.w136;
        state.w136 = state.w31 ^ state.w136;
        // (w61 & ~w39) ^ w61 reduces to w61 & w39. For example w61=1, w39=0 gives 1 ^ 1 = 0, and
        // w61=1, w39=1 gives 0 ^ 1 = 1.
        state.w128 = state.w61 & ~state.w39;
        state.w128 ^= state.w61;
        state.w160 = state.w128 & ~state.w31;
        state.w94 = state.w128 & ~state.w23;
        state.w68 = state.w65 & ~state.w39;
        state.w68 = state.w97 ^ state.w68;
        state.w145 = state.w68 ^ state.w145;
        state.w145 = state.w63 & (~state.w145);
        // (w39 | w61) ^ w61 reduces to w39 & ~w61. w76 and w68 both take that value masked by w31.
        state.w68 = state.w39 | state.w61;
        state.w68 = state.w61 ^ state.w68;
        state.w76 = state.w68 & state.w31;
        state.w68 = state.w68 & state.w31;
        state.w64 = state.w39 | state.w141;
        state.w80 = state.w47 | state.w64;
        state.w80 = state.w71 ^ state.w80;
        state.w152 = state.w80 ^ state.w152;
        state.w127 = state.w64 ^ state.w127;
        state.w127 = state.w63 & (~state.w127);
        state.w141 = state.w39 | state.w141;
        state.w141 = state.w65 ^ state.w141;
        state.w137 = state.w141 ^ state.w137;
        state.w64 = state.w31 & ~state.w39;
        state.w64 = state.w142 ^ state.w64;
        state.w64 = state.w64 & (~state.w47);
        state.w64 ^= state.w141;
        state.w64 = state.w63 & state.w64;
        state.w80 = state.w77 & ~state.w39;
        state.w80 = state.w55 ^ state.w80;
        state.w74 = state.w80 ^ state.w74;
        state.w145 = state.w74 ^ state.w145;
        state.w74 = state.w77 & ~state.w39;
        state.w71 = state.w39 | state.w61;
        state.w71 = state.w31 & ~state.w71;
        state.w71 = state.w23 | state.w71;
        state.w124 = state.w39 | state.w65;
        state.w56 = state.w39 | state.w97;
        state.w56 ^= state.w151;
        state.w56 = state.w47 & ~state.w56;
        state.w56 = state.w124 ^ state.w56;
        state.w64 = state.w56 ^ state.w64;
        // This is the first write to w65 since it took w31 | w55. Every read of w65 above depends
        // on that value.
        state.w65 = state.w65 ^ state.w39;
        state.w65 = state.w65 & state.w47;
        state.w56 = state.w39 | state.w97;
        state.w56 = state.w97 ^ state.w56;
        state.w65 = state.w56 ^ state.w65;
        state.w65 = state.w63 & state.w65;
        state.w124 = state.w56 & ~state.w47;
        state.w124 = state.w141 ^ state.w124;
        state.w127 = state.w124 ^ state.w127;
        state.w77 = state.w77 & (~state.w39);
        state.w77 = state.w151 ^ state.w77;
        state.w151 = state.w47 & (~state.w77);
        state.w151 = state.w136 ^ state.w151;
        state.w136 = state.w39 | state.w55;
        state.w136 = state.w47 & ~state.w136;
        state.w136 = state.w80 ^ state.w136;
        state.w65 = state.w136 ^ state.w65;
        state.w136 = state.w39 | state.w61;
        state.w80 = state.w47 & ~state.w39;
        state.w80 = state.w74 ^ state.w80;
        state.w80 = state.w63 & (~state.w80);
        state.w80 = state.w151 ^ state.w80;
        state.w151 = state.w61 ^ state.w39;
        state.w160 = state.w151 ^ state.w160;
        state.w160 |= state.w23;
        state.w97 = state.w97 ^ state.w39;
        state.w97 = state.w97 & state.w47;
        state.w97 = state.w56 ^ state.w97;
        state.w97 = state.w63 & (~state.w97);
        state.w97 = state.w137 ^ state.w97;
        state.w137 = state.w142 ^ state.w39;
        state.w137 = state.w47 & ~state.w137;
        state.w137 = state.w77 ^ state.w137;
        state.w137 = state.w63 & state.w137;
        state.w142 = state.w142 & (~state.w39);
        state.w142 = state.w31 ^ state.w142;
        state.w142 = state.w47 & (~state.w142);
        state.w137 = state.w142 ^ state.w137;
        state.w142 = state.w61 & (~state.w39);
        state.w142 = state.w31 | state.w142;
        state.w142 = state.w151 ^ state.w142;
        state.w142 |= state.w23;
        state.w88 = state.w89 ^ state.w88;
        state.w67 = state.w88 ^ state.w67;
        state.w113 = state.w67 ^ state.w113;
        state.w67 = state.w10 & state.w89;
        state.w67 = state.w140 ^ state.w67;
        state.w138 = state.w67 ^ state.w138;
        state.w81 = state.w138 ^ state.w81;
        // w81 is XORed into w43. The block below combines w43 with the w5/w51 products, using w121
        // and w35 as masks and w27 as a later gate.
        state.w43 ^= state.w81;
        state.w81 = state.w135 & ~state.w43;
        state.w138 = state.w135 & ~state.w43;
        state.w138 = state.w159 ^ state.w138;
        state.w67 = state.w121 & state.w138;
        state.w140 = state.w112 & ~state.w43;
        state.w140 = state.w121 & state.w140;
        state.w88 = state.w129 & ~state.w43;
        state.w88 = state.w164 ^ state.w88;
        state.w88 = state.w35 & ~state.w88;
        state.w77 = state.w43 | state.w5;
        state.w77 = state.w51 ^state.w77;
        state.w77 = state.w121 & state.w77;
        state.w56 = state.w5 & ~state.w43;
        state.w56 = state.w51 ^ state.w56;
        state.w74 = state.w5 & ~state.w43;
        state.w74 = state.w135 ^ state.w74;
        state.w74 = state.w121 & state.w74;
        state.w124 = state.w5 & ~state.w43;
        state.w124 = state.w159 ^ state.w124;
        state.w74 = state.w124 ^ state.w74;
        state.w74 = state.w35 & ~state.w74;
        state.w124 = state.w43 | state.w112;
        state.w141 = state.w121 & ~state.w124;
        state.w104 = state.w129 ^ state.w43;
        state.w140 = state.w104 ^ state.w140;
        state.w104 = state.w135 & ~state.w43;
        state.w104 = state.w5 ^ state.w104;
        state.w104 |= state.w121;
        state.w104 = state.w56 ^ state.w104;
        state.w139 = state.w118 ^ state.w43;
        state.w139 = state.w121 & state.w139;
        state.w139 = state.w81 ^ state.w139;
        state.w139 = state.w35 & ~state.w139;
        state.w139 = state.w104 ^ state.w139;
        state.w104 = state.w43 | state.w118;
        state.w104 = state.w121 & state.w104;
        state.w104 = state.w138 ^ state.w104;
        state.w88 = state.w104 ^ state.w88;
        state.w104 = state.w5 & ~state.w43;
        state.w104 = state.w118 ^ state.w104;
        state.w104 = state.w121 & (~state.w104);
        state.w129 = state.w129 & (~state.w43);
        state.w129 = state.w135 ^ state.w129;
        state.w135 = state.w43 | state.w5;
        state.w135 = state.w112 ^ state.w135;
        state.w135 |= state.w121;
        state.w135 = state.w124 ^ state.w135;
        state.w135 = state.w35 & state.w135;
        state.w135 = state.w140 ^ state.w135;
        state.w135 = state.w27 & (~state.w135);
        state.w159 = state.w43 | state.w159;
        state.w159 = state.w112 ^ state.w159;
        state.w67 = state.w159 ^ state.w67;
        state.w159 = state.w164 ^ state.w43;
        state.w140 = state.w121 & state.w159;
        state.w140 = state.w56 ^ state.w140;
        state.w56 = state.w159 ^ state.w121;
        state.w74 = state.w56 ^ state.w74;
        state.w135 = state.w74 ^ state.w135;
        state.w135 = state.w135 ^ state.w86;
        state.w159 = state.w121 & (~state.w159);
        state.w159 = state.w129 ^ state.w159;
        state.w159 = state.w35 & state.w159;
        state.w159 = state.w164 ^ state.w159;
        state.w159 = state.w27 & (~state.w159);
        // (w5 & ~w43) ^ w5 reduces to w5 & w43. For example w5=1, w43=1 gives 0 ^ 1 = 1.
        state.w164 = state.w5 & (~state.w43);
        state.w164 = state.w5 ^ state.w164;
        state.w104 = state.w164 ^ state.w104;
        state.w104 = state.w35 & (~state.w104);
        state.w104 = state.w67 ^ state.w104;
        state.w159 = state.w104 ^ state.w159;
        // w159 is XORed into w46 here. Below, w77 goes into w6 and w118 into w20. Each of these
        // terms includes a part masked by w27.
        state.w46 ^= state.w159;
        state.w159 = state.w43 | state.w51;
        state.w159 = state.w112 ^ state.w159;
        state.w77 = state.w159 ^ state.w77;
        state.w77 = state.w35 & (~state.w77);
        state.w77 = state.w140 ^ state.w77;
        state.w77 = state.w77 & state.w27;
        state.w77 = state.w139 ^ state.w77;
        state.w6 ^= state.w77;
        state.w77 = state.w43 | state.w5;
        state.w141 = state.w77 ^ state.w141;
        state.w118 = state.w118 & (~state.w43);
        state.w118 = state.w35 & state.w118;
        state.w118 = state.w141 ^ state.w118;
        state.w118 = state.w27 & state.w118;
        state.w118 = state.w88 ^ state.w118;
        state.w20 ^= state.w118;
        // w89 still holds w34 ^ w2, and w157 still holds w2 & ~(w2 & w34), that is w2 & ~w34. So
        // this step computes (w26 & (w34 ^ w2)) ^ (w2 & ~w34) before w105 and w113 are mixed in.
        state.w89 = state.w26 & state.w89;
        state.w89 = state.w157 ^ state.w89;
        state.w103 = state.w89 ^ state.w103;
        state.w103 |= state.w105;
        state.w103 = state.w113 ^ state.w103;
        // w103 is XORed into w45. The last lines leave three values in the state. w113 = (w53 |
        // w45 | w29) ^ w29 reduces to (w53 | w45) & ~w29. w89 = w53 & ~w45, and w157 = w45 & ~w53.
        state.w45 ^= state.w103;
        state.w103 = state.w45 | state.w29;
        state.w113 = state.w53 | state.w103;
        state.w113 = state.w29^state.w113;
        state.w89 = state.w53 | state.w45;
        state.w89 = state.w45^state.w89;
        state.w157 = state.w45 & ~state.w53;
    }
}
