/*
 * Runs a fixed, branch-free sequence of bitwise AND, OR, XOR and AND-NOT assignments over the
 * numbered words of a CipherState, rewriting them in place. A caller wraps an existing CipherState
 * with the package-level constructor and then calls permute, which reads and overwrites that
 * shared object's words in one straight pass. Each operator works on every bit position
 * separately, so bit i of any result depends only on bit i of the words it reads, and each bit
 * lane runs the same circuit on its own. Many words serve as scratch that is reused several times.
 * Others get a finished value XOR-ed into them, and later steps read the updated value. Because of
 * this, the statement order is essential: moving a line past a write to a word it reads changes
 * the outcome.
 */
package com.google.crypto.bitslice;

/**
 * Mixes the cipher state.
 */
final class StateMixer implements BlockTransform {

  /**
   * Reference to the caller's CipherState. permute reads and overwrites its numbered words in
   * place, so anyone else holding the same object sees every change. Nothing here resets the words
   * between calls.
   */
  final CipherState state;

  /**
   * Stores the reference without checking it. A null state is accepted here and only fails with a
   * NullPointerException when permute first reads a word.
   */
  private StateMixer(CipherState state) {
    this.state = state;
  }

  /**
   * The byte argument is never read, and construction simply delegates to the private constructor.
   * Two mixers built on one CipherState therefore share and mutate the same words.
   */
  StateMixer(CipherState state, byte unused) {
    this(state);
  }

  /**
   * The outcome depends only on the state words at entry. A second call runs the whole sequence
   * again, starting from the words the first call left behind.
   */
  @Override
  public final void permute(byte[] input, byte[] output) {
    // One fixed boolean circuit over the state words; the byte arrays are not touched.
    state.w67 = state.w67 & ~state.w34;
    // Each of these steps reads the w67 just written, so together they compute w69 ^ (w105 | (w139
    // ^ (w67 & ~w34))), using w67's entry value only at the start.
    state.w67 = state.w139 ^ state.w67;
    state.w67 = state.w105 | state.w67;
    state.w67 = state.w69 ^ state.w67;
    // This is the first step that XOR-s a finished chain into a longer-lived word. w64 changes
    // here and is folded straight into w45, so swapping these two lines would give w45 the old
    // w64.
    state.w64 = state.w67 ^ state.w64;
    state.w45 = state.w64 ^ state.w45;
    // w2 and w114 are read at their entry values here. w2 is XOR-updated much further down, so
    // moving this block below that point would change the result.
    state.w114 = state.w2 | state.w114;
    state.w114 = state.w94 ^ state.w114;
    state.w114 = state.w114 | state.w34;
    state.w114 = state.w152 ^ state.w114;
    // The w114 chain is folded into w96, masked by w10 and finished with w141, then XOR-ed into
    // w43. w10 and w141 are read at their entry values because both are rewritten later.
    state.w96 = state.w114 ^ state.w96;
    state.w96 = state.w10 & state.w96;
    state.w96 = state.w141 ^ state.w96;
    state.w43 = state.w96 ^ state.w43;
    // w78 is first updated from w116 and then folded into w30. From the next line on, w78 is
    // reused as scratch for w30 & w0, which reads the w30 just changed.
    state.w78 = state.w116 ^ state.w78;
    state.w30 = state.w78 ^ state.w30;
    state.w78 = state.w30 & state.w0;
    state.w116 = state.w62 & ~state.w78;
    // w96 and w141 both begin as w62 & w78. w141 is narrowed by w54 at once, while w96 keeps this
    // value until it is combined with w18 further down.
    state.w96 = state.w62 & state.w78;
    state.w141 = state.w62 & state.w78;
    state.w141 = state.w54 & ~state.w141;
    state.w114 = state.w54 & state.w78;
    state.w152 = state.w0 & ~state.w78;
    // w152 does not change between these reads, so w94, w64 and w67 all begin from the same w62 &
    // ~w152 and are then finished separately. The fourth copy writes that expression back into
    // w152, replacing the mask it was built from.
    state.w94 = state.w62 & ~state.w152;
    state.w64 = state.w62 & ~state.w152;
    state.w64 = state.w30 ^ state.w64;
    state.w67 = state.w62 & ~state.w152;
    state.w67 = state.w78 ^ state.w67;
    state.w67 = state.w67 | state.w54;
    state.w152 = state.w62 & ~state.w152;
    state.w69 = state.w30 | state.w160;
    state.w69 = state.w163 ^ state.w69;
    state.w69 = state.w69 ^ state.w38;
    state.w139 = state.w108 & ~state.w30;
    state.w139 = state.w139 & state.w38;
    state.w139 = state.w163 ^ state.w139;
    state.w139 = state.w139 & ~state.w6;
    state.w139 = state.w69 ^ state.w139;
    state.w69 = state.w160 & ~state.w30;
    state.w69 = state.w59 ^ state.w69;
    state.w69 = state.w69 & state.w38;
    // w97 holds w30 | w0 as scratch. It feeds w87, w111, w162 and w116, is then overwritten with
    // w116 ^ w54, and is overwritten again later with w30 ^ w0.
    state.w97 = state.w30 | state.w0;
    state.w87 = state.w62 & ~state.w97;
    state.w87 = state.w97 ^ state.w87;
    state.w87 = state.w54 & ~state.w87;
    state.w111 = state.w62 & state.w97;
    state.w111 = state.w30 ^ state.w111;
    state.w114 = state.w111 ^ state.w114;
    state.w114 = state.w38 | state.w114;
    state.w111 = state.w54 & state.w111;
    state.w162 = state.w97 | state.w54;
    state.w116 = state.w97 ^ state.w116;
    state.w97 = state.w116 ^ state.w54;
    // w18 starts as w30 & ~w0. With w30 = 0b1010 and w0 = 0b0110 it is 0b1000, and many later
    // products are built from it.
    state.w18 = state.w30 & ~state.w0;
    state.w152 = state.w18 ^ state.w152;
    state.w152 = state.w152 & ~state.w54;
    state.w152 = state.w153 ^ state.w152;
    state.w130 = state.w18 ^ state.w62;
    state.w111 = state.w130 ^ state.w111;
    state.w130 = state.w18 & ~state.w54;
    state.w130 = state.w116 ^ state.w130;
    state.w130 = state.w38 | state.w130;
    state.w96 = state.w18 ^ state.w96;
    state.w116 = state.w62 & state.w18;
    state.w116 = state.w78 ^ state.w116;
    state.w116 = state.w54 & ~state.w116;
    state.w116 = state.w96 ^ state.w116;
    state.w116 = state.w116 & ~state.w38;
    state.w116 = state.w97 ^ state.w116;
    state.w18 = state.w62 & state.w18;
    // w97 is reused only after the w116 step just above has consumed its previous value. From here
    // w97 is w30 ^ w0, for example 0b1010 ^ 0b0110 = 0b1100.
    state.w97 = state.w30 ^ state.w0;
    state.w18 = state.w97 ^ state.w18;
    state.w67 = state.w18 ^ state.w67;
    state.w67 = state.w67 & ~state.w38;
    state.w96 = state.w62 & state.w97;
    state.w96 = state.w78 ^ state.w96;
    state.w99 = state.w62 & ~state.w97;
    state.w99 = state.w78 ^ state.w99;
    // These two steps reduce to w60 & w30. w60 & ~w30 keeps the w60 bits outside w30, and XOR-ing
    // with w60 removes them. With w60 = 0b1100 and w30 = 0b1010 the steps give 0b0100, then
    // 0b1000.
    state.w78 = state.w60 & ~state.w30;
    state.w78 = state.w60 ^ state.w78;
    state.w78 = state.w78 & state.w38;
    // The next three steps act as a per-bit selector. With y the value just built, w30 ^ ((w30 ^
    // y) & ~w6) yields w30 wherever w6 has a 1 and y wherever w6 has a 0. In a lane where w6 is 1,
    // the masked term is 0 and w30 remains.
    state.w78 = state.w30 ^ state.w78;
    state.w78 = state.w78 & ~state.w6;
    state.w78 = state.w30 ^ state.w78;
    state.w78 = state.w14 & ~state.w78;
    // w147 is w0 & ~w30. Several later steps read it, up to the w94 update, and it is reused as
    // scratch only after that.
    state.w147 = state.w0 & ~state.w30;
    state.w144 = state.w62 & state.w147;
    state.w66 = state.w54 & ~state.w144;
    state.w66 = state.w64 ^ state.w66;
    state.w66 = state.w38 | state.w66;
    state.w66 = state.w111 ^ state.w66;
    state.w144 = state.w54 & state.w144;
    state.w144 = state.w99 ^ state.w144;
    state.w99 = state.w62 & state.w147;
    state.w99 = state.w97 ^ state.w99;
    state.w141 = state.w99 ^ state.w141;
    state.w141 = state.w38 | state.w141;
    // w99 is rebuilt from w62 & w147 a third time because each earlier copy has been overwritten.
    // The next step reduces it to w147 & ~w62: w147 = 0b0110 and w62 = 0b0011 give 0b0100.
    state.w99 = state.w62 & state.w147;
    state.w99 = state.w147 ^ state.w99;
    state.w99 = state.w54 & state.w99;
    state.w99 = state.w18 ^ state.w99;
    state.w130 = state.w99 ^ state.w130;
    state.w130 = state.w46 & state.w130;
    state.w130 = state.w66 ^ state.w130;
    // w121 is XOR-updated here, and the next three steps read its new value, so they must stay
    // below this line. The w76 step also reads w76 at its entry value.
    state.w121 = state.w130 ^ state.w121;
    state.w161 = state.w121 | state.w161;
    state.w76 = state.w76 & ~state.w121;
    state.w130 = state.w121 | state.w157;
    state.w66 = state.w54 & state.w147;
    state.w66 = state.w153 ^ state.w66;
    state.w66 = state.w66 & ~state.w38;
    state.w66 = state.w144 ^ state.w66;
    state.w66 = state.w46 & ~state.w66;
    state.w66 = state.w116 ^ state.w66;
    // w9 is updated and then split against w134 and w115 into many scratch combinations. w66 is
    // reused at once as w9 & w134, because its previous chain has just been consumed.
    state.w9 = state.w66 ^ state.w9;
    state.w66 = state.w9 & state.w134;
    // w116 and w144 both start as w66 & ~w115 and are finished in different ways further down.
    state.w116 = state.w66 & ~state.w115;
    state.w144 = state.w66 & ~state.w115;
    state.w137 = state.w66 ^ state.w137;
    state.w66 = state.w9 & ~state.w134;
    state.w153 = state.w66 & ~state.w115;
    state.w153 = state.w66 ^ state.w153;
    state.w99 = state.w66 ^ state.w115;
    state.w18 = state.w89 & ~state.w99;
    state.w97 = state.w89 & state.w99;
    state.w97 = state.w137 ^ state.w97;
    state.w66 = state.w66 & state.w89;
    state.w66 = state.w153 ^ state.w66;
    // From here w153 is w134 ^ w9. The w151 update that follows reads w151's entry value before
    // w151 is reused as scratch.
    state.w153 = state.w134 ^ state.w9;
    state.w137 = state.w153 & ~state.w89;
    state.w151 = state.w153 ^ state.w151;
    state.w111 = state.w89 & state.w151;
    state.w64 = state.w89 & ~state.w151;
    state.w64 = state.w9 ^ state.w64;
    // This step and the next give w134 & ~w9, because (w134 | w9) & ~w9 removes every w9 bit. With
    // w134 = 0b0101 and w9 = 0b0011, 0b0111 & 0b1100 = 0b0100.
    state.w74 = state.w134 | state.w9;
    state.w124 = state.w74 & ~state.w9;
    state.w143 = state.w89 | state.w124;
    state.w143 = state.w99 ^ state.w143;
    state.w164 = state.w124 ^ state.w164;
    state.w124 = state.w164 & state.w89;
    state.w124 = state.w9 ^ state.w124;
    state.w164 = state.w164 & state.w89;
    state.w116 = state.w74 ^ state.w116;
    state.w164 = state.w116 ^ state.w164;
    state.w86 = state.w74 ^ state.w86;
    state.w86 = state.w86 & ~state.w89;
    state.w116 = state.w9 & ~state.w115;
    state.w116 = state.w134 ^ state.w116;
    state.w116 = state.w116 & ~state.w89;
    state.w116 = state.w151 ^ state.w116;
    // w151 is reused as w134 & ~w9, the same value w124 held above; w124 has been overwritten
    // since.
    state.w151 = state.w134 & ~state.w9;
    state.w144 = state.w151 ^ state.w144;
    state.w18 = state.w144 ^ state.w18;
    state.w144 = state.w151 & ~state.w115;
    state.w144 = state.w74 ^ state.w144;
    state.w111 = state.w144 ^ state.w111;
    state.w137 = state.w144 ^ state.w137;
    state.w151 = state.w151 & ~state.w115;
    state.w151 = state.w9 ^ state.w151;
    state.w158 = state.w151 ^ state.w158;
    state.w151 = state.w9 ^ state.w115;
    state.w151 = state.w89 | state.w151;
    state.w151 = state.w153 ^ state.w151;
    // w94, set to w62 & ~w152 much earlier, is finished only now. The w147, w54 and w96 values it
    // reads are the ones current at this point, not those from when w94 was first set.
    state.w94 = state.w147 ^ state.w94;
    state.w94 = state.w54 & state.w94;
    state.w94 = state.w96 ^ state.w94;
    state.w67 = state.w94 ^ state.w67;
    // This is another selector: w126 ^ ((w126 ^ w30) & ~w38) gives w126 where w38 has a 1 and w30
    // where it has a 0. The result is then ORed with w6.
    state.w94 = state.w126 ^ state.w30;
    state.w94 = state.w94 & ~state.w38;
    state.w94 = state.w126 ^ state.w94;
    state.w94 = state.w6 | state.w94;
    state.w126 = state.w60 & ~state.w30;
    state.w65 = state.w126 ^ state.w65;
    state.w65 = state.w6 | state.w65;
    state.w96 = state.w126 & state.w38;
    state.w96 = state.w163 ^ state.w96;
    state.w96 = state.w6 | state.w96;
    state.w96 = state.w126 ^ state.w96;
    state.w96 = state.w14 & state.w96;
    state.w96 = state.w139 ^ state.w96;
    // w33 is read here at its entry value. It is overwritten in the w12 block further down, after
    // also serving as a mask there.
    state.w96 = state.w96 ^ state.w33;
    // From here w96 masks the w164, w158, w124 and w18 finishing steps. w96 is not assigned again
    // after its final XOR with w33, so all of these see the same value.
    state.w164 = state.w164 & ~state.w96;
    state.w164 = state.w137 ^ state.w164;
    // This block combines w96, w41, w57 and w3 into many products. w137 starts as w96 & ~w41, goes
    // through two short uses, and is then reset to w41 | w96.
    state.w137 = state.w96 & ~state.w41;
    state.w139 = state.w57 & state.w137;
    state.w137 = state.w137 ^ state.w57;
    state.w13 = state.w137 ^ state.w13;
    state.w158 = state.w158 | state.w96;
    state.w137 = state.w41 | state.w96;
    state.w126 = state.w57 & ~state.w137;
    state.w126 = state.w96 ^ state.w126;
    state.w126 = state.w126 & state.w3;
    state.w163 = state.w57 & state.w137;
    state.w147 = state.w57 & ~state.w137;
    state.w153 = state.w3 & ~state.w147;
    state.w153 = state.w128 ^ state.w153;
    state.w128 = state.w137 & ~state.w96;
    state.w144 = state.w137 ^ state.w57;
    state.w74 = state.w3 | state.w144;
    state.w131 = state.w137 ^ state.w131;
    state.w126 = state.w131 ^ state.w126;
    state.w131 = state.w96 & state.w41;
    state.w99 = state.w3 | state.w131;
    state.w100 = state.w131 ^ state.w57;
    state.w100 = state.w100 ^ state.w3;
    state.w138 = state.w96 & ~state.w131;
    state.w139 = state.w138 ^ state.w139;
    state.w72 = state.w138 ^ state.w72;
    state.w72 = state.w3 | state.w72;
    state.w72 = state.w57 ^ state.w72;
    state.w150 = state.w138 ^ state.w150;
    state.w138 = state.w3 & ~state.w150;
    // w106 = w41 ^ w96. The w163, w155 and w150 steps read it before w106 itself is rewritten
    // through a chain that ends in an OR with w3 and an XOR with w147.
    state.w106 = state.w41 ^ state.w96;
    state.w163 = state.w106 ^ state.w163;
    state.w163 = state.w3 | state.w163;
    state.w155 = state.w57 & state.w106;
    state.w155 = state.w131 ^ state.w155;
    state.w155 = state.w155 & ~state.w3;
    state.w155 = state.w150 ^ state.w155;
    state.w150 = state.w57 & state.w106;
    state.w150 = state.w128 ^ state.w150;
    state.w150 = state.w3 & ~state.w150;
    state.w106 = state.w57 & ~state.w106;
    state.w106 = state.w137 ^ state.w106;
    state.w106 = state.w3 | state.w106;
    state.w106 = state.w147 ^ state.w106;
    state.w79 = state.w96 ^ state.w79;
    state.w163 = state.w79 ^ state.w163;
    state.w127 = state.w79 ^ state.w127;
    state.w124 = state.w96 | state.w124;
    state.w124 = state.w66 ^ state.w124;
    state.w66 = state.w3 & ~state.w96;
    state.w66 = state.w139 ^ state.w66;
    state.w18 = state.w18 & ~state.w96;
    state.w18 = state.w97 ^ state.w18;
    state.w64 = state.w64 & ~state.w96;
    state.w64 = state.w151 ^ state.w64;
    state.w151 = state.w57 & ~state.w96;
    state.w151 = state.w96 ^ state.w151;
    state.w150 = state.w151 ^ state.w150;
    state.w151 = state.w3 | state.w151;
    state.w111 = state.w111 & ~state.w96;
    state.w111 = state.w116 ^ state.w111;
    state.w86 = state.w96 | state.w86;
    state.w86 = state.w143 ^ state.w86;
    // w75 and w143 start a block built on w30 and w38. w59 is reused here after the earlier w69
    // step read its entry value.
    state.w143 = state.w75 & ~state.w30;
    state.w143 = state.w59 ^ state.w143;
    state.w59 = state.w143 & state.w38;
    state.w71 = state.w143 ^ state.w71;
    state.w143 = state.w108 & ~state.w30;
    state.w143 = state.w160 ^ state.w143;
    state.w59 = state.w143 ^ state.w59;
    state.w59 = state.w6 | state.w59;
    state.w75 = state.w75 & ~state.w30;
    state.w75 = state.w108 ^ state.w75;
    state.w75 = state.w75 & state.w38;
    // w160 becomes w30 ^ w62 only after the w69 and w143 steps above have read w160's entry value.
    state.w160 = state.w30 ^ state.w62;
    state.w162 = state.w160 ^ state.w162;
    state.w141 = state.w162 ^ state.w141;
    state.w87 = state.w160 ^ state.w87;
    state.w114 = state.w87 ^ state.w114;
    state.w114 = state.w46 & ~state.w114;
    state.w114 = state.w67 ^ state.w114;
    state.w11 = state.w114 ^ state.w11;
    state.w114 = state.w30 | state.w60;
    state.w114 = state.w92 ^ state.w114;
    state.w69 = state.w114 ^ state.w69;
    state.w75 = state.w114 ^ state.w75;
    state.w59 = state.w75 ^ state.w59;
    state.w75 = state.w30 | state.w60;
    state.w75 = state.w22 ^ state.w75;
    state.w75 = state.w75 & ~state.w38;
    state.w75 = state.w6 | state.w75;
    state.w75 = state.w69 ^ state.w75;
    state.w75 = state.w14 & ~state.w75;
    state.w69 = state.w30 | state.w108;
    state.w69 = state.w38 & state.w69;
    state.w69 = state.w143 ^ state.w69;
    state.w94 = state.w69 ^ state.w94;
    state.w78 = state.w94 ^ state.w78;
    state.w29 = state.w78 ^ state.w29;
    // w78 is reused as w45 ^ w29 and is read later by several w53 products. w29 was XOR-updated
    // just before, so this step uses its new value.
    state.w78 = state.w45 ^ state.w29;
    state.w95 = state.w29 | state.w95;
    state.w95 = state.w73 ^ state.w95;
    state.w73 = state.w95 & ~state.w121;
    state.w95 = state.w121 & ~state.w95;
    state.w113 = state.w113 & ~state.w29;
    state.w113 = state.w110 ^ state.w113;
    state.w73 = state.w113 ^ state.w73;
    state.w34 = state.w73 ^ state.w34;
    state.w95 = state.w113 ^ state.w95;
    state.w149 = state.w95 ^ state.w149;
    state.w145 = state.w145 & ~state.w29;
    state.w145 = state.w85 ^ state.w145;
    state.w85 = state.w145 & ~state.w121;
    state.w145 = state.w121 & ~state.w145;
    state.w95 = state.w45 & ~state.w29;
    state.w113 = state.w95 & ~state.w37;
    state.w73 = state.w95 & ~state.w37;
    state.w110 = state.w45 & state.w29;
    state.w94 = state.w29 & ~state.w110;
    state.w69 = state.w37 | state.w94;
    // These two steps reduce to w45 & ~w29, because (w29 | w45) & ~w29 drops the w29 bits. With
    // w45 = 0b0110 and w29 = 0b0011 the result is 0b0100.
    state.w143 = state.w29 | state.w45;
    state.w143 = state.w143 & ~state.w29;
    state.w107 = state.w29 | state.w107;
    state.w107 = state.w120 ^ state.w107;
    state.w85 = state.w107 ^ state.w85;
    state.w62 = state.w85 ^ state.w62;
    state.w145 = state.w107 ^ state.w145;
    state.w52 = state.w145 ^ state.w52;
    state.w145 = state.w29 & ~state.w45;
    state.w122 = state.w30 ^ state.w122;
    state.w68 = state.w122 ^ state.w68;
    state.w68 = state.w68 & ~state.w38;
    state.w68 = state.w152 ^ state.w68;
    state.w68 = state.w46 & state.w68;
    state.w68 = state.w141 ^ state.w68;
    // w61 is XOR-updated, and the block after it builds products of the new w61 with w15, w31, w23
    // and w7.
    state.w61 = state.w68 ^ state.w61;
    state.w68 = state.w31 | state.w61;
    state.w141 = state.w15 & ~state.w61;
    state.w152 = state.w15 & ~state.w61;
    state.w122 = state.w15 & state.w61;
    state.w122 = state.w31 & ~state.w122;
    state.w133 = state.w61 ^ state.w133;
    state.w107 = state.w61 & ~state.w23;
    state.w85 = state.w15 & state.w107;
    state.w120 = state.w61 & ~state.w107;
    state.w114 = state.w31 & ~state.w120;
    state.w92 = state.w15 & ~state.w107;
    state.w92 = state.w107 ^ state.w92;
    state.w67 = state.w61 & state.w23;
    state.w87 = state.w67 ^ state.w15;
    state.w68 = state.w87 ^ state.w68;
    state.w87 = state.w87 & state.w31;
    state.w160 = state.w15 & state.w61;
    state.w162 = state.w15 & ~state.w61;
    state.w162 = state.w162 & state.w31;
    state.w162 = state.w140 ^ state.w162;
    state.w162 = state.w7 & ~state.w162;
    state.w140 = state.w15 & ~state.w61;
    state.w140 = state.w107 ^ state.w140;
    state.w107 = state.w15 & state.w61;
    state.w107 = state.w67 ^ state.w107;
    state.w116 = state.w107 & state.w31;
    // These two steps reduce to w107 & w31: XOR-ing w107 with its part outside w31 leaves the part
    // inside. With w107 = 0b1100 and w31 = 0b1010 they give 0b0100, then 0b1000.
    state.w97 = state.w107 & ~state.w31;
    state.w97 = state.w107 ^ state.w97;
    state.w97 = state.w7 & state.w97;
    state.w97 = state.w39 | state.w97;
    state.w107 = state.w15 & state.w61;
    state.w139 = state.w15 & ~state.w61;
    state.w139 = state.w67 ^ state.w139;
    state.w139 = state.w139 & state.w31;
    state.w139 = state.w133 ^ state.w139;
    state.w139 = state.w7 & state.w139;
    state.w133 = state.w23 ^ state.w61;
    state.w107 = state.w133 ^ state.w107;
    state.w107 = state.w107 & ~state.w31;
    state.w107 = state.w140 ^ state.w107;
    state.w67 = state.w15 & ~state.w133;
    state.w67 = state.w67 & state.w31;
    state.w141 = state.w133 ^ state.w141;
    state.w116 = state.w141 ^ state.w116;
    state.w116 = state.w7 & state.w116;
    state.w116 = state.w68 ^ state.w116;
    state.w87 = state.w133 ^ state.w87;
    state.w136 = state.w87 ^ state.w136;
    state.w87 = state.w61 & ~state.w110;
    state.w133 = state.w23 & ~state.w61;
    state.w68 = state.w31 & ~state.w133;
    state.w68 = state.w140 ^ state.w68;
    state.w68 = state.w7 & state.w68;
    state.w152 = state.w133 ^ state.w152;
    state.w140 = state.w31 & ~state.w152;
    state.w140 = state.w120 ^ state.w140;
    state.w68 = state.w140 ^ state.w68;
    state.w68 = state.w68 & ~state.w39;
    state.w68 = state.w116 ^ state.w68;
    state.w50 = state.w68 ^ state.w50;
    state.w152 = state.w31 & ~state.w152;
    state.w152 = state.w92 ^ state.w152;
    state.w162 = state.w152 ^ state.w162;
    state.w152 = state.w133 | state.w61;
    state.w160 = state.w152 ^ state.w160;
    state.w122 = state.w160 ^ state.w122;
    state.w122 = state.w7 & state.w122;
    state.w122 = state.w114 ^ state.w122;
    state.w122 = state.w122 | state.w39;
    state.w122 = state.w136 ^ state.w122;
    // w28 is read here as a plain XOR input. It serves later as an OR or AND-NOT mask in the w12
    // block and is not changed in between.
    state.w122 = state.w122 ^ state.w28;
    state.w85 = state.w152 ^ state.w85;
    state.w67 = state.w85 ^ state.w67;
    state.w139 = state.w67 ^ state.w139;
    state.w139 = state.w139 & ~state.w39;
    state.w139 = state.w162 ^ state.w139;
    state.w54 = state.w139 ^ state.w54;
    // This step and the next reduce to w133 & ~w15. For example, w133 = 0b0110 and w15 = 0b0101
    // give 0b0010, before the result is masked by w7 and combined with w107.
    state.w139 = state.w15 & state.w133;
    state.w139 = state.w133 ^ state.w139;
    state.w139 = state.w7 & ~state.w139;
    state.w139 = state.w107 ^ state.w139;
    state.w97 = state.w139 ^ state.w97;
    state.w32 = state.w97 ^ state.w32;
    state.w108 = state.w108 & ~state.w30;
    state.w108 = state.w60 ^ state.w108;
    state.w108 = state.w108 & state.w38;
    state.w108 = state.w6 | state.w108;
    state.w108 = state.w71 ^ state.w108;
    state.w75 = state.w108 ^ state.w75;
    state.w55 = state.w75 ^ state.w55;
    // Both lines read their targets' entry values. w48 loses the bits set in w55, while w91 keeps
    // the w55 bits that are absent from its entry value.
    state.w48 = state.w48 & ~state.w55;
    state.w91 = state.w55 & ~state.w91;
    state.w75 = state.w30 | state.w60;
    state.w75 = state.w38 & ~state.w75;
    state.w65 = state.w75 ^ state.w65;
    state.w65 = state.w14 & state.w65;
    state.w65 = state.w59 ^ state.w65;
    state.w51 = state.w65 ^ state.w51;
    state.w142 = state.w51 ^ state.w142;
    state.w65 = state.w5 | state.w51;
    state.w59 = state.w27 | state.w65;
    state.w59 = state.w121 | state.w59;
    state.w65 = state.w27 | state.w65;
    state.w75 = state.w51 & ~state.w5;
    state.w108 = state.w75 & ~state.w27;
    state.w71 = state.w75 & ~state.w121;
    state.w97 = state.w75 ^ state.w27;
    state.w97 = state.w97 ^ state.w121;
    state.w139 = state.w51 & ~state.w75;
    state.w107 = state.w121 | state.w139;
    state.w107 = state.w51 ^ state.w107;
    state.w133 = state.w139 ^ state.w27;
    state.w133 = state.w133 & ~state.w121;
    state.w133 = state.w157 ^ state.w133;
    state.w65 = state.w139 ^ state.w65;
    state.w65 = state.w65 & ~state.w121;
    state.w65 = state.w51 ^ state.w65;
    state.w139 = state.w75 & ~state.w27;
    state.w157 = state.w27 | state.w75;
    state.w76 = state.w157 ^ state.w76;
    state.w157 = state.w51 & ~state.w27;
    state.w162 = state.w51 & state.w5;
    state.w67 = state.w5 ^ state.w51;
    state.w85 = state.w67 & ~state.w27;
    state.w85 = state.w162 ^ state.w85;
    state.w161 = state.w85 ^ state.w161;
    state.w85 = state.w67 & ~state.w27;
    state.w85 = state.w75 ^ state.w85;
    state.w157 = state.w67 ^ state.w157;
    state.w157 = state.w121 | state.w157;
    state.w75 = state.w5 & ~state.w51;
    state.w162 = state.w27 | state.w75;
    state.w162 = state.w67 ^ state.w162;
    state.w157 = state.w162 ^ state.w157;
    state.w162 = state.w27 | state.w75;
    state.w162 = state.w5 ^ state.w162;
    state.w152 = state.w121 | state.w162;
    state.w71 = state.w162 ^ state.w71;
    state.w162 = state.w75 | state.w51;
    state.w136 = state.w162 & ~state.w27;
    state.w130 = state.w136 ^ state.w130;
    state.w59 = state.w136 ^ state.w59;
    state.w136 = state.w162 & ~state.w27;
    state.w136 = state.w51 ^ state.w136;
    state.w152 = state.w136 ^ state.w152;
    state.w136 = state.w162 & ~state.w27;
    state.w136 = state.w67 ^ state.w136;
    state.w136 = state.w121 | state.w136;
    state.w139 = state.w162 ^ state.w139;
    state.w136 = state.w139 ^ state.w136;
    state.w139 = state.w75 & ~state.w27;
    state.w139 = state.w67 ^ state.w139;
    state.w139 = state.w121 | state.w139;
    state.w139 = state.w142 ^ state.w139;
    state.w108 = state.w75 ^ state.w108;
    state.w108 = state.w108 ^ state.w121;
    // A new chain starts from w1, w17, w25 and w33 at their entry values. Each is read here before
    // the w12 block below reuses it as scratch.
    state.w1 = state.w17 & ~state.w1;
    state.w25 = state.w1 & ~state.w25;
    state.w25 = state.w33 & ~state.w25;
    state.w80 = state.w25 ^ state.w80;
    state.w80 = state.w80 | state.w63;
    state.w80 = state.w103 ^ state.w80;
    // w12 is XOR-updated here and again after the w63 block. The products in between use this
    // first update, and the w4 block uses the second.
    state.w12 = state.w80 ^ state.w12;
    state.w80 = state.w12 & ~state.w101;
    state.w80 = state.w80 & ~state.w36;
    state.w103 = state.w12 & state.w4;
    state.w103 = state.w20 ^ state.w103;
    state.w25 = state.w4 ^ state.w12;
    // These two steps give w112 | w12, since w12 & ~w112 adds exactly the w12 bits missing from
    // w112. With w112 = 0b1010 and w12 = 0b0110 they give 0b0100, then 0b1110.
    state.w33 = state.w12 & ~state.w112;
    state.w33 = state.w112 ^ state.w33;
    state.w33 = state.w33 | state.w36;
    state.w1 = state.w12 & state.w4;
    state.w1 = state.w70 ^ state.w1;
    state.w70 = state.w12 & ~state.w146;
    state.w70 = state.w112 ^ state.w70;
    state.w17 = state.w70 | state.w36;
    state.w17 = state.w25 ^ state.w17;
    state.w70 = state.w70 | state.w36;
    state.w70 = state.w1 ^ state.w70;
    state.w70 = state.w28 | state.w70;
    state.w1 = state.w12 & ~state.w20;
    state.w1 = state.w98 ^ state.w1;
    state.w33 = state.w1 ^ state.w33;
    state.w104 = state.w12 & state.w104;
    state.w104 = state.w36 | state.w104;
    state.w1 = state.w12 & ~state.w4;
    state.w1 = state.w146 ^ state.w1;
    state.w104 = state.w1 ^ state.w104;
    state.w70 = state.w104 ^ state.w70;
    state.w129 = state.w12 & ~state.w129;
    state.w129 = state.w101 ^ state.w129;
    state.w80 = state.w129 ^ state.w80;
    state.w129 = state.w12 & ~state.w146;
    state.w129 = state.w129 & ~state.w36;
    state.w129 = state.w103 ^ state.w129;
    state.w129 = state.w129 & ~state.w28;
    state.w129 = state.w17 ^ state.w129;
    state.w146 = state.w12 & state.w146;
    state.w146 = state.w112 ^ state.w146;
    state.w77 = state.w146 ^ state.w77;
    state.w77 = state.w28 | state.w77;
    state.w77 = state.w33 ^ state.w77;
    state.w33 = state.w58 & ~state.w77;
    state.w33 = state.w70 ^ state.w33;
    // w63 is XOR-updated, and its new value drives the comparisons with w31, w39 and w55 that
    // follow.
    state.w63 = state.w33 ^ state.w63;
    state.w33 = state.w31 & ~state.w63;
    state.w112 = state.w39 & ~state.w33;
    state.w17 = state.w33 ^ state.w39;
    state.w17 = state.w17 & ~state.w55;
    state.w103 = state.w39 & state.w33;
    state.w103 = state.w103 & ~state.w55;
    state.w103 = state.w33 ^ state.w103;
    state.w101 = state.w31 & ~state.w33;
    state.w104 = state.w39 & ~state.w101;
    state.w104 = state.w101 ^ state.w104;
    state.w101 = state.w39 & ~state.w101;
    state.w101 = state.w55 | state.w101;
    state.w1 = state.w39 & ~state.w33;
    state.w98 = state.w63 ^ state.w31;
    state.w25 = state.w39 & state.w98;
    state.w25 = state.w33 ^ state.w25;
    state.w142 = state.w39 & state.w98;
    state.w67 = state.w98 ^ state.w39;
    state.w67 = state.w67 & ~state.w55;
    state.w112 = state.w98 ^ state.w112;
    state.w101 = state.w112 ^ state.w101;
    state.w98 = state.w39 & ~state.w98;
    state.w98 = state.w33 ^ state.w98;
    state.w48 = state.w98 ^ state.w48;
    state.w48 = state.w47 & ~state.w48;
    state.w98 = state.w63 & state.w31;
    state.w98 = state.w39 & state.w98;
    state.w98 = state.w31 ^ state.w98;
    state.w98 = state.w55 | state.w98;
    state.w33 = state.w39 & ~state.w63;
    state.w98 = state.w33 ^ state.w98;
    state.w124 = state.w63 & ~state.w124;
    state.w124 = state.w64 ^ state.w124;
    state.w12 = state.w124 ^ state.w12;
    state.w164 = state.w164 & ~state.w63;
    state.w164 = state.w86 ^ state.w164;
    // w30 is XOR-updated a second time. Reads from the w78 step near the top down to here saw the
    // first update, and the w60 and w22 products below see this one.
    state.w30 = state.w164 ^ state.w30;
    state.w164 = state.w63 | state.w31;
    state.w118 = state.w164 ^ state.w118;
    state.w124 = state.w55 & ~state.w118;
    state.w124 = state.w104 ^ state.w124;
    state.w124 = state.w47 & ~state.w124;
    state.w118 = state.w55 | state.w118;
    state.w64 = state.w55 & ~state.w164;
    state.w64 = state.w112 ^ state.w64;
    state.w64 = state.w47 & state.w64;
    state.w112 = state.w39 & state.w63;
    state.w111 = state.w63 & ~state.w111;
    state.w111 = state.w86 ^ state.w111;
    state.w26 = state.w111 ^ state.w26;
    state.w111 = state.w50 & state.w26;
    state.w86 = state.w34 ^ state.w26;
    state.w33 = state.w34 & state.w26;
    state.w162 = state.w34 & ~state.w26;
    state.w114 = state.w26 | state.w162;
    state.w160 = state.w26 & ~state.w34;
    state.w92 = state.w26 | state.w34;
    // w63 ^ (w39 & ~w63) equals w63 | w39, since the added bits are those of w39 absent from w63.
    // For example, w63 = 0b0011 and w39 = 0b0101 give 0b0111.
    state.w68 = state.w39 & ~state.w63;
    state.w68 = state.w63 ^ state.w68;
    state.w116 = state.w68 & ~state.w55;
    state.w158 = state.w63 & state.w158;
    state.w158 = state.w18 ^ state.w158;
    state.w40 = state.w158 ^ state.w40;
    state.w123 = state.w63 ^ state.w123;
    state.w91 = state.w123 ^ state.w91;
    state.w67 = state.w123 ^ state.w67;
    state.w67 = state.w47 & state.w67;
    state.w67 = state.w91 ^ state.w67;
    state.w91 = state.w63 & ~state.w31;
    state.w142 = state.w91 ^ state.w142;
    state.w17 = state.w142 ^ state.w17;
    state.w48 = state.w17 ^ state.w48;
    state.w125 = state.w91 ^ state.w125;
    state.w125 = state.w125 & ~state.w55;
    state.w125 = state.w25 ^ state.w125;
    state.w125 = state.w47 & state.w125;
    state.w125 = state.w103 ^ state.w125;
    state.w125 = state.w89 | state.w125;
    state.w112 = state.w91 ^ state.w112;
    state.w112 = state.w47 & ~state.w112;
    state.w112 = state.w101 ^ state.w112;
    state.w125 = state.w112 ^ state.w125;
    state.w8 = state.w125 ^ state.w8;
    // w125 is reused after its earlier chain was XOR-ed into w8. w91 ^ (w39 & w91) leaves w91 &
    // ~w39: 0b0110 with w39 = 0b0011 gives 0b0100.
    state.w125 = state.w39 & state.w91;
    state.w125 = state.w91 ^ state.w125;
    state.w125 = state.w125 & ~state.w55;
    state.w125 = state.w164 ^ state.w125;
    state.w124 = state.w125 ^ state.w124;
    state.w124 = state.w124 & ~state.w89;
    state.w124 = state.w48 ^ state.w124;
    state.w124 = state.w124 ^ state.w58;
    state.w1 = state.w91 ^ state.w1;
    state.w116 = state.w1 ^ state.w116;
    state.w64 = state.w116 ^ state.w64;
    state.w91 = state.w31 | state.w91;
    state.w116 = state.w91 ^ state.w39;
    state.w116 = state.w116 & ~state.w55;
    state.w116 = state.w68 ^ state.w116;
    state.w116 = state.w47 & ~state.w116;
    state.w116 = state.w98 ^ state.w116;
    state.w116 = state.w89 | state.w116;
    state.w116 = state.w67 ^ state.w116;
    // w60 is updated, and the following lines take products of the new w60 with the new w30. Three
    // targets receive the same w60 & ~w30.
    state.w60 = state.w116 ^ state.w60;
    // These two steps give w30 & ~w60, because w60 ^ (w30 | w60) removes the w60 bits. With w30 =
    // 0b1010 and w60 = 0b0110 they give 0b1110, then 0b1000.
    state.w116 = state.w30 | state.w60;
    state.w116 = state.w60 ^ state.w116;
    state.w67 = state.w60 & ~state.w30;
    state.w98 = state.w60 & ~state.w122;
    state.w68 = state.w60 & ~state.w30;
    state.w1 = state.w30 | state.w60;
    state.w48 = state.w60 & ~state.w30;
    state.w91 = state.w39 & state.w91;
    state.w91 = state.w164 ^ state.w91;
    state.w118 = state.w91 ^ state.w118;
    state.w118 = state.w47 & state.w118;
    state.w91 = state.w55 | state.w91;
    state.w91 = state.w104 ^ state.w91;
    state.w118 = state.w91 ^ state.w118;
    state.w118 = state.w118 & ~state.w89;
    state.w118 = state.w64 ^ state.w118;
    state.w10 = state.w118 ^ state.w10;
    state.w77 = state.w77 & ~state.w58;
    state.w77 = state.w70 ^ state.w77;
    // w53 is XOR-updated. The block below forms many products of the new w53 with w29, w45, w110,
    // w145 and w78, often masked by w37 and then gated by w61 and w7.
    state.w53 = state.w77 ^ state.w53;
    state.w77 = state.w29 ^ state.w53;
    state.w77 = state.w77 & ~state.w37;
    state.w70 = state.w53 & state.w110;
    state.w70 = state.w70 & ~state.w37;
    state.w118 = state.w53 & state.w145;
    state.w118 = state.w78 ^ state.w118;
    state.w118 = state.w118 & ~state.w37;
    state.w64 = state.w53 & state.w78;
    state.w64 = state.w78 ^ state.w64;
    state.w91 = state.w53 & ~state.w29;
    state.w91 = state.w91 & state.w37;
    state.w104 = state.w53 & ~state.w45;
    state.w113 = state.w104 ^ state.w113;
    state.w113 = state.w61 & state.w113;
    state.w104 = state.w53 & ~state.w45;
    state.w104 = state.w94 ^ state.w104;
    state.w118 = state.w104 ^ state.w118;
    state.w113 = state.w118 ^ state.w113;
    state.w113 = state.w113 | state.w7;
    state.w118 = state.w95 ^ state.w53;
    state.w118 = state.w118 ^ state.w37;
    // These two steps give w29 | w53. For example, w29 = 0b0011 and w53 = 0b0101 give 0b0100, then
    // 0b0111.
    state.w104 = state.w53 & ~state.w29;
    state.w104 = state.w29 ^ state.w104;
    state.w164 = state.w104 & ~state.w37;
    state.w164 = state.w78 ^ state.w164;
    state.w104 = state.w37 | state.w104;
    state.w104 = state.w53 ^ state.w104;
    state.w104 = state.w61 & state.w104;
    state.w104 = state.w164 ^ state.w104;
    state.w113 = state.w104 ^ state.w113;
    // w2 changes here. Its entry value was used by the very first w114 step, so that step must
    // stay above this line.
    state.w2 = state.w113 ^ state.w2;
    state.w113 = state.w2 & ~state.w149;
    state.w104 = state.w2 & ~state.w149;
    state.w164 = state.w162 & state.w2;
    state.w164 = state.w10 | state.w164;
    // w2 ^ (w2 & ~w149) leaves w2 & w149. With w2 = 0b1100 and w149 = 0b1010 it is 0b1000.
    state.w125 = state.w2 & ~state.w149;
    state.w125 = state.w2 ^ state.w125;
    state.w112 = state.w86 & ~state.w2;
    state.w101 = state.w2 & ~state.w160;
    state.w101 = state.w101 & ~state.w10;
    state.w103 = state.w53 & ~state.w29;
    state.w103 = state.w110 ^ state.w103;
    state.w73 = state.w103 ^ state.w73;
    state.w73 = state.w61 & state.w73;
    state.w103 = state.w53 & state.w110;
    state.w103 = state.w78 ^ state.w103;
    state.w25 = state.w53 & state.w45;
    state.w91 = state.w25 ^ state.w91;
    state.w91 = state.w61 & state.w91;
    state.w91 = state.w70 ^ state.w91;
    state.w91 = state.w7 | state.w91;
    state.w25 = state.w37 | state.w25;
    state.w25 = state.w64 ^ state.w25;
    state.w73 = state.w25 ^ state.w73;
    state.w95 = state.w53 & state.w95;
    state.w95 = state.w29 ^ state.w95;
    state.w69 = state.w95 ^ state.w69;
    state.w69 = state.w61 & ~state.w69;
    state.w145 = state.w145 ^ state.w53;
    state.w95 = state.w53 & ~state.w110;
    state.w95 = state.w143 ^ state.w95;
    state.w95 = state.w37 & ~state.w95;
    state.w95 = state.w103 ^ state.w95;
    state.w87 = state.w95 ^ state.w87;
    state.w91 = state.w87 ^ state.w91;
    // w4 is XOR-updated and then combined with w12, w26 and w50 into a family of products. w17,
    // w142, w123 and w158 all begin as w50 & w143 and are finished differently.
    state.w4 = state.w91 ^ state.w4;
    state.w91 = state.w12 & state.w4;
    state.w87 = state.w4 & state.w26;
    state.w95 = state.w50 & state.w87;
    state.w111 = state.w87 ^ state.w111;
    state.w143 = state.w4 & ~state.w26;
    state.w25 = state.w4 & ~state.w143;
    state.w64 = state.w50 & ~state.w25;
    state.w70 = state.w50 & ~state.w143;
    state.w17 = state.w50 & state.w143;
    state.w142 = state.w50 & state.w143;
    state.w123 = state.w50 & state.w143;
    state.w123 = state.w26 ^ state.w123;
    state.w95 = state.w143 ^ state.w95;
    state.w158 = state.w50 & state.w143;
    state.w143 = state.w50 & ~state.w143;
    state.w143 = state.w26 ^ state.w143;
    // w4 ^ (w50 & ~w4) equals w4 | w50. For example, w4 = 0b1001 and w50 = 0b0011 give 0b1011.
    state.w18 = state.w50 & ~state.w4;
    state.w18 = state.w4 ^ state.w18;
    state.w140 = state.w26 ^ state.w4;
    state.w70 = state.w140 ^ state.w70;
    state.w120 = state.w50 & ~state.w140;
    state.w120 = state.w87 ^ state.w120;
    state.w87 = state.w50 & state.w140;
    state.w87 = state.w25 ^ state.w87;
    state.w25 = state.w26 | state.w4;
    state.w158 = state.w25 ^ state.w158;
    state.w64 = state.w25 ^ state.w64;
    state.w141 = state.w50 & ~state.w4;
    state.w141 = state.w140 ^ state.w141;
    state.w79 = state.w50 & ~state.w4;
    state.w79 = state.w25 ^ state.w79;
    state.w25 = state.w26 & ~state.w4;
    state.w147 = state.w50 & state.w25;
    state.w142 = state.w25 ^ state.w142;
    state.w137 = state.w25 | state.w4;
    state.w128 = state.w50 & state.w137;
    state.w128 = state.w140 ^ state.w128;
    state.w131 = state.w50 & state.w137;
    state.w131 = state.w26 ^ state.w131;
    state.w154 = state.w53 & ~state.w94;
    state.w154 = state.w78 ^ state.w154;
    state.w154 = state.w37 | state.w154;
    state.w154 = state.w103 ^ state.w154;
    state.w69 = state.w154 ^ state.w69;
    state.w69 = state.w69 & ~state.w7;
    state.w69 = state.w73 ^ state.w69;
    // w16 is XOR-updated and compared with w32 in several ways. w154 and w73 are masked by w0
    // later, once w0 has itself been updated.
    state.w16 = state.w69 ^ state.w16;
    state.w69 = state.w16 & ~state.w32;
    state.w69 = state.w32 ^ state.w69;
    state.w73 = state.w16 & ~state.w32;
    state.w154 = state.w32 ^ state.w16;
    state.w103 = state.w16 & state.w32;
    state.w94 = state.w53 & ~state.w94;
    state.w94 = state.w110 ^ state.w94;
    state.w77 = state.w94 ^ state.w77;
    state.w94 = state.w61 & ~state.w77;
    state.w94 = state.w118 ^ state.w94;
    state.w77 = state.w61 & state.w77;
    state.w118 = state.w45 ^ state.w53;
    state.w118 = state.w118 & ~state.w37;
    state.w118 = state.w145 ^ state.w118;
    state.w77 = state.w118 ^ state.w77;
    state.w77 = state.w77 & ~state.w7;
    state.w77 = state.w94 ^ state.w77;
    state.w22 = state.w77 ^ state.w22;
    // This block pairs the new w22 with the new w60 and w30. w77 is reused as scratch several
    // times, each time after its previous value has been read.
    state.w77 = state.w60 | state.w22;
    state.w48 = state.w77 ^ state.w48;
    state.w94 = state.w77 & ~state.w60;
    state.w94 = state.w30 | state.w94;
    state.w118 = state.w22 & state.w60;
    state.w145 = state.w30 | state.w118;
    state.w145 = state.w77 ^ state.w145;
    state.w110 = state.w30 | state.w118;
    state.w78 = state.w60 & ~state.w118;
    state.w132 = state.w78 ^ state.w30;
    state.w68 = state.w22 ^ state.w68;
    state.w82 = state.w22 ^ state.w60;
    state.w81 = state.w30 | state.w82;
    state.w81 = state.w118 ^ state.w81;
    state.w102 = state.w82 & ~state.w30;
    state.w102 = state.w77 ^ state.w102;
    state.w77 = state.w22 & ~state.w60;
    state.w110 = state.w77 ^ state.w110;
    state.w56 = state.w77 & ~state.w30;
    state.w56 = state.w60 ^ state.w56;
    state.w119 = state.w77 & ~state.w30;
    state.w77 = state.w77 & ~state.w30;
    state.w77 = state.w82 ^ state.w77;
    // w88 reads w146 as rewritten in the w12 block, not its entry value. The result then
    // determines w80 and, later, w58.
    state.w88 = state.w146 ^ state.w88;
    state.w88 = state.w28 | state.w88;
    state.w88 = state.w80 ^ state.w88;
    state.w80 = state.w58 & ~state.w88;
    state.w80 = state.w129 ^ state.w80;
    state.w49 = state.w80 ^ state.w49;
    state.w138 = state.w49 | state.w138;
    state.w138 = state.w99 ^ state.w138;
    state.w138 = state.w134 | state.w138;
    state.w72 = state.w49 | state.w72;
    state.w72 = state.w127 ^ state.w72;
    state.w150 = state.w49 | state.w150;
    state.w150 = state.w66 ^ state.w150;
    state.w150 = state.w150 & ~state.w134;
    state.w144 = state.w144 & ~state.w49;
    state.w144 = state.w100 ^ state.w144;
    state.w74 = state.w49 | state.w74;
    state.w74 = state.w106 ^ state.w74;
    state.w74 = state.w134 | state.w74;
    state.w74 = state.w144 ^ state.w74;
    // w14 changes here. Its entry value served as an AND mask in the earlier w78, w96, w75 and w65
    // steps, which must therefore stay above this line.
    state.w14 = state.w74 ^ state.w14;
    state.w74 = state.w14 | state.w30;
    state.w144 = state.w1 & ~state.w14;
    state.w155 = state.w49 | state.w155;
    state.w155 = state.w163 ^ state.w155;
    state.w138 = state.w155 ^ state.w138;
    // w0 changes here. The products with w54 that follow use the new w0, whereas the first block
    // of the method used w0's entry value.
    state.w0 = state.w138 ^ state.w0;
    state.w138 = state.w32 & ~state.w0;
    state.w138 = state.w8 & ~state.w138;
    state.w155 = state.w54 & ~state.w0;
    state.w163 = state.w54 & ~state.w0;
    state.w106 = state.w54 & state.w0;
    state.w100 = state.w54 & state.w0;
    state.w100 = state.w30 & ~state.w100;
    state.w66 = state.w54 & ~state.w0;
    state.w73 = state.w0 & state.w73;
    state.w154 = state.w154 & ~state.w0;
    state.w127 = state.w54 & ~state.w0;
    state.w127 = state.w127 & state.w30;
    state.w99 = state.w54 & ~state.w0;
    state.w13 = state.w13 & ~state.w49;
    state.w13 = state.w153 ^ state.w13;
    state.w13 = state.w134 | state.w13;
    state.w13 = state.w72 ^ state.w13;
    state.w36 = state.w13 ^ state.w36;
    state.w151 = state.w151 & ~state.w49;
    state.w151 = state.w126 ^ state.w151;
    state.w150 = state.w151 ^ state.w150;
    // w105 is XOR-updated and then combined with w160, w34, w2, w114, w92, w86 and w26. w10, and
    // later the new w135, act as masks on the results.
    state.w105 = state.w150 ^ state.w105;
    state.w150 = state.w105 & state.w160;
    state.w150 = state.w150 & ~state.w2;
    state.w151 = state.w160 ^ state.w105;
    state.w151 = state.w2 | state.w151;
    state.w126 = state.w105 & state.w34;
    state.w126 = state.w33 ^ state.w126;
    state.w33 = state.w126 & ~state.w2;
    state.w13 = state.w105 & state.w114;
    state.w13 = state.w2 | state.w13;
    state.w72 = state.w105 & ~state.w92;
    state.w72 = state.w86 ^ state.w72;
    state.w112 = state.w72 ^ state.w112;
    state.w112 = state.w112 & ~state.w10;
    state.w112 = state.w150 ^ state.w112;
    state.w150 = state.w105 & ~state.w34;
    state.w150 = state.w86 ^ state.w150;
    state.w13 = state.w150 ^ state.w13;
    // w34 ^ (w105 & w34) leaves w34 & ~w105: 0b1100 with w105 = 0b0110 gives 0b1000, which is then
    // ORed with w2.
    state.w150 = state.w105 & state.w34;
    state.w150 = state.w34 ^ state.w150;
    state.w150 = state.w2 | state.w150;
    state.w162 = state.w105 & state.w162;
    state.w151 = state.w162 ^ state.w151;
    state.w151 = state.w151 | state.w10;
    state.w162 = state.w105 & state.w34;
    state.w162 = state.w160 ^ state.w162;
    state.w162 = state.w162 & ~state.w2;
    state.w162 = state.w126 ^ state.w162;
    state.w162 = state.w162 & ~state.w10;
    state.w162 = state.w13 ^ state.w162;
    state.w13 = state.w2 | state.w105;
    state.w13 = state.w10 & state.w13;
    state.w126 = state.w105 & ~state.w86;
    state.w126 = state.w34 ^ state.w126;
    state.w153 = state.w2 | state.w126;
    state.w80 = state.w105 & ~state.w34;
    state.w80 = state.w2 | state.w80;
    state.w80 = state.w126 ^ state.w80;
    state.w92 = state.w105 & ~state.w92;
    state.w92 = state.w160 ^ state.w92;
    state.w126 = state.w105 & state.w160;
    state.w126 = state.w26 ^ state.w126;
    state.w126 = state.w2 | state.w126;
    state.w126 = state.w72 ^ state.w126;
    state.w101 = state.w126 ^ state.w101;
    state.w126 = state.w105 & ~state.w26;
    state.w126 = state.w86 ^ state.w126;
    state.w150 = state.w126 ^ state.w150;
    state.w13 = state.w150 ^ state.w13;
    state.w150 = state.w10 | state.w150;
    state.w150 = state.w80 ^ state.w150;
    state.w33 = state.w126 ^ state.w33;
    state.w33 = state.w33 | state.w10;
    state.w33 = state.w92 ^ state.w33;
    state.w92 = state.w105 & ~state.w160;
    state.w92 = state.w34 ^ state.w92;
    state.w92 = state.w92 & ~state.w2;
    state.w151 = state.w92 ^ state.w151;
    state.w114 = state.w105 & state.w114;
    state.w114 = state.w160 ^ state.w114;
    state.w153 = state.w114 ^ state.w153;
    state.w164 = state.w153 ^ state.w164;
    // w58 keeps its entry value through its earlier uses as a mask and is replaced here. The next
    // line folds the new value into w35.
    state.w58 = state.w88 & ~state.w58;
    state.w58 = state.w129 ^ state.w58;
    state.w35 = state.w58 ^ state.w35;
    state.w161 = state.w35 | state.w161;
    state.w161 = state.w133 ^ state.w161;
    state.w161 = state.w161 & state.w43;
    state.w65 = state.w65 & ~state.w35;
    state.w65 = state.w108 ^ state.w65;
    state.w75 = state.w35 | state.w75;
    state.w75 = state.w97 ^ state.w75;
    // w97 is w19 & ~w35, so the following w19 & ~w97 simplifies to w19 & w35. With w19 = 0b0110
    // and w35 = 0b0011, w97 is 0b0100 and w108 is 0b0010.
    state.w97 = state.w19 & ~state.w35;
    state.w108 = state.w19 & ~state.w97;
    state.w133 = state.w3 | state.w108;
    state.w58 = state.w27 | state.w108;
    state.w108 = state.w27 | state.w108;
    state.w108 = state.w57 & state.w108;
    // w97 ^ (w97 & ~w27) leaves w97 & w27, before the AND with w57. For example, w97 = 0b0110 and
    // w27 = 0b0011 give 0b0010.
    state.w129 = state.w97 & ~state.w27;
    state.w129 = state.w97 ^ state.w129;
    state.w129 = state.w57 & state.w129;
    state.w157 = state.w157 & ~state.w35;
    state.w157 = state.w152 ^ state.w157;
    state.w161 = state.w157 ^ state.w161;
    // w6 changes here, so every earlier AND-NOT or OR mask by w6 used its entry value. The
    // products that follow use the new w6 with w122, w60 and w52.
    state.w6 = state.w161 ^ state.w6;
    state.w161 = state.w6 | state.w122;
    state.w161 = state.w122 ^ state.w161;
    state.w157 = state.w161 & state.w60;
    state.w161 = state.w161 & state.w60;
    state.w152 = state.w60 & ~state.w6;
    state.w152 = state.w52 & ~state.w152;
    state.w88 = state.w6 | state.w122;
    state.w153 = state.w88 & ~state.w60;
    state.w88 = state.w60 | state.w88;
    state.w114 = state.w35 ^ state.w27;
    state.w114 = state.w57 & state.w114;
    state.w160 = state.w35 & ~state.w27;
    state.w160 = state.w19 ^ state.w160;
    state.w160 = state.w57 & ~state.w160;
    state.w160 = state.w19 ^ state.w160;
    state.w160 = state.w3 | state.w160;
    state.w160 = state.w129 ^ state.w160;
    state.w160 = state.w160 & ~state.w11;
    state.w130 = state.w35 | state.w130;
    state.w130 = state.w59 ^ state.w130;
    state.w130 = state.w43 & ~state.w130;
    state.w130 = state.w65 ^ state.w130;
    // w135 is XOR-updated, and its new value masks the w151, w101, w112, w33 and w125 results that
    // follow.
    state.w135 = state.w130 ^ state.w135;
    state.w151 = state.w151 & ~state.w135;
    state.w151 = state.w13 ^ state.w151;
    state.w39 = state.w151 ^ state.w39;
    state.w101 = state.w101 & ~state.w135;
    state.w101 = state.w164 ^ state.w101;
    state.w45 = state.w101 ^ state.w45;
    state.w101 = state.w2 & ~state.w135;
    state.w112 = state.w135 | state.w112;
    state.w112 = state.w162 ^ state.w112;
    state.w134 = state.w112 ^ state.w134;
    state.w33 = state.w135 | state.w33;
    state.w33 = state.w150 ^ state.w33;
    // The w43 read here is the value XOR-updated near the top of the method, not its entry value.
    state.w33 = state.w33 ^ state.w43;
    state.w125 = state.w125 & ~state.w135;
    state.w76 = state.w35 | state.w76;
    state.w76 = state.w107 ^ state.w76;
    state.w76 = state.w76 & state.w43;
    state.w107 = state.w35 ^ state.w19;
    state.w159 = state.w107 ^ state.w159;
    state.w150 = state.w159 ^ state.w57;
    state.w159 = state.w57 | state.w159;
    // w112 is reused as w35 & ~w19. w164 and w151 both start from w112 & ~w27 before they diverge.
    state.w112 = state.w35 & ~state.w19;
    state.w162 = state.w112 ^ state.w27;
    state.w162 = state.w162 ^ state.w57;
    state.w93 = state.w112 ^ state.w93;
    state.w108 = state.w93 ^ state.w108;
    state.w108 = state.w108 & ~state.w3;
    state.w164 = state.w112 & ~state.w27;
    state.w151 = state.w112 & ~state.w27;
    state.w151 = state.w97 ^ state.w151;
    state.w58 = state.w112 ^ state.w58;
    state.w13 = state.w57 & ~state.w58;
    state.w13 = state.w151 ^ state.w13;
    state.w108 = state.w13 ^ state.w108;
    state.w58 = state.w57 & state.w58;
    state.w13 = state.w35 & ~state.w27;
    state.w13 = state.w97 ^ state.w13;
    state.w114 = state.w13 ^ state.w114;
    state.w114 = state.w114 & ~state.w3;
    // w13 is recomputed as w35 & ~w27 because its previous copy was consumed by the w114 step. The
    // next step, w57 & ~w13, keeps the w57 bits where that value is 0.
    state.w13 = state.w35 & ~state.w27;
    state.w13 = state.w57 & ~state.w13;
    state.w151 = state.w27 | state.w35;
    state.w151 = state.w97 ^ state.w151;
    // In the last assignment, w130 becomes w151 | w57, where w151 is (w27 | w35) ^ w97 from just
    // above.
    state.w130 = state.w151 | state.w57;
  }

}
