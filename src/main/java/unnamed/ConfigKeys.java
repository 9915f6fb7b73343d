package unnamed;

/**
 * Keys for the config JSON, decrypted when the interface is loaded.
 */
public interface ConfigKeys {

    String KEY_ROOT_ONE = EncryptStrings.DecryptString("");
    String KEY_ROOT_TWO = EncryptStrings.DecryptString("");
    String KEY_ROOT_THREE = EncryptStrings.DecryptString("");

    interface KeysAlpha {
        String KEY_ALPHA_ONE = EncryptStrings.DecryptString("");

        interface KeysAlpha$KeysAlpha1 {
            String KEY_ONEONE_ONE = EncryptStrings.DecryptString("");
            String KEY_ONEONE_TWO = EncryptStrings.DecryptString("");
        }
    }

    interface KeysBeta {
        String KEY_BETA_ONE = EncryptStrings.DecryptString("");

        interface KeysBeta$KeysBeta1 {
            String KEY_BETAONE_ONE = EncryptStrings.DecryptString("");
            String KEY_BETAONE_TWO = EncryptStrings.DecryptString("");
            String KEY_BETAONE_THREE = EncryptStrings.DecryptString("");
        }
    }

    interface KeysGamma {
        String KEY_GAMMA_ONE = EncryptStrings.DecryptString("");

        interface KeysGamma$KeysGamma1 {
            String KEY_GAMMAONE_ONE = EncryptStrings.DecryptString("");
            String KEY_GAMMAONE_TWO = EncryptStrings.DecryptString("");
            String KEY_GAMMAONE_THREE = EncryptStrings.DecryptString("");
        }
    }

    interface KeysDelta {
        String KEY_DELTA_ONE = EncryptStrings.DecryptString("");

        interface KeysDelta$KeysDelta1 {
            String KEY_DELTAONE_ONE = EncryptStrings.DecryptString("");
            String KEY_DELTAONE_TWO = EncryptStrings.DecryptString("");
            String KEY_DELTAONE_THREE = EncryptStrings.DecryptString("");
            String KEY_DELTAONE_FOUR = EncryptStrings.DecryptString("");
            String KEY_DELTAONE_FIVE = EncryptStrings.DecryptString("");
            String KEY_DELTAONE_SIX = EncryptStrings.DecryptString("");
            String KEY_DELTAONE_SEVEN = EncryptStrings.DecryptString("");
            String KEY_DELTAONE_EIGHT = EncryptStrings.DecryptString("");
        }
    }

    interface KeysEpsilon {
        String KEY_EPSILON_ONE = EncryptStrings.DecryptString("");

        interface KeysEpsilon$KeysEpsilon1 {
            String KEY_EPSILONONE_ONE = EncryptStrings.DecryptString("");
        }
    }

    interface KeysZeta {
        String KEY_ZETA_ONE = EncryptStrings.DecryptString("");

        interface KeysZeta$KeysZeta1 {
            String KEY_ZETAONE_ONE = EncryptStrings.DecryptString("");
            String KEY_ZETAONE_TWO = EncryptStrings.DecryptString("");
            String KEY_ZETAONE_THREE = EncryptStrings.DecryptString("");
            String KEY_ZETAONE_FOUR = EncryptStrings.DecryptString("");
            String KEY_ZETAONE_FIVE = EncryptStrings.DecryptString("");
            String KEY_ZETAONE_SIX = EncryptStrings.DecryptString("");
            String KEY_ZETAONE_SEVEN = EncryptStrings.DecryptString("");
            String KEY_ZETAONE_EIGHT = EncryptStrings.DecryptString("");
            String KEY_ZETAONE_NINE = EncryptStrings.DecryptString("");
            String KEY_ZETAONE_TEN = EncryptStrings.DecryptString("");
            String KEY_ZETAONE_ELEVEN = EncryptStrings.DecryptString("");
            String KEY_ZETAONE_TWELVE = EncryptStrings.DecryptString("");
            String KEY_ZETAONE_THIRTEEN = EncryptStrings.DecryptString("");
            String KEY_ZETAONE_FOURTEEN = EncryptStrings.DecryptString("");
            String KEY_ZETAONE_FIFTEEN = EncryptStrings.DecryptString("");
            String KEY_ZETAONE_SIXTEEN = EncryptStrings.DecryptString("");
            String KEY_ZETAONE_SEVENTEEN = EncryptStrings.DecryptString("");
            String KEY_ZETAONE_EIGHTEEN = EncryptStrings.DecryptString("");
            String KEY_ZETAONE_NINETEEN = EncryptStrings.DecryptString("");
            String KEY_ZETAONE_TWENTY = EncryptStrings.DecryptString("");
            String KEY_ZETAONE_TWENTYONE = EncryptStrings.DecryptString("");
            String KEY_ZETAONE_TWENTYTWO = EncryptStrings.DecryptString("");
            String KEY_ZETAONE_TWENTYTHREE = EncryptStrings.DecryptString("");
            String KEY_ZETAONE_TWENTYFOUR = EncryptStrings.DecryptString("");
            String KEY_ZETAONE_TWENTYFIVE = EncryptStrings.DecryptString("");
            String KEY_ZETAONE_TWENTYSIX = EncryptStrings.DecryptString("");
            String KEY_ZETAONE_TWENTYSEVEN = EncryptStrings.DecryptString("");
            String KEY_ZETAONE_TWENTYEIGHT = EncryptStrings.DecryptString("");
            String KEY_ZETAONE_TWENTYNINE = EncryptStrings.DecryptString("");
            String KEY_ZETAONE_THIRTY = EncryptStrings.DecryptString("");
            String KEY_ZETAONE_THIRTYONE = EncryptStrings.DecryptString("");
            String KEY_ZETAONE_THIRTYTWO = EncryptStrings.DecryptString("");
            String KEY_ZETAONE_THIRTYTHREE = EncryptStrings.DecryptString("");
            String KEY_ZETAONE_THIRTYFOUR = EncryptStrings.DecryptString("");
            String KEY_ZETAONE_THIRTYFIVE = EncryptStrings.DecryptString("");
            String KEY_ZETAONE_THIRTYSIX = EncryptStrings.DecryptString("");
            String KEY_ZETAONE_THIRTYSEVEN = EncryptStrings.DecryptString("");
            String KEY_ZETAONE_THIRTYEIGHT = EncryptStrings.DecryptString("");
            String KEY_ZETAONE_THIRTYNINE = EncryptStrings.DecryptString("");
            String KEY_ZETAONE_FORTY = EncryptStrings.DecryptString("");
            String KEY_ZETAONE_FORTYONE = EncryptStrings.DecryptString("");
            String KEY_ZETAONE_FORTYTWO = EncryptStrings.DecryptString("");
            String KEY_ZETAONE_FORTYTHREE = EncryptStrings.DecryptString("");
            String KEY_ZETAONE_FORTYFOUR = EncryptStrings.DecryptString("");
            String KEY_ZETAONE_FORTYFIVE = EncryptStrings.DecryptString("");
            String KEY_ZETAONE_FORTYSIX = EncryptStrings.DecryptString("");
            String KEY_ZETAONE_FORTYSEVEN = EncryptStrings.DecryptString("");
            String KEY_ZETAONE_FORTYEIGHT = EncryptStrings.DecryptString("");
            String KEY_ZETAONE_FORTYNINE = EncryptStrings.DecryptString("");
            String KEY_ZETAONE_FIFTY = EncryptStrings.DecryptString("");
            String KEY_ZETAONE_FIFTYONE = EncryptStrings.DecryptString("");
            String KEY_ZETAONE_FIFTYTWO = EncryptStrings.DecryptString("");
            String KEY_ZETAONE_FIFTYTHREE = EncryptStrings.DecryptString("");
            String KEY_ZETAONE_FIFTYFOUR = EncryptStrings.DecryptString("");
        }
    }

    interface KeysEta {
        String KEY_ETA_ONE = EncryptStrings.DecryptString("");

        interface KeysEta$KeysEta1 {
            String KEY_ETAONE_ONE = EncryptStrings.DecryptString("");
            String KEY_ETAONE_TWO = EncryptStrings.DecryptString("");
            String KEY_ETAONE_THREE = EncryptStrings.DecryptString("");
            String KEY_ETAONE_FOUR = EncryptStrings.DecryptString("");
        }
    }

    interface KeysTheta {
        String KEY_THETA_ONE = EncryptStrings.DecryptString("");
        String KEY_THETA_TWO = EncryptStrings.DecryptString("");
        String KEY_THETA_THREE = EncryptStrings.DecryptString("");
    }
}
