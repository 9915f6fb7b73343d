package unnamed;

/* Stand-in for a part of the ad/account SDK core (not rebuilt here; see README): the account state (0: normal). */
public final class AccountStatus {
    private AccountStatus() {
    }


    private static int status;

    public static void setStatus(int value) {
        status = value;
    }

    public static int getStatus() {
        return status;
    }
}
