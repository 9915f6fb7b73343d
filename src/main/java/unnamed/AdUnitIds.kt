/*
 * String constants for ad unit IDs, each value being the digits in its own name; as const vals
 * they are inlined where used, and the object holds no other state or logic.
 */
package unnamed

object AdUnitIds {
     const val adUnit1010191 = "1010191"
     const val adUnit1010176 = "1010176"
     const val adUnit1010174 = "1010174"
     const val adUnit1010178 = "1010178"
     const val adUnit1010184 = "1010184"
     const val adUnit1010187 = "1010187"
     const val adUnit1010181 = "1010181"
     const val adUnit1010183 = "1010183"
     const val adUnit1010162 = "1010162"
     const val adUnit1010189 = "1010189"
     const val adUnit1010179 = "1010179"
     const val adUnit1010177 = "1010177"
     const val adUnit1010161 = "1010161"
     const val adUnit1010188 = "1010188"
     const val adUnit1010186 = "1010186"
     const val adUnit1010185 = "1010185"
     const val adUnit1010175 = "1010175"
     const val adUnit1010190 = "1010190"
     const val adUnit1010182 = "1010182"
}
