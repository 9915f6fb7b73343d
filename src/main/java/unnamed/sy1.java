/*
 * Groups 58 string constants, each set by calling `StringDecoderFacade.decodeString` on a literal.
 * As interface fields they are implicitly public, static and final. They are all assigned once, in
 * declaration order, when the interface is first initialized.
 */
package unnamed;

/**
 * 字符串常量的集中定义接口，值均经解码得到。
 */
public interface sy1 {
    
    /**
     * Runs during interface initialization. An exception thrown by `decodeString` here or in any
     * later field surfaces as `ExceptionInInitializerError` on first access to the interface.
     * Later accesses then fail with `NoClassDefFoundError`.
     */
    String DECODED_STRING_01 = StringDecoderFacade.decodeString("");
    /**
     * Every constant below follows the same pattern. The value is whatever `decodeString` returns
     * for its literal, fixed at initialization and never recomputed.
     */
    String DECODED_STRING_02 = StringDecoderFacade.decodeString("");
    String DECODED_STRING_03 = StringDecoderFacade.decodeString("");
    String DECODED_STRING_04 = StringDecoderFacade.decodeString("");
    String DECODED_STRING_05 = StringDecoderFacade.decodeString("");
    String DECODED_STRING_06 = StringDecoderFacade.decodeString("");
    String DECODED_STRING_07 = StringDecoderFacade.decodeString("");
    String DECODED_STRING_08 = StringDecoderFacade.decodeString("");
    String DECODED_STRING_09 = StringDecoderFacade.decodeString("");
    String DECODED_STRING_10 = StringDecoderFacade.decodeString("");
    String DECODED_STRING_11 = StringDecoderFacade.decodeString("");
    String DECODED_STRING_12 = StringDecoderFacade.decodeString("");
    String DECODED_STRING_13 = StringDecoderFacade.decodeString("");
    String DECODED_STRING_14 = StringDecoderFacade.decodeString("");
    String DECODED_STRING_15 = StringDecoderFacade.decodeString("");
    String DECODED_STRING_16 = StringDecoderFacade.decodeString("");
    String DECODED_STRING_17 = StringDecoderFacade.decodeString("");
    String DECODED_STRING_18 = StringDecoderFacade.decodeString("");
    String DECODED_STRING_19 = StringDecoderFacade.decodeString("");
    String DECODED_STRING_20 = StringDecoderFacade.decodeString("");
    String DECODED_STRING_21 = StringDecoderFacade.decodeString("");
    String DECODED_STRING_22 = StringDecoderFacade.decodeString("");
    String DECODED_STRING_23 = StringDecoderFacade.decodeString("");
    String DECODED_STRING_24 = StringDecoderFacade.decodeString("");
    String DECODED_STRING_25 = StringDecoderFacade.decodeString("");
    String DECODED_STRING_26 = StringDecoderFacade.decodeString("");
    String DECODED_STRING_27 = StringDecoderFacade.decodeString("");
    String DECODED_STRING_28 = StringDecoderFacade.decodeString("");
    String DECODED_STRING_29 = StringDecoderFacade.decodeString("");
    String DECODED_STRING_30 = StringDecoderFacade.decodeString("");
    String DECODED_STRING_31 = StringDecoderFacade.decodeString("");
    String DECODED_STRING_32 = StringDecoderFacade.decodeString("");
    String DECODED_STRING_33 = StringDecoderFacade.decodeString("");
    String DECODED_STRING_34 = StringDecoderFacade.decodeString("");
    String DECODED_STRING_35 = StringDecoderFacade.decodeString("");
    String DECODED_STRING_36 = StringDecoderFacade.decodeString("");
    String DECODED_STRING_37 = StringDecoderFacade.decodeString("");
    String DECODED_STRING_38 = StringDecoderFacade.decodeString("");
    String DECODED_STRING_39 = StringDecoderFacade.decodeString("");
    String DECODED_STRING_40 = StringDecoderFacade.decodeString("");
    String DECODED_STRING_41 = StringDecoderFacade.decodeString("");
    String DECODED_STRING_42 = StringDecoderFacade.decodeString("");
    String DECODED_STRING_43 = StringDecoderFacade.decodeString("");
    String DECODED_STRING_44 = StringDecoderFacade.decodeString("");
    String DECODED_STRING_45 = StringDecoderFacade.decodeString("");
    String DECODED_STRING_46 = StringDecoderFacade.decodeString("");
    String DECODED_STRING_47 = StringDecoderFacade.decodeString("");
    String DECODED_STRING_48 = StringDecoderFacade.decodeString("");
    String DECODED_STRING_49 = StringDecoderFacade.decodeString("");
    String DECODED_STRING_50 = StringDecoderFacade.decodeString("");
    String DECODED_STRING_51 = StringDecoderFacade.decodeString("");
    String DECODED_STRING_52 = StringDecoderFacade.decodeString("");
    String DECODED_STRING_53 = StringDecoderFacade.decodeString("");
    String DECODED_STRING_54 = StringDecoderFacade.decodeString("");
    String DECODED_STRING_55 = StringDecoderFacade.decodeString("");
    String DECODED_STRING_56 = StringDecoderFacade.decodeString("");
    String DECODED_STRING_57 = StringDecoderFacade.decodeString("");
    /**
     * Last of the 58 constants. All of them, from 01 through 58, are set before any one of them
     * can be read from outside.
     */
    String DECODED_STRING_58 = StringDecoderFacade.decodeString("");
}
