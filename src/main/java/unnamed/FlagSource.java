/*
 * Supplies an int bit set through getFlags, and toString reports the concrete class's simple name.
 * ComputedFlags fixes its value once, at class initialization, from the FlagMasks.DEFAULTS masks.
 * EmptyFlags always returns 0.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public abstract class FlagSource{
    public abstract int getFlags();
    @Override
    public String toString(){
        return getClass().getSimpleName();
    }

    public static final class ComputedFlags extends FlagSource{
        @NotNull
        public static final FlagSource.ComputedFlags INSTANCE = new FlagSource.ComputedFlags();

        private static final int flags;

        /**
         * The constructor is private, so INSTANCE is the only object of this class.
         */
        private ComputedFlags(){
            super();
        }
        static {
            // included kinds without the excluded and skipped ones
            FlagMasks.Defaults kind = FlagMasks.DEFAULTS;
            int includeMask = kind.getIncludeMask();
            int excludeMask = kind.getExcludeMask();
            // For example, include 0b1111, exclude 0b0001 and skip 0b0100 give 0b1111 & ~0b0101 =
            // 0b1010.
            flags = includeMask & ~(excludeMask | kind.getSkipMask());
        }
        @Override
        public int getFlags(){
            return flags;
        }    }

    public static final class EmptyFlags extends FlagSource{
        @NotNull
        public static final FlagSource.EmptyFlags INSTANCE = new FlagSource.EmptyFlags();
        private EmptyFlags(){
            super();
        }
        @Override
        public int getFlags(){
            return 0;
        }    }
}
