/*
 * Groups string constants into nested interfaces, where each field holds the result of passing a
 * literal through StringDecoderFacade.decodeString, plus one nested interface of plain int
 * constants. Every field is implicitly public, static and final, so callers read them as
 * EncodedStrings.BundleN.valueM without any instance. Each nested interface is initialized on its
 * own, on the first read of one of its string fields. That initialization runs all of that
 * interface's decodeString calls in declaration order and stores the results. Reading a field of
 * one bundle does not by itself run the decoding of another bundle or of the top-level value.
 */
package unnamed;

public interface EncodedStrings {

    /**
     * The only field of the outer interface. It is decoded when EncodedStrings itself is
     * initialized. Reading a nested bundle's field does not cause that, so this call runs apart
     * from any bundle's calls.
     */
    String value = StringDecoderFacade.decodeString("");

    /**
     * Holds four decoded strings. The first read of any of them runs all four decodeString calls,
     * value1 first. The results stay in the static fields, so later reads return the stored
     * strings without calling the facade again.
     */
    interface Bundle1 {

        /**
         * The initializer is a method call rather than a compile-time constant, so javac does not
         * inline the value into callers. Each read goes through the field, and a change in what
         * decodeString returns reaches callers without recompiling them.
         */
        String value1 = StringDecoderFacade.decodeString("");
        String value2 = StringDecoderFacade.decodeString("");
        String value3 = StringDecoderFacade.decodeString("");
        String value4 = StringDecoderFacade.decodeString("");

    }

    /**
     * Holds eight decoded strings. If any decodeString call here throws a runtime exception, the
     * first read surfaces it as ExceptionInInitializerError. After that, every read of any Bundle2
     * field fails with NoClassDefFoundError, so one failing entry makes all eight unreadable.
     */
    interface Bundle2 {

        String value1 = StringDecoderFacade.decodeString("");
        String value2 = StringDecoderFacade.decodeString("");
        String value3 = StringDecoderFacade.decodeString("");
        String value4 = StringDecoderFacade.decodeString("");
        String value5 = StringDecoderFacade.decodeString("");
        String value6 = StringDecoderFacade.decodeString("");
        String value7 = StringDecoderFacade.decodeString("");
        String value8 = StringDecoderFacade.decodeString("");

    }

    /**
     * Holds three decoded strings. Numbering restarts in each bundle, so Bundle3.value1 and
     * Bundle1.value1 are unrelated fields. Renaming or inserting a field here affects only code
     * that names that field.
     */
    interface Bundle3 {

        String value1 = StringDecoderFacade.decodeString("");
        String value2 = StringDecoderFacade.decodeString("");
        String value3 = StringDecoderFacade.decodeString("");

    }

    /**
     * Holds five decoded strings. The JVM locks class initialization, so threads that read a
     * Bundle4 field at the same moment all wait for one initialization. Each sees all five fields
     * assigned, and each decodeString call still runs once.
     */
    interface Bundle4 {

        String value1 = StringDecoderFacade.decodeString("");
        String value2 = StringDecoderFacade.decodeString("");
        String value3 = StringDecoderFacade.decodeString("");
        String value4 = StringDecoderFacade.decodeString("");
        String value5 = StringDecoderFacade.decodeString("");

    }

    /**
     * Holds four decoded strings. The fields are final and assigned only in their declarations, so
     * no code can reassign them at run time. A value changes only if the literal passed to
     * decodeString, or the facade's behavior, changes.
     */
    interface Bundle5 {

        String value1 = StringDecoderFacade.decodeString("");
        String value2 = StringDecoderFacade.decodeString("");
        String value3 = StringDecoderFacade.decodeString("");
        String value4 = StringDecoderFacade.decodeString("");

    }

    /**
     * Holds four decoded strings. Static fields are assigned in textual order, so value4 is still
     * null while value1 to value3 are computed. Any read of this interface that re-enters it
     * during its own initialization would see that null.
     */
    interface Bundle6 {

        String value1 = StringDecoderFacade.decodeString("");
        String value2 = StringDecoderFacade.decodeString("");
        String value3 = StringDecoderFacade.decodeString("");
        String value4 = StringDecoderFacade.decodeString("");

    }

    /**
     * Holds ints rather than strings, and each initializer is a literal, so every field is a
     * compile-time constant. javac copies the numbers into each class that uses them, and reading
     * them never initializes Bundle7. Changing a value requires recompiling all users.
     */
    interface Bundle7 {

        /**
         * The seven values cover 0 through 6, each exactly once; for example, value2 is 5 and
         * value7 is 4. As constant variables they are also valid switch case labels, which
         * non-constant fields such as the decoded strings are not.
         */
        int value1 = 0;
        int value2 = 5;
        int value3 = 3;
        int value4 = 2;
        int value5 = 6;
        int value6 = 1;
        int value7 = 4;

    }

    /**
     * Holds sixteen decoded strings. Like every string bundle, it must be initialized before a
     * read completes, so the first access from any class pays for all sixteen decodeString calls,
     * not only the one that was named.
     */
    interface Bundle8 {

        /**
         * Every string field in the bundles follows this shape: one decodeString call per field,
         * with no other code involved. Adding a field means adding one more call that runs when
         * its bundle is first initialized.
         */
        String value1 = StringDecoderFacade.decodeString("");
        String value2 = StringDecoderFacade.decodeString("");
        String value3 = StringDecoderFacade.decodeString("");
        String value4 = StringDecoderFacade.decodeString("");
        String value5 = StringDecoderFacade.decodeString("");
        String value6 = StringDecoderFacade.decodeString("");
        String value7 = StringDecoderFacade.decodeString("");
        String value8 = StringDecoderFacade.decodeString("");
        String value9 = StringDecoderFacade.decodeString("");
        String value10 = StringDecoderFacade.decodeString("");
        String value11 = StringDecoderFacade.decodeString("");
        String value12 = StringDecoderFacade.decodeString("");
        String value13 = StringDecoderFacade.decodeString("");
        String value14 = StringDecoderFacade.decodeString("");
        String value15 = StringDecoderFacade.decodeString("");
        String value16 = StringDecoderFacade.decodeString("");

    }

    /**
     * The largest bundle, with 144 decoded strings. The first read of any one of them runs all 144
     * decodeString calls before it returns, on whichever thread performs that read, so the whole
     * cost lands on a single access.
     */
    interface Bundle9 {

        /**
         * All 144 assignments compile into one static initializer method. The JVM caps a method's
         * bytecode at 64 KB, which limits how many such fields one interface can hold before it
         * must be split into another bundle.
         */
        String value1 = StringDecoderFacade.decodeString("");
        String value2 = StringDecoderFacade.decodeString("");
        String value3 = StringDecoderFacade.decodeString("");
        String value4 = StringDecoderFacade.decodeString("");
        String value5 = StringDecoderFacade.decodeString("");
        String value6 = StringDecoderFacade.decodeString("");
        String value7 = StringDecoderFacade.decodeString("");
        String value8 = StringDecoderFacade.decodeString("");
        String value9 = StringDecoderFacade.decodeString("");
        String value10 = StringDecoderFacade.decodeString("");
        String value11 = StringDecoderFacade.decodeString("");
        String value12 = StringDecoderFacade.decodeString("");
        String value13 = StringDecoderFacade.decodeString("");
        String value14 = StringDecoderFacade.decodeString("");
        String value15 = StringDecoderFacade.decodeString("");
        String value16 = StringDecoderFacade.decodeString("");
        String value17 = StringDecoderFacade.decodeString("");
        String value18 = StringDecoderFacade.decodeString("");
        String value19 = StringDecoderFacade.decodeString("");
        String value20 = StringDecoderFacade.decodeString("");
        String value21 = StringDecoderFacade.decodeString("");
        String value22 = StringDecoderFacade.decodeString("");
        String value23 = StringDecoderFacade.decodeString("");
        String value24 = StringDecoderFacade.decodeString("");
        String value25 = StringDecoderFacade.decodeString("");
        String value26 = StringDecoderFacade.decodeString("");
        String value27 = StringDecoderFacade.decodeString("");
        String value28 = StringDecoderFacade.decodeString("");
        String value29 = StringDecoderFacade.decodeString("");
        String value30 = StringDecoderFacade.decodeString("");
        String value31 = StringDecoderFacade.decodeString("");
        String value32 = StringDecoderFacade.decodeString("");
        String value33 = StringDecoderFacade.decodeString("");
        String value34 = StringDecoderFacade.decodeString("");
        String value35 = StringDecoderFacade.decodeString("");
        String value36 = StringDecoderFacade.decodeString("");
        String value37 = StringDecoderFacade.decodeString("");
        String value38 = StringDecoderFacade.decodeString("");
        String value39 = StringDecoderFacade.decodeString("");
        String value40 = StringDecoderFacade.decodeString("");
        String value41 = StringDecoderFacade.decodeString("");
        String value42 = StringDecoderFacade.decodeString("");
        String value43 = StringDecoderFacade.decodeString("");
        String value44 = StringDecoderFacade.decodeString("");
        String value45 = StringDecoderFacade.decodeString("");
        String value46 = StringDecoderFacade.decodeString("");
        String value47 = StringDecoderFacade.decodeString("");
        String value48 = StringDecoderFacade.decodeString("");
        String value49 = StringDecoderFacade.decodeString("");
        String value50 = StringDecoderFacade.decodeString("");
        String value51 = StringDecoderFacade.decodeString("");
        String value52 = StringDecoderFacade.decodeString("");
        String value53 = StringDecoderFacade.decodeString("");
        String value54 = StringDecoderFacade.decodeString("");
        String value55 = StringDecoderFacade.decodeString("");
        String value56 = StringDecoderFacade.decodeString("");
        String value57 = StringDecoderFacade.decodeString("");
        String value58 = StringDecoderFacade.decodeString("");
        String value59 = StringDecoderFacade.decodeString("");
        String value60 = StringDecoderFacade.decodeString("");
        String value61 = StringDecoderFacade.decodeString("");
        String value62 = StringDecoderFacade.decodeString("");
        String value63 = StringDecoderFacade.decodeString("");
        String value64 = StringDecoderFacade.decodeString("");
        String value65 = StringDecoderFacade.decodeString("");
        String value66 = StringDecoderFacade.decodeString("");
        String value67 = StringDecoderFacade.decodeString("");
        String value68 = StringDecoderFacade.decodeString("");
        String value69 = StringDecoderFacade.decodeString("");
        String value70 = StringDecoderFacade.decodeString("");
        String value71 = StringDecoderFacade.decodeString("");
        String value72 = StringDecoderFacade.decodeString("");
        String value73 = StringDecoderFacade.decodeString("");
        String value74 = StringDecoderFacade.decodeString("");
        String value75 = StringDecoderFacade.decodeString("");
        String value76 = StringDecoderFacade.decodeString("");
        String value77 = StringDecoderFacade.decodeString("");
        String value78 = StringDecoderFacade.decodeString("");
        String value79 = StringDecoderFacade.decodeString("");
        String value80 = StringDecoderFacade.decodeString("");
        String value81 = StringDecoderFacade.decodeString("");
        String value82 = StringDecoderFacade.decodeString("");
        String value83 = StringDecoderFacade.decodeString("");
        String value84 = StringDecoderFacade.decodeString("");
        String value85 = StringDecoderFacade.decodeString("");
        String value86 = StringDecoderFacade.decodeString("");
        String value87 = StringDecoderFacade.decodeString("");
        String value88 = StringDecoderFacade.decodeString("");
        String value89 = StringDecoderFacade.decodeString("");
        String value90 = StringDecoderFacade.decodeString("");
        String value91 = StringDecoderFacade.decodeString("");
        String value92 = StringDecoderFacade.decodeString("");
        String value93 = StringDecoderFacade.decodeString("");
        String value94 = StringDecoderFacade.decodeString("");
        String value95 = StringDecoderFacade.decodeString("");
        String value96 = StringDecoderFacade.decodeString("");
        String value97 = StringDecoderFacade.decodeString("");
        String value98 = StringDecoderFacade.decodeString("");
        String value99 = StringDecoderFacade.decodeString("");
        String value100 = StringDecoderFacade.decodeString("");
        String value101 = StringDecoderFacade.decodeString("");
        String value102 = StringDecoderFacade.decodeString("");
        String value103 = StringDecoderFacade.decodeString("");
        String value104 = StringDecoderFacade.decodeString("");
        String value105 = StringDecoderFacade.decodeString("");
        String value106 = StringDecoderFacade.decodeString("");
        String value107 = StringDecoderFacade.decodeString("");
        String value108 = StringDecoderFacade.decodeString("");
        String value109 = StringDecoderFacade.decodeString("");
        String value110 = StringDecoderFacade.decodeString("");
        String value111 = StringDecoderFacade.decodeString("");
        String value112 = StringDecoderFacade.decodeString("");
        String value113 = StringDecoderFacade.decodeString("");
        String value114 = StringDecoderFacade.decodeString("");
        String value115 = StringDecoderFacade.decodeString("");
        String value116 = StringDecoderFacade.decodeString("");
        String value117 = StringDecoderFacade.decodeString("");
        String value118 = StringDecoderFacade.decodeString("");
        String value119 = StringDecoderFacade.decodeString("");
        String value120 = StringDecoderFacade.decodeString("");
        String value121 = StringDecoderFacade.decodeString("");
        String value122 = StringDecoderFacade.decodeString("");
        String value123 = StringDecoderFacade.decodeString("");
        String value124 = StringDecoderFacade.decodeString("");
        String value125 = StringDecoderFacade.decodeString("");
        String value126 = StringDecoderFacade.decodeString("");
        String value127 = StringDecoderFacade.decodeString("");
        String value128 = StringDecoderFacade.decodeString("");
        String value129 = StringDecoderFacade.decodeString("");
        String value130 = StringDecoderFacade.decodeString("");
        String value131 = StringDecoderFacade.decodeString("");
        String value132 = StringDecoderFacade.decodeString("");
        String value133 = StringDecoderFacade.decodeString("");
        String value134 = StringDecoderFacade.decodeString("");
        String value135 = StringDecoderFacade.decodeString("");
        String value136 = StringDecoderFacade.decodeString("");
        String value137 = StringDecoderFacade.decodeString("");
        String value138 = StringDecoderFacade.decodeString("");
        String value139 = StringDecoderFacade.decodeString("");
        String value140 = StringDecoderFacade.decodeString("");
        String value141 = StringDecoderFacade.decodeString("");
        String value142 = StringDecoderFacade.decodeString("");
        String value143 = StringDecoderFacade.decodeString("");
        String value144 = StringDecoderFacade.decodeString("");

    }

    /**
     * Holds twenty-seven decoded strings. This bundle's initialization is separate from Bundle9's,
     * so an exception thrown here leaves the other bundles readable. Only reads of Bundle10 fields
     * fail afterwards.
     */
    interface Bundle10 {

        /**
         * Declaration order is also the order of the decodeString calls. Moving a field changes
         * when its call runs relative to its neighbours, though callers that read it by name still
         * get the same field.
         */
        String value1 = StringDecoderFacade.decodeString("");
        String value2 = StringDecoderFacade.decodeString("");
        String value3 = StringDecoderFacade.decodeString("");
        String value4 = StringDecoderFacade.decodeString("");
        String value5 = StringDecoderFacade.decodeString("");
        String value6 = StringDecoderFacade.decodeString("");
        String value7 = StringDecoderFacade.decodeString("");
        String value8 = StringDecoderFacade.decodeString("");
        String value9 = StringDecoderFacade.decodeString("");
        String value10 = StringDecoderFacade.decodeString("");
        String value11 = StringDecoderFacade.decodeString("");
        String value12 = StringDecoderFacade.decodeString("");
        String value13 = StringDecoderFacade.decodeString("");
        String value14 = StringDecoderFacade.decodeString("");
        String value15 = StringDecoderFacade.decodeString("");
        String value16 = StringDecoderFacade.decodeString("");
        String value17 = StringDecoderFacade.decodeString("");
        String value18 = StringDecoderFacade.decodeString("");
        String value19 = StringDecoderFacade.decodeString("");
        String value20 = StringDecoderFacade.decodeString("");
        String value21 = StringDecoderFacade.decodeString("");
        String value22 = StringDecoderFacade.decodeString("");
        String value23 = StringDecoderFacade.decodeString("");
        String value24 = StringDecoderFacade.decodeString("");
        String value25 = StringDecoderFacade.decodeString("");
        String value26 = StringDecoderFacade.decodeString("");
        String value27 = StringDecoderFacade.decodeString("");

    }

    /**
     * Holds twenty-five decoded strings, the last of the eleven nested interfaces. Like the
     * others, it is initialized only by reading one of its own fields, never by initializing
     * EncodedStrings or any sibling bundle.
     */
    interface Bundle11 {

        String value1 = StringDecoderFacade.decodeString("");
        String value2 = StringDecoderFacade.decodeString("");
        String value3 = StringDecoderFacade.decodeString("");
        String value4 = StringDecoderFacade.decodeString("");
        String value5 = StringDecoderFacade.decodeString("");
        String value6 = StringDecoderFacade.decodeString("");
        String value7 = StringDecoderFacade.decodeString("");
        String value8 = StringDecoderFacade.decodeString("");
        String value9 = StringDecoderFacade.decodeString("");
        String value10 = StringDecoderFacade.decodeString("");
        String value11 = StringDecoderFacade.decodeString("");
        String value12 = StringDecoderFacade.decodeString("");
        String value13 = StringDecoderFacade.decodeString("");
        String value14 = StringDecoderFacade.decodeString("");
        String value15 = StringDecoderFacade.decodeString("");
        String value16 = StringDecoderFacade.decodeString("");
        String value17 = StringDecoderFacade.decodeString("");
        String value18 = StringDecoderFacade.decodeString("");
        String value19 = StringDecoderFacade.decodeString("");
        String value20 = StringDecoderFacade.decodeString("");
        String value21 = StringDecoderFacade.decodeString("");
        String value22 = StringDecoderFacade.decodeString("");
        String value23 = StringDecoderFacade.decodeString("");
        String value24 = StringDecoderFacade.decodeString("");
        /**
         * The final field is assigned last during Bundle11's initialization. Once this call
         * returns, all twenty-five fields are set and every later read returns the stored result.
         */
        String value25 = StringDecoderFacade.decodeString("");

    }

}
