/*
 * Applies a fixed boolean circuit to the words of a CipherState using only the bitwise operators
 * &, |, ^ and ~. Because of that, each bit position of the words is computed independently, and
 * the same circuit runs on every bit lane at once. The transform keeps no data of its own: the
 * state object it is built with is both the input and the result. Many fields are read, reused as
 * scratch and overwritten within a single call. Every step depends on values left by earlier steps
 * and earlier calls, so the statements must run in their written order, and calls sharing one
 * state object must not overlap.
 */
package com.google.crypto.bitslice;

/**
 * Implements BlockTransform through process, whose result depends entirely on the state object
 * given at construction; two instances built on the same CipherState update the same words.
 */
final class BitsliceTransform implements BlockTransform {

  /**
   * Holds the caller's CipherState reference exactly as passed in, so every word process writes is
   * seen by any other code holding that object.
   */
  final CipherState state;

  /**
   * Stores the reference without a null check, so a null state shows up only as a
   * NullPointerException on the first field access in process.
   */
  private BitsliceTransform(CipherState state) {
    this.state = state;
  }

  // Package-visible route to the private constructor; the byte argument is ignored.
  BitsliceTransform(CipherState state, byte unused) {
    // Delegating keeps both construction routes identical: the only stored data is the state
    // reference.
    this(state);
  }
  
  // Updates the shared state words in place; neither buffer is read or written.
  @Override
  public final void process(byte[] input, byte[] output) {


    // Starts the circuit by discarding w1's previous value; with the next three steps w1 becomes
    // ((w26 & w66) ^ w139 | w42) & ~w124. For one lane with w26=1, w66=1, w139=0, w42=0 and w124=0
    // this gives 1, while w124=1 forces 0.
    state.w1=state.w26 & state.w66;

    // Reads w139 before a later step narrows it to w26 & w139, so moving that later step above
    // this one would change w1 and everything built from it.
    state.w1= state.w139 ^ state.w1;

    state.w1= state.w1 | state.w42;

    state.w1= state.w1 & ~ state.w124;

    // The same product w26 & ~w4 is formed again a few steps below for w138, because w177 is
    // changed by the next step before it could be reused.
    state.w177=state.w26 & ~ state.w4;

    state.w177= state.w50 ^ state.w177;

    // w144 acts as an accumulator: XOR folds the new term into its existing contents, so its value
    // on entry still matters, and the folded value then passes into w1.
    state.w144= state.w177 ^ state.w144;

    state.w1= state.w144 ^ state.w1;

    // Reads the old w181 as an operand before replacing it, a read-then-overwrite pattern used
    // throughout the method; swapping two uses of the same field changes the result.
    state.w181=state.w26 & ~ state.w181;

    state.w181= state.w184 ^ state.w181;

    state.w138= state.w181 ^ state.w138;

    state.w174= state.w138 ^ state.w174;

    state.w138=state.w26 & ~ state.w4;

    state.w138= state.w66 ^ state.w138;

    state.w100= state.w138 ^ state.w100;

    state.w148= state.w100 ^ state.w148;

    state.w100=state.w26 & ~ state.w50;

    state.w44= state.w100 ^ state.w44;

    state.w64= state.w44 ^ state.w64;

    // w139 is reused here only after w1 has consumed its entry value: it becomes w26 & w139, then
    // XOR w180, and the result is folded into w168.
    state.w139=state.w26 & state.w139;

    state.w139= state.w180 ^ state.w139;

    state.w168= state.w139 ^ state.w168;

    // The value from the previous step is folded into w168 first, and only then narrowed to (w42 &
    // w139) ^ w71. Reversing those two steps would feed w168 the narrowed value instead.
    state.w139=state.w42 & state.w139;

    state.w139= state.w71 ^ state.w139;

    // Together with the next four steps this gives w186 = (w124 | (w127 ^ (w42 & ~(w186 ^ w26))))
    // ^ w168, where the innermost XOR uses w186's own entry value.
    state.w186= state.w186 ^ state.w26;

    state.w186=state.w42 & ~ state.w186;

    state.w186= state.w127 ^ state.w186;

    state.w186= state.w124 | state.w186;

    state.w186= state.w168 ^ state.w186;

    // Runs a chain of in-place XORs: w128 absorbs w122, w101 absorbs the new w128, w82 absorbs the
    // new w101, and w5 absorbs the new w82. As a result, w5 is XORed with the old w82, w101, w128
    // and w122 together. Example lane: old w82=1, w101=0, w128=1, w122=1 and w5=0 give w128=0,
    // w101=0, w82=1, w5=1.
    state.w128= state.w122 ^ state.w128;

    state.w101= state.w128 ^ state.w101;

    state.w82= state.w101 ^ state.w82;

    state.w5= state.w82 ^ state.w5;

    // This step and the w37 masking and XOR below produce w82 = ((w21 | w5) & ~w37) ^ w5. The w101
    // step must read w82 before it is masked. Lane example: w5=1, w21=0, w37=0 gives 1, then 1,
    // then 1 ^ 1 = 0.
    state.w82= state.w21 | state.w5;

    state.w101= state.w37 | state.w82;

    state.w128=state.w82 & ~ state.w21;

    state.w82=state.w82 & ~ state.w37;

    state.w82= state.w5 ^ state.w82;

    // w122 now holds w5 & w21 and feeds the following products of w37 and w29 until it is
    // overwritten with w154 & ~w5.
    state.w122=state.w5 & state.w21;

    state.w168= state.w37 | state.w122;

    state.w168= state.w128 ^ state.w168;

    state.w165= state.w168 ^ state.w165;

    // Because x ^ (x | y) equals y & ~x, these two steps leave w128 = w37 & ~w122. Lane check:
    // w37=1, w122=0 gives 1 then 0 ^ 1 = 1; w37=0, w122=1 gives 1 then 1 ^ 1 = 0.
    state.w128= state.w37 | state.w122;

    state.w128= state.w122 ^ state.w128;

    state.w127=state.w122 & ~ state.w37;

    state.w71= state.w37 | state.w122;

    state.w71= state.w29 & state.w71;

    // Since x ^ (x & ~y) equals x & y, the next step reduces this to w122 & w37, and the masking
    // after it leaves w180 = w29 & ~(w122 & w37). For w122=1, w37=0 the result is 1, then 1 ^ 1 =
    // 0, then w29 & ~0 = w29.
    state.w180=state.w122 & ~ state.w37;

    state.w180= state.w122 ^ state.w180;

    state.w180=state.w29 & ~ state.w180;

    // w122 can be reused because its value w5 & w21 has been fully consumed; from here it holds
    // w154 & ~w5 and is read by the w33 products below.
    state.w122=state.w154 & ~ state.w5;

    state.w49= state.w122 ^ state.w49;

    state.w49= state.w121 | state.w49;

    state.w44=state.w33 & ~ state.w122;

    state.w44= state.w122 ^ state.w44;

    state.w44=state.w44 & ~ state.w121;

    state.w100=state.w33 & ~ state.w122;

    state.w100= state.w5 ^ state.w100;

    state.w49= state.w100 ^ state.w49;

    // Recomputes w33 & ~w122 because the previous value of w100 was turned into a different term
    // and passed into w49. The restored value is read again later, when w100 absorbs w91.
    state.w100=state.w33 & ~ state.w122;

    state.w138= state.w5 | state.w122;

    state.w66=state.w138 & ~ state.w121;

    state.w28= state.w138 ^ state.w28;

    state.w181= state.w138 ^ state.w33;

    state.w138=state.w33 & state.w138;

    state.w138= state.w122 ^ state.w138;

    state.w184=state.w138 & ~ state.w121;

    state.w144=state.w33 & ~ state.w5;

    state.w177= state.w121 | state.w144;

    state.w177= state.w181 ^ state.w177;

    state.w177= state.w51 | state.w177;

    // w181 = w5 ^ w21 becomes the shared operand for the following w37 and w29 products, and is
    // later folded into w127.
    state.w181= state.w5 ^ state.w21;

    // With the next step this gives w52 = w5 ^ (w181 & ~w37). After w101 has read that form, w52
    // is rebuilt further down as w21 ^ (w181 & ~w37).
    state.w52=state.w181 & ~ state.w37;

    state.w52= state.w5 ^ state.w52;

    state.w166=state.w29 & ~ state.w181;

    state.w166= state.w82 ^ state.w166;

    state.w166=state.w84 & ~ state.w166;

    state.w101= state.w181 ^ state.w101;

    state.w101=state.w29 & ~ state.w101;

    state.w101= state.w52 ^ state.w101;

    state.w52=state.w181 & ~ state.w37;

    state.w52= state.w21 ^ state.w52;

    state.w82=state.w29 & ~ state.w52;

    state.w82= state.w5 ^ state.w82;

    state.w82=state.w84 & state.w82;

    state.w82= state.w165 ^ state.w82;

    state.w52=state.w29 & ~ state.w52;

    state.w52= state.w128 ^ state.w52;

    state.w52=state.w84 & ~ state.w52;

    state.w128=state.w29 & ~ state.w181;

    state.w128= state.w168 ^ state.w128;

    state.w128=state.w84 & state.w128;

    state.w128= state.w101 ^ state.w128;

    // w101 takes w121 | w128 before the next step narrows w128 to w128 & w121, so both forms of
    // the same input survive.
    state.w101= state.w121 | state.w128;

    state.w128=state.w128 & state.w121;

    state.w127= state.w181 ^ state.w127;

    state.w180= state.w127 ^ state.w180;

    state.w166= state.w180 ^ state.w166;

    state.w180= state.w121 | state.w166;

    state.w180= state.w82 ^ state.w180;

    // w108 absorbs w180, and the very next step reads the updated w108 into w180 as w93 ^ w108, so
    // that step sees the new w108 rather than its entry value.
    state.w108= state.w180 ^ state.w108;

    state.w180= state.w93 ^ state.w108;

    state.w166=state.w121 & state.w166;

    state.w166= state.w82 ^ state.w166;

    state.w164= state.w166 ^ state.w164;

    // These three steps fold (w164 & w119) ^ w131 into w41. Only afterwards are w119 and w131
    // reused as scratch for w164 ^ w38 and w38 & w164.
    state.w119=state.w164 & state.w119;

    state.w119= state.w131 ^ state.w119;

    state.w41= state.w119 ^ state.w41;

    state.w119= state.w164 ^ state.w38;

    state.w131=state.w38 & state.w164;

    state.w6=state.w164 & ~ state.w6;

    state.w6= state.w173 ^ state.w6;

    state.w84= state.w6 ^ state.w84;

    // w6 is reused only after its previous value was folded into w84; both w6 and w173 receive w38
    // & ~w164 here.
    state.w6=state.w38 & ~ state.w164;

    state.w173=state.w38 & ~ state.w164;

    state.w58=state.w164 & ~ state.w58;

    state.w58= state.w172 ^ state.w58;

    state.w31= state.w58 ^ state.w31;

    state.w58=state.w38 & state.w164;

    // Along with the next two steps, w83 is rebuilt as ((w83 & ~w164) ^ w172) ^ w154. Nothing
    // above writes w154, so it still holds its value from method entry.
    state.w83=state.w83 & ~ state.w164;

    state.w83= state.w172 ^ state.w83;

    state.w83= state.w83 ^ state.w154;

    state.w71= state.w127 ^ state.w71;

    state.w52= state.w71 ^ state.w52;

    state.w101= state.w52 ^ state.w101;

    state.w34= state.w101 ^ state.w34;

    // w34 was just updated, and from here it masks w148, w174, w64 and w139 in turn. The masked
    // terms are XORed into w161, w7, w47 and w21 respectively.
    state.w148= state.w34 & state.w148;

    state.w148= state.w68 ^ state.w148;

    state.w161= state.w148 ^ state.w161;

    state.w174= state.w34 & state.w174;

    state.w174= state.w186 ^ state.w174;

    state.w7= state.w174 ^ state.w7;

    state.w64= state.w34 & ~ state.w64;

    state.w64= state.w74 ^ state.w64;

    state.w47= state.w64 ^ state.w47;

    // Four identical products w47 & w31 start separate accumulators. w64, w74, w174 and w186 are
    // each later combined with different terms, so the duplicates are not interchangeable.
    state.w64= state.w47 & state.w31;

    state.w74= state.w47 & state.w31;

    state.w174= state.w47 & state.w31;

    state.w186= state.w47 & state.w31;

    state.w139= state.w34 & ~ state.w139;

    state.w139= state.w1 ^ state.w139;

    state.w21= state.w139 ^ state.w21;

    state.w139= state.w84 | state.w21;

    state.w128= state.w52 ^ state.w128;

    // w149 absorbs w128. In the steps that follow, w149 gates many fields through & or & ~, and w2
    // then gates those results through | w2, & w2 or & ~w2.
    state.w149= state.w128 ^ state.w149;

    state.w114= state.w114 & state.w149;

    state.w114= state.w171 ^ state.w114;

    state.w60= state.w60 & state.w149;

    state.w60= state.w97 ^ state.w60;

    state.w60=state.w60 & ~ state.w2;

    state.w60= state.w114 ^ state.w60;

    state.w114=state.w149 & ~ state.w81;

    state.w114= state.w175 ^ state.w114;

    state.w114= state.w114 | state.w2;

    state.w175=state.w149 & ~ state.w142;

    state.w175= state.w19 ^ state.w175;

    state.w175= state.w175 | state.w2;

    state.w94=state.w149 & ~ state.w94;

    state.w94= state.w142 ^ state.w94;

    state.w94= state.w2 & state.w94;

    state.w56= state.w56 & state.w149;

    state.w56= state.w40 ^ state.w56;

    // Reads w171 only after the earlier w149 step has used its previous value, so the order keeps
    // both the old and the new w171 in play.
    state.w171= state.w149 | state.w171;

    state.w171= state.w81 ^ state.w171;

    state.w114= state.w171 ^ state.w114;

    state.w94= state.w171 ^ state.w94;

    state.w102= state.w102 ^ state.w149;

    state.w175= state.w102 ^ state.w175;

    state.w167= state.w149 & state.w167;

    state.w167= state.w97 ^ state.w167;

    state.w167= state.w167 | state.w2;

    state.w167= state.w56 ^ state.w167;

    state.w56=state.w19 & ~ state.w149;

    state.w56= state.w2 | state.w56;

    state.w97=state.w149 & ~ state.w97;

    state.w97= state.w95 ^ state.w97;

    state.w56= state.w97 ^ state.w56;

    state.w97=state.w149 & ~ state.w24;

    state.w97= state.w72 ^ state.w97;

    state.w97=state.w97 & ~ state.w2;

    state.w19= state.w19 ^ state.w149;

    state.w97= state.w19 ^ state.w97;

    state.w136=state.w149 & ~ state.w136;

    state.w136= state.w158 ^ state.w136;

    state.w136= state.w2 | state.w136;

    state.w183=state.w149 & state.w183;

    state.w183= state.w185 ^ state.w183;

    state.w136= state.w183 ^ state.w136;

    // w183 and w185 both start as w33 & ~w5, the same value w144 took earlier; each is then
    // changed independently.
    state.w183=state.w33 & ~ state.w5;

    state.w185=state.w33 & ~ state.w5;

    state.w185= state.w122 ^ state.w185;

    state.w185= state.w185 & ~ state.w121;

    // w158 = w154 | w5 is read by three separate copies of w33 & ~w158, each consumed differently
    // before w158 is replaced.
    state.w158=state.w154 | state.w5;

    state.w19=state.w33 & ~ state.w158;

    state.w72=state.w33 & ~ state.w158;

    state.w72= state.w122 ^ state.w72;

    state.w122=state.w33 & ~ state.w158;

    // Because x ^ (y & ~x) equals x | y, w122 becomes w158 | w33, that is w154 | w5 | w33. Lane
    // w154=0, w5=0, w33=1 gives 0 ^ 1 = 1.
    state.w122= state.w158 ^ state.w122;

    // w158 is reused after its last read in the previous step. This product w154 & w5 is what the
    // later w166 step reads back.
    state.w158=state.w154 & state.w5;

    // w95 = w5 & ~w154, so the later w5 & ~w95 step gives w144 = w5 & w154.
    state.w95=state.w5 & ~ state.w154;

    state.w185= state.w95 ^ state.w185;

    state.w185= state.w51 | state.w185;

    state.w185= state.w49 ^ state.w185;

    state.w49=state.w33 & ~ state.w95;

    state.w49= state.w95 ^ state.w49;

    state.w49=state.w121 & ~ state.w49;

    state.w49= state.w144 ^ state.w49;

    state.w49= state.w51 | state.w49;

    state.w144=state.w5 & ~ state.w95;

    state.w102= state.w121 | state.w144;

    state.w91= state.w144 ^ state.w91;

    state.w177= state.w91 ^ state.w177;

    // Since x ^ (x & y) equals x & ~y, this step and the next set w91 = w95 & ~w33. Lane w95=1,
    // w33=1 gives 1 ^ 1 = 0.
    state.w91=state.w33 & state.w95;

    state.w91= state.w95 ^ state.w91;

    state.w171=state.w91 & state.w121;

    state.w171= state.w144 ^ state.w171;

    state.w171= state.w51 | state.w171;

    state.w66= state.w91 ^ state.w66;

    state.w66= state.w51 | state.w66;

    state.w144= state.w121 | state.w91;

    state.w144= state.w138 ^ state.w144;

    state.w171= state.w144 ^ state.w171;

    state.w102= state.w91 ^ state.w102;

    state.w102=state.w102 & ~ state.w51;

    // w91 gets w154 ^ w5 from the current values and is never written again until the final step.
    // It is read several times in between, into w19, w183, w44 and w166.
    state.w91= state.w154 ^ state.w5;

    state.w100= state.w91 ^ state.w100;

    state.w100=state.w100 & ~ state.w121;

    state.w100= state.w122 ^ state.w100;

    state.w102= state.w100 ^ state.w102;

    state.w102=state.w123 & ~ state.w102;

    state.w102= state.w171 ^ state.w102;

    // w135 absorbs w102, and the updated w135 then selects between many terms in the following
    // block, together with w26 and w34.
    state.w135= state.w102 ^ state.w135;

    state.w102=state.w26 & state.w135;

    state.w102=state.w102 & ~ state.w34;

    state.w102= state.w105 | state.w102;

    // w171 = w10 ^ w135 is kept for several uses, and w122 becomes the three-way XOR w10 ^ w135 ^
    // w26.
    state.w171= state.w10 ^ state.w135;

    state.w100=state.w26 & state.w171;

    state.w122= state.w171 ^ state.w26;

    state.w144= state.w10 & ~ state.w135;

    state.w138=state.w26 & state.w144;

    state.w138= state.w10 ^ state.w138;

    state.w81= state.w138 | state.w34;

    state.w81= state.w10 ^ state.w81;

    state.w81= state.w105 | state.w81;

    state.w142=state.w26 & state.w144;

    state.w128=state.w34 & ~ state.w142;

    state.w128= state.w10 ^ state.w128;

    state.w52=state.w34 & ~ state.w142;

    state.w52= state.w171 ^ state.w52;

    // Using w142 = w26 & w144 from above, w142 becomes w26 ^ (w34 & w26 & w144), and the next step
    // clears it wherever w105 is set.
    state.w142=state.w34 & state.w142;

    state.w142=state.w26 ^ state.w142;

    state.w142=state.w142 & ~ state.w105;

    state.w142= state.w52 ^ state.w142;

    state.w52=state.w26 & ~ state.w144;

    state.w52= state.w135 ^ state.w52;

    // By the same x ^ (y & ~x) = x | y rule, this step and the next give w1 = w135 | w26.
    state.w1=state.w26 & ~ state.w135;

    state.w1= state.w135 ^ state.w1;

    state.w148=state.w1 & ~ state.w34;

    state.w148=state.w26 ^ state.w148;

    state.w148= state.w105 | state.w148;

    state.w1=state.w1 & ~ state.w34;

    state.w175=state.w135 & ~ state.w175;

    state.w175= state.w94 ^ state.w175;

    // w37 has been read as an input throughout the earlier steps and is only updated here. The w7
    // products that follow use this new value.
    state.w37= state.w175 ^ state.w37;

    state.w175= state.w7 ^ state.w37;

    // With w94 = w7 & w37, the next step equals w37 & ~w7, the same value stored in w101. Likewise
    // (w7 | w37) & ~w37 equals w7 & ~w37, the value stored in w172. For w7=1, w37=0 these give 0
    // and 1.
    state.w94= state.w7 & state.w37;

    state.w68=state.w37 & ~ state.w94;

    state.w101=state.w37 & ~ state.w7;

    state.w71= state.w7 | state.w37;

    state.w127=state.w71 & ~ state.w37;

    state.w172=state.w7 & ~ state.w37;

    state.w167=state.w135 & ~ state.w167;

    state.w167= state.w114 ^ state.w167;

    state.w89= state.w167 ^ state.w89;

    state.w167=state.w135 & state.w10;

    state.w167=state.w26 & state.w167;

    state.w167= state.w144 ^ state.w167;

    state.w167=state.w34 & state.w167;

    // w114 = w10 | w135 is read by the w166 and w144 steps and later into w97, before it is
    // replaced with a w34 product.
    state.w114= state.w10 | state.w135;

    state.w166=state.w26 & ~ state.w114;

    state.w166= state.w144 ^ state.w166;

    state.w166=state.w166 & ~ state.w34;

    state.w144= state.w114 ^ state.w26;

    state.w167= state.w144 ^ state.w167;

    state.w81= state.w167 ^ state.w81;

    state.w100= state.w114 ^ state.w100;

    state.w100= state.w100 | state.w34;

    state.w100= state.w138 ^ state.w100;

    state.w60=state.w135 & ~ state.w60;

    state.w60= state.w136 ^ state.w60;

    state.w67= state.w60 ^ state.w67;

    // Reused after its previous value was folded into w67, w60 becomes w34 & ~(w26 & ~w135).
    state.w60=state.w26 & ~ state.w135;

    state.w60=state.w34 & ~ state.w60;

    state.w136=state.w26 & state.w135;

    state.w136= state.w171 ^ state.w136;

    state.w136= state.w136 | state.w34;

    state.w136= state.w10 ^ state.w136;

    state.w136=state.w136 & ~ state.w105;

    state.w136= state.w100 ^ state.w136;

    state.w136=state.w2 & ~ state.w136;

    state.w136= state.w81 ^ state.w136;

    state.w134= state.w136 ^ state.w134;

    state.w97=state.w135 & ~ state.w97;

    state.w97= state.w56 ^ state.w97;

    state.w15= state.w97 ^ state.w15;

    // w97 = w135 & ~w10, so the next step's w135 & ~w97 equals w135 & w10.
    state.w97=state.w135 & ~ state.w10;

    state.w56=state.w135 & ~ state.w97;

    state.w56=state.w34 & ~ state.w56;

    state.w56= state.w105 | state.w56;

    state.w56= state.w128 ^ state.w56;

    state.w56=state.w2 & ~ state.w56;

    state.w1= state.w97 ^ state.w1;

    state.w1= state.w105 | state.w1;

    state.w1= state.w166 ^ state.w1;

    state.w1= state.w2 & state.w1;

    state.w1= state.w142 ^ state.w1;

    // w39 absorbs the selected w1, and w1 is immediately reused as w39 & w31.
    state.w39= state.w1 ^ state.w39;

    state.w1=state.w39 & state.w31;

    state.w142=state.w47 & state.w1;

    state.w142= state.w39 ^ state.w142;

    state.w142=state.w89 & ~ state.w142;

    state.w166=state.w47 & state.w1;

    state.w128=state.w47 & ~ state.w39;

    state.w128= state.w31 ^ state.w128;

    state.w128= state.w128 | state.w89;

    // w81 = w7 & ~(w39 & w7), which equals w7 & ~w39; w1 later receives the same value directly.
    state.w136=state.w39 & state.w7;

    state.w81=state.w7 & ~ state.w136;

    state.w186= state.w39 ^ state.w186;

    state.w100=state.w47 & ~ state.w39;

    state.w171=state.w39 & ~ state.w7;

    // w167 = w31 ^ w39 feeds the w47 and w89 products below and is not overwritten until it takes
    // w26 & w97.
    state.w167= state.w31 ^ state.w39;

    state.w144=state.w47 & ~ state.w167;

    state.w144= state.w31 ^ state.w144;

    state.w144=state.w89 & state.w144;

    state.w144= state.w39 ^ state.w144;

    state.w82=state.w47 & ~ state.w167;

    state.w82= state.w1 ^ state.w82;

    state.w82=state.w82 & ~ state.w89;

    // w181 and w168 both start as w47 & w167 and diverge later, one through w100 and one through
    // w165.
    state.w181=state.w47 & state.w167;

    state.w168=state.w47 & state.w167;

    state.w74= state.w167 ^ state.w74;

    state.w74=state.w74 & ~ state.w89;

    state.w165=state.w47 & ~ state.w167;

    state.w176=state.w39 & state.w15;

    state.w182=state.w31 | state.w39;

    state.w100= state.w182 ^ state.w100;

    state.w111= state.w100 | state.w89;

    state.w111= state.w168 ^ state.w111;

    state.w142= state.w100 ^ state.w142;

    state.w182=state.w47 & ~ state.w182;

    state.w182= state.w1 ^ state.w182;

    state.w74= state.w182 ^ state.w74;

    state.w182=state.w89 & state.w182;

    state.w1=state.w7 & ~ state.w39;

    state.w100=state.w31 & ~ state.w39;

    state.w181= state.w100 ^ state.w181;

    state.w128= state.w181 ^ state.w128;

    state.w181= state.w100 | state.w89;

    state.w178=state.w47 & ~ state.w100;

    state.w174= state.w100 ^ state.w174;

    state.w99= state.w174 & ~ state.w89;

    state.w99= state.w186 ^ state.w99;

    state.w174=state.w174 & ~ state.w89;

    state.w174= state.w31 ^ state.w174;

    // w100 holds w31 & ~w39 from a few steps above, so OR-ing in w39 gives w31 | w39. Lane w31=1,
    // w39=0 gives 1, and w31=0, w39=0 gives 0.
    state.w100= state.w100 | state.w39;

    state.w163=state.w47 & state.w100;

    state.w163=state.w163 & ~ state.w89;

    state.w165= state.w100 ^ state.w165;

    state.w165=state.w89 & state.w165;

    state.w165= state.w168 ^ state.w165;

    state.w168=state.w47 & state.w100;

    state.w168= state.w100 ^ state.w168;

    state.w168=state.w168 & ~ state.w89;

    state.w168= state.w186 ^ state.w168;

    // w186 = w39 | w7, so the next step gives w39 & ~w7, the same value w171 still holds.
    state.w186= state.w39 | state.w7;

    state.w100= state.w186 & ~ state.w7;

    state.w113= state.w15 | state.w100;

    // w155 = w39 & ~w31 is read into w166, w178 and w64 before it is replaced by w39 ^ w7.
    state.w155= state.w39 & ~ state.w31;

    state.w166= state.w155 ^ state.w166;

    state.w182= state.w166 ^ state.w182;

    state.w166=state.w166 & ~ state.w89;

    state.w166= state.w39 ^ state.w166;

    state.w178= state.w155 ^ state.w178;

    state.w181= state.w178 ^ state.w181;

    state.w178=state.w47 & state.w155;

    state.w178= state.w167 ^ state.w178;

    state.w163= state.w178 ^ state.w163;

    state.w64= state.w155 ^ state.w64;

    state.w178=state.w64 & ~ state.w89;

    state.w178= state.w155 ^ state.w178;

    state.w64=state.w64 & ~ state.w89;

    state.w64=state.w47 ^ state.w64;

    state.w155= state.w39 ^ state.w7;

    state.w167=state.w26 & state.w97;

    state.w60= state.w167 ^ state.w60;

    state.w60=state.w60 & ~ state.w105;

    state.w167=state.w34 & ~ state.w97;

    state.w167= state.w122 ^ state.w167;

    state.w60= state.w167 ^ state.w60;

    state.w56= state.w60 ^ state.w56;

    // Applies w33 after the selected w60 term has been combined into w56; the XOR is its own
    // inverse, so the order of these two XORs does not matter.
    state.w56= state.w56 ^ state.w33;

    state.w97=state.w26 & ~ state.w97;

    state.w97= state.w114 ^ state.w97;

    state.w114=state.w34 & ~ state.w97;

    state.w114= state.w52 ^ state.w114;

    state.w148= state.w114 ^ state.w148;

    state.w148=state.w2 & ~ state.w148;

    state.w97=state.w34 & state.w97;

    state.w97= state.w138 ^ state.w97;

    state.w102= state.w97 ^ state.w102;

    state.w148= state.w102 ^ state.w148;

    // w45 absorbs w148. Then w148 and w102 are both reset to w7 & w45 before they diverge.
    state.w45= state.w148 ^ state.w45;

    state.w148= state.w7 & state.w45;

    state.w102= state.w7 & state.w45;

    state.w127=state.w45 & ~ state.w127;

    state.w19= state.w91 ^ state.w19;

    state.w184= state.w19 ^ state.w184;

    state.w183= state.w91 ^ state.w183;

    state.w44= state.w183 ^ state.w44;

    state.w49= state.w44 ^ state.w49;

    state.w44=state.w33 & ~ state.w91;

    state.w44= state.w154 ^ state.w44;

    state.w44=state.w44 & ~ state.w51;

    state.w44= state.w72 ^ state.w44;

    state.w44=state.w123 & ~ state.w44;

    state.w44= state.w49 ^ state.w44;

    // w20 absorbs w44. Then (w4 | w20) & ~w4 simplifies to w20 & ~w4, so w44 is 1 only where w20=1
    // and w4=0.
    state.w20= state.w44 ^ state.w20;

    state.w44= state.w4 | state.w20;

    state.w44=state.w44 & ~ state.w4;

    // The four copies of w36 | w44 in w49, w72, w154 and w183 are each combined with a different
    // term later, so each copy is needed.
    state.w49= state.w36 | state.w44;

    state.w49= state.w4 ^ state.w49;

    state.w72= state.w36 | state.w44;

    state.w154= state.w36 | state.w44;

    state.w183= state.w36 | state.w44;

    state.w19= state.w4 & ~ state.w20;

    state.w19=state.w19 & ~ state.w36;

    state.w19= state.w44 ^ state.w19;

    state.w19=state.w140 & ~ state.w19;

    // w20 & w4 is used only to form w97 = w4 & ~w44, that is w4 & ~w20. After that, w44 is reset
    // to w20 & ~w4.
    state.w44= state.w20 & state.w4;

    state.w97= state.w4 & ~ state.w44;

    state.w138= state.w36 | state.w97;

    state.w138= state.w44 ^ state.w138;

    state.w44= state.w20 & ~ state.w4;

    state.w72= state.w44 ^ state.w72;

    state.w72=state.w140 & ~ state.w72;

    state.w114=state.w44 & ~ state.w36;

    state.w114=state.w140 & ~ state.w114;

    state.w44=state.w44 & ~ state.w36;

    state.w44= state.w97 ^ state.w44;

    state.w72= state.w44 ^ state.w72;

    state.w114= state.w44 ^ state.w114;

    state.w44=state.w140 & state.w20;

    state.w97= state.w20 ^ state.w4;

    state.w154= state.w97 ^ state.w154;

    state.w44= state.w154 ^ state.w44;

    state.w154=state.w140 & state.w97;

    state.w154= state.w49 ^ state.w154;

    state.w154=state.w154 & state.w12;

    state.w49= state.w36 | state.w97;

    state.w49= state.w20 ^ state.w49;

    state.w19= state.w49 ^ state.w19;

    state.w154= state.w19 ^ state.w154;

    // Both this step and the next read the same w154 value. Reversing them would make w19 read the
    // copy already cleared where w124 is set.
    state.w19=state.w124 & ~ state.w154;

    state.w154=state.w154 & ~ state.w124;

    state.w49= state.w36 | state.w97;

    state.w49= state.w4 ^ state.w49;

    state.w52=state.w140 & ~ state.w49;

    state.w52= state.w183 ^ state.w52;

    state.w52=state.w12 & state.w52;

    state.w52= state.w72 ^ state.w52;

    state.w19= state.w52 ^ state.w19;

    // w63 absorbs w19 and then selects in eight pairs: w178, w142, w99, w174, w82, w111, w182 and
    // w64 each become (w63 & x) or (w63 & ~x) XOR a term prepared earlier.
    state.w63= state.w19 ^ state.w63;

    state.w178=state.w63 & state.w178;

    state.w178= state.w166 ^ state.w178;

    state.w142=state.w63 & state.w142;

    state.w142= state.w181 ^ state.w142;

    state.w99=state.w63 & ~ state.w99;

    state.w99= state.w168 ^ state.w99;

    state.w174=state.w63 & ~ state.w174;

    state.w174= state.w163 ^ state.w174;

    state.w82=state.w63 & ~ state.w82;

    state.w82= state.w74 ^ state.w82;

    state.w111=state.w63 & state.w111;

    state.w111= state.w165 ^ state.w111;

    state.w182=state.w63 & ~ state.w182;

    state.w182= state.w128 ^ state.w182;

    state.w64=state.w63 & state.w64;

    state.w64= state.w144 ^ state.w64;

    state.w154= state.w52 ^ state.w154;

    // w53 absorbs w154 here, and later gates the w45 and w29 results.
    state.w53= state.w154 ^ state.w53;

    state.w49=state.w140 & ~ state.w49;

    state.w49= state.w4 ^ state.w49;

    state.w49=state.w12 & ~ state.w49;

    state.w49= state.w44 ^ state.w49;

    state.w97=state.w140 & state.w97;

    state.w97= state.w138 ^ state.w97;

    state.w97=state.w12 & state.w97;

    state.w97= state.w114 ^ state.w97;

    state.w114=state.w124 & ~ state.w97;

    state.w114= state.w49 ^ state.w114;

    // w11 absorbs w114. Then w114 is rebuilt as w41 ^ (w11 & ~w41), which equals w11 | w41.
    state.w11= state.w114 ^ state.w11;

    state.w114=state.w11 & ~ state.w41;

    state.w114= state.w41 ^ state.w114;

    state.w138=state.w11 & state.w41;

    state.w44=state.w11 & state.w41;

    // w41 ^ (w11 & w41) equals w41 & ~w11; lane w41=1, w11=1 gives 0.
    state.w44= state.w41 ^ state.w44;

    state.w154=state.w44 & ~ state.w134;

    state.w154= state.w138 ^ state.w154;

    state.w44=state.w44 & ~ state.w134;

    state.w138=state.w11 & ~ state.w41;

    state.w97=state.w97 & ~ state.w124;

    state.w97= state.w49 ^ state.w97;

    state.w97= state.w97 ^ state.w123;

    // w52 = (w97 & ~w83) | w83 equals w97 | w83, the same as w144 next. w128 and w165 then both
    // start as w67 | w144.
    state.w49=state.w97 & ~ state.w83;

    state.w52= state.w49 | state.w83;

    state.w144= state.w97 | state.w83;

    state.w128= state.w67 | state.w144;

    state.w165= state.w67 | state.w144;

    state.w74= state.w97 ^ state.w83;

    state.w163= state.w83 & state.w97;

    // w168 = w83 & ~w97, so w181 = w83 & ~w168 reduces to w83 & w97, the same value as w163.
    state.w168=state.w83 & ~ state.w97;

    state.w165= state.w168 ^ state.w165;

    state.w181=state.w83 & ~ state.w168;

    state.w166= state.w33 & state.w91;

    state.w166= state.w158 ^ state.w166;

    state.w125= state.w166 ^ state.w125;

    state.w125=state.w125 & ~ state.w51;

    state.w125= state.w184 ^ state.w125;

    state.w125=state.w123 & state.w125;

    state.w125= state.w185 ^ state.w125;

    // w132 absorbs w125 and selects most of the remaining steps, including its products with w93
    // and w108 near the end.
    state.w132= state.w125 ^ state.w132;

    state.w125= state.w0 ^ state.w132;

    state.w185= state.w36 | state.w132;

    state.w184=state.w132 & ~ state.w48;

    state.w184= state.w141 ^ state.w184;

    state.w184= state.w30 | state.w184;

    state.w166=state.w104 & ~ state.w132;

    state.w166= state.w187 ^ state.w166;

    state.w166= state.w30 | state.w166;

    state.w156=state.w132 & ~ state.w156;

    state.w156= state.w3 ^ state.w156;

    state.w184= state.w156 ^ state.w184;

    state.w156=state.w132 & state.w14;

    state.w156= state.w18 ^ state.w156;

    state.w156= state.w30 | state.w156;

    state.w156= state.w125 ^ state.w156;

    state.w141=state.w132 & ~ state.w141;

    state.w141= state.w48 ^ state.w141;

    state.w141= state.w30 | state.w141;

    // w48 = w104 ^ (w132 & w104) equals w104 & ~w132. Then w125 = w48 ^ (w48 & ~w30) equals w48 &
    // w30 before the | w38.
    state.w48=state.w132 & state.w104;

    state.w48= state.w104 ^ state.w48;

    state.w125=state.w48 & ~ state.w30;

    state.w125= state.w48 ^ state.w125;

    state.w125= state.w125 | state.w38;

    // w48 is overwritten with w132 & ~w93 only after its earlier value has been consumed into
    // w125.
    state.w48=state.w132 & ~ state.w93;

    state.w18= state.w108 & state.w48;

    state.w3= state.w48 ^ state.w108;

    state.w3=state.w3 & state.w36;

    state.w3=state.w3 & ~ state.w187;

    state.w158=state.w48 & state.w36;

    state.w162=state.w132 & ~ state.w162;

    state.w162= state.w137 ^ state.w162;

    state.w17= state.w162 ^ state.w17;

    state.w125= state.w17 ^ state.w125;

    // w112 absorbs w125, and w125 is then reused as w41 ^ w112.
    state.w112= state.w125 ^ state.w112;

    state.w125= state.w41 ^ state.w112;

    state.w17= state.w125 ^ state.w11;

    state.w17= state.w17 | state.w134;

    // w162 and w137 both start as w11 & ~w125. w162 is held until it is combined with w8, while
    // w137 is extended right away.
    state.w162=state.w11 & ~ state.w125;

    state.w137=state.w11 & ~ state.w125;

    state.w137= state.w125 ^ state.w137;

    state.w137= state.w137 | state.w134;

    // w19 = w112 & ~w41. Since w112 & ~w19 equals w112 & w41, the next two steps give w72 = w11 &
    // ~(w112 & w41).
    state.w19= state.w112 & ~ state.w41;

    state.w138= state.w19 ^ state.w138;

    state.w138= state.w134 & state.w138;

    state.w138= state.w114 ^ state.w138;

    state.w72= state.w112 & ~ state.w19;

    state.w72=state.w11 & ~ state.w72;

    state.w72= state.w19 ^ state.w72;

    state.w72= state.w72 | state.w134;

    state.w183=state.w11 & state.w19;

    state.w183=state.w183 & ~ state.w134;

    state.w60=state.w19 & ~ state.w134;

    state.w60= state.w11 ^ state.w60;

    state.w167= state.w19 ^ state.w11;

    state.w122= state.w167 | state.w134;

    state.w122= state.w114 ^ state.w122;

    state.w114=state.w11 & ~ state.w19;

    state.w114= state.w125 ^ state.w114;

    state.w125= state.w114 | state.w134;

    // The | w134 form of w114 is read into w125 first, and only then is w114 replaced with w114 ^
    // w134.
    state.w114= state.w114 ^ state.w134;

    // w8 = w41 & ~w112, so the next w162 step, w112 | w8, reduces to w112 | w41.
    state.w8= state.w41 & ~ state.w112;

    state.w162= state.w8 ^ state.w162;

    state.w44= state.w162 ^ state.w44;

    state.w162= state.w112 | state.w8;

    state.w85= state.w11 & state.w162;

    state.w85= state.w8 ^ state.w85;

    state.w179= state.w134 & state.w162;

    state.w179= state.w167 ^ state.w179;

    state.w167= state.w11 & state.w162;

    state.w167= state.w19 ^ state.w167;

    state.w167= state.w167 ^ state.w134;

    state.w160= state.w11 & state.w162;

    state.w160= state.w112 ^ state.w160;

    state.w160= state.w160 | state.w134;

    state.w8= state.w11 & state.w8;

    state.w8= state.w19 ^ state.w8;

    state.w160= state.w8 ^ state.w160;

    // w11 & w112 is computed twice because the first copy is consumed into w72 before w8 needs the
    // value again.
    state.w8= state.w11 & state.w112;

    state.w72= state.w8 ^ state.w72;

    state.w8= state.w11 & state.w112;

    state.w19= state.w41 & state.w112;

    state.w8= state.w19 ^ state.w8;

    state.w137= state.w8 ^ state.w137;

    state.w19= state.w19 ^ state.w11;

    state.w125= state.w19 ^ state.w125;

    state.w19= state.w112 | state.w41;

    state.w19=state.w11 & ~ state.w19;

    state.w19= state.w162 ^ state.w19;

    state.w19=state.w19 & ~ state.w134;

    state.w19= state.w85 ^ state.w19;

    state.w96=state.w132 & ~ state.w96;

    state.w96= state.w98 ^ state.w96;

    state.w96=state.w96 & ~ state.w30;

    state.w98= state.w93 ^ state.w132;

    state.w158= state.w98 ^ state.w158;

    state.w158= state.w187 | state.w158;

    state.w85= state.w108 & state.w132;

    state.w162= state.w93 & state.w132;

    state.w85= state.w162 ^ state.w85;

    state.w85= state.w36 | state.w85;

    // With w162 = w93 & w132, the rule x ^ (y & ~x) = x | y gives w8 = w162 | w108 before the w187
    // mask.
    state.w8= state.w108 & ~ state.w162;

    state.w8= state.w162 ^ state.w8;

    state.w8=state.w8 & ~ state.w187;

    state.w153= state.w108 & ~ state.w162;

    state.w153= state.w48 ^ state.w153;

    state.w153=state.w153 & ~ state.w36;

    state.w133= state.w108 & ~ state.w162;

    state.w133= state.w132 ^ state.w133;

    state.w153= state.w133 ^ state.w153;

    state.w3= state.w153 ^ state.w3;

    state.w3= state.w140 | state.w3;

    state.w153= state.w108 & state.w162;

    state.w153= state.w48 ^ state.w153;

    state.w153=state.w153 & ~ state.w36;

    state.w133=state.w132 & ~ state.w162;

    state.w133= state.w108 & ~ state.w133;

    state.w150= state.w108 & state.w162;

    state.w150= state.w36 | state.w150;

    state.w150= state.w98 ^ state.w150;

    state.w8= state.w150 ^ state.w8;

    state.w3= state.w8 ^ state.w3;

    // w117 absorbs w3 and then selects between the prepared terms until the two complement steps.
    state.w117= state.w3 ^ state.w117;

    state.w52= state.w117 & state.w52;

    state.w52= state.w168 ^ state.w52;

    state.w52= state.w67 | state.w52;

    state.w3= state.w117 & ~ state.w168;

    state.w3= state.w168 ^ state.w3;

    state.w8= state.w67 | state.w3;

    state.w150= state.w117 & ~ state.w168;

    state.w98= state.w117 & state.w168;

    state.w98= state.w83 ^ state.w98;

    state.w72= state.w117 & state.w72;

    state.w72= state.w125 ^ state.w72;

    state.w125= state.w117 & state.w97;

    state.w125= state.w74 ^ state.w125;

    state.w146= state.w67 | state.w125;

    state.w126= state.w67 | state.w125;

    state.w65= state.w117 & state.w74;

    state.w128= state.w65 ^ state.w128;

    state.w65= state.w117 & state.w49;

    state.w143= state.w117 & state.w97;

    state.w143=state.w143 & ~ state.w67;

    state.w143= state.w98 ^ state.w143;

    state.w17= state.w117 & ~ state.w17;

    state.w17= state.w60 ^ state.w17;

    state.w17= state.w161 & state.w17;

    state.w49= state.w49 ^ state.w117;

    state.w49= state.w67 | state.w49;

    state.w49= state.w3 ^ state.w49;

    state.w3= state.w117 & state.w168;

    state.w3= state.w168 ^ state.w3;

    state.w3=state.w3 & ~ state.w67;

    state.w60=state.w67 & ~ state.w117;

    state.w168= state.w117 & state.w168;

    state.w168= state.w97 ^ state.w168;

    state.w168= state.w67 | state.w168;

    state.w98=state.w117 & ~ state.w97;

    state.w98= state.w83 ^ state.w98;

    state.w90=state.w98 & state.w67;

    state.w90= state.w125 ^ state.w90;

    state.w126= state.w98 ^ state.w126;

    state.w163=state.w117 & state.w163;

    state.w163= state.w144 ^ state.w163;

    state.w146= state.w163 ^ state.w146;

    state.w163=state.w117 & ~ state.w83;

    state.w163= state.w97 ^ state.w163;

    state.w168= state.w163 ^ state.w168;

    state.w160= state.w117 & ~ state.w160;

    state.w160= state.w19 ^ state.w160;

    state.w163=state.w117 & ~ state.w97;

    state.w163= state.w144 ^ state.w163;

    state.w183=state.w117 & ~ state.w183;

    state.w183= state.w114 ^ state.w183;

    state.w17= state.w183 ^ state.w17;

    state.w14= state.w17 ^ state.w14;

    state.w17=state.w117 & ~ state.w74;

    state.w17= state.w181 ^ state.w17;

    state.w17= state.w67 | state.w17;

    state.w17= state.w163 ^ state.w17;

    state.w163=state.w117 & state.w97;

    state.w163= state.w97 ^ state.w163;

    state.w8= state.w163 ^ state.w8;

    state.w167= state.w167 | state.w117;

    state.w167= state.w19 ^ state.w167;

    state.w137=state.w117 & ~ state.w137;

    state.w137= state.w138 ^ state.w137;

    state.w137= state.w137 & state.w161;

    state.w137= state.w72 ^ state.w137;

    state.w105= state.w137 ^ state.w105;

    state.w44=state.w117 & state.w44;

    state.w44= state.w154 ^ state.w44;

    state.w44= state.w161 & ~ state.w44;

    state.w44= state.w160 ^ state.w44;

    state.w44= state.w44 ^ state.w76;

    // After w44 absorbs w76, w160 receives its bitwise complement. In Java ~x equals -x - 1, so a
    // zero w44 gives all ones in w160.
    state.w160= ~ state.w44;

    state.w122=state.w117 & ~ state.w122;

    state.w122= state.w179 ^ state.w122;

    state.w122= state.w161 & ~ state.w122;

    state.w122= state.w167 ^ state.w122;

    state.w122= state.w122 ^ state.w36;

    // As with w160, w167 holds the complement of w122 taken right after w122 absorbs w36, so each
    // bit of w167 is the opposite of w122's.
    state.w167= ~ state.w122;

    state.w74= state.w74 ^ state.w117;

    state.w52= state.w74 ^ state.w52;

    state.w147= state.w132 & state.w147;

    state.w147= state.w187 ^ state.w147;

    state.w141= state.w147 ^ state.w141;

    state.w141= state.w38 | state.w141;

    state.w147= state.w108 & state.w132;

    state.w147= state.w132 ^ state.w147;

    state.w147=state.w147 & ~ state.w36;

    state.w147= state.w93 ^ state.w147;

    state.w147= state.w187 | state.w147;

    state.w74= state.w108 & ~ state.w132;

    state.w74=state.w74 & ~ state.w36;

    state.w0=state.w132 & ~ state.w0;

    state.w0= state.w27 ^ state.w0;

    state.w166= state.w0 ^ state.w166;

    state.w141= state.w166 ^ state.w141;

    // w51 absorbs w141, and both w141 and w166 are then reset to w51 & ~w56.
    state.w51= state.w141 ^ state.w51;

    state.w141= state.w51 & ~ state.w56;

    state.w166= state.w51 & ~ state.w56;

    state.w73= state.w132 & ~ state.w73;

    state.w73= state.w104 ^ state.w73;

    state.w73=state.w73 & ~ state.w30;

    state.w130= state.w132 & ~ state.w130;

    state.w130= state.w57 ^ state.w130;

    state.w96= state.w130 ^ state.w96;

    state.w96=state.w96 & ~ state.w38;

    state.w96= state.w184 ^ state.w96;

    // w55 absorbs w96 and selects four results, folded into w124, w64, w86 and w10. Three of them
    // are then complemented into w174, w82 and w178.
    state.w55= state.w96 ^ state.w55;

    state.w174= state.w55 & ~ state.w174;

    state.w174= state.w182 ^ state.w174;

    state.w124= state.w174 ^ state.w124;

    state.w174=~ state.w124;

    state.w64= state.w55 & state.w64;

    state.w64= state.w82 ^ state.w64;

    state.w64= state.w64 ^ state.w187;

    state.w82=~ state.w64;

    state.w178= state.w55 & ~ state.w178;

    state.w178= state.w111 ^ state.w178;

    state.w86= state.w178 ^ state.w86;

    state.w178=~ state.w86;

    state.w99= state.w55 & state.w99;

    state.w99= state.w142 ^ state.w99;

    state.w10= state.w99 ^ state.w10;

    // w132 ^ w108 is read only once, into w85. After that, w99 is reused as w93 | w132.
    state.w99= state.w132 ^ state.w108;

    state.w85= state.w99 ^ state.w85;

    state.w99= state.w93 | state.w132;

    state.w142= state.w108 & ~ state.w99;

    state.w142= state.w162 ^ state.w142;

    state.w162= state.w108 & state.w99;

    state.w162= state.w99 ^ state.w162;

    state.w162= state.w36 | state.w162;

    state.w162= state.w142 ^ state.w162;

    state.w18= state.w99 ^ state.w18;

    state.w18=state.w18 & ~ state.w187;

    state.w18= state.w162 ^ state.w18;

    state.w162= state.w108 & ~ state.w99;

    state.w162= state.w93 ^ state.w162;

    state.w162=state.w162 & ~ state.w36;

    state.w162= state.w180 ^ state.w162;

    state.w158= state.w162 ^ state.w158;

    state.w162= state.w108 & ~ state.w99;

    state.w162= state.w48 ^ state.w162;

    state.w162=state.w162 & state.w36;

    state.w162= state.w93 ^ state.w162;

    state.w147= state.w162 ^ state.w147;

    state.w147= state.w147 | state.w140;

    state.w147= state.w18 ^ state.w147;

    // w5 absorbs w147, and the following steps form products of the new w5 with w84, w56, w21 and
    // w51.
    state.w5= state.w147 ^ state.w5;

    state.w147=state.w5 & ~ state.w84;

    state.w18=state.w5 & ~ state.w56;

    // Since w18 = w5 & ~w56, w5 & ~w18 equals w5 & w56, so w162 becomes w51 & ~(w5 & w56).
    state.w162=state.w5 & ~ state.w18;

    state.w162=state.w51 & ~ state.w162;

    state.w166= state.w18 ^ state.w166;

    state.w48= state.w18 ^ state.w51;

    state.w180=state.w51 & state.w18;

    state.w142=state.w51 & state.w18;

    state.w111=state.w5 & ~ state.w84;

    state.w111= state.w21 ^ state.w111;

    state.w182=state.w5 & ~ state.w21;

    state.w96= state.w5 ^ state.w21;

    state.w184= state.w84 | state.w96;

    state.w130=state.w96 & ~ state.w84;

    state.w57= state.w84 | state.w96;

    state.w104=state.w96 & ~ state.w84;

    state.w0=state.w51 & state.w5;

    state.w179=state.w51 & ~ state.w5;

    state.w154= state.w84 | state.w5;

    state.w154= state.w96 ^ state.w154;

    // Taking (w21 | w5) & ~w21 gives w5 & ~w21, the same as w182. The w84 OR before the mask reads
    // the unmasked form.
    state.w96= state.w21 | state.w5;

    state.w137= state.w84 | state.w96;

    state.w96=state.w96 & ~ state.w21;

    state.w72= state.w84 | state.w96;

    state.w137= state.w96 ^ state.w137;

    state.w96=state.w51 & state.w5;

    state.w138=state.w51 & ~ state.w5;

    state.w19= state.w56 | state.w5;

    state.w163= state.w19 ^ state.w51;

    state.w181=state.w51 & ~ state.w19;

    state.w181= state.w56 ^ state.w181;

    state.w183=state.w51 & ~ state.w19;

    state.w141= state.w19 ^ state.w141;

    state.w141=state.w97 & ~ state.w141;

    state.w19=state.w51 & ~ state.w5;

    state.w19= state.w18 ^ state.w19;

    // w144 = w21 & ~(w5 & w21) equals w21 & ~w5; lane w21=1, w5=1 gives 0.
    state.w114=state.w5 & state.w21;

    state.w144=state.w21 & ~ state.w114;

    state.w184= state.w144 ^ state.w184;

    state.w104= state.w144 ^ state.w104;

    state.w98=state.w84 | state.w144;

    state.w98= state.w144 ^ state.w98;

    state.w139= state.w114 ^ state.w139;

    state.w114=state.w56 & ~ state.w5;

    state.w144=state.w51 & ~ state.w114;

    state.w162= state.w114 ^ state.w162;

    state.w96= state.w114 ^ state.w96;

    state.w142= state.w114 ^ state.w142;

    // w114 = w56 & ~w5, so w114 | w5 equals w56 | w5.
    state.w125= state.w114 | state.w5;

    state.w180= state.w125 ^ state.w180;

    state.w144= state.w125 ^ state.w144;

    state.w144=state.w97 & state.w144;

    state.w125=state.w51 & ~ state.w114;

    state.w125= state.w114 ^ state.w125;

    state.w70=state.w51 & state.w114;

    state.w70= state.w18 ^ state.w70;

    state.w138= state.w114 ^ state.w138;

    state.w157= state.w114 ^ state.w51;

    state.w88=state.w51 & state.w5;

    state.w88= state.w56 ^ state.w88;

    state.w87= state.w56 ^ state.w5;

    state.w43=state.w51 & state.w87;

    state.w43= state.w56 ^ state.w43;

    state.w92= state.w87 ^ state.w51;

    state.w179= state.w87 ^ state.w179;

    state.w87=state.w21 & ~ state.w5;

    state.w147= state.w87 ^ state.w147;

    state.w69= state.w5 ^ state.w84;

    // w99 holds w93 | w132, so masking with ~w132 leaves w93 & ~w132.
    state.w99=state.w99 & ~ state.w132;

    state.w36= state.w36 | state.w99;

    state.w36= state.w133 ^ state.w36;

    state.w36=state.w36 & ~ state.w187;

    state.w133=state.w108 & ~ state.w132;

    state.w133= state.w132 ^ state.w133;

    state.w153= state.w133 ^ state.w153;

    state.w36= state.w153 ^ state.w36;

    state.w36=state.w36 & ~ state.w140;

    state.w36= state.w158 ^ state.w36;

    // w115 absorbs w36. Then w36, w133, w109 and w35 all get w89 & ~w115, and w153 and w118 both
    // get w115 | w89.
    state.w115= state.w36 ^ state.w115;

    state.w36=state.w89 & ~ state.w115;

    state.w158= state.w89 ^ state.w115;

    state.w153= state.w115 | state.w89;

    state.w133=state.w89 & ~ state.w115;

    state.w118= state.w115 | state.w89;

    state.w109=state.w89 & ~ state.w115;

    state.w35=state.w89 & ~ state.w115;

    // w89 ^ (w89 & ~w115) equals w89 & w115. That value is then ANDed with w112, and the last step
    // keeps w134 only where the result is zero.
    state.w35= state.w89 ^ state.w35;

    state.w35=state.w35 & state.w112;

    state.w35=state.w134 & ~ state.w35;

    state.w78=state.w132 & ~ state.w78;

    state.w78= state.w27 ^ state.w78;

    state.w73= state.w78 ^ state.w73;

    state.w73= state.w73 | state.w38;

    state.w73= state.w156 ^ state.w73;

    // w29 absorbs w73 and is the main selector for the rest of the method, together with w45 and
    // w53.
    state.w29= state.w73 ^ state.w29;

    state.w73=state.w71 & ~ state.w29;

    state.w73= state.w37 ^ state.w73;

    state.w73= state.w45 | state.w73;

    state.w156=state.w172 & ~ state.w29;

    state.w156= state.w172 ^ state.w156;

    state.w78=state.w156 & ~ state.w45;

    state.w182=state.w182 & state.w29;

    state.w182= state.w98 ^ state.w182;

    state.w182=state.w37 & state.w182;

    state.w27= state.w29 | state.w71;

    state.w27= state.w7 ^ state.w27;

    state.w27=state.w45 & ~ state.w27;

    state.w130=state.w29 & ~ state.w130;

    state.w130= state.w137 ^ state.w130;

    state.w137=state.w101 & ~ state.w29;

    state.w151= state.w29 | state.w37;

    state.w151= state.w37 ^ state.w151;

    state.w78= state.w151 ^ state.w78;

    state.w148= state.w151 ^ state.w148;

    state.w148=state.w53 & ~ state.w148;

    state.w148= state.w78 ^ state.w148;

    state.w151=state.w151 & ~ state.w45;

    // w78 = w29 | w7 is read by three separate w45 & ~w78 steps before w78 itself is rewritten.
    state.w78= state.w29 | state.w7;

    state.w110=state.w45 & ~ state.w78;

    state.w110= state.w101 ^ state.w110;

    state.w110=state.w53 & state.w110;

    state.w13=state.w45 & ~ state.w78;

    state.w13= state.w137 ^ state.w13;

    state.w110= state.w13 ^ state.w110;

    state.w78=state.w45 & ~ state.w78;

    state.w78= state.w37 ^ state.w78;

    state.w78=state.w53 & ~ state.w78;

    state.w68= state.w29 | state.w68;

    state.w68= state.w71 ^ state.w68;

    state.w127= state.w68 ^ state.w127;

    state.w78= state.w127 ^ state.w78;

    state.w127= state.w175 ^ state.w29;

    state.w151= state.w127 ^ state.w151;

    state.w184=state.w184 & ~ state.w29;

    state.w184= state.w98 ^ state.w184;

    state.w184=state.w37 & ~ state.w184;

    state.w98=state.w94 & ~ state.w29;

    state.w98= state.w172 ^ state.w98;

    state.w102= state.w98 ^ state.w102;

    state.w102=state.w53 & state.w102;

    state.w73= state.w98 ^ state.w73;

    state.w94=state.w94 & ~ state.w29;

    state.w94=state.w45 & ~ state.w94;

    state.w94= state.w127 ^ state.w94;

    state.w111=state.w29 & state.w111;

    state.w111= state.w69 ^ state.w111;

    state.w69= state.w45 | state.w29;

    state.w102= state.w69 ^ state.w102;

    state.w57= state.w29 | state.w57;

    state.w57= state.w87 ^ state.w57;

    state.w57=state.w37 & state.w57;

    state.w57= state.w111 ^ state.w57;

    state.w87=state.w29 & state.w87;

    state.w87= state.w72 ^ state.w87;

    state.w87=state.w37 & ~ state.w87;

    state.w87= state.w130 ^ state.w87;

    state.w130=state.w172 & ~ state.w29;

    state.w130= state.w175 ^ state.w130;

    state.w130=state.w130 & ~ state.w45;

    state.w130= state.w156 ^ state.w130;

    state.w130=state.w53 & ~ state.w130;

    state.w147=state.w29 & state.w147;

    state.w147= state.w154 ^ state.w147;

    state.w184= state.w147 ^ state.w184;

    state.w104=state.w29 & ~ state.w104;

    state.w104= state.w139 ^ state.w104;

    state.w182= state.w104 ^ state.w182;

    state.w104=state.w71 & ~ state.w29;

    state.w104= state.w101 ^ state.w104;

    state.w104=state.w104 & ~ state.w45;

    state.w104= state.w127 ^ state.w104;

    state.w130= state.w104 ^ state.w130;

    state.w175= state.w29 | state.w175;

    state.w175= state.w71 ^ state.w175;

    state.w27= state.w175 ^ state.w27;

    state.w27=state.w53 & ~ state.w27;

    state.w27= state.w151 ^ state.w27;

    state.w151= state.w7 & ~ state.w29;

    state.w151= state.w7 ^ state.w151;

    state.w151=state.w151 & ~ state.w45;

    state.w151= state.w29 ^ state.w151;

    state.w151=state.w53 & state.w151;

    state.w151= state.w73 ^ state.w151;

    state.w172=state.w172 & ~ state.w29;

    state.w172=state.w172 & state.w45;

    state.w172=state.w53 & ~ state.w172;

    state.w172= state.w94 ^ state.w172;

    // w94 becomes w108 & (w93 & ~w132) and is read into both w185 and w74.
    state.w94=state.w93 & ~ state.w132;

    state.w94=state.w108 & state.w94;

    state.w185= state.w94 ^ state.w185;

    state.w185= state.w187 | state.w185;

    state.w185= state.w99 ^ state.w185;

    state.w185=state.w185 & ~ state.w140;

    state.w74= state.w94 ^ state.w74;

    state.w74= state.w187 | state.w74;

    state.w74= state.w85 ^ state.w74;

    state.w185= state.w74 ^ state.w185;

    // w23 absorbs the final w185 term, which has already been masked by ~w140.
    state.w23= state.w185 ^ state.w23;

    // No step writes w91 after it was set to w154 ^ w5, using the values of that time. This final
    // step replaces it with w33 & ~w91, which later calls will read.
    state.w91=state.w33 & ~ state.w91;
  }
}
